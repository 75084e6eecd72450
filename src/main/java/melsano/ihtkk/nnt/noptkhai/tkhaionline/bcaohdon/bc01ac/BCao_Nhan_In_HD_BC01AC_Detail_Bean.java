/*
 * Keeps one line's twelve text values in a mutable JavaBean. Each private field is written only by
 * its setter and read back unchanged by its getter, with no parsing, trimming or checks. Every
 * field starts as null and stays null until its setter is called, so reading an unset line gives
 * null rather than an empty string.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bc01ac;

/**
 * One printing-order line of the BC01/AC report.
 */
public class BCao_Nhan_In_HD_BC01AC_Detail_Bean {

	/**
	 * All values, including the numbers and the date, are kept as String. Leading zeros and the
	 * caller's own text format survive, but nothing here can sum or compare them as numbers.
	 */
	private String maSoThueDViDatIn;
	private String tenDViDatIn;
	private String diaChiDViDatIn;
	private String soHDongDatIn;
	private String ngayHDongDatIn;
	private String maHDon;
	private String tenHDon;
	private String mauHDon;
	private String kyHieu;
	/**
	 * tuSo, denSo and soLuong are set independently, and the bean never checks any one of them
	 * against the others.
	 */
	private String tuSo;
	private String denSo;
	private String soLuong;

	public String getMaSoThueDViDatIn() {
		return maSoThueDViDatIn;
	}

	public void setMaSoThueDViDatIn(String maSoThueDViDatIn) {
		this.maSoThueDViDatIn = maSoThueDViDatIn;
	}

	public String getTenDViDatIn() {
		return tenDViDatIn;
	}

	public void setTenDViDatIn(String tenDViDatIn) {
		this.tenDViDatIn = tenDViDatIn;
	}

	public String getDiaChiDViDatIn() {
		return diaChiDViDatIn;
	}

	public void setDiaChiDViDatIn(String diaChiDViDatIn) {
		this.diaChiDViDatIn = diaChiDViDatIn;
	}

	public String getSoHDongDatIn() {
		return soHDongDatIn;
	}

	public void setSoHDongDatIn(String soHDongDatIn) {
		this.soHDongDatIn = soHDongDatIn;
	}

	public String getNgayHDongDatIn() {
		return ngayHDongDatIn;
	}

	public void setNgayHDongDatIn(String ngayHDongDatIn) {
		this.ngayHDongDatIn = ngayHDongDatIn;
	}

	public String getMaHDon() {
		return maHDon;
	}

	public void setMaHDon(String maHDon) {
		this.maHDon = maHDon;
	}

	public String getTenHDon() {
		return tenHDon;
	}

	public void setTenHDon(String tenHDon) {
		this.tenHDon = tenHDon;
	}

	public String getMauHDon() {
		return mauHDon;
	}

	public void setMauHDon(String mauHDon) {
		this.mauHDon = mauHDon;
	}

	public String getKyHieu() {
		return kyHieu;
	}

	public void setKyHieu(String kyHieu) {
		this.kyHieu = kyHieu;
	}

	public String getTuSo() {
		return tuSo;
	}

	public void setTuSo(String tuSo) {
		this.tuSo = tuSo;
	}

	public String getDenSo() {
		return denSo;
	}

	public void setDenSo(String denSo) {
		this.denSo = denSo;
	}

	public String getSoLuong() {
		return soLuong;
	}

	public void setSoLuong(String soLuong) {
		this.soLuong = soLuong;
	}
}
