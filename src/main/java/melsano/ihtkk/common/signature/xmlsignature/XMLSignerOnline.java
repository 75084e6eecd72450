/*
 * Builds an enveloped XML signature in two stages, with the signature value computed between them.
 * getXMLSignature assembles a signature object with one SHA-1 reference, exclusive
 * canonicalization with comments, RSA-SHA1, and a KeyInfo carrying the public key and certificate.
 * getHashValueSign passes it a sign context rooted at the parent node and returns the bytes from
 * initSign. The caller then obtains a signature value, which the static sign method can compute
 * with a private key. After setDoc and setDomXMLSignature are called, signXMLContentOnline passes
 * that value to postSign and serializes the document to bytes.
 */
package melsano.ihtkk.common.signature.xmlsignature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import zalnelin.org.jcp.xml.dsig.internal.dom.DOMXMLSignContext;
import zalnelin.org.jcp.xml.dsig.internal.dom.DOMXMLSignature;

public class XMLSignerOnline {

	/**
	 * Document serialized by signXMLContentOnline; it stays null until setDoc is called.
	 */
	private Document doc = null;
	/**
	 * Compiled at the start of signXMLContentOnline, so it must hold a valid XPath expression or
	 * the call throws before postSign runs.
	 */
	private String xPath_data = "";
	private String xPath_sign = "";
	private String referenceURI = null;

	/**
	 * Signature object that signXMLContentOnline completes by calling postSign on it.
	 */
	private DOMXMLSignature domXMLSignature;

