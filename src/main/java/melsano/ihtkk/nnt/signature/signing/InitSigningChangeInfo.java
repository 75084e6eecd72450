package melsano.ihtkk.nnt.signature.signing;

/**
 * InitSigning for changing a certificate's registration (tkhaionline/ChangeInfoCert): it also
 * gives the validity dates of the chosen certificate.
 */
public class InitSigningChangeInfo extends InitSigning {

	/** NotAfter of the certificate, as text. */
	public String getExpriedDate() throws Exception {
		// Both getters only delegate to the base class, so any failure there passes straight to
		// the caller as an Exception.
		return getNgayHHan();
	}

	/** NotBefore of the certificate, as text. */
	public String getStartedDate() throws Exception {
		return getNgayHLuc();
	}
}
