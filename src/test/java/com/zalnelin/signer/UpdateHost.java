/*
 * Local HTTP server for the update tests; tests pass url() as ROOT_URL and close it with
 * try-with-resources.
 */
package com.zalnelin.signer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the update host: serves version.txt and signer.jar under {@link #url()}. */
class UpdateHost implements AutoCloseable {

	/** CHECK_VERSION's reply when the host serves the running version (or is down) */
	static final String N_REPLY = "{\"CODE\":\"CHECK_VERSION\",\"SUCCESS\":\"TRUE\",\"RESULT\":\"SUCC\",\"IS_UPDATE\":\"N\"}";

	final List<String> requests = new CopyOnWriteArrayList<>();

	private final HttpServer server;

	UpdateHost(String version, String jar) throws IOException {
		// Port 0 lets the OS pick a free loopback port; url() reads back the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			// Paths ending in /version.txt get the version text and any other path gets the jar
			// text. An empty jar text gives length 0, which HttpServer sends as a chunked body
			// ended by close.
			byte[] body = (path.endsWith("/version.txt") ? version : jar).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
	}

	static String checkVersion(String rootUrl) {
		return new org.json.JSONObject().put("CODE", "CHECK_VERSION").put("ROOT_URL", rootUrl).toString();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
