/*
 * Handles the upload message for a declaration file. TKhaiOfflineSignerXML is built from the
 * locally selected file path, and its upload call takes the whole request and returns the
 * declaration's header fields. These fields are copied into a JSON payload under fixed upper-case
 * keys. Any exception is logged and becomes a failure MessageResponse with the same message code,
 * or null if even that cannot be built. The static main builds one sample request with
 * chunked-upload settings and runs execute once.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

public class Message_JFU_003 implements IMessageProcess<MSG_REQ_JFU_UPLOAD> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_UPLOAD messageRequest) throws Exception {
		// The code is read before the try so both the success and the failure response can echo it
		// back.
		String code = messageRequest.getMessageCode();
		try {
			String selectedUploadFileName = messageRequest.getSelectedUploadFileName();
			TKhaiOfflineSignerXML tKhaiOfflineSignerXML = new TKhaiOfflineSignerXML(selectedUploadFileName);
			RESP_JFU_UPLOADFILE resp_JFU_UPLOADFILE = tKhaiOfflineSignerXML.upload(messageRequest);
			
			// Keys are fixed strings and each value is copied straight from the upload result, so
			// renaming a key changes the JSON this response carries.
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("TIN", resp_JFU_UPLOADFILE.getTin());
			jsonObjSuccess.put("MA_TKHAI", resp_JFU_UPLOADFILE.getMaTKhai());
			jsonObjSuccess.put("MA_TKHAI_HTKK", resp_JFU_UPLOADFILE.getMaTKhaiHTKK());
			jsonObjSuccess.put("LOAI_TKHAI", resp_JFU_UPLOADFILE.getLoaiTKhai());
			jsonObjSuccess.put("KY_KKHAI", resp_JFU_UPLOADFILE.getKyKKhai());
			jsonObjSuccess.put("MA_CQT_NOINOP", resp_JFU_UPLOADFILE.getMaCQTNoiNop());
			jsonObjSuccess.put("KIEUKY", resp_JFU_UPLOADFILE.getKieuKy());
			jsonObjSuccess.put("MST_DLY_THUE", resp_JFU_UPLOADFILE.getTinDLT());
			jsonObjSuccess.put("TKHAI_FORMAT", resp_JFU_UPLOADFILE.getdDangTKhai());
			jsonObjSuccess.put("FULL_PATH_URL", resp_JFU_UPLOADFILE.getFullPathFileName());
			
			SignerLogger.log("Return data: " + resp_JFU_UPLOADFILE.toString());

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			// If building the failure response throws too, the error is logged and null is
			// returned instead of propagating, so callers must handle a null response.
			try {
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
				return null;
			}
		}
	}

	public static void main(String[] args) {

		Message_JFU_003 jfu_001 = new Message_JFU_003();

		String selectedUploadFileName = "E:\\Download\\05_GTGT(1).xml";
		String url = "http://localhost:8080/IBSCorporate/servlet/UploadFileServlet";
		String chunksize = "2000000";
		String cookieName = "JSESSIONID";
		String cookieValue = "COOKIE_VALUE";
		String uploadedFileName = "test000001";
		
		// The chunk size is passed as a string, here 2000000, together with the target URL,
		// uploadedFileName and one cookie name and value.
		JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
		
		MSG_REQ_JFU_UPLOAD messageRequest = new MSG_REQ_JFU_UPLOAD(selectedUploadFileName,jfuChunkData);

		try {

			jfu_001.execute(messageRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
