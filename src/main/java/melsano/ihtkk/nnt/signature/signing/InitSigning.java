package melsano.ihtkk.nnt.signature.signing;

import java.security.cert.Certificate;

/**
 * 002's name for the token signer of 001: the same class, failing with IHTKKException (the type
 * 002's callers catch), plus the members only 002's callers use.
 */
public class InitSigning extends com.zalnelin.signer.infor.signature.signing.InitSigning {

	private String xPath_data;
	private String xPath_sign;

	public InitSigning() {
		// Set in the constructor so that every instance of this class uses the IHTKKException
		// failure mode from the start.
		ihtkkErrors = true;
	}

	public boolean initSign(String pin, String serial) throws Exception {
		setActiveCertSerialNumber(serial);
		return initSign(pin);
	}

	public Certificate getCertificate() {
		// Index 0 of the chain is taken as the signing certificate; an empty chain throws
		// ArrayIndexOutOfBoundsException.
		return getCertificateChain()[0];
	}

	/**
	 * The name of the security provider holding the key.
	 */
	public String getProvider() {
		return PKCS11_PROVIDER_NAME;
	}

	public String getXPath_data() {
		return xPath_data;
	}

	public void setXPath_data(String xPath_data) {
		this.xPath_data = xPath_data;
	}

	public String getXPath_sign() {
		return xPath_sign;
	}

	public void setXPath_sign(String xPath_sign) {
		this.xPath_sign = xPath_sign;
	}
}
