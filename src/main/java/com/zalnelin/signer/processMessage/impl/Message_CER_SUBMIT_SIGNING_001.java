/*
 * Handles a signing request. execute copies the request fields, and getSignature loads them into a
 * TKhaiSignerTKy and calls start. execute then packs the signature, certificate, certificate chain
 * and PIN from that signer into a JSON success response. An exception during setup, while reading
 * the results, or anywhere else in execute is logged and answered with a response flagged false
 * and a null payload. main runs one sample request through execute.
 */
package com.zalnelin.signer.processMessage.impl;

import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_001;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.signer.utils.StringUtil;

import org.json.JSONObject;

import melsano.ihtkk.nnt.signature.chrome.online.TKhaiSignerTKy;

/**
 * Xu ly xu kien ky so
 *
 */
public class Message_CER_SUBMIT_SIGNING_001 implements IMessageProcess<MSG_REQ_CER_001> {

    /**
     * Ham xu ly xu kien
     *
     * @param messageRequest
     * @return MessageResponse
     * @throws Exception
     */
    public MessageResponse execute(MSG_REQ_CER_001 messageRequest) throws Exception {
        // The code is read before the outer try so that both catch blocks below can echo it in
        // their failure responses. A null messageRequest would throw here, outside any handling.
        String code = messageRequest.getMessageCode();
        try {

            String base64Input = messageRequest.getBase64Input();
            String serialNumber = messageRequest.getSerialNumber();
            String checkCertSerial = messageRequest.getCheckCertSerial();
            String checkTin = messageRequest.getCheckTin();
            String TinValid = messageRequest.getTinValid();
            String DateSigning = messageRequest.getDateSigning();
            String TimeZoneSigning = messageRequest.getTimezoneSigning();
            String pkcs11LibraryNameList = messageRequest.getPkcs11LibraryNameList();
            // These start empty and are overwritten only after the signer step succeeds; if that
            // step fails, the method returns before they are used.
            String signedContent = "";
            String certChain = "";
            // pinCode starts as the PIN from the request and keeps that value if reading the
            // signer's PIN fails below.
            String pinCode = messageRequest.getPincode();
            String cert = "";

            try {
                // getSignature returns null when setup or start throws. The next line then
                // dereferences null, and the catch below turns the resulting exception into a
                // failure response.
                TKhaiSignerTKy tKhaiSignerTKy = getSignature(base64Input, serialNumber, checkCertSerial,checkTin, TinValid, DateSigning, TimeZoneSigning, pkcs11LibraryNameList, pinCode);
                signedContent = StringUtil.getNonNullValue(tKhaiSignerTKy.getSignature());
                cert = StringUtil.getNonNullValue(tKhaiSignerTKy.getCert());
                certChain = StringUtil.getNonNullValue(tKhaiSignerTKy.getCertChain());
                // Reading the PIN has its own catch, so a failure here is only logged and the
                // request's PIN is kept. The signature, certificate and chain already read are not
                // discarded.
                try {
                    pinCode = StringUtil.getNonNullValue(tKhaiSignerTKy.getPinCode());
                } catch (Exception ex) {
                    // Log
                    SignerLogger.log(ex);
                }
            } catch (Exception ex) {
                // Log
                SignerLogger.log(ex);
                // This failure shape matches the outer catch: the request code, the flag false and
                // no JSON.
                return new MessageResponse(code, false, null);
            }

            // The reply keys are fixed upper-case names: SIGNED_CONTENT, CERT_CHAIN, CERT and,
            // added after the log call, PIN_CODE. Anything reading the reply depends on these
            // exact strings.
            JSONObject jsonObjSuccess = new JSONObject();
            jsonObjSuccess.put("SIGNED_CONTENT", signedContent);
            jsonObjSuccess.put("CERT_CHAIN", certChain);
            jsonObjSuccess.put("CERT", cert);
            SignerLogger.log("Message_CER_SUBMIT_SIGNING_001 ::: " + jsonObjSuccess);
            // PIN is added after logging so it never reaches the log
            jsonObjSuccess.put("PIN_CODE", pinCode);
            return new MessageResponse(code, true, jsonObjSuccess);
        } catch (Exception e) {
            SignerLogger.log(e);
            // Building the failure response has its own guard. If that also throws, execute
            // returns null, so a caller can receive null instead of a response.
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
     *
     * @param base64Input
     * @param serialNumber
     * @param checkCertSerial
     * @param checkTin
     * @param tinValid
     * @param dateSigning
     * @param timeZoneSigning
     * @param pkcs11LibraryNameList
     * @param pinCode
     * @return TKhaiSignerTKy
     */
    private TKhaiSignerTKy getSignature(String base64Input, String serialNumber, String checkCertSerial, String checkTin,
                                        String tinValid, String dateSigning, String timeZoneSigning, String pkcs11LibraryNameList,
                                        String pinCode) {
        // The signer is fully configured before start is called. The same object is returned so
        // that execute can read the results from it after start.
        try {
            TKhaiSignerTKy tKhaiSignerTKy = new TKhaiSignerTKy();
            tKhaiSignerTKy.setCheckCertSerialNumber(checkCertSerial);
            tKhaiSignerTKy.setActiveCertSerialNumber(serialNumber);
            tKhaiSignerTKy.setPkcs11LibraryNameList(pkcs11LibraryNameList);
            tKhaiSignerTKy.setDateSinging(dateSigning);
            tKhaiSignerTKy.setTimezoneSinging(timeZoneSigning);
            tKhaiSignerTKy.setCheckTin(checkTin);
            tKhaiSignerTKy.setTinValid(tinValid);
            tKhaiSignerTKy.setPincode(pinCode);
            // The Base64 input from the request is passed in unchanged through setDsachHashValue.
            tKhaiSignerTKy.setDsachHashValue(base64Input);
            tKhaiSignerTKy.start();
            return tKhaiSignerTKy;
        } catch (Exception ex) {
            // Any exception is logged and swallowed here. The null return is what execute turns
            // into a failure response.
            SignerLogger.log(ex);
            return null;
        }
    }

    /**
     * Sample run: builds one request from fixed values, with an empty PIN and both checks set to
     * "false", then calls execute and ignores the returned response.
     */
    public static void main(String[] args) throws Exception {
        String pincode = "";
        String checkCertSerial = "false";
        String serialNumber = "111669356675127385775032662362370917115";
        String checkTin = "false";
        String tinValid = "0100231226-999";
        String dateSigning = "17/05/2016 16:28:42";
        String timezoneSigning = "Asia/Bangkok";
        String base64Input = "PGRzOlNpZ25lZEluZm8geG1sbnM6ZHM9Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvMDkveG1sZHNpZyMiPjxkczpDYW5vbmljYWxpemF0aW9uTWV0aG9kIEFsZ29yaXRobT0iaHR0cDovL3d3dy53My5vcmcvMjAwMS8xMC94bWwtZXhjLWMxNG4jV2l0aENvbW1lbnRzIj48L2RzOkNhbm9uaWNhbGl6YXRpb25NZXRob2Q+PGRzOlNpZ25hdHVyZU1ldGhvZCBBbGdvcml0aG09Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvMDkveG1sZHNpZyNyc2Etc2hhMSI+PC9kczpTaWduYXR1cmVNZXRob2Q+PGRzOlJlZmVyZW5jZSBVUkk9IiNfTk9ERV9UT19TSUdOIj48ZHM6VHJhbnNmb3Jtcz48ZHM6VHJhbnNmb3JtIEFsZ29yaXRobT0iaHR0cDovL3d3dy53My5vcmcvMjAwMC8wOS94bWxkc2lnI2VudmVsb3BlZC1zaWduYXR1cmUiPjwvZHM6VHJhbnNmb3JtPjwvZHM6VHJhbnNmb3Jtcz48ZHM6RGlnZXN0TWV0aG9kIEFsZ29yaXRobT0iaHR0cDovL3d3dy53My5vcmcvMjAwMC8wOS94bWxkc2lnI3NoYTEiPjwvZHM6RGlnZXN0TWV0aG9kPjxkczpEaWdlc3RWYWx1ZT5xb3RSQlRuU012RzZOZ01nWitGS00wU3A1YjA9PC9kczpEaWdlc3RWYWx1ZT48L2RzOlJlZmVyZW5jZT48L2RzOlNpZ25lZEluZm8+";
        // The library list is a single semicolon-separated string of .dll file names, handed
        // unchanged through the request to the signer.
        String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
        Message_CER_SUBMIT_SIGNING_001 mess = new Message_CER_SUBMIT_SIGNING_001();
        // The constructor takes its arguments by position: PIN first, then input, serial, the
        // serial check, the TIN check, the TIN value, date, timezone and library list.
        mess.execute(new MSG_REQ_CER_001(pincode, base64Input, serialNumber, checkCertSerial,
                checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList));

    }
}
