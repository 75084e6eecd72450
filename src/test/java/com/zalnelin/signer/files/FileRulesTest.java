/*
 * Checks the rules the file jobs rest on by calling the library classes directly instead of going
 * through the dispatcher. It covers how TKhaiFormat classifies a path by its extension, its
 * dash-separated file name and a PDF form field. It also covers what the offline and XML signers'
 * checkUpload accept, and that FileUploaderOnline rebuilds a file byte for byte on a local HTTP
 * server. Dialogs.cancel() stays open during the upload checks so that the message dialogs they
 * show close on their own.
 */
package com.zalnelin.signer.files;

import static com.zalnelin.signer.testsupport.TestFiles.XPATH_DATA;
import static com.zalnelin.signer.testsupport.TestFiles.XPATH_SIGN;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;
import com.sun.net.httpserver.HttpServer;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD_PLUC;
import com.zalnelin.signer.testsupport.Dialogs;
import com.zalnelin.signer.testsupport.TestFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.common.updownfile.FileUploaderOnline;
import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiOfflineSigner;
import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiXMLUploader;
import melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSignerXML;

/** The rules the file jobs rest on: file kind, the checks before an upload, chunked transfer. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class FileRulesTest {

	@TempDir
	File dir;

	@Test
	void fileKindComesFromTheNameAndThePdfFields() throws Exception {
		// Builds a PDF with a text form field named maTKhai; the test expects this field to make
		// the file TKHAI_THONG_THUONG_ONLINE, while the plain PDF from TestFiles.pdf stays
		// TKHAI_THONG_THUONG.
		File online = new File(dir, "online.pdf");
		Document doc = new Document();
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(online));
		doc.open();
		writer.addAnnotation(new TextField(writer, new Rectangle(10, 10, 100, 30), "maTKhai").getTextField());
		doc.close();

		// These files are never written to dir, so for these extensions the kind is taken from the
		// path alone.
		assertEquals(TKhaiFormat.TKHAI_XML, TKhaiFormat.getTKhaiFormat(dir + "/tk.xml"));
		assertEquals(TKhaiFormat.TKHAI_PHU_LUC_EXCEL97, TKhaiFormat.getTKhaiFormat(dir + "/pl.xls"));
		// the form symbol is read from the file name, not from a folder with dashes (junit-...)
		assertEquals(TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97, TKhaiFormat.getTKhaiFormat(dir + "/ETAX-0100231226-05TL-2025-L00.xls"));
		assertEquals(TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007, TKhaiFormat.getTKhaiFormat(dir + "/pl.xlsx"));
		// Like the xls case above, a dash-separated settlement-style name turns an xlsx from the
		// appendix kind into the settlement kind.
		assertEquals(TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007, TKhaiFormat.getTKhaiFormat(dir + "/ETAX-0100231226-02XS-2025-L01.xlsx"));
		assertEquals(TKhaiFormat.TKHAI_PHU_LUC_DOC, TKhaiFormat.getTKhaiFormat(dir + "/tm.doc"));
		assertEquals(TKhaiFormat.TKHAI_PHU_LUC_DOC, TKhaiFormat.getTKhaiFormat(dir + "/tm.docx"));
		// TestFiles.pdf writes a real PDF with one paragraph and no form fields.
		assertEquals(TKhaiFormat.TKHAI_THONG_THUONG, TKhaiFormat.getTKhaiFormat(TestFiles.pdf(dir, "tk.pdf").getPath()));
		assertEquals(TKhaiFormat.TKHAI_THONG_THUONG_ONLINE, TKhaiFormat.getTKhaiFormat(online.getPath()));
		// An extension the classifier does not know gives TKHAI_SAI_DDANG.
		assertEquals(TKhaiFormat.TKHAI_SAI_DDANG, TKhaiFormat.getTKhaiFormat(dir + "/tk.txt"));
		// the XML declaration jobs know only XML
		assertEquals(TKhaiFormat.TKHAI_XML, TKhaiXMLUploader.TKhaiFormat.getTKhaiFormat(dir + "/tk.xml"));
		// So an xls that the general classifier calls an appendix is TKHAI_SAI_DDANG here.
		assertEquals(TKhaiFormat.TKHAI_SAI_DDANG, TKhaiXMLUploader.TKhaiFormat.getTKhaiFormat(dir + "/pl.xls"));
	}

	/**
	 * Builds the appendix upload request with the XPath constants from TestFiles and an empty
	 * ACTIVE_TIN; only certChain, signature and validXML vary between the calls below.
	 */
	private static boolean offlineCheck(File file, String certChain, String signature, String validXML) {
		return new TKhaiOfflineSigner(file.getPath()).checkUpload(
				new MSG_REQ_JFU_UPLOAD_PLUC(file.getPath(), certChain, signature, "", XPATH_DATA, XPATH_SIGN, validXML, null));
	}

	/**
	 * The XML check gets nothing but the path, so it can only judge by the file's contents and
	 * name.
	 */
	private static boolean xmlCheck(File file) {
		return new TKhaiOfflineSignerXML(file.getPath()).checkUpload(new MSG_REQ_JFU_UPLOAD(file.getPath()));
	}

	@Test
	void offlineUploadsAreCheckedFirst() throws Exception {
		File xls = TestFiles.sheet(dir, "pl.xls");
		File xlsx = TestFiles.sheet(dir, "pl.xlsx");
		// This file has MSo directly under HSoKhaiThue and no maTKhai, which exercises the
		// fallback to MSo.
		File mso = new File(dir, "mso.xml");
		Files.writeString(mso.toPath(), "<HSoThueDTu><HSoKhaiThue><MSo>01</MSo><loaiTKhai>C</loaiTKhai></HSoKhaiThue></HSoThueDTu>");
		try (Dialogs d = Dialogs.cancel()) {
			// appendices: a detached signature must come with an xls, an xlsx must hold one
			assertTrue(offlineCheck(xls, "CHAIN", "SIG", ""));
			assertFalse(offlineCheck(xls, "CHAIN", "", ""));
			assertFalse(offlineCheck(xlsx, "", "", ""));
			// The only difference from the rejected call above is validXML "FALSE", which is
			// enough for the xlsx to pass.
			assertTrue(offlineCheck(xlsx, "", "", "FALSE"));
			// XML declarations: the form code (maTKhai, else MSo), and loaiTKhai except for registration forms
			assertTrue(xmlCheck(TestFiles.xml(dir, "tk.xml", "01", "C", 0)));
			assertTrue(xmlCheck(mso));
			// Form code 680 passes without loaiTKhai, while form 01 without it is rejected on the
			// next line.
			assertTrue(xmlCheck(TestFiles.xml(dir, "dkt.xml", "680", null, 0)));
			assertFalse(xmlCheck(TestFiles.xml(dir, "noloai.xml", "01", null, 0)));
			assertFalse(xmlCheck(xls));
			// Four checks above are rejected, and four message dialogs are expected to have been
			// closed by then.
			assertEquals(4, d.messages().size());
		}
	}

	@Test
	void chunksAreJoinedAcrossChunkBoundaries() throws Exception {
		// The server stores each upload in this folder under the name given in the chunk data,
		// which is where the bytes are read back.
		File served = new File(dir, "server");
		served.mkdirs();
		HttpServer server = TestFiles.server(served);
		try {
			// The sizes sit around the chunk size of 1000: no data, one byte short, exactly one
			// chunk, one byte over, and three full chunks.
			for (int size : new int[] { 0, 999, 1000, 1001, 3000 }) {
				byte[] data = new byte[size];
				// Seeding with the size keeps each case's data the same on every run.
				new Random(size).nextBytes(data);
				File file = new File(dir, "f" + size);
				Files.write(file.toPath(), data);
				JFU_CHUNK_DATA chunks = new JFU_CHUNK_DATA(TestFiles.url(server, "/upload"), "1000", "up" + size, "", "");
				FileUploaderOnline uploader = new FileUploaderOnline(new MSG_REQ_JFU_UPLOAD(file.getPath(), chunks));
				uploader.beginUpload();
				// The result is checked right after beginUpload returns, so the upload is expected
				// to be finished by then.
				assertTrue(uploader.checkEndUpload());
				assertArrayEquals(data, Files.readAllBytes(new File(served, "up" + size).toPath()), "size " + size);
			}
		} finally {
			// Stopping in finally frees the port even when one of the sizes fails its assertion.
			server.stop(0);
		}
	}
}
