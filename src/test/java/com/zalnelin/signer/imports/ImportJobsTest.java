/*
 * Drives the IMP_002 import jobs end to end. Each test builds an input file in a temporary
 * directory, either an HSSF workbook or an XML report. It then sends a JSON message through
 * App.navigationProcess while Dialogs answers the file chooser with that file, and checks the
 * reply JSON and the dialog texts. Successful cases assert on fragments and body-row counts of the
 * returned HTML. Refusal cases expect no HTML_CONTENT and one exact message naming the 1-based
 * sheet row. The 01-1/GTGT case calls the importer class directly instead of going through App.
 */
package com.zalnelin.signer.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.zalnelin.signer.App;
import com.zalnelin.signer.testsupport.Dialogs;

import melsano.ihtkk.nnt.applet.gtgt01.PLuc_01_1_GTGT01_Import;

/**
 * The IMP_002 jobs as a page sends them: App.navigationProcess with CODE IMP_002 and a SUB_CODE,
 * the file chooser answered in-process with a workbook (or XML report) made here.
 */
@Timeout(120)
class ImportJobsTest {

	@TempDir
	Path dir;

	/** The reply, and the texts of the message dialogs the job showed. */
	record Reply(JSONObject json, List<String> messages) {
		/**
		 * Falls back to null, so refused or cancelled jobs that carry no HTML_CONTENT give null
		 * here.
		 */
		String html() {
			return json.optString("HTML_CONTENT", null);
		}
	}

	/**
	 * rowMax goes in as a string and caps how many data rows the job accepts (see tooManyRows). A
	 * null file makes the chooser cancel instead of choosing.
	 */
	Reply send(String subCode, File file, String rowMax) throws Exception {
		JSONObject msg = new JSONObject().put("CODE", "IMP_002").put("SUB_CODE", subCode)
				.put("ROW_MAX_NUMBER", rowMax).put("TIN", "0101234567");
		// The Dialogs scope must cover navigationProcess, since the chooser and message dialogs
		// are raised during that call, and its messages are read before the scope closes.
		try (Dialogs d = file == null ? Dialogs.cancel() : Dialogs.choose(file)) {
			String reply = new App().navigationProcess(msg);
			return new Reply(new JSONObject(reply), d.messages());
		}
	}

