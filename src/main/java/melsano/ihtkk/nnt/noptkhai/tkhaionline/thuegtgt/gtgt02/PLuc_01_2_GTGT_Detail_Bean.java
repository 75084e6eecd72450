/*
 * Holds one detail row as String fields plus an int id, exposed through getters and setters that
 * store and return values unchanged. Unlike the gtgt01 bean of the same name, every String field
 * here has an initializer, so no getter returns null unless a setter stored null, and there is no
 * ctieuGroup field. Three annotation names also differ from gtgt01: kHieuHDon, gtriMuaChuaThue and
 * kHieuMauHDon. Rows from the two packages therefore do not share the same annotated names.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt02;

import vn.com.zalnelin.ihtkk.core.nnt.annotation.IHTKKAccessorBeanConvert;

public class PLuc_01_2_GTGT_Detail_Bean
{
	/**
	 * The annotated name kHieuHDon differs from the field name, and the accessors use the field
	 * name with its _0 suffix.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "kHieuHDon" })
	private String kyHieuHDon_01_2_GTGT_0 = "";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "soHDon" })
	private String soHDon_01_2_GTGT_0 = "";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "ngayPHanh" })
	private String ngayPHanh_01_2_GTGT_0 = "";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "tenNBAN" })
	private String tenNBan_01_2_GTGT_0 = "";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "mstNBAN" })
	private String mstNBan_01_2_GTGT_0 = "";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "matHang" })
	private String matHang_01_2_GTGT_0 = "";
	/**
	 * The field name begins with dso, but the annotated name is gtriMuaChuaThue; it defaults to
	 * the text 0, as do the two tax fields below it.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "gtriMuaChuaThue" })
	private String dsoMuaChuaThue_01_2_GTGT_0 = "0";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "thueSuat" })
	private String thueSuat_01_2_GTGT_0 = "0";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "thueGTGT" })
	private String thueGTGT_01_2_GTGT_0 = "0";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "ghiChu" })
	private String ghiChu_01_2_GTGT_0 = "";

	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "kHieuMauHDon" })
	private String mauHDon_01_2_GTGT_0 = "";
	/**
	 * Only field marked convertFromXML = "N"; it starts at 1.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = { "id" }, convertFromXML = "N")
	private int id = 1;

	/**
	 * Has no annotation and starts as an empty string.
	 */
	private String maHDon_01_2_GTGT_0 = "";

	public void setKyHieuHDon_01_2_GTGT_0(String kyHieuHDon_01_2_GTGT_0) {
		this.kyHieuHDon_01_2_GTGT_0 = kyHieuHDon_01_2_GTGT_0;
	}

	public String getKyHieuHDon_01_2_GTGT_0() {
		return kyHieuHDon_01_2_GTGT_0;
	}

	public void setSoHDon_01_2_GTGT_0(String soHDon_01_2_GTGT_0) {
		this.soHDon_01_2_GTGT_0 = soHDon_01_2_GTGT_0;
	}

	public String getSoHDon_01_2_GTGT_0() {
		return soHDon_01_2_GTGT_0;
	}

	public void setNgayPHanh_01_2_GTGT_0(String ngayPHanh_01_2_GTGT_0) {
		this.ngayPHanh_01_2_GTGT_0 = ngayPHanh_01_2_GTGT_0;
	}

	public String getNgayPHanh_01_2_GTGT_0() {
		return ngayPHanh_01_2_GTGT_0;
	}

	public void setTenNBan_01_2_GTGT_0(String tenNBan_01_2_GTGT_0) {
		this.tenNBan_01_2_GTGT_0 = tenNBan_01_2_GTGT_0;
	}

	public String getTenNBan_01_2_GTGT_0() {
		return tenNBan_01_2_GTGT_0;
	}

	public void setMstNBan_01_2_GTGT_0(String mstNBan_01_2_GTGT_0) {
		this.mstNBan_01_2_GTGT_0 = mstNBan_01_2_GTGT_0;
	}

	public String getMstNBan_01_2_GTGT_0() {
		return mstNBan_01_2_GTGT_0;
	}

	public void setMatHang_01_2_GTGT_0(String matHang_01_2_GTGT_0) {
		this.matHang_01_2_GTGT_0 = matHang_01_2_GTGT_0;
	}

	public String getMatHang_01_2_GTGT_0() {
		return matHang_01_2_GTGT_0;
	}

	/**
	 * No parsing or range check happens here, so a non-numeric string is kept as is.
	 */
	public void setDsoMuaChuaThue_01_2_GTGT_0(String dsoMuaChuaThue_01_2_GTGT_0) {
		this.dsoMuaChuaThue_01_2_GTGT_0 = dsoMuaChuaThue_01_2_GTGT_0;
	}

	public String getDsoMuaChuaThue_01_2_GTGT_0() {
		return dsoMuaChuaThue_01_2_GTGT_0;
	}

	public void setThueSuat_01_2_GTGT_0(String thueSuat_01_2_GTGT_0) {
		this.thueSuat_01_2_GTGT_0 = thueSuat_01_2_GTGT_0;
	}

	public String getThueSuat_01_2_GTGT_0() {
		return thueSuat_01_2_GTGT_0;
	}

	public void setThueGTGT_01_2_GTGT_0(String thueGTGT_01_2_GTGT_0) {
		this.thueGTGT_01_2_GTGT_0 = thueGTGT_01_2_GTGT_0;
	}

	public String getThueGTGT_01_2_GTGT_0() {
		return thueGTGT_01_2_GTGT_0;
	}

	public void setGhiChu_01_2_GTGT_0(String ghiChu_01_2_GTGT_0) {
		this.ghiChu_01_2_GTGT_0 = ghiChu_01_2_GTGT_0;
	}

	public String getGhiChu_01_2_GTGT_0() {
		return ghiChu_01_2_GTGT_0;
	}

	public void setMauHDon_01_2_GTGT_0(String mauHDon_01_2_GTGT_0) {
		this.mauHDon_01_2_GTGT_0 = mauHDon_01_2_GTGT_0;
	}

	public String getMauHDon_01_2_GTGT_0() {
		return mauHDon_01_2_GTGT_0;
	}

	/**
	 * id is a primitive int, so unlike the String fields it can never be null, and setId accepts
	 * any int, including zero and negative values.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMaHDon_01_2_GTGT_0(String maHDon_01_2_GTGT_0) {
		this.maHDon_01_2_GTGT_0 = maHDon_01_2_GTGT_0;
	}

	public String getMaHDon_01_2_GTGT_0() {
		return maHDon_01_2_GTGT_0;
	}
}
