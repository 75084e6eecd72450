/*
 * Checks that an XML document carries at least one XMLDSig signature that both verifies and covers
 * the nodes chosen by an XPath expression. verifySignatureXML evaluates that XPath, then
 * unmarshals each ds:Signature with a KeyInfoKeySelector, which takes the public key from the
 * signature's own KeyInfo. It accepts the first signature that validates and whose references pass
 * signsData. signsData looks at the reference URI and its XPath Filter 2 transforms, and uses
 * containsAll to test whether the data nodes lie inside them. Every failure is thrown as an
 * IHTKKException with code IHTKK-0502.
 */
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
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.XPathFilter2ParameterSpec;
import javax.xml.crypto.dsig.spec.XPathType;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import melsano.ihtkk.common.IHTKKException;

/**
 * Checks the XML signatures (XMLDSig) of a declaration.
 */
public class XMLVerifier {

	/**
	 * The data at xPath_data must be there and at least one ds:Signature of the document must
	 * validate with the key of its own KeyInfo and sign that data. Whose key it is, is the tax
	 * server's check.
	 */
	public static void verifySignatureXML(Document doc, String xPath_data) throws Exception {
		NodeList data = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xPath_data, doc, XPathConstants.NODESET);
		if (data.getLength() == 0) {
			throw IHTKKException.createException("IHTKK-0502", "Không tìm thấy nội dung được ký: " + xPath_data);
		}
		// getElementsByTagNameNS walks the whole document in document order, so signatures are
		// tried from first to last wherever they sit.
		NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		for (int i = 0; i < nl.getLength(); i++) {
			// Each signature gets a fresh selector and context rooted at its own Signature
			// element, so its KeyInfo supplies the key and its "" reference resolves against doc.
			DOMValidateContext ctx = new DOMValidateContext(new KeyInfoKeySelector(), nl.item(i));
			XMLSignature signature = fac.unmarshalXMLSignature(ctx);
			// signsData runs only after validate returns true. A signature that fails validation
			// moves the loop on, but an exception from unmarshal or validate ends the whole check.
			if (signature.validate(ctx) && signsData(signature, doc, data)) {
				return;
			}
		}
		throw IHTKKException.createException("IHTKK-0502", "Không tìm thấy chữ ký điện tử hợp lệ");
	}

	/**
	 * Whether a reference of the signature covers every data node: a reference to this document
	 * ("") whose XPath Filter 2 intersect expressions each select the node or an ancestor of it.
	 */
	private static boolean signsData(XMLSignature signature, Document doc, NodeList data) throws Exception {
		for (Object r : signature.getSignedInfo().getReferences()) {
			Reference reference = (Reference) r;
			// Only the same-document URI "" can count. A "#id", external or null URI starts false
			// and stays false. A "" reference with no XPath Filter 2 transform covers the whole
			// document.
			boolean covers = "".equals(reference.getURI());
			for (Object t : reference.getTransforms()) {
				Transform transform = (Transform) t;
				if (transform.getParameterSpec() instanceof XPathFilter2ParameterSpec) {
					for (Object x : ((XPathFilter2ParameterSpec) transform.getParameterSpec()).getXPathList()) {
						XPathType filter = (XPathType) x;
						NodeList selected = (NodeList) XPathFactory.newInstance().newXPath().evaluate(filter.getExpression(), doc, XPathConstants.NODESET);
						// Because of &=, one failing filter keeps covers false. Every filter in
						// the list must be an intersect whose nodes contain all data nodes, so a
						// subtract or union filter disqualifies the reference.
						covers &= filter.getFilter() == XPathType.Filter.INTERSECT && containsAll(selected, data);
					}
				} else if (Transform.XPATH.equals(transform.getAlgorithm()) || Transform.XSLT.equals(transform.getAlgorithm())) {
					// A plain XPath or XSLT transform anywhere in the chain keeps the reference
					// from counting, whatever filters it also has.
					covers = false;
				}
			}
			if (covers) {
				return true;
			}
		}
		return false;
	}

	private static boolean containsAll(NodeList selected, NodeList data) {
		for (int d = 0; d < data.getLength(); d++) {
			boolean found = false;
			for (int s = 0; s < selected.getLength() && !found; s++) {
				// A data node counts as covered when it is the selected node itself or lies inside
				// it. Example: selecting the parent element covers each of its child elements.
				found = selected.item(s) == data.item(d) || (selected.item(s).compareDocumentPosition(data.item(d)) & Node.DOCUMENT_POSITION_CONTAINED_BY) != 0;
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/** The public key of the signature's KeyInfo: a KeyValue or the first X509 certificate. */
	private static class KeyInfoKeySelector extends KeySelector {
		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context) throws KeySelectorException {
			if (keyInfo != null) {
				for (Object o : keyInfo.getContent()) {
					PublicKey key = null;
					try {
						if (o instanceof KeyValue) {
							key = ((KeyValue) o).getPublicKey();
						} else if (o instanceof X509Data) {
							for (Object c : ((X509Data) o).getContent()) {
								if (c instanceof X509Certificate) {
									key = ((X509Certificate) c).getPublicKey();
									// Only the first certificate of an X509Data is used, and later
									// ones are ignored.
									break;
								}
							}
						}
					} catch (Exception ex) {
						throw new KeySelectorException(ex);
					}
					// The first KeyInfo entry that yields a key wins, so a KeyValue listed before
					// an X509Data takes precedence. A null or keyless KeyInfo reaches the
					// exception below.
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
