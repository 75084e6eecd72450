/*
 * Signs a PLuc declaration. execute unpacks every field of the PLuc sign request and splits them
 * between two objects. The PLucOfflineSignerXML constructor gets the file names, maBangKe, the
 * version mapping, any existing cert chain and signature, the active TIN, the XPaths and the XML
 * and TIN check flags. A plain MSG_REQ_JFU_SIGN gets the signing time, certificate and TIN checks,
 * PKCS#11 library list and loaiHoSo, and is passed to sign. The returned certificate chain and
 * signature go back as JSON. Failures are logged and answered with a failure response carrying the
 * request code, or null if that also fails.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN_PLUC;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_SIGN;
import com.zalnelin.signer.utils.DateTimeUtil;
import com.zalnelin.signer.utils.SignerLogger;

import java.util.Calendar;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.PLucOfflineSignerXML;

public class Message_JFU_PLUC_002 implements IMessageProcess<MSG_REQ_JFU_SIGN_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_SIGN_PLUC messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			String tin = messageRequest.getTin();
			String fileName = messageRequest.getFileName();

			// getDateSinging is the request's getter name as it stands, and the value travels
			// unchanged into MSG_REQ_JFU_SIGN.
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
			String uploadedFileName = messageRequest.getUploadedFileName();
			String maBangKe = messageRequest.getMaBangKe();
			String mapVersionHTKK = messageRequest.getMapVersionHTKK();
			String versionHTKK = messageRequest.getVersionHTKK();
			String certChain = messageRequest.getCertChain();
			String signature = messageRequest.getSignature();
			String activeTin = messageRequest.getActiveTin();
			String validXML = messageRequest.getValidXML();
			
			// Every argument is a String, so swapping two still compiles but silently passes the
			// wrong value. xPath_data, xPath_sign and checkTin reach both this signer and the sign
			// request below.
			PLucOfflineSignerXML pLucOfflineSignerXML = new PLucOfflineSignerXML(selectedUploadFileName,
					uploadedFileName, maBangKe, mapVersionHTKK, versionHTKK, certChain, signature, activeTin, xPath_data, xPath_sign,
					validXML, checkTin);

			// Built from the subset of fields the generic sign message takes, in its positional
			// order; the PLuc-only values reach the signer only through its constructor above.
			MSG_REQ_JFU_SIGN msg_REQ_JFU_SIGN = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid,
					xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);

			// sign receives only the plain request while the signer already holds the
			// PLuc-specific state, so both objects must be built from the same incoming request
			// before this call.
			RESP_JFU_SIGN resp_JFU_SIGN = pLucOfflineSignerXML.sign(msg_REQ_JFU_SIGN);

			// Only the chain and signature are returned; no file header data is echoed, unlike the
			// upload handlers.
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("CERT_CHAIN", resp_JFU_SIGN.getCertChain());
			jsonObjSuccess.put("SIGNATURE", resp_JFU_SIGN.getSignature());

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			// If constructing the failure response throws as well, that error is logged and the
			// method returns null instead of rethrowing.
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
				return null;
			}
		}
	}

	public static void main(String[] args) {

		String checkCertSerialNumber = "false";
		String activeCertSerialNumber = "";
		// One semicolon-separated string of PKCS#11 library file names, passed through as a single
		// value.
		String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
		// Signing time and zone come from the running machine: the current date-time string and
		// the ID of the JVM's default time zone.
		String dateSigning = DateTimeUtil.getCurrentDateTime();
		String timezoneSigning = Calendar.getInstance().getTimeZone().getID();
		String checkTin = "false";
		String tinValid = "false";

		Message_JFU_PLUC_002 jfu_002 = new Message_JFU_PLUC_002();
		String tin = "";
		String fileName = "";
		
		String selectedUploadFileName = "E:\\Download\\Book2.xls";
		String xPath_data = "Mau";
		String xPath_sign = "CKyDVi";
		String loaiHoSo = "1";
		String uploadedFileName = "test000001";
		String maBangKe = "176";
		// Semicolon-separated hyphenated entries, handed unchanged to the signer constructor as
		// one string.
		String mapVersionHTKK = "01-300;01-300;02-300;02-300;03-310;04-300;04-300;05-300;05-300;06-300;06-300;71-310;71-310;77-310;68-302;59-310;66-302;65-302;65-302;64-302;67-302;11-300;63-302;12-300;04-310;04-310;91-317;68-302;94-320;96-320;92-320;136-320;25-320;25-320;147-320;98-320;151-320;152-320;153-320;23-320;23-320;07-323;09-323;10-323;14-323;22-320;18-324;27-324;302-310;95-310;304-320;360-320;70-300;70-300;17-310;43-310;43-310;46-300;47-300;48-300;49-300;15-300;16-300;50-300;51-300;69-254;19-254;20-254;21-254;72-310;72-310;86-310;85-330; -300;73-310;81-310;81-310;84-320;99-320;99-320;86-320;88-320";
		String versionHTKK = "";
		// The sample passes an empty chain and signature into the signer.
		String certChain = "";
		String signature = "";
		String activeTin = "0123456789-001";
		String validXML = "FALSE";

		// The first thirteen arguments follow the same order used to build MSG_REQ_JFU_SIGN in
		// execute; the last eight are the PLuc-only values from uploadedFileName to validXML.
		MSG_REQ_JFU_SIGN_PLUC messageRequest = new MSG_REQ_JFU_SIGN_PLUC(tin, fileName, dateSigning, timezoneSigning,
				selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid, xPath_data,
				xPath_sign, pkcs11LibraryNameList, loaiHoSo, uploadedFileName, maBangKe, mapVersionHTKK, versionHTKK,
				certChain, signature, activeTin, validXML);

		try {

			jfu_002.execute(messageRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
