/*
 * Turns an import request into an HTML reply: it parses the request's max row number, hands it
 * with the tin to ImportDataFile_BC01AC, and puts the string from run() under HTML_CONTENT in a
 * success response. Exceptions thrown by the import are only logged, so the reply still says
 * success, with content "". An exception elsewhere in the outer try is logged and answered with a
 * failure response with null data. main runs execute once on a sample request.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.bcaonhaninhdon.ImportDataFile_BC01AC;

public class Message_IMP_BC01AC implements IMessageProcess<MSG_REQ_IMP_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_IMP_PLUC messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			String _maxRowNumber = messageRequest.getMaxRowNumber();
			String _tin = messageRequest.getTin();

			String _htmlContent = "";
			try {
				// A max row value such as "abc" or null makes parseInt throw here; the catch below
				// absorbs it, so the reply is success with HTML_CONTENT "".
				ImportDataFile_BC01AC importDataFile = new ImportDataFile_BC01AC(Integer.parseInt(_maxRowNumber), _tin);
				_htmlContent = importDataFile.run();
			} catch (Exception e) {
				SignerLogger.log(e);
			}

			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("HTML_CONTENT", _htmlContent);
			SignerLogger.log("HtmlContent: " + _htmlContent);

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception ex) {
				SignerLogger.log(ex);
			}
		}
		// Reached only when building the failure response itself throws.
		return null;
	}

	public static void main(String[] args) {
		Message_IMP_BC01AC bc26ac = new Message_IMP_BC01AC();
		MSG_REQ_IMP_PLUC messageRequest = new MSG_REQ_IMP_PLUC("BC01AC", "1000");
		try {
			bc26ac.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
