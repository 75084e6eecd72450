/*
 * Wraps one InitSigning instance to load a signing certificate and read its details. run copies
 * the constructor's settings into that instance and stores the outcome of InitSign in status. Each
 * getter then asks the same instance for the PIN, the Base64 certificate or chain, the issuer,
 * subject, serial or validity dates; on any exception it logs and returns null. convertDecToHex
 * formats a decimal serial as space-separated hex byte pairs, and main shows the whole sequence.
 */
package com.zalnelin.signer.infor.signature.signing.online;

import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.common.signature.SignatureException;
import com.zalnelin.signer.infor.signature.signing.InitSigning;
import com.zalnelin.signer.utils.DateTimeUtil;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import java.math.BigInteger;
import java.util.Calendar;

public class CertInfoSigner {
	
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

	private InitSigning signer = new InitSigning();
	/**
	 * Error text from the last InitSign; an empty string means no exception was caught.
	 */
	private String mes = "";
	String checkCertSerialNumber;
	String activeCertSerialNumber;
	String pkcs11LibraryNameList;
	String dateSinging;
	String timezoneSinging;
	String checkTin;
	String tinValid;
	private boolean status;
	
	
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public CertInfoSigner(){
		
	}
	
	public CertInfoSigner( String checkCertSerialNumber, String activeCertSerialNumber, String pkcs11LibraryNameList,
			 String dateSinging, String timezoneSinging, String checkTin, String tinValid){
		this.checkCertSerialNumber   =  checkCertSerialNumber;
		this.activeCertSerialNumber = activeCertSerialNumber;
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
		this.dateSinging = dateSinging;
		this.timezoneSinging = timezoneSinging;
		this.checkTin = checkTin;
		this.tinValid = tinValid;
	}
	
