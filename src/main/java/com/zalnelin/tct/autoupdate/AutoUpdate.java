package com.zalnelin.tct.autoupdate;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Updates the program from an update host. Under its root URL the host serves
 * {@code version.txt} (the latest version, e.g. {@code 1.0.1}) and {@code signer.jar} (that
 * version's runnable jar). The new jar replaces the program's jar (the system property
 * {@code signer.jar}, by default the jar this program runs from), so the next start runs it.
 */
public class AutoUpdate {

	/** The running program's version: keep equal to the pom's. */
	public static final String VERSION = "1.0.0";

	/**
	 * Set only by downloadPackage. Calling updatePackage without a download first throws
	 * NullPointerException here.
	 */
	private File downloaded;

	public AutoUpdate() {
	}

	/**
	 * Fetches version.txt and compares it with VERSION number by number, a missing part counting
	 * as 0. So "1.0" equals "1.0.0" and "1.0.10" is newer than "1.0.9". Only a strictly greater
	 * version returns true. A part that is not a whole number, such as "1.0.1-beta", throws
	 * NumberFormatException.
	 */
	public static boolean isNewVersion(String rootUrl) throws Exception {
		String latest;
		try (InputStream in = open(rootUrl + "/version.txt")) {
			// trim drops a trailing newline, so "1.0.1\n" reads as "1.0.1".
			latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
		SignerLogger.log("Update check: running " + VERSION + ", latest " + latest);
		String[] a = latest.split("\\.");
		String[] b = VERSION.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public void downloadPackage(String rootUrl) throws Exception {
		File target = programJar();
		// The download lands beside the target as "<jar>.new", on the same file system, which the
		// atomic rename in updatePackage needs. A leftover file from an earlier run is
		// overwritten.
		File file = new File(target.getPath() + ".new");
		try (InputStream in = open(rootUrl + "/signer.jar")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		downloaded = file;
		SignerLogger.log("Update downloaded: " + file);
	}

	public void updatePackage() throws Exception {
		File target = programJar();
		// A rename: the running program keeps its open jar, the next start runs the new one
		Files.move(downloaded.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
		SignerLogger.log("Update installed: " + target);
	}

	public void run(String[] args) throws Exception {
		// args[0] is the root URL without a trailing slash, since "/version.txt" and "/signer.jar"
		// are appended to it.
		if (isNewVersion(args[0])) {
			downloadPackage(args[0]);
			updatePackage();
		}
	}

	private static InputStream open(String url) throws Exception {
		URLConnection conn = new URL(url).openConnection();
		// 10 s to connect and 30 s for each read, so a stalled host raises SocketTimeoutException
		// instead of hanging.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		return conn.getInputStream();
	}

	private static File programJar() throws Exception {
		String jar = System.getProperty("signer.jar");
		if (jar != null) {
			return new File(jar);
		}
		// When the program runs from a jar, the code source location is that jar file.
		return new File(AutoUpdate.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}
}
