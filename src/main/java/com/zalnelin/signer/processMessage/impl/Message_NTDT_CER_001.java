/*
 * Produces a signature for base64 input supplied by the caller. execute unpacks the request, and
 * getSignature configures a SignOnline with certificate, TIN, time and PKCS#11 settings, an empty
 * PIN, the sign path and the input as hash value, then runs it. The signature string goes into a
 * JSON reply whose CERT_CHAIN, PIN_CODE and CERT entries are always empty strings. A signing
 * failure does not fail the message: SIGNED_CONTENT gets a fixed marker text and the response is
 * still marked successful.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.infor.signature.signing.online.SignOnline;
import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_NTDT_CER_001;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

public class Message_NTDT_CER_001 implements IMessageProcess<MSG_REQ_NTDT_CER_001> {

	@Override
	public MessageResponse execute(MSG_REQ_NTDT_CER_001 messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			String base64Input = messageRequest.getBase64Input();

			String serialNumber = messageRequest.getSerialNumber();
			String checkCertSerial = messageRequest.getCheckCertSerial();
			String checkTin = messageRequest.getCheckTin();
			String tinValid = messageRequest.getTinValid();
			String dateSigning = messageRequest.getDateSigning();
			String timezoneSigning = messageRequest.getTimezoneSigning();
			String signPath = messageRequest.getSignPath();
			String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();

			// Defaults for the reply; only signedContent is replaced below, and the other three
			// are sent as empty strings.
			String signedContent = "";
			String certChain = "";
			String pinCode = "";
			String cert = "";
			
			// getSignature returns null when SignOnline throws, so the getSignature() call on it
			// then throws, and this catch handles both cases the same way.
			try {
				SignOnline signer = getSignature(base64Input, serialNumber, signPath, checkCertSerial, checkTin,
						tinValid, dateSigning,timezoneSigning, pkcs11LibraryNameList);
				signedContent = StringUtil.getNonNullValue(signer.getSignature());
			} catch (Exception e) {
				// A fixed marker text is used instead of an error response; the reply below still
				// reports success, so callers must inspect SIGNED_CONTENT to detect a failed
				// signing.
				signedContent = "LOI MIA ROI";
				SignerLogger.log(e);
			}

			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("SIGNED_CONTENT", signedContent);
			jsonObjSuccess.put("CERT_CHAIN", certChain);
			jsonObjSuccess.put("PIN_CODE", pinCode);
			jsonObjSuccess.put("CERT", cert);
			SignerLogger.log("SignedContent: " + signedContent);

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
				return null;
			}
		}

	}

	/**
	 * Configures a SignOnline, calls run on it directly and returns it after run returns, so the
	 * caller can read the signature. Any exception is logged and null is returned.
	 */
	private SignOnline getSignature(String base64Input, String serialNumber, String signPath, String checkCertSerial,
			String checkTin, String tinValid, String dateSigning,String timezoneSigning, String pkcs11LibraryNameList) {
		try {
			// The request's serial number becomes the active certificate serial number.
			String activeCertSerialNumber = serialNumber;

			SignOnline signer = new SignOnline();
			signer.setCheckCertSerialNumber(checkCertSerial);
			signer.setActiveCertSerialNumber(activeCertSerialNumber);
			signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
			
			signer.setDateSinging(dateSigning);
			signer.setTimezoneSinging(timezoneSigning);
			
			signer.setCheckTin(checkTin);
			signer.setTinValid(tinValid);

			// The PIN is always set to an empty string here and is never taken from the request.
			signer.setPincode("");

			signer.setSignPath(signPath);
			// The base64 input is handed over as the hash value; no hashing happens in this class.
			signer.setHashValue(base64Input);

			signer.run();
			return signer;

		} catch (Exception e) {
			SignerLogger.log(e);
			return null;
		}
	}

}