	/**
	 * Every setting has to reach the signer before initSign runs, because InitSign reads nothing
	 * from these fields itself.
	 */
	public void run() {
		mes = "";
		signer.setActiveCertSerialNumber(activeCertSerialNumber);
		signer.setCheckCertSerialNumber(checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
		signer.setDateSinging(dateSinging);
		signer.setTimezoneSinging(timezoneSinging);
		signer.setCheckTin(checkTin);
		signer.setTinValid(tinValid);
		status = InitSign();
	}
	
	/**
	 * Returns false with no dialog if the user cancelled signing or the caught exception had a
	 * null message. A non-empty message is shown and gives false. An init that returned false
	 * without an exception shows an empty message and gives false. Otherwise it returns
	 * initResult, which is then true.
	 */
	public boolean InitSign(){
		mes = "";
		boolean initResult = false;
		try {
			initResult = signer.initSign();
		} catch (SignatureException e) {
			initResult = false;
			mes = e.getMessage();
			SignerLogger.log(e);
		}catch (Exception e){
			initResult = false;
			mes = e.getMessage();
			SignerLogger.log(e);
		}
		if(!signer.isCancel_sign() && mes != null){
			if(!"".equals(mes)){
				SignUtils.showMessageDialog(mes);
				return false;
	    	}else if (!initResult){
	    		SignUtils.showMessageDialog(mes);
	    		return false;
	    	}
	    	return initResult;	
		}else {
			return false;
		}
	}
	
	public String getPINCode() {
		String strPIN = null;
		try {
			// Like the other getters, this reads from the signer prepared by run, and any failure
			// is logged and turned into null.
			strPIN = signer.getPINCode();
		} catch(Exception e){
			SignerLogger.log(e);
		}
		return strPIN;
	}
	
	public String getCertChain() {
		String strCertChain = null;
		try {
			strCertChain = signer.encodeX509CertChainToBase64();
		} catch(Exception e){
			SignerLogger.log(e);
		}
		return strCertChain;
	}
	
	/**
	 * Lấy chuỗi X509Certificate
	 * @return chuỗi X509Certificate
	 */
	public String getCert()
	{
		String strCert = null;
		try{
			 strCert = signer.encodeX509CertToBase64();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strCert;
	}
	
	/**
	 * Lấy nhà cung cấp của chứng thư
	 * @return nhà cung cấp
	 */
	public String getCertIssuer()
	{
		String strCertIssuer = null;
		try{
			 strCertIssuer = signer.getCertIssuer();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strCertIssuer;
	}
	
	
	/**
	 * Lấy chủ thể của chứng thư
	 * @return chủ thể
	 */
	public String getCertSubgect()
	{
		String strCertSubject = null;
		try{
			 strCertSubject = signer.getCertSubject();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strCertSubject;
	}
	
	/**
	 * Lấy số serial của chứng thư
	 * @return số serial
	 */
	public String getCertSerial()
	{
		String strCertSerial = null;
		try{
			 strCertSerial = signer.getCertSerialNumber();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strCertSerial;
	}
	
	/**
	 * Lấy số serial của chứng thư dạng hex
	 * @return số serial dạng hex
	 */
	public String getCertHexSerial()
	{
		String strCertSerial = null;
		try{
			 // An exception from the signer is caught here; a bad decimal string is handled inside
			 // convertDecToHex, which returns it unchanged.
			 strCertSerial = convertDecToHex(signer.getCertSerialNumber());
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strCertSerial;
	}
	
	/**
	 * Lấy ngày hiệu lực của chứng thư
	 * @return ngày hiệu lực
	 */
	public String getNgayHLuc()
	{
		String strNgayHLuc = null;
		try{
			 strNgayHLuc = signer.getNgayHLuc();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strNgayHLuc;
	}
	
	/**
	 * Lấy ngày hết hạn của chứng thư
	 * @return ngày hết hạn
	 */
	public String getNgayHHan()
	{
		String strNgayHHan = null;
		try{
			 strNgayHHan = signer.getNgayHHan();
		}catch(Exception e){
			SignerLogger.log(e);
		}

		return strNgayHHan;
	}
	
	
	/**
	 * Turns a decimal string into hex, pads it to an even length and splits it into byte pairs:
	 * 256 becomes 100, then 0100, then 01 00. Input that cannot be parsed, including null, is
	 * logged and returned as given.
	 */
	public static String convertDecToHex(String decStr)
	{
		try
		{
			BigInteger decValue = new  BigInteger(decStr);
			String hexValue = decValue.toString(16);
			if ( hexValue.length() % 2 != 0 )
				hexValue = "0" + hexValue;
			int len = hexValue.length();
			String strHex = "";
			// Even indexes open a pair and odd indexes close it with a space, so 4096 (hex 1000)
			// builds 10 00 plus a trailing space that trim removes.
			for ( int i = 0; i < len; i++ )
			{
				if ( (i % 2) == 0 )
					strHex = strHex + hexValue.substring(i,i+1);
				else
					strHex = strHex + hexValue.substring(i,i+1) + " ";
			
			}
			return strHex.trim();
		}catch ( Exception e )
		{
			SignerLogger.log(e);
			return decStr;
		}
		
	}
	public static void main(String[] args) {
		String checkCertSerialNumber   =  "false";
		String activeCertSerialNumber = "";
		// Library file names, separated by semicolons and handed to the signer unchanged.
		String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
		// The signing time and the default time zone ID are taken from the local clock at
		// start-up.
		String dateSinging = DateTimeUtil.getCurrentDateTime();
		String timezoneSinging = Calendar.getInstance().getTimeZone().getID();
		String checkTin = "false";
		String tinValid = "false";
		CertInfoSigner signer = new CertInfoSigner(checkCertSerialNumber, activeCertSerialNumber, pkcs11LibraryNameList, dateSinging, timezoneSinging, checkTin, tinValid);
		signer.run();
		String hexSerial = "";
		String certIssuer = "";
		String ngayHHan = "";
		String certSubject = "";
		String ngayHLuc = "";
		// The getters run only after run has initialised the signer.
		hexSerial = StringUtil.getNonNullValue(signer.getCertHexSerial());
		certIssuer = StringUtil.getNonNullValue(signer.getCertIssuer());
		ngayHHan = StringUtil.getNonNullValue(signer.getNgayHHan());
		certSubject = StringUtil.getNonNullValue(signer.getCertSubgect());
		ngayHLuc = StringUtil.getNonNullValue(signer.getNgayHLuc());
	}

}
