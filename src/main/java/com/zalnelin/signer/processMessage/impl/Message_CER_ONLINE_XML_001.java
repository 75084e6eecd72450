/*
 * Answers a request to sign a base64 value on the token: getSignature copies the request's token
 * settings, PIN and input into a TKhaiOnlineSigner and runs it, and the reply's JSON carries the
 * signed content, certificate, certificate chain and PIN.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_001;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.chrome.online.TKhaiOnlineSigner;

/**
 * Xu ly xu kien ky so XML online: ky mot gia tri base64 (vd. SignedInfo cua chu ky XML)
 *
 */
public class Message_CER_ONLINE_XML_001 implements IMessageProcess<MSG_REQ_CER_001> {

    /**
     * Ham xu ly xu kien
     *
     * @param messageRequest
     * @return MessageResponse
     * @throws Exception
     */
    public MessageResponse execute(MSG_REQ_CER_001 messageRequest) throws Exception {
        String code = messageRequest.getMessageCode();
        try {
            // Empty defaults; pinCode starts as the request's PIN and is replaced by the one the
            // signer reports.
            String signedContent = "";
            String certChain = "";
            String pinCode = messageRequest.getPincode();
            String cert = "";

            try {
                // getSignature returns null instead of throwing, so a failed signing shows up here
                // as a NullPointerException on the first getter, which this catch turns into a
                // failure response.
                TKhaiOnlineSigner signer = getSignature(messageRequest);
                signedContent = StringUtil.getNonNullValue(signer.getSignature());
                cert = StringUtil.getNonNullValue(signer.getCert());
                certChain = StringUtil.getNonNullValue(signer.getCertChain());
                pinCode = StringUtil.getNonNullValue(signer.getPinCode());
            } catch (Exception ex) {
                // Log
                SignerLogger.log(ex);
                return new MessageResponse(code, false, null);
            }

            JSONObject jsonObjSuccess = new JSONObject();
            jsonObjSuccess.put("SIGNED_CONTENT", signedContent);
            jsonObjSuccess.put("CERT_CHAIN", certChain);
            jsonObjSuccess.put("CERT", cert);
            SignerLogger.log("Message_CER_ONLINE_XML_001 ::: " + jsonObjSuccess);
            // PIN is added after logging so it never reaches the log
            jsonObjSuccess.put("PIN_CODE", pinCode);
            return new MessageResponse(code, true, jsonObjSuccess);
        } catch (Exception e) {
            // Covers failures while building the JSON or the response; null is returned only when
            // the failure response cannot be built either.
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
     * Tien hanh ky so
     */
    private TKhaiOnlineSigner getSignature(MSG_REQ_CER_001 messageRequest) {
        try {
            // Each setter copies one request field, so every setting and the base64 input are in
            // place before run() is called.
            TKhaiOnlineSigner signer = new TKhaiOnlineSigner();
            signer.setCheckCertSerialNumber(messageRequest.getCheckCertSerial());
            signer.setActiveCertSerialNumber(messageRequest.getSerialNumber());
            signer.setPkcs11LibraryNameList(messageRequest.getPkcs11LibraryNameList());
            signer.setDateSinging(messageRequest.getDateSigning());
            signer.setTimezoneSinging(messageRequest.getTimezoneSigning());
            signer.setCheckTin(messageRequest.getCheckTin());
            signer.setTinValid(messageRequest.getTinValid());
            signer.setPincode(messageRequest.getPincode());
            signer.setHashValue(messageRequest.getBase64Input());
            // Performs the signing; on any exception it is logged and null is returned, leaving
            // the caller to notice.
            signer.run();
            return signer;
        } catch (Exception ex) {
            SignerLogger.log(ex);
            return null;
        }
    }
}
