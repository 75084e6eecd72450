/*
 * Handles the choose-file step for a PLuc declaration. A PLucOfflineSignerXML created with no
 * arguments supplies the chosen file through chooseFile, and only that file's format and full path
 * go back as JSON. Errors are logged and become a failure response with the same code, or null if
 * that response cannot be built.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.PLucOfflineSignerXML;

public class Message_JFU_PLUC_001 implements IMessageProcess<MSG_REQ_JFU_CHOOSEFILE> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_CHOOSEFILE messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			PLucOfflineSignerXML pLucOfflineSignerXML = new PLucOfflineSignerXML();
			RESP_JFU_CHOOSEFILE resp_JFU_CHOOSEFILE = pLucOfflineSignerXML.chooseFile();
			
			// Only two keys are filled here, unlike the upload handlers, because the chooseFile
			// result is used just for TKHAI_FORMAT and FULL_PATH_URL.
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("TKHAI_FORMAT", resp_JFU_CHOOSEFILE.getdDangTKhai());
			jsonObjSuccess.put("FULL_PATH_URL", resp_JFU_CHOOSEFILE.getFullPathFileName());
			
			SignerLogger.log("Return data: " + resp_JFU_CHOOSEFILE.toString());

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			// The nested guard returns null rather than throwing when even the failure response
			// cannot be created.
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
				return null;
			}
		}
	}

	public static void main(String[] args) {

		// Manual entry point that runs execute once on a request built from a single string and
		// prints any exception.
		Message_JFU_PLUC_001 jfu_PLUC_001 = new Message_JFU_PLUC_001();
		
		MSG_REQ_JFU_CHOOSEFILE messageRequest = new MSG_REQ_JFU_CHOOSEFILE("JFU_001_PLUC");

		try {

			jfu_PLUC_001.execute(messageRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
