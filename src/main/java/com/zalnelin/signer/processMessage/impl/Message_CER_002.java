/*
 * Reads certificate details without using any request parameters. getCertInfoSigner builds a
 * CertInfoSigner with fixed settings and runs it. execute then copies the certificate, chain, PIN
 * code, hex serial, issuer, subject and the two date values into a JSON object. A failure while
 * gathering them is logged, the values not yet read stay as empty strings, and the response is
 * still marked successful.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.infor.signature.signing.online.CertInfoSigner;
import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageRequest;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.utils.DateTimeUtil;
import com.zalnelin.signer.utils.ESignerGetPropValues;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class Message_CER_002 implements IMessageProcess {

	@Override
	public MessageResponse execute(MessageRequest messageRequest) throws Exception {
		// Message Code
		String code = messageRequest.getMessageCode();
		// Result
		try {
			String certChain = "";
			String pinCode = "";
			String cert = "";
			String hexSerial = "";
			String certIssuer = "";
			String ngayHHan = "";
			String certSubject = "";
			String ngayHLuc = "";
			
			// The getters run one after another with no guard of their own. If one throws, the
			// fields read before it keep their values and the rest stay empty. A null signer
			// leaves every field empty.
			try {
				CertInfoSigner signer = getCertInfoSigner();
				cert = StringUtil.getNonNullValue(signer.getCert());
				certChain = StringUtil.getNonNullValue(signer.getCertChain());
				pinCode = StringUtil.getNonNullValue(signer.getPINCode());
				hexSerial = StringUtil.getNonNullValue(signer.getCertHexSerial());
				certIssuer = StringUtil.getNonNullValue(signer.getCertIssuer());
				ngayHHan = StringUtil.getNonNullValue(signer.getNgayHHan());
				certSubject = StringUtil.getNonNullValue(signer.getCertSubgect());
				ngayHLuc = StringUtil.getNonNullValue(signer.getNgayHLuc());
			} catch (Exception e) {
				SignerLogger.log(e);
			}
			// 3. Creat JSON
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("CERT_CHAIN", certChain);
			jsonObjSuccess.put("PIN_CODE", pinCode);
			jsonObjSuccess.put("CERT", cert);
			jsonObjSuccess.put("HEX_SERIAL", hexSerial);
			jsonObjSuccess.put("CERT_ISSUER", certIssuer);
			jsonObjSuccess.put("NGAY_HHAN", ngayHHan);
			jsonObjSuccess.put("CERT_SUBJECT", certSubject);
			jsonObjSuccess.put("NGAY_HLUC", ngayHLuc);
			// success is true whether or not any certificate data was read.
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
	 * The settings are fixed: the serial and tin checks are set to "false", there is no active
	 * serial, the PKCS#11 library list comes from the PKCS11_LIST key of ca.properties, and the
	 * signing time is the current date-time in the JVM's default time zone ID. On an exception the
	 * error is logged and null is returned.
	 */
	private CertInfoSigner getCertInfoSigner() {
		try {
			String checkCertSerialNumber = "false";
			String activeCertSerialNumber = "";
			String pkcs11LibraryNameList = ESignerGetPropValues.getInstance().getPropValues("ca.properties", "PKCS11_LIST");
			String dateSinging = DateTimeUtil.getCurrentDateTime();
			String timezoneSinging = Calendar.getInstance().getTimeZone().getID();
			String checkTin = "false";
			String tinValid = "false";
			CertInfoSigner signer = new CertInfoSigner(checkCertSerialNumber, activeCertSerialNumber, pkcs11LibraryNameList, dateSinging,
					timezoneSinging, checkTin, tinValid);
			signer.run();
			return signer;
		} catch (Exception e) {
			SignerLogger.log(e);
		}
		return null;
	}
}
