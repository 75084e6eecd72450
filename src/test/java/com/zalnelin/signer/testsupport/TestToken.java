package com.zalnelin.signer.testsupport;

import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.infor.signature.signing.PINCodeDialog;
import com.zalnelin.signer.infor.signature.signing.SelectCertDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A SoftHSM2 token standing in for the USB token, and a hand that answers the token's dialogs.
 *
 * <pre>
 * TestToken.create();                      // once per JVM; needs SOFTHSM2_CONF (the pom sets it)
 * try (TestToken.Answers a = TestToken.answer().pin(TestToken.PIN).cert(TestToken.cert())) {
 *     reply = app.navigationProcess(json);  // PIN dialog and certificate dialog get answered
 * }
 * a.messages                               // texts of the message dialogs it closed
 * </pre>
 *
 * The token (library {@link #LIBRARY}, PIN {@link #PIN}) holds two RSA keys with self-signed
 * certificates: {@link #cert()} with subject UID=MST:{@link #TIN}, {@link #otherCert()} with
 * UID=MST:{@link #OTHER_TIN}. user.home is moved next to the token (the signer saves the PIN there).
 */
public final class TestToken {

	public static final String LIBRARY = "/usr/lib/softhsm/libsofthsm2.so";
	public static final String PIN = "1234";
	public static final String TIN = "0100231226-999";
	public static final String OTHER_TIN = "0312345678";

	private static X509Certificate[] certs;

	private TestToken() {
	}

	/** Makes the token (once per JVM, before the library is first loaded in this process). */
	public static synchronized void create() throws Exception {
		// Later calls return at once, so the token is made and wiped only once per JVM.
		if (certs != null) {
			return;
		}
		String conf = System.getenv("SOFTHSM2_CONF");
		if (conf == null) {
			throw new IllegalStateException("SOFTHSM2_CONF is not set (the pom sets it for the tests)");
		}
		File dir = new File(conf).getAbsoluteFile().getParentFile();
		File tokens = new File(dir, "tokens");
		if (tokens.exists()) {
			try (var paths = Files.walk(tokens.toPath())) {
				// Reverse order deletes files before their folders; File.delete leaves a non-empty
				// folder in place.
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		tokens.mkdirs();
		// Overwrites the SOFTHSM2_CONF file so the token folder is the absolute path next to it.
		Files.writeString(new File(conf).toPath(),
				"directories.tokendir = " + tokens + "\nobjectstore.backend = file\nlog.level = ERROR\n");
		// The wipe leaves this as the only initialized token, which slotListIndex=0 below selects.
		run("softhsm2-util", "--init-token", "--free", "--label", "Test token", "--pin", PIN, "--so-pin", "12345678");
		File cfg = new File(dir, "p11.cfg");
		Files.writeString(cfg.toPath(), "name=TestToken\nlibrary=" + LIBRARY + "\nslotListIndex=0\n");
		certs = new X509Certificate[] {
				key(cfg, "signer", "CN=Test Company, UID=MST:" + TIN + ", C=VN"),
				key(cfg, "other", "CN=Other Company, UID=MST:" + OTHER_TIN + ", C=VN") };
		// Changed only after the keys exist; the signer saves the PIN under user.home.
		System.setProperty("user.home", dir.getPath());
	}

	/** The certificate whose subject carries {@link #TIN}. */
	public static X509Certificate cert() {
		// Null until create() has run, so calling this first throws NullPointerException.
		return certs[0];
	}

	/** The second certificate, subject carrying {@link #OTHER_TIN}. */
	public static X509Certificate otherCert() {
		return certs[1];
	}

	private static X509Certificate key(File cfg, String alias, String dname) throws Exception {
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		// A PKCS11 keystore has no file, hence NONE; the store password is the token's user PIN.
		String[] store = { "-keystore", "NONE", "-storetype", "PKCS11", "-addprovider", "SunPKCS11",
				"-providerArg", cfg.getPath(), "-storepass", PIN, "-alias", alias };
		List<String> gen = new ArrayList<String>(List.of(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
				"-sigalg", "SHA256withRSA", "-validity", "3650", "-dname", dname));
		Collections.addAll(gen, store);
		run(gen.toArray(new String[0]));
		File pem = new File(cfg.getParentFile(), alias + ".pem");
		List<String> export = new ArrayList<String>(List.of(keytool, "-exportcert", "-rfc", "-file", pem.getPath()));
		Collections.addAll(export, store);
		run(export.toArray(new String[0]));
		try (FileInputStream in = new FileInputStream(pem)) {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	private static void run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reads all output before waitFor, so a full pipe cannot stall the child.
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", command) + ":\n" + output);
		}
	}

	/** Starts answering the dialogs; close() stops. */
	public static Answers answer() {
		return new Answers();
	}

	/**
	 * Answers each dialog that shows up: a PIN dialog with the next queued PIN (cancel when none or
	 * null), a certificate dialog with the next queued certificate (closed when none or null), any
	 * other dialog (messages) by noting its text and pressing its first button.
	 */
	public static final class Answers implements AutoCloseable {
		private final ConcurrentLinkedQueue<Object> pins = new ConcurrentLinkedQueue<Object>();
		private final ConcurrentLinkedQueue<Object> certs = new ConcurrentLinkedQueue<Object>();
		/** Texts of the message dialogs closed so far (NFC, labels joined by new lines). */
		public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		private volatile boolean running = true;
		private final Thread thread;

		private Answers() {
			thread = new Thread(() -> {
				while (running) {
					try {
						// Runs step on the event thread so Swing components are only touched
						// there; one step per 100 ms.
						SwingUtilities.invokeAndWait(this::step);
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						// Any other failure, for example a dialog without a table or button, is
						// printed and the loop continues.
						e.printStackTrace();
					}
				}
			}, "test-token-dialogs");
			thread.setDaemon(true);
			thread.start();
		}

		/** The next PIN dialog gets this PIN; null cancels it. */
		public Answers pin(String pin) {
			// ConcurrentLinkedQueue rejects null, so Boolean.FALSE stands for "cancel".
			pins.add(pin == null ? Boolean.FALSE : pin);
			return this;
		}

		/** The next certificate dialog gets this certificate chosen; null closes it. */
		public Answers cert(X509Certificate cert) {
			certs.add(cert == null ? Boolean.FALSE : cert);
			return this;
		}

		/** True when every queued answer was used. */
		public boolean usedAll() {
			// True also when nothing was queued.
			return pins.isEmpty() && certs.isEmpty();
		}

		private void step() {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) {
					continue;
				}
				if (w instanceof PINCodeDialog) {
					Object pin = pins.peek();
					// Every branch consumes one entry. An empty queue gives null and cancels the
					// dialog.
					if (pin instanceof String) {
						((PINCodeDialog) w).setTokenPINCode((String) pin);
						pins.poll();
						// The text must match the button exactly; if no button matches, the dialog
						// stays open and the next step consumes another PIN.
						press(w, "Chấp nhận");
					} else {
						pins.poll();
						press(w, "Bỏ qua");
					}
				} else if (w instanceof SelectCertDialog) {
					Object cert = certs.poll();
					// The first table in the dialog. Column 5 is compared with the serial in the
					// form convertDecToHex gives; the last matching row wins.
					JTable table = find(w, JTable.class).get(0);
					int row = -1;
					for (int i = 0; cert instanceof X509Certificate && i < table.getRowCount(); i++) {
						String hex = InitSigning.convertDecToHex(((X509Certificate) cert).getSerialNumber().toString());
						if (hex.equals(table.getValueAt(i, 5))) {
							row = i;
						}
					}
					if (row < 0) {
						// No certificate, or no matching row: the dialog is closed as if by its
						// window button.
						w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
					} else {
						table.setRowSelectionInterval(row, row);
						table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
						press(w, "CHỌN");
					}
				} else {
					StringBuilder text = new StringBuilder();
					for (JLabel label : find(w, JLabel.class)) {
						if (label.getText() != null) {
							text.append(label.getText()).append('\n');
						}
					}
					// NFC makes the text comparable to composed Vietnamese strings however the
					// labels were built.
					messages.add(Normalizer.normalize(text.toString().trim(), Normalizer.Form.NFC));
					// The first button in component order; a dialog without buttons throws here.
					find(w, AbstractButton.class).get(0).doClick();
				}
				// Only one dialog per step; the next is handled on a later pass, after this one
				// has had time to close.
				return;
			}
		}

		private static void press(Window w, String text) {
			for (AbstractButton button : find(w, AbstractButton.class)) {
				// Clicks every button with this text, not just the first.
				if (text.equals(button.getText())) {
					button.doClick();
				}
			}
		}

		/**
		 * Excludes c itself and returns matches in depth-first order.
		 */
		private static <T> List<T> find(Container c, Class<T> type) {
			List<T> found = new ArrayList<T>();
			for (Component child : c.getComponents()) {
				if (type.isInstance(child)) {
					found.add(type.cast(child));
				}
				if (child instanceof Container) {
					found.addAll(find((Container) child, type));
				}
			}
			return found;
		}

		@Override
		public void close() throws InterruptedException {
			running = false;
			// Waits up to 5 s; the loop sees running=false after its current step and sleep.
			thread.join(5000);
		}
	}
}