	/**
	 * Expects signatureVal to be the value computed by the caller between initSign and this call;
	 * it returns the whole document as serialized bytes.
	 */
	public byte[] signXMLContentOnline(byte[] signatureVal) throws Exception {
		Node nodeToSign = null;
		XPathExpression expr = null;

		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();

		/* Query: xpath_data */

		expr = xpath.compile(this.xPath_data);

		try {
			// Failures are printed and rethrown, so the caller sees them and the document is not
			// serialized.
			this.domXMLSignature.postSign(signatureVal);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		// Runs only after postSign returns without an exception.
		byte[] contentXMLSigned = storeSignedDoc(doc);
		return contentXMLSigned;
	}

	/**
	 * Casts to DOMXMLSignature, so any other XMLSignature implementation causes a
	 * ClassCastException; it returns whatever initSign yields for a context built by
	 * getDOMSignContext.
	 */
	public byte[] getHashValueSign(XMLSignature xmlSignature, Node sigParent, Node nodeToSign) throws ClassNotFoundException, InstantiationException, IllegalAccessException, MarshalException, XMLSignatureException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyException {
		byte[] hashVal = ((DOMXMLSignature) xmlSignature).initSign(getDOMSignContext(sigParent, nodeToSign));
		return hashVal;
	}

	public DOMXMLSignature getXMLSignature(XMLSignatureFactory sigFactory, X509Certificate cert, String xPath_express, String referenceURI, TransformService ts) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyException {
		List<Transform> listTransform = null;
		TransformParameterSpec param = null;
		PublicKey publicKey = cert.getPublicKey();

		// Turns the bare id into a same-document reference, so "data01" becomes "#data01", which
		// resolves through the id attribute registered in getDOMSignContext; only the parameter is
		// reassigned.
		referenceURI = "#" + referenceURI;

		// The enveloped transform removes the signature element from the digest input, which lets
		// the signature sit inside the signed content.
		Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DigestMethod.SHA1, null), Collections.singletonList(sigFactory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);

		// param is null, so the canonicalization method is created without parameters.
		SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS, (C14NMethodParameterSpec) param), sigFactory.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null), Collections.singletonList(ref));

		// Create a KeyInfo and add the KeyValue to it.
		KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();

		// The raw list holds the subject name string followed by the certificate, and both go into
		// a single X509Data.
		List x509Content = new ArrayList();
		x509Content.add(cert.getSubjectX500Principal().getName());
		x509Content.add(cert);

		X509Data x509Data = keyInfoFactory.newX509Data(x509Content);
		KeyValue keyValue = keyInfoFactory.newKeyValue(publicKey);

		// KeyValue is listed before X509Data, which fixes their order inside KeyInfo.
		KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Arrays.asList(new XMLStructure[] { keyValue, x509Data }));

		DOMXMLSignature xmlSignature = (DOMXMLSignature) sigFactory.newXMLSignature(signedInfo, keyInfo);

		return xmlSignature;
	}

	/**
	 * The sign context places the signature under sigParent, and nodeToSign must be an Element or
	 * the cast throws.
	 */
	public static DOMXMLSignContext getDOMSignContext(Node sigParent, Node nodeToSign) {
		DOMXMLSignContext dsc = new DOMXMLSignContext(sigParent);
		// Registers the unnamespaced "id" attribute as an XML ID so the "#..." reference URI can
		// locate nodeToSign.
		dsc.setIdAttributeNS((Element) nodeToSign, null, "id");

		// Signature elements are emitted with the "ds" prefix.
		dsc.putNamespacePrefix(XMLSignature.XMLNS, "ds");
		return dsc;
	}

	/**
	 * Splits the subject DN on commas and returns the text after the first "=" in the first part
	 * starting with "cn", ignoring case; "CN=Test Signer, O=Example" gives "Test Signer", and with
	 * no such part it returns the whole DN.
	 */
	private String getCN(X509Certificate cert) {
		String DN = cert.getSubjectDN().getName();
		String[] nameArr = DN.split(",");

		for (int i = 0; i < nameArr.length; i++) {
			String name = nameArr[i].trim();
			if (name.toLowerCase().indexOf("cn") == 0)
				return name.substring(name.indexOf("=") + 1);
		}

		return DN;
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1 below, so January's 0 becomes "01"; every field
	 * is left-padded to two digits, which leaves 5 ms as "05" and 123 ms as "123".
	 */
	public static String convertDateToString(Calendar d, String format) {
		String dd = Integer.toString(d.get(Calendar.DATE));
		String mm = Integer.toString(d.get(Calendar.MONTH) + 1);
		String yyyy = Integer.toString(d.get(Calendar.YEAR));
		String hh = Integer.toString(d.get(Calendar.HOUR_OF_DAY));
		String mi = Integer.toString(d.get(Calendar.MINUTE));
		String ss = Integer.toString(d.get(Calendar.SECOND));
		String ms = Integer.toString(d.get(Calendar.MILLISECOND));

		if (dd.length() == 1)
			dd = "0" + dd;

		if (mm.length() == 1)
			mm = "0" + mm;

		if (hh.length() == 1)
			hh = "0" + hh;

		if (mi.length() == 1)
			mi = "0" + mi;

		if (ss.length() == 1)
			ss = "0" + ss;

		if (ms.length() == 1)
			ms = "0" + ms;

		// The first three formats match ignoring case, the rest match exactly, and an unrecognized
		// format returns null.
		if ("DD".equalsIgnoreCase(format))
			return dd;

		if ("MM".equalsIgnoreCase(format))
			return mm;

		if ("YYYY".equalsIgnoreCase(format))
			return yyyy;

		if ("MM/YYYY".equals(format))
			return mm + "/" + yyyy;

		if ("DD/MM/YYYY".equals(format))
			return dd + "/" + mm + "/" + yyyy;

		if ("DD/MM/YYYY HH:MI:SS".equals(format))
			return dd + "/" + mm + "/" + yyyy + " " + hh + ":" + mi + ":" + ss;

		// The fields are concatenated without separators, giving 14 characters with a four-digit
		// year.
		if ("DDMMYYYYHH24MISS".equals(format))
			return dd + mm + yyyy + hh + mi + ss;

		if ("DDMMYYYYHH24MISSMS".equals(format))
			return dd + mm + yyyy + hh + mi + ss + ms;

		return null;
	}

	/**
	 * Produces a raw SHA1withRSA signature over contentToSign, wrapping every checked failure in
	 * XMLSignatureException.
	 */
	public static byte[] sign(PrivateKey priKey, byte[] contentToSign) throws MarshalException, XMLSignatureException {
		Signature signer = null;

		try {
			signer = Signature.getInstance("SHA1withRSA");
		} catch (NoSuchAlgorithmException nsae) {
			throw new XMLSignatureException(nsae);
		}
		try {
			signer.initSign(priKey);
			signer.update(contentToSign);

		} catch (InvalidKeyException ik) {
			throw new XMLSignatureException(ik);
		} catch (SignatureException sk) {
			throw new XMLSignatureException(sk);
		}
		byte[] signatureVal = null;
		try {
			signatureVal = signer.sign();
		} catch (SignatureException se) {
			throw new XMLSignatureException(se);
		}
		return signatureVal;

	}

	/**
	 * Writes the document to the given path through an identity Transformer, printing
	 * configuration and transform errors instead of propagating them.
	 */
	private static void storeSignedDoc(Document doc, String destnSignedXmlFilePath) {
		// Use a Transformer for output
		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer trans = null;
		try {
			trans = transFactory.newTransformer();
		} catch (TransformerConfigurationException ex) {
			ex.printStackTrace();
		}

		try {
			StreamResult streamRes = new StreamResult(new File(destnSignedXmlFilePath));
			trans.transform(new DOMSource(doc), streamRes);
		} catch (TransformerException ex) {
			ex.printStackTrace();
		}
		System.out.println("XML file with attached digital signature generated successfully ...");

	}

	/**
	 * In-memory variant that prints errors and also rethrows them to the caller.
	 */
	private static byte[] storeSignedDoc(Document doc) throws IOException, TransformerConfigurationException, TransformerException {
		// Use a Transformer for output
		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer trans = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			trans = transFactory.newTransformer();
			trans.transform(new DOMSource(doc), new StreamResult(os));
			os.flush();
		} catch (TransformerConfigurationException ex) {
			ex.printStackTrace();
			throw ex;
		} catch (TransformerException ex) {
			ex.printStackTrace();
			throw ex;
		}
		return os.toByteArray();

	}

	/**
	 * This document is the one signXMLContentOnline serializes.
	 */
	public void setDoc(Document doc) {
		this.doc = doc;
	}

	public Document getDoc() {
		return doc;
	}

	public void setXPath_data(String xPath_data) {
		this.xPath_data = xPath_data;
	}

	public String getXPath_data() {
		return xPath_data;
	}

	public void setXPath_sign(String xPath_sign) {
		this.xPath_sign = xPath_sign;
	}

	public String getXPath_sign() {
		return xPath_sign;
	}

	/**
	 * signXMLContentOnline calls postSign on this object, so it must be set before that call.
	 */
	public void setDomXMLSignature(DOMXMLSignature domXMLSignature) {
		this.domXMLSignature = domXMLSignature;
	}

	public DOMXMLSignature getDomXMLSignature() {
		return domXMLSignature;
	}

	public void setReferenceURI(String referenceURI) {
		this.referenceURI = referenceURI;
	}

	public String getReferenceURI() {
		return referenceURI;
	}

}
