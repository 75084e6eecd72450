/*
 * Signs an XML payload for a message request and returns the outcome as JSON. execute copies the
 * request fields into getSignature, which configures an XMLMultiSigner through its setters, picks
 * the XML section from subCode and calls run. execute then reads the signer's signature values
 * into SIGNED_CONTENT. Signing failures are absorbed, so the response is still marked successful
 * and carries a fixed marker string.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.infor.signature.signing.online.XMLMultiSigner;
import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_NTDT_CER_002;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

public class Message_NTDT_CER_002 implements IMessageProcess<MSG_REQ_NTDT_CER_002> {

	@Override
	public MessageResponse execute(MSG_REQ_NTDT_CER_002 messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();

		try {
			String base64Input = messageRequest.getBase64Input();
			String serialNumber = messageRequest.getSerialNumber();
			String checkCertSerial = messageRequest.getCheckCertSerial();
			String checkTin = messageRequest.getCheckTin();
			String tinValid = messageRequest.getTinValid();
			String dateSigning = messageRequest.getDateSigning();
			String timezoneSigning = messageRequest.getTimezoneSigning();
			String subCode = messageRequest.getSubCode();
			String gdtSignPath = messageRequest.getGdtSignPath();
			String bankSignPath = messageRequest.getBankSignPath();
			String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();

			XMLMultiSigner signer = null;
			String signedContent = "";
			try {
				signer = getSignature(subCode, base64Input, gdtSignPath, bankSignPath,
				  	serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
				// If getSignature returned null, this dereference throws into the catch below, so
				// a null signer ends with the marker too; a null signature value becomes "".
				signedContent = StringUtil.getNonNullValue(signer.getRetSignatureValues());
			} catch (Exception e) {
				// The response built below still has success set to true.
				signedContent = "LOI MIA ROI";
				SignerLogger.log(e);
			}
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("SIGNED_CONTENT", signedContent);
			SignerLogger.log("SignedContent: " + signedContent);
			return new MessageResponse(code, true, jsonObjSuccess);

		} catch (Exception e) {
			// Reached only if building the success response fails; a data-less failure response is
			// returned, or null if that constructor also throws.
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
			}
		}
		return null;
	}

	private XMLMultiSigner getSignature(String subCode, String xmlContent, String gdtSignPath, String bankSignPath,
			String serialNumber, String checkCertSerial, String checkTin, String tinValid, String dateSigning, String timezoneSigning, String pkcs11LibraryNameList) {
		XMLMultiSigner signer = null;

		try {

			String activeCertSerialNumber = serialNumber;

			signer = new XMLMultiSigner();

			signer.setCheckCertSerialNumber(checkCertSerial);
			signer.setActiveCertSerialNumber(activeCertSerialNumber);
			signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
			signer.setDateSinging(dateSigning);
			signer.setTimezoneSinging(timezoneSigning);
			signer.setCheckTin(checkTin);
			signer.setTinValid(tinValid);
			signer.setPincode("");

			// subCode selects which XML section the input is signed as
			if (subCode.equalsIgnoreCase("01")) {
				signer.setXmlRegisters(xmlContent);
			} else if (subCode.equalsIgnoreCase("02")) {
				signer.setXmlAddBanks(xmlContent);
			} else if (subCode.equalsIgnoreCase("04")) {
				signer.setXmlModifyBanks(xmlContent);
			} else if (subCode.equalsIgnoreCase("03")) {
				signer.setXmlStopBanks(xmlContent);
			} else if (subCode.equalsIgnoreCase("05")) {
				signer.setXmlMultiple(xmlContent);
			}

			// 03 selects stop and 04 modify despite the test order; any other subCode sets no XML
			// section yet run still follows, and a null subCode throws above, making this method
			// return null.
			signer.setGdtSignPath(gdtSignPath);
			signer.setBankSignPath(bankSignPath);

			// Must follow every setter, since execute reads the result afterwards through
			// getRetSignatureValues.
			signer.run();

		} catch (Exception e) {
			// Any exception, including one from run, reaches the caller only as a null signer.
			SignerLogger.log(e);
			return null;
		}
		return signer;
	}
}
