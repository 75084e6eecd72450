/*
 * Reads the first sheet of a user-chosen workbook, which holds five invoice sections one below
 * another, checks each row, and returns the rows as an HTML table of editable inputs.
 * importPLuc_01_1_GTGT01_FromExcel does everything in one pass: a file dialog, five row-scanning
 * loops that share the row cursor i and the running count indexRow, a check against maxRowNumber,
 * section and grand totals stored on a PLuc_01_1_GTGT_Bean, and then the HTML for each section. A
 * cancelled dialog or a failed check returns null, and a failed check first shows a dialog.
 * javaScriptImportPLuc_01_1_GTGT01_FromExcel wraps that call and turns any thrown exception into a
 * structure-error dialog. The row limit and its message come from the constructor or the setters,
 * and init rebuilds the message from the current limit.
 */
package melsano.ihtkk.nnt.applet.gtgt01;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean;

/**
 * Holds only the two row-limit settings. Each import call builds its own workbook, beans, totals
 * and HTML string, so one instance can be reused for repeated imports without carrying data from
 * one file into the next.
 */
public class PLuc_01_1_GTGT01_Import {
	/**
	 * Title used by every message dialog in this class, whether it reports a validation failure,
	 * the row limit or a caught exception.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/**
	 * Upper bound on the number of accepted data rows across all five sections together. It stays
	 * 0 under the no-argument constructor until setMaxRowNumber is called, and while it is 0 any
	 * accepted row exceeds it.
	 */
	private int maxRowNumber;
	/**
	 * Text shown when the row limit is exceeded. It is not rebuilt when maxRowNumber changes, so
	 * init has to run after setMaxRowNumber for the number in the message to match the limit.
	 */
	private String rowNumberMsg;

	/**
	 * Leaves maxRowNumber at 0 and rowNumberMsg null. Callers set both before importing, either
	 * through the two setters or through setMaxRowNumber followed by init.
	 */
	public PLuc_01_1_GTGT01_Import() {
		super();
	}

	/**
	 * Takes the limit and its message as given. The message is not checked against the limit, so
	 * the caller is responsible for keeping the two consistent.
	 */
	public PLuc_01_1_GTGT01_Import(int maxRowNumber, String rowNumberMsg) {
		super();
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
	}

