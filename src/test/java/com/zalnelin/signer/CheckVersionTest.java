/*
 * Sends CHECK_VERSION through App.navigationProcess to a local UpdateHost and checks both the
 * reply and the file named by the signer.jar property. If the host serves the running version, or
 * no host answers, the reply must be N_REPLY and the file must be left alone. If the host serves a
 * newer version, the reply must say Y and the served jar text must be written over the file.
 */
package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnelin.tct.autoupdate.AutoUpdate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CHECK_VERSION against an update host. */
class CheckVersionTest {

	@TempDir
	Path dir;

	private JSONObject check(String rootUrl) throws Exception {
		PrintStream stdout = System.out; // navigationProcess also writes the framed reply to stdout
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		// The finally restores stdout even if navigationProcess throws.
		try {
			return new JSONObject(new App().navigationProcess(new JSONObject(UpdateHost.checkVersion(rootUrl))));
		} finally {
			System.setOut(stdout);
		}
	}

	@AfterEach
	void clear() {
		// Cleared after each test so its temp-dir path does not reach other tests.
		System.clearProperty("signer.jar");
	}

	@Test
	void sameVersionIsN_newerIsYAndInstalled() throws Exception {
		Path jar = dir.resolve("signer.jar");
		Files.writeString(jar, "running jar");
		System.setProperty("signer.jar", jar.toString());
		try (UpdateHost host = new UpdateHost(AutoUpdate.VERSION, "new jar")) {
			JSONObject reply = check(host.url());
			assertTrue(new JSONObject(UpdateHost.N_REPLY).similar(reply), reply.toString());
			assertEquals("running jar", Files.readString(jar));
		}
		try (UpdateHost host = new UpdateHost("99.0.1", "new jar")) {
			JSONObject reply = check(host.url());
			assertEquals("Y", reply.getString("IS_UPDATE"));
			assertEquals("SUCC", reply.getString("RESULT"));
			assertEquals("new jar", Files.readString(jar));
		}
	}

	@Test
	void hostDownGetsAReply() throws Exception {
		int port;
		// Binding port 0 gets a free port. Closing it at once leaves nothing listening there, so
		// the check's request is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The preemptive timeout fails the test after 30 seconds if the check hangs instead of
		// replying.
		JSONObject reply = assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> check("http://127.0.0.1:" + port + "/update"));
		assertTrue(new JSONObject(UpdateHost.N_REPLY).similar(reply), reply.toString());
	}
}
