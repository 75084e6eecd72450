// Stand-in for the tax portal's server-side class melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.LapBCaoSDungHDon
// (another program, not available): it renders the invoice-use report as HTML on the portal.
// Called only by BCaoSDungHDonBean.getTkhaiHTMLContent, which nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon;

import javax.servlet.http.HttpServletRequest;

public class LapBCaoSDungHDon {

	public String generateBCaoSDungHDonHTMLContent(HttpServletRequest request, BCaoSDungHDonBean bean) throws Exception {
		throw new UnsupportedOperationException("the report's HTML is rendered by the tax portal");
	}
}
