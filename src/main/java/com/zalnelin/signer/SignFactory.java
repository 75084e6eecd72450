/*
 * Both getters create their object on the first call and return that same one afterwards; being
 * synchronized, two racing first calls still create only one of each.
 */
package com.zalnelin.signer;

/**
 * Holds the program's single WebSocket server and single UI.
 */
public class SignFactory {

	private static SignWebSocketServer webSocketServer;

	private static SignUI ui;

	public static synchronized SignWebSocketServer getUniqueWebSocketServer() {
		if (webSocketServer == null) {
			webSocketServer = new SignWebSocketServer();
		}
		return webSocketServer;
	}

	public static synchronized SignUI getUniqueUI() {
		if (ui == null) {
			ui = new SignUI();
		}
		return ui;
	}
}
