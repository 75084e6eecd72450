/*
 * Has the same ten string fields, constructor order and accessors as RESP_JFU_UPLOADFILE and is
 * kept as a separate type. It is a plain holder: nothing is checked, and values are stored exactly
 * as they are passed in.
 */
package com.zalnelin.signer.processMessage.dto.resp;

public class RESP_JFU_UPLOADFILE_PLUC {
	private String tin;
	private String maTKhai;
	private String maTKhaiHTKK;
	private String loaiTKhai;
	private String kyKKhai;
	private String kieuKy;
	private String tinDLT;
	private String maCQTNoiNop;
	private String dDangTKhai;
	private String fullPathFileName;
	/**
	 * Every parameter is a String, so the argument order tin, maTKhai, maTKhaiHTKK, loaiTKhai,
	 * kyKKhai, kieuKy, tinDLT, maCQTNoiNop, dDangTKhai, fullPathFileName is enforced only by the
	 * callers.
	 */
	public RESP_JFU_UPLOADFILE_PLUC(String tin, String maTKhai, String maTKhaiHTKK, String loaiTKhai, String kyKKhai,
			String kieuKy, String tinDLT, String maCQTNoiNop, String dDangTKhai, String fullPathFileName) {
		super();
		this.tin = tin;
		this.maTKhai = maTKhai;
		this.maTKhaiHTKK = maTKhaiHTKK;
		this.loaiTKhai = loaiTKhai;
		this.kyKKhai = kyKKhai;
		this.kieuKy = kieuKy;
		this.tinDLT = tinDLT;
		this.maCQTNoiNop = maCQTNoiNop;
		this.dDangTKhai = dDangTKhai;
		this.fullPathFileName = fullPathFileName;
	}
	public String getTin() {
		return tin;
	}
	public void setTin(String tin) {
		this.tin = tin;
	}
	public String getMaTKhai() {
		return maTKhai;
	}
	public void setMaTKhai(String maTKhai) {
		this.maTKhai = maTKhai;
	}
	public String getMaTKhaiHTKK() {
		return maTKhaiHTKK;
	}
	public void setMaTKhaiHTKK(String maTKhaiHTKK) {
		this.maTKhaiHTKK = maTKhaiHTKK;
	}
	public String getLoaiTKhai() {
		return loaiTKhai;
	}
	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}
	public String getKyKKhai() {
		return kyKKhai;
	}
	public void setKyKKhai(String kyKKhai) {
		this.kyKKhai = kyKKhai;
	}
	public String getKieuKy() {
		return kieuKy;
	}
	public void setKieuKy(String kieuKy) {
		this.kieuKy = kieuKy;
	}
	public String getTinDLT() {
		return tinDLT;
	}
	public void setTinDLT(String tinDLT) {
		this.tinDLT = tinDLT;
	}
	public String getMaCQTNoiNop() {
		return maCQTNoiNop;
	}
	public void setMaCQTNoiNop(String maCQTNoiNop) {
		this.maCQTNoiNop = maCQTNoiNop;
	}
	@Override
	public String toString() {
		// Like its counterpart, this lists eight fields, labels kieuKy as kieuky and leaves out
		// dDangTKhai and fullPathFileName. Log lines built from it therefore cannot tell two files
		// with identical metadata apart.
		return new StringBuilder()
		.append("tin:").append(tin).append(",")
		.append("kieuky:").append(kieuKy).append(",")
		.append("kyKKhai:").append(kyKKhai).append(",")
		.append("loaiTKhai:").append(loaiTKhai).append(",")
		.append("maCQTNoiNop:").append(maCQTNoiNop).append(",")
		.append("maTKhai:").append(maTKhai).append(",")
		.append("maTKhaiHTKK:").append(maTKhaiHTKK).append(",")
		.append("tinDLT:").append(tinDLT).append(",")
		.toString();
	}
	public String getdDangTKhai() {
		return dDangTKhai;
	}
	public void setdDangTKhai(String dDangTKhai) {
		this.dDangTKhai = dDangTKhai;
	}
	public String getFullPathFileName() {
		return fullPathFileName;
	}
	public void setFullPathFileName(String fullPathFileName) {
		this.fullPathFileName = fullPathFileName;
	}
}
