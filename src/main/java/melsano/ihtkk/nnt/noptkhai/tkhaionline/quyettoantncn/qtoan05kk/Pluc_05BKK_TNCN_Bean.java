/*
 * Keeps a detail Collection with four total strings in a mutable JavaBean. Apart from letter case,
 * the four totals share their names, minus the tong prefix, with the amount fields of
 * PLuc_05BKK_TNCN_Detail_Bean. The bean never adds up the rows, though: each total is whatever its
 * setter last received and is null until set.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk;

import java.util.Collection;

/**
 * Appendix 05-2/BK-TNCN (05BKK): the non-resident rows and their totals.
 */
public class Pluc_05BKK_TNCN_Bean {

	private String tongTNhapCThueTongSo_Pluc05BKK;
	private String tongThuNhapCThueLamCCuGThue_Pluc05BKK;
	private String tongThueTNCNDaKTru_Pluc05BKK;
	private String tongThueTNCNPhaiKTru_Pluc05BKK;
	/**
	 * Raw Collection: element types are unchecked, and the getter returns the same reference that
	 * was set, so changes made through it are shared.
	 */
	private Collection detailList_Pluc05BKK;

	public String getTongTNhapCThueTongSo_Pluc05BKK() {
		return tongTNhapCThueTongSo_Pluc05BKK;
	}

	public void setTongTNhapCThueTongSo_Pluc05BKK(String tongTNhapCThueTongSo_Pluc05BKK) {
		this.tongTNhapCThueTongSo_Pluc05BKK = tongTNhapCThueTongSo_Pluc05BKK;
	}

	public String getTongThuNhapCThueLamCCuGThue_Pluc05BKK() {
		return tongThuNhapCThueLamCCuGThue_Pluc05BKK;
	}

	public void setTongThuNhapCThueLamCCuGThue_Pluc05BKK(String tongThuNhapCThueLamCCuGThue_Pluc05BKK) {
		this.tongThuNhapCThueLamCCuGThue_Pluc05BKK = tongThuNhapCThueLamCCuGThue_Pluc05BKK;
	}

	public String getTongThueTNCNDaKTru_Pluc05BKK() {
		return tongThueTNCNDaKTru_Pluc05BKK;
	}

	public void setTongThueTNCNDaKTru_Pluc05BKK(String tongThueTNCNDaKTru_Pluc05BKK) {
		this.tongThueTNCNDaKTru_Pluc05BKK = tongThueTNCNDaKTru_Pluc05BKK;
	}

	public String getTongThueTNCNPhaiKTru_Pluc05BKK() {
		return tongThueTNCNPhaiKTru_Pluc05BKK;
	}

	public void setTongThueTNCNPhaiKTru_Pluc05BKK(String tongThueTNCNPhaiKTru_Pluc05BKK) {
		this.tongThueTNCNPhaiKTru_Pluc05BKK = tongThueTNCNPhaiKTru_Pluc05BKK;
	}

	public Collection getDetailList_Pluc05BKK() {
		return detailList_Pluc05BKK;
	}

	public void setDetailList_Pluc05BKK(Collection detailList_Pluc05BKK) {
		this.detailList_Pluc05BKK = detailList_Pluc05BKK;
	}
}
