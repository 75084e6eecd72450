/*
 * A checked exception that carries only a message and no cause.
 */
package com.zalnelin.common.signature;

public class SignatureException extends Exception {

	public SignatureException(String message) {
		super(message);
	}
}
