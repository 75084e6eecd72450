/*
 * Asks a TKhaiOfflineSigner to let the user choose a file and returns the choice as JSON with the
 * dDangTKhai value, the full path and the bare file name. Any exception, including a null result
 * from chooseFile, is logged and produces a response with success false.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiOfflineSigner;

public class Message_CER_CHOOSE_FILE implements IMessageProcess<MSG_REQ_JFU_CHOOSEFILE> {
	
	@Override
	public MessageResponse execute(MSG_REQ_JFU_CHOOSEFILE messageRequest) throws Exception {
		// Message Code
		String code = messageRequest.getMessageCode();
		// Result
		try {
			// 1. Get data
			TKhaiOfflineSigner chooseFileSigner = new TKhaiOfflineSigner();
			// If chooseFile returns null, the getter call below throws and the catch sends the
			// failure response.
			RESP_JFU_CHOOSEFILE resp_JFU_CHOOSEFILE = chooseFileSigner.chooseFile();
			// 2. Creat JSON
			JSONObject jsonObjSuccess = new JSONObject();
			String fullPathFileName = resp_JFU_CHOOSEFILE.getFullPathFileName();
			jsonObjSuccess.put("TKHAI_FORMAT", resp_JFU_CHOOSEFILE.getdDangTKhai());
			jsonObjSuccess.put("FULL_PATH_URL", fullPathFileName);
			String fileName = "";
			// A null or empty path gives FILE_NAME "". With the separator "/", the path
			// "/home/u/a.xml" gives lastIndexOf 7, so the substring starts at 8 and yields
			// "a.xml". A path with no separator gives -1 + 1 = 0, so the whole path is kept.
			if( fullPathFileName != null && !fullPathFileName.isEmpty()) {
				fileName = fullPathFileName.substring(fullPathFileName.lastIndexOf(java.io.File.separator)+1);
			}
			jsonObjSuccess.put("FILE_NAME", fileName);
			// 3. Send message
			SignerLogger.log(" ::: Message_CER_CHOOSE_FILE ::: "+resp_JFU_CHOOSEFILE.toString());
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
	 * Runs execute once with a request built from the code "JFU_001_PLUC" and discards the
	 * response. Only an exception thrown out of execute is printed.
	 */
	public static void main(String[] args) {
		Message_CER_CHOOSE_FILE jfu_PLUC_001 = new Message_CER_CHOOSE_FILE();
		MSG_REQ_JFU_CHOOSEFILE messageRequest = new MSG_REQ_JFU_CHOOSEFILE("JFU_001_PLUC");
		try {
			jfu_PLUC_001.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
