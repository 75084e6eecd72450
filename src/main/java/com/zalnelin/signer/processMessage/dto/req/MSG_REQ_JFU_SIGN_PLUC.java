/*
 * Carries the inputs for one signing request of this kind: the thirteen values its parent
 * MSG_REQ_JFU_SIGN takes, plus eight more String values that are only stored here and read back
 * through plain getters and setters. The object is filled once by its single constructor and can
 * be changed afterwards through the setters. Nothing in it checks or transforms a value.
 */
package com.zalnelin.signer.processMessage.dto.req;

public class MSG_REQ_JFU_SIGN_PLUC extends MSG_REQ_JFU_SIGN {
    /**
     * The eight fields have no access modifier, so classes in the same package can read and write
     * them directly, bypassing the setters. None has a default, so each is null until it is set.
     */
    String uploadedFileName; 
    String maBangKe; 
    String mapVersionHTKK; 
    String versionHTKK; 
    String certChain; 
    String signature; 
    String activeTin; 
    String validXML;

    public String getUploadedFileName() {
        return uploadedFileName;
    }

    public void setUploadedFileName(String uploadedFileName) {
        this.uploadedFileName = uploadedFileName;
    }

    public String getMaBangKe() {
        return maBangKe;
    }

    public void setMaBangKe(String maBangKe) {
        this.maBangKe = maBangKe;
    }

    public String getMapVersionHTKK() {
        return mapVersionHTKK;
    }

    public void setMapVersionHTKK(String mapVersionHTKK) {
        this.mapVersionHTKK = mapVersionHTKK;
    }

    public String getVersionHTKK() {
        return versionHTKK;
    }

    public void setVersionHTKK(String versionHTKK) {
        this.versionHTKK = versionHTKK;
    }

    public String getCertChain() {
        return certChain;
    }

    public void setCertChain(String certChain) {
        this.certChain = certChain;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getActiveTin() {
        return activeTin;
    }

    public void setActiveTin(String activeTin) {
        this.activeTin = activeTin;
    }

    public String getValidXML() {
        return validXML;
    }

    public void setValidXML(String validXML) {
        this.validXML = validXML;
    }

    /**
     * This is the only constructor, so every instance needs all 21 Strings. The first thirteen go
     * to the parent in the same order, and the last eight are stored here. Because every parameter
     * is a String, swapping two arguments still compiles, so keep each call's order matched to
     * this list.
     */
    public MSG_REQ_JFU_SIGN_PLUC(String tin, String fileName, String dateSigning, String timezoneSigning,
            String selectedUploadFileName, String checkCertSerialNumber, String activeCertSerialNumber, String checkTin,
            String tinValid, String xPath_data, String xPath_sign, String pkcs11LibraryNameList, String loaiHoSo,
             String uploadedFileName, String maBangKe, String mapVersionHTKK,
            String versionHTKK, String certChain, String signature, String activeTin, String validXML) {
        super(tin, fileName, dateSigning, timezoneSigning, selectedUploadFileName, checkCertSerialNumber,
                activeCertSerialNumber, checkTin, tinValid, xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);
        this.uploadedFileName = uploadedFileName;
        this.maBangKe = maBangKe;
        this.mapVersionHTKK = mapVersionHTKK;
        this.versionHTKK = versionHTKK;
        this.certChain = certChain;
        this.signature = signature;
        this.activeTin = activeTin;
        this.validXML = validXML;
    }

    
}
