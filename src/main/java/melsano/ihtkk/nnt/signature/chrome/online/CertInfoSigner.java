package melsano.ihtkk.nnt.signature.chrome.online;

import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.SignerLogger;

import java.math.BigInteger;

/*
 * In file nay co cac ham de lay thong tin Chung thu
 */
public class CertInfoSigner {
	/**
	 * Tieu de cho hop thoai loi.
	 */
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

	/**
	 * Dien gai loi.
	 */
	private String mes = "";

	/**
	 * Doi tuong ky so.
	 */
	private InitSigning signer = new InitSigning();

	// //////////////Tham số mở rộng////////////////
	/**
	 * set cert serial number
	 */
	private String checkCertSerialNumber;
	/**
	 * loai chung thu phan mem moi : ""; Token mem : S; Usb_Token : U
	 */
	private String activeCertSerialNumber;
	private String pkcs11LibraryNameList;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;

	/**
	 * phuong thuc tao
	 * 
	 * @param checkCertSerialNumber: set cert serial number
	 * @param activeCertSerialNumber: loai chung thu phan mem moi : ""; Token
	 *        mem : S; Usb_Token : U
	 * @param pkcs11LibraryNameList: Link thu vien
	 * @param dateSinging: YYYY-MM-dd HH:mm:ss
	 * @param timezoneSinging: thoi gian. vd: +7
	 * @param checkTin: Kiem tra tin: 0 (Mac dinh)
	 * @param tinValid: ma so thue
	 */
	public CertInfoSigner(String checkCertSerialNumber,
			String activeCertSerialNumber, String pkcs11LibraryNameList,
			String dateSinging, String timezoneSinging, String checkTin, 
			String tinValid) {
		this.checkCertSerialNumber = checkCertSerialNumber;
		this.activeCertSerialNumber = activeCertSerialNumber;
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
		this.dateSinging = dateSinging;
		this.timezoneSinging = timezoneSinging;
		this.checkTin = checkTin;
		this.tinValid = tinValid;
		mes = "";
	}

	/**
	 * lay chung thu
	 */
	public void run() {
		SignerLogger.log("log.run");
		// mes is cleared first so a message from an earlier call is not shown again.
		mes = "";

		// All settings must be pushed to the signer before initSignOnline, which works on the
		// values set here.
		signer.setActiveCertSerialNumber(activeCertSerialNumber);
		signer.setCheckCertSerialNumber(checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
		signer.setDateSinging(dateSinging);
		signer.setTimezoneSinging(timezoneSinging);
		signer.setCheckTin(checkTin);
		signer.setTinValid(tinValid);

		mes = "";
		boolean init = false;
		try {
			SignerLogger.log("checkTin:" + checkTin);
			SignerLogger.log("dateSinging:" + dateSinging);
			SignerLogger.log("tinValid:" + tinValid);
			SignerLogger.log("timezoneSinging:" + timezoneSinging);

			init = signer.initSignOnline();
		} catch (Exception ex) {
			init = false;
			mes = ex.getMessage();
			SignerLogger.log("123:" + mes);
		}

		// The exception message is checked before the init flag, so the specific error wins over
		// the generic PIN or device message.
		if (!"".equals(mes)) {
			SignUtils.showMessageDialog(mes);
		} else if (init == false) {
			SignUtils
					.showMessageDialog("Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số");
		}
		SignerLogger.log("log.run.end");
	}

	/**
	 * lay chung thu
	 */
	public boolean signer() {
		// Returns true only when initSign succeeds without throwing. Every failure shows a dialog
		// and returns false.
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
			return false;
		} else if (init == false) {
			SignUtils
					.showMessageDialog("Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số");
			return false;
		} else {
			return init;
		}

	}

	/**
	 * Lay ma PIN
	 * 
	 * @return ma PIN
	 */
	public String getPINCode() {
		// Like the other getters below, any exception is logged and null is returned, so callers
		// must check for null.
		String strPIN = null;

		try {
			strPIN = signer.getPINCode();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strPIN;
	}

	/**
	 * Mã base64 chuỗi chứng chỉ.
	 * 
	 * @return Mã base64 chuỗi chứng chỉ.
	 */
	public String getCertChain() {
		String strCertChain = null;

		try {
			strCertChain = signer.encodeX509CertChainToBase64();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCertChain;
	}

	/**
	 * Mã base64 Chứng thư số
	 * 
	 * @return Mã base64 Chứng thư số
	 */
	public String getCert() {
		String strCert = null;

		try {
			strCert = signer.encodeX509CertToBase64();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCert;
	}

	/**
	 * Lấy tên người cấp chứng thư số(Bên cấp chứng thư số)
	 * 
	 * @return Tên người cấp chứng thư số(Bên cấp chứng thư số)
	 */
	public String getCertIssuer() {
		String strCertIssuer = null;

		try {
			strCertIssuer = signer.getCertIssuer();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCertIssuer;
	}

	/**
	 * Lấy tên người đăng ký chứng thư số
	 * 
	 * @return Tên người đăng ký chứng thư số
	 */
	public String getCertSubgect() {
		String strCertSubject = null;

		try {
			strCertSubject = signer.getCertSubject();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCertSubject;
	}

	/**
	 * Lấy Số Serial Number
	 * 
	 * @return Số Serial Number
	 */
	public String getCertSerial() {
		String strCertSerial = null;

		try {
			strCertSerial = signer.getCertSerialNumber();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCertSerial;
	}

	/**
	 * Lay ma serial hexa
	 * 
	 * @return - ma serial dang hexa
	 */
	public String getCertHexSerial() {
		String strCertSerial = null;

		try {
			// A failed read or a serial that will not parse as decimal is only logged, so callers
			// get null.
			strCertSerial = convertDecToHex(signer.getCertSerialNumber());
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strCertSerial;
	}

	/**
	 * Lấy ngày hiệu lực chứng thư số
	 * 
	 * @return Ngày hiệu lực chứng thư số
	 */
	public String getNgayHLuc() {
		String strNgayHLuc = null;

		try {
			strNgayHLuc = signer.getNgayHLuc();
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		return strNgayHLuc;
	}

	/**
	 * Lấy ngay het han chung thu so
	 * 
	 * @return Ngày hết hạn chứng thư số
	 */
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
	 * Chuyen mang chuoi thap phan sang chuoi hexa
	 * 
	 * @param decStr - chuoi thap phan
	 * @return - chuoi hexa
	 */
	public static String convertDecToHex(String decStr) {
		// Parses decStr as decimal and groups the hex digits in pairs from the left, e.g. "4095"
		// -> "fff" -> "0fff" -> "0f ff", "65535" -> "ffff" -> "ff ff". An odd digit count gets a
		// leading zero, so each pair is one byte. A null or non-decimal input throws.
		BigInteger decValue = new BigInteger(decStr);
		String hexValue = decValue.toString(16);
		if (hexValue.length() % 2 != 0)
			hexValue = "0" + hexValue;

		int len = hexValue.length();
		String strHex = "";
		for (int i = 0; i < len; i++) {
			if (i % 2 == 0) {
				strHex = strHex + hexValue.substring(i, i + 1);
			} else {
				strHex = strHex + hexValue.substring(i, i + 1) + " ";
			}
		}

		// trim removes the space left after the last full pair.
		return strHex.trim();
	}

}
