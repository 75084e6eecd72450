package com.zalnelin.signer;

import com.zalnelin.signer.utils.SignerLogger;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * The WebSocket server a web page talks to: 127.0.0.1 only, port from the system property
 * {@code signer.port} (default 8765). Each text message is a JSON request handed to
 * {@link App#navigationProcess(JSONObject)}; the string it returns is sent back. A browser page
 * may connect only from an origin listed in {@code signer.origins} (comma-separated, default the
 * tax site); a client that sends no Origin, as only a local program does, is let in.
 */
public class SignWebSocketServer extends WebSocketServer {

	public static final int DEFAULT_PORT = 8765;

	private final CountDownLatch startAttempt = new CountDownLatch(1);

	private Thread serverThread;

	private volatile boolean started;

	private volatile boolean terminating;

	public SignWebSocketServer() {
		super(new InetSocketAddress("127.0.0.1", Integer.getInteger("signer.port", DEFAULT_PORT)));
	}

	public boolean isStarted() {
		return started;
	}

	public void serverThreadStart() {
		serverThread = new Thread(this, "SignWebSocketServer");
		serverThread.start();
	}

	/** Blocks until the server has started or failed to start. */
	public void waitStart() throws InterruptedException {
		startAttempt.await();
	}

	public boolean isTerminated() {
		return serverThread != null && !serverThread.isAlive();
	}

	public boolean isTerminating() {
		return terminating && !isTerminated();
	}

	@Override
	public void stop(int timeout, String closeMessage) throws InterruptedException {
		terminating = true;
		super.stop(timeout, closeMessage);
	}

	@Override
	public void onStart() {
		SignerLogger.log("WebSocket server listening on " + getAddress());
		started = true;
		startAttempt.countDown();
	}

	@Override
	public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
		String origin = request.getFieldValue("Origin");
		if (!origin.isEmpty() && !Arrays.asList(System.getProperty("signer.origins", "https://thuedientu.gdt.gov.vn").split(",")).contains(origin)) {
			throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "Origin not allowed: " + origin);
		}
		return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		SignerLogger.log("WebSocket opened: " + conn.getRemoteSocketAddress());
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		SignerLogger.log("WebSocket closed: " + code + " " + reason);
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		try {
			conn.send(new App().navigationProcess(new JSONObject(message)));
		} catch (Exception e) {
			SignerLogger.log(e);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		SignerLogger.log(ex);
		if (conn == null) { // the server itself failed (e.g. port in use): its thread ends
			terminating = true;
			startAttempt.countDown();
		}
	}
}
