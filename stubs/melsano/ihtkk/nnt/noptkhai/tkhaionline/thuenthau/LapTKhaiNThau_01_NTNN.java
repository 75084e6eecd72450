// Stand-in for the tax portal's server-side class melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.LapTKhaiNThau_01_NTNN
// (another program, not available): it renders declaration 01/NTNN as HTML on the portal. Called
// only by TKhaiNThau_01_NTNN_Bean.getTkhaiHTMLContent, which nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau;

import javax.servlet.http.HttpServletRequest;

public class LapTKhaiNThau_01_NTNN {

	public String generateTKhaiNThau_01_NTNNHTMLContent(HttpServletRequest request, TKhaiNThau_01_NTNN_Bean bean) throws Exception {
		throw new UnsupportedOperationException("the declaration's HTML is rendered by the tax portal");
	}
}
