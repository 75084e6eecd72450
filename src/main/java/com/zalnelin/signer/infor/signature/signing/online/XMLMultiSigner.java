/*
 * Signs one batch of Base64-encoded XML documents with a single unlocked key and returns all of
 * the signatures in one delimited string. Input arrives through the full constructor or the
 * setters. run takes the first non-empty field among xmlAddBanks, xmlStopBanks, xmlModifyBanks,
 * xmlRegisters and xmlMultiple, in that order, and signs each document in it with the XPath for
 * that kind; the other fields are ignored. retSignatureValues mirrors the comma and at-sign layout
 * of the input, and retNotSign becomes "true" once the signing block finishes without an
 * exception. Errors are logged and shown through SignUtils.showMessageDialog, and they leave both
 * results untouched.
 */
package com.zalnelin.signer.infor.signature.signing.online;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.common.signature.SignatureException;
import com.zalnelin.common.signature.XMLSigner;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.util.Calendar;

public class XMLMultiSigner {

    protected static final String ERROR_DIALOG_TITLE = "Th\u00f4ng ba\u0301o l\u00f4\u0303i";
    protected static final String DIALOG_TITLE = "Ky\u0301 \u0111i\u00ea\u0323n t\u01b0\u0309 tha\u0300nh c\u00f4ng";
    /**
     * Built by run from dateSinging; it stays empty when the conversion throws, and run logs that
     * exception before continuing.
     */
    private String sigTime = "";
    /**
     * Bank documents as comma-separated Base64, then '@', then one document signed with the
     * registration XPath, for example "b1,b2@g".
     */
    private String xmlRegisters;
    /**
     * Same layout as xmlRegisters, but signed with bankSignPath and gdtSignPath; a value that has
     * no '@' is treated entirely as the part after it.
     */
    private String xmlMultiple;
    /**
     * Comma-separated Base64 documents, each signed with a fixed XPath; the same holds for
     * xmlStopBanks and xmlModifyBanks.
     */
    private String xmlAddBanks;
    private String xmlStopBanks;
    private String xmlModifyBanks;
    private String pincode;
    private String checkCertSerialNumber;
    private String activeCertSerialNumber;
    private String pkcs11LibraryNameList;
    private String dateSinging;
    private String timezoneSinging;
    private String checkTin;
    private String tinValid;
    /**
     * Read only in the xmlMultiple branch, as is bankSignPath; the other branches use hard-coded
     * XPaths.
     */
    private String gdtSignPath;
    private String bankSignPath;
    /**
     * Null until a branch finishes signing all of its documents; its layout matches the input of
     * the branch that ran.
     */
    private String retSignatureValues;
    /**
     * Set to "true" only when the signing try block ends without an exception; otherwise it keeps
     * its previous value, null for a fresh object.
     */
    private String retNotSign;

    public XMLMultiSigner() {

    }

    /**
     * Copies the arguments into fields without checking them; the two result fields are left
     * unset.
     */
    public XMLMultiSigner(String xmlRegisters, String xmlMultiple, String xmlAddBanks, String xmlStopBanks, String xmlModifyBanks, String pincode,
            String checkCertSerialNumber, String activeCertSerialNumber, String pkcs11LibraryNameList, String dateSinging,
            String timezoneSinging, String checkTin, String tinValid, String gdtSignPath, String bankSignPath) {

        this.xmlRegisters = xmlRegisters;
        this.xmlMultiple = xmlMultiple;
        this.xmlAddBanks = xmlAddBanks;
        this.xmlStopBanks = xmlStopBanks;
        this.xmlModifyBanks = xmlModifyBanks;
        this.pincode = pincode;
        this.checkCertSerialNumber = checkCertSerialNumber;
        this.activeCertSerialNumber = activeCertSerialNumber;
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
        this.dateSinging = dateSinging;
        this.timezoneSinging = timezoneSinging;
        this.checkTin = checkTin;
        this.tinValid = tinValid;
        this.gdtSignPath = gdtSignPath;
        this.bankSignPath = bankSignPath;

    }

