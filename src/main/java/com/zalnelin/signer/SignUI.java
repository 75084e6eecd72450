package com.zalnelin.signer;

import com.zalnelin.signer.utils.SignerLogger;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

/**
 * The program's tray icon and error message.
 */
public class SignUI {

	public void createTrayIcon() throws Exception {
		// Returning here is not an error, so startup finishes without a tray icon.
		if (!SystemTray.isSupported()) {
			SignerLogger.log("System tray not supported: no tray icon");
			return;
		}
		// Blank placeholder image: the first commit ships no icon
		TrayIcon trayIcon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "eTax");
		// Any exception thrown here propagates to main's catch, which shows it in an error dialog.
		SystemTray.getSystemTray().add(trayIcon);
	}

	public static void showErrorMessage(String message) {
		SignerLogger.log("Error: " + message);
		JOptionPane.showMessageDialog(null, message, "eTax", JOptionPane.ERROR_MESSAGE);
	}
}
