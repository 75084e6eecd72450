package melsano.ihtkk.common.signature.xmlsignature;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import melsano.ihtkk.common.IHTKKUtils;

/**
 * The declaration signer's XML signer: 001's com.zalnelin.common.signature.XMLSigner does the
 * work (enveloped XMLDSig of the data at an XPath, stored under the signature XPath).
 */
public class XMLSigner extends com.zalnelin.common.signature.XMLSigner {

	/**
	 * Signs the data at xPathData and stores the signature under xPathSign, with dateSinging as
	 * its DateTimeStamp. The key's own provider signs; cert is chain[0] and xPathExpress names
	 * the declaration root, which the XPath filter of xPathData already selects.
	 */
	public byte[] signXMLContent(Calendar dateSinging, byte[] content, String provider, PrivateKey key,
			X509Certificate cert, Certificate[] chain, String xPathData, String xPathSign, String xPathExpress) throws Exception {
		// Only when a date is given is the parent's signing date replaced.
		if (dateSinging != null) {
			setDateSinging(IHTKKUtils.convertDateToString(dateSinging, "DDMMYYYYHH24MISS"));
		}
		// Only content, key, chain and the two XPaths reach the parent; provider, cert and
		// xPathExpress do not.
		return signXMLFileXPath(content, key, chain, xPathData, xPathSign);
	}
}
