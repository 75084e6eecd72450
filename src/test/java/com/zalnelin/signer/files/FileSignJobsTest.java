/*
 * Signs files with the test PKCS#11 token under four job codes, then checks every result with an
 * independent verifier. XML goes through the JDK XML signature API, PDF through iText and OOXML
 * through Apache POI. Detached results get a plain SHA1withRSA check plus a PkiPath certificate
 * chain. The token and the BouncyCastle provider are set up once for the class, while each test
 * writes fresh files into its own temp dir. signed answers the PIN and certificate dialogs, sends
 * the message and asserts a single success notice and SUCCESS TRUE before any file is inspected.
 */
package com.zalnelin.signer.files;

import static com.zalnelin.signer.testsupport.TestFiles.XPATH_DATA;
import static com.zalnelin.signer.testsupport.TestFiles.XPATH_SIGN;
import static com.zalnelin.signer.testsupport.TestFiles.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.zalnelin.signer.testsupport.TestFiles;
import com.zalnelin.signer.testsupport.TestToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.crypto.KeySelector;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.poifs.crypt.dsig.SignatureInfo;
import org.apache.poi.poifs.crypt.dsig.SignaturePart;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.xmlsignature.XMLVerifier;

/** JFU_002, OFFLINE_XML_SIGN_002, JFU_PLUC_002, OFFLINE_SIGN_002 with the test token. */
@Timeout(value = 120, unit = TimeUnit.SECONDS)
class FileSignJobsTest {

	/**
	 * JUnit gives each test a new temp directory and deletes it afterwards.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void token() throws Exception {
		TestToken.create();
		Security.addProvider(new BouncyCastleProvider());
	}

	/** The keys App reads for the sign jobs (each job reads its own part). */
	private static JSONObject message(String code, File file, String loaiHso) {
		// Every job code gets the same full key set; only CODE, the file path and LOAI_HSO vary
		// between calls. PKCS_11_LIBRARY_NAME_LIST points the signer at the test token's library,
		// and the signing date and time zone are fixed values.
		return new JSONObject().put("CODE", code).put("URL_FILE_NAME", file.getPath()).put("SERIAL_NUMBER", "")
				.put("CHECK_CERT_SERIAL", "false").put("CHECK_TIN", "false").put("TIN_VALID", "")
				.put("DATE_SIGNING", "12/12/2026 10:20:30").put("TIMEZONE_SIGNING", "Asia/Ho_Chi_Minh")
				.put("XPATH_DATA", XPATH_DATA).put("XPATH_SIGN", XPATH_SIGN).put("PKCS_11_LIBRARY_NAME_LIST", TestToken.LIBRARY)
				.put("LOAI_HSO", loaiHso).put("UPLOADED_FILE_NAME", "PL01").put("MA_BANG_KE", "").put("MAP_VERSION_HTKK", "01-320")
				.put("VERSION_HTKK", "320").put("CERT_CHAIN", "").put("SIGNATURE", "").put("ACTIVE_TIN", "").put("VALID_XML", "");
	}

	/** The reply, the PIN and certificate dialogs answered; the signer reports success. */
	private static JSONObject signed(JSONObject message) throws Exception {
		// The answers are scripted before sending. usedAll then proves both the PIN and the
		// certificate dialog were shown, and messages must hold exactly the one success text and
		// no other notice.
		try (TestToken.Answers a = TestToken.answer().pin(TestToken.PIN).cert(TestToken.cert())) {
			JSONObject reply = send(message);
			assertTrue(a.usedAll());
			assertEquals(List.of("Ký tệp tờ khai thành công!"), a.messages);
			assertEquals("TRUE", reply.getString("SUCCESS"));
			return reply;
		}
	}

	@Test
	void xmlSignJobsLeaveTheDeclarationSignedByTheToken() throws Exception {
		// Two identical declarations, one per job code, so each code's output is checked on its
		// own file.
		File jfu = TestFiles.xml(dir, "jfu.xml", "01", "C", 0);
		File offline = TestFiles.xml(dir, "offline.xml", "01", "C", 0);
		signed(message("JFU_002", jfu, ""));
		signed(message("OFFLINE_XML_SIGN_002", offline, ""));
		assertXmlSigned(jfu);
		Document doc = assertXmlSigned(offline);
		// the declaration signer's check before upload: the signature signs the data path, not the signature's place
		XMLVerifier.verifySignatureXML(doc, XPATH_DATA);
		// Verifying against the data path passes while the signature's own path throws, showing
		// the reference covers the data element.
		assertThrows(IHTKKException.class, () -> XMLVerifier.verifySignatureXML(doc, XPATH_SIGN));
	}

