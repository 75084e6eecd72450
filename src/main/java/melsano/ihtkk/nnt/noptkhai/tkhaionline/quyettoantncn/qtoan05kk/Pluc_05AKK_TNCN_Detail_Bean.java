/*
 * Stores one row's fifteen String values in a mutable JavaBean. Setters store the argument as
 * given and getters return it, with no parsing or checks, and every field is null until set. None
 * of the amounts is derived from another here; any relation among them, and the sums kept in
 * PLuc_05AKK_TNCN_Bean, must be maintained by the caller.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk;

/**
 * One employee row of appendix 05-1/BK-TNCN; amounts as shown ("1.234.567").
 */
public class Pluc_05AKK_TNCN_Detail_Bean {

	private String hoVaTen_Pluc05AKK;
	/**
	 * The name is spelled with a lower-case s, unlike maSoThue_Pluc05BKK. Because the getter is
	 * getMasoThue_Pluc05AKK, any lookup by bean property name must use masoThue_Pluc05AKK.
	 */
	private String masoThue_Pluc05AKK;
	private String soCMND_Pluc05AKK;
	/**
	 * uyQuyenQuyetToan_Pluc05AKK is text rather than a boolean, so any value the caller sets is
	 * kept and the bean attaches no meaning to it.
	 */
	private String uyQuyenQuyetToan_Pluc05AKK;
	/**
	 * The amount fields from here on hold text. Adding or comparing them needs a parse first, and
	 * an unset amount is null rather than zero.
	 */
	private String thuNhapCThueTongSo_Pluc05AKK;
	private String thuNhapCThueLamCCuGThue_Pluc05AKK;
	private String tienGTruGCanhTong_Pluc05AKK;
	private String gtruTuThien_Pluc05AKK;
	private String bhiemBBuoc_Pluc05AKK;
	/**
	 * thueTNhapTinhThue_Pluc05AKK is set on its own and is not computed from the fields above it.
	 */
	private String thueTNhapTinhThue_Pluc05AKK;
	/**
	 * thueTNCNDaKTru and thueTNCNPhaiKTru are independent fields, and the bean holds no difference
	 * between them.
	 */
	private String thueTNCNDaKTru_Pluc05AKK;
	private String thueTNCNPhaiKTru_Pluc05AKK;
	/**
	 * The last three fields are likewise separate values, each with its own setter, so setting one
	 * never changes another.
	 */
	private String soThuePNopTong_Pluc05AKK;
	private String soThueDaNopThua_Pluc05AKK;
	private String soThueCPhaiKhauTru_Pluc05AKK;

	public String getHoVaTen_Pluc05AKK() {
		return hoVaTen_Pluc05AKK;
	}

	public void setHoVaTen_Pluc05AKK(String hoVaTen_Pluc05AKK) {
		this.hoVaTen_Pluc05AKK = hoVaTen_Pluc05AKK;
	}

	public String getMasoThue_Pluc05AKK() {
		return masoThue_Pluc05AKK;
	}

	public void setMasoThue_Pluc05AKK(String masoThue_Pluc05AKK) {
		this.masoThue_Pluc05AKK = masoThue_Pluc05AKK;
	}

	public String getSoCMND_Pluc05AKK() {
		return soCMND_Pluc05AKK;
	}

	public void setSoCMND_Pluc05AKK(String soCMND_Pluc05AKK) {
		this.soCMND_Pluc05AKK = soCMND_Pluc05AKK;
	}

	public String getUyQuyenQuyetToan_Pluc05AKK() {
		return uyQuyenQuyetToan_Pluc05AKK;
	}

	public void setUyQuyenQuyetToan_Pluc05AKK(String uyQuyenQuyetToan_Pluc05AKK) {
		this.uyQuyenQuyetToan_Pluc05AKK = uyQuyenQuyetToan_Pluc05AKK;
	}

	public String getThuNhapCThueTongSo_Pluc05AKK() {
		return thuNhapCThueTongSo_Pluc05AKK;
	}

