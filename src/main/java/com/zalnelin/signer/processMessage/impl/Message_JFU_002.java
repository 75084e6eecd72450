/*
 * Signs an XML file named by the request. It reads the request's thirteen signing parameters,
 * builds a TKhaiOfflineSignerXML on selectedUploadFileName, and passes sign() a freshly built
 * MSG_REQ_JFU_SIGN carrying those same values. The success response holds an empty JSON object, so
 * success is signalled only by the flag. Any exception, whether from reading the request,
 * constructing the signer or signing, is logged and turned into a failure response with null data.
 * main shows how a request is assembled: semicolon-separated native library names, the current
 * date-time with the default time zone ID, flags written as the strings "false", and two XPath
 * expressions.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.utils.DateTimeUtil;
import com.zalnelin.signer.utils.SignerLogger;

import java.util.Calendar;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

/**
 * 
 * Messase ký file to khai XML
 * 
 */
public class Message_JFU_002 implements IMessageProcess<MSG_REQ_JFU_SIGN> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_SIGN messageRequest) throws Exception {
		// Read outside the try, so a null request throws to the caller without a failure response.
		String code = messageRequest.getMessageCode();
		try {
			String tin = messageRequest.getTin();
			String fileName = messageRequest.getFileName();
			String dateSigning = messageRequest.getDateSinging();
			String timezoneSigning = messageRequest.getTimezoneSigning();
			String selectedUploadFileName = messageRequest.getSelectedUploadFileName();

			String checkCertSerialNumber = messageRequest.getCheckCertSerialNumber();
			String activeCertSerialNumber = messageRequest.getActiveCertSerialNumber();
			String checkTin = messageRequest.getCheckTin();
			String tinValid = messageRequest.getTinValid();
			String xPath_data = messageRequest.getxPath_data();
			String xPath_sign = messageRequest.getxPath_sign();
			String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();
			String loaiHoSo = messageRequest.getLoaiHoSo();

			/* sign xml */
			TKhaiOfflineSignerXML tKhaiOfflineSignerXML = new TKhaiOfflineSignerXML(selectedUploadFileName);

			// Every argument is a String, so swapping two of them still compiles but hands sign()
			// wrong values; the order must track the constructor's parameter order, as in main.
			// The signer gets this new object, not the caller's request instance.
			MSG_REQ_JFU_SIGN msg_REQ_JFU_SIGN = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid,
					xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);
			tKhaiOfflineSignerXML.sign(msg_REQ_JFU_SIGN);

			/* return result */
			JSONObject jsonObjSuccess = new JSONObject();
			// The empty object is still sent, so clients must rely on the success flag rather than
			// returned fields.
			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception ex) {
				SignerLogger.log(ex);
			}
		}
		// Reached only if the failure response constructor throws.
		return null;
	}

	public static void main(String[] args) {
		String checkCertSerialNumber = "false";
		String activeCertSerialNumber = "";
		// One string with names separated by ";", carried through the request's
		// pkcs11LibraryNameList field unchanged.
		String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
		String dateSigning = DateTimeUtil.getCurrentDateTime();
		// Calendar.getInstance() uses the JVM default time zone, so the ID follows the machine
		// running main.
		String timezoneSigning = Calendar.getInstance().getTimeZone().getID();
		String checkTin = "false";
		String tinValid = "false";

		Message_JFU_002 jfu_002 = new Message_JFU_002();
		String tin = "";
		String fileName = "";
		String selectedUploadFileName = "E:\\Download\\05_GTGT.xml";
		// Both expressions are absolute from the root element HSoThueDTu, so they match only
		// documents whose root has that name.
		String xPath_data = "/HSoThueDTu/HSoKhaiThue";
		String xPath_sign = "/HSoThueDTu/CKyDTu";
		String loaiHoSo = "1";
		MSG_REQ_JFU_SIGN messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
				selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid, xPath_data,
				xPath_sign, pkcs11LibraryNameList, loaiHoSo);
		try {
			jfu_002.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
