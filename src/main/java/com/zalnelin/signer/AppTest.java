/*
 * Reads length-prefixed JSON requests from standard input, routes each one by its CODE field to a
 * processor from MessageProcessFactory, and writes that processor's response back to standard
 * output in the same framing. read drives the loop and navigationProcess builds the typed request
 * for each code and calls execute. The write overloads add CODE and SUCCESS to the reply and frame
 * it. Each frame is a four-byte little-endian length, produced by getBytes and parsed by getInt,
 * followed by that many UTF-8 bytes. The static outputMessage keeps the last reply written, and
 * testMessage returns it after a direct dispatch; testSign and testSignGNT call signers directly
 * with fixed inputs.
 */
package com.zalnelin.signer;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.signer.infor.signature.signing.online.SignOnline;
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
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * Has no instance state of its own: every instance shares the static outputMessage, so replies
 * written through one instance are visible through all of them.
 */
public class AppTest {
	/**
	 * Set only by the static write after a reply has been framed and written, so it holds the most
	 * recent reply; it stays unchanged when a request fails before anything is written.
	 */
	private static String outputMessage;

	/**
	 * Runs until standard input ends or an I/O error occurs: readFully throws EOFException at end
	 * of stream, the outer catch logs it and the method returns. Errors inside one message are
	 * caught per message, so a bad request does not stop the loop.
	 */
	public void read() {
		try {

			// Buffered so that the many small four-byte header reads do not each reach the
			// underlying stream.
			DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(System.in));

			while (true) {

				int size = 0;
				byte[] bytes = new byte[4];
				// readFully blocks until all four header bytes arrive, so a header split across
				// several reads is still assembled whole before it is decoded.
				dataInputStream.readFully(bytes, 0, 4);
				size = getInt(bytes);
				// A zero or negative length reads no payload and goes straight to the next header,
				// so such a frame produces no reply.
				if (size > 0) {
					byte[] data = new byte[size];
					dataInputStream.readFully(data);
					// The length counts bytes, not characters, so the whole payload is read before
					// it is decoded as UTF-8; decoding a partial frame could split a multi-byte
					// character.
					String input = new String(data, "UTF-8");

					// the PIN must not end up in the log
					String loggedInput = input.replaceAll("(\"PIN_CODE\"\\s*:\\s*\")[^\"]*\"", "$1***\"");
					// Logging goes to standard error because standard output carries only framed
					// replies, and any stray bytes there would corrupt the next frame's length
					// prefix. Example of the redaction: {"PIN_CODE":"1234"} is logged as
					// {"PIN_CODE":"***"}, while input itself keeps the real PIN for the handlers.
					System.err.println(loggedInput);
					SignerLogger.log("Received data: " + loggedInput);
					// Payloads of two characters or fewer, such as {}, are skipped without a
					// reply.
					if (input == "" || input.length() <= 2)
						continue;

					// A JSON parse error, a missing field (getString throws for absent keys) or a
					// processor failure is only logged here. No reply is written for that request
					// and the loop moves on to the next frame.
					try {
						JSONObject obj = new JSONObject(input);
						navigationProcess(obj);
					} catch (Exception e) {
						SignerLogger.log(e);
					}
				}
			}
		} catch (Exception e) {
			SignerLogger.log(e);
		}

	}

	/**
	 * AutoUpdate.run takes an argument array, so the root URL is passed as its only element.
	 */
	private void startUpdate(String rootUrl) throws Exception {
		String[] params = new String[1];
		params[0] = rootUrl;
		AutoUpdate _updater = new AutoUpdate();
		_updater.run(params);
	}

	/**
	 * Matches CODE case-insensitively against each known code in turn. A code that matches none of
	 * the branches writes nothing back. Each branch reads its fields with getString, so a missing
	 * key throws before the processor runs and no reply is sent.
	 */
	public void navigationProcess(JSONObject input) throws Exception {
		String code = input.getString("CODE");

		// Always replies with RESULT SUCC; only IS_UPDATE, Y or N, tells the caller whether an
		// update was found.
		if (code.equalsIgnoreCase("CHECK_VERSION")) {
			String rootUrl = input.getString("ROOT_URL");
			String[] args = new String[] { rootUrl };
			try {
				// Any failure while checking is reported to the caller as IS_UPDATE N, not as an
				// error reply.
				boolean isNewVersion = AutoUpdate.isNewVersion(rootUrl);
				if (isNewVersion) {
					SignerLogger.log("Start update new version");
					JSONObject jsonObjSuccess = new JSONObject();
					jsonObjSuccess.put("RESULT", "SUCC");
					jsonObjSuccess.put("IS_UPDATE", "Y");
					MessageResponse messageResponse = new MessageResponse(code, true, jsonObjSuccess);
					// The reply is written before the update starts, so the caller learns that an
					// update is coming before AutoUpdate takes over.
					write(messageResponse);
					startUpdate(rootUrl);
				} else {
					SignerLogger.log("No new version");
					JSONObject jsonObjSuccess = new JSONObject();
					jsonObjSuccess.put("RESULT", "SUCC");
					jsonObjSuccess.put("IS_UPDATE", "N");
					MessageResponse messageResponse = new MessageResponse(code, true, jsonObjSuccess);
					write(messageResponse);
				}
			} catch (Exception e) {
				// If startUpdate throws after the Y reply has already been written, this block
				// writes a second reply for the same CODE, with IS_UPDATE N.
				SignerLogger.log(e);
				SignerLogger.log("Error: No new version");
				JSONObject jsonObjSuccess = new JSONObject();
				jsonObjSuccess.put("RESULT", "SUCC");
				jsonObjSuccess.put("IS_UPDATE", "N");
				MessageResponse messageResponse = new MessageResponse(code, true, jsonObjSuccess);
				write(messageResponse);
			}
		} else if (code.equalsIgnoreCase("CER_001")) { // MSG_REQ_CER_001
			// The CER, NTDT, JFU and PLUC branches take the PKCS#11 library list only from
			// ca.properties (the no-argument getPkcs11List). The later handlers filter a list sent
			// with the request instead.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageCer001();
			String base64Input = input.getString("BASE64_VALUE");
			String serialNumber = input.getString("SERIAL_NUMBER");
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			String pkcs11LibraryNameList = getPkcs11List();

			MessageRequest messageRequest = new MSG_REQ_CER_001(base64Input, serialNumber, checkCertSerial, checkTin,
					tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);

			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("CER_CHECK_NTDT")) {

			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageCerCheck();
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			String pkcs11LibraryNameList = getPkcs11List();
			MessageRequest messageRequest = new MSG_REQ_CER_CHECK_NTDT(checkCertSerial, checkTin, tinValid, dateSigning,
					timezoneSigning, pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);

			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("CER_002")) { // MSG_REQ_CER_002

			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageCer002();
			// Needs no fields from the request; the message code itself is passed to the request
			// constructor instead of being set afterwards with setMessageCode.
			MessageRequest messageRequest = new MSG_REQ_CER_002(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("NTDT_CER_001")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageNtdtSignGnt();
			String base64Input = input.getString("BASE64_VALUE");
			String serialNumber = input.getString("SERIAL_NUMBER");
			String signPath = input.getString("GDT_SIGN_PATH");
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			String pkcs11LibraryNameList = getPkcs11List();
			MessageRequest messageRequest = new MSG_REQ_NTDT_CER_001(base64Input, serialNumber, checkCertSerial,
					checkTin, tinValid, dateSigning, timezoneSigning, signPath, pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);

			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("NTDT_CER_002")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageNtdtSignMultiple();
			// Sub-code 05 is the only case that reads GDT_SIGN_PATH and BANK_SIGN_PATH. For any
			// other sub-code both paths are passed on as empty strings.
			String subCode = input.getString("NTDT_SIGN_CODE");
			String gdtSignPath = "";
			String bankSignPath = "";
			if (subCode.equalsIgnoreCase("05")) {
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
			MessageRequest messageRequest = new MSG_REQ_NTDT_CER_002(base64Input, serialNumber, checkCertSerial,
					checkTin, tinValid, dateSigning, timezoneSigning, subCode, gdtSignPath, bankSignPath,
					pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);

			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);

		} else if (code.equalsIgnoreCase("JFU_001")) {
			// JFU_001, JFU_PLUC_001 and CHOOSE_FILE all build the same MSG_REQ_JFU_CHOOSEFILE
			// request; only the processor chosen from the factory differs.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadChooseFile();
			MessageRequest messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("JFU_003")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageJFileUpload();
			String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
			String selectedUploadFileName = input.getString("URL_FILE_NAME");
			String url = input.getString("REQUEST_URL_ACTION");
			String chunksize = input.getString("CHUNKSIZE");
			String cookieName = input.getString("COOKIE_NAME");
			String cookieValue = input.getString("COOKIE_VALUE");
			// The upload target, chunk size, uploaded file name and cookie are bundled into
			// JFU_CHUNK_DATA, apart from the local file name. The same bundle is built again in
			// the JFU_PLUC_003, OFFLINE_SIGN_003 and OFFLINE_XML_SIGN_003 branches.
			JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
			MessageRequest messageRequest = new MSG_REQ_JFU_UPLOAD(selectedUploadFileName, jfuChunkData);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("JFU_002")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageJFileUploadSign();
			String selectedUploadFileName = input.getString("URL_FILE_NAME");
			String serialNumber = input.getString("SERIAL_NUMBER");
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			// The TIN is left empty, and the file name and the selected upload name are the same
			// value, so the request carries that name twice.
			String tin = "";
			String fileName = selectedUploadFileName;
			String xPath_data = input.getString("XPATH_DATA");
			String xPath_sign = input.getString("XPATH_SIGN");
			String pkcs11LibraryNameList = getPkcs11List();

			// The document type is fixed at 1 here. OFFLINE_SIGN_002 is the only JFU_SIGN branch
			// that takes it from LOAI_HSO in the request.
			String loaiHoSo = "1";
			MessageRequest messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign,
					pkcs11LibraryNameList, loaiHoSo);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}
		// // //// PHAN PLUC/////////
		else if (code.equalsIgnoreCase("JFU_PLUC_001")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance()
					.createMessageJFileUploadChooseFile_Pluc();
			MessageRequest messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("JFU_PLUC_003")) {
			// Builds the same MSG_REQ_JFU_UPLOAD_PLUC request from the same fields as
			// OFFLINE_SIGN_003; the two codes differ only in the factory method that supplies the
			// processor.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageJFileUpload_Pluc();
			String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
			String selectedUploadFileName = input.getString("URL_FILE_NAME");
			String url = input.getString("REQUEST_URL_ACTION");
			String chunksize = input.getString("CHUNKSIZE");
			String cookieName = input.getString("COOKIE_NAME");
			String cookieValue = input.getString("COOKIE_VALUE");

			JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);

			// The certificate chain, signature and active TIN come from the request as already
			// computed values, and are handed to the upload processor together with the chunk
			// data.
			String certChain = input.getString("CERT_CHAIN");
			String signature = input.getString("SIGNATURE");
			String activeTin = input.getString("ACTIVE_TIN");
			String xPath_data = input.getString("XPATH_DATA");
			String xPath_sign = input.getString("XPATH_SIGN");
			String validXML = input.getString("VALID_XML");
			MessageRequest messageRequest = new MSG_REQ_JFU_UPLOAD_PLUC(selectedUploadFileName, certChain, signature,
					activeTin, xPath_data, xPath_sign, validXML, jfuChunkData);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("JFU_PLUC_002")) {
			// Uses the same core signing fields as JFU_002 and adds the uploaded file name, the
			// MA_BANG_KE and HTKK version fields and the certificate-chain and signature values.
			// Every field is passed positionally to a 21-argument constructor, so the order of the
			// arguments must match that constructor exactly.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance()
					.createMessageJFileUploadSign_Pluc();
			String selectedUploadFileName = input.getString("URL_FILE_NAME");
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
			String certChain = input.getString("CERT_CHAIN");
			String signature = input.getString("SIGNATURE");
			String activeTin = input.getString("ACTIVE_TIN");
			String validXML = input.getString("VALID_XML");
			MessageRequest messageRequest = new MSG_REQ_JFU_SIGN_PLUC(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerialNumber, activeCertSerialNumber, checkTin, tinValid,
					xPath_data, xPath_sign, pkcs11LibraryNameList, loaiHoSo, uploadedFileName, maBangKe, mapVersionHTKK,
					versionHTKK, certChain, signature, activeTin, validXML);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("IMP_002")) {
			// Both the processor and the request start as null and are assigned only by the
			// SUB_CODE branch that matches, which is compared case-insensitively.
			IMessageProcess messageProcess = null;
			MessageRequest messageRequest = null;
			String subCode = input.getString("SUB_CODE");

			// Only the BC26AC, BC01AC and the three TNCN_05_*_PL sub-codes also read TIN and set
			// it on the request. The other sub-codes send only the row limit.
			if (subCode.equalsIgnoreCase("BC26AC")) {
				messageProcess = MessageProcessFactory.getInstance().createBC26AC();
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				String tin = input.getString("TIN");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
				messageRequest.setTin(tin);
			} else if (subCode.equalsIgnoreCase("02KKXS")) {
				messageProcess = MessageProcessFactory.getInstance().create02KKXS();
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
			} else if (subCode.equalsIgnoreCase("06BK")) {
				messageProcess = MessageProcessFactory.getInstance().create06BK();
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
			} else if (subCode.equalsIgnoreCase("NTHAU01")) {
				messageProcess = MessageProcessFactory.getInstance().createNThau01();
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
			} else if (subCode.equalsIgnoreCase("BC01AC")) {
				messageProcess = MessageProcessFactory.getInstance().createBC01AC();
				String tin = input.getString("TIN");
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
				messageRequest.setTin(tin);
			} else if (subCode.equalsIgnoreCase("TNCN_05_16_BK")) {
				messageProcess = MessageProcessFactory.getInstance().createTNCN_05_16_BK();
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
			} else if (subCode.equalsIgnoreCase("TNCN_05_01_PL")) {
				messageProcess = MessageProcessFactory.getInstance().createTNCN_05_01_PL();
				String tin = input.getString("TIN");
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
				messageRequest.setTin(tin);
			} else if (subCode.equalsIgnoreCase("TNCN_05_02_PL")) {
				messageProcess = MessageProcessFactory.getInstance().createTNCN_05_02_PL();
				String tin = input.getString("TIN");
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
				messageRequest.setTin(tin);
			} else if (subCode.equalsIgnoreCase("TNCN_05_03_PL")) {
				messageProcess = MessageProcessFactory.getInstance().createTNCN_05_03_PL();
				String tin = input.getString("TIN");
				String rowMaxNumber = input.getString("ROW_MAX_NUMBER");
				messageRequest = new MSG_REQ_IMP_PLUC(code, rowMaxNumber);
				messageRequest.setTin(tin);
			}

			// The request built above still carries the outer code, IMP_002, not the sub-code, so
			// the reply's CODE is IMP_002.
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}
		else if (code.equalsIgnoreCase("DWN_BKE_001")) {
			IMessageProcess messageProcess = null;
			MessageRequest messageRequest = null;
			// Reads only the BKE_URL field; the request constructor takes the code directly, as
			// with CER_002.
			messageProcess = MessageProcessFactory.getInstance().createDownLoadBk();

			String url = input.getString("BKE_URL");
			messageRequest = new MSG_REQ_DWN_BKE(code, url);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}
		// ///////CHAY OFFLINE KHONG LIEN QUAN DEN CA DUOI DAY

		else if (code.equalsIgnoreCase("CHOOSE_FILE")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageChooseFile();
			MessageRequest messageRequest = new MSG_REQ_JFU_CHOOSEFILE(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("OFFLINE_SIGN_003")) {

			// Reuses the PLUC upload request type for the offline flow, reading the same fields as
			// JFU_PLUC_003.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageOfflineUpload();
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
			MessageRequest messageRequest = new MSG_REQ_JFU_UPLOAD_PLUC(selectedUploadFileName, certChain, signature,
					activeTin, xPath_data, xPath_sign, validXML, jfuChunkData);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("OFFLINE_SIGN_002")) {
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageOfflineSign();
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
			// Unlike JFU_002, the library list comes from the request and is cut down to the
			// libraries that ca.properties allows.
			String pkcs11LibraryNameList = getPkcs11List(input);
			// The document type comes from the caller instead of the fixed value 1 used by the
			// other JFU_SIGN branches.
			String loaiHoSo = input.getString("LOAI_HSO");
			MessageRequest messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign,
					pkcs11LibraryNameList, loaiHoSo);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("OFFLINE_XML_SIGN_003")) {
			// Builds the same MSG_REQ_JFU_UPLOAD request as JFU_003, but with the processor for
			// offline XML.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageOfflineXMLUpload();
			String uploadedFileName = input.getString("UPLOADED_FILE_NAME");
			String selectedUploadFileName = input.getString("URL_FILE_NAME");
			String url = input.getString("REQUEST_URL_ACTION");
			String chunksize = input.getString("CHUNKSIZE");
			String cookieName = input.getString("COOKIE_NAME");
			String cookieValue = input.getString("COOKIE_VALUE");
			JFU_CHUNK_DATA jfuChunkData = new JFU_CHUNK_DATA(url, chunksize, uploadedFileName, cookieName, cookieValue);
			MessageRequest messageRequest = new MSG_REQ_JFU_UPLOAD(selectedUploadFileName, jfuChunkData);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("OFFLINE_XML_SIGN_002")) {
			// Matches OFFLINE_SIGN_002 except that the document type is fixed at 1.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageOfflineXMLSign();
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
			String pkcs11LibraryNameList = getPkcs11List(input);
			String loaiHoSo = "1";
			MessageRequest messageRequest = new MSG_REQ_JFU_SIGN(tin, fileName, dateSigning, timezoneSigning,
					selectedUploadFileName, checkCertSerial, serialNumber, checkTin, tinValid, xPath_data, xPath_sign,
					pkcs11LibraryNameList, loaiHoSo);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}

		// The handlers below take the PKCS#11 library list from the request,
		// keeping only the libraries listed in ca.properties.
		else if (code.equalsIgnoreCase("ONLINE_SUBMIT_SIGNING_001")) {
			// Uses the MSG_REQ_CER_001 constructor that takes the PIN first. CER_001 uses the
			// overload without a PIN, which takes the library list from configuration.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance()
					.createMessageCerSubmittedForSigning001();
			// Raw PIN from the request. Only the logged copy in read is masked, so the PIN must
			// never be added to any other log line.
			String pincode = input.getString("PIN_CODE");
			String base64Input = input.getString("BASE64_VALUE");
			String serialNumber = input.getString("SERIAL_NUMBER");
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			String pkcs11LibraryNameList = getPkcs11List(input);
			// The library list here is only the requested libraries that configuration permits, so
			// a request cannot add a library absent from PKCS11_LIST.
			MessageRequest messageRequest = new MSG_REQ_CER_001(pincode, base64Input, serialNumber, checkCertSerial,
					checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("ONLINE_SUBMIT_SIGNING_002")) {
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String activeCertSerial = input.getString("ACTIVE_CERT_SERIAL");
			String pkcs11LibraryNameList = getPkcs11List(input);
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");

			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			IMessageProcess messageProcess = MessageProcessFactory.getInstance()
					.createMessageCerSubmittedForSigning002();
			// Shares the seven-argument MSG_REQ_CER_002 form with ONLINE_XML_CER_002, which puts
			// the serial numbers first and the TIN checks last.
			MessageRequest messageRequest = new MSG_REQ_CER_002(checkCertSerial, activeCertSerial,
					pkcs11LibraryNameList, dateSigning, timezoneSigning, checkTin, tinValid);

			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}

		else if (code.equalsIgnoreCase("ONLINE_XML_CER_001")) {
			// Identical in inputs to ONLINE_SUBMIT_SIGNING_001; only the processor from the
			// factory differs.
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageCerOnlineXML001();
			String pincode = input.getString("PIN_CODE");
			String base64Input = input.getString("BASE64_VALUE");
			String serialNumber = input.getString("SERIAL_NUMBER");
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");
			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			String pkcs11LibraryNameList = getPkcs11List(input);
			MessageRequest messageRequest = new MSG_REQ_CER_001(pincode, base64Input, serialNumber, checkCertSerial,
					checkTin, tinValid, dateSigning, timezoneSigning, pkcs11LibraryNameList);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		} else if (code.equalsIgnoreCase("ONLINE_XML_CER_002")) {
			// Mirrors ONLINE_SUBMIT_SIGNING_002 field for field; the factory supplies the XML
			// variant of the processor.
			String checkCertSerial = input.getString("CHECK_CERT_SERIAL");
			String activeCertSerial = input.getString("ACTIVE_CERT_SERIAL");
			String pkcs11LibraryNameList = getPkcs11List(input);
			String checkTin = input.getString("CHECK_TIN");
			String tinValid = input.getString("TIN_VALID");

			String dateSigning = input.getString("DATE_SIGNING");
			String timezoneSigning = input.getString("TIMEZONE_SIGNING");
			IMessageProcess messageProcess = MessageProcessFactory.getInstance().createMessageCerOnlineXML002();
			MessageRequest messageRequest = new MSG_REQ_CER_002(checkCertSerial, activeCertSerial,
					pkcs11LibraryNameList, dateSigning, timezoneSigning, checkTin, tinValid);
			messageRequest.setMessageCode(code);
			MessageResponse messageResponse = messageProcess.execute(messageRequest);
			write(messageResponse);
		}

	}

	/**
	 * Returns the PKCS11_LIST entry of ca.properties unchanged, as a semicolon-separated string;
	 * the handlers without request filtering pass it on as is.
	 */
	private String getPkcs11List() throws IOException {
		return ESignerGetPropValues.getInstance().getPropValues("ca.properties", "PKCS11_LIST");
	}

	/**
	 * Keeps each requested library whose trimmed, case-folded name appears in the configured list,
	 * in request order and with the request's own spelling. Example: configured "a.dll; B.dll" and
	 * requested "b.dll;c.dll; a.dll ;" give "b.dll;a.dll". A missing PKCS_11_LIBRARY_NAME_LIST key
	 * throws; an empty request or a null configured value yields "".
	 */
	private String getPkcs11List(JSONObject input) throws IOException {
		String requested = input.getString("PKCS_11_LIBRARY_NAME_LIST");
		String configured = getPkcs11List();
		// Configured names are trimmed and lower-cased with Locale.ROOT, so matching does not
		// depend on spacing or on the default locale's case rules.
		Set<String> allowed = new HashSet<String>();
		if (configured != null) {
			for (String name : configured.split(";")) {
				allowed.add(name.trim().toLowerCase(Locale.ROOT));
			}
		}
		StringBuilder result = new StringBuilder();
		// A repeated requested name is kept each time it appears, so "a.dll;a.dll" stays two
		// entries when a.dll is allowed.
		for (String name : requested.split(";")) {
			String trimmed = name.trim();
			// Blank entries, such as those between two adjacent semicolons, are skipped, so they
			// can never match anything in the allowed set.
			if (!trimmed.isEmpty() && allowed.contains(trimmed.toLowerCase(Locale.ROOT))) {
				if (result.length() > 0)
					result.append(';');
				result.append(trimmed);
			}
		}
		// The separator is added only once result holds something, so the output has no leading or
		// trailing semicolon.
		return result.toString();
	}

	/**
	 * Turns a processor's response into a framed reply. If framing or writing throws, the error
	 * message is framed onto standard error instead, so the caller reading standard output gets no
	 * reply for that request.
	 */
	private void write(MessageResponse messageResponse) {
		try {
			write(messageResponse.getMessageCode(), messageResponse.isSuccess(), messageResponse.getJsonObjSuccess());
		} catch (Exception e) {
			SignerLogger.log(e);
			// Uses the same four-byte little-endian byte-length prefix as normal replies, so the
			// error text is framed the same way.
			try {
				System.err.write(getBytes(e.getMessage().getBytes("UTF-8").length));
				System.err.write(e.getMessage().getBytes(Charset.forName("UTF-8")));
			} catch (Exception e1) {
				SignerLogger.log(e);
			}
		}
	}

	/**
	 * Also called from outside this class with a raw code and payload. On success it adds CODE and
	 * SUCCESS to the caller's own JSONObject; on failure the payload is replaced by a fresh
	 * object, so failed replies carry only those two keys.
	 */
	public static void write(String code, boolean success, JSONObject jsonObjReturn) throws IOException {
		// Failure details inside jsonObjReturn are discarded on purpose, so a failed reply never
		// carries partial processor output.
		if (!success)
			jsonObjReturn = new JSONObject();
		jsonObjReturn.put("CODE", code);
		jsonObjReturn.put("SUCCESS", success ? "TRUE" : "FALSE");
		// SUCCESS is the string "TRUE" or "FALSE", not a JSON boolean.
		String respuesta = jsonObjReturn.toString();
		SignerLogger.log("Return data: " + respuesta);
		// Recorded before anything is written, so outputMessage already holds this reply even if
		// writing to the stream then throws.
		outputMessage = respuesta;
		// The prefix is the UTF-8 byte count, not the character count: a reply containing "é"
		// counts 2 bytes for that one character, and a shorter prefix would cut the frame off
		// early.
		System.out.write(getBytes(respuesta.getBytes("UTF-8").length));
		System.out.write(respuesta.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * Decodes a little-endian four-byte length: bytes[0] is least significant. Each byte is masked
	 * after shifting because Java bytes are signed; without the mask, byte 0xFF in bytes[0] would
	 * widen to -1 and set every higher bit. Example: {0x2C, 0x01, 0x00, 0x00} gives 0x12C = 300.
	 */
	public static int getInt(byte[] bytes) {
		return (bytes[3] << 24) & 0xff000000 | (bytes[2] << 16) & 0x00ff0000 | (bytes[1] << 8) & 0x0000ff00
				| (bytes[0] << 0) & 0x000000ff;
	}

	/**
	 * Convert an integer into byte array bytes[3] is a most significant byte in
	 * integer value bytes[0] is a less significant byte in integer value
	 *
	 * @param length
	 *            length of data
	 * @return byte array
	 */
	public static byte[] getBytes(int length) {

		// Exact inverse of getInt. Example: 300 = 0x12C gives {0x2C, 0x01, 0x00, 0x00}, and getInt
		// on those bytes returns 300.
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (length & 0xff);
		bytes[1] = (byte) ((length >> 8) & 0xff);
		bytes[2] = (byte) ((length >> 16) & 0xff);
		bytes[3] = (byte) ((length >> 24) & 0xff);

		return bytes;
	}

	/**
	 * Runs XMLMultiSigner once with the serial and TIN checks switched off ("false"), an empty
	 * active serial and PIN, the current date and the default time zone, over the encoded XML from
	 * getXmlTest. Returns whatever getRetSignatureValues reports after run; the message argument
	 * is not read.
	 */
	public static String testSign(String message) {
		String checkCertSerialNumber = "false";
		String activeCertSerialNumber = "";

		// Hard-coded library list that bypasses ca.properties, so these test paths do not depend
		// on configuration.
		String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
		String dateSinging = DateTimeUtil.getCurrentDateTime();
		String timezoneSinging = Calendar.getInstance().getTimeZone().getID();
		String checkTin = "false";
		String tinValid = "false";

		// All setters must be called before run, which reads the configured values.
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
	 * Same fixed settings as testSign, but drives SignOnline with a fixed sign path and takes the
	 * result from getSignature.
	 */
	public static String testSignGNT() {
		String checkCertSerialNumber = "false";
		String activeCertSerialNumber = "";

		String pkcs11LibraryNameList = "vdctdcsp11.dll;vnpt-ca_csp11.dll;BkavCA.dll;vnpt-ca_v34.dll;viettel-ca.dll;ShuttleCsp11_3003.dll;ngp11v211.dll;st3csp11.dll;gclib.dll;fpt-ca.dll;CA2_v34.dll;CA2_csp11.dll;psapkcs.dll;ostc1_csp11.dll;fpt-ca-stx.dll;viettel-ca_v1.dll;viettel-ca_v2.dll;viettel-ca_v3.dll;etpkcs11.dll;U1000AUTO.dll;safe-ca.dll;eToken.dll;Vina-CA.dll;Vina-CA_s.dll;vnpt-ca_cl_v1.dll;ostt1_csp11.dll;ostt2_csp11.dll;ostt3_csp11.dll;ostc2_csp11.dll;viettel-ca_v4.dll;viettel-ca_v5.dll;viettel-ca_v6.dll;Vina-CAv3.dll;Vina-CAv4.dll;Vina-CAv5.dll;nca_eps2k2a.dll;nca_eps2k3a.dll;vnptca_p11_v6.dll;vnptca_p11_v7.dll;vnptca_p11_v8.dll;vnptca_p11_v9.dll;vnptca_p11_v10.dll;nca_v4.dll;nca_v5.dll;nca_v6.dll;nca_v7.dll;nca_v8.dll;nca_v9.dll";
		String dateSinging = DateTimeUtil.getCurrentDateTime();
		String timezoneSinging = Calendar.getInstance().getTimeZone().getID();
		String checkTin = "false";
		String tinValid = "false";

		SignOnline multiSigner = new SignOnline();
		multiSigner.setCheckCertSerialNumber(checkCertSerialNumber);
		multiSigner.setActiveCertSerialNumber(activeCertSerialNumber);
		multiSigner.setPkcs11LibraryNameList(pkcs11LibraryNameList);
		multiSigner.setDateSinging(dateSinging);
		multiSigner.setTimezoneSinging(timezoneSinging);
		multiSigner.setCheckTin(checkTin);
		multiSigner.setTinValid(tinValid);
		multiSigner.setPincode("");
		// XPath that tells SignOnline where in the document the signature goes.
		multiSigner.setSignPath("/CHUNGTU/NDUNG_CTU_NH/NDUNG_CTU");
		String xmlTest = getXmlTestGNT();
		// The constant from getXmlTestGNT is passed unchanged as the hash value; nothing is
		// encoded or hashed here first.
		multiSigner.setHashValue(xmlTest);
		multiSigner.run();
		String retSignatureValues = multiSigner.getSignature();
		return retSignatureValues;
	}

	/**
	 * Returns a fixed constant, used only as input for testSignGNT.
	 */
	private static String getXmlTestGNT() {
		String encodedXml = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iVVRGLTgiIHN0YW5kYWxvbmU9InllcyI/PjxDSFVOR1RVPjxORFVOR19DVFVfTkg+PE1BSElFVV9DVFU+PC9NQUhJRVVfQ1RVPjxTT19DVFU+PC9TT19DVFU+PE5EVU5HX0NUVT48Q0hVTkdUVV9IRFI+PFBCQU5fVExJRVVfWE1MPjQuMC4wPC9QQkFOX1RMSUVVX1hNTD48SURfQ1RVPjg2NTA0PC9JRF9DVFU+PFNPX0dOVD4wMDAwMDAxMDAyMzEyMjYwNTIwMTYyMTkwPC9TT19HTlQ+PE1BX0NUVT4wMTwvTUFfQ1RVPjxIVEhVQ19OT1A+Q0s8L0hUSFVDX05PUD48TVNUX05OT1A+MDEwMDIzMTIyNjwvTVNUX05OT1A+PFRFTl9OTk9QPlThu5VuZyBj4bulYyB0aHXhur88L1RFTl9OTk9QPjxESUFDSElfTk5PUD4gMTIzIEzDsiDEkcO6YywgUGjGsOG7nW5nIMSQ4buRbmcgTcOhYzwvRElBQ0hJX05OT1A+PE1BX0NRVD4xMDEwMDwvTUFfQ1FUPjxURU5fQ1FUPkPhu6VjIFRodeG6vyBUaMOgbmggcGjhu5EgSMOgIE7hu5lpPC9URU5fQ1FUPjxNQV9YQV9OTk9QPjwvTUFfWEFfTk5PUD48VEVOX1hBX05OT1A+PC9URU5fWEFfTk5PUD48TUFfSFVZRU5fTk5PUD48L01BX0hVWUVOX05OT1A+PFRFTl9IVVlFTl9OTk9QPjwvVEVOX0hVWUVOX05OT1A+PE1BX1RJTkhfTk5PUD4wMVRUVDwvTUFfVElOSF9OTk9QPjxURU5fVElOSF9OTk9QPlRow6BuaCBwaOG7kSBIw6AgTuG7mWk8L1RFTl9USU5IX05OT1A+PE1TVF9OVEhBWT48L01TVF9OVEhBWT48VEVOX05USEFZPjwvVEVOX05USEFZPjxESUFDSElfTlRIQVk+PC9ESUFDSElfTlRIQVk+PFRFTl9IVVlFTl9OVEhBWT48L1RFTl9IVVlFTl9OVEhBWT48VEVOX1RJTkhfTlRIQVk+PC9URU5fVElOSF9OVEhBWT48TUFfTkhBTkdfTk9QPlNISU5IQU48L01BX05IQU5HX05PUD48VEVOX05IQU5HX05PUD5OZ8OibiBow6BuZyBUTkhIIE1UViBTaGluaGFuIFZp4buHdCBOYW08L1RFTl9OSEFOR19OT1A+PFNUS19OSEFOR19OT1A+NzAwMDA0MjY2NDMwPC9TVEtfTkhBTkdfTk9QPjxNQV9ISUVVX0tCQUM+MDAxMTwvTUFfSElFVV9LQkFDPjxURU5fS0JBQz5WUCBLQk5OIEjDoCBO4buZaTwvVEVOX0tCQUM+PE1BX1RJTkhfS0JBQz4wMVRUVDwvTUFfVElOSF9LQkFDPjxURU5fVElOSF9LQkFDPlRow6BuaCBwaOG7kSBIw6AgTuG7mWk8L1RFTl9USU5IX0tCQUM+PExPQUlfVEtfVEhVPjwvTE9BSV9US19USFU+PFRFTl9US19USFU+PC9URU5fVEtfVEhVPjxTVEtfVEhVPjcxMTE8L1NUS19USFU+PElEX1RLX0tOR0hJPjwvSURfVEtfS05HSEk+PFRLX0tOR0hJPjwvVEtfS05HSEk+PE1BX0NRVEhVPjEwNTQ1NTc8L01BX0NRVEhVPjxURU5fQ1FUSFU+Q+G7pWMgVGh14bq/IFRow6BuaCBwaOG7kSBIw6AgTuG7mWk8L1RFTl9DUVRIVT48TkdBWV9MQVA+MzAvMDUvMjAxNjwvTkdBWV9MQVA+PFRPTkdfVElFTj4zMzMyMjIxPC9UT05HX1RJRU4+PFZBTl9JRD4wMDAwMDwvVkFOX0lEPjxNQV9EQkhDX1RIVT4wMVRUVDwvTUFfREJIQ19USFU+PFRFTl9EQkhDX1RIVT5UaMOgbmggcGjhu5EgSMOgIE7hu5lpPC9URU5fREJIQ19USFU+PE1BX0xPQUlfVEhVRT4wMTwvTUFfTE9BSV9USFVFPjwvQ0hVTkdUVV9IRFI+PENIVU5HVFVfQ1RJRVQ+PFJPV19DVElFVD48SURfQ1RVX0NUSUVUPjExNzc5NDwvSURfQ1RVX0NUSUVUPjxJRF9DVFU+ODY1MDQ8L0lEX0NUVT48TkRVTkdfTk9QPlRodeG6vyBnacOhIHRy4buLIGdpYSB0xINuZzwvTkRVTkdfTk9QPjxNQV9OREtUPjE3MDU8L01BX05ES1Q+PE1BX0NIVU9ORz4wMTg8L01BX0NIVU9ORz48S1lfVEhVRT4wMS8yMDE2PC9LWV9USFVFPjxUSUVOX1BOT1A+MzMzMjIyMTwvVElFTl9QTk9QPjxHSElfQ0hVPnRlc3QgY2hyb21lPC9HSElfQ0hVPjwvUk9XX0NUSUVUPjwvQ0hVTkdUVV9DVElFVD48L05EVU5HX0NUVT48L05EVU5HX0NUVV9OSD48L0NIVU5HVFU+";
		return encodedXml;
	}

	/**
	 * Returns a fixed sample XML document encoded as Base64 from its UTF-8 bytes, the form
	 * testSign passes to setXmlAddBanks.
	 */
	private static String getXmlTest() {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><DKY_NTHUE_NH><DKY_NTHUE><PBAN_TLIEU_XML>4.0.0</PBAN_TLIEU_XML><MST>0100000001</MST><TEN_NNT>Sample Trading Company</TEN_NNT><DIACHI_NNT>1 Sample Street, Demo Ward, Demo City</DIACHI_NNT><MA_CQT>80901</MA_CQT><EMAIL_NNT>taxpayer@mail.example</EMAIL_NNT><SDT_NNT>0900000000</SDT_NNT><TEN_LHE_NTHUE>Demo Contact</TEN_LHE_NTHUE><SERIAL_CERT_NTHUE>00 11 22 33 44 55 66 77 88 99 aa bb cc dd ee ff</SERIAL_CERT_NTHUE><SUBJECT_CERT_NTHUE>Sample Trading Company</SUBJECT_CERT_NTHUE><ISSUER_CERT_NTHUE>Viettel-CA</ISSUER_CERT_NTHUE><MA_NHANG>AGR</MA_NHANG><TEN_NHANG>Ng\u00c3\u00a2n h\u00c3\u00a0ng N\u00c3\u00b4ng nghi\u00e1\u00bb\u2021p v\u00c3\u00a0 ph\u00c3\u00a1t tri\u00e1\u00bb\u0192n n\u00c3\u00b4ng th\u00c3\u00b4n Vi\u00e1\u00bb\u2021t Nam</TEN_NHANG><VAN_ID>00000</VAN_ID><TEN_TVAN>D\u00e1\u00bb\u2039ch v\u00e1\u00bb\u00a5 khai thu\u00e1\u00ba\u00bf qua m\u00e1\u00ba\u00a1ng iHTKK - T\u00e1\u00bb\u2022ng C\u00e1\u00bb\u00a5c Thu\u00e1\u00ba\u00bf</TEN_TVAN><NGAY_GUI>16/09/2015</NGAY_GUI><STK_NGHANG>0000000000000</STK_NGHANG></DKY_NTHUE></DKY_NTHUE_NH>";
		
		try {
			// Encoding to UTF-8 bytes first means the non-ASCII escapes in the literal are encoded
			// byte for byte, not through the platform default charset.
			return Base64Utils.base64Encode(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Builds a JSONObject from input and sends it through navigationProcess, printing any
	 * exception that dispatch raises instead of rethrowing it.
	 */
	public static void main1(String[] args) throws IOException {
		// UNSUGN NHAP INPUT VAO BIEN INPUT.
		AppTest app = new AppTest();
		String input = null;
		JSONObject obj = new JSONObject(input);
		try {
			app.navigationProcess(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches a request directly, without stdin framing, and returns outputMessage. If the
	 * request fails before a reply is written, the value returned is the previous reply, or null
	 * if none has been written yet.
	 */
	public String testMessage(JSONObject input) {
		try {
			navigationProcess(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still returns outputMessage when navigationProcess throws; the exception is only
		// printed.
		return outputMessage;
	}

	/**
	 * Read from the static field, so the value reflects the last reply written by any instance.
	 */
	public String getOutputMessage() {
		return outputMessage;
	}

	/**
	 * Writes the shared static field, so it also changes what every other instance returns.
	 */
	public void setOutputMessage(String outputMessage) {
		AppTest.outputMessage = outputMessage;
	}
}