    /**
     * Each failure path returns or ends before retNotSign is written, so a retNotSign of "true"
     * marks a finished batch. A value of "true" together with a null retSignatureValues means no
     * input field was set.
     */
    public void run() {
        try {
            Calendar calenderTime = SignUtils.convertStringToDate(dateSinging, "DD/MM/YYYY HH:MI:SS");
            sigTime = SignUtils.convertDateToString(calenderTime, "DDMMYYYYHH24MISS");
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }

        // A fresh signer is unlocked once per run, and every document in the batch is signed with
        // the same private key and chain.
        InitSigning signer = new InitSigning();
        XMLSigner xmlSigner = new XMLSigner();
        signer.setActiveCertSerialNumber(activeCertSerialNumber);
        signer.setCheckCertSerialNumber(checkCertSerialNumber);
        signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
        signer.setDateSinging(dateSinging);
        signer.setTimezoneSinging(timezoneSinging);
        signer.setCheckTin(checkTin);
        signer.setTinValid(tinValid);
        boolean init = false;
        try {
            // On a failure or a cancelled dialog retNotSign stays null.
            init = signer.initSign(pincode);
        } catch (SignatureException ex) {
            ex.printStackTrace();
            SignerLogger.log(ex);
            SignUtils.showMessageDialog(ex.getMessage());
            return;
        } catch (Exception ex) {
            SignerLogger.log(ex);
            SignUtils.showMessageDialog(ex.getMessage());
            return;
        }
        if (!init) {
            return;
        }

        // Only the first branch whose input is non-empty runs, so setting several input fields
        // signs just the highest-priority one.
        try {
            String dsachSignatures = "";
            String signPath = "";
            /**
             * Ký thêm tài khoản ngân hàng *
             */
            if (xmlAddBanks != null && !xmlAddBanks.equals("")) {
                dsachSignatures = "";
                // split(",") drops trailing empty strings, so "a,b," yields two entries, but
                // "a,,b" yields an empty middle entry that is still decoded and signed.
                String[] xmlAddBanksTemp = xmlAddBanks.split(",");
                signPath = "/DKY_NTHUE_NH/DKY_NTHUE";
                if (xmlAddBanksTemp != null && xmlAddBanksTemp.length > 0) {
                    for (int i = 0; i < xmlAddBanksTemp.length; i++) {
                        /* Khởi tạo mảng bytearray từ chuỗi base64 */
                        byte[] fileData = Base64Utils.base64Decode(xmlAddBanksTemp[i]);
                        /* Ký tệp tờ khai hoặc chứng từ */
                        dsachSignatures += "," + Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), signPath));
                    }
                    // With two documents the loop builds ",s1,s2", and substring(1) removes the
                    // leading comma to give "s1,s2"; a single document gives ",s1", which also
                    // passes the length check and becomes "s1".
                    if (dsachSignatures != null && dsachSignatures.length() > 1) {
                        dsachSignatures = dsachSignatures.substring(1);
                    }
                }
                retSignatureValues = dsachSignatures;
            } /**
             * Ký ngưng tài khoản *
             */
            else if (xmlStopBanks != null && !xmlStopBanks.equals("")) {
                dsachSignatures = "";
                // Uses the same build-then-strip steps as the add branch, with the stop-notice
                // XPath.
                String[] xmlStopBanksTemp = xmlStopBanks.split(",");
                signPath = "/TBAO_NGUNG/TBAO_NGUNG_NT";
                if (xmlStopBanksTemp != null && xmlStopBanksTemp.length > 0) {
                    for (int i = 0; i < xmlStopBanksTemp.length; i++) {
                        /* Khởi tạo mảng bytearray từ chuỗi base64 */
                        byte[] fileData = Base64Utils.base64Decode(xmlStopBanksTemp[i]);
                        /* Ký tệp tờ khai hoặc chứng từ */
                        dsachSignatures += "," + Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), signPath));
                    }
                    if (dsachSignatures != null && dsachSignatures.length() > 1) {
                        dsachSignatures = dsachSignatures.substring(1);
                    }
                }
                retSignatureValues = dsachSignatures;
            } /**
             * Ký điều chỉnh thay đổi tài khoản ngân hàng *
             */
            else if (xmlModifyBanks != null && !xmlModifyBanks.equals("")) {
                dsachSignatures = "";
                // Uses the same build-then-strip steps again, with the account-change XPath.
                String[] xmlModifyBanksTemp = xmlModifyBanks.split(",");
                signPath = "/TDOI_TKHOAN/TDOI_TKHOAN_NT";
                if (xmlModifyBanksTemp != null && xmlModifyBanksTemp.length > 0) {
                    for (int i = 0; i < xmlModifyBanksTemp.length; i++) {
                        /* Khởi tạo mảng bytearray từ chuỗi base64 */
                        byte[] fileData = Base64Utils.base64Decode(xmlModifyBanksTemp[i]);
                        /* Ký tệp tờ khai hoặc chứng từ */
                        dsachSignatures += "," + Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), signPath));
                    }
                    if (dsachSignatures != null && dsachSignatures.length() > 1) {
                        dsachSignatures = dsachSignatures.substring(1);
                    }
                }
                retSignatureValues = dsachSignatures;
            } /**
             * Ký đăng ký dịch vụ *
             */
            else if (xmlRegisters != null && !xmlRegisters.equals("")) {
                dsachSignatures = "";
                // "b1,b2@g" splits into "b1,b2" and "g", and "@g" gives an empty first part, so no
                // bank document is signed. Input with no '@' has no second element, and the
                // ArrayIndexOutOfBoundsException this raises ends in the generic catch.
                String[] xmlTemp = xmlRegisters.split("@");
                String xmlGdtTemp = xmlTemp[1];//GDT
                String xmlBankTemps = xmlTemp[0];//BANK
                String signPathBank = "/DKY_NTHUE_NH/DKY_NTHUE";
                String signPathReg = "/DKY_DICHVU/TTIN_DANGKY";
                String[] xmlRegisterBankTemp = null;
                if (xmlBankTemps != null && !xmlBankTemps.equalsIgnoreCase("")) {
                    xmlRegisterBankTemp = xmlBankTemps.split(",");
                }

                // The null check covers an empty bank part, where xmlRegisterBankTemp was never
                // assigned.
                if (xmlRegisterBankTemp != null && xmlRegisterBankTemp.length > 0) {
                    for (int i = 0; i < xmlRegisterBankTemp.length; i++) {
                        byte[] fileData = Base64Utils.base64Decode(xmlRegisterBankTemp[i]);
                        dsachSignatures += "," + Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), signPathBank));
                    }
                    if (dsachSignatures != null && dsachSignatures.length() > 1) {
                        dsachSignatures = dsachSignatures.substring(1);
                    }
                }
                // The '@' is added even when there are no bank signatures, so this branch always
                // returns "bankSigs@gdtSig", for example "s1,s2@sg" or "@sg".
                dsachSignatures += "@";
                byte[] fileData = Base64Utils.base64Decode(xmlGdtTemp);
                dsachSignatures += Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), signPathReg));
                retSignatureValues = dsachSignatures;
            } /**
             * Ký các tệp ngân hàng và tệp GDT *
             */
            else if (xmlMultiple != null && !xmlMultiple.equals("")) {
                // A value without '@' gets one at the front, so "g" becomes "@g": the bank part is
                // empty and only the gdtSignPath signature is produced.
                if (!(xmlMultiple.contains("@") || xmlMultiple.substring(0, 1).equalsIgnoreCase("@"))) {
                    xmlMultiple = "@" + xmlMultiple;
                }
                dsachSignatures = "";
                String[] xmlTemp = xmlMultiple.split("@");
                String xmlGdtTemp = xmlTemp[1];//GDT
                String xmlBankTemps = xmlTemp[0];//BANK
                String[] xmlBankTemp = null;
                if (xmlBankTemps != null && !xmlBankTemps.equalsIgnoreCase("")) {
                    xmlBankTemp = xmlBankTemps.split(",");
                }
                if (xmlBankTemp != null && xmlBankTemp.length > 0) {
                    for (int i = 0; i < xmlBankTemp.length; i++) {
                        byte[] fileData = Base64Utils.base64Decode(xmlBankTemp[i]);
                        // The XPaths here come from the bankSignPath and gdtSignPath fields, which
                        // the caller must set before run.
                        dsachSignatures += "," + Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), bankSignPath));
                    }
                    if (dsachSignatures != null && dsachSignatures.length() > 1) {
                        dsachSignatures = dsachSignatures.substring(1);
                    }
                }
                dsachSignatures += "@";
                byte[] fileData = Base64Utils.base64Decode(xmlGdtTemp);
                dsachSignatures += Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(), signer.getCertificateChain(), gdtSignPath));
                retSignatureValues = dsachSignatures;
            }
            // This is also reached when every input field is null or empty; retSignatureValues
            // then stays null.
            retNotSign = "true";
        } catch (SignatureException ex) {
            // Because retSignatureValues is assigned only after a branch completes, a failure
            // partway through a batch publishes none of its signatures.
            SignerLogger.log(ex);
            SignUtils.showMessageDialog(ex.getMessage());
            return;
        } catch (Exception ex) {
            SignerLogger.log(ex);
            SignUtils.showMessageDialog(ex.getMessage());
        }
    }

    public String getSigTime() {
        return sigTime;
    }

    public void setSigTime(String sigTime) {
        this.sigTime = sigTime;
    }

    public String getXmlRegisters() {
        return xmlRegisters;
    }

    public void setXmlRegisters(String xmlRegisters) {
        this.xmlRegisters = xmlRegisters;
    }

    public String getXmlMultiple() {
        return xmlMultiple;
    }

    public void setXmlMultiple(String xmlMultiple) {
        this.xmlMultiple = xmlMultiple;
    }

    public String getXmlAddBanks() {
        return xmlAddBanks;
    }

    public void setXmlAddBanks(String xmlAddBanks) {
        this.xmlAddBanks = xmlAddBanks;
    }

    public String getXmlStopBanks() {
        return xmlStopBanks;
    }

    public void setXmlStopBanks(String xmlStopBanks) {
        this.xmlStopBanks = xmlStopBanks;
    }

    public String getXmlModifyBanks() {
        return xmlModifyBanks;
    }

    public void setXmlModifyBanks(String xmlModifyBanks) {
        this.xmlModifyBanks = xmlModifyBanks;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getGdtSignPath() {
        return gdtSignPath;
    }

    public void setGdtSignPath(String gdtSignPath) {
        this.gdtSignPath = gdtSignPath;
    }

    public String getBankSignPath() {
        return bankSignPath;
    }

    public void setBankSignPath(String bankSignPath) {
        this.bankSignPath = bankSignPath;
    }

    /**
     * Comma-separated signatures for the three bank branches, or "bankSigs@gdtSig" for the
     * registration and multiple branches.
     */
    public String getRetSignatureValues() {
        return retSignatureValues;
    }

    public void setRetSignatureValues(String retSignatureValues) {
        this.retSignatureValues = retSignatureValues;
    }

    /**
     * Holds "true" only after a run that completed its signing block.
     */
    public String getRetNotSign() {
        return retNotSign;
    }

    public void setRetNotSign(String retNotSign) {
        this.retNotSign = retNotSign;
    }
}
