/*
 * Holds thirteen string inputs for signing a file. These include two file names, two xPath
 * strings, the certificate serial and tin check values, the PKCS#11 library list and loaiHoSo. All
 * are set together by one constructor and exposed through getters and setters.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * JFileUpload
 * Sign file
 * 
 */
public class MSG_REQ_JFU_SIGN extends MessageRequest {
	/**
	 * Shadows the tin of MessageRequest. Because getTin and setTin are overridden to use this
	 * field, the base class field is never written through this class and stays null, while code
	 * calling getTin on this request sees this value.
	 */
	private String tin;
	private String fileName;
	private String dateSinging;
	private String timezoneSigning;
	private String selectedUploadFileName;
	private String checkCertSerialNumber;
	private String activeCertSerialNumber;
	private String checkTin;
	private String tinValid;
	private String xPath_data;
	private String xPath_sign;
	private String pkcs11LibraryNameList;
	private String loaiHoSo;
	
	/**
	 * Sets every field of this class but not the inherited messageCode, which stays null unless
	 * setMessageCode is called. All thirteen parameters are String, so arguments must follow the
	 * declared order.
	 */
	public MSG_REQ_JFU_SIGN(String tin, String fileName, String dateSigning, String timezoneSigning,
			String selectedUploadFileName, String checkCertSerialNumber, String activeCertSerialNumber,
			String checkTin, String tinValid, String xPath_data, String xPath_sign, String pkcs11LibraryNameList,
			String loaiHoSo) {
		this.tin = tin;
		this.fileName = fileName;
		// The dateSigning argument is stored in dateSinging and read back through getDateSinging.
		this.dateSinging = dateSigning;
		this.timezoneSigning = timezoneSigning;
		this.selectedUploadFileName = selectedUploadFileName;
		this.checkCertSerialNumber = checkCertSerialNumber;
		this.activeCertSerialNumber = activeCertSerialNumber;
		this.checkTin = checkTin;
		this.tinValid = tinValid;
		this.xPath_data = xPath_data;
		this.xPath_sign = xPath_sign;
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
		// Using the setter here has the same effect as a direct assignment.
		this.setLoaiHoSo(loaiHoSo);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTimezoneSigning() {
		return timezoneSigning;
	}

	public void setTimezoneSigning(String timezoneSigning) {
		this.timezoneSigning = timezoneSigning;
	}

	public String getSelectedUploadFileName() {
		return selectedUploadFileName;
	}

	public void setSelectedUploadFileName(String selectedUploadFileName) {
		this.selectedUploadFileName = selectedUploadFileName;
	}

	public String getCheckCertSerialNumber() {
		return checkCertSerialNumber;
	}

	public void setCheckCertSerialNumber(String checkCertSerialNumber) {
		this.checkCertSerialNumber = checkCertSerialNumber;
	}

	public String getActiveCertSerialNumber() {
		return activeCertSerialNumber;
	}

	public void setActiveCertSerialNumber(String activeCertSerialNumber) {
		this.activeCertSerialNumber = activeCertSerialNumber;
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

	public String getxPath_data() {
		return xPath_data;
	}

	public void setxPath_data(String xPath_data) {
		this.xPath_data = xPath_data;
	}

	public String getxPath_sign() {
		return xPath_sign;
	}

	public void setxPath_sign(String xPath_sign) {
		this.xPath_sign = xPath_sign;
	}

	public String getPkcs11LibraryNameList() {
		return pkcs11LibraryNameList;
	}

	public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
	}

	/**
	 * Overridden so the value comes from this class's own tin field rather than the one in
	 * MessageRequest.
	 */
	@Override
	public String getTin() {
		return tin;
	}

	@Override
	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getDateSinging() {
		return dateSinging;
	}

	public void setDateSinging(String dateSinging) {
		this.dateSinging = dateSinging;
	}

	public String getLoaiHoSo() {
		return loaiHoSo;
	}

	public void setLoaiHoSo(String loaiHoSo) {
		this.loaiHoSo = loaiHoSo;
	}
	
	
}
