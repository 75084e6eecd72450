package melsano.ihtkk.common.signature.xmlsignature;

import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import melsano.ihtkk.common.IHTKKException;

/**
 * Checks the XML signatures (XMLDSig) of a declaration.
 */
public class XMLVerifier {

	/**
	 * The data at xPath_data must be there and at least one ds:Signature of the document must
	 * validate with the key of its own KeyInfo.
	 */
	public static void verifySignatureXML(Document doc, String xPath_data) throws Exception {
		// xPath_data only has to select something; its nodes are not compared with what any
		// signature references.
		NodeList data = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xPath_data, doc, XPathConstants.NODESET);
		if (data.getLength() == 0) {
			throw IHTKKException.createException("IHTKK-0502", "Không tìm thấy nội dung được ký: " + xPath_data);
		}
		NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		// Signatures are tried in document order. The first that validates ends the check, so
		// other invalid signatures do not fail it.
		for (int i = 0; i < nl.getLength(); i++) {
			// The key comes from the signature's own KeyInfo; nothing here checks the certificate
			// chain.
			DOMValidateContext ctx = new DOMValidateContext(new KeyInfoKeySelector(), nl.item(i));
			// validate throws, rather than returning false, when no key is found. An unmarshal
			// error also throws, and either one ends the loop.
			if (fac.unmarshalXMLSignature(ctx).validate(ctx)) {
				return;
			}
		}
		throw IHTKKException.createException("IHTKK-0502", "Không tìm thấy chữ ký điện tử hợp lệ");
	}

	/** The public key of the signature's KeyInfo: a KeyValue or the first X509 certificate. */
	private static class KeyInfoKeySelector extends KeySelector {
		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context) throws KeySelectorException {
			// purpose and method are not consulted; the same key is returned for any algorithm.
			if (keyInfo != null) {
				// Entries are read in order, and the first KeyValue or X509Data that yields a key
				// wins.
				for (Object o : keyInfo.getContent()) {
					PublicKey key = null;
					try {
						if (o instanceof KeyValue) {
							key = ((KeyValue) o).getPublicKey();
						} else if (o instanceof X509Data) {
							for (Object c : ((X509Data) o).getContent()) {
								if (c instanceof X509Certificate) {
									key = ((X509Certificate) c).getPublicKey();
									// Only the first certificate in an X509Data is used.
									break;
								}
							}
						}
					} catch (Exception ex) {
						throw new KeySelectorException(ex);
					}
					if (key != null) {
						final Key found = key;
						return new KeySelectorResult() {
							public Key getKey() {
								return found;
							}
						};
					}
				}
			}
			throw new KeySelectorException("Không tìm thấy khóa công khai trong chữ ký");
		}
	}
}
