package melsano.ihtkk.common.signature.ooxmlsignature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.dom.DOMSignContext;

import org.apache.jcp.xml.dsig.internal.dom.DOMSignedInfo;
import org.apache.jcp.xml.dsig.internal.dom.DOMSubTreeData;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.crypt.HashAlgorithm;
import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.poifs.crypt.dsig.SignatureInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Signs an Office Open XML file (xlsx, docx) with the Office package signature (POI).
 */
public class OOXMLSigner {

	/** Returns the signed file; alg (e.g. "SHA1withRSA") gives the digest and the signature algorithm. */
	public byte[] signOOXMLFile(byte[] content, PrivateKey key, Certificate[] chain, final String alg) throws Exception {
		SignatureConfig config = new SignatureConfig();
		config.setKey(key);
		List<X509Certificate> certs = new ArrayList<>();
		for (Certificate c : chain) {
			// Every chain entry must be an X509Certificate; any other type fails this cast.
			certs.add((X509Certificate) c);
		}
		config.setSigningCertificateChain(certs);
		// The digest name is the text before "with": "SHA1withRSA" gives "SHA1". An alg without
		// "with" gives indexOf -1, so substring throws.
		config.setDigestAlgo(HashAlgorithm.fromString(alg.substring(0, alg.indexOf("with"))));

		OPCPackage pkg = OPCPackage.open(new ByteArrayInputStream(content));
		try {
			SignatureInfo si = new SignatureInfo() {
				// POI signs with the SunRsaSign provider whenever it is installed, and that one
				// refuses a token (PKCS#11) key: here the provider of the key signs the same bytes.
				@Override
				public String signDigest(DOMSignContext context, DOMSignedInfo signedInfo) {
					try {
						// The first SignedInfo element in the signing document is the one
						// canonicalised.
						Node el = ((Document) context.getParent()).getElementsByTagNameNS(XMLSignature.XMLNS, "SignedInfo").item(0);
						ByteArrayOutputStream c14n = new ByteArrayOutputStream();
						// The signed bytes are the canonical form of SignedInfo, made with the
						// method SignedInfo itself names.
						signedInfo.getCanonicalizationMethod().transform(new DOMSubTreeData(el, true), context, c14n);
						Signature signature = Signature.getInstance(alg);
						signature.initSign(key);
						signature.update(c14n.toByteArray());
						return Base64.getEncoder().encodeToString(signature.sign());
					} catch (Exception ex) {
						// signDigest declares no checked exceptions, so failures are wrapped in an
						// unchecked one.
						throw new EncryptedDocumentException(ex);
					}
				}
			};
			si.setSignatureConfig(config);
			si.setOpcPackage(pkg);
			// This runs the signing, including the signDigest override above.
			si.confirmSignature();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The package is saved before revert, so the output holds the signature; revert then
			// discards the in-memory changes.
			pkg.save(out);
			return out.toByteArray();
		} finally {
			pkg.revert();
		}
	}
}
