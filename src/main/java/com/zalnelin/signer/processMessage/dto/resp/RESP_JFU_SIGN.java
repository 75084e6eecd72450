/*
 * Carries a signing result as two strings, the certificate chain and the signature.
 */
package com.zalnelin.signer.processMessage.dto.resp;

public class RESP_JFU_SIGN {
	private String certChain;
	private String signature;
	public RESP_JFU_SIGN(String certChain, String signature) {
		super();
		this.certChain = certChain;
		this.signature = signature;
	}
	@Override
	public String toString() {
		// Gives "certChain:X,signature:Y," with a trailing comma; a null field prints as "null".
		return new StringBuilder()
		.append("certChain:").append(certChain).append(",")
		.append("signature:").append(signature).append(",")
		.toString();
	}
	public String getCertChain() {
		return certChain;
	}
	public String getSignature() {
		return signature;
	}
}
