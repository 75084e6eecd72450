// Stand-in for the tax portal's server-side bean melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Detail_Bean
// (another program, not available): one adjusted line of the KHBS appendix, in group "1" or "2".
// Read by LapTKhaiOnlineBean.generateTKhaiBSungPDFContent.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

public class PLuc_KHBS_Detail_Bean {

	private String ctieuGroup;
	private String tenCTieuDChinh;

	public String getCtieuGroup() {
		return ctieuGroup;
	}

	public String getTenCTieuDChinh() {
		return tenCTieuDChinh;
	}
}
