package melsano.ihtkk.common.signature.pdfsignature;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.DigestAlgorithms;
import com.itextpdf.text.pdf.security.ExternalSignature;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.MakeSignature.CryptoStandard;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;

/**
 * Signs a declaration PDF: an invisible detached CMS signature added in append mode, so earlier
 * signatures stay valid.
 */
public class PDFSigner {

	/**
	 * Returns the signed PDF. The signature is SHA-1 with the key's algorithm (the program's
	 * SHA1withRSA), made by the named provider (null: the key's own).
	 */
	public byte[] signPDFContent(Calendar dateSinging, byte[] content, String provider, PrivateKey key,
			Certificate[] chain, X509Certificate cert) throws Exception {
		PdfReader reader = new PdfReader(content);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// '\0' keeps the input's PDF version, a null temp file keeps the work in memory, and true
		// appends a revision.
		PdfStamper stamper = PdfStamper.createSignature(reader, out, '\0', null, true);
		PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
		// Without a date, the appearance keeps iText's default, the current time.
		if (dateSinging != null) {
			appearance.setSignDate(dateSinging);
		}
		appearance.setCertificate(cert);
		// iText's own PrivateKeySignature: this package's one does not sign without a key argument
		ExternalSignature signature = new com.itextpdf.text.pdf.security.PrivateKeySignature(key, DigestAlgorithms.SHA1, provider);
		// No CRL, OCSP or timestamp clients are used. An estimated size of 0 lets iText choose how
		// much space to reserve for the signature.
		MakeSignature.signDetached(appearance, new BouncyCastleDigest(), signature, chain, null, null, null, 0, CryptoStandard.CMS);
		return out.toByteArray();
	}
}
