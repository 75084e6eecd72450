/*
 * Drives App.navigationProcess with JSON requests built by message() and checks each reply against
 * the token's certificates using only JDK crypto: raw SHA1withRSA signatures, XMLDSig validation
 * and the certificate fields. send() wraps each call in a TestToken.Answers block, which supplies
 * the PIN and certificate dialog answers in order and must see every answer used. The error tests
 * check both the messages shown to the user and that the reply carries an empty signature or
 * certificate.
 */
package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnelin.signer.testsupport.TestToken;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.w3c.dom.Document;

/**
 * The certificate and signing jobs through App.navigationProcess against the SoftHSM2 test token,
 * with the PIN and certificate dialogs answered in-process.
 */
@Timeout(value = 120, unit = TimeUnit.SECONDS)
class TokenSigningTest {

	@BeforeAll
	static void token() throws Exception {
		// Built once for the class; all tests read its certificates, PIN and library from
		// TestToken.
		TestToken.create();
	}

	private static JSONObject message(String code) {
		// Defaults for every request: an empty PIN so the PIN dialog is asked, serial and tax-code
		// checks off, and the token's library as the only PKCS#11 library. Tests override single
		// keys with put.
		return new JSONObject().put("CODE", code).put("PIN_CODE", "").put("BASE64_VALUE", "")
				.put("SERIAL_NUMBER", "").put("CHECK_CERT_SERIAL", "false").put("ACTIVE_CERT_SERIAL", "")
				.put("CHECK_TIN", "false").put("TIN_VALID", "").put("DATE_SIGNING", "17/05/2016 16:28:42")
				.put("TIMEZONE_SIGNING", "Asia/Bangkok").put("PKCS_11_LIBRARY_NAME_LIST", TestToken.LIBRARY);
	}

	/** Sends the message with these dialog answers; the answers must all be used. */
	private static JSONObject send(JSONObject in, TestToken.Answers answers) throws Exception {
		// The answers are closed on every exit, including a thrown exception or a failed
		// assertion.
		try (answers) {
			JSONObject reply = new JSONObject(new App().navigationProcess(in));
			// An unused answer means the job took a different path, for example never asking for
			// the PIN. The listed messages help tell which.
			assertTrue(answers.usedAll(), "dialogs not shown; messages: " + answers.messages);
			return reply;
		}
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String serial(X509Certificate cert) {
		return cert.getSerialNumber().toString();
	}

	private static void assertSignature(String signature, String data, X509Certificate cert) throws Exception {
		// The jobs sign the given bytes as they are, so the check verifies SHA1withRSA over the
		// same UTF-8 text that was base64-encoded into the request.
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(cert.getPublicKey());
		verifier.update(data.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.getDecoder().decode(signature)));
	}

