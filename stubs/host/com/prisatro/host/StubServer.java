/*
 * Stand-in for the app's server (json.php and segmentation.php), on a free loopback port.
 * json.php answers the content (req=content) or the styles (req=styles, as {"styles": ...}) read
 * from the data folder, with http://api.example/ rewritten to this server's address; every other
 * path serves the file of that name from the data folder (the images the styles name);
 * segmentation.php answers {"result":1}. Each request is printed with its form parameters.
 */
package com.prisatro.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records every request in requests before answering it. start binds port 0, so the system picks a
 * free port, and base() gives the real address only after start; json() relies on that when it
 * rewrites links.
 */
public class StubServer {

    /** One request as the server saw it: the path, the query and the form parameters. */
    public static class Request {
        public final String path, query;
        public final Map<String, String> form;

        Request(String path, String query, Map<String, String> form) {
            this.path = path;
            this.query = query;
            this.form = form;
        }

        @Override
        public String toString() {
            return path + (query != null ? "?" + query : "") + " " + form;
        }
    }

    public final List<Request> requests = new ArrayList<Request>();
    private final Path data;
    private HttpServer server;
    private int port = 0;

    public StubServer(Path data) {
        this.data = data;
    }

    public String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) { server.stop(0); }
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Request request = new Request(path, query, form);
        synchronized (requests) { requests.add(request); }
        System.out.println("server: " + exchange.getRequestMethod() + " " + request);

        byte[] body;
        int status = 200;
        Map<String, String> params = parse(query);
        if (path.endsWith("/json.php")) {
            String req = params.get("req");
            if ("content".equals(req)) {
                body = json("content.json").getBytes(StandardCharsets.UTF_8);
            } else if ("styles".equals(req)) {
                body = ("{\"styles\": " + json("styles.json") + "}").getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{}".getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.endsWith("/segmentation.php")) {
            body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = data.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = new byte[0];
            }
        }
        // An empty body is sent with length -1, which HttpExchange treats as no response body, so
        // a missing file gives a 404 with no content.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    private String json(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("http://api.example/", base());
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) { return map; }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
