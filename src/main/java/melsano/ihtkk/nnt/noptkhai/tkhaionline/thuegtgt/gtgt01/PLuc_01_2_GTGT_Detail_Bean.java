/*
 * Holds one detail row as mutable String fields plus an int id, read and written only through
 * getters and setters that store or return the value unchanged. Most fields carry an
 * IHTKKAccessorBeanConvert annotation whose variableNamesAndTypes entry differs from the field
 * name, for example kyHieuHDon for kyHieuHDon_01_2_GTGT. Code driven by that annotation therefore
 * sees the annotated name, not the Java field name. No setter validates or converts its argument,
 * so null or non-numeric text is stored exactly as given.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01;

import vn.com.zalnelin.ihtkk.core.nnt.annotation.IHTKKAccessorBeanConvert;

public class PLuc_01_2_GTGT_Detail_Bean {
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "kyHieuHDon" })
	private String kyHieuHDon_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "soHDon" })
	private String soHDon_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "ngayPHanh" })
	private String ngayPHanh_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "tenNBAN" })
	private String tenNBan_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "mstNBAN" })
	private String mstNBan_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "matHang" })
	private String matHang_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "dsoMuaChuaThue" })
	private String dsoMuaChuaThue_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "thueSuat" })
	private String thueSuat_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "thueGTGT" })
	private String thueGTGT_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "ghiChu" })
	private String ghiChu_01_2_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "kyHieuMauHDon" })
	private String mauHDon_01_2_GTGT = "";
	/**
	 * Among the annotated fields, only id is marked convertFromXML = "N", and it is an int rather
	 * than a String; a new row reports 1 until setId is called.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "id" }, convertFromXML = "N")
	private int id = 1;

	/**
	 * Has no annotation, so it sits outside the mapping the annotation describes; it starts empty,
	 * not null.
	 */
	private String maHDon_01_2_GTGT = "";

	/**
	 * The three amount fields start as the text 0 so that a fresh row returns 0 for them, while
	 * fields such as soHDon_01_2_GTGT stay null until they are set.
	 */
	public PLuc_01_2_GTGT_Detail_Bean() {
		this.dsoMuaChuaThue_01_2_GTGT = "0";
		this.thueSuat_01_2_GTGT = "0";
		this.thueGTGT_01_2_GTGT = "0";
	}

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

	/**
	 * Amounts are kept as text, so a caller needing a number must parse it; passing null here
	 * replaces the 0 default with null.
	 */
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

	/**
	 * Declared between the accessors, with no annotation and no initial value, so getCtieuGroup
	 * returns null until setCtieuGroup is called.
	 */
	private String ctieuGroup;

	public void setCtieuGroup(String ctieuGroup) {
		this.ctieuGroup = ctieuGroup;
	}

	public String getCtieuGroup() {
		return ctieuGroup;
	}

	public void setMauHDon_01_2_GTGT(String mauHDon_01_2_GTGT) {
		this.mauHDon_01_2_GTGT = mauHDon_01_2_GTGT;
	}

	public String getMauHDon_01_2_GTGT() {
		return mauHDon_01_2_GTGT;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMaHDon_01_2_GTGT(String maHDon_01_2_GTGT) {
		this.maHDon_01_2_GTGT = maHDon_01_2_GTGT;
	}

	public String getMaHDon_01_2_GTGT() {
		return maHDon_01_2_GTGT;
	}
}
