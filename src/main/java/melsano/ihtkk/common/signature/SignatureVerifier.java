package melsano.ihtkk.common.signature;

import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import melsano.ihtkk.common.IHTKKException;

/**
 * Base of the signature verifiers: checks the certificate chain of one signature.
 */
public class SignatureVerifier {

	/**
	 * The chain must be valid at signDate and each certificate signed by the next one; when
	 * certSerialNumber is not empty, the signer's certificate (the first) must be one of them.
	 */
	protected void verifyCertificationChain(Date signDate, BigInteger[] certSerialNumber, X509Certificate[] certChain) throws Exception {
		if (certChain == null || certChain.length == 0) {
			throw IHTKKException.createException("IHTKK-0502", "Không có chứng thư số");
		}
		for (int i = 0; i < certChain.length; i++) {
			try {
				// checkValidity reports both an expired and a not-yet-valid certificate as a
				// CertificateException, so both give the same error.
				certChain[i].checkValidity(signDate);
			} catch (CertificateException e) {
				throw IHTKKException.createException("IHTKK-0502", "Chứng thư số không có hiệu lực tại thời điểm ký: " + certChain[i].getSubjectX500Principal().getName());
			}
			// The last certificate has no next one, so its own signature is never verified in this
			// loop.
			if (i + 1 < certChain.length) {
				certChain[i].verify(certChain[i + 1].getPublicKey());
			}
		}
		// A null or empty serial list skips the registration check, so any chain that passed above
		// is accepted.
		if (certSerialNumber != null && certSerialNumber.length > 0) {
			BigInteger serial = certChain[0].getSerialNumber();
			for (int i = 0; i < certSerialNumber.length; i++) {
				if (serial.equals(certSerialNumber[i])) {
					return;
				}
			}
			// The serial is shown in hexadecimal without leading zeros.
			throw IHTKKException.createException("IHTKK-0502", "Chứng thư số chưa đăng ký với Cơ quan Thuế: " + serial.toString(16));
		}
	}
}
