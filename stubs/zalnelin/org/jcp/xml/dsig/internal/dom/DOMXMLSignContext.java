// Stand-in for the maker's forked XML-signature provider class
// zalnelin.org.jcp.xml.dsig.internal.dom.DOMXMLSignContext (not available); used only by
// XMLSignerOnline, which nothing calls. The id attributes and namespace prefixes are kept by
// javax.xml.crypto.dom.DOMCryptoContext.
package zalnelin.org.jcp.xml.dsig.internal.dom;

import javax.xml.crypto.dom.DOMCryptoContext;

import org.w3c.dom.Node;

public class DOMXMLSignContext extends DOMCryptoContext {
	private final Node parent;

	public DOMXMLSignContext(Node parent) {
		this.parent = parent;
	}
}
