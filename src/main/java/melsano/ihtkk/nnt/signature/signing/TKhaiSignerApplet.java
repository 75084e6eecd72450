/*
 * Signs a list of base64-encoded hashes with one private key and joins the base64 signatures with
 * commas. start() copies the stored settings into a new InitSigning and tries to initialise it
 * with the PIN; if that throws, it tries again with the no-argument initSign. Only when both
 * attempts fail does it show an error and return. Each hash is then signed with SHA1withRSA in
 * array order, so the signatures in dsachSignatures line up one to one with hashValues.
 */
package melsano.ihtkk.nnt.signature.signing;

import com.zalnelin.signer.utils.SignerLogger;

import java.security.PrivateKey;
import java.security.Signature;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.Base64Utils;

public class TKhaiSignerApplet{
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi"; 

	private String activeCertSerialNumber;
	private String checkCertSerialNumber;
	private String pkcs11LibraryNameList;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;
	private String pincode;
	/**
	 * Must be set before start(); a null array throws in the signing loop and ends in the generic
	 * could-not-sign dialog.
	 */
	private String[] hashValues;	
	private String dsachSignatures;
	
	public void start(){
		InitSigning signer = new InitSigning();
		signer.setActiveCertSerialNumber(activeCertSerialNumber);
	    signer.setCheckCertSerialNumber(checkCertSerialNumber);
	    signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
	    signer.setDateSinging(dateSinging);
	    signer.setTimezoneSinging(timezoneSinging);
	    signer.setCheckTin(checkTin);
	    signer.setTinValid(tinValid);
	    boolean init = false;
	    // Falls back to initialising without the PIN when the PIN-based attempt fails
	    try {
	    	init = signer.initSign(pincode);
		} catch (IHTKKException ex) {
			SignerLogger.log(ex);
	    	try {
				init = signer.initSign();
			} catch (IHTKKException exx) {
				SignerLogger.log(exx);
				// The dialog shows the message from the first, PIN-based failure, not from the
				// fallback attempt.
				JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			} catch (Exception ext) {
				SignerLogger.log(ext);
				JOptionPane.showMessageDialog(null, "Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số", ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}catch (Exception ex) {
			SignerLogger.log(ex);
	    	try {
				init = signer.initSign();
			} catch (IHTKKException exx) {
				SignerLogger.log(exx);
				JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			} catch (Exception ext) {
				SignerLogger.log(ext);
				JOptionPane.showMessageDialog(null, "Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số", ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
	    	
		}
	    try {
	    	// Reset on each run so signatures from an earlier call are not kept.
	    	dsachSignatures = "";
		    for (int i = 0; i < hashValues.length; i++) {
		    	// Each signature gets a comma in front, e.g. two hashes build ",A,B", which the
		    	// step below turns into "A,B"; an empty array leaves "".
		    	dsachSignatures += ',' + Base64Utils.base64Encode(getSignature(hashValues[i], signer.getPrivateKey()));
		    }
		    // Drops the leading comma
		    if (dsachSignatures.length() > 0) {
		    	dsachSignatures = dsachSignatures.substring(1);
		    }
	    }catch (Exception ex) {
			SignerLogger.log(ex);
	    	JOptionPane.showMessageDialog(null, "Không thể ký được tệp tờ khai", ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	// Signs the base64-decoded hash value with SHA1withRSA
	private byte[] getSignature(String hashValueString, PrivateKey privateKey) throws Exception {
        byte[] hashValue = Base64Utils.base64Decode(hashValueString);
        // getInstance returns a new Signature each call, so no state carries over from one hash to
        // the next.
        Signature sign = Signature.getInstance("SHA1withRSA");
        sign.initSign(privateKey);
        sign.update(hashValue);
        return sign.sign();
    }
	
	public String getActiveCertSerialNumber() {
		return activeCertSerialNumber;
	}
	public void setActiveCertSerialNumber(String activeCertSerialNumber) {
		this.activeCertSerialNumber = activeCertSerialNumber;
	}
	public String getCheckCertSerialNumber() {
		return checkCertSerialNumber;
	}
	public void setCheckCertSerialNumber(String checkCertSerialNumber) {
		this.checkCertSerialNumber = checkCertSerialNumber;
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
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	public String[] getHashValues() {
		return hashValues;
	}
	public void setHashValues(String[] hashValues) {
		this.hashValues = hashValues;
	}
	/**
	 * Null before start() reaches the signing loop, and "" when hashValues is empty.
	 */
	public String getDsachSignatures() {
		return dsachSignatures;
	}
	public void setDsachSignatures(String dsachSignatures) {
		this.dsachSignatures = dsachSignatures;
	}
	
	
}
