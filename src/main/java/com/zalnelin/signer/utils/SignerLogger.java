package com.zalnelin.signer.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes the program's log to a file (never to stdout, which carries the native-messaging replies).
 * The file is {@code signer.log} in the folder named by the system property {@code signer.log.dir},
 * or in the user's home folder.
 */
public class SignerLogger {

	private static PrintStream out;

	/**
	 * Opens the log once, on first use, in append mode with autoflush, so each line reaches the
	 * file at once and earlier runs' lines are kept.
	 */
	private static synchronized PrintStream stream() {
		if (out == null) {
			File dir = new File(System.getProperty("signer.log.dir", System.getProperty("user.home")));
			try {
				dir.mkdirs();
				out = new PrintStream(new FileOutputStream(new File(dir, "signer.log"), true), true, "UTF-8");
			} catch (IOException e) {
				// If the folder or file cannot be made, logging goes to stderr instead, so stdout
				// stays free for replies.
				out = System.err;
			}
		}
		return out;
	}

	public static synchronized void log(String message) {
		stream().println(DateTimeUtil.getCurrentDateTime() + " " + message);
	}

	public static synchronized void log(Throwable e) {
		PrintStream s = stream();
		s.print(DateTimeUtil.getCurrentDateTime() + " ");
		e.printStackTrace(s);
	}
}
