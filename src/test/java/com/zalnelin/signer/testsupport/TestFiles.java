package com.zalnelin.signer.testsupport;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpServer;
import com.zalnelin.signer.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.json.JSONObject;

import taxserver.TaxServer;

/**
 * Declaration files of each kind, the tax-server stand-in and the page's messages for the file
 * jobs.
 */
public final class TestFiles {

	/**
	 * xml() writes this root and HSoKhaiThue, so the path finds its data.
	 */
	public static final String XPATH_DATA = "/HSoThueDTu/HSoKhaiThue";
	/**
	 * xml() never writes CKyDTu.
	 */
	public static final String XPATH_SIGN = "/HSoThueDTu/CKyDTu";

	private TestFiles() {
	}

	/** The reply of the program's dispatcher to a page's message. */
	public static JSONObject send(JSONObject message) throws Exception {
		// A new App for every message, so no dispatcher state carries over between calls.
		return new JSONObject(new App().navigationProcess(message));
	}

	/** An XML declaration with form code maTKhai (and loaiTKhai "C" unless null), at least minBytes long. */
	public static File xml(File dir, String name, String maTKhai, String loaiTKhai, int minBytes) throws Exception {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><HSoThueDTu><HSoKhaiThue><TTinChung><TKhaiThue><maTKhai>")
				.append(maTKhai).append("</maTKhai>");
		if (loaiTKhai != null) {
			s.append("<loaiTKhai>").append(loaiTKhai).append("</loaiTKhai>");
		}
		s.append("</TKhaiThue></TTinChung><CTieuTKhaiChinh>");
		// Counts chars, which equal bytes while maTKhai is ASCII. Padding stops before the closing
		// tags, so the file ends up 45 chars past minBytes or more. Each element adds about 15
		// chars, e.g. "<ct0>1000</ct0>". If the header already reaches minBytes, no ct elements
		// are written.
		for (int i = 0; s.length() < minBytes; i++) {
			s.append("<ct").append(i).append(">").append(1000 + i).append("</ct").append(i).append(">");
		}
		s.append("</CTieuTKhaiChinh></HSoKhaiThue></HSoThueDTu>");
		File f = new File(dir, name);
		// Files.writeString writes UTF-8, which matches the declared encoding.
		Files.writeString(f.toPath(), s);
		return f;
	}

	/** A spreadsheet: .xls or .xlsx by the name. */
	public static File sheet(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// Only a name ending in ".xls" gives the old format; ".xlsx" and any other name give XSSF.
		try (Workbook wb = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook(); OutputStream out = new FileOutputStream(f)) {
			wb.createSheet("PL").createRow(0).createCell(0).setCellValue("Phụ lục");
			wb.write(out);
		}
		return f;
	}

	public static File docx(File dir, String name) throws Exception {
		File f = new File(dir, name);
		try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(f)) {
			doc.createParagraph().createRun().setText("Thuyết minh");
			doc.write(out);
		}
		return f;
	}

	public static File pdf(File dir, String name) throws Exception {
		File f = new File(dir, name);
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(f));
		doc.open();
		doc.add(new Paragraph("To khai"));
		// The PDF is complete only after doc.close().
		doc.close();
		return f;
	}

	/** The tax-server stand-in on a free port, serving and storing into folder. */
	public static HttpServer server(File folder) throws Exception {
		// Port 0 lets the OS pick a free port; url() reads back the real one.
		return TaxServer.start(0, folder);
	}

	public static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** A loopback URL where nothing listens. */
	public static String deadUrl() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			// The socket closes on return, freeing the port, so nothing listens there afterwards.
			return "http://127.0.0.1:" + s.getLocalPort() + "/upload";
		}
	}

	/** An upload message (JFU_003 style keys) of file to url in chunks of chunkSize. */
	public static JSONObject upload(String code, File file, String url, int chunkSize, String uploadedFileName) {
		// CHUNKSIZE goes as text. The cookie name and value are fixed.
		return new JSONObject().put("CODE", code).put("URL_FILE_NAME", file.getPath()).put("REQUEST_URL_ACTION", url)
				.put("CHUNKSIZE", String.valueOf(chunkSize)).put("UPLOADED_FILE_NAME", uploadedFileName)
				.put("COOKIE_NAME", "JSESSIONID").put("COOKIE_VALUE", "S1");
	}

	/** The appendix/offline keys an upload message of JFU_PLUC_003 and OFFLINE_SIGN_003 carries too. */
	public static JSONObject withSignature(JSONObject message, String certChain, String signature, String validXML) {
		return message.put("CERT_CHAIN", certChain).put("SIGNATURE", signature).put("ACTIVE_TIN", "")
				.put("XPATH_DATA", XPATH_DATA).put("XPATH_SIGN", XPATH_SIGN).put("VALID_XML", validXML);
	}
}
