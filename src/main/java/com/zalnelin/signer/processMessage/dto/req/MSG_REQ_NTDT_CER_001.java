/*
 * Stores nine String values for one request of this kind, among them a Base64 input, a serial
 * number, the signing date and timezone, a sign path and a PKCS#11 library name list. The
 * constructor fills all nine at once, and the plain getters and setters read or replace them one
 * at a time. No value is parsed, checked or defaulted, so nulls pass straight through.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

public class MSG_REQ_NTDT_CER_001 extends MessageRequest{
    private String base64Input;
    private String serialNumber;
    private String checkCertSerial;
    private String checkTin;
    private String tinValid;
    private String dateSigning;
    private String timezoneSigning;
    private String signPath;
    private String pkcs11LibraryNameList;
    /**
     * All nine parameters are Strings, so a call that swaps two of them, such as serialNumber and
     * checkCertSerial, compiles without error. Keep the argument order matched to this list.
     */
    public MSG_REQ_NTDT_CER_001(String base64Input, String serialNumber, String checkCertSerial, String checkTin,
            String tinValid, String dateSigning, String timezoneSigning, String signPath, String pkcs11LibraryNameList) {
        // This is an explicit call to the no-argument MessageRequest constructor, the same one
        // Java would insert implicitly.
        super();
        this.base64Input = base64Input;
        this.serialNumber = serialNumber;
        this.checkCertSerial = checkCertSerial;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
        this.dateSigning = dateSigning;
        this.timezoneSigning = timezoneSigning;
        this.signPath = signPath;
        // Unlike the other fields, this one is assigned through its public setter, so any subclass
        // override of setPkcs11LibraryNameList would run during construction.
        this.setPkcs11LibraryNameList(pkcs11LibraryNameList);
    }
    public String getBase64Input() {
        return base64Input;
    }
    public void setBase64Input(String base64Input) {
        this.base64Input = base64Input;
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
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getSignPath() {
        return signPath;
    }
    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }
    public String getPkcs11LibraryNameList() {
        return pkcs11LibraryNameList;
    }
    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }
}
