/*
 * Imports through NThau_01_Import and returns the resulting HTML under HTML_CONTENT in a success
 * response. Unlike the other import handlers here, it passes only the parsed max row number and no
 * tin. Import exceptions are logged and swallowed, which leaves the content "" with success still
 * true. An exception in the outer try yields a failure response with null data instead. main
 * exercises execute with a sample request.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.nthau01.NThau_01_Import;

public class Message_IMP_NTHAU_01 implements IMessageProcess<MSG_REQ_IMP_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_IMP_PLUC messageRequest) throws Exception {
		String code = messageRequest.getMessageCode();
		try {
			String _maxRowNumber = messageRequest.getMaxRowNumber();

			String _htmlContent = "";
			try {
				// A limit like "12x" fails parseInt before the importer is built, so run() is
				// never called and content stays "".
				NThau_01_Import importDataFile = new NThau_01_Import(Integer.parseInt(_maxRowNumber));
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
		// Only hit if the failure MessageResponse constructor throws.
		return null;
	}

	public static void main(String[] args) {
		Message_IMP_NTHAU_01 bc26ac = new Message_IMP_NTHAU_01();
		MSG_REQ_IMP_PLUC messageRequest = new MSG_REQ_IMP_PLUC("NTHAU01", "1000");
		try {
			bc26ac.execute(messageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
