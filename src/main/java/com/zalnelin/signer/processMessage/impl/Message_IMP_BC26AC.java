/*
 * Runs the ImportDataFile_BC26AC import with the request's parsed row limit and tin, and returns
 * its HTML output under HTML_CONTENT in a success response. Any exception from building or running
 * the importer is logged, and the content stays "", so it is not reported as a failure. Only an
 * exception after that point, in the outer try, produces a failure response. main drives execute
 * with a sample request.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.bcaosdunghdon.ImportDataFile_BC26AC;

public class Message_IMP_BC26AC implements IMessageProcess<MSG_REQ_IMP_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_IMP_PLUC messageRequest) throws Exception {
		// Read before the try, so a null request throws straight to the caller instead of
		// producing a failure response.
		String code = messageRequest.getMessageCode();
		try {
			String _maxRowNumber = messageRequest.getMaxRowNumber();
			String _tin = messageRequest.getTin();

			String _htmlContent = "";
			try {
				// Integer.parseInt rejects an empty or non-numeric limit with
				// NumberFormatException, which lands in the inner catch.
				ImportDataFile_BC26AC importDataFile = new ImportDataFile_BC26AC(Integer.parseInt(_maxRowNumber),
						_tin);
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
		return null;
	}

	public static void main(String[] args) {
		Message_IMP_BC26AC bc26ac = new Message_IMP_BC26AC();
		MSG_REQ_IMP_PLUC messageRequest = new MSG_REQ_IMP_PLUC("IMP_002", "1000");
		try {
			bc26ac.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
