package com.zalnelin.signer.testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user for the program's own dialogs while a job runs on the test thread: a background
 * thread answers each file chooser that shows (with the next given file, or "Cancel" when none is
 * left) and closes each message dialog, keeping its text. It gives up after the timeout, so a test
 * never waits on a person. Use in try-with-resources:
 * <pre>
 * try (Dialogs d = Dialogs.choose(file)) { reply = App.navigationProcess(msg); texts = d.messages(); }
 * </pre>
 */
public final class Dialogs implements AutoCloseable {

	/**
	 * Taken from the front by the loop thread; each file chooser consumes one file.
	 */
	private final Deque<File> files;
	private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	private final List<JFileChooser> choosers = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Set on the test thread and read on the event thread inside onEdt, hence volatile.
	 */
	private volatile Object answer = JOptionPane.OK_OPTION;
	private volatile boolean stop;
	private final Thread thread;

	private Dialogs(File[] files, long timeoutMillis) {
		// List.of rejects null elements, so choose() throws on a null file.
		this.files = new ArrayDeque<>(List.of(files));
		thread = new Thread(() -> loop(System.currentTimeMillis() + timeoutMillis), "test-dialogs");
		// Daemon, so a test that never calls close() does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/** Each file chooser that shows gets the next of these files; choosers after the last are cancelled. */
	public static Dialogs choose(File... files) {
		return new Dialogs(files, 60_000);
	}

	/** Cancels every file chooser; message dialogs are closed and kept as well. */
	public static Dialogs cancel() {
		return new Dialogs(new File[0], 60_000);
	}

	/** The value message/confirm dialogs are closed with (default JOptionPane.OK_OPTION). */
	public Dialogs answer(Object value) {
		this.answer = value;
		return this;
	}

	/** Texts of the message dialogs closed so far, in order. */
	public List<String> messages() {
		synchronized (messages) {
			return new ArrayList<>(messages);
		}
	}

	/** The file choosers answered so far. */
	public List<JFileChooser> choosers() {
		synchronized (choosers) {
			return new ArrayList<>(choosers);
		}
	}

	@Override
	public void close() throws InterruptedException {
		stop = true;
		// Waits at most 5 s; a pass sleeps 100 ms plus 200 ms per dialog, so the loop normally
		// sees stop well within that.
		thread.join(5_000);
	}

	private void loop(long deadline) {
		// The deadline is fixed at construction: 60 s after choose() or cancel(), however long the
		// job has been running.
		while (!stop && System.currentTimeMillis() < deadline) {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing()) {
					continue;
				}
				JFileChooser chooser = find(w, JFileChooser.class);
				// A chooser takes precedence, so a window holding both is answered as a file
				// chooser.
				JOptionPane pane = chooser == null ? find(w, JOptionPane.class) : null;
				if (chooser != null) {
					File f;
					synchronized (files) {
						f = files.poll();
					}
					choosers.add(chooser);
					onEdt(() -> {
						if (f == null) {
							chooser.cancelSelection();
						} else {
							chooser.setSelectedFile(f);
							chooser.approveSelection();
						}
					});
				} else if (pane != null) {
					// A non-String message is kept as its toString(), and a null message as
					// "null".
					messages.add(String.valueOf(pane.getMessage()));
					onEdt(() -> {
						pane.setValue(answer);
						w.dispose();
					});
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the loop, and later dialogs go unanswered.
				return;
			}
		}
	}

	private static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
			// let the window close before the next look
			Thread.sleep(200);
		} catch (Exception e) {
			// The exception escapes loop() and ends the thread, so dialogs shown after it stay
			// open.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Depth-first search that also tests c itself; it returns the first match or null.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
