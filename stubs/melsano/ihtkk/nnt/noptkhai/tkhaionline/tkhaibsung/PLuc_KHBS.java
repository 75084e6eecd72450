// Stand-in for the tax portal's server-side class melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS
// (another program, not available): it renders the supplementary-declaration appendix (KHBS) as
// HTML. Called only by LapTKhaiOnlineBean.getPlucKHBSHTMLContent, which nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;

public class PLuc_KHBS {

	public String generatePLuc_KHBS_HTMLContent(HttpServletRequest request, LapTKhaiOnlineBean tkhaiBean) throws Exception {
		throw new UnsupportedOperationException("the KHBS appendix's HTML is rendered by the tax portal");
	}
}
