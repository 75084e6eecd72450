/*
 * Holds one row of appendix 01-2/GTGT as ten text fields that are set and read through plain
 * getters and setters, with no checks or conversion. Amounts, rate and tax are kept as formatted
 * strings, so any parsing or normalising is left to the code that reads them.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt02;

/**
 * @ Phieu yeu cau Phu luc 01-2/GTGT.
 *
 */
public class PLuc_01_2_GTGT_Detail_Bean {
	
	/**
	 * Text fields start as the empty string, so a row that is never filled in returns "" from its
	 * getters rather than null.
	 */
	private String kyHieuHDon_01_2_GTGT = "";
	private String soHDon_01_2_GTGT = "";
	private String ngayPHanh_01_2_GTGT = "";
	private String tenNBan_01_2_GTGT = "";
	private String mstNBan_01_2_GTGT = "";
	private String matHang_01_2_GTGT = "";
	/**
	 * The amount fields default to "0", so an untouched row reads as zero, not as empty.
	 */
	private String dsoMuaChuaThue_01_2_GTGT = "0";
	/**
	 * The default rate uses a comma as the decimal separator. The barcode code in this package
	 * turns this form into a dot, so "0,00" becomes "0.00%".
	 */
	private String thueSuat_01_2_GTGT = "0,00";
	/**
	 * The tax amount defaults to "0", like the purchase amount above.
	 */
	private String thueGTGT_01_2_GTGT = "0";
	private String ghiChu_01_2_GTGT = "";
	
	public void setKyHieuHDon_01_2_GTGT(String kyHieuHDon_01_2_GTGT) {
		this.kyHieuHDon_01_2_GTGT = kyHieuHDon_01_2_GTGT;
	}
	public String getKyHieuHDon_01_2_GTGT() {
		return kyHieuHDon_01_2_GTGT;
	}
	public void setSoHDon_01_2_GTGT(String soHDon_01_2_GTGT) {
		this.soHDon_01_2_GTGT = soHDon_01_2_GTGT;
	}
	public String getSoHDon_01_2_GTGT() {
		return soHDon_01_2_GTGT;
	}
	public void setNgayPHanh_01_2_GTGT(String ngayPHanh_01_2_GTGT) {
		this.ngayPHanh_01_2_GTGT = ngayPHanh_01_2_GTGT;
	}
	public String getNgayPHanh_01_2_GTGT() {
		return ngayPHanh_01_2_GTGT;
	}
	public void setTenNBan_01_2_GTGT(String tenNBan_01_2_GTGT) {
		this.tenNBan_01_2_GTGT = tenNBan_01_2_GTGT;
	}
	public String getTenNBan_01_2_GTGT() {
		return tenNBan_01_2_GTGT;
	}
	public void setMstNBan_01_2_GTGT(String mstNBan_01_2_GTGT) {
		this.mstNBan_01_2_GTGT = mstNBan_01_2_GTGT;
	}
	public String getMstNBan_01_2_GTGT() {
		return mstNBan_01_2_GTGT;
	}
	public void setMatHang_01_2_GTGT(String matHang_01_2_GTGT) {
		this.matHang_01_2_GTGT = matHang_01_2_GTGT;
	}
	public String getMatHang_01_2_GTGT() {
		return matHang_01_2_GTGT;
	}
	public void setDsoMuaChuaThue_01_2_GTGT(String dsoMuaChuaThue_01_2_GTGT) {
		this.dsoMuaChuaThue_01_2_GTGT = dsoMuaChuaThue_01_2_GTGT;
	}
	public String getDsoMuaChuaThue_01_2_GTGT() {
		return dsoMuaChuaThue_01_2_GTGT;
	}
	public void setThueSuat_01_2_GTGT(String thueSuat_01_2_GTGT) {
		this.thueSuat_01_2_GTGT = thueSuat_01_2_GTGT;
	}
	public String getThueSuat_01_2_GTGT() {
		return thueSuat_01_2_GTGT;
	}
	public void setThueGTGT_01_2_GTGT(String thueGTGT_01_2_GTGT) {
		this.thueGTGT_01_2_GTGT = thueGTGT_01_2_GTGT;
	}
	public String getThueGTGT_01_2_GTGT() {
		return thueGTGT_01_2_GTGT;
	}
	public void setGhiChu_01_2_GTGT(String ghiChu_01_2_GTGT) {
		this.ghiChu_01_2_GTGT = ghiChu_01_2_GTGT;
	}
	public String getGhiChu_01_2_GTGT() {
		return ghiChu_01_2_GTGT;
	}
	
}
