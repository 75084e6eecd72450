/*
 * Reads certificate details in the same way as Message_CER_002, but takes the check flags, signing
 * date, time zone and library list from the request and also reports the signer's status flag.
 * execute calls getSignature, copies each value into JSON, and marks the response successful even
 * when reading failed. In that case the values not yet read stay empty and STATUS stays false.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.infor.signature.signing.online.CertInfoSigner;
import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_CHECK_NTDT;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

public class Message_CER_CHECK_NTDT implements IMessageProcess<MSG_REQ_CER_CHECK_NTDT> {

	@Override
	public MessageResponse execute(MSG_REQ_CER_CHECK_NTDT messageRequest) throws Exception {
		// Message Code
		String code = messageRequest.getMessageCode();
		// Result
		try {
			String checkCertSerial = messageRequest.getCheckCertSerial();
			String checkTin = messageRequest.getCheckTin();
			String tinValid = messageRequest.getTinValid();
			String dateSigning = messageRequest.getDateSigning();
			String timezoneSigning = messageRequest.getTimezoneSigning();
			String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();
			
			String certChain = "";
			String pinCode = "";
			String cert = "";
			String hexSerial = "";
			String certIssuer = "";
			String ngayHHan = "";
			String certSubject = "";
			String ngayHLuc = "";
			// status starts false, so a STATUS of false covers both a negative check and a failure
			// before isStatus was reached.
			boolean status = false;
			try {
				// A null from getSignature makes the next line throw, which leaves every field at
				// its default.
				CertInfoSigner signer = getSignature(checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
				cert = StringUtil.getNonNullValue(signer.getCert());
				certChain = StringUtil.getNonNullValue(signer.getCertChain());
				pinCode = StringUtil.getNonNullValue(signer.getPINCode());
				hexSerial = StringUtil.getNonNullValue(signer.getCertHexSerial());
				certIssuer = StringUtil.getNonNullValue(signer.getCertIssuer());
				ngayHHan = StringUtil.getNonNullValue(signer.getNgayHHan());
				certSubject = StringUtil.getNonNullValue(signer.getCertSubgect());
				ngayHLuc = StringUtil.getNonNullValue(signer.getNgayHLuc());
				status = signer.isStatus();
			} catch (Exception e) {
				SignerLogger.log(e);
			}
			// 3. Creat JSON
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("CERT_CHAIN", certChain);
			// STATUS is stored as a JSON boolean, while every other key holds a string.
			jsonObjSuccess.put("STATUS", status);
			jsonObjSuccess.put("PIN_CODE", pinCode);
			jsonObjSuccess.put("CERT", cert);
			jsonObjSuccess.put("HEX_SERIAL", hexSerial);
			jsonObjSuccess.put("CERT_ISSUER", certIssuer);
			jsonObjSuccess.put("NGAY_HHAN", ngayHHan);
			jsonObjSuccess.put("CERT_SUBJECT", certSubject);
			jsonObjSuccess.put("NGAY_HLUC", ngayHLuc);
			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception me) {
				SignerLogger.log(me);
			}
		}
		return null;
	}

	/**
	 * The active serial is always empty here. Exceptions are swallowed without logging, so a
	 * failure is seen only as the exception that execute logs when it calls a getter on the
	 * returned null.
	 */
	private CertInfoSigner getSignature(String checkCertSerial, String checkTin, String tinValid, String dateSigning, String timezoneSigning,
			String pkcs11LibraryNameList) {
		try {
			String activeCertSerialNumber = "";
			CertInfoSigner signer = new CertInfoSigner(checkCertSerial, activeCertSerialNumber, pkcs11LibraryNameList, dateSigning,
					timezoneSigning, checkTin, tinValid);
			signer.run();
			return signer;
		} catch (Exception e) {
		}
		return null;
	}	
}
