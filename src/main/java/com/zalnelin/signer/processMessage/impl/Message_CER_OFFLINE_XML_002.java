/*
 * Answers a request to sign an offline XML declaration: TKhaiOfflineSignerXML is built for the
 * request's selected upload file name and signs it with the whole request. On success the reply
 * holds the request's code, true and an empty JSON body.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

/**
 * Messase ký file to khai XML offline: signs the XML declaration in its file, as JFU_002.
 */
public class Message_CER_OFFLINE_XML_002 implements IMessageProcess<MSG_REQ_JFU_SIGN> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_SIGN messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			TKhaiOfflineSignerXML tKhaiOfflineSignerXML = new TKhaiOfflineSignerXML(messageRequest.getSelectedUploadFileName());
			tKhaiOfflineSignerXML.sign(messageRequest);

			JSONObject jsonObjSuccess = new JSONObject();
			SignerLogger.log("Message_CER_OFFLINE_XML_002 ::: " + messageRequest.getSelectedUploadFileName());
			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
			}
		}
		// Reached only when even the failure response could not be built.
		return null;
	}
}
