/*
 * Runs two applets inside applethost.Page, which supplies their params and form fields and records
 * every JavaScript call they make. Dialogs and TestToken.Answers answer the file choosers, PIN
 * prompts and messages. One test imports an Excel appendix list into an HTML table. Another
 * chooses, signs and uploads a sheet to a local HTTP server, then checks the signature, the chain
 * and the stored file. The last follows the error paths for missing params and cancelled dialogs.
 */
package com.zalnelin.signer.applets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import applethost.Page;

import com.sun.net.httpserver.HttpServer;
import com.zalnelin.signer.testsupport.Dialogs;
import com.zalnelin.signer.testsupport.TestFiles;
import com.zalnelin.signer.testsupport.TestToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import melsano.ihtkk.nnt.applet.cts.TKhaiOfflineSigner;
import melsano.ihtkk.nnt.applet.qttncn.qttncn06kk.PLuc_06KK_Import;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The applets in their host stand-in (applethost.Page), the page calling them as the portal's does.
 * Tagged "applet": the pom runs these in a JVM that does not see module jdk.jsobject.
 */
@Tag("applet")
@Timeout(value = 120, unit = TimeUnit.SECONDS)
class AppletJobsTest {

	@TempDir
	File dir;

	/** An 06KK list: two heading rows, then name, tax code, ID no., transfer value, tax withheld from column B. */
	private File list(String name, double firstValue) throws Exception {
		// Rows 0 and 1 are headings (row 1 is left empty), and data start at sheet row 2 in column
		// B (index 1). firstValue lets a test put a negative value in the first data row.
		File f = new File(dir, name);
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			Sheet sheet = wb.createSheet();
			sheet.createRow(0).createCell(1).setCellValue("Họ và tên");
			Object[][] rows = { { "Nguyễn Văn A", "0101234567", "012345678", firstValue, 12345d }, { "Trần \"B\"", "", "B1234567", 1000d, 0d } };
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(2 + r);
				for (int c = 0; c < 5; c++) {
					// Doubles are written as numeric cells and everything else as text, so the tax
					// code keeps its leading zero.
					if (rows[r][c] instanceof Double) {
						row.createCell(c + 1).setCellValue((Double) rows[r][c]);
					} else {
						row.createCell(c + 1).setCellValue((String) rows[r][c]);
					}
				}
			}
			wb.write(out);
		}
		return f;
	}

	@Test
	void importPLuc06KKGivesTheAppendixTable() throws Exception {
		PLuc_06KK_Import applet = new PLuc_06KK_Import();
		new Page(applet, Map.of("maxRowNumber", "500", "loaiTKhai", "B"), Map.of()).load();
		String html, refused;
		// Dialogs.choose answers the two chooser calls in order: the first list is imported and
		// the second is refused.
		try (Dialogs d = Dialogs.choose(list("pl.xls", 1234567.6), list("negative.xls", -5))) {
			html = applet.javaScriptImportPLuc_06KK_FromExcel();
			refused = applet.javaScriptImportPLuc_06KK_FromExcel();
			// The -5 in the first data row is refused with a message naming row 3, the 1-based
			// sheet row of that data.
			assertEquals(List.of("Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: 3"), d.messages());
		}
		assertNull(refused);
		assertTrue(html.contains("<table id=\"tb_pluc_06BK_TNCN\""), html);
		// Splitting on a marker gives one more piece than it has occurrences, so minus one counts
		// the rows.
		assertEquals(2, html.split("name=\"hoVaTen\"").length - 1);
		// a supplementary declaration ("B") has the adjustment checkbox on each row
		assertEquals(2, html.split("type=\"checkbox\"").length - 1);
		// Numbers are rounded and grouped with '.': 1234567.6 shows as 1.234.568, and the total
		// 1234567.6 + 1000 = 1235567.6 shows as 1.235.568. The quotes in a name are escaped as
		// &quot;.
		for (String value : new String[] { "Nguyễn Văn A", "0101234567", "1.234.568", "12.345", "Trần &quot;B&quot;", "1.000",
				"id=\"tongCongGiaTriCNTrongKy\" value=\"1.235.568\"", "id=\"tongThueTNCNDaKhauTru\" value=\"12.345\"" }) {
			assertTrue(html.contains(value), value);
		}
	}

	@Test
	void offlineSignerChoosesSignsAndUploadsThroughTheForm() throws Exception {
		TestToken.create();
		File xls = TestFiles.sheet(dir, "bk.xls");
		File served = new File(dir, "server");
		served.mkdirs();
		HttpServer server = TestFiles.server(served);
		try {
			TKhaiOfflineSigner applet = new TKhaiOfflineSigner();
			// Only the uploadedFileName form field starts with a value: the name the upload takes
			// before the file's extension is added.
			Page page = new Page(applet, Map.ofEntries(Map.entry("uploadedFileNameFieldName", "uploadedFileName"),
					Map.entry("fileNameFieldName", "fileName"), Map.entry("certChainField", "certChain"),
					Map.entry("signatureField", "signature"), Map.entry("tkhaiFormatFieldName", "tkhaiFormat"),
					Map.entry("url", TestFiles.url(server, "/upload")), Map.entry("chunksize", "1000"),
					Map.entry("tinValid", TestToken.TIN), Map.entry("pkcs11LibraryNameList", "vnpt-ca_csp11.dll;" + TestToken.LIBRARY),
					Map.entry("checkCertSerialNumber", "true"), Map.entry("certSerialNumber", TestToken.cert().getSerialNumber().toString())),
					Map.of("uploadedFileName", "BK_0101234567_1."));
			// load runs the applet's start-up with these params; its first calls enable the three
			// buttons, as checked below.
			page.load();
			try (Dialogs d = Dialogs.choose(xls)) {
				applet.javaScriptChooseFile();
			}
			assertEquals(xls.getPath(), page.value("fileName"));
			try (TestToken.Answers a = TestToken.answer().pin(TestToken.PIN)) {
				// Signing asks only for the PIN; the serial check picks the certificate.
				applet.javaScriptSignBKe();
				assertTrue(a.usedAll());
				assertEquals(List.of("Ký tệp tờ khai thành công!"), a.messages);
			}
			Signature sha1 = Signature.getInstance("SHA1withRSA");
			sha1.initVerify(TestToken.cert());
			sha1.update(Files.readAllBytes(xls.toPath()));
			// The signature is over the raw file bytes; the MIME decoder accepts any line breaks
			// in the base64 text.
			assertTrue(sha1.verify(Base64.getMimeDecoder().decode((String) page.value("signature"))));
			byte[] chain = Base64.getMimeDecoder().decode((String) page.value("certChain"));
			assertEquals(List.of(TestToken.cert()), CertificateFactory.getInstance("X.509")
					.generateCertPath(new ByteArrayInputStream(chain), "PkiPath").getCertificates());

			// Any dialog shown during upload is cancelled, and no message may appear.
			try (Dialogs d = Dialogs.cancel()) {
				applet.javaScriptUploadFile();
				assertEquals(List.of(), d.messages());
			}
			// The served copy must equal the local file byte for byte, stored under the form's
			// name plus the file's extension.
			assertArrayEquals(Files.readAllBytes(xls.toPath()), Files.readAllBytes(new File(served, "BK_0101234567_1.xls").toPath()));
			assertEquals("BK_0101234567_1.xls", page.value("uploadedFileName"));
			assertEquals("5", page.value("tkhaiFormat"));
			List<String> calls = page.calls;
			// The call log starts with load's three button enables, then the sign and upload
			// progress calls in that order.
			assertEquals(List.of("document.getElementById('selectFileUp').disabled = false",
					"document.getElementById('signButton').disabled = false", "document.getElementById('uploadButton').disabled = false",
					"showSignProgressBar", "closeProgressBar", "showUploadProgressBar"), calls.subList(0, 6));
			// The last progress update must reach 100% just before finishUploadFile.
			assertTrue(calls.get(calls.size() - 2).startsWith("updateProgress[100%, "), calls.toString());
			assertEquals("finishUploadFile", calls.get(calls.size() - 1));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void missingParametersAndCancelledDialogsEndInTheAppletsOwnErrorPaths() throws Exception {
		// without maxRowNumber the 06KK applet fails to start; a cancelled chooser gives no table
		assertThrows(NumberFormatException.class, () -> new Page(new PLuc_06KK_Import(), Map.of("loaiTKhai", "C"), Map.of()).load());
		PLuc_06KK_Import list = new PLuc_06KK_Import();
		new Page(list, Map.of("maxRowNumber", "500", "loaiTKhai", "C"), Map.of()).load();
		try (Dialogs d = Dialogs.cancel()) {
			assertNull(list.javaScriptImportPLuc_06KK_FromExcel());
			assertEquals(List.of(), d.messages());
		}

		// a cancelled PIN dialog stops quietly; without pkcs11LibraryNameList no token is found
		Map<String, String> fields = Map.of("fileNameFieldName", "fileName", "certChainField", "certChain",
				"signatureField", "signature", "uploadedFileNameFieldName", "uploadedFileName");
		Map<String, String> withLibrary = new HashMap<>(fields);
		withLibrary.put("pkcs11LibraryNameList", TestToken.LIBRARY);
		// The same field params, with and without the library list: a cancelled PIN gives no
		// message, while a missing library gives one.
		assertEquals(List.of(), signWithoutSignature(withLibrary, null));
		assertEquals(List.of("Thiết bị chứng thư số chưa được cài đặt."), signWithoutSignature(fields, TestToken.PIN));
	}

	/**
	 * javaScriptSignTKhai on a page with these params, its PIN dialog answered with pin (null
	 * cancels): no signature, the progress bar closed last. Gives the messages shown.
	 */
	private static List<String> signWithoutSignature(Map<String, String> params, String pin) throws Exception {
		TKhaiOfflineSigner applet = new TKhaiOfflineSigner();
		Page page = new Page(applet, params, Map.of());
		page.load();
		try (TestToken.Answers a = TestToken.answer().pin(pin)) {
			applet.javaScriptSignTKhai();
			assertTrue(a.usedAll());
			// The signature field stays empty and the progress bar is closed last on each of these
			// failure paths.
			assertEquals("", page.value("signature"));
			assertEquals("closeProgressBar", page.calls.get(page.calls.size() - 1));
			// A copy of the messages is taken while the answers are still open.
			return List.copyOf(a.messages);
		}
	}
}
