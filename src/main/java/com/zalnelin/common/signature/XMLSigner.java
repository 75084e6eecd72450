/*
 * Builds an enveloped XML-DSig signature over chosen elements of an XML document and returns the
 * re-serialized bytes. Both signXMLFileXPath overloads take the same path: pick digest and
 * signature URIs from the certificate's algorithm, parse the input, require tagPath to match,
 * reference the matching subtrees plus a signed timestamp property, attach key and certificate
 * info, and sign. They differ only in where the Signature element goes: under the root, or under a
 * node named by xPath_sign that is created when missing. dateSinging is state shared across calls
 * on one instance.
 */
package com.zalnelin.common.signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.xml.crypto.Data;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.URIReference;
import javax.xml.crypto.URIReferenceException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureProperties;
import javax.xml.crypto.dsig.SignatureProperty;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.ExcC14NParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.crypto.dsig.spec.XPathFilter2ParameterSpec;
import javax.xml.crypto.dsig.spec.XPathFilterParameterSpec;
import javax.xml.crypto.dsig.spec.XPathType;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.jcp.xml.dsig.internal.dom.XMLDSigRI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLSigner {

	/**
	 * Holds the text placed in the DateTimeStamp property. Null or empty means the time is
	 * generated at signing, and the generated value is then kept here.
	 */
	private String dateSinging;

	/*
	 * Ky so cho noi dung chung tu, chu ky luu tai phan tu goc cua tai lieu
	 */
	public byte[] signXMLFileXPath(byte[] fileData, PrivateKey privateKey, Certificate[] certificateChain, String tagPath) throws Exception {
		// Only the first chain entry is used, and an empty chain throws
		// ArrayIndexOutOfBoundsException. The hash comes from the algorithm the certificate itself
		// was signed with. Dropping the last seven characters strips "withRSA": "SHA256withRSA"
		// (13 chars) gives "SHA256", and "SHA1withRSA" (11) gives "SHA1".
		X509Certificate cert = (X509Certificate) certificateChain[0];
		String typeSHA = cert.getSigAlgName();
		typeSHA = typeSHA.substring(0, typeSHA.length() - 7);

		// --------------------------------------------//
		if (!SignatureConstant.TYPE_SHA.contains(typeSHA)) {
			try {
				throw new Exception("Y\u00eau c\u1ea7u d\u00f9ng ch\u1ee9ng t\u1eeb s\u1ed1 kh\u00e1c.");
			} catch (Exception ex) {
			}
		}
		// --------------------------------------------//

		String DIG_MT = "", SIG_MT = "";
		// Only the exact prefixes SHA1 and SHA256 choose URIs, and any other prefix leaves both
		// empty. The same hash serves both references and the RSA signature method.
		if ("SHA1".equals(typeSHA)) {
			DIG_MT = "http://www.w3.org/2000/09/xmldsig#sha1";
			SIG_MT = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
		} else if ("SHA256".equals(typeSHA)) {
			DIG_MT = "http://www.w3.org/2001/04/xmlenc#sha256";
			SIG_MT = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		}

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setNamespaceAware(true);
		// Khong nap thuc the ngoai khi phan tich XML
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(fileData));

		// Create a DOM XMLSignatureFactory that will be used to generate the
		// enveloped signature
		String providerName = System.getProperty("jsr106Provider", "org.jcp.xml.dsig.internal.dom.XMLDSigRI");

		// The provider class comes from the jsr106Provider system property and defaults to
		// XMLDSigRI. It is created by reflection, so an unknown name or a class without a public
		// no-arg constructor throws here.
		XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM", (Provider) Class.forName(providerName).newInstance());

		String referenceURI = null;
		XPathExpression expr = null;
		List<Transform> listTransform = null;
		Transform transform = null;
		TransformParameterSpec param = null;
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		expr = xpath.compile(tagPath);
		// tagPath is evaluated only to check that it matches at least one node, and it throws
		// before anything is signed if not. The signed content is chosen later by element name
		// alone.
		NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
		if (nodes.getLength() < 1) {
			throw new Exception("Kh\u00f4ng t\u00ecm th\u1ea5y node qua PATH: " + tagPath);
		} else {
			// Only the last step of tagPath is kept and prefixed with //. For example,
			// "/CHUNGTU/NDUNG_CTU_NH/NDUNG_CTU" becomes "//NDUNG_CTU", so every element of that
			// name anywhere in the document is selected.
			String path = "//" + tagPath.substring(tagPath.lastIndexOf("/") + 1);
			// An empty URI references the whole document, which the transforms then narrow down.
			referenceURI = "";
			listTransform = Collections.synchronizedList(new ArrayList<Transform>());
			transform = sigFactory.newTransform(Transform.XPATH, new XPathFilterParameterSpec(path));
			listTransform.add(transform);

			List<XPathType> xpaths = new ArrayList<XPathType>();
			xpaths.add(new XPathType(path, XPathType.Filter.INTERSECT));
			listTransform = Collections.synchronizedList(new ArrayList<Transform>());

			// The XPath Filter 2.0 intersect keeps the full subtree of each element matched by
			// path and drops the rest of the document.
			transform = sigFactory.newTransform(Transform.XPATH2, new XPathFilter2ParameterSpec(xpaths));
			listTransform.add(transform);

			List<String> prefix = Collections.synchronizedList(new ArrayList<String>());

			prefix.add("#default");

			// "#default" puts the default namespace on the inclusive prefix list of exclusive
			// canonicalization, so it is rendered where it is in scope. The same param is reused
			// as the SignedInfo canonicalization parameter; the cast to C14NMethodParameterSpec
			// works because ExcC14NParameterSpec implements it.
			param = new ExcC14NParameterSpec(prefix);
			transform = sigFactory.newTransform(CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS, param);
			listTransform.add(transform);

			PublicKey publicKey = cert.getPublicKey();

			// Create a Reference to the document content (a URI of "" filtered
			// by the XPath transforms) and the signing time property
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DIG_MT, null), listTransform, null, null);
			// This reference points at the SignatureProperty with Id TimeSignature, built below
			// inside the signature's Object, so the timestamp is covered by the signature value.
			// It has no transforms and uses the same digest.
			Reference refDate = sigFactory.newReference("#TimeSignature", sigFactory.newDigestMethod(DIG_MT, null));

			// Create the SignedInfo
			List<Reference> reflist = new ArrayList<Reference>();
			reflist.add(ref);
			reflist.add(refDate);

			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS, (C14NMethodParameterSpec) param), sigFactory.newSignatureMethod(SIG_MT, null), reflist);

			Element dateTimeStamp = doc.createElement("DateTimeStamp");

			// ------------------------------------//
			if (getDateSinging() != null && !"".equals(getDateSinging())) {
				dateTimeStamp.setTextContent(getDateSinging());
			} else {
				String dateToString = SignUtils.convertDateToString(new Date(), "DDMMYYYYHH24MISS");
				setDateSinging(dateToString);
				dateTimeStamp.setTextContent(dateToString);
			}

			// Create a DOMStructure containing the DateTimeStamp element
			DOMStructure domObject = new DOMStructure(dateTimeStamp);

			// Create a SignatureProperty containing the DOMStructure
			// and specifying an Id of TimeSignature
			SignatureProperty sigProperty = sigFactory.newSignatureProperty(Collections.singletonList(domObject), "signatureProperties", "TimeSignature");

			// Create a SignatureProperties containing the SignatureProperty
			SignatureProperties sigProperties = sigFactory.newSignatureProperties(Collections.singletonList(sigProperty), null);

			// Create an XMLObject containing the SignatureProperties
			XMLObject timeStampObj = sigFactory.newXMLObject(Collections.singletonList(sigProperties), null, null, null);

			// Create a KeyInfo and add the KeyValue to it
			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();

			// A raw list is used because it mixes a String and a certificate. The subject name
			// string becomes an X509SubjectName and the certificate becomes an X509Certificate
			// entry; other chain members are not embedded. KeyInfo lists the public KeyValue
			// before X509Data.
			List x509Content = new ArrayList();
			x509Content.add(cert.getSubjectX500Principal().getName());
			x509Content.add(cert);
			X509Data x509Data = keyInfoFactory.newX509Data(x509Content);

			KeyValue keyValue = keyInfoFactory.newKeyValue(publicKey);
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Arrays.asList(keyValue, x509Data));

			// Create a DOMSignContext specifying the RSA PrivateKey and
			// a reference to the Signature element's
			// parent node
			DOMSignContext dsc = new DOMSignContext(privateKey, doc.getDocumentElement());// select Node use to save sign
			// URIs are resolved by the default dereferencer of a fresh XMLDSigRI factory, whatever
			// provider sigFactory uses. That covers both same-document URIs here: the empty one
			// and #TimeSignature.
			dsc.setURIDereferencer(new URIDereferencer() {
				@Override
				public Data dereference(URIReference uriReference, XMLCryptoContext context) throws URIReferenceException {
					XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM", new XMLDSigRI());
					Data data = fac.getURIDereferencer().dereference(uriReference, context);
					return data;
				}
			});
			// Create the XMLSignature (but don't sign it yet)
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo, Collections.singletonList(timeStampObj), "signatureProperties", null);

			// Marshal, generate, and sign the enveloped signature

			signature.sign(dsc);// Sign

			// output the resulting document
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// An identity transform writes the whole modified document, signature included, with
			// default output settings.
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.transform(new DOMSource(doc), new StreamResult(os));
			os.flush();

			return os.toByteArray();

		}
	}

	/*
	 * Ky so cho noi dung chung tu, chu ky luu tai node chi ra boi xPath_sign
	 */
	public byte[] signXMLFileXPath(byte[] fileData, PrivateKey privateKey, Certificate[] certificateChain, String tagPath, String xPath_sign) throws Exception {
		X509Certificate cert = (X509Certificate) certificateChain[0];
		String typeSHA = cert.getSigAlgName();
		typeSHA = typeSHA.substring(0, typeSHA.length() - 7);
		// --------------------------------------------//
		if (!SignatureConstant.TYPE_SHA.contains(typeSHA)) {
			try {
				throw new Exception("Y\u00eau c\u1ea7u d\u00f9ng ch\u1ee9ng t\u1eeb s\u1ed1 kh\u00e1c.");
			} catch (Exception ex) {
			}
		}
		// --------------------------------------------//

		String DIG_MT = "", SIG_MT = "";
		if ("SHA1".equals(typeSHA)) {
			DIG_MT = "http://www.w3.org/2000/09/xmldsig#sha1";
			SIG_MT = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
		} else if ("SHA256".equals(typeSHA)) {
			DIG_MT = "http://www.w3.org/2001/04/xmlenc#sha256";
			SIG_MT = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		}

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setNamespaceAware(true);
		// Khong nap thuc the ngoai khi phan tich XML
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(fileData));

		// Create a DOM XMLSignatureFactory that will be used to generate the
		// enveloped signature
		String providerName = System.getProperty("jsr106Provider", "org.jcp.xml.dsig.internal.dom.XMLDSigRI");

		XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM", (Provider) Class.forName(providerName).newInstance());

		String referenceURI = null;
		XPathExpression expr = null;
		Node sigParent = null;
		List<Transform> listTransform = null;
		Transform transform = null;
		TransformParameterSpec param = null;
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		expr = xpath.compile(tagPath);
		NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
		if (nodes.getLength() < 1) {
			throw new Exception("Kh\u00f4ng t\u00ecm th\u1ea5y node qua PATH: " + tagPath);
		} else {
			// xPath_sign is used only as slash-separated element names, not as a real XPath
			// expression.
			if (xPath_sign == null) {
				throw new Exception("Kh\u00f4ng t\u00ecm th\u1ea5y node luu chu ky qua PATH: " + xPath_sign);
			} else {
				// Splitting "/A/B/C" gives ["", "A", "B", "C"]. The leading empty name is skipped
				// in the loop below, and the lookup uses the last name, C.
				String[] eleName = xPath_sign.split("/");
				if (eleName == null) {
					throw new Exception("Kh\u00f4ng t\u00ecm th\u1ea5y node qua chu ky PATH: " + xPath_sign);
				}
				// lấy node lưu chữ ký
				String elementParentSign = eleName[eleName.length - 1];
				// The lookup is by tag name across the whole document, so the first C anywhere
				// counts even if it is not under B.
				NodeList nodesxPath_sign = doc.getElementsByTagName(elementParentSign);
				// When no element has the last name, the path is completed step by step. For each
				// name, the first element with that name is the parent, and the next name is
				// appended under it if that name exists nowhere. With A and B present, C is
				// created under the first B. If a name and the one after it are both absent,
				// appendChild is called on null and the catch rethrows an Exception naming
				// xPath_sign.
				if (nodesxPath_sign.getLength() < 1) {
					// tạo các node còn thiếu theo đường dẫn xPath_sign
					try {
						Element elementParent;
						Element element;
						int lengthPath = eleName.length;
						for (int i = 0; i < lengthPath; i++) {
							if (eleName[i] == null || "".equals(eleName[i])) {
								continue;
							}
							nodesxPath_sign = doc.getElementsByTagName(eleName[i]);
							elementParent = (Element) nodesxPath_sign.item(0);
							if (i < lengthPath - 1 && doc.getElementsByTagName(eleName[i + 1]).getLength() < 1) {
								element = doc.createElement(eleName[i + 1]);
								elementParent.appendChild(element);
							}
						}
					} catch (Exception ex) {
						throw new Exception("Kh\u00f4ng t\u00ecm th\u1ea5y node chu ky qua PATH: " + xPath_sign);
					}
				}
				// element để lưu chữ ký
				sigParent = nodesxPath_sign.item(0);

			}

			// From here the signature is built exactly as in the root-placing overload; only the
			// DOMSignContext parent differs.
			String path = "//" + tagPath.substring(tagPath.lastIndexOf("/") + 1);
			referenceURI = "";
			listTransform = Collections.synchronizedList(new ArrayList<Transform>());
			transform = sigFactory.newTransform(Transform.XPATH, new XPathFilterParameterSpec(path));
			listTransform.add(transform);

			List<XPathType> xpaths = new ArrayList<XPathType>();
			xpaths.add(new XPathType(path, XPathType.Filter.INTERSECT));
			listTransform = Collections.synchronizedList(new ArrayList<Transform>());
			transform = sigFactory.newTransform(Transform.XPATH2, new XPathFilter2ParameterSpec(xpaths));
			listTransform.add(transform);

			List<String> prefix = Collections.synchronizedList(new ArrayList<String>());

			prefix.add("#default");

			param = new ExcC14NParameterSpec(prefix);
			transform = sigFactory.newTransform(CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS, param);
			listTransform.add(transform);

			PublicKey publicKey = cert.getPublicKey();

			// Create a Reference to the document content (a URI of "" filtered
			// by the XPath transforms) and the signing time property
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DIG_MT, null), listTransform, null, null);
			Reference refDate = sigFactory.newReference("#TimeSignature", sigFactory.newDigestMethod(DIG_MT, null));

			// Create the SignedInfo
			List<Reference> reflist = new ArrayList<Reference>();
			reflist.add(ref);
			reflist.add(refDate);

			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS, (C14NMethodParameterSpec) param), sigFactory.newSignatureMethod(SIG_MT, null), reflist);

			Element dateTimeStamp = doc.createElement("DateTimeStamp");

			// ------------------------------------//
			if (getDateSinging() != null && !"".equals(getDateSinging())) {
				dateTimeStamp.setTextContent(getDateSinging());
			} else {
				String dateToString = SignUtils.convertDateToString(new Date(), "DDMMYYYYHH24MISS");
				setDateSinging(dateToString);
				dateTimeStamp.setTextContent(dateToString);
			}
			// Create a DOMStructure containing the DateTimeStamp element
			DOMStructure domObject = new DOMStructure(dateTimeStamp);

			// Create a SignatureProperty containing the DOMStructure
			// and specifying an Id of TimeSignature
			SignatureProperty sigProperty = sigFactory.newSignatureProperty(Collections.singletonList(domObject), "signatureProperties", "TimeSignature");

			// Create a SignatureProperties containing the SignatureProperty
			SignatureProperties sigProperties = sigFactory.newSignatureProperties(Collections.singletonList(sigProperty), null);

			// Create an XMLObject containing the SignatureProperties
			XMLObject timeStampObj = sigFactory.newXMLObject(Collections.singletonList(sigProperties), null, null, null);

			// Create a KeyInfo and add the KeyValue to it
			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();

			List x509Content = new ArrayList();
			x509Content.add(cert.getSubjectX500Principal().getName());
			x509Content.add(cert);
			X509Data x509Data = keyInfoFactory.newX509Data(x509Content);

			KeyValue keyValue = keyInfoFactory.newKeyValue(publicKey);
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Arrays.asList(keyValue, x509Data));

			// Create a DOMSignContext specifying the RSA PrivateKey and
			// a reference to the Signature element's
			// parent node

			DOMSignContext dsc = new DOMSignContext(privateKey, sigParent);// select Node use to save sign
			// The Signature is appended as the last child of sigParent. Dereferencing is delegated
			// to XMLDSigRI as in the other overload.
			dsc.setURIDereferencer(new URIDereferencer() {
				@Override
				public Data dereference(URIReference uriReference, XMLCryptoContext context) throws URIReferenceException {
					XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM", new XMLDSigRI());
					Data data = fac.getURIDereferencer().dereference(uriReference, context);
					return data;
				}
			});
			// Create the XMLSignature (but don't sign it yet)
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo, Collections.singletonList(timeStampObj), "signatureProperties", null);

			// Marshal, generate, and sign the enveloped signature

			signature.sign(dsc);// Sign

			// output the resulting document
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.transform(new DOMSource(doc), new StreamResult(os));
			os.flush();

			return os.toByteArray();
		}
	}

	/**
	 * Returns the timestamp the next signature will carry, or null or empty if the next signing
	 * will generate one.
	 */
	public String getDateSinging() {
		return dateSinging;
	}

	/**
	 * Setting this before signing pins the DateTimeStamp text; it is used verbatim with no format
	 * check.
	 */
	public void setDateSinging(String dateSinging) {
		this.dateSinging = dateSinging;
	}

	/**
	 * Demo entry point that reads an XML file and a PKCS#12 keystore from fixed local paths. It
	 * takes the first key entry the same way KeyStoreBean does and writes the signed bytes to the
	 * same folder. Exceptions are only printed.
	 */
	public static void main(String[] args) {
		byte[] fileData = new byte[1024];
		PrivateKey privateKey = null;
		Certificate[] certChain = null;
		Certificate certificate = null;

		String filePath = "D:\\Projects\\ETAX\\chungtu.xml";

		try {
			fileData = FileUtils.readFileToByteArray(new File(filePath));

			KeyStore ks = KeyStore.getInstance("pkcs12");
			ks.load(new FileInputStream("D:\\Projects\\test-keystore-999.p12"), "KEYSTORE_PASSWORD".toCharArray());

			Enumeration aliasesEnum = ks.aliases();

			while (aliasesEnum.hasMoreElements()) {
				String alias = (String) aliasesEnum.nextElement();
				if (!ks.isKeyEntry(alias)) {
					continue;
				}

				certChain = ks.getCertificateChain(alias);
				certificate = ks.getCertificate(alias);

				privateKey = (PrivateKey) ks.getKey(alias, "KEYSTORE_PASSWORD".toCharArray());

				break;
			}

			XMLSigner xmlSigner = new XMLSigner();
			// This uses the root-placing overload, so every NDUNG_CTU element is signed and the
			// Signature lands under the root.
			byte[] fileDataSigned = xmlSigner.signXMLFileXPath(fileData, privateKey, certChain, "/CHUNGTU/NDUNG_CTU_NH/NDUNG_CTU");

			FileUtils.writeByteArrayToFile(new File("D:\\Projects\\ETAX\\Chungtu_signed_techOld.xml"), fileDataSigned);

			System.out.println("okie");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
