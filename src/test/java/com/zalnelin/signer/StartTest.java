/*
 * Starts the whole program through Main.main on its own thread, with the WebSocket port and the
 * update URL supplied as system properties. It then checks that the start fetched the version file
 * exactly once from a local UpdateHost and left the shared WebSocket server running. A client
 * sending an accepted Origin header posts a version-check message and must get the expected reply.
 * A client with another Origin must fail to connect. The finally block restores stdout, stops the
 * server and clears both properties, so later tests in the same JVM start clean.
 */
package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnelin.tct.autoupdate.AutoUpdate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The start (update check, WebSocket server, ready notice, tray) and a WebSocket round trip. */
class StartTest {

	/**
	 * Builds an unconnected client that sends the given handshake headers and queues each text
	 * frame it receives. Open, close and error events are ignored, so a refused handshake shows up
	 * only as connectBlocking returning false.
	 */
	static WebSocketClient page(int port, Map<String, String> headers, BlockingQueue<String> replies) throws Exception {
		return new WebSocketClient(new URI("ws://127.0.0.1:" + port), headers) {
			@Override public void onOpen(ServerHandshake handshake) { }
			@Override public void onMessage(String message) { replies.add(message); }
			@Override public void onClose(int code, String reason, boolean remote) { }
			@Override public void onError(Exception ex) { }
		};
	}

	@Test
	void startThenCheckVersionOverWebSocket() throws Exception {
		int port;
		// Binding port 0 lets the OS pick a free port, which is read and released at once so the
		// signer can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("signer.port", String.valueOf(port));
		PrintStream stdout = System.out; // navigationProcess also writes the framed reply to stdout
		// Replies written by the program go into a discarded buffer; the real stream is put back
		// in finally.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try (UpdateHost host = new UpdateHost(AutoUpdate.VERSION, "")) {
			System.setProperty("signer.update.url", host.url());
			Thread main = new Thread(() -> {
				try {
					Main.main(new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			main.start();
			// join waits at most 30 seconds and does not fail by itself; the isAlive assertion
			// below decides whether main returned in time.
			main.join(30000);
			assertFalse(main.isAlive(), "the ready notice closes by itself, no tray under Xvfb");
			assertEquals(List.of("/update/version.txt"), host.requests, "the start's update check");
			assertTrue(SignFactory.getUniqueWebSocketServer().isStarted());

			BlockingQueue<String> replies = new LinkedBlockingQueue<>();
			WebSocketClient page = page(port, Map.of("Origin", "https://thuedientu.gdt.gov.vn"), replies);
			assertTrue(page.connectBlocking(10, TimeUnit.SECONDS));
			page.send(UpdateHost.checkVersion(host.url()));
			String reply = replies.poll(30, TimeUnit.SECONDS);
			// similar compares the two objects by content, so key order in the reply does not
			// matter; the raw reply is the failure message.
			assertTrue(new JSONObject(UpdateHost.N_REPLY).similar(new JSONObject(reply)), reply);
			page.closeBlocking();
			// a page of another site is turned away at the handshake
			assertFalse(page(port, Map.of("Origin", "https://example.org"), replies).connectBlocking(10, TimeUnit.SECONDS));
		} finally {
			System.setOut(stdout);
			// The server is a SignFactory singleton, so it is stopped even when an assertion above
			// failed.
			SignFactory.getUniqueWebSocketServer().stop();
			System.clearProperty("signer.port");
			System.clearProperty("signer.update.url");
		}
	}
}
