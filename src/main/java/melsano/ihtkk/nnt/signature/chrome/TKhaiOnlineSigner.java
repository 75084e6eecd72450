/*
 * Signs a caller-supplied Base64 value with the private key that InitSigning provides and keeps
 * the signature, certificate, chain and PIN for the caller. The caller fills the inputs through
 * the setters, calls run(), and then reads the outputs through the getters. run() builds a fresh
 * InitSigning from the inputs, tries the preset PIN, falls back to the no-argument initSign on any
 * exception, and then signs. Failures are logged and shown in a dialog, not thrown, so the outputs
 * are the only sign of success.
 */
package melsano.ihtkk.nnt.signature.chrome;

import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.signer.utils.SignerLogger;

import java.security.PrivateKey;
import java.security.Signature;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.Base64Utils;
import melsano.ihtkk.nnt.signature.signing.InitSigning;

public class TKhaiOnlineSigner {
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";
	private String hashValue;
	/**
	 * Input PIN for initSign(String); pinCode below is a separate output read back from
	 * InitSigning after signing.
	 */
	private String pincode;
	private String checkCertSerialNumber;
	private String activeCertSerialNumber;
	private String pkcs11LibraryNameList;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;

	/**
	 * Outputs written only by a successful signing step; run() never clears them, so after a
	 * failed run they keep earlier values.
	 */
	private String signature;
	private String certChain;
	private String pinCode;
	private String cert;

	private byte[] getSignature(String hashValueString, PrivateKey privateKey)
			throws Exception {
		// SHA1withRSA computes its own SHA-1 digest over these decoded bytes before the RSA step,
		// so they are treated as message data, not as a finished digest.
		byte[] hashValue = Base64Utils.base64Decode(hashValueString);

		Signature sign = Signature.getInstance("SHA1withRSA");
		sign.initSign(privateKey);
		sign.update(hashValue);
		return sign.sign();
	}

	public void run() {

		InitSigning signer = new InitSigning();
		signer.setActiveCertSerialNumber(this.activeCertSerialNumber);
		signer.setCheckCertSerialNumber(this.checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(this.pkcs11LibraryNameList);
		signer.setDateSinging(this.dateSinging);
		signer.setTimezoneSinging(this.timezoneSinging);
		signer.setCheckTin(this.checkTin);
		signer.setTinValid(this.tinValid);

		boolean init = false;
		try {
			init = signer.initSign(this.pincode);
		} catch (IHTKKException ex) {
			ex.printStackTrace();
			// Whatever the first attempt threw, the no-argument initSign is tried once; if that
			// throws, an IHTKKException is shown with its own message, any other exception with
			// the fixed text, and run() returns without signing.
			try {
				init = signer.initSign();
			} catch (IHTKKException exx) {
				exx.printStackTrace();
				SignerLogger.log(exx);
				SignUtils.showMessageDialog(exx.getMessage());
				return;
			} catch (Exception e) {
				e.printStackTrace();
				SignerLogger.log(e);
				SignUtils
						.showMessageDialog("Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số");
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Same fallback as above, for exceptions other than IHTKKException.
			try {
				init = signer.initSign();
			} catch (IHTKKException exx) {
				exx.printStackTrace();
				SignerLogger.log(exx);
				SignUtils.showMessageDialog(exx.getMessage());
				return;
			} catch (Exception e) {
				e.printStackTrace();
				SignerLogger.log(e);
				SignUtils
						.showMessageDialog("Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số");
				return;
			}
		}
		// A cancelled dialog leaves no key to sign with.
		if (!init) {
			return;
		}

		try {

			// If a later step throws, the fields assigned before it already hold new values while
			// the rest keep old ones.
			this.signature = Base64Utils.base64Encode(getSignature(hashValue,
					signer.getPrivateKey()));
			this.certChain = signer.encodeX509CertChainToBase64();
			this.cert = signer.encodeX509CertToBase64();
			this.pinCode = signer.getPINCode();
		} catch (Exception ex) {
			ex.printStackTrace();
			SignerLogger.log(ex);
			SignUtils.showMessageDialog("Không thể ký được tệp tờ khai");
			return;
		}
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCertChain() {
		return certChain;
	}

	public void setCertChain(String certChain) {
		this.certChain = certChain;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

}