	public void setThuNhapCThueTongSo_Pluc05AKK(String thuNhapCThueTongSo_Pluc05AKK) {
		this.thuNhapCThueTongSo_Pluc05AKK = thuNhapCThueTongSo_Pluc05AKK;
	}

	public String getThuNhapCThueLamCCuGThue_Pluc05AKK() {
		return thuNhapCThueLamCCuGThue_Pluc05AKK;
	}

	public void setThuNhapCThueLamCCuGThue_Pluc05AKK(String thuNhapCThueLamCCuGThue_Pluc05AKK) {
		this.thuNhapCThueLamCCuGThue_Pluc05AKK = thuNhapCThueLamCCuGThue_Pluc05AKK;
	}

	public String getTienGTruGCanhTong_Pluc05AKK() {
		return tienGTruGCanhTong_Pluc05AKK;
	}

	public void setTienGTruGCanhTong_Pluc05AKK(String tienGTruGCanhTong_Pluc05AKK) {
		this.tienGTruGCanhTong_Pluc05AKK = tienGTruGCanhTong_Pluc05AKK;
	}

	public String getGtruTuThien_Pluc05AKK() {
		return gtruTuThien_Pluc05AKK;
	}

	public void setGtruTuThien_Pluc05AKK(String gtruTuThien_Pluc05AKK) {
		this.gtruTuThien_Pluc05AKK = gtruTuThien_Pluc05AKK;
	}

	public String getBhiemBBuoc_Pluc05AKK() {
		return bhiemBBuoc_Pluc05AKK;
	}

	public void setBhiemBBuoc_Pluc05AKK(String bhiemBBuoc_Pluc05AKK) {
		this.bhiemBBuoc_Pluc05AKK = bhiemBBuoc_Pluc05AKK;
	}

	public String getThueTNhapTinhThue_Pluc05AKK() {
		return thueTNhapTinhThue_Pluc05AKK;
	}

	public void setThueTNhapTinhThue_Pluc05AKK(String thueTNhapTinhThue_Pluc05AKK) {
		this.thueTNhapTinhThue_Pluc05AKK = thueTNhapTinhThue_Pluc05AKK;
	}

	public String getThueTNCNDaKTru_Pluc05AKK() {
		return thueTNCNDaKTru_Pluc05AKK;
	}

	public void setThueTNCNDaKTru_Pluc05AKK(String thueTNCNDaKTru_Pluc05AKK) {
		this.thueTNCNDaKTru_Pluc05AKK = thueTNCNDaKTru_Pluc05AKK;
	}

	public String getThueTNCNPhaiKTru_Pluc05AKK() {
		return thueTNCNPhaiKTru_Pluc05AKK;
	}

	public void setThueTNCNPhaiKTru_Pluc05AKK(String thueTNCNPhaiKTru_Pluc05AKK) {
		this.thueTNCNPhaiKTru_Pluc05AKK = thueTNCNPhaiKTru_Pluc05AKK;
	}

	public String getSoThuePNopTong_Pluc05AKK() {
		return soThuePNopTong_Pluc05AKK;
	}

	public void setSoThuePNopTong_Pluc05AKK(String soThuePNopTong_Pluc05AKK) {
		this.soThuePNopTong_Pluc05AKK = soThuePNopTong_Pluc05AKK;
	}

	public String getSoThueDaNopThua_Pluc05AKK() {
		return soThueDaNopThua_Pluc05AKK;
	}

	public void setSoThueDaNopThua_Pluc05AKK(String soThueDaNopThua_Pluc05AKK) {
		this.soThueDaNopThua_Pluc05AKK = soThueDaNopThua_Pluc05AKK;
	}

	public String getSoThueCPhaiKhauTru_Pluc05AKK() {
		return soThueCPhaiKhauTru_Pluc05AKK;
	}

	public void setSoThueCPhaiKhauTru_Pluc05AKK(String soThueCPhaiKhauTru_Pluc05AKK) {
		this.soThueCPhaiKhauTru_Pluc05AKK = soThueCPhaiKhauTru_Pluc05AKK;
	}
}
