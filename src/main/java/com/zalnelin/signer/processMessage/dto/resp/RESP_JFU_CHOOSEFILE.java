/*
 * Holds the two strings produced by a file choice, the dDangTKhai value and the full path of the
 * chosen file, set together by the constructor and read back through getters.
 */
package com.zalnelin.signer.processMessage.dto.resp;

public class RESP_JFU_CHOOSEFILE {
	private String dDangTKhai;
	private String fullPathFileName;
	public RESP_JFU_CHOOSEFILE(String dDangTKhai, String fullPathFileName) {
		super();
		this.dDangTKhai = dDangTKhai;
		this.fullPathFileName = fullPathFileName;
	}
	/**
	 * Each field is written as name:value followed by a comma, so the text ends with a trailing
	 * comma, and a null field prints as null.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
		.append("dDangTKhai:").append(dDangTKhai).append(",")
		.append("fullPathFileName:").append(fullPathFileName).append(",")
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
