package melsano.ihtkk.common.signature.pdfsignature;

import com.itextpdf.text.pdf.security.DigestAlgorithms;
import com.itextpdf.text.pdf.security.ExternalSignature;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * PrivateKeySignature
 */
public class PrivateKeySignature implements ExternalSignature {
  /** The private key with which we want to sign. */
  private PrivateKey pk;
  /** The name of the hash algorithm */
  private String hashAlgorithm;
  /** The name of the encryption algorithm */
  private String encryptionAlgorithm;
  /** The security provider name used for Signature, or null for the default */
  private String provider;

  /**
   * Constructor specifying the private key, the hash algorithm and the provider.
   * @param pk    the private key
   * @param hashAlgorithm the hash algorithm
   * @param provider  the security provider name, or null for the default
   */
	public PrivateKeySignature(PrivateKey pk, String hashAlgorithm, String provider) {
		this.pk = pk;
		this.provider = provider;
		// Normalizes the name through iText, e.g. an OID or alias to a name such as "SHA256", so
		// it forms a valid JCA "SHA256withRSA" string.
		this.hashAlgorithm = DigestAlgorithms.getDigest(DigestAlgorithms.getAllowedDigests(hashAlgorithm));
		this.encryptionAlgorithm = pk.getAlgorithm();
		// JCA names elliptic curve signatures "ECDSA", while keys report "EC".
		if (this.encryptionAlgorithm.startsWith("EC"))
			this.encryptionAlgorithm = "ECDSA";
	}

  /** Constructor without a key; the key is passed to sign(byte[], PrivateKey). */
  public PrivateKeySignature(String hashAlgorithm, String provider) {
    this.provider = provider;
    this.hashAlgorithm = DigestAlgorithms.getDigest(
       DigestAlgorithms.getAllowedDigests(hashAlgorithm));
  }


  /**
   * @see com.itextpdf.text.pdf.security.ExternalSignature#getHashAlgorithm()
   */
  @Override
  public String getHashAlgorithm() {
    return hashAlgorithm;
  }

  /**
   * @see com.itextpdf.text.pdf.security.ExternalSignature#getEncryptionAlgorithm()
   */
  public String getEncryptionAlgorithm() {
    return encryptionAlgorithm;
  }

  /**
   * Signs the data with the given private key.
   */
  public byte[] sign(byte[] b, PrivateKey pk) throws GeneralSecurityException {
    // Replaces the stored key and algorithm, so later calls use the last key passed.
    this.pk = pk;
    encryptionAlgorithm = pk.getAlgorithm();
    if (encryptionAlgorithm.startsWith("EC")) {
      encryptionAlgorithm = "ECDSA";
    }
    String signMode = hashAlgorithm + "with" + encryptionAlgorithm;
	Signature sig;
	if (provider == null)
      sig = Signature.getInstance(signMode);
    else
      sig = Signature.getInstance(signMode, provider);
    sig.initSign(pk);
    sig.update(b);
    return sig.sign();
  }

	// Signing without an explicit key is not supported; returns an empty signature.
	public byte[] sign(byte[] bs) throws GeneralSecurityException {
		return new byte[0];
	}
}
