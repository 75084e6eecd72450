/*
 * Wraps one InitSigning instance to open a certificate session and to read certificate details
 * from it. run() copies the constructor's settings into the signer and calls initSignOnline.
 * signer() calls initSign but sets nothing itself, so the settings reach the signer only once
 * run() has been called. The getters query the same signer object; each logs any exception and
 * returns null instead of throwing. Failures in run() and signer() are shown to the user through
 * SignUtils dialogs rather than propagated.
 */
package melsano.ihtkk.nnt.signature.chrome.online;

import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.math.BigInteger;

/**
 * @see com.zalnelin.signer.infor.signature.signing.InitSigning
 */
public class CertInfoSigner
{
	protected static final String ERROR_DIALOG_TITLE = "Th\u00f4ng b\u00e1o l\u1ed7i";
	
	/**
	 * Created once per instance and used by every method, so the getters query whichever object
	 * run() or signer() initialised.
	 */
	private InitSigning signer = new InitSigning();
	/**
	 * Holds the message of the exception thrown during initialisation, if any. An empty value
	 * means nothing was thrown, and that is how run() and signer() choose between the two dialogs.
	 */
	private String mes = "";
	private String checkCertSerialNumber;
	private String activeCertSerialNumber;
	private String pkcs11LibraryNameList;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;
	
	/**
	 * Only stores the settings; nothing reaches InitSigning until run() copies them across.
	 */
	public CertInfoSigner(String checkCertSerialNumber, String activeCertSerialNumber, String pkcs11LibraryNameList, String dateSinging, String timezoneSinging, String checkTin, String tinValid) {
		this.checkCertSerialNumber = checkCertSerialNumber;
		this.activeCertSerialNumber = activeCertSerialNumber;
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
		this.dateSinging = dateSinging;
		this.timezoneSinging = timezoneSinging;
		this.checkTin = checkTin;
		this.tinValid = tinValid;
		mes = "";
	}
	
	public void run() {
		SignerLogger.log("log.run");
	    
	    mes = "";
	    
    	signer.setActiveCertSerialNumber(activeCertSerialNumber);
    	signer.setCheckCertSerialNumber(checkCertSerialNumber);
    	signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
    	signer.setDateSinging(dateSinging);
    	signer.setTimezoneSinging(timezoneSinging);
    	signer.setCheckTin(checkTin);
		signer.setTinValid(tinValid);
		
		mes = "";
		boolean init = false;
		
		// The exception is turned into a dialog, not propagated. Its message is kept in mes so the
		// check below can tell a thrown error from a plain false result.
		try {
			init = signer.initSignOnline();
		} catch (Exception ex) {
			init = false;
			mes = ex.getMessage();
			SignerLogger.log(mes);
		}
		
		// An exception message takes precedence; the fixed message is shown only when
		// initialisation returned false without throwing.
		if (!"".equals(mes)) {
    		SignUtils.showMessageDialog(mes);
    	} else if (!init) {
        	SignUtils.showMessageDialog("Sai s\u1ed1 PIN ho\u1eb7c kh\u00f4ng t\u00ecm th\u1ea5y thi\u1ebft b\u1ecb Ch\u1ee9ng th\u01b0 s\u1ed1");
        }
		
		SignerLogger.log("log.run.end");
	}

    /**
     * Returns true only when initSign succeeds without throwing; both failure paths show a dialog
     * and return false.
     */
    public boolean signer() {
        mes = "";
        boolean init = false;
        
        try {
            init = signer.initSign();
        } catch (Exception ex) {
            init = false;
            mes = ex.getMessage();
            SignerLogger.log(mes);
        }
        
        if (!"".equals(mes)) {
    		SignUtils.showMessageDialog(mes);
    		return init = false;
    	} else if (!init) {
        	SignUtils.showMessageDialog("Sai s\u1ed1 PIN ho\u1eb7c kh\u00f4ng t\u00ecm th\u1ea5y thi\u1ebft b\u1ecb Ch\u1ee9ng th\u01b0 s\u1ed1");
        	return false;
        }
		
        return init;
    }
    
    /**
     * Like every getter below, a failure is logged and reported as null, so callers must treat
     * null as not available.
     */
    public String getPINCode() {
        String strPIN = null;
        
        try {
            strPIN = signer.getPINCode();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strPIN;
    }

    public String getCertChain() {
        String strCertChain = null;
        
        try {
            strCertChain = signer.encodeX509CertChainToBase64();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCertChain;
    }
    
    public String getCert(){
        String strCert = null;
        
        try {
            strCert = signer.encodeX509CertToBase64();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCert;
    }
    
    public String getCertIssuer(){
        String strCertIssuer = null;
        
        try {
            strCertIssuer = signer.getCertIssuer();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCertIssuer;
    }
    
    public String getCertSubgect(){
        String strCertSubject = null;
        
        try {
            strCertSubject = signer.getCertSubject();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCertSubject;
    }
    
    public String getCertSerial(){
        String strCertSerial = null;
        
        try {
            strCertSerial = signer.getCertSerialNumber();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCertSerial;
    }
    
    /**
     * A serial that is not a decimal number makes BigInteger throw; that is caught here and yields
     * null.
     */
    public String getCertHexSerial(){
        String strCertSerial = null;
        
        try {
            strCertSerial = convertDecToHex(signer.getCertSerialNumber());
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strCertSerial;
    }
    
    public String getNgayHLuc() {
        String strNgayHLuc = null;
        
        try {
            strNgayHLuc = signer.getNgayHLuc();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strNgayHLuc;
    }
    
    public String getNgayHHan() {
        String strNgayHHan = null;
        
        try {
            strNgayHHan = signer.getNgayHHan();
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        
        return strNgayHHan;
    }
    
    /**
     * Turns a decimal string into lowercase hex byte pairs separated by spaces. For example, 4095
     * gives fff, which is padded to 0fff, and the loop emits 0, f plus a space, f, f plus a space,
     * so trim returns 0f ff. 255 gives ff.
     */
    public static String convertDecToHex(String decStr){
	    // Convert to decimal number first
	    BigInteger decValue = new BigInteger(decStr);
	    
	    // Convert to hexadecimal, then group the digits in pairs separated by spaces
	    String hexValue = decValue.toString(16);
	    // Padding to an even length keeps each pair on a whole byte, so an odd leading digit is
	    // not paired with the next byte's digit.
	    if (hexValue.length() % 2 != 0)
	    	hexValue = "0" + hexValue;
	    
	    int len = hexValue.length();
	    String strHex = "";
	    // Even positions open a pair and odd positions close it with a space; trim() drops the
	    // space after the last pair.
	    for (int i = 0 ; i < len ; i++) {
	    	if ((i % 2) == 0) {
	    		strHex += hexValue.substring(i, i + 1);
	    	} else {
	    		strHex += (hexValue.substring(i, i + 1) + " ");
	    	}
    	}
	    
	    return strHex.trim();
	}
}
