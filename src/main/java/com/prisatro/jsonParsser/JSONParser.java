/*
 * Sends one HTTP request whose body is the parameters as a URL-encoded form, then parses the whole
 * response body as one JSON object. Building the form, writing it, reading the reply to its end
 * and parsing it happen in a single pass. Any exception on the way is logged with the URL and
 * turns into a null result, so callers must check for null.
 */
package com.prisatro.jsonParsser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Envoie une requete HTTP avec les parametres encodes comme un formulaire et retourne la
 * reponse sous forme d'objet JSON, ou null si la requete ou l'analyse echoue.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params) {
				// The separator goes before every pair but the first, so an empty list sends an
				// empty body; a null value is sent as an empty string, e.g. ("a", null) gives
				// "a=".
				if (form.length() > 0) { form.append('&'); }
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream output = connection.getOutputStream();
			output.write(form.toString().getBytes("UTF-8"));
			output.close();

			InputStream input = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// Bytes pile up in memory and are decoded as UTF-8 only once the body is complete, so
			// a multi-byte character split across two 4096-byte chunks still decodes correctly.
			for (int n; (n = input.read(chunk)) > 0; ) { buffer.write(chunk, 0, n); }
			input.close();
			connection.disconnect();
			return new JSONObject(buffer.toString("UTF-8"));
		}
		catch (Exception e) {
			Log.e("JSONParser", "Request failed (" + url + "): " + e);
			return null;
		}
	}
}
