/*
 * Handles the upload message for a PLuc declaration with the same flow as the main declaration
 * upload handler, using PLuc types. PLucOfflineSignerXML is built from the locally selected file
 * path, and its upload call takes the whole request, including its chunk settings. The header
 * fields it returns are copied into a JSON payload under fixed keys. Failures are logged and
 * answered with a failure MessageResponse with the same code, or null if even that cannot be
 * built. main runs one sample upload.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD_PLUC;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.signing.tkhaioffline.PLucOfflineSignerXML;

public class Message_JFU_PLUC_003 implements IMessageProcess<MSG_REQ_JFU_UPLOAD_PLUC> {

	@Override
	public MessageResponse execute(MSG_REQ_JFU_UPLOAD_PLUC messageRequest) throws Exception {
		// Read before the try so the failure response can carry it too.
		String code = messageRequest.getMessageCode();
		try {
			String selectedUploadFileName = messageRequest.getSelectedUploadFileName();
			PLucOfflineSignerXML pLucOfflineSignerXML = new PLucOfflineSignerXML(selectedUploadFileName);
			// The path goes to the constructor, while upload receives the full request with its
			// chunk data.
			RESP_JFU_UPLOADFILE_PLUC resp_JFU_UPLOADFILE_PLUC = pLucOfflineSignerXML.upload(messageRequest);
			
			// The key set matches the main declaration upload handler, so a consumer can read both
			// replies the same way.
			JSONObject jsonObjSuccess = new JSONObject();
			jsonObjSuccess.put("TIN", resp_JFU_UPLOADFILE_PLUC.getTin());
			jsonObjSuccess.put("MA_TKHAI", resp_JFU_UPLOADFILE_PLUC.getMaTKhai());
			jsonObjSuccess.put("MA_TKHAI_HTKK", resp_JFU_UPLOADFILE_PLUC.getMaTKhaiHTKK());
			jsonObjSuccess.put("LOAI_TKHAI", resp_JFU_UPLOADFILE_PLUC.getLoaiTKhai());
			jsonObjSuccess.put("KY_KKHAI", resp_JFU_UPLOADFILE_PLUC.getKyKKhai());
			jsonObjSuccess.put("MA_CQT_NOINOP", resp_JFU_UPLOADFILE_PLUC.getMaCQTNoiNop());
			jsonObjSuccess.put("KIEUKY", resp_JFU_UPLOADFILE_PLUC.getKieuKy());
			jsonObjSuccess.put("MST_DLY_THUE", resp_JFU_UPLOADFILE_PLUC.getTinDLT());
			jsonObjSuccess.put("TKHAI_FORMAT", resp_JFU_UPLOADFILE_PLUC.getdDangTKhai());
			jsonObjSuccess.put("FULL_PATH_URL", resp_JFU_UPLOADFILE_PLUC.getFullPathFileName());
			
			SignerLogger.log("Return data: " + resp_JFU_UPLOADFILE_PLUC.toString());

			return new MessageResponse(code, true, jsonObjSuccess);
		} catch (Exception e) {
			SignerLogger.log(e);
			try {
				// The nested guard turns a failure while building the error response into a logged
				// null return.
				return new MessageResponse(code, false, null);
			} catch (Exception e1) {
				SignerLogger.log(e1);
				return null;
			}
		}
	}

	public static void main(String[] args) {

		Message_JFU_PLUC_003 jfu_001 = new Message_JFU_PLUC_003();

		String selectedUploadFileName = "E:\\Download\\05_GTGT(1).xml";
		String url = "http://localhost:8080/IBSCorporate/servlet/UploadFileServlet";
		String chunksize = "2000000";
		String cookieName = "JSESSIONID";
		String cookieValue = "COOKIE_VALUE";
		String uploadedFileName = "test000001";
		
		// Constructor order is URL, chunk size as the string 2000000, uploadedFileName, then
		// cookie name and cookie value; all are Strings, so order mistakes still compile.
		JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
		
		MSG_REQ_JFU_UPLOAD_PLUC messageRequest = new MSG_REQ_JFU_UPLOAD_PLUC(selectedUploadFileName,jfuChunkData);

		try {

			jfu_001.execute(messageRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
