/*
 * Declares signing operations: the files' digest algorithm name, preSign building one DigestInfo
 * from digests and a certificate chain, and postSign taking signature bytes with the chain.
 */
package melsano.ihtkk.common.signature.ooxmlsignature;

import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;

public interface SignatureService {
	String getFilesDigestAlgorithm();
	DigestInfo preSign(String name, List<DigestInfo> digestInfo, List<X509Certificate> signingCertificateChain)  throws NoSuchAlgorithmException;
	void postSign(byte[] signatureValue, List<X509Certificate> signingCertificateChain);
}
