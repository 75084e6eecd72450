/*
 * Reads certificate details without signing anything. execute calls getCertInfoSigner, which
 * builds a CertInfoSigner from the request's check flags, serial, library list, date, timezone and
 * TIN values and runs it. execute then copies the certificate, chain, hex serial, issuer, subject,
 * the two NgayH values and the PIN into a JSON success response. Exceptions are logged and
 * answered with a response flagged false and no payload. main sends one sample request.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_002;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.chrome.online.CertInfoSigner;

/**
 * Xu ly xu kien ky so
 *
 */
public class Message_CER_SUBMIT_SIGNING_002 implements IMessageProcess<MSG_REQ_CER_002> {

    /**
     * Ham xu ly xu kien
     *
     * @param messageRequest
     * @return MessageResponse
     */
    public MessageResponse execute(MSG_REQ_CER_002 messageRequest) {
        // The code is taken outside the try so that both failure returns can echo it.
        String code = messageRequest.getMessageCode();
        try {

            // Each of these is overwritten in the try below, or the method returns early, so these
            // empty defaults never reach the response.
            String certChain = "";
            String pinCode = "";
            String cert = "";
            String hexSerial = "";
            String certIssuer = "";
            String ngayHHan = "";
            String certSubject = "";
            String ngayHLuc = "";

            try {


                // A null from getCertInfoSigner makes the next line throw, and the catch below
                // turns that into a failure response. A failure in any single getter likewise
                // discards every value read so far.
                CertInfoSigner certInfoSigner = getCertInfoSigner(messageRequest);
                cert = StringUtil.getNonNullValue(certInfoSigner.getCert());
                certChain = StringUtil.getNonNullValue(certInfoSigner.getCertChain());
                pinCode = StringUtil.getNonNullValue(certInfoSigner.getPINCode());
                // Lay them thong tin cert
                hexSerial = StringUtil.getNonNullValue(certInfoSigner.getCertHexSerial());
                certIssuer = StringUtil.getNonNullValue(certInfoSigner.getCertIssuer());
                ngayHHan = StringUtil.getNonNullValue(certInfoSigner.getNgayHHan());
                certSubject = StringUtil.getNonNullValue(certInfoSigner.getCertSubgect());
                ngayHLuc = StringUtil.getNonNullValue(certInfoSigner.getNgayHLuc());
                // Het lay them

            } catch (Exception ex) {
                // Log
                SignerLogger.log(ex);
                return new MessageResponse(code, false, null);
            }

            // The response keys are fixed upper-case names. NGAY_HHAN and NGAY_HLUC carry the
            // values of getNgayHHan and getNgayHLuc unchanged.
            JSONObject jsonObjSuccess = new JSONObject();

            jsonObjSuccess.put("CERT_CHAIN", certChain);
            jsonObjSuccess.put("CERT", cert);

            // Lay thong tin cert
            jsonObjSuccess.put("HEX_SERIAL", hexSerial);
            jsonObjSuccess.put("CERT_ISSUER", certIssuer);
            jsonObjSuccess.put("NGAY_HHAN", ngayHHan);
            jsonObjSuccess.put("CERT_SUBJECT", certSubject);
            jsonObjSuccess.put("NGAY_HLUC", ngayHLuc);
            SignerLogger.log("::: Message_CER_SCHEDULE_002 ::: " + jsonObjSuccess);
            // PIN is added after logging so it never reaches the log
            jsonObjSuccess.put("PIN_CODE", pinCode);
            return new MessageResponse(code, true, jsonObjSuccess);
        } catch (Exception e) {
            SignerLogger.log(e);
            try {
                // If even the failure response cannot be built, the method logs that error and
                // returns null.
                return new MessageResponse(code, false, null);
            } catch (Exception e1) {
                SignerLogger.log(e1);
                return null;
            }
        }
    }

    /**
     * Passes the request's seven values to the constructor in this fixed positional order. It then
     * calls run directly, so run completes before this method returns and before execute reads the
     * getters.
     */
    private CertInfoSigner getCertInfoSigner(MSG_REQ_CER_002 messageRequest) {
        try {
            CertInfoSigner certInfoSigner = new CertInfoSigner(
                    messageRequest.getCheckCertSerialNumber(),
                    messageRequest.getActiveCertSerialNumber(),
                    messageRequest.getPkcs11LibraryNameList(),
                    messageRequest.getDateSinging(),
                    messageRequest.getTimezoneSinging(),
                    messageRequest.getCheckTin(),
                    messageRequest.getTinValid()
            );

            certInfoSigner.run();
            return certInfoSigner;
        } catch (Exception ex) {
            // Exceptions are logged and mapped to null. execute detects that null only through the
            // dereference that follows the call.
            SignerLogger.log(ex);
            return null;
        }
    }


    /**
     * Sample run with serial checking off and an empty active serial. The response is discarded.
     */
    public static void main(String[] args) throws Exception {
        String checkCertSerialNumber = "false";
        String activeCertSerialNumber = "";
        String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
        String dateSinging = "17/05/2016 13:06:15";
        String timezoneSinging = "Asia/Bangkok";
        String checkTin = "false";
        String tinValid = "0100231226-999";

        Message_CER_SUBMIT_SIGNING_002 mess = new Message_CER_SUBMIT_SIGNING_002();
        mess.execute(new MSG_REQ_CER_002(checkCertSerialNumber, activeCertSerialNumber, pkcs11LibraryNameList, dateSinging, timezoneSinging, checkTin, tinValid));

    }
}