	/** A workbook whose rows, from firstRow (0-based), hold the given cells from column A on. */
	File workbook(String name, int firstRow, Object[]... rows) throws Exception {
		Workbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		for (int r = 0; r < rows.length; r++) {
			// Rows are placed from firstRow on, so the data starts where each import begins
			// reading. An empty array still creates a row with no cells.
			Row row = sheet.createRow(firstRow + r);
			for (int c = 0; c < rows[r].length; c++) {
				Object v = rows[r][c];
				// Every Number, including Integer and Long tax codes, becomes a double cell. The
				// imports are expected to print whole numbers without a decimal part, e.g.
				// 1234567890 as value="1234567890".
				if (v instanceof Number) {
					row.createCell(c).setCellValue(((Number) v).doubleValue());
				} else if (v != null) {
					row.createCell(c).setCellValue((String) v);
				}
			}
		}
		File f = dir.resolve(name).toFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			wb.write(out);
		}
		return f;
	}

	/** An HTKK data file: one dynamic section with the given rows, then a section holding cell 0. */
	File xmlReport(String name, String lastCell, String[]... rows) throws Exception {
		// The first section is marked Dynamic="1" and holds one Cells element per row, with each
		// value as a Cell Value attribute in order.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<HSoThueDTu><Section Dynamic=\"1\">");
		for (String[] row : rows) {
			xml.append("<Cells>");
			for (String v : row) {
				xml.append("<Cell Value=\"").append(v).append("\"/>");
			}
			xml.append("</Cells>");
		}
		// The closing Dynamic="0" section carries the single lastCell value after the rows.
		xml.append("</Section><Section Dynamic=\"0\"><Cells><Cell Value=\"").append(lastCell).append("\"/></Cells></Section></HSoThueDTu>");
		Path p = dir.resolve(name);
		Files.writeString(p, xml, StandardCharsets.UTF_8);
		return p.toFile();
	}

	static void assertHasAll(String html, String... parts) {
		for (String part : parts) {
			assertTrue(html.contains(part), () -> "missing " + part + " in\n" + html);
		}
	}

	/** Body rows of the tables in the HTML. */
	static int rowsIn(String html) {
		int n = 0;
		// Example: "<p><tbody><tr>a</tr><tr>b</tr></tbody>" splits into "<p>" and the rest. The
		// first piece has no "</tbody", so Math.max turns -1 into an empty cut that counts 0. The
		// second, cut before "</tbody", splits on "<tr>" into three pieces and counts 2. Only the
		// exact "<tr>" form is counted.
		for (String body : html.split("<tbody")) {
			n += body.substring(0, Math.max(0, body.indexOf("</tbody"))).split("<tr>", -1).length - 1;
		}
		return n;
	}

	@Test
	void bc26ac_invoiceUseReport() throws Exception {
		// Each array is one dynamic-section row in column order. The expected HTML shows sums
		// across rows: 100 + 30 = 130 from the fifth value, 80 + 10 = 90 from the eleventh and 20
		// + 20 = 40 from the last. Serials are padded to seven digits, "5" as 0000005 and
		// "1-2;3-4" as 0000001-0000002;0000003-0000004.
		String[] r1 = { "01GTKT", "Hóa đơn GTGT", "01GTKT0/001", "AA/13P", "100", "1", "50", "51", "100", "1", "80", "80",
				"78", "1", "5", "1", "9", "0", "", "81", "100", "20" };
		String[] r2 = { "02GTTT", "Hóa đơn bán hàng", "02GTTT0/001", "BB/13P", "30", "1", "30", "", "", "1", "10", "10", "10",
				"0", "", "0", "", "0", "1-2;3-4", "11", "30", "20" };
		Reply r = send("BC26AC", xmlReport("0101234567_BC26_AC_Q12013.xml", "Nguyễn Văn A", r1, r2), "100");
		assertEquals("TRUE", r.json().getString("SUCCESS"));
		assertEquals(2, rowsIn(r.html()));
		assertHasAll(r.html(), "value=\"Hóa đơn GTGT\"", "value=\"BB/13P\"", "value=\"0000005\"", "value=\"0000009\"",
				"value=\"130\" size", "value=\"90\" size", "value=\"40\" readonly", "value=\"0000001-0000002;0000003-0000004\"");
	}

	@Test
	void bc01ac_invoicePrintingReport() throws Exception {
		String[] r1 = { "0301234567", "Công ty In A", "1 Lê Lợi", "12/HĐ", "02/01/2013", "01GTKT", "Hóa đơn GTGT", "01GTKT0/001",
				"AA/13P", "1", "500", "", "500" };
		String[] r2 = { "0301234568", "Công ty In B", "2 Lê Lợi", "13/HĐ", "03/01/2013", "02GTTT", "Hóa đơn bán hàng",
				"02GTTT0/001", "BB/13P", "1", "200", "", "200" };
		Reply r = send("BC01AC", xmlReport("0101234567_BC01_AC.xml", "x", r1, r2), "100");
		// Seller tax codes and names are carried through, and the amount "500" is padded to
		// 0000500.
		assertEquals(2, rowsIn(r.html()));
		assertHasAll(r.html(), "0301234567", "Công ty In B", "12/HĐ", "0000500", "0000200");
	}

	@Test
	void kk02xs_appendix() throws Exception {
		// Data starts at 0-based row 2. The expected total 150.000.000 + 2.000.000 = 152.000.000
		// shows amounts printed with dots grouping thousands.
		File f = workbook("02KKXS.xls", 2,
				new Object[] { 1, "Trần Thị B", 1234567890, "012345678", 150000000, 100000000, 5000000, 1500000 },
				new Object[] { 2, "Lê Văn C", "0301234567", "B123", 2000000, 0, 0, 0 });
		Reply r = send("02KKXS", f, "100");
		assertEquals(2, rowsIn(r.html()));
		assertHasAll(r.html(), "value=\"1234567890\"", "value=\"0301234567\"", "value=\"150.000.000\"",
				"value=\"152.000.000\"", "value=\"1.500.000\"");
	}

	@Test
	void bk06_list_endsAfterTheData() throws Exception {
		File f = workbook("06BK.xls", 2,
				new Object[] { 1, "Phạm D", 1234567890, "B7", 1200000, 100000 },
				new Object[] { 2, "Võ E", "0301234567", "C8", 800000, 50000 });
		Reply r = send("06BK", f, "100");
		// Totals 1.200.000 + 800.000 = 2.000.000 and 100.000 + 50.000 = 150.000. The empty
		// messages list shows that the end of the data ends the read without a complaint.
		assertHasAll(r.html(), "value=\"1234567890\"", "value=\"1.200.000\"", "value=\"2.000.000\"", "value=\"150.000\"");
		assertTrue(r.messages().isEmpty(), r.messages()::toString);
	}

	/**
	 * Two contract rows start at 0-based row 7, then a row with text only in column B. The first
	 * row's date is a parameter, so the same sheet serves both the valid and the future-date
	 * cases.
	 */
	File nthau(Object date) throws Exception {
		return workbook("NTNN.xls", 7,
				new Object[] { 1, "Xây dựng nhà xưởng", 1234567890, "HĐ01", 1000000, date, 1000000, 50, 0.1, null, 2000000, 5, 20000 },
				new Object[] { 2, "Tư vấn thiết kế", "0301234567", "HĐ02", 500000, "10/01/2013", 500000, 100, 0.05, null, 0, 0, 0 },
				new Object[] { null, "Tổng cộng" });
	}

	@Test
	void nthau01_contractorForm() throws Exception {
		Reply r = send("NTHAU01", nthau("15/01/2013"), "100");
		assertHasAll(r.html(), "1234567890", "Xây dựng nhà xưởng", "15/01/2013", "1.000.000", "50.000", "80.000",
				"75.000");
	}

	@Test
	void tncn05_01_appendix05_1() throws Exception {
		// Rows start at 0-based row 39 with column A empty. The "x" in the seventh column is
		// expected to render as checked="checked". Sums: 120.000.000 + 60.000.000 = 180.000.000
		// and 350.000 + 300.000 = 650.000.
		Object[] row1 = { null, "1", null, "Nguyễn Văn A", 1234567890, "012345678", "x", 120000000, 0, 108000000, 0, 5000000,
				7000000, 350000, 350000, 350000, 0, 0 };
		Object[] row2 = { null, "2", null, "Trần Thị B", "0301234567", "B99", "", 60000000, 0, 54000000, 0, 0, 6000000, 300000,
				300000, 300000, 0, 0 };
		Reply r = send("TNCN_05_01_PL", workbook("05_1.xls", 39, row1, row2), "100");
		assertHasAll(r.html(), "tb_pluc_05AKK_TNCN", "value=\"1234567890\"", "value=\"120.000.000\"", "value=\"180.000.000\"",
				"value=\"650.000\"", "checked=\"checked\"");
	}

	@Test
	void tncn05_02_appendix05_2() throws Exception {
		// Expected sums: 90.000.000 + 10.000.000 = 100.000.000 and 18.000.000 + 2.000.000 =
		// 20.000.000.
		Reply r = send("TNCN_05_02_PL", workbook("05_2.xls", 20,
				new Object[] { null, "1", "John Smith", 1234567890, "P123", "x", 90000000, 0, 18000000, 18000000 },
				new Object[] { null, "2", "Anna Lee", "0301234567", "P456", "", 10000000, 0, 2000000, 2000000 },
				new Object[] { null, "Tổng cộng" }), "100");
		assertHasAll(r.html(), "tb_pluc_05BKK_TNCN", "value=\"1234567890\"", "John Smith", "value=\"100.000.000\"",
				"value=\"20.000.000\"");
	}

	/** A 05-3 sheet: column A row number, B..Q the dependant's fields, R the change mark. */
	File pluc05_3(Object birthDate, String dependant) throws Exception {
		// The first row takes its birth date and dependant name from the arguments and gives its
		// IDs as Long numbers. The second has "x" in column R, so the two rows differ in the
		// change mark.
		return workbook("05_3.xls", 2,
				new Object[] { 1, "Nguyễn Văn A", 1234567890, dependant, birthDate, 8012345678L, "Việt Nam", 123456789012L,
						"Con", "15", "01", "Giấy khai sinh", "Hà Nội", "Ba Đình", "Kim Mã", "01/2013", "12/2013", "" },
				new Object[] { 2, "Nguyễn Văn A", "0101234567", "Nguyễn Thị D", "20/10/1950", "", "Việt Nam", "B1", "Mẹ",
						"", "", "", "Hà Nội", "Ba Đình", "Kim Mã", "01/2013", "", "x" });
	}

	/**
	 * Both sub-codes must yield the same table with 2 body rows from the same sheet.
	 */
	@ParameterizedTest
	@ValueSource(strings = { "TNCN_05_03_PL", "053KKTNCN_16TH_PL" })
	void tncn05_03_appendix(String subCode) throws Exception {
		Reply r = send(subCode, pluc05_3("05/03/2010", "Nguyễn Minh C"), "100");
		assertHasAll(r.html(), "tb_pluc_05_3KK_TNCN", "name=\"maSoThueNNT_Pluc05_3\" value=\"1234567890\"",
				"value=\"Nguyễn Minh C\"", "value=\"05/03/2010\"", "value=\"8012345678\"", "value=\"123456789012\"",
				"value=\"Nguyễn Thị D\"");
		assertEquals(2, rowsIn(r.html()));
	}

	@ParameterizedTest
	@ValueSource(strings = { "TNCN_05_16_BK", "053KKTNCN_16TH_TK" })
	void tncn05_03bk_list(String subCode) throws Exception {
		Reply r = send(subCode, pluc05_3("05/03/2010", "Nguyễn Minh C"), "100");
		String html = r.html();
		// The second table's id splits the HTML: the unmarked row must appear before it and the
		// "x"-marked row after it. If the id is absent, split is -1 and the check fails.
		int split = html.indexOf("tb_tdoiTTMSTNguoiPThuoc");
		assertTrue(html.indexOf("Nguyễn Minh C") < split && html.indexOf("Nguyễn Thị D") > split, html);
		assertHasAll(html, "tb_dkyMSTNguoiPThuoc", "value=\"1234567890\"");
	}

	/** The 01-1/GTGT appendix import (no SUB_CODE leads to it): five sections, each ended by "Tổng". */
	@Test
	void gtgt01_1_footerTotals() throws Exception {
		// none gives a row with no cells. Each section is a sale row, a "Tổng" row and two blank
		// rows, and the sheet ends with one more "Tổng".
		Object[] total = { null, "Tổng" }, none = {};
		File xls = workbook("PL01_1.xls", 16, sale(500, 0), total, none, none,
				sale(1000, 0), total, none, none,
				sale(2000, 100), total, none, none,
				sale(4000, 400), total, none, none, total);
		try (Dialogs d = Dialogs.choose(xls)) {
			// Built directly with 100 as the row limit, while the chooser is still answered by the
			// Dialogs scope.
			String html = new PLuc_01_1_GTGT01_Import(100, "").importPLuc_01_1_GTGT01_FromExcel();
			assertEquals(List.of(), d.messages());
			// Expected totals: 500 + 1000 + 2000 + 4000 = 7.500 revenue and 0 + 0 + 100 + 400 =
			// 500 tax. Taxable revenue is 1000 + 2000 + 4000 = 7.000, so the first section is left
			// out of that sum.
			assertHasAll(html, "id=\"tongDThuBRa_01_1_GTGT\" value=\"7.500\"", "id=\"tongThueBRa_01_1_GTGT\" value=\"500\"",
					"id=\"tongDThuBRaChiuThue_01_1_GTGT\" value=\"7.000\"");
		}
	}

	/**
	 * Values fill columns C onward, with amount and tax in columns J and K.
	 */
	static Object[] sale(int amount, int tax) {
		return new Object[] { null, null, "01GTKT", "AA/20E", "1", "01/01/2020", "Công ty B", "0101234567", "Hàng", amount, tax, "" };
	}

	// --- the rows the code refuses: its own message, no rows ---

	@Test
	void negativeAmount() throws Exception {
		// A negative amount on 0-based row 2 is refused, and the message names row 3, the 1-based
		// sheet row.
		Reply r = send("06BK", workbook("06BK_neg.xls", 2, new Object[] { 1, "Phạm D", "0301234567", "B7", -5, 0 }), "100");
		assertFalse(r.json().has("HTML_CONTENT"));
		assertEquals(List.of("Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: 3"), r.messages());
	}

	@Test
	void futureDate() throws Exception {
		// The first contract row sits at 0-based row 7, so the message names row 8. The 05-3 data
		// starts at row 2, giving row 3.
		Reply r = send("NTHAU01", nthau("01/01/2999"), "100");
		assertFalse(r.json().has("HTML_CONTENT"));
		assertEquals(List.of("Ngày thanh toán không được lớn hơn ngày hiện tại. Dòng thứ: 8"), r.messages());

		r = send("TNCN_05_03_PL", pluc05_3("01/01/2999", "Nguyễn Minh C"), "100");
		assertEquals(List.of("Ngày sinh người phụ thuộc không được lớn hơn ngày hiện tại. Dòng thứ: 3"), r.messages());
	}

	@Test
	void missingName() throws Exception {
		// An empty dependant name is refused even though the other fields are filled.
		Reply r = send("TNCN_05_16_BK", pluc05_3("05/03/2010", ""), "100");
		assertFalse(r.json().has("HTML_CONTENT"));
		assertEquals(List.of("Họ và tên người phụ thuộc không được để trống. Dòng thứ: 3"), r.messages());
	}

	@Test
	void tooManyRows() throws Exception {
		// With rowMax "1" and two data rows, the job refuses with the limit in its message rather
		// than truncating.
		Reply r = send("TNCN_05_03_PL", pluc05_3("05/03/2010", "Nguyễn Minh C"), "1");
		assertFalse(r.json().has("HTML_CONTENT"));
		assertEquals(List.of("Số lượng dòng kê khai vượt quá 1 dòng."), r.messages());
	}

	@Test
	void noRowsGiveOneBlankRow() throws Exception {
		// The sheet has only a title in the first row and no data rows. The reply still holds one
		// blank body row and the total field.
		Reply r = send("06BK", workbook("06BK_empty.xls", 0, new Object[] { "Bảng kê 06" }), "100");
		assertEquals(1, rowsIn(r.html()));
		assertHasAll(r.html(), "name=\"tongCongGiaTriCNTrongKy\"");
	}

	@Test
	void cancelledChooserStillReplies() throws Exception {
		// Cancelling the chooser still yields a successful reply that echoes the CODE, only
		// without HTML_CONTENT.
		Reply r = send("02KKXS", null, "100");
		assertEquals("TRUE", r.json().getString("SUCCESS"));
		assertEquals("IMP_002", r.json().getString("CODE"));
		assertFalse(r.json().has("HTML_CONTENT"));
	}
}
