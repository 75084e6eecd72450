/*
 * Stores one row's 22 String cells in a mutable JavaBean whose getters and setters pass values
 * through untouched. Nothing parses the cells, so numbers keep whatever text form the caller
 * supplied, and every cell is null until set. No field is derived from another: the bean neither
 * computes a count from a pair of bounds nor checks the _DKy, _TrongKy and _TonCKy groups against
 * each other, so keeping them consistent is the caller's job.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

/**
 * One invoice line of the BC26/AC report, the 22 cells of a data-file row in order.
 */
public class BCaoSDungHDonTT153_Detail_Bean {

	/**
	 * The first four cells are plain text with no length or format check.
	 */
	private String maHDon;
	private String tenHDon;
	private String khieuMauHDon;
	private String khieuHDon;
	/**
	 * In the _DKy group, tongSo_DKy is stored separately from tuSo_DKy and denSo_DKy, so it is not
	 * recomputed when either of them changes.
	 */
	private String tongSo_DKy;
	private String tuSo_DKy;
	private String denSo_DKy;
	/**
	 * The _MuaTrongKy pair has only a tuSo and a denSo field; there is no count field for it in
	 * this bean.
	 */
	private String tuSo_MuaTrongKy;
	private String denSo_MuaTrongKy;
	private String tuSo_SdungTrongKy;
	private String denSo_SdungTrongKy;
	/**
	 * cong_SdungTrongKy sits beside the tuSo/denSo pair above and soDaSDung_TrongKy below, but
	 * none of the three is filled from the others.
	 */
	private String cong_SdungTrongKy;
	private String soDaSDung_TrongKy;
	/**
	 * Each of the Xoa, Mat and Huy groups has a soLuong field and a so field, written through
	 * separate setters. The bean keeps both exactly as the caller wrote them, so a blank
	 * soXoa_TrongKy next to a non-blank soLuongXoa_TrongKy is stored as is.
	 */
	private String soLuongXoa_TrongKy;
	private String soXoa_TrongKy;
	private String soLuongMat_TrongKy;
	private String soMat_TrongKy;
	private String soLuongHuy_TrongKy;
	private String soHuy_TrongKy;
	/**
	 * The _TonCKy group ends the row; its tuSo, denSo and soLuong are again independent values.
	 */
	private String tuSo_TonCKy;
	private String denSo_TonCKy;
	private String soLuong_TonCKy;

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

	public String getKhieuMauHDon() {
		return khieuMauHDon;
	}

	public void setKhieuMauHDon(String khieuMauHDon) {
		this.khieuMauHDon = khieuMauHDon;
	}

	public String getKhieuHDon() {
		return khieuHDon;
	}

	public void setKhieuHDon(String khieuHDon) {
		this.khieuHDon = khieuHDon;
	}

	public String getTongSo_DKy() {
		return tongSo_DKy;
	}

	public void setTongSo_DKy(String tongSo_DKy) {
		this.tongSo_DKy = tongSo_DKy;
	}

	public String getTuSo_DKy() {
		return tuSo_DKy;
	}

	public void setTuSo_DKy(String tuSo_DKy) {
		this.tuSo_DKy = tuSo_DKy;
	}

	public String getDenSo_DKy() {
		return denSo_DKy;
	}

	public void setDenSo_DKy(String denSo_DKy) {
		this.denSo_DKy = denSo_DKy;
	}

	public String getTuSo_MuaTrongKy() {
		return tuSo_MuaTrongKy;
	}

	public void setTuSo_MuaTrongKy(String tuSo_MuaTrongKy) {
		this.tuSo_MuaTrongKy = tuSo_MuaTrongKy;
	}

	public String getDenSo_MuaTrongKy() {
		return denSo_MuaTrongKy;
	}

	public void setDenSo_MuaTrongKy(String denSo_MuaTrongKy) {
		this.denSo_MuaTrongKy = denSo_MuaTrongKy;
	}

	public String getTuSo_SdungTrongKy() {
		return tuSo_SdungTrongKy;
	}

	public void setTuSo_SdungTrongKy(String tuSo_SdungTrongKy) {
		this.tuSo_SdungTrongKy = tuSo_SdungTrongKy;
	}

	public String getDenSo_SdungTrongKy() {
		return denSo_SdungTrongKy;
	}

	public void setDenSo_SdungTrongKy(String denSo_SdungTrongKy) {
		this.denSo_SdungTrongKy = denSo_SdungTrongKy;
	}

	public String getCong_SdungTrongKy() {
		return cong_SdungTrongKy;
	}

	public void setCong_SdungTrongKy(String cong_SdungTrongKy) {
		this.cong_SdungTrongKy = cong_SdungTrongKy;
	}

	public String getSoDaSDung_TrongKy() {
		return soDaSDung_TrongKy;
	}

	public void setSoDaSDung_TrongKy(String soDaSDung_TrongKy) {
		this.soDaSDung_TrongKy = soDaSDung_TrongKy;
	}

	public String getSoLuongXoa_TrongKy() {
		return soLuongXoa_TrongKy;
	}

	public void setSoLuongXoa_TrongKy(String soLuongXoa_TrongKy) {
		this.soLuongXoa_TrongKy = soLuongXoa_TrongKy;
	}

	public String getSoXoa_TrongKy() {
		return soXoa_TrongKy;
	}

	public void setSoXoa_TrongKy(String soXoa_TrongKy) {
		this.soXoa_TrongKy = soXoa_TrongKy;
	}

	public String getSoLuongMat_TrongKy() {
		return soLuongMat_TrongKy;
	}

	public void setSoLuongMat_TrongKy(String soLuongMat_TrongKy) {
		this.soLuongMat_TrongKy = soLuongMat_TrongKy;
	}

	public String getSoMat_TrongKy() {
		return soMat_TrongKy;
	}

	public void setSoMat_TrongKy(String soMat_TrongKy) {
		this.soMat_TrongKy = soMat_TrongKy;
	}

	public String getSoLuongHuy_TrongKy() {
		return soLuongHuy_TrongKy;
	}

	public void setSoLuongHuy_TrongKy(String soLuongHuy_TrongKy) {
		this.soLuongHuy_TrongKy = soLuongHuy_TrongKy;
	}

	public String getSoHuy_TrongKy() {
		return soHuy_TrongKy;
	}

	public void setSoHuy_TrongKy(String soHuy_TrongKy) {
		this.soHuy_TrongKy = soHuy_TrongKy;
	}

	public String getTuSo_TonCKy() {
		return tuSo_TonCKy;
	}

	public void setTuSo_TonCKy(String tuSo_TonCKy) {
		this.tuSo_TonCKy = tuSo_TonCKy;
	}

	public String getDenSo_TonCKy() {
		return denSo_TonCKy;
	}

	public void setDenSo_TonCKy(String denSo_TonCKy) {
		this.denSo_TonCKy = denSo_TonCKy;
	}

	public String getSoLuong_TonCKy() {
		return soLuong_TonCKy;
	}

	public void setSoLuong_TonCKy(String soLuong_TonCKy) {
		this.soLuong_TonCKy = soLuong_TonCKy;
	}
}
