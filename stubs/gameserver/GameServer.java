package gameserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the game's server, which is not rebuilt here: a small HTTP server on this machine.
 * POST /arrest (form fields key and count) adds the count to that key's total; GET /top answers
 * the five best totals, highest first, as a JSON array of objects with the strings name and score.
 * Start: java gameserver.GameServer [port], 8080 by default.
 */
public class GameServer {

	private final Map<String, Integer> totals = new HashMap<>();
	private final HttpServer server;

	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/arrest", exchange -> {
			Map<String, String> form = new HashMap<>();
			try (InputStream in = exchange.getRequestBody()) {
				for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] field = pair.split("=", 2);
					form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
							field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
				}
			}
			synchronized (totals) {
				totals.merge(form.get("key"), Integer.parseInt(form.get("count")), Integer::sum);
			}
			answer(exchange, "");
		});
		server.createContext("/top", exchange -> {
			JSONArray top = new JSONArray();
			synchronized (totals) {
				totals.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(5)
						.forEach(total -> {
							JSONObject row = new JSONObject();
							row.put("name", total.getKey());
							row.put("score", String.valueOf(total.getValue()));
							top.add(row);
						});
			}
			answer(exchange, top.toJSONString());
		});
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
	}
}
