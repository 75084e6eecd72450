/*
 * Holds the string inputs of a check request. It has the same checkCertSerial, checkTin, tinValid,
 * signing date, time zone and PKCS#11 library list fields as MSG_REQ_CER_001, but not its pincode,
 * base64Input or serialNumber.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * Check value with NTDT
 * 
 */
public class MSG_REQ_CER_CHECK_NTDT extends MessageRequest {

	private String checkCertSerial;
	private String checkTin;
	private String tinValid;
	private String dateSigning;
	private String timezoneSigning;
	private String pkcs11LibraryNameList;

	/**
	 * Sets all six fields but not the inherited messageCode or tin, which stay null unless the
	 * caller sets them. All arguments are String, so their order must follow the parameter list.
	 */
	public MSG_REQ_CER_CHECK_NTDT(String checkCertSerial, String checkTin, String tinValid, String dateSigning,
			String timezoneSigning, String pkcs11LibraryNameList) {
		this.checkCertSerial = checkCertSerial;
		this.checkTin = checkTin;
		this.tinValid = tinValid;
		this.dateSigning = dateSigning;
		this.timezoneSigning = timezoneSigning;
		// The setter and a direct assignment have the same effect here.
		this.setPkcs11LibraryNameList(pkcs11LibraryNameList);
	}

	public String getCheckCertSerial() {
		return checkCertSerial;
	}

	public void setCheckCertSerial(String checkCertSerial) {
		this.checkCertSerial = checkCertSerial;
	}

	public String getCheckTin() {
		return checkTin;
	}

	public void setCheckTin(String checkTin) {
		this.checkTin = checkTin;
	}

	public String getTinValid() {
		return tinValid;
	}

	public void setTinValid(String tinValid) {
		this.tinValid = tinValid;
	}

	public String getDateSigning() {
		return dateSigning;
	}

	public void setDateSigning(String dateSigning) {
		this.dateSigning = dateSigning;
	}

	public String getTimezoneSigning() {
		return timezoneSigning;
	}

	public void setTimezoneSigning(String timezoneSigning) {
		this.timezoneSigning = timezoneSigning;
	}

	public String getPkcs11LibraryNameList() {
		return pkcs11LibraryNameList;
	}

	public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
	}

}
