/*
 * Runs the upload and list-download jobs against a local HTTP server from TestFiles, which stores
 * each upload in the served directory under its uploaded file name. Each test gets a fresh server
 * in BeforeEach, which AfterEach stops. Dialogs.cancel and Dialogs.choose script the UI and
 * collect every message the jobs show. Successful transfers must therefore be silent, and refusals
 * must give the expected text. Uploads use a chunk size of 1000, and stored files are compared
 * byte for byte with their source.
 */
package com.zalnelin.signer.files;

import static com.zalnelin.signer.testsupport.TestFiles.send;
import static com.zalnelin.signer.testsupport.TestFiles.upload;
import static com.zalnelin.signer.testsupport.TestFiles.url;
import static com.zalnelin.signer.testsupport.TestFiles.withSignature;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zalnelin.signer.testsupport.Dialogs;
import com.zalnelin.signer.testsupport.TestFiles;

import melsano.ihtkk.nnt.signature.signing.TKhaiUploader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** JFU_003, JFU_PLUC_003, OFFLINE_SIGN_003, OFFLINE_XML_SIGN_003 and DWN_BKE_001 against the tax-server stand-in. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class FileTransferJobsTest {

	@TempDir
	File dir;
	File served;
	HttpServer server;

	@BeforeEach
	void start() throws Exception {
		// The served directory sits inside the per-test temp dir, so one test's uploads never
		// reach another.
		served = new File(dir, "server");
		served.mkdirs();
		server = TestFiles.server(served);
	}

	@AfterEach
	void stop() {
		// A delay of 0 closes the server without waiting for open exchanges.
		server.stop(0);
	}

	private void assertStored(File original, String uploadedFileName) throws Exception {
		// Byte equality means a dropped, repeated or reordered chunk fails the test.
		assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(new File(served, uploadedFileName).toPath()));
	}

	@Test
	void declarationUploadsArriveWhole() throws Exception {
		File xml = TestFiles.xml(dir, "tk.xml", "01", "C", 2500);
		JSONObject jfu, offline;
		try (Dialogs d = Dialogs.cancel()) {
			jfu = send(upload("JFU_003", xml, url(server, "/upload"), 1000, "TK1.xml"));
			offline = send(upload("OFFLINE_XML_SIGN_003", xml, url(server, "/upload"), 1000, "TK2.xml"));
			// the chrome signer's uploader, its server fields given through setters
			TKhaiUploader uploader = new TKhaiUploader() {{ selectedUploadFileName = xml.getPath(); }};
			uploader.SetSelectedUploadFileName();
			uploader.setUrl(url(server, "/upload"));
			uploader.setChunksize("1000");
			uploader.setUploadedFileName("TK3.xml");
			uploader.setCookieName("c");
			uploader.setCookieValue("v");
			uploader.UploadFile();
			// An empty list proves none of the three uploads showed a message.
			assertEquals(List.of(), d.messages());
		}
		assertEquals("TRUE", jfu.getString("SUCCESS"));
		assertEquals("01", jfu.getString("MA_TKHAI"));
		assertEquals("C", jfu.getString("LOAI_TKHAI"));
		// TKHAI_FORMAT is 9 for this XML declaration and 5 for the xls appendix below.
		assertEquals("9", jfu.getString("TKHAI_FORMAT"));
		assertEquals(xml.getPath(), jfu.getString("FULL_PATH_URL"));
		assertStored(xml, "TK1.xml");
		assertEquals("TRUE", offline.getString("SUCCESS"));
		assertStored(xml, "TK2.xml");
		assertStored(xml, "TK3.xml");
	}

	@Test
	void appendixUploadsArriveWhole() throws Exception {
		File xls = TestFiles.sheet(dir, "pl.xls");
		JSONObject pluc, offline;
		try (Dialogs d = Dialogs.cancel()) {
			// JFU_PLUC_003 succeeds with empty chain and signature, while OFFLINE_SIGN_003 gets
			// non-empty ones; refusedFilesAreNotSent shows it is turned away when they are empty.
			pluc = send(withSignature(upload("JFU_PLUC_003", xls, url(server, "/upload"), 1000, "PL1.xls"), "", "", ""));
			offline = send(withSignature(upload("OFFLINE_SIGN_003", xls, url(server, "/upload"), 1000, "PL2.xls"), "CHAIN", "SIG", ""));
			assertEquals(List.of(), d.messages());
		}
		assertEquals("TRUE", pluc.getString("SUCCESS"));
		assertEquals("5", pluc.getString("TKHAI_FORMAT"));
		assertEquals(xls.getPath(), pluc.getString("FULL_PATH_URL"));
		assertStored(xls, "PL1.xls");
		assertEquals("TRUE", offline.getString("SUCCESS"));
		assertStored(xls, "PL2.xls");
	}

	@Test
	void refusedFilesAreNotSent() throws Exception {
		File txt = new File(dir, "tk.txt");
		Files.writeString(txt.toPath(), "not a declaration");
		File xls = TestFiles.sheet(dir, "pl.xls");
		JSONObject wrongKind, unsigned;
		try (Dialogs d = Dialogs.cancel()) {
			wrongKind = send(upload("JFU_003", txt, url(server, "/upload"), 1000, "TK.txt"));
			unsigned = send(withSignature(upload("OFFLINE_SIGN_003", xls, url(server, "/upload"), 1000, "PL.xls"), "", "", ""));
			// One message per refused file, in send order: the wrong file kind first, then the
			// unsigned sheet.
			assertEquals(2, d.messages().size());
			assertTrue(d.messages().get(0).contains("không đúng định dạng"), d.messages().get(0));
			assertTrue(d.messages().get(1).contains("chưa được ký điện tử"), d.messages().get(1));
		}
		assertEquals("FALSE", wrongKind.getString("SUCCESS"));
		assertEquals("FALSE", unsigned.getString("SUCCESS"));
		assertEquals("OFFLINE_SIGN_003", unsigned.getString("CODE"));
		// The served directory is still empty, so neither file reached the server.
		assertEquals(0, served.list().length);
	}

	@Test
	void uploadWhereNothingListensFails() throws Exception {
		File xls = TestFiles.sheet(dir, "pl.xls");
		File xml = TestFiles.xml(dir, "tk.xml", "01", "C", 0);
		JSONObject pluc, offline;
		try (Dialogs d = Dialogs.cancel()) {
			pluc = send(withSignature(upload("JFU_PLUC_003", xls, TestFiles.deadUrl(), 1000, "PL.xls"), "", "", ""));
			offline = send(upload("OFFLINE_XML_SIGN_003", xml, TestFiles.deadUrl(), 1000, "TK.xml"));
			// Two failed uploads but a single message, matched only on the refused connection, not
			// tied to either job.
			assertEquals(1, d.messages().size());
			assertTrue(d.messages().get(0).contains("Connection refused"), d.messages().get(0));
		}
		assertEquals("FALSE", pluc.getString("SUCCESS"));
		assertEquals("FALSE", offline.getString("SUCCESS"));
	}

	@Test
	void listTemplateIsSavedWhereTheUserPicks() throws Exception {
		File template = new File(served, "tempFiles/QTTNCN/Bangke02ABK-XS_QTTNCN.xls");
		template.getParentFile().mkdirs();
		Files.write(template.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		String bkeUrl = url(server, "/tempFiles/QTTNCN/Bangke02ABK-XS_QTTNCN.xls");
		JSONObject saved, cancelled;
		// The asserts below expect the first save to land at this path with .xls added and the
		// second send to act as a cancelled dialog.
		try (Dialogs d = Dialogs.choose(new File(dir, "bangke"))) {
			saved = send(new JSONObject().put("CODE", "DWN_BKE_001").put("BKE_URL", bkeUrl));
			cancelled = send(new JSONObject().put("CODE", "DWN_BKE_001").put("BKE_URL", bkeUrl));
		}
		assertEquals("TRUE", saved.getString("SUCCESS"));
		assertArrayEquals(Files.readAllBytes(template.toPath()), Files.readAllBytes(new File(dir, "bangke.xls").toPath()));
		// a cancelled save dialog saves nothing and is no failure
		assertEquals("TRUE", cancelled.getString("SUCCESS"));
		// Two entries, the server directory and bangke.xls, so the cancelled save wrote nothing.
		assertEquals(2, dir.list().length);
		// a list the server does not have is a failed download
		try (Dialogs d = Dialogs.choose(new File(dir, "missing"))) {
			// A path the server does not serve gives SUCCESS FALSE even though a save target is
			// chosen.
			assertEquals("FALSE", send(new JSONObject().put("CODE", "DWN_BKE_001").put("BKE_URL", url(server, "/tempFiles/none.xls"))).getString("SUCCESS"));
		}
	}
}
