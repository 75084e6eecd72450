/*
 * Handles a signing request. execute passes the request's values to getSignature, which configures
 * and runs a TKhaiOnlineSigner, and then copies the signature, certificate, chain and PIN code
 * into a JSON object. A signing failure is logged and shows up only as a fixed marker string in
 * SIGNED_CONTENT, and the response is still marked successful. Only an exception outside the inner
 * signing block leads to a response with success false.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_001;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.chrome.TKhaiOnlineSigner;

public class Message_CER_001 implements IMessageProcess<MSG_REQ_CER_001> {

	@Override
	public MessageResponse execute(MSG_REQ_CER_001 messageRequest) throws Exception {
		// Message Code
		String code = messageRequest.getMessageCode();
		// Result
		try {
			String base64Input = messageRequest.getBase64Input();
			String serialNumber = messageRequest.getSerialNumber();
			String checkCertSerial = messageRequest.getCheckCertSerial();
			String checkTin = messageRequest.getCheckTin();
			String tinValid = messageRequest.getTinValid();
			String dateSigning = messageRequest.getDateSigning();
			String timezoneSigning = messageRequest.getTimezoneSigning();
			String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();
			
			// The empty-string defaults are what the JSON carries for any value the signer never
			// delivered.
			String signedContent = "";
			String certChain = "";
			String pinCode = "";
			String cert = "";
			try {
				// getSignature returns null on any failure, so the first getter below then throws
				// and control goes to the outer catch, which leaves cert and certChain empty.
				TKhaiOnlineSigner signer = getSignature(base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
				signedContent = StringUtil.getNonNullValue(signer.getSignature());
				cert = StringUtil.getNonNullValue(signer.getCert());
				certChain = StringUtil.getNonNullValue(signer.getCertChain());
				// The PIN code is read in its own try block, so a failure here is only logged and
				// the signature, certificate and chain already read are kept.
				try {
					pinCode = StringUtil.getNonNullValue(signer.getPinCode());
				} catch (Exception e) {
					SignerLogger.log(e);
				}
			} catch (Exception e) {
				// The marker replaces any signature read before the failure, while cert, certChain
				// and pinCode keep whatever values they already had.
				signedContent = "LOI MIA ROI";
				SignerLogger.log(e);
			}
			// 3. Creat JSON
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("SIGNED_CONTENT", signedContent);
			jsonObjSuccess.put("CERT_CHAIN", certChain);
			jsonObjSuccess.put("PIN_CODE", pinCode);
			jsonObjSuccess.put("CERT", cert);
			SignerLogger.log("SignedContent: "+ signedContent);
			// success is true even when signing failed above, so callers must look at
			// SIGNED_CONTENT to tell the two cases apart.
			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			try {
				// If building the failure response itself throws, control falls through to return
				// null.
				return new MessageResponse(code, false, null);
			} catch (Exception me) {
				SignerLogger.log(me);
			}
		}
		return null;
	}

	/**
	 * Builds a fresh signer from the request values, using serialNumber as the active certificate
	 * serial, an empty PIN and base64Input as the hash value, and runs it before returning. Any
	 * exception is swallowed without logging and null is returned.
	 */
	private TKhaiOnlineSigner getSignature(String base64Input, String serialNumber,
			String checkCertSerial, String checkTin, String tinValid, String dateSigning, String timezoneSigning,
			String pkcs11LibraryNameList) {
		try {
			String activeCertSerialNumber = serialNumber;
			TKhaiOnlineSigner signer = new TKhaiOnlineSigner();
			signer.setCheckCertSerialNumber(checkCertSerial);
			signer.setActiveCertSerialNumber(activeCertSerialNumber);
			signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
			signer.setDateSinging(dateSigning);
			signer.setTimezoneSinging(timezoneSigning);
			signer.setCheckTin(checkTin);
			signer.setTinValid(tinValid);
			signer.setPincode("");
			signer.setHashValue(base64Input);
			signer.run();
			return signer;
		} catch (Exception e) {
		}
		return null;
	}
}
