/*
 * Converts between bytes and Base64 text; decoding uses the MIME decoder, which skips line breaks
 * and other non-alphabet characters.
 */
package melsano.ihtkk.common.signature;

import java.util.Base64;

public class Base64Utils {

	public static String base64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] base64Decode(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
