/*
 * Builds a PLuc_05KK_TNCN_Import from the request's parsed row limit and returns the string from
 * its run() as HTML_CONTENT in a success response. If constructing or running the importer throws,
 * the exception is logged and an empty string is sent, still marked as success. Any exception
 * raised later in the outer try turns into a failure response with null data. main calls execute
 * with a sample request.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.tncn05._01_02_bk.PLuc_05KK_TNCN_Import;

public class Message_IMP_TNCN_05_01_PL implements IMessageProcess<MSG_REQ_IMP_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_IMP_PLUC messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			String _maxRowNumber = messageRequest.getMaxRowNumber();

			String _htmlContent = "";
			try {
				// Same importer class as the 05_02 handler, but this handler calls run() on it
				// rather than the 05BKK method.
				PLuc_05KK_TNCN_Import importDataFile = new PLuc_05KK_TNCN_Import(Integer.parseInt(_maxRowNumber));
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
		// The null return is reachable only when creating the failure response throws.
		return null;
	}

	public static void main(String[] args) {
		Message_IMP_TNCN_05_01_PL bc26ac = new Message_IMP_TNCN_05_01_PL();
		MSG_REQ_IMP_PLUC messageRequest = new MSG_REQ_IMP_PLUC("TNCN_05_01_PL", "1000");
		try {
			bc26ac.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
