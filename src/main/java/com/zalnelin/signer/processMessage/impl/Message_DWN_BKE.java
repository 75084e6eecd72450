/*
 * Downloads a file for a request. execute passes the request's URL to DownloadBKe, calls
 * downloadFile, and answers with an empty JSON object on success. A download exception is logged
 * and answered with a response flagged false and no payload. main tries one local URL.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_DWN_BKE;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.DownloadBKe;

/**
 * Message_DWN_BKE
 *
 */
public class Message_DWN_BKE implements IMessageProcess<MSG_REQ_DWN_BKE> {

    /**
     * Ham xu ly xu kien
     *
     * @param messageRequest
     * @return MessageResponse
     * @throws Exception
     */
    public MessageResponse execute(MSG_REQ_DWN_BKE messageRequest) throws Exception {
        String code = messageRequest.getMessageCode();
        try {

            String _urlBke = messageRequest.getBkeUrl();

            // The URL is passed as given, with no checking in this method. Logging it and building
            // the success reply happen only after downloadFile returns.
            try {
                DownloadBKe downloadBKe = new DownloadBKe(_urlBke);
                downloadBKe.downloadFile();
            } catch (Exception e) {
                // Log
                SignerLogger.log(e);
                return new MessageResponse(code, false, null);
            }

            // The success payload is an empty object, so the response carries only the code and
            // the flag.
            JSONObject jsonObjSuccess = new JSONObject();
            SignerLogger.log("BkeUrl: " + _urlBke);
            return new MessageResponse(code, true, jsonObjSuccess);
        } catch (Exception e) {
            // This catch handles exceptions thrown outside the download step. If building the
            // failure response also throws, null is returned.
            SignerLogger.log(e);
            try {
                return new MessageResponse(code, false, null);
            } catch (Exception e1) {
                SignerLogger.log(e1);
                return null;
            }
        }
    }

    /**
     * Sample run against a local URL. Any exception is printed.
     */
    public static void main(String[] args) {

        Message_DWN_BKE message = new Message_DWN_BKE();

        String url = "http://localhost:8080/IBSCorporate/tempFiles/QTTNCN/Bangke02ABK-XS_QTTNCN.xls";
        MSG_REQ_DWN_BKE messageRequest = new MSG_REQ_DWN_BKE("DWN_BKE_001", url);
        try {
            message.execute(messageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
