// Stand-in for the tax portal's server-side class melsano.ihtkk.core.NNTBean (another program, not
// available): the signed-in taxpayer kept in the portal's session. Used only by the online
// declaration beans' PDF/barcode builders, which nothing in this program calls.
package melsano.ihtkk.core;

public class NNTBean {

	private String finaStartDate;

	/** Start of the taxpayer's financial year, as the portal keeps it. */
	public String getFinaStartDate() {
		return finaStartDate;
	}
}