	/**
	 * Returns the table HTML on success and null in three cases: the file dialog was cancelled, a
	 * validation dialog has already been shown, or an exception was thrown. Only the last case is
	 * logged and reported here, with the exception text appended to a fixed message about a wrong
	 * file structure or data format.
	 */
	public String javaScriptImportPLuc_01_1_GTGT01_FromExcel() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importPLuc_01_1_GTGT01_FromExcel();
		} catch (Exception ex) {
			// Catches every exception. This includes the IllegalStateException that Apache POI
			// throws when a text column holds a number or a number column holds text, the
			// NullPointerException from a missing required cell, and the ParseException from a
			// date that cannot be parsed.
			SignerLogger.log(ex);
			JOptionPane
					.showMessageDialog(
							null,
							"Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu ("
									+ ex.getMessage() + ")",
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		// Still null after a caught exception, because the assignment inside try never completed.
		return plucHTMLContent;
	}

	/**
	 * Rebuilds the over-limit message from the current maxRowNumber, so a limit of 500 gives a
	 * message ending in "500 dòng.". Calling it before setMaxRowNumber puts the old limit into the
	 * text.
	 */
	public void init() {
		rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";	
	}

	// Escapes a cell value before it is written into an HTML attribute
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first. Otherwise the entities made by the later
		// replacements would be escaped again: "<" would become "&amp;lt;" instead of "&lt;". A
		// null value stays null.
		return value.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Does the whole import in one pass: choose a file, read five sections of rows from the first
	 * sheet, check the row limit, compute totals and build the HTML. Every validation failure
	 * shows a dialog and returns null at once, so no partial table is ever returned. Unexpected
	 * cell types are not caught here and reach the caller as exceptions.
	 */
	public String importPLuc_01_1_GTGT01_FromExcel() throws Exception {
		// A new chooser is created on every call, so it opens in the platform's default directory
		// and does not remember the folder used last time.
		JFileChooser fileChooser = new JFileChooser();
		// Adds a filter built from ".xls" and "XLS" by ExtensionFileFilter. JFileChooser keeps its
		// accept-all filter too, so the user can still pick another file, and WorkbookFactory
		// below opens whatever format Apache POI can read.
		FileFilter filter1 = new ExtensionFileFilter(".xls",
				new String[] { "XLS" });
		fileChooser.setFileFilter(filter1);

		String fileName = null;
		String plucHTMLContent = "";
		// Blocks until the user picks a file or cancels. A null parent centres the dialog on the
		// screen. Any result other than approval skips the whole import and falls through to the
		// final return null.
		int returnVal = fileChooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fileName = fileChooser.getSelectedFile().getAbsolutePath();

			// WorkbookFactory.create reads the whole workbook into memory from this stream, so
			// later row access works on the in-memory copy and not on the file.
			InputStream wbIn = new FileInputStream(fileName);
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read. All five sections of the template must be on it, one
			// below the other, each closed by its own "Tổng" row.
			Sheet sheet = wb.getSheetAt(0);

			// Bien de dua du lieu vao cac bang
			PLuc_01_1_GTGT_Bean pluc_01_1_GTGT = new PLuc_01_1_GTGT_Bean();
			// Section KO chiu thue
			PLuc_01_1_GTGT_Detail_Bean detail_KoThue = null;

			// Raw ArrayList of detail beans for section 1. Every element added to it is a
			// PLuc_01_1_GTGT_Detail_Bean, which is what the rendering loops cast each element back
			// to.
			ArrayList koChiuThueList = new ArrayList();
			// Counts accepted data rows plus fixed offsets. It starts at 1, gains 1 for each
			// accepted row and 2 at three of the four section changes, and the offsets are taken
			// back out just before the limit check.
			int indexRow = 1;
			// SimpleDateFormat is lenient by default, so a parse on its own would roll day 31 of
			// month 4 over into the next month. The explicit month-length checks below are what
			// reject such dates. The formatter stays local to this call, so no other thread shares
			// it.
			SimpleDateFormat SDFormat = new SimpleDateFormat("dd/MM/yyyy");
			// Receives each row's parsed issue date. The initial value is always replaced before
			// any comparison, so it never reaches the future-date check.
			Date ngayTTDate = new Date();
			// Captured once, so every row is compared with the moment the import started. Parsed
			// dates fall at midnight, so an issue date equal to today passes the future-date
			// check.
			Date dateNow = new Date();

			// first data row of the template
			int i = 16;
			// Row index 16 is zero-based, so reading starts at spreadsheet row 17. getRow returns
			// null for a row that was never written, which the loop condition accepts.
			Row row = sheet.getRow(i);

			// Running sum of the sales amounts stored in this section. Each amount is parsed back
			// from the formatted string kept on its bean.
			long tongDThuKoChiuThue = 0;
			// Keeps reading until a row whose column B (cell index 1) says "Tổng" in any letter
			// case once trimmed. Null rows and missing B cells never end the loop. The condition
			// tests the row read on the previous pass, so the "Tổng" row itself still goes through
			// the loop body once.
			while (row == null || row.getCell(1) == null
					|| !"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {

				// A new bean is built on every pass, including passes that skip the row, so a
				// rejected row leaves nothing behind in the list.
				detail_KoThue = new PLuc_01_1_GTGT_Detail_Bean();

				int j = 0;
				// Skips a row that was never written as long as it lies before the sheet's last
				// row index. The row cursor advances, but indexRow and the totals stay unchanged.
				if (sheet.getRow(i) == null && i < sheet.getLastRowNum()) {
					i++;
					continue;
				}
				row = sheet.getRow(i);
				// Columns C to L (cell indexes 2 to 11) feed, in order, the form symbol, series
				// symbol, invoice number and issue date, then buyer name, buyer tax code, goods,
				// sales amount, tax and note. j stays 0, so these offsets never shift.
				Cell cell1 = row.getCell(j + 2);
				Cell cell2 = row.getCell(j + 3);
				Cell cell3 = row.getCell(j + 4);
				Cell cell4 = row.getCell(j + 5);
				Cell cell5 = row.getCell(j + 6);
				Cell cell6 = row.getCell(j + 7);
				Cell cell7 = row.getCell(j + 8);
				Cell cell8 = row.getCell(j + 9);
				Cell cell9 = row.getCell(j + 10);
				Cell cell10 = row.getCell(j + 11);
				// Giving the date cell a dd/MM/yyyy date style makes Apache POI treat a numeric
				// value in it as a date, so its toString text is a date and not a bare serial
				// number. The style exists only in memory, because the workbook is never written
				// back.
				DataFormat dataFormat = wb.createDataFormat();
				CellStyle cellStyle = wb.createCellStyle();
				cellStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
				if (cell4 != null) {
					cell4.setCellStyle(cellStyle);
				}
				String temp;
				// A row is accepted only when its first four columns exist and are not blank. Any
				// other row is passed over silently: no dialog, no bean, no total and no count
				// toward the row limit.
				if (cell1 != null && cell2 != null && cell3 != null && cell4 != null
						&& !"".equals(cell1.toString().trim())
						&& !"".equals(cell2.toString().trim())
						&& !"".equals(cell3.toString().trim())
						&& !"".equals(cell4.toString())) {

					// Each text field is capped by cutting its tail. The cap here is 20
					// characters, so a 25-character symbol keeps its first 20.
					temp = cell1.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					// The same value goes into both the code field and the form field of the bean.
					// The rendered table reads only getMaHDon_01_1_GTGT.
					detail_KoThue.setMaHDon_01_1_GTGT(temp);
					detail_KoThue.setMauHDon_01_1_GTGT(temp);

					temp = cell2.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_KoThue.setKyhieuHDon_01_1_GTGT(temp);

					// Normalises a number Excel stored as a double. "123.0" becomes "123".
					// "1.23456E5" becomes "123456" once its exponent is applied.
					temp = cell3.toString().trim();
					if (temp.matches("\\d\\.\\d+E\\d+")) {
						temp = new DecimalFormat("#").format(Double.parseDouble(temp));
					}
					// If ".0" appears anywhere, every ".0" pair is removed, so "123.0" becomes
					// "123". Any dot still left after that is dropped as well, together with
					// everything from an "E" onward.
					int temp_start = temp.lastIndexOf(".0");
					if (temp_start > -1) {
						temp = temp.replace(".0", "");
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}

					} else {
						// Without ".0", a dot is simply removed and any exponent tail is cut off,
						// so "12.5" becomes "125". Text without a dot, such as "00012", passes
						// unchanged and keeps its leading zeros.
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}
					}
					// The cap runs after the clean-up, so it limits the characters actually
					// stored, not the raw cell text.
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_KoThue.setSoHDon_01_1_GTGT(temp);

					// One-based spreadsheet row number used only in the dialog messages. The
					// zero-based index 16 is shown to the user as row 17.
					int indexTemp = i + 1;
					temp = cell4.toString().trim();

					// A hyphen marks the text Apache POI produces for a date-formatted cell. A
					// date typed as text in dd/mm/yyyy form has no hyphen and takes the else
					// branch. A text cell that merely contains a hyphen makes getDateCellValue
					// throw, and the import ends in the caller's catch.
					if (temp.indexOf("-") != -1) {

						// A null conversion result is reported as a format error and stops the
						// whole import.
						if (IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

						// The converted text is split at its first and last "/", so this branch
						// relies on convertDateToString returning day, month and year joined by
						// slashes.
						String ngayPHanhFull = IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY");
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						// Length and all-zero checks run before any numeric conversion, so a
						// three-digit day part is rejected as invalid and not as out of range.
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Only the literal spellings "0" and "00" are caught here. Values that are
						// too large are checked against the month after conversion.
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// The year may have at most four characters and may not be written as
						// zeros. No other lower or upper bound is placed on the year.
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// The parts are converted with IHTKKUtils.formatStringToNumber, and all
						// the range checks below work on these long values.
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						// The parse runs before the range checks. A string SDFormat cannot parse
						// therefore throws here and ends in the caller's catch, without a message
						// naming the row.
						ngayTTDate = SDFormat.parse(ngayPHanhFull);

						// Month zero was already rejected, so after this test only months 1 to 12
						// reach the day checks.
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Months 1, 3, 5, 7, 8, 10 and 12 allow up to 31 days.
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						// Issue dates later than the start of the import are refused. The same
						// dateNow moment is used for every row in every section.
						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// The stored date is converted again from the cell rather than reusing
						// ngayPHanhFull. Both come from the same call on the same cell, so the
						// text is identical.
						detail_KoThue.setNgayPHanh_01_1_GTGT(IHTKKUtils
								.convertDateToString(cell4.getDateCellValue(),
										"DD/MM/YYYY"));
					} else {
						// Dates typed as text are split at the same slashes as converted ones. The
						// value finally stored is the trimmed cell text itself, not a reformatted
						// date.
						String ngayPHanhFull = temp;
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						if (temp.indexOf("/") == -1) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Lenient parsing still gives a date for day 31 of month 4. The
						// month-length checks that follow are what refuse it.
						ngayTTDate = SDFormat.parse(temp);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Kept exactly as typed after trimming, so leading zeros in the day or
						// month survive into the form.
						detail_KoThue.setNgayPHanh_01_1_GTGT(temp);
					}
					
					// getStringCellValue needs a text cell. A buyer name stored as a number
					// throws, and so does a missing cell, and both reach the caller's catch. Names
					// are cut to 100 characters after trimming.
					temp = cell5.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_KoThue.setTenNMua_01_1_GTGT(temp);
					
					// Normalises a tax code stored as a number. "1.23456789E9" becomes
					// "1234567890". The result is capped at 14 characters,
					// matching the maxlength of the HTML field.
					temp = cell6.toString().trim();				
					int temp_capture = temp.indexOf("E");
					if (temp_capture > -1){
						// A value whose exponent does not fit the single-digit pattern, such as
						// "1.5E-3", keeps only the part before "E" and then loses its dot, which
						// gives "15".
						temp = temp.matches("\\d\\.\\d+E\\d+") ? new DecimalFormat("#").format(Double.parseDouble(temp)) : temp.substring(0, temp.indexOf("E"));
						int index = temp.indexOf(".");
						if (index > -1){
							temp = temp.replace(".", "");
						}
					}
					if (temp.length() > 14) {
						temp = temp.substring(0, 14);
					}
					detail_KoThue.setMstNMua_01_1_GTGT(temp);
					
					// The goods description must also be a text cell and is cut to 100 characters.
					temp = cell7.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_KoThue.setMatHang_01_1_GTGT(temp);

					// The sales amount must be numeric. DecimalFormat("#") rounds it to a whole
					// number half-even, so 1234.5 becomes "1234" and 1235.5 becomes "1236". A text
					// cell throws, and the cut at 15 characters keeps the leading digits.
					temp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (temp.length() > 15) {
						temp = temp.substring(0, 15);
					}
					// Stored in the form IHTKKUtils.formatNumberString returns. The section total
					// is later parsed back from this stored string.
					detail_KoThue.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					// Sections 1 and 2 always carry a tax of "0", and the sheet's tax column is
					// not read for them.
					temp = "0";
					detail_KoThue.setThueGTGT_01_1_GTGT(temp);

					// The note is optional. A missing cell gives an empty note, and no length cap
					// is applied to it.
					if (cell10 != null) {
						temp = cell10.toString().trim();
						detail_KoThue.setGhiChu_01_1_GTGT(temp);
					} else {
						detail_KoThue.setGhiChu_01_1_GTGT("");
					}
					
					// Group "1" tags the row as section 1. The rendering loop filters on this tag
					// and also writes it into a hidden field, so each submitted row keeps its
					// section.
					detail_KoThue.setCtieuGroup_01_1_GTGT("1");
					
					// Only accepted rows reach the list, the section total and the row counter.
					koChiuThueList.add(detail_KoThue);
					// The total is built by parsing each row's stored string, so it adds exactly
					// what each row holds after rounding and truncation.
					tongDThuKoChiuThue += IHTKKUtils
							.formatStringToNumber(detail_KoThue
									.getDsoBanChuaThue_01_1_GTGT());
					// Each accepted row adds 1 toward the row limit checked after all five
					// sections.
					indexRow++;
				}
				// i advances on every pass. When the loop ends, i is one past the "Tổng" row,
				// because that row is read and i incremented before the condition sees it.
				i++;
			}

			// An empty section still gets one placeholder bean with zero amounts, so the table
			// shows a blank row rather than no row at all. indexRow is not incremented for it, so
			// it does not count toward the limit.
			if (koChiuThueList.isEmpty()) {
				detail_KoThue = new PLuc_01_1_GTGT_Detail_Bean();
				detail_KoThue.setKyhieuHDon_01_1_GTGT("");
				detail_KoThue.setSoHDon_01_1_GTGT("");
				detail_KoThue.setNgayPHanh_01_1_GTGT("");
				detail_KoThue.setTenNMua_01_1_GTGT("");
				detail_KoThue.setMstNMua_01_1_GTGT("");
				detail_KoThue.setMatHang_01_1_GTGT("");
				detail_KoThue.setDsoBanChuaThue_01_1_GTGT("0");
				detail_KoThue.setThueGTGT_01_1_GTGT("0");
				detail_KoThue.setGhiChu_01_1_GTGT("");
				detail_KoThue.setCtieuGroup_01_1_GTGT("1");

				koChiuThueList.add(detail_KoThue);
			}
			
			// Bien xac dinh Tong doanh thu
			row = sheet.getRow(i);
			// The section total is formatted the same way as the row amounts before it is stored
			// on the bean.
			pluc_01_1_GTGT.setTongDThuBRaKChiuThue_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDThuKoChiuThue)));

			// Set cho section no taxable services
			pluc_01_1_GTGT.setDetailListKoThue(koChiuThueList);

			// The first of three +2 steps that the final subtraction of 7 removes, together with
			// the starting value of 1.
			indexRow += 2;
			// Section 0% chiu thue
			i = i + 2;
			// i is one past the total row, so adding 2 starts the next section three rows below
			// it: a total on index 30 puts the next first data row at index 33. If the loop never
			// ran, because the starting row was already "Tổng", the jump from the total row is
			// only 2.
			row = sheet.getRow(i);

			// Section 2 repeats the section 1 procedure with group "2". Only its list, its total
			// and its group tag differ.
			PLuc_01_1_GTGT_Detail_Bean detail_Thue0 = null;
			ArrayList thue0List = new ArrayList();
			long tongDThuThue0 = 0;
			// Same end test as section 1: scanning continues until a row whose column B reads
			// "Tổng".
			while (row == null || row.getCell(1) == null
					|| !"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail_Thue0 = new PLuc_01_1_GTGT_Detail_Bean();

				int j = 0;
				if (sheet.getRow(i) == null && i < sheet.getLastRowNum()) {
					i++;
					continue;
				}
				row = sheet.getRow(i);
				Cell cell1 = row.getCell(j + 2);
				Cell cell2 = row.getCell(j + 3);
				Cell cell3 = row.getCell(j + 4);
				Cell cell4 = row.getCell(j + 5);
				Cell cell5 = row.getCell(j + 6);
				Cell cell6 = row.getCell(j + 7);
				Cell cell7 = row.getCell(j + 8);
				Cell cell8 = row.getCell(j + 9);
				Cell cell9 = row.getCell(j + 10);
				Cell cell10 = row.getCell(j + 11);
				// A new date style is created for each row read. It only changes how Apache POI
				// reports the date cell during this import.
				DataFormat dataFormat = wb.createDataFormat();
				CellStyle cellStyle = wb.createCellStyle();
				cellStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
				if (cell4 != null) {
					cell4.setCellStyle(cellStyle);
				}
				String temp;
				// Rows missing any of the first four values are dropped without a message, so a
				// half-filled row disappears from the import instead of stopping it.
				if (cell1 != null && cell2 != null && cell3 != null && cell4 != null
						&& !"".equals(cell1.toString().trim())
						&& !"".equals(cell2.toString().trim())
						&& !"".equals(cell3.toString().trim())
						&& !"".equals(cell4.toString().trim())) {
					temp = cell1.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue0.setMaHDon_01_1_GTGT(temp);
					detail_Thue0.setMauHDon_01_1_GTGT(temp);

					temp = cell2.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue0.setKyhieuHDon_01_1_GTGT(temp);

					// Invoice numbers go through the same dot and exponent clean-up as in section
					// 1, so "987.0" read from a numeric cell becomes "987".
					temp = cell3.toString().trim();
					if (temp.matches("\\d\\.\\d+E\\d+")) {
						temp = new DecimalFormat("#").format(Double.parseDouble(temp));
					}
					int temp_start = temp.lastIndexOf(".0");
					if (temp_start > -1) {
						temp = temp.replace(".0", "");
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}

					} else {
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}
					}
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue0.setSoHDon_01_1_GTGT(temp);

					// indexTemp appears only in dialog messages, where it turns the zero-based i
					// into the row number Excel displays.
					int indexTemp = i + 1;
					temp = cell4.toString().trim();

					// Hyphenated text selects the Apache POI date branch. Slash-separated text
					// takes the branch that parses by hand.
					if (temp.indexOf("-") != -1) {

						if (IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

						String ngayPHanhFull = IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY");
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						// This parse also runs before the month and day range checks, so those
						// checks use both the numeric parts and the leniently parsed date.
						ngayTTDate = SDFormat.parse(ngayPHanhFull);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue0.setNgayPHanh_01_1_GTGT(IHTKKUtils
								.convertDateToString(cell4.getDateCellValue(),
										"DD/MM/YYYY"));
					} else {
						// The text branch never calls getDateCellValue, so a text date works even
						// though the cell was given a date style above.
						String ngayPHanhFull = temp;
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						if (temp.indexOf("/") == -1) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						ngayTTDate = SDFormat.parse(temp);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue0.setNgayPHanh_01_1_GTGT(temp);
					}

					// The buyer name must again be a text cell. Trimming runs before the
					// 100-character cut, so surrounding spaces do not use up the limit.
					temp = cell5.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue0.setTenNMua_01_1_GTGT(temp);

					temp = cell6.toString().trim();				
					int temp_capture = temp.indexOf("E");
					if (temp_capture > -1){
						temp = temp.matches("\\d\\.\\d+E\\d+") ? new DecimalFormat("#").format(Double.parseDouble(temp)) : temp.substring(0, temp.indexOf("E"));
						int index = temp.indexOf(".");
						if (index > -1){
							temp = temp.replace(".", "");
						}
					}
					if (temp.length() > 14) {
						temp = temp.substring(0, 14);
					}
					detail_Thue0.setMstNMua_01_1_GTGT(temp);

					temp = cell7.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue0.setMatHang_01_1_GTGT(temp);

					// Rounding and the 15-character cut match section 1, so a cell holding
					// 2500000.4 is stored from "2500000".
					temp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (temp.length() > 15) {
						temp = temp.substring(0, 15);
					}
					detail_Thue0.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					// Zero-rate rows store "0" as their tax, which the HTML for this section
					// writes into a hidden input.
					temp = "0";
					detail_Thue0.setThueGTGT_01_1_GTGT(temp);

					if (cell10 != null) {
						temp = cell10.toString().trim();
						detail_Thue0.setGhiChu_01_1_GTGT(temp);
					} else {
						detail_Thue0.setGhiChu_01_1_GTGT("");
					}

					// Group "2" ties the row to the 0% block of the table.
					detail_Thue0.setCtieuGroup_01_1_GTGT("2");

					thue0List.add(detail_Thue0);
					// Only the sales amount is summed for this section. No tax total is kept for
					// it.
					tongDThuThue0 += IHTKKUtils
							.formatStringToNumber(detail_Thue0
									.getDsoBanChuaThue_01_1_GTGT());
					indexRow++;
				}
				i++;
			}
			// Placeholder row for an empty 0% section. It is tagged "2" so the rendering loop
			// still prints it.
			if (thue0List.isEmpty()) {
				detail_Thue0 = new PLuc_01_1_GTGT_Detail_Bean();
				detail_Thue0.setKyhieuHDon_01_1_GTGT("");
				detail_Thue0.setSoHDon_01_1_GTGT("");
				detail_Thue0.setNgayPHanh_01_1_GTGT("");
				detail_Thue0.setTenNMua_01_1_GTGT("");
				detail_Thue0.setMstNMua_01_1_GTGT("");
				detail_Thue0.setMatHang_01_1_GTGT("");
				detail_Thue0.setDsoBanChuaThue_01_1_GTGT("0");
				detail_Thue0.setThueGTGT_01_1_GTGT("0");
				detail_Thue0.setGhiChu_01_1_GTGT("");
				detail_Thue0.setCtieuGroup_01_1_GTGT("2");

				thue0List.add(detail_Thue0);
			}
			// Bien xac dinh Tong doanh thu va tong thue GTGT
			row = sheet.getRow(i);
			// Section 2 contributes only a sales total to the bean.
			pluc_01_1_GTGT.setTongDThuBRaThue0_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDThuThue0)));

			// Set cho chi tieu cac hang hoa chiu thue suat thue GTGT 0%
			pluc_01_1_GTGT.setDetailListThue0(thue0List);

			// The second of the three +2 offsets.
			indexRow += 2;
			// Section thue 5%
			i = i + 2;
			row = sheet.getRow(i);
			// Section 3 also reads the tax column, so it keeps two running totals instead of one.
			PLuc_01_1_GTGT_Detail_Bean detail_Thue5 = null;
			ArrayList thue5List = new ArrayList();
			// Sum of the stored sales amounts of the 5% rows.
			long tongDSoBRaThue5 = 0;
			// Sum of the stored tax amounts of the 5% rows, taken from column K.
			long tongThueBRaThue5 = 0;
			// Scans until the "Tổng" row of this section, starting three rows below the previous
			// section's total row.
			while (row == null || row.getCell(1) == null
					|| !"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail_Thue5 = new PLuc_01_1_GTGT_Detail_Bean();

				int j = 0;
				if (sheet.getRow(i) == null && i < sheet.getLastRowNum()) {
					i++;
					continue;
				}
				row = sheet.getRow(i);
				Cell cell1 = row.getCell(j + 2);
				Cell cell2 = row.getCell(j + 3);
				Cell cell3 = row.getCell(j + 4);
				Cell cell4 = row.getCell(j + 5);
				Cell cell5 = row.getCell(j + 6);
				Cell cell6 = row.getCell(j + 7);
				Cell cell7 = row.getCell(j + 8);
				Cell cell8 = row.getCell(j + 9);
				Cell cell9 = row.getCell(j + 10);
				Cell cell10 = row.getCell(j + 11);
				DataFormat dataFormat = wb.createDataFormat();
				CellStyle cellStyle = wb.createCellStyle();
				cellStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
				if (cell4 != null) {
					cell4.setCellStyle(cellStyle);
				}
				String temp;
				// Same acceptance test as before: columns C to F must exist and must not be blank.
				if (cell1 != null && cell2 != null && cell3 != null && cell4 != null
						&& !"".equals(cell1.toString().trim())
						&& !"".equals(cell2.toString().trim())
						&& !"".equals(cell3.toString().trim())
						&& !"".equals(cell4.toString().trim())) {
					temp = cell1.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue5.setMaHDon_01_1_GTGT(temp);
					detail_Thue5.setMauHDon_01_1_GTGT(temp);

					temp = cell2.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue5.setKyhieuHDon_01_1_GTGT(temp);

					// Same invoice-number clean-up. A text value such as "A-0001" has no dot and
					// stays as it is.
					temp = cell3.toString().trim();
					if (temp.matches("\\d\\.\\d+E\\d+")) {
						temp = new DecimalFormat("#").format(Double.parseDouble(temp));
					}
					int temp_start = temp.lastIndexOf(".0");
					if (temp_start > -1) {
						temp = temp.replace(".0", "");
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}

					} else {
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}
					}
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue5.setSoHDon_01_1_GTGT(temp);

					int indexTemp = i + 1;
					temp = cell4.toString().trim();

					// The date branch is chosen as in the earlier sections, from the presence of a
					// hyphen.
					if (temp.indexOf("-") != -1) {

						if (IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

						String ngayPHanhFull = IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY");
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						// The converted date string is parsed only for the future-date check. Its
						// day, month and year parts were already split off above.
						ngayTTDate = SDFormat.parse(ngayPHanhFull);

						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue5.setNgayPHanh_01_1_GTGT(IHTKKUtils
								.convertDateToString(cell4.getDateCellValue(),
										"DD/MM/YYYY"));
					} else {
						// Manual split: the day is everything before the first slash, the month
						// lies between the first and last slash, and the year follows the last
						// slash.
						String ngayPHanhFull = temp;
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						if (temp.indexOf("/") == -1) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Parsing needs the full text including the slashes. A ParseException here
						// reaches the caller's catch.
						ngayTTDate = SDFormat.parse(temp);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue5.setNgayPHanh_01_1_GTGT(temp);
					}

					// Buyer name for the 5% section, with the same text-only rule and
					// 100-character cap.
					temp = cell5.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue5.setTenNMua_01_1_GTGT(temp);

					// Tax code clean-up as in section 1: only values containing "E" are reshaped,
					// and then the 14-character cap applies.
					temp = cell6.toString().trim();				
					int temp_capture = temp.indexOf("E");
					if (temp_capture > -1){
						temp = temp.matches("\\d\\.\\d+E\\d+") ? new DecimalFormat("#").format(Double.parseDouble(temp)) : temp.substring(0, temp.indexOf("E"));
						int index = temp.indexOf(".");
						if (index > -1){
							temp = temp.replace(".", "");
						}
					}
					if (temp.length() > 14) {
						temp = temp.substring(0, 14);
					}
					detail_Thue5.setMstNMua_01_1_GTGT(temp);

					temp = cell7.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue5.setMatHang_01_1_GTGT(temp);

					// The sales amount is rounded to a whole number with DecimalFormat("#") and
					// then cut to 15 characters.
					temp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (temp.length() > 15) {
						temp = temp.substring(0, 15);
					}
					detail_Thue5.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					// The tax comes from column K and must be numeric. It is rounded the same way
					// but capped at 20 characters, so a cell holding 125000.0 is stored from
					// "125000".
					temp = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue5.setThueGTGT_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					if (cell10 != null) {
						temp = cell10.toString().trim();
						detail_Thue5.setGhiChu_01_1_GTGT(temp);
					} else {
						detail_Thue5.setGhiChu_01_1_GTGT("");
					}
					// Group "3" marks a 5% row for the rendering loop and for the hidden field.
					detail_Thue5.setCtieuGroup_01_1_GTGT("3");

					thue5List.add(detail_Thue5);
					// Both totals are parsed back from the stored strings, so a row with sales
					// 2500000 and tax 125000 adds exactly those two amounts.
					tongDSoBRaThue5 += IHTKKUtils
							.formatStringToNumber(detail_Thue5
									.getDsoBanChuaThue_01_1_GTGT());
					tongThueBRaThue5 += IHTKKUtils
							.formatStringToNumber(detail_Thue5
									.getThueGTGT_01_1_GTGT());
					indexRow++;
				}
				i++;
			}
			// Placeholder for an empty 5% section, with zero sales and zero tax.
			if (thue5List.isEmpty()) {
				detail_Thue5 = new PLuc_01_1_GTGT_Detail_Bean();
				detail_Thue5.setKyhieuHDon_01_1_GTGT("");
				detail_Thue5.setSoHDon_01_1_GTGT("");
				detail_Thue5.setNgayPHanh_01_1_GTGT("");
				detail_Thue5.setTenNMua_01_1_GTGT("");
				detail_Thue5.setMstNMua_01_1_GTGT("");
				detail_Thue5.setMatHang_01_1_GTGT("");
				detail_Thue5.setDsoBanChuaThue_01_1_GTGT("0");
				detail_Thue5.setThueGTGT_01_1_GTGT("0");
				detail_Thue5.setGhiChu_01_1_GTGT("");
				detail_Thue5.setCtieuGroup_01_1_GTGT("3");

				thue5List.add(detail_Thue5);
			}
			// Xac dinh Tong doanh thu va tong thue GTGT
			row = sheet.getRow(i);
			// Both 5% totals go onto the bean, and the grand totals later read them back from
			// there.
			pluc_01_1_GTGT.setTongDThuBRaThue5_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDSoBRaThue5)));
			pluc_01_1_GTGT
					.setTongThueBRaThue5_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThue5)));

			// Set cho chi tieu cac hang hoa chiu thue suat thue GTGT 5%
			pluc_01_1_GTGT.setDetailListThue5(thue5List);

			// The third and last +2 offset. The change from section 4 to section 5 adds none.
			indexRow += 2;
			// Section thue 10%
			i = i + 2;
			row = sheet.getRow(i);
			// Section 4 mirrors section 3 with group "4" and its own two totals.
			PLuc_01_1_GTGT_Detail_Bean detail_Thue10 = null;
			ArrayList thue10List = new ArrayList();
			long tongDSoBRaThue10 = 0;
			long tongThueBRaThue10 = 0;
			// Scanning runs until the "Tổng" row of the 10% section.
			while (row == null || row.getCell(1) == null
					|| !"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail_Thue10 = new PLuc_01_1_GTGT_Detail_Bean();

				int j = 0;
				if (sheet.getRow(i) == null && i < sheet.getLastRowNum()) {
					i++;
					continue;
				}
				row = sheet.getRow(i);
				Cell cell1 = row.getCell(j + 2);
				Cell cell2 = row.getCell(j + 3);
				Cell cell3 = row.getCell(j + 4);
				Cell cell4 = row.getCell(j + 5);
				Cell cell5 = row.getCell(j + 6);
				Cell cell6 = row.getCell(j + 7);
				Cell cell7 = row.getCell(j + 8);
				Cell cell8 = row.getCell(j + 9);
				Cell cell9 = row.getCell(j + 10);
				Cell cell10 = row.getCell(j + 11);
				DataFormat dataFormat = wb.createDataFormat();
				CellStyle cellStyle = wb.createCellStyle();
				cellStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
				if (cell4 != null) {
					cell4.setCellStyle(cellStyle);
				}
				String temp;
				// Rows with a missing or blank key column are skipped and leave the totals
				// unchanged.
				if (cell1 != null && cell2 != null && cell3 != null && cell4 != null
						&& !"".equals(cell1.toString().trim())
						&& !"".equals(cell2.toString().trim())
						&& !"".equals(cell3.toString().trim())
						&& !"".equals(cell4.toString().trim())) {
					temp = cell1.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue10.setMaHDon_01_1_GTGT(temp);
					detail_Thue10.setMauHDon_01_1_GTGT(temp);

					temp = cell2.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue10.setKyhieuHDon_01_1_GTGT(temp);

					// Invoice-number clean-up identical to the other sections.
					temp = cell3.toString().trim();
					if (temp.matches("\\d\\.\\d+E\\d+")) {
						temp = new DecimalFormat("#").format(Double.parseDouble(temp));
					}
					int temp_start = temp.lastIndexOf(".0");
					if (temp_start > -1) {
						temp = temp.replace(".0", "");
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}

					} else {
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}
					}
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue10.setSoHDon_01_1_GTGT(temp);

					int indexTemp = i + 1;
					temp = cell4.toString().trim();

					// A hyphen in the cell text sends the row to the Apache POI date branch.
					// Otherwise the text is split and checked by hand.
					if (temp.indexOf("-") != -1) {

						if (IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

						String ngayPHanhFull = IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY");
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						// The parsed date is kept in ngayTTDate only for the future-date
						// comparison further down.
						ngayTTDate = SDFormat.parse(ngayPHanhFull);

						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue10.setNgayPHanh_01_1_GTGT(IHTKKUtils
								.convertDateToString(cell4.getDateCellValue(),
										"DD/MM/YYYY"));
					} else {
						// Branch for dates typed as text. The value stored is the trimmed text.
						String ngayPHanhFull = temp;
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						if (temp.indexOf("/") == -1) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						ngayTTDate = SDFormat.parse(temp);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_Thue10.setNgayPHanh_01_1_GTGT(temp);
					}

					// Buyer name: a text cell is required, and the value is cut at 100 characters.
					temp = cell5.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue10.setTenNMua_01_1_GTGT(temp);

					temp = cell6.toString().trim();				
					int temp_capture = temp.indexOf("E");
					if (temp_capture > -1){
						temp = temp.matches("\\d\\.\\d+E\\d+") ? new DecimalFormat("#").format(Double.parseDouble(temp)) : temp.substring(0, temp.indexOf("E"));
						int index = temp.indexOf(".");
						if (index > -1){
							temp = temp.replace(".", "");
						}
					}
					if (temp.length() > 14) {
						temp = temp.substring(0, 14);
					}
					detail_Thue10.setMstNMua_01_1_GTGT(temp);

					temp = cell7.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_Thue10.setMatHang_01_1_GTGT(temp);

					temp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (temp.length() > 15) {
						temp = temp.substring(0, 15);
					}
					detail_Thue10.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					// Tax from column K, rounded to a whole number and capped at 20 characters, as
					// in section 3.
					temp = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_Thue10.setThueGTGT_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					if (cell10 != null) {
						temp = cell10.toString().trim();
						detail_Thue10.setGhiChu_01_1_GTGT(temp);
					} else {
						detail_Thue10.setGhiChu_01_1_GTGT("");
					}
					// Group "4" routes the row to the 10% block of the table.
					detail_Thue10.setCtieuGroup_01_1_GTGT("4");

					thue10List.add(detail_Thue10);
					tongDSoBRaThue10 += IHTKKUtils
							.formatStringToNumber(detail_Thue10
									.getDsoBanChuaThue_01_1_GTGT());
					// Tax total for the 10% rows, summed from the stored strings.
					tongThueBRaThue10 += IHTKKUtils
							.formatStringToNumber(detail_Thue10
									.getThueGTGT_01_1_GTGT());
					indexRow++;
				}
				i++;
			}
			// Placeholder for an empty 10% section.
			if (thue10List.isEmpty()) {
				detail_Thue10 = new PLuc_01_1_GTGT_Detail_Bean();
				detail_Thue10.setKyhieuHDon_01_1_GTGT("");
				detail_Thue10.setSoHDon_01_1_GTGT("");
				detail_Thue10.setNgayPHanh_01_1_GTGT("");
				detail_Thue10.setTenNMua_01_1_GTGT("");
				detail_Thue10.setMstNMua_01_1_GTGT("");
				detail_Thue10.setMatHang_01_1_GTGT("");
				detail_Thue10.setDsoBanChuaThue_01_1_GTGT("0");
				detail_Thue10.setThueGTGT_01_1_GTGT("0");
				detail_Thue10.setGhiChu_01_1_GTGT("");
				detail_Thue10.setCtieuGroup_01_1_GTGT("4");

				thue10List.add(detail_Thue10);
			}
			// Xac dinh Tong doanh thu va tong thue GTGT
			pluc_01_1_GTGT.setTongDThuBRaThue10_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDSoBRaThue10)));
			// Both 10% totals are stored for use in the grand totals and in this section's "Tổng"
			// line.
			pluc_01_1_GTGT
					.setTongThueBRaThue10_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThue10)));

			// Set cho chi tieu cac hang hoa chiu thue suat thue GTGT 10%
			pluc_01_1_GTGT.setDetailListThue10(thue10List);

			// Section khong ke khai
			PLuc_01_1_GTGT_Detail_Bean detail_ThueKoKhai = null;
			// Section 5 collects rows that are listed in the table but left out of the grand
			// totals. It still reads both sales and tax.
			ArrayList thueKoKhaiList = new ArrayList();
			// Section 5 totals appear only in their own "Tổng" row and are never added to the
			// footer sums.
			long tongDSoBRaThueKoKhai = 0;
			long tongThueBRaThueKoKhai = 0;
			// i advances by 2 as at the earlier section changes, but indexRow does not. That is
			// why the final correction is 7 and not 9.
			i = i + 2;
			row = sheet.getRow(i);
			// The last scan ends at the fifth "Tổng" row. Anything below it in the sheet is
			// ignored.
			while (row == null || row.getCell(1) == null
					|| !"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail_ThueKoKhai = new PLuc_01_1_GTGT_Detail_Bean();

				int j = 0;
				if (sheet.getRow(i) == null && i < sheet.getLastRowNum()) {
					i++;
					continue;
				}
				row = sheet.getRow(i);
				Cell cell1 = row.getCell(j + 2);
				Cell cell2 = row.getCell(j + 3);
				Cell cell3 = row.getCell(j + 4);
				Cell cell4 = row.getCell(j + 5);
				Cell cell5 = row.getCell(j + 6);
				Cell cell6 = row.getCell(j + 7);
				Cell cell7 = row.getCell(j + 8);
				Cell cell8 = row.getCell(j + 9);
				Cell cell9 = row.getCell(j + 10);
				Cell cell10 = row.getCell(j + 11);
				DataFormat dataFormat = wb.createDataFormat();
				CellStyle cellStyle = wb.createCellStyle();
				cellStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
				if (cell4 != null) {
					cell4.setCellStyle(cellStyle);
				}
				String temp;
				// Section 5 rows need the same four key columns, and rows where one is blank are
				// ignored.
				if (cell1 != null && cell2 != null && cell3 != null && cell4 != null
						&& !"".equals(cell1.toString().trim())
						&& !"".equals(cell2.toString().trim())
						&& !"".equals(cell3.toString().trim())
						&& !"".equals(cell4.toString().trim())) {
					temp = cell1.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_ThueKoKhai.setMaHDon_01_1_GTGT(temp);
					detail_ThueKoKhai.setMauHDon_01_1_GTGT(temp);

					temp = cell2.toString().trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_ThueKoKhai.setKyhieuHDon_01_1_GTGT(temp);

					// Invoice number from column E with the usual dot and exponent clean-up.
					temp = cell3.toString().trim();
					if (temp.matches("\\d\\.\\d+E\\d+")) {
						temp = new DecimalFormat("#").format(Double.parseDouble(temp));
					}
					int temp_start = temp.lastIndexOf(".0");
					if (temp_start > -1) {
						temp = temp.replace(".0", "");
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}

					} else {
						int index = temp.indexOf(".");
						if (index > -1) {
							temp = temp.replace(".", "");
							temp = temp.indexOf("E") > -1 ? temp.substring(0, temp.indexOf("E")) : temp;
						}
					}
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_ThueKoKhai.setSoHDon_01_1_GTGT(temp);

					int indexTemp = i + 1;
					temp = cell4.toString().trim();

					// Date handling uses the same two-branch check as the four earlier sections,
					// with the same messages and row numbers.
					if (temp.indexOf("-") != -1) {

						if (IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

						String ngayPHanhFull = IHTKKUtils.convertDateToString(
								cell4.getDateCellValue(), "DD/MM/YYYY");
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						ngayTTDate = SDFormat.parse(ngayPHanhFull);

						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_ThueKoKhai.setNgayPHanh_01_1_GTGT(IHTKKUtils
								.convertDateToString(cell4.getDateCellValue(),
										"DD/MM/YYYY"));
					} else {
						// Dates typed as text in this section are split, range-checked and stored
						// as text, as elsewhere.
						String ngayPHanhFull = temp;
						String ngayPHanhTemp = ngayPHanhFull.substring(0,
								ngayPHanhFull.indexOf("/"));
						String ngay = ngayPHanhTemp;
						String thangPHanhTemp = ngayPHanhFull.substring(
								ngayPHanhFull.indexOf("/") + 1,
								ngayPHanhFull.lastIndexOf("/"));
						String thang = thangPHanhTemp;
						String namPHanhTemp = ngayPHanhFull
								.substring(ngayPHanhFull.lastIndexOf("/") + 1);
						String nam = namPHanhTemp;
						if (ngay.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(ngay) || "00".equals(ngay)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (thang.length() > 2) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(thang) || "00".equals(thang)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (nam.length() > 4) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if ("0".equals(nam) || "00".equals(nam)
								|| "000".equals(nam) || "0000".equals(nam)) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						long numNgay = IHTKKUtils.formatStringToNumber(ngay);
						long numThang = IHTKKUtils.formatStringToNumber(thang);
						long numNam = IHTKKUtils.formatStringToNumber(nam);
						if (temp.indexOf("/") == -1) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						ngayTTDate = SDFormat.parse(temp);
						if (numThang > 12) {
							JOptionPane
									.showMessageDialog(
											null,
											"Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						if (numThang == 1 || numThang == 3 || numThang == 5
								|| numThang == 7 || numThang == 8
								|| numThang == 10 || numThang == 12) {
							if (numNgay > 31) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numThang == 4 || numThang == 6
								|| numThang == 9 || numThang == 11) {
							if (numNgay > 30) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else if (numNam % 4 == 0
								&& ((numNam % 100 != 0) || (numNam % 400 == 0))) {
							if (numNgay > 29) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						} else {
							if (numNgay > 28) {
								JOptionPane
										.showMessageDialog(
												null,
												"Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: "
														+ indexTemp,
												MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if (ngayTTDate.getTime() > dateNow.getTime()) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: "
													+ indexTemp,
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detail_ThueKoKhai.setNgayPHanh_01_1_GTGT(temp);
					}

					// Text-only buyer name, capped at 100 characters.
					temp = cell5.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_ThueKoKhai.setTenNMua_01_1_GTGT(temp);

					// The tax code is reshaped only when Excel stored it as a number shown with an
					// exponent.
					temp = cell6.toString().trim();				
					int temp_capture = temp.indexOf("E");
					if (temp_capture > -1){
						temp = temp.matches("\\d\\.\\d+E\\d+") ? new DecimalFormat("#").format(Double.parseDouble(temp)) : temp.substring(0, temp.indexOf("E"));
						int index = temp.indexOf(".");
						if (index > -1){
							temp = temp.replace(".", "");
						}
					}
					if (temp.length() > 14) {
						temp = temp.substring(0, 14);
					}
					detail_ThueKoKhai.setMstNMua_01_1_GTGT(temp);

					temp = cell7.getStringCellValue().trim();
					if (temp.length() > 100) {
						temp = temp.substring(0, 100);
					}
					detail_ThueKoKhai.setMatHang_01_1_GTGT(temp);

					// Sales amount for this section, rounded and capped at 15 characters.
					temp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (temp.length() > 15) {
						temp = temp.substring(0, 15);
					}
					detail_ThueKoKhai.setDsoBanChuaThue_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					// Tax for this section, read as a number from column K and capped at 20
					// characters.
					temp = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
					if (temp.length() > 20) {
						temp = temp.substring(0, 20);
					}
					detail_ThueKoKhai.setThueGTGT_01_1_GTGT(IHTKKUtils
							.formatNumberString(temp));

					if (cell10 != null) {
						temp = cell10.toString().trim();
						detail_ThueKoKhai.setGhiChu_01_1_GTGT(temp);
					} else {
						detail_ThueKoKhai.setGhiChu_01_1_GTGT("");
					}
					// Group "5" tags rows of the section that is left out of the grand totals.
					detail_ThueKoKhai.setCtieuGroup_01_1_GTGT("5");

					thueKoKhaiList.add(detail_ThueKoKhai);
					// Section 5 totals are summed the same way, although only this section's own
					// total row shows them.
					tongDSoBRaThueKoKhai += IHTKKUtils
							.formatStringToNumber(detail_ThueKoKhai
									.getDsoBanChuaThue_01_1_GTGT());
					tongThueBRaThueKoKhai += IHTKKUtils
							.formatStringToNumber(detail_ThueKoKhai
									.getThueGTGT_01_1_GTGT());
					indexRow++;
				}
				i++;
			}
			// Placeholder for an empty section 5, tagged "5".
			if (thueKoKhaiList.isEmpty()) {
				detail_ThueKoKhai = new PLuc_01_1_GTGT_Detail_Bean();
				detail_ThueKoKhai.setKyhieuHDon_01_1_GTGT("");
				detail_ThueKoKhai.setSoHDon_01_1_GTGT("");
				detail_ThueKoKhai.setNgayPHanh_01_1_GTGT("");
				detail_ThueKoKhai.setTenNMua_01_1_GTGT("");
				detail_ThueKoKhai.setMstNMua_01_1_GTGT("");
				detail_ThueKoKhai.setMatHang_01_1_GTGT("");
				detail_ThueKoKhai.setDsoBanChuaThue_01_1_GTGT("0");
				detail_ThueKoKhai.setThueGTGT_01_1_GTGT("0");
				detail_ThueKoKhai.setGhiChu_01_1_GTGT("");
				detail_ThueKoKhai.setCtieuGroup_01_1_GTGT("5");

				thueKoKhaiList.add(detail_ThueKoKhai);
			}
			// remove the start value and the section offsets from the row count
			indexRow = indexRow - 7;
			// Before any rows, indexRow is 1 + 3 × 2 = 7, so after the subtraction it equals the
			// accepted rows of all five sections. With 120 accepted rows it reaches 127 and drops
			// back to 120, which passes a limit of 120 and fails a limit of 119. Placeholder rows
			// are never counted.
			if (indexRow > maxRowNumber) {
				// The message comes from rowNumberMsg as set by the constructor, the setter or
				// init. The whole import is abandoned, not cut down to the limit.
				JOptionPane.showMessageDialog(null, rowNumberMsg,
						MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			row = sheet.getRow(i);
			// Section 5 totals are stored on the bean for its own total row.
			pluc_01_1_GTGT.setTongDThuBRaKoKKhai_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDSoBRaThueKoKhai)));
			pluc_01_1_GTGT
					.setTongThueBRaKoKKhai_01_1_GTGT(IHTKKUtils.formatNumberString(String.valueOf(tongThueBRaThueKoKhai)));

			// Set cho chi tieu cac hang hoa khong ke khai
			pluc_01_1_GTGT.setDetailListKoKhai(thueKoKhaiList);
			// Tinh toan
			long tongDThuBRaKChiuThue = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongDThuBRaKChiuThue_01_1_GTGT());

			// All four section totals are parsed back from their formatted bean strings before the
			// grand totals are added up.
			long tongDThuBRaThue0 = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongDThuBRaThue0_01_1_GTGT());
			long tongDThuBRaThue5 = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongDThuBRaThue5_01_1_GTGT());
			long tongDThuBRaThue10 = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongDThuBRaThue10_01_1_GTGT());
			// The grand sales total covers sections 1 to 4 only. With section totals of 1,000,000,
			// 2,000,000, 3,000,000 and 4,000,000 it is 10,000,000, whatever section 5 holds.
			long tongDThuBRa = tongDThuBRaKChiuThue + tongDThuBRaThue0
					+ tongDThuBRaThue5 + tongDThuBRaThue10;

			// The 5% tax total is read back from the bean, like the sales totals.
			long tongThueThue5 = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongThueBRaThue5_01_1_GTGT());
			long tongThueThue10 = IHTKKUtils
					.formatStringToNumber(pluc_01_1_GTGT
							.getTongThueBRaThue10_01_1_GTGT());
			// The grand tax total is the 5% tax total plus the 10% tax total. Sections 1 and 2
			// carry zero tax and section 5 is left out, so 150,000 and 400,000 give 550,000.
			long tongThueBRa = tongThueThue5 + tongThueThue10;

			pluc_01_1_GTGT.setTongDThuBRa_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDThuBRa)));
			// The taxable-sales figure set next uses the same section totals without section 1:
			// 2,000,000 + 3,000,000 + 4,000,000 gives 9,000,000.
			pluc_01_1_GTGT.setTongThueBRa_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongThueBRa)));
			// Taxable sales: the 0%, 5% and 10% sections.
			pluc_01_1_GTGT.setTongDThuBRaChiuThue_01_1_GTGT(IHTKKUtils
					.formatNumberString(String.valueOf(tongDThuBRaThue0 + tongDThuBRaThue5 + tongDThuBRaThue10)));

			// Ko chiu thue
			Collection detailList = pluc_01_1_GTGT.getDetailListKoThue();

			// HTML content for Phu luc
			plucHTMLContent += "<table id=\"tb_pluc_01_1_GTGT\" cellpadding=\"0\" cellspacing=\"0\">\n"
					+ "<thead>\n"
					+ "<tr class=\"header\">\n"
					+ " <th rowspan=\"2\">STT</th>\n"
					+ " <th colspan=\"4\">Hóa đơn, chứng từ bán ra</th>\n"
					+ " <th rowspan=\"2\">Tên người mua</th>\n"
					+ " <th rowspan=\"2\">Mã số thuế người mua</th>\n"
					+ " <th rowspan=\"2\">Mặt hàng</th>\n"
					+ " <th rowspan=\"2\">Doanh số bán chưa có thuế</th>\n"
					+ " <th rowspan=\"2\">Thuế GTGT</th>\n"
					+ " <th rowspan=\"2\">Ghi chú</th>\n"
					+ "</tr>\n"
					+ "<tr class=\"header\">\n"
					+ "   <th nowrap=\"nowrap\">Ký hiệu mẫu hóa đơn</th>\n"
					+ "   <th>Ký hiệu hóa đơn</th>\n"
					+ "   <th>Số</th>\n"
					+ "   <th>Ngày, tháng, năm phát hành</th>\n"
					+ "</tr>\n"
					+ "<tr class=\"header\">\n"
					+ "<td>(1)</td>\n"
					+ "<td>(2)</td>\n"
					+ "<td>(3)</td>\n"
					+ "<td>(4)</td>\n"
					+ "<td>(5)</td>\n"
					+ "<td>(6)</td>\n"
					+ "<td>(7)</td>\n"
					+ "<td>(8)</td>\n"
					+ "<td>(9)</td>\n"
					+ "<td>(10)</td>\n"
					+ "<td>(11)</td>\n"
					+ "</tr>\n"
					+ "</thead>\n"
					+ "<tbody>\n"
					+ "<tr>\n"
					+ " <td class=\"align-l\" colspan=\"11\"><b>1. Hàng hóa, dịch vụ không chịu thuế GTGT</b></td>\n"
					+ "</tr>\n";
			// Row numbers in the first column restart at 1 in each section.
			int countRow = 0;
			// detailList here is the section 1 list read back from the bean. The later sections
			// point the same variable at their local lists.
			Iterator ito = detailList.iterator();
			while (ito.hasNext()) {
				PLuc_01_1_GTGT_Detail_Bean detail_Pluc_01_1_GTGT = (PLuc_01_1_GTGT_Detail_Bean) ito
						.next();
				// The group filter keeps this block limited to section 1 rows. Every bean added to
				// this list, the placeholder included, carries "1".
				if (detail_Pluc_01_1_GTGT.getCtieuGroup_01_1_GTGT().equals("1")) {
					countRow += 1;

					// Text fields pass through escapeHtml, which turns ampersands, quotes and
					// angle brackets into entities before they land inside a value attribute. The
					// amount is written as stored. Tax is a hidden input here, so section 1 shows
					// no editable tax.
					plucHTMLContent += "<tr>\n"
							+ " <td class=\"align-c\">"
							+ countRow
							+ "</td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"maHDon_01_1_GTGT\" name=\"maHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMaHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getKyhieuHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getSoHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" stylemaxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getNgayPHanh_01_1_GTGT())
							+ "\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getTenNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMstNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMatHang_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT
									.getDsoBanChuaThue_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"/></td>\n"
							+ " <td class=\"align-r\"><input type=\"hidden\" name=\"thueGTGT_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT.getThueGTGT_01_1_GTGT()
							+ "\"></td>\n"						
							+ " <td class=\"align-c\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getGhiChu_01_1_GTGT())
							+ "\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"1\"></td>\n"
							+ "</tr>\n";
				}

			}
			countRow = 0;

			// Section 1 total row: the sales total is a read-only input and the tax column shows a
			// literal 0.
			plucHTMLContent += "<tr>\n"
					+ " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaKChiuThue_01_1_GTGT\" name=\"tongDThuBRaKChiuThue_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaKChiuThue_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"
					+ " <td class=\"align-r\"><b>0</b></td>"
					+ " <td></td>\n" + "</tr>\n" + "</tbody>\n";

			// Thue GTGT 0%
			plucHTMLContent += "<tbody>\n"
					+ "<tr>\n"
					+ " <td class=\"align-l\" colspan=\"10\"><b>2. Hàng hóa, dịch vụ chịu thuế suất thuế GTGT 0%</b></td>\n"
					+ "</tr>\n";

			// The same Collection variable is pointed at each section's list in turn.
			detailList = thue0List;

			countRow = 0;
			// Iterates in insertion order, which follows the order of the rows in the sheet.
			ito = detailList.iterator();
			while (ito.hasNext()) {
				PLuc_01_1_GTGT_Detail_Bean detail_Pluc_01_1_GTGT = (PLuc_01_1_GTGT_Detail_Bean) ito
						.next();
				// Only beans tagged "2" are printed, which covers both accepted rows and the
				// placeholder.
				if (detail_Pluc_01_1_GTGT.getCtieuGroup_01_1_GTGT().equals("2")) {
					countRow += 1;

					// Rows of the 0% block pass 0 to checkDoanhSo on blur, the same argument
					// section 1 uses, and they keep the tax hidden.
					plucHTMLContent += "<tr>\n"
							+ " <td class=\"align-c\" width=\"20\">"
							+ countRow
							+ "</td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"maHDon_01_1_GTGT\" name=\"maHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMaHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getKyhieuHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getSoHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getNgayPHanh_01_1_GTGT())
							+ "\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getTenNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMstNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMatHang_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT
									.getDsoBanChuaThue_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"/></td>\n"
							+ " <td class=\"align-r\"><input type=\"hidden\" name=\"thueGTGT_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT.getThueGTGT_01_1_GTGT()
							+ "\"></td>\n"						
							+ " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getGhiChu_01_1_GTGT())
							+ "\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"2\"></td>\n"
							+ "</tr>\n";
				}

			}
			countRow = 0;

			// Read-only 0% sales total, with the tax column again showing 0.
			plucHTMLContent += "<tr>\n"
					+ " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue0_01_1_GTGT\" name=\"tongDThuBRaThue0_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaThue0_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
					+ " <td class=\"align-r\"><b>0</b></td>"
					+ " <td></td>\n" + "</tr>\n" + "</tbody>\n";

			// Thue GTGT 5%
			plucHTMLContent += "<tbody>\n"
					+ "<tr>\n"
					+ " <td class=\"align-l\" colspan=\"10\"><b>3. Hàng hóa, dịch vụ không chịu thuế suất thuế GTGT 5%</b></td>\n"
					+ "</tr>\n";

			detailList = thue5List;

			countRow = 0;
			// Walks the 5% rows in spreadsheet order.
			ito = detailList.iterator();
			while (ito.hasNext()) {
				PLuc_01_1_GTGT_Detail_Bean detail_Pluc_01_1_GTGT = (PLuc_01_1_GTGT_Detail_Bean) ito
						.next();
				// The filter on "3" matches every bean added to the 5% list.
				if (detail_Pluc_01_1_GTGT.getCtieuGroup_01_1_GTGT().equals("3")) {
					countRow += 1;

					// 5% rows get an editable tax input that calls checkThueGTGT on blur, and
					// their sales input passes 5 to checkDoanhSo.
					plucHTMLContent += "<tr>\n"
							+ " <td class=\"align-c\" width=\"20\">"
							+ countRow
							+ "</td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"maHDon_01_1_GTGT\" name=\"maHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMaHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getKyhieuHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getSoHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"10\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getNgayPHanh_01_1_GTGT())
							+ "\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getTenNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMstNMua_01_1_GTGT())
							+ "\" ></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMatHang_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT
									.getDsoBanChuaThue_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(5);\"/></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT.getThueGTGT_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"checkThueGTGT(this);\"/></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getGhiChu_01_1_GTGT())
							+ "\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"3\"></td>\n"
							+ "</tr>\n";
				}

			}
			countRow = 0;

			// The 5% total row shows both the sales total and the tax total as read-only inputs.
			plucHTMLContent += "<tr class=\"tkhaiheader\">\n"
					+ " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue5_01_1_GTGT\" name=\"tongDThuBRaThue5_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaThue5_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaThue5_01_1_GTGT\" name=\"tongThueBRaThue5_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongThueBRaThue5_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
					+ " <td></td>\n" + "</tr>\n" + "</tbody>\n";

			// Thue GTGT 10%
			plucHTMLContent += "<tbody>\n"
					+ "<tr>\n"
					+ " <td class=\"align-l\" colspan=\"10\"><b>4. Hàng hóa, dịch vụ không chịu thuế suất thuế GTGT 10%</b></td>\n"
					+ "</tr>\n";

			detailList = thue10List;

			countRow = 0;
			// Walks the 10% rows in spreadsheet order.
			ito = detailList.iterator();
			while (ito.hasNext()) {
				PLuc_01_1_GTGT_Detail_Bean detail_Pluc_01_1_GTGT = (PLuc_01_1_GTGT_Detail_Bean) ito
						.next();
				// The filter on "4" matches every bean added to the 10% list.
				if (detail_Pluc_01_1_GTGT.getCtieuGroup_01_1_GTGT().equals("4")) {
					countRow += 1;

					// 10% rows pass 10 to checkDoanhSo and, like 5% rows, expose the tax as an
					// editable number field.
					plucHTMLContent += "<tr>\n"
							+ " <td class=\"align-c\" width=\"20\">"
							+ countRow
							+ "</td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"maHDon_01_1_GTGT\" name=\"maHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMaHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getKyhieuHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getSoHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getNgayPHanh_01_1_GTGT())
							+ "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getTenNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMstNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMatHang_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT
									.getDsoBanChuaThue_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(10);\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT.getThueGTGT_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"checkThueGTGT(this);\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getGhiChu_01_1_GTGT())
							+ "\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"4\"></td>\n"
							+ "</tr>\n";
				}

			}
			countRow = 0;

			// Read-only 10% sales and tax totals.
			plucHTMLContent += "<tr>\n"
					+ " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaThue10_01_1_GTGT\" name=\"tongDThuBRaThue10_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaThue10_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaThue10_01_1_GTGT\" name=\"tongThueBRaThue10_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongThueBRaThue10_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"
					+ " <td></td>\n" + "</tr>\n" + "</tbody>\n";

			// Ko khai thue GTGT
			plucHTMLContent += "<tbody>\n"
					+ "<tr>\n"
					+ " <td class=\"align-l\" colspan=\"10\"><b>5. Hàng hóa, dịch vụ không phải tổng hợp trên tờ khai 01/GTGT:</b></td>\n"
					+ "</tr>\n";

			detailList = thueKoKhaiList;

			countRow = 0;
			// Walks the section 5 rows in spreadsheet order.
			ito = detailList.iterator();
			while (ito.hasNext()) {
				PLuc_01_1_GTGT_Detail_Bean detail_Pluc_01_1_GTGT = (PLuc_01_1_GTGT_Detail_Bean) ito
						.next();
				// The filter on "5" matches every bean added to the section 5 list.
				if (detail_Pluc_01_1_GTGT.getCtieuGroup_01_1_GTGT().equals("5")) {
					countRow += 1;

					// Section 5 rows pass 0 to checkDoanhSo and run validNumber before
					// checkThueGTGT when the tax field loses focus.
					plucHTMLContent += "<tr>\n"
							+ " <td class=\"align-c\" width=\"20\">"
							+ countRow
							+ "</td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" id=\"maHDon_01_1_GTGT\" name=\"maHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMaHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"kyhieuHDon_01_1_GTGT\" name=\"kyhieuHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getKyhieuHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_1_GTGT\" name=\"soHDon_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getSoHDon_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_1_GTGT\" name=\"ngayPHanh_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getNgayPHanh_01_1_GTGT())
							+ "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" id=\"tenNMua_01_1_GTGT\" name=\"tenNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getTenNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNMua_01_1_GTGT\" name=\"mstNMua_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMstNMua_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getMatHang_01_1_GTGT())
							+ "\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoBanChuaThue_01_1_GTGT\" name=\"dsoBanChuaThue_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT
									.getDsoBanChuaThue_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkDoanhSo(0);\"></td>\n"
							+ " <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_1_GTGT\" name=\"thueGTGT_01_1_GTGT\" value=\""
							+ detail_Pluc_01_1_GTGT.getThueGTGT_01_1_GTGT()
							+ "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT(this);\"></td>\n"
							+ " <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_1_GTGT\" value=\""
							+ escapeHtml(detail_Pluc_01_1_GTGT.getGhiChu_01_1_GTGT())
							+ "\"><input type=\"hidden\" name=\"ctieuGroup_01_1_GTGT\" value=\"5\"></td>\n"
							+ "</tr>\n";
				}

			}
			countRow = 0;

			// Section 5 totals appear only here. The footer sums computed earlier leave them out.
			plucHTMLContent += "<tr>\n"
					+ " <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaKoKKhai_01_1_GTGT\" name=\"tongDThuBRaKoKKhai_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaKoKKhai_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"
					+ " <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueBRaKoKKhai_01_1_GTGT\" name=\"tongThueBRaKoKKhai_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongThueBRaKoKKhai_01_1_GTGT()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n"
					+ " <td></td>\n" + "</tr>\n" + "</tbody>\n";

			// Footer
			plucHTMLContent += "<tfoot>\n"
					+ "    <tr>      \n"
					+ "        <td class=\"align-l\" colspan=\"4\"><b>Tổng doanh thu hàng hóa, dịch vụ bán ra (*): </b></td>\n"
					+ "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongDThuBRa_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRa_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRa_01_1_GTGT()
					+ "\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"
					+ "    </tr>\n"
					+ "    <tr>      \n"
					+ "        <td class=\"align-l\" colspan=\"4\"><b>Tổng doanh thu hàng hóa, dịch vụ bán ra chịu thuế GTGT (**): </b></td>\n"
					+ "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongDThuBRaChiuThue_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongDThuBRaChiuThue_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongDThuBRaChiuThue_01_1_GTGT()
					+ "\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"
					+ "    </tr>\n" + "    <tr>\n"
					+ "        <td class=\"align-l\" colspan=\"4\"><b>Tổng thuế GTGT của hàng hóa, dịch vụ bán ra (***): </b></td>\n"
					+ "        <td class=\"align-r\" width=\"100px;\"><input type=\"text\" name=\"tongThueBRa_01_1_GTGT\" class=\"numberflat\" size=\"15\" id=\"tongThueBRa_01_1_GTGT\" value=\""
					+ pluc_01_1_GTGT.getTongThueBRa_01_1_GTGT()
					+ "\" style=\"font-weight: bold\" readonly=\"true\"/></td>\n"
					+ "    </tr>  "
					+ " <tr class=\"trbutton\">\n"
					+ "     <td colspan=\"11\"></td>\n"
					+ " </tr> \n" + "</tfoot>\n" + "</table>\n";

			// Success path: the complete table with header, five sections and footer is returned.
			// The bean itself is not returned.
			return plucHTMLContent;
		}
		// Reached only when the file dialog was not approved.
		return null;
	}

	/**
	 * Manual entry point that runs one import through the no-argument constructor, so maxRowNumber
	 * is 0 and any accepted row triggers the limit dialog. The HTML result is discarded.
	 */
	public static void main(String[] args) throws Exception {
		PLuc_01_1_GTGT01_Import pLuc_01_1_GTGT01_Import = new PLuc_01_1_GTGT01_Import();
		try {
			// Exceptions are swallowed here, so a bad file ends this run without any output.
			pLuc_01_1_GTGT01_Import.importPLuc_01_1_GTGT01_FromExcel();
		} catch (Exception e) {
		}

	}

	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * Changing the limit does not refresh rowNumberMsg. Call init afterwards or set the message
	 * explicitly.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	/**
	 * Replaces the over-limit text as given. A later call to init overwrites it with the generated
	 * message.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}
}
