/*
 * Uses the request only for its message code. It calls chooseFile() on a no-argument
 * TKhaiOfflineSignerXML, then copies the result's form type and full path into the response as
 * TKHAI_FORMAT and FULL_PATH_URL. Any exception, including a NullPointerException when
 * chooseFile() returns null, is logged and answered with a failure response with null data.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

/**
 * 
 * Messase lua.chon mau to khai/quyet toan
 * 
 */
public class Message_JFU_001 implements IMessageProcess<MSG_REQ_JFU_CHOOSEFILE> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_CHOOSEFILE messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			TKhaiOfflineSignerXML tKhaiOfflineSignerXML = new TKhaiOfflineSignerXML();
			RESP_JFU_CHOOSEFILE resp_JFU_CHOOSEFILE = tKhaiOfflineSignerXML.chooseFile();

			JSONObject jsonObjSuccess = new JSONObject();
			// A null chooseFile() result throws here before anything is put in the JSON, so the
			// client gets a failure rather than partial data.
			jsonObjSuccess.put("TKHAI_FORMAT", resp_JFU_CHOOSEFILE.getdDangTKhai());
			jsonObjSuccess.put("FULL_PATH_URL", resp_JFU_CHOOSEFILE.getFullPathFileName());
			SignerLogger.log("Return data: " + resp_JFU_CHOOSEFILE.toString());

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception ex) {
				SignerLogger.log(ex);
			}
		}
		// Only reached when building the failure response throws.
		return null;
	}
}
