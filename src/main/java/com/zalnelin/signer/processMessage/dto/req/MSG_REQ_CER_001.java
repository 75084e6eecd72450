/*
 * Holds the string inputs of a sign request: the base64 input, a serial number, the
 * checkCertSerial, checkTin and tinValid values, the signing date and time zone, an optional
 * pincode and the PKCS#11 library name list. Nothing is parsed or validated here, so the processor
 * interprets every value.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * Sign message
 * 
 */
public class MSG_REQ_CER_001 extends MessageRequest {
    /**
     * Stays null when the eight-argument constructor is used.
     */
    private String pincode;
    private String base64Input;
    private String serialNumber;
    private String checkCertSerial;
    private String checkTin;
    private String tinValid;
    private String dateSigning;
    private String timezoneSigning;
    private String pkcs11LibraryNameList;

    /**
     * Sets neither pincode nor the inherited messageCode and tin; those stay null unless their
     * setters are called afterwards.
     */
    public MSG_REQ_CER_001(String base64Input, String serialNumber, String checkCertSerial, String checkTin, String tinValid, String dateSigning, String timezoneSigning, String pkcs11LibraryNameList) {
        this.base64Input = base64Input;
        this.serialNumber = serialNumber;
        this.checkCertSerial = checkCertSerial;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
        this.dateSigning = dateSigning;
        this.timezoneSigning = timezoneSigning;
        // Has the same effect as the direct assignment in the other constructor, since the setter
        // only assigns.
        this.setPkcs11LibraryNameList(pkcs11LibraryNameList);
    }

    /**
     * Same as the constructor above plus a leading pincode. The two overloads are told apart only
     * by argument count, so a call with eight strings leaves pincode null and a call with nine
     * treats the first string as the pincode.
     */
    public MSG_REQ_CER_001(String pincode, String base64Input, String serialNumber, String checkCertSerial, String checkTin, String tinValid, String dateSigning, String timezoneSigning, String pkcs11LibraryNameList) {
        this.pincode = pincode;
        this.base64Input = base64Input;
        this.serialNumber = serialNumber;
        this.checkCertSerial = checkCertSerial;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
        this.dateSigning = dateSigning;
        this.timezoneSigning = timezoneSigning;
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }

    /**
     * Returns null unless the nine-argument constructor or setPincode supplied a value.
     */
    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getPkcs11LibraryNameList() {
        return pkcs11LibraryNameList;
    }

    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }

}
