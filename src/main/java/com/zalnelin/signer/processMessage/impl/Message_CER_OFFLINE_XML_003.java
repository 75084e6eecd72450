/*
 * Answers an upload request for an offline XML declaration: TKhaiOfflineSignerXML checks the file
 * named in the request, and only when that check passes does FileUploaderOnline send it,
 * beginUpload first and then checkEndUpload.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.common.updownfile.FileUploaderOnline;
import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

/**
 * Offline XML declaration upload: the declaration's offline checks, then the upload in chunks,
 * as Message_CER_OFFLINE_003 does for the other files.
 */
public class Message_CER_OFFLINE_XML_003 implements IMessageProcess<MSG_REQ_JFU_UPLOAD> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_UPLOAD messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			TKhaiOfflineSignerXML tKhaiOfflineSignerXML = new TKhaiOfflineSignerXML(messageRequest.getSelectedUploadFileName());
			// A failed check returns a failure response at once, so nothing is sent.
			if (!tKhaiOfflineSignerXML.checkUpload(messageRequest)) {
				return new MessageResponse(code, false, null);
			}
			FileUploaderOnline fileUploader = new FileUploaderOnline(messageRequest);
			// An exception from either upload step lands in the catch below and yields a failure
			// response with no body.
			fileUploader.beginUpload();
			fileUploader.checkEndUpload();

			JSONObject jsonObjSuccess = new JSONObject();
			// The logged object is always the empty success body.
			SignerLogger.log("::: Message_CER_OFFLINE_XML_003 ::: " + jsonObjSuccess);
			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
			}
		}
		// Reached only when the failure response itself could not be built.
		return null;
	}
}
