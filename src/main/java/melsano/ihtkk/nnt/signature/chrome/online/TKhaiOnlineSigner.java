/*
 * Signs a single Base64 hash value with the key of a certificate device and holds the signature
 * and certificate data for the caller. The caller fills the settings, PIN and hash value through
 * setters, calls run(), then reads signature, certChain, cert and pinCode through getters. run()
 * uses a new InitSigning on each call. It first tries initSignOnline with the supplied PIN and
 * falls back to the no-argument form when that throws. The signature algorithm is taken from the
 * signer rather than fixed, and failures are shown through SignUtils dialogs.
 */
package melsano.ihtkk.nnt.signature.chrome.online;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.security.PrivateKey;
import java.security.Signature;

import melsano.ihtkk.common.IHTKKException;

public class TKhaiOnlineSigner
{
    protected static final String ERROR_DIALOG_TITLE = "Th\u00f4ng b\u00e1o l\u1ed7i";

    /**
     * A single Base64 value, decoded to bytes before it is signed.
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
     * Base64 of the raw signature bytes. It stays unchanged when run() returns early or signing
     * fails.
     */
    private String signature;
    private String certChain;
    private String pinCode;
    private String cert;
    
    // Signs the Base64-decoded hash value with the given key and algorithm
    private byte[] getSignature(String hashValueString, PrivateKey privateKey, String signAlgorithm) throws Exception {
        byte[] hashValue = Base64Utils.base64Decode(hashValueString);
        // The algorithm name is whatever InitSigning reports; an unknown name makes getInstance
        // throw, and run() turns that into the fixed dialog.
        Signature sign = Signature.getInstance(signAlgorithm);
        sign.initSign(privateKey);
        sign.update(hashValue);
        return sign.sign();
    }
    
    public void run() {
        InitSigning signer = new InitSigning();
        
        signer.setActiveCertSerialNumber(activeCertSerialNumber);
        signer.setCheckCertSerialNumber(checkCertSerialNumber);
        signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
        signer.setDateSinging(dateSinging);
        signer.setTimezoneSinging(timezoneSinging);
        signer.setCheckTin(checkTin);
        signer.setTinValid(tinValid);

        boolean init = false;
        
        // Any failure with the PIN triggers one retry without it. Only the retry's failure is
        // logged and shown, and it returns before signing. An IHTKKException supplies its own
        // message; any other exception gets the fixed text.
        try {
            init = signer.initSignOnline(pincode);
        } catch (IHTKKException ex) {
            try {
                init = signer.initSignOnline();
            } catch (IHTKKException exx) {
                SignerLogger.log(exx);
                SignUtils.showMessageDialog(exx.getMessage());
                return;
            } catch(Exception e) {
                SignerLogger.log(e);
                SignUtils.showMessageDialog("Sai s\u1ed1 PIN ho\u1eb7c kh\u00f4ng t\u00ecm th\u1ea5y thi\u1ebft b\u1ecb Ch\u1ee9ng th\u01b0 s\u1ed1");
                return;
            }
        } catch (Exception ex) {
            try {
                init = signer.initSignOnline();
            } catch (IHTKKException exx) {
                SignerLogger.log(exx);
                SignUtils.showMessageDialog(exx.getMessage());
                return;
            } catch(Exception e) {
                SignerLogger.log(e);
                SignUtils.showMessageDialog("Sai s\u1ed1 PIN ho\u1eb7c kh\u00f4ng t\u00ecm th\u1ea5y thi\u1ebft b\u1ecb Ch\u1ee9ng th\u01b0 s\u1ed1");
                return;
            }
        }

        // A cancelled dialog leaves no key to sign with.
        if (!init) {
            return;
        }

        // The signature is produced first, so a failure there leaves certChain, cert and pinCode
        // as they were from any earlier run.
        try {
            // The decoded hash is passed to update, so the chosen algorithm digests it again as
            // part of signing.
            this.signature = Base64Utils.base64Encode(getSignature(hashValue, signer.getPrivateKey(), signer.getSignatureAlgorithm()));
            this.certChain = signer.encodeX509CertChainToBase64();
            this.cert = signer.encodeX509CertToBase64();
            // Captured after signing so the caller can read back the PIN that InitSigning ended up
            // with.
            this.pinCode = signer.getPINCode();
        } catch (Exception ex) {
            SignerLogger.log(ex);
            SignUtils.showMessageDialog("Kh\u00f4ng th\u1ec3 k\u00fd \u0111\u01b0\u1ee3c t\u1ec7p t\u1edd khai");
        }
    }

    // ham getter
    public String getHashValue()
    {
        return hashValue;
    }

    // ham setter
    public void setHashValue(String hashValue)
    {
        this.hashValue = hashValue;
    }

    public String getPincode()
    {
        return pincode;
    }

    public void setPincode(String pincode)
    {
        this.pincode = pincode;
    }

    public String getCheckCertSerialNumber()
    {
        return checkCertSerialNumber;
    }

    public void setCheckCertSerialNumber(String checkCertSerialNumber)
    {
        this.checkCertSerialNumber = checkCertSerialNumber;
    }

    public String getActiveCertSerialNumber()
    {
        return activeCertSerialNumber;
    }

    public void setActiveCertSerialNumber(String activeCertSerialNumber)
    {
        this.activeCertSerialNumber = activeCertSerialNumber;
    }

    public String getPkcs11LibraryNameList()
    {
        return pkcs11LibraryNameList;
    }

    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList)
    {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }

    public String getDateSinging()
    {
        return dateSinging;
    }

    public void setDateSinging(String dateSinging)
    {
        this.dateSinging = dateSinging;
    }

    public String getTimezoneSinging()
    {
        return timezoneSinging;
    }

    public void setTimezoneSinging(String timezoneSinging)
    {
        this.timezoneSinging = timezoneSinging;
    }

    public String getCheckTin()
    {
        return checkTin;
    }

    public void setCheckTin(String checkTin)
    {
        this.checkTin = checkTin;
    }

    public String getTinValid()
    {
        return tinValid;
    }

    public void setTinValid(String tinValid)
    {
        this.tinValid = tinValid;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public String getCertChain()
    {
        return certChain;
    }

    public void setCertChain(String certChain)
    {
        this.certChain = certChain;
    }

    public String getPinCode()
    {
        return pinCode;
    }

    public void setPinCode(String pinCode)
    {
        this.pinCode = pinCode;
    }

    public String getCert()
    {
        return cert;
    }

    public void setCert(String cert)
    {
        this.cert = cert;
    }
    
}
