/*
 * Base for the screen tests. Each launch copies the files under stubs/data to a fresh temporary
 * directory and lets a lambda edit content.json and styles.json in that copy. It then launches the
 * app through Host on the copy. Helpers read views by id from the launched host, and the @After
 * hook stops the host's server. Because start also stops any running server first, one test may
 * launch several times.
 */
package com.prisatro;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.prisatro.host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app through Chargement against the stand-in server, on stubs/data or a patched copy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Edits the parsed JSON in place; the same object is then written back over the copied file.
     */
    public interface Patch {
        void apply(JSONObject json) throws Exception;
    }

    protected Host host;

    /** Launches the app on stubs/data with the content and styles patched (null: as they are). */
    protected Host start(Patch content, Patch styles) throws Exception {
        // Host's position is static, so it is cleared here to keep a position set by an earlier
        // test from carrying over.
        Host.location(null);
        stopServer();
        host = new Host(data(content, styles));
        host.launch();
        return host;
    }

    private static Path data(Patch content, Patch styles) throws Exception {
        Path dir = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) { Files.copy(file, dir.resolve(file.getFileName())); }
        }
        patch(dir.resolve("content.json"), content);
        patch(dir.resolve("styles.json"), styles);
        return dir;
    }

    private static void patch(Path file, Patch patch) throws Exception {
        if (patch == null) { return; }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file), "UTF-8"));
        patch.apply(json);
        // org.json escapes '/' as '\/', and this undoes it so URLs and paths in the data keep
        // their plain form.
        Files.write(file, json.toString().replace("\\/", "/").getBytes("UTF-8"));
    }

    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    protected boolean shown(String id) {
        return host.find(id).isShown();
    }

    protected int background(String id) {
        return ((ColorDrawable) host.find(id).getBackground()).getColor();
    }

    protected static int rgb(String color) {
        return new com.prisatro.util.Utils().RetourneRgB(color);
    }

    @After
    public void stopServer() {
        if (host != null) { host.server.stop(); }
    }
}