	/** The XMLDSig of the signed XML validates with the certificate's key; returns the document. */
	private static Document assertXmlSigned(String base64, X509Certificate cert) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Both XMLDSig validation and getElementsByTagNameNS need a namespace-aware parse.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
		DOMValidateContext context = new DOMValidateContext(cert.getPublicKey(),
				doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0));
		// validate checks the signature value and each reference digest, so any change to a signed
		// element fails it.
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context));
		return doc;
	}

	private static void assertCertInfo(JSONObject reply, X509Certificate cert) throws Exception {
		assertEquals(cert.getSubjectDN().getName(), reply.getString("CERT_SUBJECT"));
		assertEquals(cert.getIssuerDN().getName(), reply.getString("CERT_ISSUER"));
		String hex = cert.getSerialNumber().toString(16);
		// HEX_SERIAL is the hex serial padded to even length and split after every two characters:
		// serial 291 is hex "123", padded to "0123", shown as "01 23".
		assertEquals(String.join(" ", (hex.length() % 2 == 0 ? hex : "0" + hex).split("(?<=\\G..)")), reply.getString("HEX_SERIAL"));
		// Validity dates are compared as dd/MM/yyyy text in the JVM's default time zone.
		assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(cert.getNotBefore()), reply.getString("NGAY_HLUC"));
		assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(cert.getNotAfter()), reply.getString("NGAY_HHAN"));
		assertEquals(cert, CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(Base64.getDecoder().decode(reply.getString("CERT")))));
		// CERT_CHAIN is a PkiPath encoding that must hold only the signing certificate.
		List<?> chain = CertificateFactory.getInstance("X.509").generateCertPath(
				new ByteArrayInputStream(Base64.getDecoder().decode(reply.getString("CERT_CHAIN"))), "PkiPath").getCertificates();
		assertEquals(List.of(cert), chain);
	}

	@Test
	void cer002GivesTheChosenCertificate() throws Exception {
		// The dialog answer picks otherCert, so the reply must describe that certificate and echo
		// the PIN that was typed.
		X509Certificate cert = TestToken.otherCert();
		JSONObject reply = send(message("CER_002"), TestToken.answer().pin(TestToken.PIN).cert(cert));
		assertEquals("TRUE", reply.getString("SUCCESS"));
		assertCertInfo(reply, cert);
		assertEquals(TestToken.PIN, reply.getString("PIN_CODE"));
	}

	@Test
	void cerCheckNtdtPassesTheTinCheck() throws Exception {
		X509Certificate cert = TestToken.cert();
		// With the tax-code check on, STATUS true shows that the chosen certificate passed against
		// TIN_VALID.
		JSONObject reply = send(message("CER_CHECK_NTDT").put("CHECK_TIN", "true").put("TIN_VALID", "0100231226999"),
				TestToken.answer().pin(TestToken.PIN).cert(cert));
		assertTrue(reply.getBoolean("STATUS"));
		assertCertInfo(reply, cert);
	}

	@Test
	void cer001SignsWithTheKeyOfTheRequestedSerial() throws Exception {
		X509Certificate cert = TestToken.otherCert();
		// No certificate answer is given: with CHECK_CERT_SERIAL on, the serial picks the key, and
		// the signature must verify with that certificate.
		JSONObject reply = send(message("CER_001").put("BASE64_VALUE", b64("hash value"))
				.put("CHECK_CERT_SERIAL", "true").put("SERIAL_NUMBER", serial(cert)),
				TestToken.answer().pin(TestToken.PIN));
		assertSignature(reply.getString("SIGNED_CONTENT"), "hash value", cert);
		assertEquals(TestToken.PIN, reply.getString("PIN_CODE"));
		assertEquals(Base64.getEncoder().encodeToString(cert.getEncoded()), reply.getString("CERT"));
	}

	@Test
	void ntdtCer001ReturnsTheSignedXml() throws Exception {
		X509Certificate cert = TestToken.cert();
		String xml = "<CHUNGTU><NDUNG_CTU_NH><NDUNG_CTU><MST>0100231226</MST></NDUNG_CTU></NDUNG_CTU_NH></CHUNGTU>";
		// GDT_SIGN_PATH is the XPath of the element to sign; the MST text must come through
		// signing unchanged.
		JSONObject reply = send(message("NTDT_CER_001").put("BASE64_VALUE", b64(xml))
				.put("GDT_SIGN_PATH", "/CHUNGTU/NDUNG_CTU_NH/NDUNG_CTU"), TestToken.answer().pin(TestToken.PIN).cert(cert));
		Document doc = assertXmlSigned(reply.getString("SIGNED_CONTENT"), cert);
		assertEquals("0100231226", doc.getElementsByTagName("MST").item(0).getTextContent());
	}

	@Test
	void ntdtCer002SignsEachSubCodesXmls() throws Exception {
		X509Certificate cert = TestToken.cert();
		String bank = b64("<DKY_NTHUE_NH><DKY_NTHUE><MST>1</MST></DKY_NTHUE></DKY_NTHUE_NH>");
		// BASE64_VALUE items are separated by ',' and '@', and the expected count is the number of
		// items. For example, sub-code 01 has two items before '@' and one after, so it yields
		// three signed parts.
		String[][] cases = { // sub-code, BASE64_VALUE, signed parts
				{ "01", bank + "," + bank + "@" + b64("<DKY_DICHVU><TTIN_DANGKY>r</TTIN_DANGKY></DKY_DICHVU>"), "3" },
				{ "02", bank + "," + bank, "2" },
				{ "03", b64("<TBAO_NGUNG><TBAO_NGUNG_NT>s</TBAO_NGUNG_NT></TBAO_NGUNG>"), "1" },
				{ "04", b64("<TDOI_TKHOAN><TDOI_TKHOAN_NT>m</TDOI_TKHOAN_NT></TDOI_TKHOAN>"), "1" },
				{ "05", b64("<B><BN>b</BN></B>") + "@" + b64("<G><GN>g</GN></G>"), "2" } };
		for (String[] c : cases) {
			JSONObject reply = send(message("NTDT_CER_002").put("NTDT_SIGN_CODE", c[0]).put("BASE64_VALUE", c[1])
					.put("GDT_SIGN_PATH", "/G/GN").put("BANK_SIGN_PATH", "/B/BN").put("CHECK_CERT_SERIAL", "true")
					.put("SERIAL_NUMBER", serial(cert)), TestToken.answer().pin(TestToken.PIN));
			// Splitting the reply on either separator must give one signed part per input item.
			String[] parts = reply.getString("SIGNED_CONTENT").split("[,@]");
			assertEquals(Integer.parseInt(c[2]), parts.length, c[0]);
			for (String part : parts) {
				assertXmlSigned(part, cert);
			}
		}
	}

	@Test
	void onlineSubmitSigning001SignsEachItem() throws Exception {
		X509Certificate cert = TestToken.cert();
		// PIN_CODE is given, so only the certificate dialog is answered; asking for the PIN would
		// leave no answer.
		JSONObject reply = send(message("ONLINE_SUBMIT_SIGNING_001").put("PIN_CODE", TestToken.PIN)
				.put("BASE64_VALUE", b64("first") + "," + b64("second")), TestToken.answer().cert(cert));
		// One signature per comma-separated item, in the same order.
		String[] signatures = reply.getString("SIGNED_CONTENT").split(",");
		assertEquals(2, signatures.length);
		assertSignature(signatures[0], "first", cert);
		assertSignature(signatures[1], "second", cert);
	}

	@Test
	void onlineSubmitSigning002TakesTheFirstLibraryThatLoadsAndASerialOfTheList() throws Exception {
		X509Certificate cert = TestToken.cert();
		// Libraries are separated by ';': the first two cannot load and the third is used.
		// ACTIVE_CERT_SERIAL is a comma list in which 12345 matches no certificate and the second
		// entry does.
		JSONObject reply = send(message("ONLINE_SUBMIT_SIGNING_002")
				.put("PKCS_11_LIBRARY_NAME_LIST", "vdctdcsp11.dll;/nonexistent/libp11.so;" + TestToken.LIBRARY)
				.put("CHECK_CERT_SERIAL", "true").put("ACTIVE_CERT_SERIAL", "12345," + serial(cert)),
				TestToken.answer().pin(TestToken.PIN));
		assertCertInfo(reply, cert);
	}

	@Test
	void onlineXmlCer001SignsTheValue() throws Exception {
		X509Certificate cert = TestToken.otherCert();
		// The decoded value is signed as plain bytes, not parsed as XML.
		JSONObject reply = send(message("ONLINE_XML_CER_001").put("PIN_CODE", TestToken.PIN)
				.put("BASE64_VALUE", b64("<ds:SignedInfo/>")), TestToken.answer().cert(cert));
		assertSignature(reply.getString("SIGNED_CONTENT"), "<ds:SignedInfo/>", cert);
	}

	@Test
	void onlineXmlCer002GivesTheChosenCertificate() throws Exception {
		X509Certificate cert = TestToken.cert();
		assertCertInfo(send(message("ONLINE_XML_CER_002"), TestToken.answer().pin(TestToken.PIN).cert(cert)), cert);
	}

	@Test
	void pinErrorsEndWithoutCertificate() throws Exception {
		TestToken.Answers wrong = TestToken.answer().pin("0000");
		JSONObject reply = send(message("CER_002"), wrong);
		assertEquals(List.of("Thông báo: Số PIN không đúng!"), wrong.messages);
		assertEquals("", reply.getString("CERT"));

		// A null answer cancels the PIN dialog: no message at all, and an empty signature.
		TestToken.Answers cancelled = TestToken.answer().pin(null);
		reply = send(message("CER_001").put("BASE64_VALUE", b64("x")), cancelled);
		assertEquals(List.of(), cancelled.messages);
		assertEquals("", reply.getString("SIGNED_CONTENT"));
	}

	@Test
	void certificateErrorsEndWithTheirMessageAndNoSignature() throws Exception {
		String xml = b64("<A><B>b</B></A>");
		// The other certificate fails the tax-code check against TestToken.TIN, so nothing is
		// signed.
		TestToken.Answers otherTin = TestToken.answer().pin(TestToken.PIN).cert(TestToken.otherCert());
		JSONObject reply = send(message("NTDT_CER_001").put("BASE64_VALUE", xml).put("GDT_SIGN_PATH", "/A/B")
				.put("CHECK_TIN", "true").put("TIN_VALID", TestToken.TIN), otherTin);
		assertEquals(List.of("Chứng thư số đăng ký với Cơ quan Thuế không hợp pháp với mã số thuế: " + TestToken.TIN), otherTin.messages);
		assertEquals("", reply.getString("SIGNED_CONTENT"));

		// CER_001's signer asks the PIN once more before it gives up
		TestToken.Answers noSerial = TestToken.answer().pin(TestToken.PIN).pin(TestToken.PIN);
		reply = send(message("CER_001").put("BASE64_VALUE", xml).put("CHECK_CERT_SERIAL", "true").put("SERIAL_NUMBER", "1"), noSerial);
		assertEquals(List.of("Thông báo: Không có chứng thư số (đã đăng ký với cơ quan thuế) trong thiết bị chứng thư số."), noSerial.messages);
		assertEquals("", reply.getString("SIGNED_CONTENT"));

		// Neither listed library loads, so the job reports the device as not installed.
		TestToken.Answers noLibrary = TestToken.answer().pin(TestToken.PIN);
		reply = send(message("ONLINE_SUBMIT_SIGNING_002").put("PKCS_11_LIBRARY_NAME_LIST", "vdctdcsp11.dll;/nonexistent/libp11.so"), noLibrary);
		assertEquals(List.of("Thông báo: Thiết bị chứng thư số chưa được cài đặt."), noLibrary.messages);
		assertEquals("", reply.getString("CERT"));
	}
}
