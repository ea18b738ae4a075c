package be.syderel.igoal.manager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import be.syderel.igoal.common.Utils;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

/**
 * Lazily created singleton that talks to the game server, whose address is the system property
 * "igoal.server". Both calls block, so they are made off the render thread.
 */
public class NetworkManager {

	private static final String TAG = "NetworkManager";

	private static NetworkManager instance;

	/**
	 * Read once, when the instance is built, so the property has to be set before the first
	 * getInstance().
	 */
	private final String server = System.getProperty("igoal.server", "http://localhost:8080");

	private NetworkManager() {
	}

	public static NetworkManager getInstance() {
		if (instance == null)
			instance = new NetworkManager();

		return instance;
	}

	/**
	 * The five best players, objects with the strings "name" and "score", or null when the server
	 * can't be reached or answers no array.
	 */
	public JSONArray getTop() {
		// Any failure, whether an unreachable host, an error status or an unreadable body, ends in
		// null rather than an exception.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/top").openConnection();
			try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
				Object top = JSONValue.parse(reader);
				// A JSON object, number or string ends in null too, just like a failed call.
				return top instanceof JSONArray ? (JSONArray) top : null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Posts the balls arrested in a round under the key the ticket page saved.
	 */
	public void postArrest(int count) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/arrest").openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The key is form-encoded; the count is an int and needs no encoding.
			String body = "key=" + URLEncoder.encode(PreferencesManager.getInstance().getFacebookKey(), "UTF-8") + "&count=" + count;
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			// Waits for the server's answer, so the POST completes here; the status itself is
			// ignored.
			connection.getResponseCode();
		} catch (Exception e) {
			// The arrests are only logged and not retried, so the round goes on without them.
			Utils.log(TAG, "arrest not posted: " + e);
		}
	}
}
