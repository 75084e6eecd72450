/*
 * Starts Main in a child JVM, the way a browser starts a native-messaging host, and talks to it
 * using that framing: a 4-byte little-endian length, then that many UTF-8 JSON bytes. It sends a
 * frame that is not JSON, then a CHECK_VERSION frame split over two writes. It expects one framed
 * N_REPLY back, and expects the child to exit once stdin is closed.
 */
package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnelin.tct.autoupdate.AutoUpdate;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Started with an argument (as a browser starts a native-messaging host), framed JSON on stdin and stdout. */
class NativeMessagingTest {

	@Test
	void framedRequestGetsFramedReply() throws Exception {
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments()); // the module flags
		// The extension origin is the one program argument, as a browser passes it.
		cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), Main.class.getName(), "chrome-extension://test/"));
		try (UpdateHost host = new UpdateHost(AutoUpdate.VERSION, "")) {
			// Discarding stderr keeps an unread stderr pipe from filling up and blocking the
			// child.
			Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			try {
				byte[] msg = UpdateHost.checkVersion(host.url()).getBytes(StandardCharsets.UTF_8);
				OutputStream stdin = p.getOutputStream();
				byte[] notJson = "not json".getBytes(StandardCharsets.UTF_8); // skipped, the host reads on
				stdin.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(notJson.length).array());
				stdin.write(notJson);
				stdin.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(msg.length).array());
				// Only the first 10 body bytes go out now, so the host must keep reading until the
				// length given in the prefix has arrived.
				stdin.write(msg, 0, 10);
				stdin.flush();
				Thread.sleep(500); // a pipe may hand a message over in pieces
				stdin.write(msg, 10, msg.length - 10);
				stdin.flush();
				DataInputStream stdout = new DataInputStream(p.getInputStream());
				// Without the preemptive timeout, a host that never answers would leave readFully
				// blocked for good.
				String reply = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
					byte[] len = new byte[4];
					stdout.readFully(len);
					byte[] body = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
					stdout.readFully(body);
					return new String(body, StandardCharsets.UTF_8);
				});
				assertTrue(new JSONObject(UpdateHost.N_REPLY).similar(new JSONObject(reply)), reply);
				stdin.close(); // the browser closes the pipe: the host ends
				assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			} finally {
				// Runs on failure too, so no child JVM outlives the test.
				p.destroyForcibly();
			}
		}
	}
}
