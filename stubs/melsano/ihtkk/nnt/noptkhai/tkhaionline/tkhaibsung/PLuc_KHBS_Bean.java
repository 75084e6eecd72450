// Stand-in for the tax portal's server-side bean melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Bean
// (another program, not available): the supplementary-declaration appendix (KHBS), its explanation
// and its adjusted lines. Read by LapTKhaiOnlineBean.generateTKhaiBSungPDFContent.
package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

import java.util.Collection;

public class PLuc_KHBS_Bean {

	private String ndGiaiThich;
	private Collection detailList;

	public String getNdGiaiThich() {
		return ndGiaiThich;
	}

	public Collection getDetailList() {
		return detailList;
	}
}
