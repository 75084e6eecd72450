/*
 * Holds the string inputs of a sign-all request: checkCertSerialNumber, activeCertSerialNumber,
 * the PKCS#11 library name list, the signing date and time zone, and the checkTin and tinValid
 * values. One constructor fills the request completely but without a message code. The other gives
 * an empty request that carries only the code.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * Sign all
 * 
 */
public class MSG_REQ_CER_002 extends MessageRequest {

    private String checkCertSerialNumber;
    private String activeCertSerialNumber;
    private String pkcs11LibraryNameList;
    /**
     * Both the fields and their accessors use dateSinging and timezoneSinging, unlike the
     * dateSigning and timezoneSigning names in MSG_REQ_CER_001.
     */
    private String dateSinging;
    private String timezoneSinging;
    private String checkTin;
    private String tinValid;

    /**
     * Sets every field of this class but not the inherited messageCode or tin, which stay null
     * unless they are set afterwards.
     */
    public MSG_REQ_CER_002(String checkCertSerialNumber, String activeCertSerialNumber, String pkcs11LibraryNameList, String dateSinging, String timezoneSinging, String checkTin, String tinValid) {
        this.checkCertSerialNumber = checkCertSerialNumber;
        this.activeCertSerialNumber = activeCertSerialNumber;
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
        this.dateSinging = dateSinging;
        this.timezoneSinging = timezoneSinging;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
    }

    /**
     * Sets only the message code; every field of this class stays null until its setter is called.
     */
    public MSG_REQ_CER_002(String code) {
        this.messageCode = code;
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

    public String getPkcs11LibraryNameList() {
        return pkcs11LibraryNameList;
    }

    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }

   
    public String getDateSinging() {
        return dateSinging;
    }

    public void setDateSinging(String dateSinging) {
        this.dateSinging = dateSinging;
    }

    public String getTimezoneSinging() {
        return timezoneSinging;
    }

    public void setTimezoneSinging(String timezoneSinging) {
        this.timezoneSinging = timezoneSinging;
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
    
}
