// Stand-in for the tax portal's server-side class melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05.LapTKhaiTNDN_05
// (another program, not available): it renders declaration TNDN 05 as HTML on the portal.
// Called only by TKhaiThueTNDN_05_Bean.getTkhaiHTMLContent, which nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05;

import javax.servlet.http.HttpServletRequest;

public class LapTKhaiTNDN_05 {

	public String generateTKhaiChinhHTMLContent(HttpServletRequest request, TKhaiThueTNDN_05_Bean bean) throws Exception {
		throw new UnsupportedOperationException("the declaration's HTML is rendered by the tax portal");
	}
}