	@Test
	void appendixSignReturnsCertChainAndSignature() throws Exception {
		File xls = TestFiles.sheet(dir, "pl.xls");
		JSONObject reply = signed(message("JFU_PLUC_002", xls, ""));
		assertDetachedSignature(xls, reply);
	}

	@Test
	void offlineSignSignsEachFileKind() throws Exception {
		File pdf = TestFiles.pdf(dir, "tk.pdf");
		File xlsx = TestFiles.sheet(dir, "pl.xlsx");
		File docx = TestFiles.docx(dir, "tm.docx");
		File xml = TestFiles.xml(dir, "tk.xml", "01", "C", 0);
		File xls = TestFiles.sheet(dir, "bk.xls");
		// LOAI_HSO is 1, 2 or 3 per file; the xls under 2 comes back with its signature in the
		// reply, checked at the end by assertDetachedSignature.
		signed(message("OFFLINE_SIGN_002", pdf, "1"));
		assertFalse(signed(message("OFFLINE_SIGN_002", xlsx, "1")).getString("CERT_CHAIN").isEmpty());
		signed(message("OFFLINE_SIGN_002", docx, "2"));
		signed(message("OFFLINE_SIGN_002", xml, "3"));
		JSONObject xlsReply = signed(message("OFFLINE_SIGN_002", xls, "2"));

		PdfReader reader = new PdfReader(pdf.getPath());
		AcroFields fields = reader.getAcroFields();
		List<String> names = fields.getSignatureNames();
		// Exactly one signature field: the job added one signature, not two.
		assertEquals(1, names.size());
		PdfPKCS7 pkcs7 = fields.verifySignature(names.get(0));
		// verify recomputes the digest over the signed byte range and checks the signature value
		// against it.
		assertTrue(pkcs7.verify());
		assertEquals(TestToken.cert(), pkcs7.getSigningCertificate());
		reader.close();
		assertOfficeSigned(xlsx);
		assertOfficeSigned(docx);
		assertXmlSigned(xml);
		assertDetachedSignature(xls, xlsReply);
	}

	/** The parsed file, after its one signature validated with the token's key. */
	private static Document assertXmlSigned(File file) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed; without it getElementsByTagNameNS finds no Signature and
		// the count check fails.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(file);
		NodeList signatures = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		assertEquals(1, signatures.getLength());
		Node signature = signatures.item(0);
		// The signature must be a direct child of the element named CKyDTu.
		assertEquals("CKyDTu", signature.getParentNode().getNodeName());
		// The key selector offers only the token's public key, so validate passes only for a
		// signature by that key, and it also checks every reference digest.
		DOMValidateContext ctx = new DOMValidateContext(KeySelector.singletonKeySelector(TestToken.cert().getPublicKey()), signature);
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx));
		return doc;
	}

	private static void assertOfficeSigned(File file) throws Exception {
		try (OPCPackage pkg = OPCPackage.open(file, PackageAccess.READ)) {
			SignatureInfo si = new SignatureInfo();
			si.setSignatureConfig(new SignatureConfig());
			si.setOpcPackage(pkg);
			// Only the first signature part is checked; a file with none makes next throw
			// NoSuchElementException.
			SignaturePart part = si.getSignatureParts().iterator().next();
			assertTrue(part.validate());
			assertEquals(TestToken.cert(), part.getSigner());
		}
	}

	private static void assertDetachedSignature(File file, JSONObject reply) throws Exception {
		// SIGNATURE must be a SHA1withRSA signature over the file's whole bytes, so the job must
		// leave the file unchanged; the MIME decoder tolerates line breaks in the Base64.
		Signature sha1 = Signature.getInstance("SHA1withRSA");
		sha1.initVerify(TestToken.cert());
		sha1.update(Files.readAllBytes(file.toPath()));
		assertTrue(sha1.verify(Base64.getMimeDecoder().decode(reply.getString("SIGNATURE"))));
		byte[] chain = Base64.getMimeDecoder().decode(reply.getString("CERT_CHAIN"));
		// CERT_CHAIN decodes to a PkiPath encoding, an ASN.1 sequence of certificates, which must
		// include the token's certificate.
		assertTrue(CertificateFactory.getInstance("X.509").generateCertPath(new ByteArrayInputStream(chain), "PkiPath")
				.getCertificates().contains(TestToken.cert()));
	}
}
