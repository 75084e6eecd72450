/*
 * Holds a detail Collection and five total strings in a mutable JavaBean. The totals are stored as
 * set and never recomputed from the rows, so replacing detailList leaves them as they were. Every
 * field is null until its setter runs.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

import java.util.Collection;

/**
 * Appendix 01-1B on freight: its rows and totals, filled by PhuLuc_01_1B_Cuoc_Import.
 */
public class PLuc_01_1B_CUOC_Bean {
	/**
	 * Raw Collection, so any element type is accepted; getDetailList returns the same reference
	 * that setDetailList stored.
	 */
	private Collection detailList;
	/**
	 * Each _1B total is text, so a caller must parse it before any arithmetic.
	 */
	private String tongSoChoDoi_1B;
	private String tongSoChoDoiTTe_1B;
	private String tongDThuQuyDoi_1B;
	private String tongThuePNop_1B;
	private String tongThueDeNghiMGiam_1B;

	public Collection getDetailList() {
		return detailList;
	}

	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}

	public String getTongSoChoDoi_1B() {
		return tongSoChoDoi_1B;
	}

	public void setTongSoChoDoi_1B(String tongSoChoDoi_1B) {
		this.tongSoChoDoi_1B = tongSoChoDoi_1B;
	}

	public String getTongSoChoDoiTTe_1B() {
		return tongSoChoDoiTTe_1B;
	}

	public void setTongSoChoDoiTTe_1B(String tongSoChoDoiTTe_1B) {
		this.tongSoChoDoiTTe_1B = tongSoChoDoiTTe_1B;
	}

	public String getTongDThuQuyDoi_1B() {
		return tongDThuQuyDoi_1B;
	}

	public void setTongDThuQuyDoi_1B(String tongDThuQuyDoi_1B) {
		this.tongDThuQuyDoi_1B = tongDThuQuyDoi_1B;
	}

	public String getTongThuePNop_1B() {
		return tongThuePNop_1B;
	}

	public void setTongThuePNop_1B(String tongThuePNop_1B) {
		this.tongThuePNop_1B = tongThuePNop_1B;
	}

	public String getTongThueDeNghiMGiam_1B() {
		return tongThueDeNghiMGiam_1B;
	}

	public void setTongThueDeNghiMGiam_1B(String tongThueDeNghiMGiam_1B) {
		this.tongThueDeNghiMGiam_1B = tongThueDeNghiMGiam_1B;
	}
}
