/*
 * Runs TNCN05kk_Pluc_03_import for a request and returns its output string under HTML_CONTENT.
 * execute parses the request's maximum row count into an int, passes it as the importer's only
 * argument, calls run, and wraps the result in a response flagged true. An import failure is only
 * logged and yields that same success flag with an empty string.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import org.json.JSONObject;

import melsano.ihtkk.nnt.applet.tncn05._03bk.TNCN05kk_Pluc_03_import;

/**
 * Message_IMP_053KKTNCN_16TH_PL
 *
 */
public class Message_IMP_053KKTNCN_16TH_PL implements IMessageProcess<MSG_REQ_IMP_PLUC> {

    /**
     * Ham xu ly xu kien
     *
     * @param messageRequest
     * @return MessageResponse
     * @throws Exception
     */
    public MessageResponse execute(MSG_REQ_IMP_PLUC messageRequest) throws Exception {
        String code = messageRequest.getMessageCode();
        try {

            String _maxRowNumber = messageRequest.getMaxRowNumber();
            String _htmlContent = "";

            // Integer.parseInt throws for a null or non-numeric row count; for example, "1000"
            // parses to 1000, while "12a" throws. That exception and any error from run are both
            // caught here. HTML_CONTENT then stays the empty string and the response is still a
            // success.
            try {
                TNCN05kk_Pluc_03_import pLuc_05KK_TNCN_Import = new TNCN05kk_Pluc_03_import(Integer.parseInt(_maxRowNumber));
                _htmlContent = pLuc_05KK_TNCN_Import.run();
            } catch (Exception e) {
                // Log
                SignerLogger.log(e);
            }

            JSONObject jsonObjSuccess = new JSONObject();
            jsonObjSuccess.put("HTML_CONTENT", _htmlContent);
            // The full HTML string is logged, so its size decides the log line's length.
            SignerLogger.log("HtmlContent: " + _htmlContent);
            return new MessageResponse(code, true, jsonObjSuccess);
        } catch (Exception e) {
            // Only exceptions outside the import step reach here. They give a failure response, or
            // null if even that cannot be built.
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
     * Sample run with a row limit of "1000".
     */
    public static void main(String[] args) {

        Message_IMP_053KKTNCN_16TH_PL message = new Message_IMP_053KKTNCN_16TH_PL();

        MSG_REQ_IMP_PLUC messageRequest = new MSG_REQ_IMP_PLUC("053KKTNCN_16TH_PL", "1000");
        try {
            message.execute(messageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
