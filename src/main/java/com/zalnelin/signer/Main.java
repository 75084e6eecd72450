/*
 * Starts the signer in one of two modes: with any argument it runs App's read loop and returns;
 * without, it checks for and applies an update, ensures the one WebSocket server from SignFactory
 * is running, shows a self-closing ready notice and installs the tray icon. Update errors are only
 * logged, while any other startup error is shown in an error box.
 */
package com.zalnelin.signer;

import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.tct.autoupdate.AutoUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class Main {

    public static void main(String[] args) throws Exception {
        SignerLogger.log("eSignerJava started");
        if (args.length > 0) { // started by the browser as a native-messaging host
            new App().read();
            return;
        }
        try {
            isNewVersion();
            // The server thread is started only when not yet running, and waitStart runs before
            // the state is re-read for the log.
            Boolean isStarted = SignFactory.getUniqueWebSocketServer().isStarted();
            if (!isStarted) {
                SignFactory.getUniqueWebSocketServer().serverThreadStart();
                SignFactory.getUniqueWebSocketServer().waitStart();
            }
            isStarted = SignFactory.getUniqueWebSocketServer().isStarted();
            SignerLogger.log("Start Websocket: " + isStarted);
            Boolean isTerminate = SignFactory.getUniqueWebSocketServer().isTerminated();
            Boolean isTerminating = SignFactory.getUniqueWebSocketServer().isTerminating();

            JOptionPane optionPane = new JOptionPane("Plugin ký số đã sẵn sàng",
                    JOptionPane.INFORMATION_MESSAGE);
            final JDialog dialog = optionPane.createDialog("eTax");
            dialog.addWindowListener(null);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // Close the ready notice automatically after 3 seconds
            Timer timer = new Timer(3000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dialog.setVisible(false);
                    dialog.dispose();
                }
            });
            // Started before setVisible because the createDialog dialog is modal: setVisible(true)
            // returns only once the timer hides it, so the tray icon appears after the notice.
            timer.start();
            dialog.setVisible(true);
            SignFactory.getUniqueUI().createTrayIcon();
        } catch (Exception e) {
            e.printStackTrace();
            SignUI.showErrorMessage(e.getMessage());
        }
        SignerLogger.log("Ket thuc roi ne......okkkkk123");
    }

    /**
     * Update root comes from the signer.update.url system property or a built-in default;
     * exceptions are logged and swallowed, so startup continues.
     */
    public static void isNewVersion() throws Exception {
        try {
            String rootUrl = System.getProperty("signer.update.url", "https://thuedientu.gdt.gov.vn/etaxnnt/static/update");
            boolean isNewVersion = AutoUpdate.isNewVersion(rootUrl);
            if (isNewVersion) {
                SignerLogger.log("Start update new version");
                upgradePackage(rootUrl);
            }
        } 
        catch (Exception e) {
            SignerLogger.log(e);
            SignerLogger.log("Error: No new version");
        }
    }

    /**
     * Download must precede updatePackage.
     */
    private static void upgradePackage(String rootUrlUpdate) throws Exception {
        AutoUpdate _updater = new AutoUpdate();
        _updater.downloadPackage(rootUrlUpdate);
        _updater.updatePackage();
    }

}
