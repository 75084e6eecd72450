/*
 * Runs a host process that reads length-prefixed UTF-8 JSON messages from standard input, routes
 * each one by its CODE field to a processor from MessageProcessFactory, and writes each result
 * back to standard output as a length-prefixed JSON reply. getObservable turns the blocking stdin
 * reads into a shared RxJava stream on an io thread. read attaches a handler on a computation
 * thread that parses each message and calls navigationProcess, while the calling thread polls a
 * shared stop flag and exits the JVM once any subscriber sets it. Frame lengths are 4-byte
 * little-endian integers, decoded by getInt and encoded by getBytes, and the static countIndex
 * links message counting to the version check.
 */
package com.zalnelin.signer;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.signer.infor.signature.signing.online.XMLMultiSigner;
import com.zalnelin.signer.processMessage.IMessageProcess;
import com.zalnelin.signer.processMessage.MessageProcessFactory;
import com.zalnelin.signer.processMessage.MessageRequest;
import com.zalnelin.signer.processMessage.MessageResponse;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_001;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_002;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_CER_CHECK_NTDT;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_DWN_BKE;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_IMP_PLUC;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN_PLUC;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD_PLUC;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_NTDT_CER_001;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_NTDT_CER_002;
import com.zalnelin.signer.utils.DateTimeUtil;
import com.zalnelin.signer.utils.ESignerGetPropValues;
import com.zalnelin.signer.utils.SignerLogger;
import com.zalnelin.tct.autoupdate.AutoUpdate;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

/**
 * Holds the message loop, the CODE dispatcher and the framing helpers; instance state is only the
 * stop flag, while the message counter is static and shared by every instance.
 */
public class App {

    /**
     * Stop flag, set from reader or handler threads and polled by read's main loop. It is set when
     * input ends, when the reader reports an error, or when a message of two characters or fewer
     * arrives; once true, read exits the process within one poll period.
     */
    private final AtomicBoolean interrompe = new AtomicBoolean(false);

    /**
     * Counts navigationProcess calls since start or since the last CHECK_VERSION that found no
     * update or failed. While it is 0, a "{}" message makes the reader signal an error, which
     * stops the app. Example: "{}" as the very first message stops at once. After one real message
     * the count is 1, so "{}" is passed on to onNext instead, where its length of 2 still sets the
     * stop flag.
     */
    private static int countIndex = 0;

