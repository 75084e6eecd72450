package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01;

import vn.com.zalnelin.ihtkk.core.nnt.annotation.IHTKKAccessorBeanConvert;

/**
 * Model chi tiết một dòng hóa đơn của phụ lục 01-1/GTGT
 */
public class PLuc_01_1_GTGT_Detail_Bean {
	
	/**
	 * Class constructor
	 */
	public PLuc_01_1_GTGT_Detail_Bean() {
		// Both amount fields start as "0" rather than null, so a new row already has a zero sales
		// value and zero tax. The other text fields stay null, except the form code and the code
		// field, which start as "".
		this.dsoBanChuaThue_01_1_GTGT = "0";
		this.thueGTGT_01_1_GTGT = "0";
	}
	
	// Ký hiệu hóa đơn
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "kyHieuHDon")
	private String kyhieuHDon_01_1_GTGT;
	
	// Ký hiệu mẫu hóa đơn
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "kyHieuMauHDon")
	private String mauHDon_01_1_GTGT = "";
	
	// Số hóa đơn
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "soHDon")
	private String soHDon_01_1_GTGT;
	/**
	 * Unlike its neighbours, this field has no IHTKKAccessorBeanConvert annotation, so it is set
	 * and read only through its own accessors.
	 */
	private String maHDon_01_1_GTGT = "";
	
	// Ngày phát hành
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "ngayPHanh")
	private String ngayPHanh_01_1_GTGT;	
	
	// Tên người mua
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tenNMUA")
	private String tenNMua_01_1_GTGT;
	
	// Mã số thuế người mua
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "mstNMUA")
	private String mstNMua_01_1_GTGT;
	
	// Mặt hàng
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "matHang")
	private String matHang_01_1_GTGT;
	
	// Doanh số bán chưa có thuế GTGT
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "dsoBanChuaThue")
	private String dsoBanChuaThue_01_1_GTGT;
	
	// Thuế GTGT
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "thueGTGT")
	private String thueGTGT_01_1_GTGT;	
	
	// Ghi chú
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "ghiChu")
	private String ghiChu_01_1_GTGT;
	
	// Số thứ tự
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "id", convertFromXML = "N")
	private int id = 1;
	/**
	 * This field also has no IHTKKAccessorBeanConvert annotation, unlike the invoice fields above.
	 */
	private String ctieuGroup_01_1_GTGT;
	
	/**
	 * Set kyhieuHDon_01_1_GTGT
	 */
	public void setKyhieuHDon_01_1_GTGT(String kyhieuHDon_01_1_GTGT) {
		this.kyhieuHDon_01_1_GTGT = kyhieuHDon_01_1_GTGT;
	}
	
	/**
	 * Get kyhieuHDon_01_1_GTGT
	 */
	public String getKyhieuHDon_01_1_GTGT() {
		return kyhieuHDon_01_1_GTGT;
	}
	
	/**
	 * Set soHDon_01_1_GTGT
	 */
	public void setSoHDon_01_1_GTGT(String soHDon_01_1_GTGT) {
		this.soHDon_01_1_GTGT = soHDon_01_1_GTGT;
	}
	
	/**
	 * Get soHDon_01_1_GTGT
	 */
	public String getSoHDon_01_1_GTGT() {
		return soHDon_01_1_GTGT;
	}
	
	/**
	 * Set ngayPHanh_01_1_GTGT
	 */
	public void setNgayPHanh_01_1_GTGT(String ngayPHanh_01_1_GTGT) {
		this.ngayPHanh_01_1_GTGT = ngayPHanh_01_1_GTGT;
	}
	
	/**
	 * Get ngayPHanh_01_1_GTGT
	 */
	public String getNgayPHanh_01_1_GTGT() {
		return ngayPHanh_01_1_GTGT;
	}
	
	/**
	 * Set tenNMua_01_1_GTGT
	 */
	public void setTenNMua_01_1_GTGT(String tenNMua_01_1_GTGT) {
		this.tenNMua_01_1_GTGT = tenNMua_01_1_GTGT;
	}
	
	/**
	 * Get tenNMua_01_1_GTGT
	 */
	public String getTenNMua_01_1_GTGT() {
		return tenNMua_01_1_GTGT;
	}
	
	/**
	 * Set mstNMua_01_1_GTGT
	 */
	public void setMstNMua_01_1_GTGT(String mstNMua_01_1_GTGT) {
		this.mstNMua_01_1_GTGT = mstNMua_01_1_GTGT;
	}
	
	/**
	 * Get mstNMua_01_1_GTGT
	 */
	public String getMstNMua_01_1_GTGT() {
		return mstNMua_01_1_GTGT;
	}
	
	/**
	 * Set matHang_01_1_GTGT
	 */
	public void setMatHang_01_1_GTGT(String matHang_01_1_GTGT) {
		this.matHang_01_1_GTGT = matHang_01_1_GTGT;
	}
	
	/**
	 * Get matHang_01_1_GTGT
	 */
	public String getMatHang_01_1_GTGT() {
		return matHang_01_1_GTGT;
	}
	
	/**
	 * Set dsoBanChuaThue_01_1_GTGT
	 */
	public void setDsoBanChuaThue_01_1_GTGT(String dsoBanChuaThue_01_1_GTGT) {
		// The amount is stored as given, with no parsing or check. Passing null or "" replaces the
		// "0" default set in the constructor.
		this.dsoBanChuaThue_01_1_GTGT = dsoBanChuaThue_01_1_GTGT;
	}
	
	/**
	 * Get dsoBanChuaThue_01_1_GTGT
	 */
	public String getDsoBanChuaThue_01_1_GTGT() {
		return dsoBanChuaThue_01_1_GTGT;
	}
	
	/**
	 * Set thueGTGT_01_1_GTGT
	 */
	public void setThueGTGT_01_1_GTGT(String thueGTGT_01_1_GTGT) {
		// As with the sales amount, any string is accepted, and null overwrites the "0" default.
		this.thueGTGT_01_1_GTGT = thueGTGT_01_1_GTGT;
	}
	
	/**
	 * Get thueGTGT_01_1_GTGT
	 */
	public String getThueGTGT_01_1_GTGT() {
		return thueGTGT_01_1_GTGT;
	}
	
	/**
	 * Set ghiChu_01_1_GTGT
	 */
	public void setGhiChu_01_1_GTGT(String ghiChu_01_1_GTGT) {
		this.ghiChu_01_1_GTGT = ghiChu_01_1_GTGT;
	}
	
	/**
	 * Get ghiChu_01_1_GTGT
	 */
	public String getGhiChu_01_1_GTGT() {
		return ghiChu_01_1_GTGT;
	}
	
	/**
	 * Set ctieuGroup_01_1_GTGT
	 */
	public void setCtieuGroup_01_1_GTGT(String ctieuGroup_01_1_GTGT) {
		this.ctieuGroup_01_1_GTGT = ctieuGroup_01_1_GTGT;
	}
	
	/**
	 * Get ctieuGroup_01_1_GTGT
	 */
	public String getCtieuGroup_01_1_GTGT() {
		return ctieuGroup_01_1_GTGT;
	}
	
	/**
	 * Set mauHDon_01_1_GTGT
	 */
	public void setMauHDon_01_1_GTGT(String mauHDon_01_1_GTGT) {
		this.mauHDon_01_1_GTGT = mauHDon_01_1_GTGT;
	}
	
	/**
	 * Get mauHDon_01_1_GTGT
	 */
	public String getMauHDon_01_1_GTGT() {
		return mauHDon_01_1_GTGT;
	}

	/**
	 * Set id
	 */
	public void setId(int id) {
		// There is no range check here. The field starts at 1, and its annotation sets
		// convertFromXML to "N".
		this.id = id;
	}
	
	/**
	 * Get id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Set maHDon_01_1_GTGT
	 */
	public void setMaHDon_01_1_GTGT(String maHDon_01_1_GTGT) {
		this.maHDon_01_1_GTGT = maHDon_01_1_GTGT;
	}
	
	/**
	 * Get maHDon_01_1_GTGT
	 */
	public String getMaHDon_01_1_GTGT() {
		return maHDon_01_1_GTGT;
	}
	

}
