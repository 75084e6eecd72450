/*
 * Opens a certificate through one shared InitSigning and reads details of that certificate as
 * strings. run() copies the seven constructor settings into the InitSigning and calls initSign,
 * reporting problems only through dialogs. signer() repeats the initSign step and also returns
 * whether it worked. Each getter queries the same InitSigning, prints and swallows any exception,
 * and returns null in its place.
 */
package melsano.ihtkk.nnt.signature.chrome;

import java.math.BigInteger;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.nnt.signature.signing.InitSigning;

public class CertInfoSigner {

	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

	/**
	 * Created once per instance and shared by run(), signer() and every getter, so settings pushed
	 * by run() stay in place for later calls.
	 */
	private InitSigning signer = new InitSigning();
	/**
	 * Message of the last exception from initSign, reset to empty before each attempt, so a
	 * non-empty value means the attempt threw.
	 */
	private String mes = "";

	private String checkCertSerialNumber;
	private String activeCertSerialNumber;
	private String pkcs11LibraryNameList;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;

	public CertInfoSigner(String checkCertSerialNumber,
			String activeCertSerialNumber, String pkcs11LibraryNameList,
			String dateSinging, String timezoneSinging,
			String checkTin, String tinValid) {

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
	 * Only this method copies the constructor settings into the InitSigning; signer() reuses
	 * whatever settings it already holds.
	 */
	public void run() {
		mes = "";
		signer.setActiveCertSerialNumber(this.activeCertSerialNumber);
		signer.setCheckCertSerialNumber(this.checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(this.pkcs11LibraryNameList);
		signer.setDateSinging(this.dateSinging);
		signer.setTimezoneSinging(this.timezoneSinging);
		signer.setCheckTin(this.checkTin);
		signer.setTinValid(this.tinValid);

		mes = "";
		boolean init = false;
		try {
			init = signer.initSign();
		} catch (IHTKKException ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		} catch (Exception ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		}

		// An exception both sets mes and leaves init false, so one failure shows the exception's
		// message and then the fixed text below in a second dialog.
		if (!"".equals(mes)) {
			JOptionPane.showMessageDialog(null, mes, ERROR_DIALOG_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}

		if (!init) {
			JOptionPane
					.showMessageDialog(
							null,
							"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
							ERROR_DIALOG_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
		}

	}

	/**
	 * Unlike run(), this returns at the first dialog, so a failure shows one message, and true
	 * comes back only when initSign returned true without throwing.
	 */
	public boolean signer() {

		mes = "";
		boolean init = false;
		try {
			init = signer.initSign();
		} catch (IHTKKException ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		} catch (Exception ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		}

		if (!"".equals(mes)) {
			JOptionPane.showMessageDialog(null, mes, ERROR_DIALOG_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (!init) {
			JOptionPane
					.showMessageDialog(
							null,
							"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
							ERROR_DIALOG_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return init;
	}

	/**
	 * Callers should read null from any of these getters as failure, since every exception is
	 * swallowed here.
	 */
	public String getPINCode() {
		String strPIN = null;
		try {
			strPIN = signer.getPINCode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strPIN;
	}

	public String getCertChain() {
		String strCertChain = null;
		try {
			strCertChain = signer.encodeX509CertChainToBase64();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertChain;
	}

	public String getCert() {
		String strCert = null;
		try {
			strCert = signer.encodeX509CertToBase64();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCert;
	}

	public String getCertIssuer() {
		String strCertIssuer = null;
		try {
			strCertIssuer = signer.getCertIssuer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertIssuer;
	}

	public String getCertSubgect() {
		String strCertSubject = null;
		try {
			strCertSubject = signer.getCertSubject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSubject;
	}

	public String getCertSerial() {
		String strCertSerial = null;
		try {
			strCertSerial = signer.getCertSerialNumber();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSerial;
	}

	public String getCertHexSerial() {
		String strCertSerial = null;
		try {
			// A NumberFormatException from a non-decimal serial inside convertDecToHex is caught
			// here too and gives null.
			strCertSerial = convertDecToHex(signer.getCertSerialNumber());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSerial;
	}

	public String getNgayHLuc() {
		String strNgayHLuc = null;
		try {
			strNgayHLuc = signer.getNgayHLuc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strNgayHLuc;
	}

	public String getNgayHHan() {
		String strNgayHHan = null;
		try {
			strNgayHHan = signer.getNgayHHan();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strNgayHHan;
	}

	// Converts a decimal serial to hex, with digits grouped in pairs separated by spaces
	public static String convertDecToHex(String decStr) {
		BigInteger decValue = new BigInteger(decStr);
		String hexValue = decValue.toString(16);
		// Padding to an even digit count makes every byte a pair: 256 gives hex "100", padded to
		// "0100".
		if (hexValue.length() % 2 != 0)
			hexValue = "0" + hexValue;
		int len = hexValue.length();
		String strHex = "";
		// A space follows each odd-index digit, so "0100" builds "01 00 " and trim removes the
		// trailing space; 4096 ("1000") becomes "10 00".
		for (int i = 0; i < len; i++) {
			if (i % 2 == 0) {
				strHex += hexValue.substring(i, i + 1);
			} else {
				strHex += hexValue.substring(i, i + 1) + " ";
			}
		}
		return strHex.trim();
	}

}
