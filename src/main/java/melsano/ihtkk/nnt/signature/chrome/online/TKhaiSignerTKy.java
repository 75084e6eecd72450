package melsano.ihtkk.nnt.signature.chrome.online;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.security.PrivateKey;
import java.security.Signature;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.IHTKKException;

/**
 * Signs a comma-separated list of base64 values with the selected certificate and keeps the
 * signatures, the certificate chain, the certificate and the PIN for reading back through the
 * getters.
 */
public class TKhaiSignerTKy {
	/**
	 * Tieu de cho hop thoai loi.
	 */
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

	/**
	 * cac gi tri can ky nhan tu js ben ngoai
	 */
	private String dsachHashValue;
	/**
	 * mang cac gia tri can ky sau khi split ra
	 */
	private String[] hashValues;
	/**
	 * ma pin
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
	 * gia tri ky dua ra
	 */
	private String signature;
	/**
	 * chuoi chung thu
	 */
	private String certChain;
	private String pinCode;
	private String cert;

	/**
	 * Ky cac gia tri trong danh sach, luu chu ky, chuoi chung thu, chung thu
	 * va ma PIN
	 */
	public void start() {
		InitSigning signer = new InitSigning();
		signer.setActiveCertSerialNumber(activeCertSerialNumber);
		signer.setCheckCertSerialNumber(checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
		signer.setDateSinging(dateSinging);
		signer.setTimezoneSinging(timezoneSinging);
		signer.setCheckTin(checkTin);
		signer.setTinValid(tinValid);
		boolean init = false;
		try {

			// The PIN given from outside is tried first. On any failure, initSignOnline without a
			// PIN is tried next. If that also fails, a dialog is shown and the method returns,
			// leaving the outputs unchanged.
			init = signer.initSignOnline(pincode);
		} catch (IHTKKException ex) {
			SignerLogger.log(ex);
			try {

				init = signer.initSignOnline();
			} catch (IHTKKException exx) {
				SignerLogger.log(exx);
				JOptionPane.showMessageDialog(null, exx.getMessage(),
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			} catch (Exception e) {
				SignerLogger.log(e);
				JOptionPane
						.showMessageDialog(null,
								"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
								ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		} catch (Exception ex) {
			try {
				init = signer.initSignOnline();
			} catch (IHTKKException exx) {
				SignerLogger.log(exx);
				JOptionPane.showMessageDialog(null, exx.getMessage(),
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			} catch (Exception e) {
				SignerLogger.log(e);
				JOptionPane
						.showMessageDialog(null,
								"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
								ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}

		}
		// A cancelled dialog leaves no key to sign with.
		if (!init) {
			return;
		}

		String dsachSignatures = "";
		// Tách các chuỗi giá trị cần ký:
		hashValues = dsachHashValue.split(",");
		try {
			for (int i = 0; i < hashValues.length; i++) {
				// Signatures keep the input order: "a,b" builds ",sigA,sigB", one base64 signature
				// per input value.
				dsachSignatures = dsachSignatures
						+ ","
						+ Base64Utils.base64Encode(getSignature(hashValues[i],
								signer.getPrivateKey(), signer
										.getSignatureAlgorithm()));
			}
			// Drops the leading comma added before the first signature.
			dsachSignatures = dsachSignatures.substring(1);

			// Outputs are set only after every value is signed. If any signing fails, fields
			// already assigned keep their new values and the rest keep their old ones.
			this.signature = dsachSignatures;
			this.certChain = signer.encodeX509CertChainToBase64();
			this.cert = signer.encodeX509CertToBase64();
			this.pinCode = signer.getPINCode();

		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null,
					"Không thể ký được tệp tờ khai", ERROR_DIALOG_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	// Giai ma base64 gia tri can ky roi ky bang khoa bi mat
	private byte[] getSignature(String hashValueString, PrivateKey privateKey,
			String signAlgorithm) throws Exception {
		// The decoded bytes are passed to Signature as data, so the algorithm from the signer
		// processes them as a message rather than as a ready-made digest.
		byte[] hashValue = Base64Utils.base64Decode(hashValueString);
		Signature sign = Signature.getInstance(signAlgorithm);
		sign.initSign(privateKey);
		sign.update(hashValue);
		return sign.sign();
	}

	/**
	 * @see #dsachHashValue
	 */
	public String getDsachHashValue() {
		return dsachHashValue;
	}

	/**
	 * @see #dsachHashValue
	 */
	public void setDsachHashValue(String dsachHashValue) {
		this.dsachHashValue = dsachHashValue;
	}

	/**
	 * @see #hashValues
	 */
	public String[] getHashValues() {
		return hashValues;
	}

	/**
	 * @see #hashValues
	 */
	public void setHashValues(String[] hashValues) {
		this.hashValues = hashValues;
	}

	/**
	 * @see #pincode
	 */
	public String getPincode() {
		return pincode;
	}

	/**
	 * @see #pincode
	 */
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	/**
	 * @see #checkCertSerialNumber
	 */
	public String getCheckCertSerialNumber() {
		return checkCertSerialNumber;
	}

	/**
	 * @see #checkCertSerialNumber
	 */
	public void setCheckCertSerialNumber(String checkCertSerialNumber) {
		this.checkCertSerialNumber = checkCertSerialNumber;
	}

	/**
	 * @see #activeCertSerialNumber
	 */
	public String getActiveCertSerialNumber() {
		return activeCertSerialNumber;
	}

	/**
	 * @see #activeCertSerialNumber
	 */
	public void setActiveCertSerialNumber(String activeCertSerialNumber) {
		this.activeCertSerialNumber = activeCertSerialNumber;
	}

	/**
	 * @see #pkcs11LibraryNameList
	 */
	public String getPkcs11LibraryNameList() {
		return pkcs11LibraryNameList;
	}

	/**
	 * @see #pkcs11LibraryNameList
	 */
	public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
	}

	/**
	 * @see #dateSinging
	 */
	public String getDateSinging() {
		return dateSinging;
	}

	/**
	 * @see #dateSinging
	 */
	public void setDateSinging(String dateSinging) {
		this.dateSinging = dateSinging;
	}

	/**
	 * @see #timezoneSinging
	 */
	public String getTimezoneSinging() {
		return timezoneSinging;
	}

	/**
	 * @see #timezoneSinging
	 */
	public void setTimezoneSinging(String timezoneSinging) {
		this.timezoneSinging = timezoneSinging;
	}

	/**
	 * @see #checkTin
	 */
	public String getCheckTin() {
		return checkTin;
	}

	/**
	 * @see #checkTin
	 */
	public void setCheckTin(String checkTin) {
		this.checkTin = checkTin;
	}

	/**
	 * @see #tinValid
	 */
	public String getTinValid() {
		return tinValid;
	}

	/**
	 * @see #tinValid
	 */
	public void setTinValid(String tinValid) {
		this.tinValid = tinValid;
	}

	/**
	 * @see #signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @see #signature
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * @see #certChain
	 */
	public String getCertChain() {
		return certChain;
	}

	/**
	 * @see #certChain
	 */
	public void setCertChain(String certChain) {
		this.certChain = certChain;
	}

	/**
	 * @see #pinCode
	 */
	public String getPinCode() {
		return pinCode;
	}

	/**
	 * @see #pinCode
	 */
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	/**
	 * @see #cert
	 */
	public String getCert() {
		return cert;
	}

	/**
	 * @see #cert
	 */
	public void setCert(String cert) {
		this.cert = cert;
	}

}
