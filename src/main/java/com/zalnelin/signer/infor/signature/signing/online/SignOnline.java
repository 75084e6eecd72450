/*
 * Signs one XML document supplied as Base64 text and keeps the Base64 signature for the caller to
 * read back. A caller fills the fields through the setters, calls run, and then reads signature,
 * id_ctu_ky, tin and sigTime. run copies the certificate, date and tax-id settings into a fresh
 * InitSigning and unlocks it with the PIN. It then passes the decoded bytes, the private key, the
 * certificate chain and signPath to XMLSigner. Each failure is logged, shown in a modal dialog and
 * ends run early with notSign set to false, leaving the result fields as they were.
 */
package com.zalnelin.signer.infor.signature.signing.online;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.common.signature.SignatureException;
import com.zalnelin.common.signature.XMLSigner;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.util.Calendar;

import javax.swing.JOptionPane;

public class SignOnline {

    protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";
    protected static final String DIALOG_TITLE = "Nộp thuế điện tử";
    /**
     * Compact signing time that run derives from dateSinging; it stays empty when the conversion
     * throws, because run swallows that exception.
     */
    private String sigTime = "";
    /**
     * Base64 text of the whole XML document; run decodes it and passes the bytes to
     * signXMLFileXPath as the document to sign.
     */
    private String hashValue;
    private String pincode;
    private String checkCertSerialNumber;
    private String activeCertSerialNumber;
    private String pkcs11LibraryNameList;
    private String dateSinging;
    private String timezoneSinging;
    private String checkTin;
    private String tinValid;
    /**
     * XPath string passed to XMLSigner.signXMLFileXPath together with the document bytes.
     */
    private String signPath;
    /**
     * run sets this to false on every failure path and does not write it on success, so after a
     * successful run it keeps whatever value the caller set.
     */
    private boolean notSign;
    private String id_ctu;
    /**
     * Chữ ký sau khi ký
     */
    private String signature;
    /**
     * ID của văn bản sau khi kí
     */
    private String id_ctu_ky;
    /**
     * Mã số thuế được kí
     */
    private String tin;

    /**
     * Call only after the setters, since every input is read from fields. It runs on the calling
     * thread and blocks on each JOptionPane dialog, including the success message, until the user
     * dismisses it.
     */
    public void run() {
        try {
            Calendar calenderTime = SignUtils.convertStringToDate(dateSinging, "DD/MM/YYYY HH:MI:SS");
            sigTime = SignUtils.convertDateToString(calenderTime, "DDMMYYYYHH24MISS");
        } catch (Exception exx) {
        }

        // Held only in a local variable, so this object keeps no reference to the unlocked signer
        // once run returns.
        InitSigning signer = new InitSigning();
        XMLSigner xmlSigner = new XMLSigner();
        signer.setActiveCertSerialNumber(activeCertSerialNumber);
        signer.setCheckCertSerialNumber(checkCertSerialNumber);
        signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
        signer.setDateSinging(dateSinging);
        signer.setTimezoneSinging(timezoneSinging);
        signer.setCheckTin(checkTin);
        signer.setTinValid(tinValid);
        signer.setDateSinging(dateSinging);
        boolean init = false;
        try {
            // A SignatureException shows its own message, while any other exception gets one fixed
            // message about the PIN or the certificate device; both paths return before anything
            // is signed.
            init = signer.initSign(pincode);
        } catch (SignatureException ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            this.setNotSign(false);
            return;

        } catch (Exception ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
                    ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
            this.setNotSign(false);
            return;
        }
        // A cancelled dialog leaves no key to sign with.
        if (!init) {
            this.setNotSign(false);
            return;
        }
        // The key and chain used here are the ones initSign just unlocked, so this block must stay
        // after the init check.
        try {
            /* Khởi tạo mảng bytearray từ giá trị chuỗi hashvalue */
            byte[] fileData = Base64Utils.base64Decode(hashValue);
            /**
             * Ký tệp tờ khai hoặc chứng từ
             */
            signature = Base64Utils.base64Encode(xmlSigner.signXMLFileXPath(fileData, signer.getPrivateKey(),
                    signer.getCertificateChain(), signPath));
            // Mapping null to an empty string means id_ctu_ky is never null after a successful
            // run.
            if (id_ctu == null) {
                id_ctu = "";
            }
            // These copies happen only after signXMLFileXPath has returned, so a signing failure
            // leaves id_ctu_ky and tin unset.
            setId_ctu_ky(id_ctu);
            setTin(tinValid);
            JOptionPane.showMessageDialog(null, "Ký điện tử thành công",
                    DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        } catch (SignatureException ex) {

            // If the signing call throws, signature is never assigned and keeps its earlier value,
            // null for a fresh object.
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            this.notSign = false;
            return;
        } catch (Exception ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Không thể ký được tệp tờ khai hoặc chứng từ", ERROR_DIALOG_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            this.notSign = false;
            return;
        }
    }

    public String getSigTime() {
        return sigTime;
    }

    public void setSigTime(String sigTime) {
        this.sigTime = sigTime;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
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

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }

    public boolean isNotSign() {
        return notSign;
    }

    public void setNotSign(boolean notSign) {
        this.notSign = notSign;
    }

    /**
     * Null until run signs successfully; afterwards it holds the Base64 encoding of what
     * signXMLFileXPath returned.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getId_ctu_ky() {
        return id_ctu_ky;
    }

    public void setId_ctu_ky(String id_ctu_ky) {
        this.id_ctu_ky = id_ctu_ky;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }
}
