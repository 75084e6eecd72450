/*
 * Stores eleven String values for one request of this kind. They cover the same kinds of input as
 * MSG_REQ_NTDT_CER_001, except that its single sign path becomes a subCode and two separate sign
 * paths, gdtSignPath and bankSignPath. The class does not extend MSG_REQ_NTDT_CER_001; both extend
 * MessageRequest directly, so the shared fields are declared twice and a change to one class is
 * not inherited by the other. The constructor fills all values, and plain getters and setters
 * expose them with no checks.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

public class MSG_REQ_NTDT_CER_002 extends MessageRequest{
    private String base64Input;
    private String serialNumber;
    private String checkCertSerial;
    private String checkTin;
    private String tinValid;
    private String dateSigning;
    private String timezoneSigning;
    private String subCode;
    private String gdtSignPath;
    private String bankSignPath;
    private String pkcs11LibraryNameList;
    /**
     * The parameter order puts gdtSignPath before bankSignPath, while their accessors below appear
     * in the opposite order. Since all eleven parameters are Strings, a swapped argument compiles
     * silently.
     */
    public MSG_REQ_NTDT_CER_002(String base64Input, String serialNumber, String checkCertSerial, String checkTin,
            String tinValid, String dateSigning, String timezoneSigning, String subCode, String gdtSignPath, String bankSignPath, String pkcs11LibraryNameList) {
        // This explicit no-argument super call is equivalent to the one Java adds implicitly.
        super();
        this.base64Input = base64Input;
        this.serialNumber = serialNumber;
        this.checkCertSerial = checkCertSerial;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
        this.dateSigning = dateSigning;
        this.timezoneSigning = timezoneSigning;
        this.subCode = subCode;
        this.gdtSignPath = gdtSignPath;
        this.bankSignPath = bankSignPath;
        // This field is assigned through its public setter rather than directly, so a subclass
        // override of setPkcs11LibraryNameList would run while the object is still being built.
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
    public String getBankSignPath() {
        return bankSignPath;
    }
    public void setBankSignPath(String bankSignPath) {
        this.bankSignPath = bankSignPath;
    }
    public String getGdtSignPath() {
        return gdtSignPath;
    }
    public void setGdtSignPath(String gdtSignPath) {
        this.gdtSignPath = gdtSignPath;
    }
    public String getSubCode() {
        return subCode;
    }
    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
    public String getPkcs11LibraryNameList() {
        return pkcs11LibraryNameList;
    }
    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }
    
}