    /**
     * Processes the messages read from stdin until the app is interrupted, then exits
     */
    public void read() {
        // A fresh App is created so that its interrompe is both the flag set by getObservable's
        // termination subscriber and the flag polled below; getObservable's App.this is this same
        // instance.
        App app = new App();
        ConnectableObservable<String> obs = app.getObservable();
        // observeOn hands each message from the io reader thread to a computation thread, so
        // parsing and signing run away from the thread blocked on stdin.
        obs.observeOn(Schedulers.computation())
            .subscribe(new Observer<String>() {
                @Override public void onCompleted() { }
                // Any error from the source, including the sentinel cases raised by the reader for
                // undersized frames and an early "{}", ends the app.
                @Override public void onError(Throwable throwable) {
                	app.interrompe.set(true);
                }
                @Override public void onNext(String s) {
                	SignerLogger.log("Host received " + s);

                	// A message of two characters or fewer, such as "{}", is taken as a stop
                	// request. Longer ones are parsed and dispatched; a JSON parse error or any
                	// exception from navigationProcess is only logged, so one bad message neither
                	// stops the loop nor produces a reply.
                	if(s.length() > 2) {
			            try {
                		    JSONObject obj = new JSONObject(s);
			                App.this.navigationProcess(obj);
                        } catch (Exception e) {
			                SignerLogger.log(e);
                        }
                    } else {
                		app.interrompe.set(true);
                	}
                }
            });   
        // Both subscribers must already be attached here, because a published stream delivers only
        // to subscribers present when items are emitted, and anything subscribing later could miss
        // the first messages.
        obs.connect(); // Start to read messages and send each one to onNext
        // Polls every 10 seconds, so exit can lag the stop flag by up to 10 seconds. An interrupt
        // of this thread breaks out and exits immediately.
        while(!app.interrompe.get()) {
        	try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				break;
			}
        }
        // System.exit also ends the io thread that may still be blocked inside readMessage.
        System.exit(0);
    }

    /**
     * Reads length-prefixed messages from stdin and sends each one to onNext()
     * @return an Observable that can be subscribed to for the stdin messages
     */
    private ConnectableObservable<String> getObservable() {
        // The source reads frames in an endless loop and ends only by exception. readMessage maps
        // a declared length below 2 to "CONTINUE", and that sentinel, like "{}" while countIndex
        // is 0, is turned into onError rather than an item.
        ConnectableObservable<String> observable =
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();

                try {
                    while(true) {
                        String s = readMessage(System.in);
                        if(s.equals("CONTINUE") || (s.equals("{}") && countIndex==0)) {
                            subscriber.onError(new Exception("LOI THAM SO ROI"));
                        } else {
                            subscriber.onNext(s);
                        }
                    }
                }
                catch(InterruptedIOException ioe) {
                    SignerLogger.log("Blocked communication");
                }
                catch(Exception e) {
                    // Other read failures, such as a closed or broken stdin, are reported as
                    // errors, which also stop the app through both subscribers.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .publish(); // share the inputs with all Subscribers
        // Stop the app when the input ends or fails
		observable.subscribe(new Observer<String>() {
		        // This subscriber ignores items and only watches for termination: end of input and
		        // errors both set the stop flag, while read's own subscriber handles the messages.
		        @Override public void onCompleted() {
		            SignerLogger.log("App closed.");
		        	App.this.interrompe.set(true);
		        }
		        @Override public void onError(Throwable throwable) {
		            SignerLogger.log("Unexpected error!");
		        	App.this.interrompe.set(true);
		        }
		        @Override public void onNext(String s) { } 
		       }); 
        // Returned unconnected, so the caller must subscribe its handler first and then call
        // connect.
        return observable;
    }
    

    /**
     * Reads one frame: a 4-byte little-endian length, then that many bytes decoded as UTF-8.
     * Example: bytes 05 00 00 00 followed by "hello" yield "hello". readNBytes blocks until the
     * count is read or the stream ends; at end of stream the length buffer stays zero, so the
     * length decodes as 0 and the "CONTINUE" sentinel is returned.
     */
    private String readMessage(InputStream in) throws IOException { 
        byte b[]=new byte[4];
        in.readNBytes(b, 0, 4);// Read message size
        int size = getInt(b);
        // Lengths 0 and 1, and negative values that getInt produces when the top byte has its high
        // bit set, all return the sentinel without reading a body.
        if(size < 2) {
            return "CONTINUE";
        }
        b = new byte[size];
        in.readNBytes(b, 0, size);
        return new String(b, "UTF-8");
    }

    /**
     * Second reader that reads frames only while available() reports buffered bytes. For each body
     * of at least three characters it answers with the fixed CHECK_VERSION reply from
     * testReturnData, then exits the JVM. Any exception, such as a short frame making readFully
     * throw EOFException or a body that is not JSON, is logged and skips the exit.
     */
    public void read1() {
        try {
            SignerLogger.log("Started read data");
            DataInputStream dataInputStream = null;
            dataInputStream = new DataInputStream(new BufferedInputStream(System.in));
            // available() does not wait for input, so the loop ends as soon as nothing is
            // buffered, not at end of stream.
            while(dataInputStream.available() != 0) {
                SignerLogger.log("Available data");
                int size = 0;
                byte[] bytes = new byte[4];
                dataInputStream.readFully(bytes, 0, 4);
                size = getInt(bytes);
                // A zero or negative length skips the body read, and the loop goes on to the next
                // length prefix.
                if(size > 0) {
                    byte[] data = new byte[size];
                    dataInputStream.readFully(data);
                    String input = new String(data, "UTF-8");
                    SignerLogger.log("Received data: " + input);
                    if(input == null || input == "" || input.length() < 3) {

                    } else {
                        // Parsing here throws JSONException for a body that is not a JSON object,
                        // which jumps to the catch and skips both the reply and System.exit.
                        JSONObject jObj = new JSONObject(input);
                        testReturnData();
                    }
                }
            }
            System.exit(0);
        } catch (Exception e) {
            SignerLogger.log(e);
        }
    }

    /**
     * Writes a canned successful CHECK_VERSION reply through write, so the frame carries RESULT
     * SUCC, IS_UPDATE Y, CODE CHECK_VERSION and SUCCESS TRUE.
     */
    private void testReturnData() {
        JSONObject jsonObjSuccess = new JSONObject();
        jsonObjSuccess.put("RESULT", "SUCC");
        jsonObjSuccess.put("IS_UPDATE", "Y");
        String code = "CHECK_VERSION";

        MessageResponse messageResponse = new MessageResponse(code, true, jsonObjSuccess);
        App.this.write(messageResponse);
    }

    /**
     * Routes a parsed message by its CODE, compared case-insensitively. Each branch reads its
     * fields with getString, which throws JSONException when a key is missing, so such a message
     * gets no reply and the exception reaches onNext's catch. Otherwise a branch builds the
     * request, sets its message code, runs the processor and writes the reply to stdout; the
     * method also returns the same reply as a JSON string.
     */
    public String navigationProcess(JSONObject input) throws Exception {
        // Incremented before any field is read, so messages that fail later still count toward the
        // "{}" rule in getObservable.
        countIndex++;
        SignerLogger.log("JSONObject: " + input.toString());
        SignerLogger.log("INDEX: " + String.valueOf(countIndex));
        /* xác định mã chức năng */
        String code = input.getString("CODE");
        MessageResponse messageResponse = null;
        IMessageProcess messageProcess = null;
        MessageRequest messageRequest = null;
        // Checks rootUrl for a newer version. If one exists, upgradePackage downloads it, replies
        // IS_UPDATE Y and then installs it; otherwise it replies IS_UPDATE N and resets
        // countIndex. RESULT is SUCC in every branch, including failures.
        if(code.equalsIgnoreCase("CHECK_VERSION")) {
            String rootUrl = input.getString("ROOT_URL");
            String[] args = {rootUrl};
            try {
                boolean isNewVersion = AutoUpdate.isNewVersion(rootUrl);
                if(isNewVersion) {
                    SignerLogger.log("Start update new version");
                    JSONObject jsonObjSuccess = new JSONObject();
                    jsonObjSuccess.put("RESULT", "SUCC");
                    jsonObjSuccess.put("IS_UPDATE", "Y");
                    messageResponse = new MessageResponse(code, true, jsonObjSuccess);
                    upgradePackage(messageResponse, rootUrl);
                } else {
                    SignerLogger.log("No new version");
                    JSONObject jsonObjSuccess = new JSONObject();
                    jsonObjSuccess.put("RESULT", "SUCC");
                    jsonObjSuccess.put("IS_UPDATE", "N");
                    messageResponse = new MessageResponse(code, true, jsonObjSuccess);
                    App.this.write(messageResponse);
                    // Resetting to 0 re-arms the reader rule that treats a following "{}" as an
                    // error and stops the app.
                    countIndex = 0;
                }
            } catch (Exception e) {
                SignerLogger.log(e);
                SignerLogger.log("Error: No new version");
                JSONObject jsonObjSuccess = new JSONObject();
                jsonObjSuccess.put("RESULT", "SUCC");
                jsonObjSuccess.put("IS_UPDATE", "N");
                messageResponse = new MessageResponse(code, true, jsonObjSuccess);
                App.this.write(messageResponse);
                countIndex = 0;
            }
        }
        // This else-if chain is separate from the CHECK_VERSION if above, so a CHECK_VERSION
        // message also passes through it without matching any branch.
        if(code.equalsIgnoreCase("CER_001")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageCer001();
            String base64Input = input.getString("BASE64_VALUE");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            // CER_001, CER_CHECK_NTDT, NTDT_CER_001, NTDT_CER_002, JFU_002 and JFU_PLUC_002 take
            // the library list from the PKCS11_LIST property in ca.properties. The
            // OFFLINE_SIGN_002, OFFLINE_XML_SIGN_002 and ONLINE_* branches read
            // PKCS_11_LIBRARY_NAME_LIST from the message instead.
            String pkcs11LibraryNameList = getPkcs11List();

            messageRequest = new MSG_REQ_CER_001(base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("CER_CHECK_NTDT")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageCerCheck();
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            String pkcs11LibraryNameList = getPkcs11List();

            messageRequest = new MSG_REQ_CER_CHECK_NTDT(checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("CER_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageCer002();
            // This request takes only the code, through its constructor, and unlike the other
            // branches there is no setMessageCode call.
            messageRequest = new MSG_REQ_CER_002(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("NTDT_CER_001")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageNtdtSignGnt();
            SignerLogger.log("Bat dau ky giay nop tien");
            String base64Input = input.getString("BASE64_VALUE");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String signPath = input.getString("GDT_SIGN_PATH");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            String pkcs11LibraryNameList = getPkcs11List();

            messageRequest = new MSG_REQ_NTDT_CER_001(base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, signPath, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("NTDT_CER_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageNtdtSignMultiple();
            String subCode = input.getString("NTDT_SIGN_CODE");
            String gdtSignPath = "";
            String bankSignPath = "";
            // The two sign paths are read only when NTDT_SIGN_CODE is "05"; every other sub code
            // sends empty strings, and a "05" message without GDT_SIGN_PATH or BANK_SIGN_PATH
            // throws.
            if(subCode.equalsIgnoreCase("05")) {
                gdtSignPath = input.getString("GDT_SIGN_PATH");
                bankSignPath = input.getString("BANK_SIGN_PATH");
            }
            String base64Input = input.getString("BASE64_VALUE");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            String pkcs11LibraryNameList = getPkcs11List();

            messageRequest = new MSG_REQ_NTDT_CER_002(base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, subCode, gdtSignPath, bankSignPath, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_001")) {
            // File choosing needs no fields beyond CODE; the response comes from whatever the
            // processor returns.
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadChooseFile();
            SignerLogger.log("----JFILEUPLOAD_CHOOSE_FILE----");
            messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
            messageResponse = messageProcess.execute(messageRequest);
            SignerLogger.log("----JFILEUPLOAD_CHOOSE_FILE----messageResponse----");
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_003")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUpload();
            // Upload requests bundle the target URL, CHUNKSIZE (kept as a string), the uploaded
            // file name and one cookie name and value into JFU_CHUNK_DATA, apart from the local
            // file name in URL_FILE_NAME.
            String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String url = input.getString("REQUEST_URL_ACTION");
            String chunksize = input.getString("CHUNKSIZE");
            String cookieName = input.getString("COOKIE_NAME");
            String cookieValue = input.getString("COOKIE_VALUE");
            JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
            messageRequest = new MSG_REQ_JFU_UPLOAD(selectedUploadFileName, jfuChunkData);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadSign();
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");
            // tin is always empty here, fileName repeats URL_FILE_NAME and loaiHoSo is fixed at
            // "1". OFFLINE_SIGN_002 builds the same request type but reads loaiHoSo from LOAI_HSO.
            String tin = "";
            String fileName = selectedUploadFileName;
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String pkcs11LibraryNameList = getPkcs11List();

            String loaiHoSo = "1";
            messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning, selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_PLUC_001")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadChooseFile_Pluc();
            messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_PLUC_003")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUpload_Pluc();
            String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String url = input.getString("REQUEST_URL_ACTION");
            String chunksize = input.getString("CHUNKSIZE");
            String cookieName = input.getString("COOKIE_NAME");
            String cookieValue = input.getString("COOKIE_VALUE");
            JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);

            // Besides the chunk data, this upload carries signature material taken from the
            // message: certificate chain, signature, active TIN, both XPaths and VALID_XML.
            // OFFLINE_SIGN_003 builds the same request type for a different processor.
            String certChain= input.getString("CERT_CHAIN");
            String signature= input.getString("SIGNATURE");
            String activeTin= input.getString("ACTIVE_TIN");
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String validXML = input.getString("VALID_XML");

            messageRequest = new MSG_REQ_JFU_UPLOAD_PLUC(selectedUploadFileName, certChain, signature, activeTin, xPath_data, xPath_sign, validXML, jfuChunkData);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("JFU_PLUC_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadSign_Pluc();
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            // SERIAL_NUMBER is passed as the active serial and CHECK_CERT_SERIAL as the check
            // serial, in the same argument positions as the JFU_002 request.
            String activeCertSerialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerialNumber = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");
            String tin = "";
            String fileName = selectedUploadFileName;
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String pkcs11LibraryNameList = getPkcs11List();

            String loaiHoSo = "1";
            String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
            String maBangKe = input.getString("MA_BANG_KE");
            String mapVersionHTKK = input.getString("MAP_VERSION_HTKK");
            String versionHTKK = input.getString("VERSION_HTKK");
            String certChain= input.getString("CERT_CHAIN");
            String signature= input.getString("SIGNATURE");
            String activeTin= input.getString("ACTIVE_TIN");
            String validXML = input.getString("VALID_XML");

            messageRequest = new MSG_REQ_JFU_SIGN_PLUC(tin, fileName, dateSigning, timezoneSigning, selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid, xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo, uploadedFileName, maBangKe, mapVersionHTKK, versionHTKK, certChain, signature, activeTin, validXML);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("IMP_002")) {
            // SUB_CODE picks the import processor; every listed sub code sends ROW_MAX_NUMBER, and
            // BC26AC, BC01AC and the three TNCN_05_0x_PL codes also set TIN. An unlisted sub code
            // leaves messageProcess null, so the execute call below throws NullPointerException,
            // which onNext logs without writing a reply.
            messageProcess = null;
            messageRequest = null;
            String subCode = input.getString("SUB_CODE");
            if(subCode.equalsIgnoreCase("BC26AC")) {
                messageProcess = MessageProcessFactory.getInstance().createBC26AC();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                String tin = input.getString("TIN");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
                messageRequest.setTin(tin);
            } else if(subCode.equalsIgnoreCase("02KKXS")) {
                messageProcess = MessageProcessFactory.getInstance().create02KKXS();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            } else if(subCode.equalsIgnoreCase("06BK")) {
                messageProcess = MessageProcessFactory.getInstance().create06BK();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            } else if(subCode.equalsIgnoreCase("NTHAU01")) {
                messageProcess = MessageProcessFactory.getInstance().createNThau01();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            } else if(subCode.equalsIgnoreCase("BC01AC")) {
                messageProcess = MessageProcessFactory.getInstance().createBC01AC();
                String tin = input.getString("TIN");
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
                messageRequest.setTin(tin);
            } else if(subCode.equalsIgnoreCase("TNCN_05_16_BK")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_05_16_BK();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            } else if(subCode.equalsIgnoreCase("TNCN_05_01_PL")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_05_01_PL();
                String tin = input.getString("TIN");
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
                messageRequest.setTin(tin);
            } else if(subCode.equalsIgnoreCase("TNCN_05_02_PL")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_05_02_PL();
                String tin = input.getString("TIN");
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
                messageRequest.setTin(tin);
            } else if(subCode.equalsIgnoreCase("TNCN_05_03_PL")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_05_03_PL();
                String tin = input.getString("TIN");
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
                messageRequest.setTin(tin);
            } else if(subCode.equalsIgnoreCase("053KKTNCN_16TH_TK")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_053KKTNCN_16TH_TK();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            } else if(subCode.equalsIgnoreCase("053KKTNCN_16TH_PL")) {
                messageProcess = MessageProcessFactory.getInstance().createTNCN_053KKTNCN_16TH_PL();
                String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
                messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
            }
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("DWN_BKE_001")) {
            messageProcess = null;
            messageRequest = null;
            // Downloads from the address in BKE_URL; the request holds only the code and that URL.
            messageProcess = MessageProcessFactory.getInstance().createDownLoadBk();
            String url = input.getString("BKE_URL");
            messageRequest = new MSG_REQ_DWN_BKE(code, url);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("CHOOSE_FILE")) {
            // Same request type as JFU_001, handled by the general file chooser processor.
            messageProcess = MessageProcessFactory.getInstance().createMessageChooseFile();
            messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("OFFLINE_SIGN_003")) {
            // Builds the same upload request as JFU_PLUC_003, with chunk data plus signature
            // fields, but for the offline processor.
            messageProcess = MessageProcessFactory.getInstance().createMessageOfflineUpload();
            String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String url = input.getString("REQUEST_URL_ACTION");
            String chunksize = input.getString("CHUNKSIZE");
            String cookieName = input.getString("COOKIE_NAME");
            String cookieValue = input.getString("COOKIE_VALUE");
            JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);

            String certChain = input.getString("CERT_CHAIN");
            String signature = input.getString("SIGNATURE");
            String activeTin = input.getString("ACTIVE_TIN");
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String validXML = input.getString("VALID_XML");
            messageRequest = new MSG_REQ_JFU_UPLOAD_PLUC(selectedUploadFileName, certChain, signature, activeTin, xPath_data, xPath_sign, validXML, jfuChunkData);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("OFFLINE_SIGN_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageOfflineSign();
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");
            String tin = "";
            String fileName = selectedUploadFileName;
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");

            String loaiHoSo = input.getString("LOAI_HSO");
            messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning, selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("OFFLINE_XML_SIGN_003")) {
            // Builds the same plain upload request as JFU_003, with chunk data only, for the
            // offline XML processor.
            messageProcess = MessageProcessFactory.getInstance().createMessageOfflineXMLUpload();
            String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String url = input.getString("REQUEST_URL_ACTION");
            String chunksize = input.getString("CHUNKSIZE");
            String cookieName = input.getString("COOKIE_NAME");
            String cookieValue = input.getString("COOKIE_VALUE");
            JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
            messageRequest = new MSG_REQ_JFU_UPLOAD(selectedUploadFileName, jfuChunkData);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("OFFLINE_XML_SIGN_002")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageOfflineXMLSign();
            String selectedUploadFileName = input.getString("URL_FILE_NAME");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");
            String tin = "";
            String fileName = selectedUploadFileName;
            String xPath_data = input.getString("XPATH_DATA");
            String xPath_sign = input.getString("XPATH_SIGN");
            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");
            String loaiHoSo = "1";
            messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning, selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("ONLINE_SUBMIT_SIGNING_001")) {
            // Uses the MSG_REQ_CER_001 constructor that takes PIN_CODE first, unlike the
            // eight-argument form in the CER_001 branch.
            messageProcess = MessageProcessFactory.getInstance().createMessageCerSubmittedForSigning001();
            String pincode = input.getString("PIN_CODE");
            String base64Input = input.getString("BASE64_VALUE");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");

            messageRequest = new MSG_REQ_CER_001(pincode, base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("ONLINE_SUBMIT_SIGNING_002")) {
            // Reads ACTIVE_CERT_SERIAL rather than SERIAL_NUMBER. The constructor order (check
            // serial, active serial, library list, date, time zone, check TIN, TIN valid) differs
            // from the order the fields are read in.
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String activeCertSerial = input.getString("ACTIVE_CERT_SERIAL");
            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");


            messageProcess = MessageProcessFactory.getInstance().createMessageCerSubmittedForSigning002();
            messageRequest = new MSG_REQ_CER_002(checkCertSerial, activeCertSerial, pkcs11LibraryNameList, dateSigning, timezoneSigning, checkTin, tinValid);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("ONLINE_XML_CER_001")) {
            messageProcess = MessageProcessFactory.getInstance().createMessageCerOnlineXML001();
            String pincode = input.getString("PIN_CODE");
            String base64Input = input.getString("BASE64_VALUE");
            String serialNumber = input.getString("SERIAL_NUMBER");
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");

            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");

            // Same PIN-first request as ONLINE_SUBMIT_SIGNING_001, handed to the online XML
            // processor.
            messageRequest = new MSG_REQ_CER_001(pincode, base64Input, serialNumber, checkCertSerial, checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        } else if(code.equalsIgnoreCase("ONLINE_XML_CER_002")) {
            String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
            String activeCertSerial = input.getString("ACTIVE_CERT_SERIAL");
            String pkcs11LibraryNameList = input.getString("PKCS_11_LIBRARY_NAME_LIST");
            String checkTin = input.getString("CHECK_TIN");
            String tinValid = input.getString("TIN_VALID");
            String dateSigning = input.getString("DATE_SIGNING");
            String timezoneSigning = input.getString("TIMEZONE_SIGNING");


            messageProcess = MessageProcessFactory.getInstance().createMessageCerOnlineXML002();
            // Same request shape as ONLINE_SUBMIT_SIGNING_002, handed to the online XML processor.
            messageRequest = new MSG_REQ_CER_002(checkCertSerial, activeCertSerial, pkcs11LibraryNameList, dateSigning, timezoneSigning, checkTin, tinValid);
            messageRequest.setMessageCode(code);
            messageResponse = messageProcess.execute(messageRequest);
            App.this.write(messageResponse);
        }

        // Return result
        JSONObject jsonObjReturn = new JSONObject();
        // On success the processor's own success object is returned, with CODE and SUCCESS set
        // again to the values write already put; on failure a fresh object holds only those two
        // keys. A CODE matching no branch leaves messageResponse null, so this line throws and
        // onNext logs it.
        if(messageResponse.isSuccess()) {
            jsonObjReturn = messageResponse.getJsonObjSuccess();
        }
        jsonObjReturn.put("CODE", messageResponse.getMessageCode());
        jsonObjReturn.put("SUCCESS", (messageResponse.isSuccess() ? "TRUE" : "FALSE"));
        String respuesta = jsonObjReturn.toString();
        return respuesta;
    }

    /**
     * The order of steps matters: the download runs first, so the IS_UPDATE Y reply is sent only
     * after it succeeds, and the install runs after the reply. A failed download throws into
     * navigationProcess's catch, which replies N instead.
     */
    private void upgradePackage(MessageResponse messageResponse, String rootUrl) throws Exception {
        String[] args = {rootUrl};
        // Download update
        AutoUpdate updater = new AutoUpdate();
        updater.downloadPackage(rootUrl);

        App.this.write(messageResponse);

        // Start update
        updater.updatePackage();
    }


    /**
     * Runs the updater's own run entry point with rootUrl as its only argument.
     */
    private void startUpdate(String rootUrl) throws Exception {
        String[] args = {rootUrl};

        AutoUpdate updater = new AutoUpdate();
        updater.run(args);
    }



    /**
     * Reads the PKCS11_LIST key from ca.properties through the ESignerGetPropValues singleton; an
     * IOException propagates to navigationProcess and on to onNext's catch.
     */
    private String getPkcs11List() throws IOException {
        return ESignerGetPropValues.getInstance().getPropValues("ca.properties", "PKCS11_LIST");
    }





    // Write a response to the host process
    private void write(MessageResponse messageResponse) {
        // Delegates to the static write. On any exception it logs and writes a length-prefixed
        // copy of the exception message to stderr, so the error stays off the stdout reply
        // channel; failures of that stderr write are only logged.
        try {

            App.this.write(messageResponse.getMessageCode(), messageResponse.isSuccess(), messageResponse.getJsonObjSuccess());
        } catch (Exception e) {
            SignerLogger.log(e);
            try {
                System.err.write(getBytes(e.getMessage().getBytes("UTF-32").length));
                System.err.write(e.getMessage().getBytes(Charset.forName("UTF-8")));
            } catch (Exception e1) {
                SignerLogger.log(e);
            }
        }
    }

    // Write a length-prefixed JSON response to stdout
    public static void write(String code, boolean success, JSONObject jsonObjReturn) throws IOException {
        try {
            // A failed response drops any payload and carries only CODE and SUCCESS. On success
            // the caller's object itself gains those keys, which is why navigationProcess later
            // finds them already set.
            if(!success) {
                jsonObjReturn = new JSONObject();
            }
            jsonObjReturn.put("CODE", code);
            jsonObjReturn.put("SUCCESS", (success ? "TRUE" : "FALSE"));
            String respuesta = jsonObjReturn.toString();
            // The prefix counts UTF-8 bytes, not characters, because Vietnamese text takes two or
            // three bytes per character. Example: {"CODE":"X","SUCCESS":"TRUE"} is 29 bytes, so
            // the prefix is 1D 00 00 00. The flush pushes the frame out immediately instead of
            // leaving it buffered.
            System.out.write(getBytes(respuesta.getBytes(Charset.forName("UTF-8")).length));
            System.out.write(respuesta.getBytes(Charset.forName("UTF-8")));
            System.out.flush();
        } catch (JSONException e) {
            SignerLogger.log(e);
        }
    }


    //TEST
    public static void main(String[] args) throws IOException {

        // Prints a small JSON object and its size as characters, UTF-8 bytes and UTF-32 bytes. For
        // {"aaa":"::::::::"} the first two are both 18, while UTF-32 uses four bytes per
        // character.
        App app = new App();

        JSONObject jsonObjReturn = new JSONObject();
        
        jsonObjReturn.put("aaa", "::::::::");
        
        String respuesta = jsonObjReturn.toString();

        System.out.println(respuesta);
        System.out.println(respuesta.length());
        
        System.out.println(respuesta.getBytes("UTF-8").length);

        byte[] utf32Bytes =respuesta.getBytes("UTF-32");
        System.out.println(utf32Bytes.length);
    }


    // Decodes a little-endian 4-byte length
    public static int getInt(byte[] bytes) {
        // Each shifted byte is masked because Java bytes are signed; unmasked, a byte such as 0x80
        // would sign-extend and set every higher bit. Example: {0x2C, 0x01, 0x00, 0x00} gives
        // 0x012C = 300. A top byte of 0x80 or more yields a negative int, which readMessage treats
        // as below 2.
        return (bytes[3] << 24) & 0xff000000|
                (bytes[2] << 16) & 0x00ff0000|
                (bytes[1] << 8)  & 0x0000ff00|
                (bytes[0] << 0)  & 0xff;
    }

    // Encodes a length as 4 little-endian bytes
    public static byte[] getBytes(int length) {

        // Inverse of getInt: the lowest byte goes first. Example: 300 becomes {0x2C, 0x01, 0x00,
        // 0x00}, and getInt of that array returns 300.
        byte[] bytes = new byte[4];
        try
        {
        	bytes[0] = (byte) (length & 0xFF);
        	bytes[1] = (byte) ((length >> 8) & 0xFF);
        	bytes[2] = (byte) ((length >> 16) & 0xFF);
        	bytes[3] = (byte) ((length >> 24) & 0xFF);
        }
        catch (Exception e)
        {
            SignerLogger.log(e);
        }
        return bytes;
    }
    
    /**
     * Signs the Base64 sample from getXmlTest with XMLMultiSigner. Certificate serial and TIN
     * checks are passed as "false", the active serial and PIN are empty, and the signing time is
     * the current date and default time zone ID. run executes on the calling thread, and the
     * signature values it produced are returned.
     */
    public static String testSign(String message) {
        String checkCertSerialNumber = "false";
        String activeCertSerialNumber = "";
        String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
        String dateSinging = DateTimeUtil.getCurrentDateTime();
        String timezoneSinging = Calendar.getInstance().getTimeZone().getID(); 
        String checkTin = "false";
        String tinValid ="false";
        XMLMultiSigner multiSigner = new XMLMultiSigner();
        multiSigner.setCheckCertSerialNumber(checkCertSerialNumber);
        multiSigner.setActiveCertSerialNumber(activeCertSerialNumber);
        multiSigner.setPkcs11LibraryNameList(pkcs11LibraryNameList);
        multiSigner.setDateSinging(dateSinging);
        multiSigner.setTimezoneSinging(timezoneSinging);
        multiSigner.setCheckTin(checkTin);
        multiSigner.setTinValid(tinValid);
        multiSigner.setPincode("");
        String xmlAddBanks = getXmlTest();
        multiSigner.setXmlAddBanks(xmlAddBanks);
        multiSigner.run();
        String retSignatureValues = multiSigner.getRetSignatureValues();
        return retSignatureValues;
    }
    
    /**
     * Returns the Base64 of the fixed sample document's UTF-8 bytes. The raw-XML fallback is
     * reached only if UTF-8 were unsupported, which every Java platform rules out.
     */
    private static String getXmlTest() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><DKY_NTHUE_NH><DKY_NTHUE><PBAN_TLIEU_XML>4.0.0</PBAN_TLIEU_XML><MST>0000000000</MST><TEN_NNT>Example Trading Co</TEN_NNT><DIACHI_NNT>1 Example Street, Example City</DIACHI_NNT><MA_CQT>80901</MA_CQT><EMAIL_NNT>taxpayer@mail.example</EMAIL_NNT><SDT_NNT>0900000000</SDT_NNT><TEN_LHE_NTHUE>Example Contact</TEN_LHE_NTHUE><SERIAL_CERT_NTHUE>00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00</SERIAL_CERT_NTHUE><SUBJECT_CERT_NTHUE>Example Trading Co</SUBJECT_CERT_NTHUE><ISSUER_CERT_NTHUE>Viettel-CA</ISSUER_CERT_NTHUE><MA_NHANG>AGR</MA_NHANG><TEN_NHANG>Ng\u00c3\u00a2n h\u00c3\u00a0ng N\u00c3\u00b4ng nghi\u00e1\u00bb\u2021p v\u00c3\u00a0 ph\u00c3\u00a1t tri\u00e1\u00bb\u0192n n\u00c3\u00b4ng th\u00c3\u00b4n Vi\u00e1\u00bb\u2021t Nam</TEN_NHANG><VAN_ID>00000</VAN_ID><TEN_TVAN>D\u00e1\u00bb\u2039ch v\u00e1\u00bb\u00a5 khai thu\u00e1\u00ba\u00bf qua m\u00e1\u00ba\u00a1ng iHTKK - T\u00e1\u00bb\u2022ng C\u00e1\u00bb\u00a5c Thu\u00e1\u00ba\u00bf</TEN_TVAN><NGAY_GUI>16/09/2015</NGAY_GUI><STK_NGHANG>0000000000000</STK_NGHANG></DKY_NTHUE></DKY_NTHUE_NH>";
        try {
            return Base64Utils.base64Encode(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xml;
        }
    }

}
