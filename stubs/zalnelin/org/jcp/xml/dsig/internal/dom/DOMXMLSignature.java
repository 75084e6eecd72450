// Stand-in for the maker's forked XML-signature provider class
// zalnelin.org.jcp.xml.dsig.internal.dom.DOMXMLSignature (not available): its two-step signing
// (initSign gives the bytes to sign, postSign puts the signature value in) exists only in that
// fork. Used only by XMLSignerOnline, which nothing calls; both steps fail here.
package zalnelin.org.jcp.xml.dsig.internal.dom;

public class DOMXMLSignature {

	public byte[] initSign(DOMXMLSignContext signContext) {
		throw new UnsupportedOperationException("two-step XML signing needs the maker's forked XML-signature provider");
	}

	public void postSign(byte[] signatureValue) {
		throw new UnsupportedOperationException("two-step XML signing needs the maker's forked XML-signature provider");
	}
}
