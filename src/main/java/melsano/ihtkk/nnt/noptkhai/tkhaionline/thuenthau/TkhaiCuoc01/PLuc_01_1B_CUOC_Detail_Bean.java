/*
 * Carries one row's eleven String values in a mutable JavaBean. Each setter stores its argument
 * unchanged and each getter returns it. Nothing is parsed, trimmed or checked, and every field is
 * null until set.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

/**
 * One row of appendix 01-1B on freight (PhuLuc_01_1B_Cuoc_Import); amounts as formatted text.
 */
public class PLuc_01_1B_CUOC_Detail_Bean {
	/**
	 * The first six fields are free text. ngayHDon_pluc_01_1B is a String too, so no date format
	 * is enforced, and two rows' dates cannot be compared as dates without parsing.
	 */
	private String ctuVanChuyen_pluc_01_1B;
	private String soHDon_pluc_01_1B;
	private String ngayHDon_pluc_01_1B;
	private String cangDi_pluc_01_1B;
	private String cangDen_pluc_01_1B;
	private String ttinKhachHang_pluc_01_1B;
	/**
	 * This row never updates the totals held by PLuc_01_1B_CUOC_Bean; setting an amount here
	 * changes only this field.
	 */
	private String soChoHDoi_pluc_01_1B;
	/**
	 * soChoHDoiTTe_pluc_01_1B is stored apart from soChoHDoi_pluc_01_1B, and nothing here converts
	 * one into the other or keeps them in step.
	 */
	private String soChoHDoiTTe_pluc_01_1B;
	/**
	 * doanhThuQDoi, soThuePNop and soThueMGiam are likewise independent. No amount is computed
	 * from another, so a caller that changes one must update the rest itself.
	 */
	private String doanhThuQDoi_pluc_01_1B;
	private String soThuePNop_pluc_01_1B;
	private String soThueMGiam_pluc_01_1B;

	public String getCtuVanChuyen_pluc_01_1B() {
		return ctuVanChuyen_pluc_01_1B;
	}

	public void setCtuVanChuyen_pluc_01_1B(String ctuVanChuyen_pluc_01_1B) {
		this.ctuVanChuyen_pluc_01_1B = ctuVanChuyen_pluc_01_1B;
	}

	public String getSoHDon_pluc_01_1B() {
		return soHDon_pluc_01_1B;
	}

	public void setSoHDon_pluc_01_1B(String soHDon_pluc_01_1B) {
		this.soHDon_pluc_01_1B = soHDon_pluc_01_1B;
	}

	public String getNgayHDon_pluc_01_1B() {
		return ngayHDon_pluc_01_1B;
	}

	public void setNgayHDon_pluc_01_1B(String ngayHDon_pluc_01_1B) {
		this.ngayHDon_pluc_01_1B = ngayHDon_pluc_01_1B;
	}

	public String getCangDi_pluc_01_1B() {
		return cangDi_pluc_01_1B;
	}

	public void setCangDi_pluc_01_1B(String cangDi_pluc_01_1B) {
		this.cangDi_pluc_01_1B = cangDi_pluc_01_1B;
	}

	public String getCangDen_pluc_01_1B() {
		return cangDen_pluc_01_1B;
	}

	public void setCangDen_pluc_01_1B(String cangDen_pluc_01_1B) {
		this.cangDen_pluc_01_1B = cangDen_pluc_01_1B;
	}

	public String getTtinKhachHang_pluc_01_1B() {
		return ttinKhachHang_pluc_01_1B;
	}

	public void setTtinKhachHang_pluc_01_1B(String ttinKhachHang_pluc_01_1B) {
		this.ttinKhachHang_pluc_01_1B = ttinKhachHang_pluc_01_1B;
	}

	public String getSoChoHDoi_pluc_01_1B() {
		return soChoHDoi_pluc_01_1B;
	}

	public void setSoChoHDoi_pluc_01_1B(String soChoHDoi_pluc_01_1B) {
		this.soChoHDoi_pluc_01_1B = soChoHDoi_pluc_01_1B;
	}

	public String getSoChoHDoiTTe_pluc_01_1B() {
		return soChoHDoiTTe_pluc_01_1B;
	}

	public void setSoChoHDoiTTe_pluc_01_1B(String soChoHDoiTTe_pluc_01_1B) {
		this.soChoHDoiTTe_pluc_01_1B = soChoHDoiTTe_pluc_01_1B;
	}

	public String getDoanhThuQDoi_pluc_01_1B() {
		return doanhThuQDoi_pluc_01_1B;
	}

	public void setDoanhThuQDoi_pluc_01_1B(String doanhThuQDoi_pluc_01_1B) {
		this.doanhThuQDoi_pluc_01_1B = doanhThuQDoi_pluc_01_1B;
	}

	public String getSoThuePNop_pluc_01_1B() {
		return soThuePNop_pluc_01_1B;
	}

	public void setSoThuePNop_pluc_01_1B(String soThuePNop_pluc_01_1B) {
		this.soThuePNop_pluc_01_1B = soThuePNop_pluc_01_1B;
	}

	public String getSoThueMGiam_pluc_01_1B() {
		return soThueMGiam_pluc_01_1B;
	}

	public void setSoThueMGiam_pluc_01_1B(String soThueMGiam_pluc_01_1B) {
		this.soThueMGiam_pluc_01_1B = soThueMGiam_pluc_01_1B;
	}
}
