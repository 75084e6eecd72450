/*
 * Carries an appendix's detail Collection together with eleven total strings in a mutable
 * JavaBean. Each total shares its name, minus the tong prefix, with a field of
 * Pluc_05AKK_TNCN_Detail_Bean, but the bean never sums the rows. Every total is exactly what its
 * setter last received, and changing detailList_Pluc05AKK leaves the totals untouched. All fields
 * start null, so an unset total reads as null rather than zero.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk;

import java.util.Collection;

/**
 * Appendix 05-1/BK-TNCN (05AKK): the resident employees' rows and their totals.
 */
public class PLuc_05AKK_TNCN_Bean {

	/**
	 * Totals are text, so a caller that needs arithmetic must parse them first and format the
	 * result back before setting it.
	 */
	private String tongThuNhapCThueTongSo_Pluc05AKK;
	private String tongThuNhapCThueLamCCuGThue_Pluc05AKK;
	private String tongTienGTruGCanhTong_Pluc05AKK;
	private String tongGtruTuThien_Pluc05AKK;
	/**
	 * The matching row field is bhiemBBuoc_Pluc05AKK; this is the one pair whose names differ in
	 * letter case as well as by the prefix.
	 */
	private String tongBHiemBBuoc_Pluc05AKK;
	private String tongThueTNhapTinhThue_Pluc05AKK;
	private String tongThueTNCNDaKTru_Pluc05AKK;
	private String tongThueTNCNPhaiKTru_Pluc05AKK;
	/**
	 * tongSoThuePNopTong, tongSoThueDaNopThua and tongSoThueCPhaiKhauTru are kept apart, and the
	 * bean does not derive any one of them from the other two.
	 */
	private String tongSoThuePNopTong_Pluc05AKK;
	private String tongSoThueDaNopThua_Pluc05AKK;
	private String tongSoThueCPhaiKhauTru_Pluc05AKK;
	/**
	 * Raw Collection with no element type, so nothing stops rows of another class from being
	 * stored. The getter returns the very reference that was set, and edits made through it are
	 * visible to every holder of this bean.
	 */
	private Collection detailList_Pluc05AKK;

	public String getTongThuNhapCThueTongSo_Pluc05AKK() {
		return tongThuNhapCThueTongSo_Pluc05AKK;
	}

	public void setTongThuNhapCThueTongSo_Pluc05AKK(String tongThuNhapCThueTongSo_Pluc05AKK) {
		this.tongThuNhapCThueTongSo_Pluc05AKK = tongThuNhapCThueTongSo_Pluc05AKK;
	}

	public String getTongThuNhapCThueLamCCuGThue_Pluc05AKK() {
		return tongThuNhapCThueLamCCuGThue_Pluc05AKK;
	}

	public void setTongThuNhapCThueLamCCuGThue_Pluc05AKK(String tongThuNhapCThueLamCCuGThue_Pluc05AKK) {
		this.tongThuNhapCThueLamCCuGThue_Pluc05AKK = tongThuNhapCThueLamCCuGThue_Pluc05AKK;
	}

	public String getTongTienGTruGCanhTong_Pluc05AKK() {
		return tongTienGTruGCanhTong_Pluc05AKK;
	}

	public void setTongTienGTruGCanhTong_Pluc05AKK(String tongTienGTruGCanhTong_Pluc05AKK) {
		this.tongTienGTruGCanhTong_Pluc05AKK = tongTienGTruGCanhTong_Pluc05AKK;
	}

	public String getTongGtruTuThien_Pluc05AKK() {
		return tongGtruTuThien_Pluc05AKK;
	}

	public void setTongGtruTuThien_Pluc05AKK(String tongGtruTuThien_Pluc05AKK) {
		this.tongGtruTuThien_Pluc05AKK = tongGtruTuThien_Pluc05AKK;
	}

	public String getTongBHiemBBuoc_Pluc05AKK() {
		return tongBHiemBBuoc_Pluc05AKK;
	}

	public void setTongBHiemBBuoc_Pluc05AKK(String tongBHiemBBuoc_Pluc05AKK) {
		this.tongBHiemBBuoc_Pluc05AKK = tongBHiemBBuoc_Pluc05AKK;
	}

	public String getTongThueTNhapTinhThue_Pluc05AKK() {
		return tongThueTNhapTinhThue_Pluc05AKK;
	}

	public void setTongThueTNhapTinhThue_Pluc05AKK(String tongThueTNhapTinhThue_Pluc05AKK) {
		this.tongThueTNhapTinhThue_Pluc05AKK = tongThueTNhapTinhThue_Pluc05AKK;
	}

	public String getTongThueTNCNDaKTru_Pluc05AKK() {
		return tongThueTNCNDaKTru_Pluc05AKK;
	}

	public void setTongThueTNCNDaKTru_Pluc05AKK(String tongThueTNCNDaKTru_Pluc05AKK) {
		this.tongThueTNCNDaKTru_Pluc05AKK = tongThueTNCNDaKTru_Pluc05AKK;
	}

	public String getTongThueTNCNPhaiKTru_Pluc05AKK() {
		return tongThueTNCNPhaiKTru_Pluc05AKK;
	}

	public void setTongThueTNCNPhaiKTru_Pluc05AKK(String tongThueTNCNPhaiKTru_Pluc05AKK) {
		this.tongThueTNCNPhaiKTru_Pluc05AKK = tongThueTNCNPhaiKTru_Pluc05AKK;
	}

	public String getTongSoThuePNopTong_Pluc05AKK() {
		return tongSoThuePNopTong_Pluc05AKK;
	}

	public void setTongSoThuePNopTong_Pluc05AKK(String tongSoThuePNopTong_Pluc05AKK) {
		this.tongSoThuePNopTong_Pluc05AKK = tongSoThuePNopTong_Pluc05AKK;
	}

	public String getTongSoThueDaNopThua_Pluc05AKK() {
		return tongSoThueDaNopThua_Pluc05AKK;
	}

	public void setTongSoThueDaNopThua_Pluc05AKK(String tongSoThueDaNopThua_Pluc05AKK) {
		this.tongSoThueDaNopThua_Pluc05AKK = tongSoThueDaNopThua_Pluc05AKK;
	}

	public String getTongSoThueCPhaiKhauTru_Pluc05AKK() {
		return tongSoThueCPhaiKhauTru_Pluc05AKK;
	}

	public void setTongSoThueCPhaiKhauTru_Pluc05AKK(String tongSoThueCPhaiKhauTru_Pluc05AKK) {
		this.tongSoThueCPhaiKhauTru_Pluc05AKK = tongSoThueCPhaiKhauTru_Pluc05AKK;
	}

	public Collection getDetailList_Pluc05AKK() {
		return detailList_Pluc05AKK;
	}

	public void setDetailList_Pluc05AKK(Collection detailList_Pluc05AKK) {
		this.detailList_Pluc05AKK = detailList_Pluc05AKK;
	}
}
