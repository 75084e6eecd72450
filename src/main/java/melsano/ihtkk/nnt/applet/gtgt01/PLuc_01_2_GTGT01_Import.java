/*
 * Imports a purchase-invoice appendix from the first sheet of a user-chosen .xls workbook and
 * returns it as an HTML table of editable form inputs. The sheet holds five tables stacked one
 * below another, and each table ends at a row whose column 1 reads "tổng" in any letter case. Rows
 * of tables 1, 2, 3 and 5 are validated, truncated and stored as detail beans tagged with their
 * table number, while table 4 must stay empty. Per-table sums of columns 9 and 11 go into a
 * summary bean, and the tagged rows are then rendered section by section.
 */
package melsano.ihtkk.nnt.applet.gtgt01;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean;

/**
 * Keeps only the row limit and its message between calls. The workbook, lists and running totals
 * of an import are local variables of one call, so repeated imports share no state. The two fields
 * are set through the constructor or the setters, and init() rebuilds the message from the limit.
 */
public class PLuc_01_2_GTGT01_Import {

	/**
	 * Title given to every dialog this class opens.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	/**
	 * Upper bound for the row count tested at the end of an import. The comparison is strict, so a
	 * count equal to the limit still passes. The count tested is the number of accepted data rows
	 * plus 4; see rowNumber in the import method.
	 */
	private int maxRowNumber;
	/**
	 * Text shown when the limit is exceeded. The constructor value stays as given until init()
	 * replaces it with text built from maxRowNumber.
	 */
	private String rowNumberMsg;

	/**
	 * Stores both settings without checking them. The counted value starts at 4, so a maxRowNumber
	 * below 4 rejects every import that reaches the limit check.
	 */
	public PLuc_01_2_GTGT01_Import(int maxRowNumber, String rowNumberMsg) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
	}

	/**
	 * Runs the import without letting a checked exception escape. If anything throws, such as an
	 * unreadable file, a missing row or cell, a text cell read as a number, or a bad number or
	 * date text, it logs the exception and shows a format-error dialog. The result is the HTML
	 * string on success. It is null on an exception, on a cancelled file chooser, or when a
	 * validation dialog has already stopped the import.
	 */
	public String javaScriptImportPLuc_01_2_GTGT01_FromExcel() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importPLuc_01_2_GTGT01_FromExcel();
		} catch (Exception ex) {			
			SignerLogger.log(ex);
			// The exception message is appended in parentheses. For an exception without a
			// message, string concatenation renders the null reference as the text "null" inside
			// the parentheses.
			JOptionPane.showMessageDialog(null, "Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (" + ex.getMessage() + ")",MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return plucHTMLContent;
	}

	/**
	 * Rebuilds rowNumberMsg from the current maxRowNumber and discards any message passed to the
	 * constructor or setter. With maxRowNumber 500 the text ends in "500 dòng.". Call it after
	 * changing the limit, otherwise the dialog quotes the old number.
	 */
	public void init() {
		rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}

	// Escape text placed into HTML attribute values
	private static String escapeHtml(Object value) {
		// String.valueOf turns a null field into the four letters "null", and that text then
		// appears as the input's value.
		String text = String.valueOf(value);
		// Sized to the input length. Escaped entities only make the builder grow past that size.
		StringBuilder sb = new StringBuilder(text.length());
		// Characters are handled one at a time, so an ampersand that belongs to a produced entity
		// is not escaped again. For example, a"b&c becomes a&quot;b&amp;c.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			// Single quotes are encoded as well, so the output can sit inside an attribute
			// delimited by either quote style.
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Does the whole import on the calling thread. It shows a file chooser, reads tables 1 to 5
	 * from the first sheet in order, checks the row limit and then builds the HTML. A failed
	 * validation shows a dialog and returns null at once, and every row read so far is dropped.
	 * Runtime problems propagate as exceptions to the caller. Cancelling the chooser also returns
	 * null.
	 */
	public String importPLuc_01_2_GTGT01_FromExcel() throws Exception {
		String plucHTMLContent = null;
		JFileChooser fileChooser = new JFileChooser();
		// Sets the chooser's file filter to the .xls extension. WorkbookFactory below opens the
		// chosen file from its content.
		FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] { "XLS" });
		fileChooser.setFileFilter(filter1);
		// showOpenDialog blocks until the user closes the dialog. Any result other than
		// APPROVE_OPTION skips the whole block, so the method returns the initial null.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			plucHTMLContent = "";
			// The stream feeds WorkbookFactory.create just below. Only the sheet at index 0 is
			// read, so other sheets in the workbook are ignored.
			InputStream wbIn = new FileInputStream(fileName);
		    // Open the WorkBook
		    Workbook wb = WorkbookFactory.create(wbIn);
		    // Get 1st sheet
		    Sheet sheet = wb.getSheetAt(0);
		    
			//Phu luc tom tat 01_2_GTGT
			PLuc_01_2_GTGT_Bean pluc_01_2_GTGT = new PLuc_01_2_GTGT_Bean();			
			// After all tables are read, this list receives the five group lists in order 1 to 5.
			// Each rendering loop walks it once and picks rows by their ctieuGroup tag.
			ArrayList pluc_Detail_List = new ArrayList();
			
			// for ct HHDV du dieu kien khau tru
			ArrayList detailList1 = new ArrayList();
			//for ct HHDV mua vao ko du dieu kien khau tru
			ArrayList detailList2 = new ArrayList();
			//for ct HHDV mua vao dung chung
			ArrayList detailList3 = new ArrayList();
			// for ct HHDV dung cho du an dau tu
			ArrayList detailList4 = new ArrayList();
			// for ct HHDV mua vao ko dung de tong hop tren to khai
			ArrayList detailList5 = new ArrayList();
			// One variable is reused for every bean. A fresh bean is created at the top of each
			// loop pass, so a skipped row leaves its bean unused.
			PLuc_01_2_GTGT_Detail_Bean detail = null;
			
			
			// Counts rows for the limit check. It starts at 1, grows by one per accepted row,
			// gains 2 after each of tables 1 to 4 and loses 5 at the end. The value compared is
			// therefore accepted rows plus 4. For 10 accepted rows it is 1 + 10 + 8 - 5 = 14.
			int rowNumber = 1; //So dong phu luc chi tiet		
			// Đọc ngày tháng năm dạng dd/mm/yyyy
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			// Holds the parsed issue date of the current row. Its starting value is overwritten
			// before any comparison uses it.
			Date ngayTTDate = new Date();
			// Captured once for the whole import. Parsed dates fall at midnight, so an invoice
			// dated today lies before this instant and passes the future-date check.
			Date dateNow = new Date();
			
			// Zero-based index of the first data row of table 1, which Excel shows as row 20. Rows
			// above it are not read.
			int rowIndex = 19;// con tro thu tu cua dong dang xu ly
			// Fetched before the loop so the first condition test has a row. POI returns null for
			// a row that does not exist, and the condition then throws, which ends the import
			// through the wrapper.
			Row row = sheet.getRow(rowIndex);
			
				
			// hhdv du dieu kien khau tru 
			long tongDthu = 0;
			// Running sums for the current table. tongDthu adds column 9 and tongThue adds column
			// 11 of each accepted row. Both are reset before tables 2 to 5.
			long tongThue = 0;
			// Percent formatter for the default locale with no fraction digits. It turns a rate
			// fraction into a whole percentage, such as 0.1 into "10%" under a pattern like
			// "#,##0%".
			NumberFormat nbFormat = NumberFormat.getPercentInstance();

			// Du lieu bang 1, doc den dong "Tong"
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail = new PLuc_01_2_GTGT_Detail_Bean();
				// Re-reads the row the condition just tested, so the cells below belong to that
				// row.
				row = sheet.getRow(rowIndex);
				// POI returns null for a cell that was never written. Cells 2 to 5 are used on
				// every scanned row and cells 6 to 11 on every accepted row, so a missing one
				// throws there. Only cell12 is checked for null.
				Cell cell2 = row.getCell(2);
	            Cell cell3 = row.getCell(3);
	            Cell cell4 = row.getCell(4);
	            Cell cell5 = row.getCell(5);
	            Cell cell6 = row.getCell(6);
	            Cell cell7 = row.getCell(7);
	            Cell cell8 = row.getCell(8);
	            Cell cell9 = row.getCell(9);
	            Cell cell10 = row.getCell(10);
	            Cell cell11 = row.getCell(11);
	            Cell cell12 = row.getCell(12);
				// This tag decides which HTML section renders the bean.
				detail.setCtieuGroup("1");// HHDV du dieu kien khau tru
				
				
				// A new data format and cell style are added to the in-memory workbook for each
				// scanned row. This code does not write the file back to disk.
				DataFormat format = wb.createDataFormat();
				
				CellStyle style = wb.createCellStyle();
			    style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			    // Giving column 5 a date format lets POI report a numeric cell as a date, and the
			    // cell's toString then contains dashes. That selects the date-value branch at the
			    // dash test below. A text cell keeps its own text.
			    cell5.setCellStyle(style);
			    
				// A row counts as data only when columns 2 to 5 are all non-blank after trimming.
				// Other rows, such as blank spacer rows, are passed over without a message and are
				// not counted.
				if (!"".equals(cell2.toString().trim()) && !"".equals(cell3.toString().trim()) 
				&& !"".equals(cell4.toString().trim()) && !"".equals(cell5.toString().trim())) {		
					// The form code is cut to its first 20 characters. Longer values are
					// truncated, not rejected.
					String cell2Str = cell2.toString().trim();
					if (cell2Str.length() > 20) {
						cell2Str = cell2Str.substring(0, 20);
					}				
					// The same truncated text fills both the code field and the template field of
					// the bean.
					detail.setMaHDon_01_2_GTGT(cell2Str);
					detail.setMauHDon_01_2_GTGT(cell2Str);
					
					String cell3Str = cell3.toString().trim();
					if(cell3Str.length() > 20){
						cell3Str = cell3Str.substring(0, 20);
					}
					detail.setKyHieuHDon_01_2_GTGT(cell3Str);
					
					// Normalizes an invoice number read from a numeric cell, whose toString has a
					// decimal part. "123.0" loses ".0" and becomes "123". "1.2345678E7" has no
					// ".0", so its dot is removed and the text before "E" is kept, giving
					// "12345678". A text value without a dot passes unchanged. A text value with a
					// dot but no "E" makes substring throw.
					String cell4Str = cell4.toString().trim();						
					int shd = cell4Str.lastIndexOf(".0");//So hoa don doc tu o kieu so						
					if(shd > -1){
						cell4Str = cell4Str.replace(".0","");
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}else{
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}
					// Cut to 20 characters after normalization.
					if (cell4Str.length() > 20) {
						cell4Str = cell4Str.substring(0, 20);
					}						
					detail.setSoHDon_01_2_GTGT(cell4Str);					

					// Converts the zero-based index to the 1-based row number that Excel shows, so
					// index 19 is reported as row 20 in the messages.
					int rowCount = rowIndex + 1;// dong thuc te quan sat tren excel
					// The string form picks the route. A dash means POI saw a date-formatted
					// value. Otherwise the text is expected as day/month/year separated by
					// slashes.
					String dateStr = cell5.toString().trim();
					if (dateStr.indexOf("-") != -1) {
						// A null result from the shared converter is treated as an unreadable
						// date. From here on, each failed check shows a dialog and returns null,
						// which abandons the whole import.
						if (IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							// The converted text is split at its first and last slash.
							// "05/03/2020" gives day "05", month "03" and year "2020".
							String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY");
							String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
							String thangStr = dateStr2.substring(dateStr2.indexOf("/") +1, dateStr2.lastIndexOf("/"));
							String namStr = dateStr2.substring(dateStr2.lastIndexOf("/") +1);
							// Day text longer than two characters, or written as "0" or "00", is
							// rejected before any number conversion.
							if(ngayStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(ngayStr) || "00".equals(ngayStr)){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}

							// The month follows the same length and zero rule.
							if(thangStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(thangStr) || "00".equals(thangStr)){
									JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							// The year allows up to four characters and rejects the zero spellings
							// "0" through "0000".
							if(namStr.length() > 4){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
									JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							// The parts are converted with the shared helper for the range checks.
							// The Date parsed next is used only for the future-date comparison.
							long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
							long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
							long namInt = IHTKKUtils.formatStringToNumber(namStr);						
							// SimpleDateFormat is lenient by default and would roll an impossible
							// date such as 31/04 into May. The explicit month and day limits below
							// are what reject such a date.
							ngayTTDate = dateFormat.parse(dateStr2);						
							// Months above 12 are rejected. Zero was already stopped by the text
							// check.
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							// Months with 31 days: January, March, May, July, August, October and
							// December.
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								// February is the month left here. By the Gregorian leap rule,
								// 2024 and 2000 allow day 29, while 1900 and 2023 allow only 28.
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}		
							
							// Compares against the instant the import started, so any date after
							// today fails.
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							// This route stores the converter's text, not the raw cell string.
							detail.setNgayPHanh_01_2_GTGT(dateStr2);
						}
					}else{
						// Text route. The raw string is split at its first and last slash, so
						// "5/3/2020" yields "5", "3" and "2020". Single-digit parts pass the
						// length checks, and the dd and MM patterns accept them. Text with no
						// slash makes substring throw here, which ends the import through the
						// wrapper.
						String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
						String thangStr = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
						String namStr = dateStr.substring(dateStr.lastIndexOf("/") +1);
						
						// The day length and zero rules are repeated for the typed text.
						if(ngayStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(ngayStr) || "00".equals(ngayStr)){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if(thangStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(thangStr) || "00".equals(thangStr)){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}
						// The year accepts up to four characters, and its zero spellings are
						// refused.
						if(namStr.length() > 4){
							JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}					
						// Numeric parts for the calendar checks, converted by the shared helper.
						long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
						long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
						long namInt = IHTKKUtils.formatStringToNumber(namStr);						
						
						if(dateStr.indexOf("/") == -1){
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							// Parsed from the raw text with the same lenient formatter. The range
							// checks below use the numeric parts.
							ngayTTDate = dateFormat.parse(dateStr);											
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							// The same month-length table as on the date-value route.
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								// February limit by the same leap-year rule.
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}
							// Issue dates later than the start of the import are refused.
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							// The raw text is stored as typed, so "5/3/2020" keeps no zero
							// padding. The date-value route stores the converter's output instead.
							detail.setNgayPHanh_01_2_GTGT(dateStr);
						}
					}					

					// getStringCellValue needs a text cell, and POI throws for a numeric one, so a
					// seller name made of digits alone ends the import through the wrapper. The
					// name is kept to 100 characters.
					String cell6Str = cell6.getStringCellValue().trim();
					if (cell6Str.length() > 100) {
						cell6Str = cell6Str.substring(0, 100);
					}
					detail.setTenNBan_01_2_GTGT(cell6Str);
					
					String cell7Strs = cell7.toString().trim();							
					// A numeric tax-code cell reads back in exponent form. "1.23456789E9" is
					// written out as a whole number, which gives "1234567890".
					int mst = cell7Strs.indexOf("E");						
					if(mst > -1){
						// DecimalFormat "#" prints a whole number with no grouping and no
						// fraction, rounding half-even.
						cell7Strs = new DecimalFormat("#").format(Double.parseDouble(cell7Strs));
						int ktr = cell7Strs.indexOf(".");
						if(ktr > -1){
							cell7Strs = cell7Strs.replace(".","");
						}
					}						
					// The tax code is kept to at most 14 characters after conversion.
					if (cell7Strs.length() > 14) {
						cell7Strs = cell7Strs.substring(0, 14);
					}						
					detail.setMstNBan_01_2_GTGT(cell7Strs);

					// Column 8 follows the same text-cell and 100-character rules as column 6.
					String cell8Str = cell8.getStringCellValue().trim();
					if (cell8Str.length() > 100) {
						cell8Str = cell8Str.substring(0, 100);
					}
					detail.setMatHang_01_2_GTGT(cell8Str);
					
					// Column 9 is read as a number, and POI throws for a text cell. DecimalFormat
					// "#" prints it with no fraction and no grouping, rounding half-even, so
					// 1500.5 becomes "1500" and 1234567 becomes "1234567". The shared formatter
					// then prepares the result for display.
					String cell9Str = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();						
					// Cut to 20 digits before formatting.
					if(cell9Str.length() > 20){
						cell9Str = cell9Str.substring(0,20);
					}						
					detail.setDsoMuaChuaThue_01_2_GTGT(IHTKKUtils.formatNumberString(cell9Str));
					// A blank rate cell is stored as rate "0" without further checks.
					if("".equals(cell10.toString().trim())){
						detail.setThueSuat_01_2_GTGT("0");
					}else{
						// The rate is expected as a fraction. 0.05 becomes 5.0 after multiplying
						// by 100 and flooring, then 0.05 again, which formats as "5%", parses to 5
						// and is stored as "5". Flooring to two places drops extra decimals, so
						// 0.109 yields 10. Text that is not a number makes Double.valueOf throw.
						double cell9Dbl = Double.valueOf(cell10.toString().trim());
						cell9Dbl = Math.floor(cell9Dbl * 100) / 100;
						String cell9Per = nbFormat.format(cell9Dbl);							
						long cell9Long = Long.parseLong(cell9Per.replace("%", ""));
						// Only 0, 5 and 10 pass. A rate of 0.07, for example, gives 7 and stops
						// the import with the rate dialog.
						if(cell9Long != 0 && cell9Long !=5 && cell9Long !=10){
							JOptionPane.showMessageDialog(null,"Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %",MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{							
							// The percent sign is stripped so the stored rate matches the option
							// values of the select rendered later.
							detail.setThueSuat_01_2_GTGT(cell9Per.replace("%", ""));
						}
					}						

					// Column 11 follows the same numeric reading, rounding and 20-digit cut as
					// column 9.
					String cell11Str = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();						
					if(cell11Str.length() > 20){
						cell11Str = cell11Str.substring(0,20);
					}						
					detail.setThueGTGT_01_2_GTGT(IHTKKUtils.formatNumberString(cell11Str));
					
					// Column 12 is optional. An absent cell stores an empty note instead of
					// throwing.
					if (cell12 != null) {
						detail.setGhiChu_01_2_GTGT(cell12.toString().trim());
					}else{
						detail.setGhiChu_01_2_GTGT("");
					}
					
					// The sums add the bean's formatted strings converted back by the shared
					// helper. A table whose column 9 holds 1000 and 2500 ends with tongDthu at
					// 3500.
					tongDthu = tongDthu + IHTKKUtils.formatStringToNumber(detail.getDsoMuaChuaThue_01_2_GTGT());
					tongThue = tongThue + IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_2_GTGT());
					
					// Only fully processed rows reach the list and the counter, since every failed
					// check above has already returned.
					detailList1.add(detail);						
					rowNumber++;
				}					
				// Advances past every scanned row, accepted or skipped, and loads the next one for
				// the loop test.
				rowIndex++;
				row = sheet.getRow(rowIndex);									
			}
			
			// A table with no accepted rows still gets one placeholder bean with zero amounts and
			// rate "0", so its section renders one editable row. The totals are set to 0 to match.
			if(detailList1.isEmpty()){
                detail = new PLuc_01_2_GTGT_Detail_Bean();
                detail.setCtieuGroup("1");// HHDV du dieu kien khau tru
                detail.setKyHieuHDon_01_2_GTGT("");
                detail.setSoHDon_01_2_GTGT("");
                detail.setNgayPHanh_01_2_GTGT("");
                detail.setTenNBan_01_2_GTGT("");
                detail.setMstNBan_01_2_GTGT("");
                detail.setMatHang_01_2_GTGT("");
                detail.setDsoMuaChuaThue_01_2_GTGT("0");
                detail.setThueSuat_01_2_GTGT("0");
                detail.setThueGTGT_01_2_GTGT("0");
                detail.setGhiChu_01_2_GTGT("");
                detailList1.add(detail);

                tongDthu = 0;
    			tongThue = 0;
            }

			// Points row at the total-marker row where the loop stopped.
			row = sheet.getRow(rowIndex);
			// The table 1 totals go into the summary bean as formatted strings for section 1's
			// total row.
			pluc_01_2_GTGT.setTongGTriMVao_G1_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongDthu)));
			pluc_01_2_GTGT.setTongThueMVao_G1_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongThue)));
			// Ket thuc du lieu bang 1
			rowNumber += 2;
			//HHDV ko du dieu kien khau tru
			tongDthu = 0;
			tongThue = 0;		
			// lap den phan HHDV ko duoc khau tru thueGTGT
			rowIndex += 2;
			// Moving two rows past the total-marker row assumes one row separates it from the next
			// table's first data row. The same step comes before tables 3, 4 and 5.
			row = sheet.getRow(rowIndex);
			// Du lieu bang 2
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail = new PLuc_01_2_GTGT_Detail_Bean();
				row = sheet.getRow(rowIndex);
				Cell cell2 = row.getCell(2);
	            Cell cell3 = row.getCell(3);
	            Cell cell4 = row.getCell(4);
	            Cell cell5 = row.getCell(5);
	            Cell cell6 = row.getCell(6);
	            Cell cell7 = row.getCell(7);
	            Cell cell8 = row.getCell(8);
	            Cell cell9 = row.getCell(9);
	            Cell cell10 = row.getCell(10);
	            Cell cell11 = row.getCell(11);
	            Cell cell12 = row.getCell(12);
				detail.setCtieuGroup("2");// HHDV ko du dieu kien khau tru
				
				DataFormat format = wb.createDataFormat();
				
				CellStyle style = wb.createCellStyle();
			    style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			    cell5.setCellStyle(style);
			    
			    
				// The same non-blank test on columns 2 to 5 as in table 1.
				if (!"".equals(cell2.toString().trim()) && !"".equals(cell3.toString().trim()) 
				&& !"".equals(cell4.toString().trim()) && !"".equals(cell5.toString().trim())) {
					String cell2Str = cell2.toString().trim();
					if (cell2Str.length() > 20) {
						cell2Str = cell2Str.substring(0, 20);
					}
					detail.setMaHDon_01_2_GTGT(cell2Str);
					detail.setMauHDon_01_2_GTGT(cell2Str);
					
					String cell3Str = cell3.toString().trim();
					if(cell3Str.length() > 20){
						cell3Str = cell3Str.substring(0, 20);
					}
					detail.setKyHieuHDon_01_2_GTGT(cell3Str);
					
					String cell4Str = cell4.toString().trim();						
					// Invoice number normalized as in table 1, so "123.0" becomes "123".
					int shd = cell4Str.lastIndexOf(".0");//So hoa don doc tu o kieu so						
					if(shd > -1){
						cell4Str = cell4Str.replace(".0","");
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}else{
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}
					if (cell4Str.length() > 20) {
						cell4Str = cell4Str.substring(0, 20);
					}						
					detail.setSoHDon_01_2_GTGT(cell4Str);					

					// Excel row number quoted in this table's messages.
					int rowCount = rowIndex + 1;// dong thuc te quan sat tren excel
					String dateStr = cell5.toString().trim();
					// The date-value route, with the same checks as table 1.
					if (dateStr.indexOf("-") != -1) {
						if (IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY");
							String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
							String thangStr = dateStr2.substring(dateStr2.indexOf("/") +1, dateStr2.lastIndexOf("/"));
							String namStr = dateStr2.substring(dateStr2.lastIndexOf("/") +1);
							if(ngayStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(ngayStr) || "00".equals(ngayStr)){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}

							if(thangStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(thangStr) || "00".equals(thangStr)){
									JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							if(namStr.length() > 4){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
									JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
							long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
							long namInt = IHTKKUtils.formatStringToNumber(namStr);						
							// Lenient parse. The explicit checks below reject dates such as 30/02.
							ngayTTDate = dateFormat.parse(dateStr2);						
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								// February limit by the Gregorian leap rule.
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}	
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}									
							detail.setNgayPHanh_01_2_GTGT(dateStr2);
						}
					}else{
						// Text route. The parts are split at the slashes, and the text is stored
						// as typed on success.
						String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
						String thangStr = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
						String namStr = dateStr.substring(dateStr.lastIndexOf("/") +1);
						
						if(ngayStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(ngayStr) || "00".equals(ngayStr)){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if(thangStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(thangStr) || "00".equals(thangStr)){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}
						if(namStr.length() > 4){
							JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}					
						long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
						long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
						long namInt = IHTKKUtils.formatStringToNumber(namStr);						
						
						if(dateStr.indexOf("/") == -1){
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							ngayTTDate = dateFormat.parse(dateStr);
							
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							detail.setNgayPHanh_01_2_GTGT(dateStr);
						}
					}
					
					// The seller name must be a text cell and is cut to 100 characters.
					String cell6Str = cell6.getStringCellValue().trim();
					if (cell6Str.length() > 100) {
						cell6Str = cell6Str.substring(0, 100);
					}
					detail.setTenNBan_01_2_GTGT(cell6Str);
					
					String cell7Strs = cell7.toString().trim();							
					int mst = cell7Strs.indexOf("E");						
					if(mst > -1){
						cell7Strs = new DecimalFormat("#").format(Double.parseDouble(cell7Strs));
						int ktr = cell7Strs.indexOf(".");
						if(ktr > -1){
							cell7Strs = cell7Strs.replace(".","");
						}
					}						
					if (cell7Strs.length() > 14) {
						cell7Strs = cell7Strs.substring(0, 14);
					}						
					detail.setMstNBan_01_2_GTGT(cell7Strs);

					String cell8Str = cell8.getStringCellValue().trim();
					if (cell8Str.length() > 100) {
						cell8Str = cell8Str.substring(0, 100);
					}
					detail.setMatHang_01_2_GTGT(cell8Str);
					
					// The amount in column 9 is rounded to a whole number.
					String cell9Str = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();						
					if(cell9Str.length() > 20){
						cell9Str = cell9Str.substring(0,20);
					}						
					detail.setDsoMuaChuaThue_01_2_GTGT(IHTKKUtils.formatNumberString(cell9Str));
					if("".equals(cell10.toString().trim())){
						detail.setThueSuat_01_2_GTGT("0");
					}else{
						// The rate fraction is converted to a whole percentage and limited to 0, 5
						// or 10.
						double cell9Dbl = Double.valueOf(cell10.toString().trim());
						cell9Dbl = Math.floor(cell9Dbl * 100) / 100;
						String cell9Per = nbFormat.format(cell9Dbl);							
						long cell9Long = Long.parseLong(cell9Per.replace("%", ""));						
						if(cell9Long != 0 && cell9Long !=5 && cell9Long !=10){
							JOptionPane.showMessageDialog(null,"Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %",MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{							
							detail.setThueSuat_01_2_GTGT(cell9Per.replace("%", ""));
						}
					}						

					String cell11Str = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();						
					if(cell11Str.length() > 20){
						cell11Str = cell11Str.substring(0,20);
					}
					detail.setThueGTGT_01_2_GTGT(IHTKKUtils.formatNumberString(cell11Str));
					
					if (cell12 != null) {
						detail.setGhiChu_01_2_GTGT(cell12.toString().trim());
					}else{
						detail.setGhiChu_01_2_GTGT("");
					}

					// Table 2 keeps its own sums, which were reset to 0 after table 1.
					tongDthu = tongDthu + IHTKKUtils.formatStringToNumber(detail.getDsoMuaChuaThue_01_2_GTGT());
					tongThue = tongThue + IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_2_GTGT());
					
					detailList2.add(detail);
					rowNumber++;
				}
				rowIndex++;
				row = sheet.getRow(rowIndex);				
			}
            // Placeholder row for an empty table 2, tagged "2".
            if(detailList2.isEmpty()){
                detail = new PLuc_01_2_GTGT_Detail_Bean();
                detail.setCtieuGroup("2");// HHDV ko du dieu kien khau tru
                detail.setKyHieuHDon_01_2_GTGT("");
                detail.setSoHDon_01_2_GTGT("");
                detail.setNgayPHanh_01_2_GTGT("");
                detail.setTenNBan_01_2_GTGT("");
                detail.setMstNBan_01_2_GTGT("");
                detail.setMatHang_01_2_GTGT("");
                detail.setDsoMuaChuaThue_01_2_GTGT("0");
                detail.setThueSuat_01_2_GTGT("0");
                detail.setThueGTGT_01_2_GTGT("0");
                detail.setGhiChu_01_2_GTGT("");
                detailList2.add(detail);
                
                tongDthu = 0;
    			tongThue = 0;
            }
			// Table 2 totals, stored for section 2's total row.
			pluc_01_2_GTGT.setTongGTriMVao_G2_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongDthu)));
			pluc_01_2_GTGT.setTongThueMVao_G2_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongThue)));
			row = sheet.getRow(rowIndex);
			// Ket thuc du lieu bang 2
			rowNumber += 2;
			// HHDV dung chung
			tongDthu = 0;
			tongThue = 0;			
			// Skips the marker row and the row after it to reach table 3.
			rowIndex += 2;
			row = sheet.getRow(rowIndex);
			// Du lieu bang 3
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail = new PLuc_01_2_GTGT_Detail_Bean();
				row = sheet.getRow(rowIndex);
				Cell cell2 = row.getCell(2);
	            Cell cell3 = row.getCell(3);
	            Cell cell4 = row.getCell(4);
	            Cell cell5 = row.getCell(5);
	            Cell cell6 = row.getCell(6);
	            Cell cell7 = row.getCell(7);
	            Cell cell8 = row.getCell(8);
	            Cell cell9 = row.getCell(9);
	            Cell cell10 = row.getCell(10);
	            Cell cell11 = row.getCell(11);
	            Cell cell12 = row.getCell(12);
				detail.setCtieuGroup("3");// HHDV dung chung
				
				DataFormat format = wb.createDataFormat();
				
				CellStyle style = wb.createCellStyle();
			    style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			    cell5.setCellStyle(style);
			    
				// A row counts only with columns 2 to 5 all filled.
				if (!"".equals(cell2.toString().trim()) && !"".equals(cell3.toString().trim()) 
				&& !"".equals(cell4.toString().trim()) && !"".equals(cell5.toString().trim())) {		
					
					String cell2Str = cell2.toString().trim();
					if (cell2Str.length() > 20) {
						cell2Str = cell2Str.substring(0, 20);
					}
					detail.setMaHDon_01_2_GTGT(cell2Str);
					detail.setMauHDon_01_2_GTGT(cell2Str);
					
					String cell3Str = cell3.toString().trim();
					if(cell3Str.length() > 20){
						cell3Str = cell3Str.substring(0, 20);
					}
					detail.setKyHieuHDon_01_2_GTGT(cell3Str);
					
					String cell4Str = cell4.toString().trim();						
					int shd = cell4Str.lastIndexOf(".0");//So hoa don doc tu o kieu so						
					if(shd > -1){
						cell4Str = cell4Str.replace(".0","");
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}else{
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}
					if (cell4Str.length() > 20) {
						cell4Str = cell4Str.substring(0, 20);
					}						
					detail.setSoHDon_01_2_GTGT(cell4Str);					

					int rowCount = rowIndex + 1;// dong thuc te quan sat tren excel
					String dateStr = cell5.toString().trim();
					// The date-value route, validated as before.
					if (dateStr.indexOf("-") != -1) {
						if (IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY");
							String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
							String thangStr = dateStr2.substring(dateStr2.indexOf("/") +1, dateStr2.lastIndexOf("/"));
							String namStr = dateStr2.substring(dateStr2.lastIndexOf("/") +1);
							if(ngayStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(ngayStr) || "00".equals(ngayStr)){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}

							if(thangStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(thangStr) || "00".equals(thangStr)){
									JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							if(namStr.length() > 4){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
									JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
							long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
							long namInt = IHTKKUtils.formatStringToNumber(namStr);						
							ngayTTDate = dateFormat.parse(dateStr2);						
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}	
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}									
							detail.setNgayPHanh_01_2_GTGT(dateStr2);
						}
					}else{
						// The text route, split at the first and last slash.
						String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
						String thangStr = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
						String namStr = dateStr.substring(dateStr.lastIndexOf("/") +1);
						
						if(ngayStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(ngayStr) || "00".equals(ngayStr)){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if(thangStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(thangStr) || "00".equals(thangStr)){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}
						if(namStr.length() > 4){
							JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}					
						long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
						long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
						long namInt = IHTKKUtils.formatStringToNumber(namStr);						
						
						if(dateStr.indexOf("/") == -1){
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							ngayTTDate = dateFormat.parse(dateStr);
							
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							detail.setNgayPHanh_01_2_GTGT(dateStr);
						}
					}
					
					String cell6Str = cell6.getStringCellValue().trim();
					if (cell6Str.length() > 100) {
						cell6Str = cell6Str.substring(0, 100);
					}
					detail.setTenNBan_01_2_GTGT(cell6Str);
					
					String cell7Strs = cell7.toString().trim();							
					int mst = cell7Strs.indexOf("E");						
					if(mst > -1){
						cell7Strs = new DecimalFormat("#").format(Double.parseDouble(cell7Strs));
						int ktr = cell7Strs.indexOf(".");
						if(ktr > -1){
							cell7Strs = cell7Strs.replace(".","");
						}
					}						
					if (cell7Strs.length() > 14) {
						cell7Strs = cell7Strs.substring(0, 14);
					}						
					detail.setMstNBan_01_2_GTGT(cell7Strs);

					String cell8Str = cell8.getStringCellValue().trim();
					if (cell8Str.length() > 100) {
						cell8Str = cell8Str.substring(0, 100);
					}
					detail.setMatHang_01_2_GTGT(cell8Str);
					
					// Column 9 is rounded and formatted as in the other tables.
					String cell9Str = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();						
					if(cell9Str.length() > 20){
						cell9Str = cell9Str.substring(0,20);
					}						
					detail.setDsoMuaChuaThue_01_2_GTGT(IHTKKUtils.formatNumberString(cell9Str));
					if("".equals(cell10.toString().trim())){
						detail.setThueSuat_01_2_GTGT("0");
					}else{
						// Only rates of 0, 5 or 10 percent are accepted.
						double cell9Dbl = Double.valueOf(cell10.toString().trim());
						cell9Dbl = Math.floor(cell9Dbl * 100) / 100;
						String cell9Per = nbFormat.format(cell9Dbl);							
						long cell9Long = Long.parseLong(cell9Per.replace("%", ""));
						if(cell9Long != 0 && cell9Long !=5 && cell9Long !=10){
							JOptionPane.showMessageDialog(null,"Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %",MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{							
							detail.setThueSuat_01_2_GTGT(cell9Per.replace("%", ""));
						}
					}						

					String cell11Str = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();						
					if(cell11Str.length() > 20){
						cell11Str = cell11Str.substring(0,20);
					}
					detail.setThueGTGT_01_2_GTGT(IHTKKUtils.formatNumberString(cell11Str));
					
					if (cell12 != null) {
						detail.setGhiChu_01_2_GTGT(cell12.toString().trim());
					}else{
						detail.setGhiChu_01_2_GTGT("");
					}
					
					// Accumulates table 3 sums from zero.
					tongDthu = tongDthu + IHTKKUtils.formatStringToNumber(detail.getDsoMuaChuaThue_01_2_GTGT());
					tongThue = tongThue + IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_2_GTGT());
					
					detailList3.add(detail);
					rowNumber++;
				}
				rowIndex++;
				row = sheet.getRow(rowIndex);				
			}
            // Placeholder row for an empty table 3, tagged "3".
            if(detailList3.isEmpty()){
                detail = new PLuc_01_2_GTGT_Detail_Bean();
                detail.setCtieuGroup("3");// HHDV dung chung
                detail.setKyHieuHDon_01_2_GTGT("");
                detail.setSoHDon_01_2_GTGT("");
                detail.setNgayPHanh_01_2_GTGT("");
                detail.setTenNBan_01_2_GTGT("");
                detail.setMstNBan_01_2_GTGT("");
                detail.setMatHang_01_2_GTGT("");
                detail.setDsoMuaChuaThue_01_2_GTGT("0");
                detail.setThueSuat_01_2_GTGT("0");
                detail.setThueGTGT_01_2_GTGT("0");
                detail.setGhiChu_01_2_GTGT("");
                detailList3.add(detail);
                
                tongDthu = 0;
    			tongThue = 0;
            }
			// Table 3 totals, stored for section 3's total row.
			pluc_01_2_GTGT.setTongGTriMVao_G3_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongDthu)));
			pluc_01_2_GTGT.setTongThueMVao_G3_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongThue)));
			row = sheet.getRow(rowIndex);
			// Ket thuc du lieu bang 3
			rowNumber += 2;
			// Dung cho du an dau tu
			tongDthu = 0;
			tongThue = 0;
			// Skips the marker and separator rows to reach table 4.
			rowIndex += 2;
			row = sheet.getRow(rowIndex);
			// Du lieu bang 4: khong duoc ke khai, gap dong co du lieu thi dung lai
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail = new PLuc_01_2_GTGT_Detail_Bean();
				row = sheet.getRow(rowIndex);
				Cell cell2 = row.getCell(2);
	            Cell cell3 = row.getCell(3);
	            Cell cell4 = row.getCell(4);
	            Cell cell5 = row.getCell(5);
	            Cell cell6 = row.getCell(6);
	            Cell cell7 = row.getCell(7);
	            Cell cell8 = row.getCell(8);
	            Cell cell9 = row.getCell(9);
	            Cell cell10 = row.getCell(10);
	            Cell cell11 = row.getCell(11);
	            Cell cell12 = row.getCell(12);
				detail.setCtieuGroup("4");// HHDV dung cho du an dau tu
				
				DataFormat format = wb.createDataFormat();
				
				CellStyle style = wb.createCellStyle();
			    style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			    cell4.setCellStyle(style);
			    
				
				// Unlike the other tables, a filled row here is an error. A dialog about table 4
				// is shown and null is returned.
				if (!"".equals(cell2.toString().trim()) && !"".equals(cell3.toString().trim()) 
				&& !"".equals(cell4.toString().trim()) && !"".equals(cell5.toString().trim())) {
					JOptionPane.showMessageDialog(null, "Giá trị của bảng 4. Hàng hóa, dịch vụ dùng chung cho dự án đầu tư đủ điều kiện được khấu trừ thuế không phải kê khai", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				// Blank rows are stepped over until the marker, and nothing is added to
				// detailList4.
				rowIndex++;
				row = sheet.getRow(rowIndex);				
			}
            // detailList4 is still empty whenever this point is reached, because the loop above
            // adds nothing. Section 4 therefore always gets the placeholder row and zero totals.
            if(detailList4.isEmpty()){
                detail = new PLuc_01_2_GTGT_Detail_Bean();
                detail.setCtieuGroup("4");// HHDV dung cho du an dau tu
                detail.setKyHieuHDon_01_2_GTGT("");
                detail.setSoHDon_01_2_GTGT("");
                detail.setNgayPHanh_01_2_GTGT("");
                detail.setTenNBan_01_2_GTGT("");
                detail.setMstNBan_01_2_GTGT("");
                detail.setMatHang_01_2_GTGT("");
                detail.setDsoMuaChuaThue_01_2_GTGT("0");
                detail.setThueSuat_01_2_GTGT("0");
                detail.setThueGTGT_01_2_GTGT("0");
                detail.setGhiChu_01_2_GTGT("");
                detailList4.add(detail);
                
                tongDthu = 0;
    			tongThue = 0;
            }
			// Both table 4 totals are the formatted form of 0.
			pluc_01_2_GTGT.setTongGTriMVao_G4_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongDthu)));
			pluc_01_2_GTGT.setTongThueMVao_G4_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongThue))); 
			row = sheet.getRow(rowIndex);
			// Ket thuc du lieu bang 4
			rowNumber += 2;
			// Dung cho SXKD khong de tong hop tren to khai
			tongDthu = 0;
			tongThue = 0;
			// Skips to the first data row of table 5.
			rowIndex += 2;
			row = sheet.getRow(rowIndex);
			// Du lieu bang 5
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				detail = new PLuc_01_2_GTGT_Detail_Bean();
				row = sheet.getRow(rowIndex);
				Cell cell2 = row.getCell(2);
	            Cell cell3 = row.getCell(3);
	            Cell cell4 = row.getCell(4);
	            Cell cell5 = row.getCell(5);
	            Cell cell6 = row.getCell(6);
	            Cell cell7 = row.getCell(7);
	            Cell cell8 = row.getCell(8);
	            Cell cell9 = row.getCell(9);
	            Cell cell10 = row.getCell(10);
	            Cell cell11 = row.getCell(11);
	            Cell cell12 = row.getCell(12);
				detail.setCtieuGroup("5");// HHDV khong phai tong hop tren to khai 
				
				DataFormat format = wb.createDataFormat();
				
				CellStyle style = wb.createCellStyle();
			    style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			    cell5.setCellStyle(style);
			    
				// A row counts only with columns 2 to 5 all non-blank.
				if (!"".equals(cell2.toString().trim()) && !"".equals(cell3.toString().trim()) 
				&& !"".equals(cell4.toString().trim()) && !"".equals(cell5.toString().trim())) {
					
					String cell2Str = cell2.toString().trim();
					if (cell2Str.length() > 20) {
						cell2Str = cell2Str.substring(0, 20);
					}
					detail.setMaHDon_01_2_GTGT(cell2Str);
					detail.setMauHDon_01_2_GTGT(cell2Str);
					
					String cell3Str = cell3.toString().trim();
					if(cell3Str.length() > 20){
						cell3Str = cell3Str.substring(0, 20);
					}
					detail.setKyHieuHDon_01_2_GTGT(cell3Str);
					
					String cell4Str = cell4.toString().trim();						
					// Invoice number normalization shared with the other tables.
					int shd = cell4Str.lastIndexOf(".0");//So hoa don doc tu o kieu so						
					if(shd > -1){
						cell4Str = cell4Str.replace(".0","");
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}else{
						int ktr = cell4Str.indexOf(".");
						if(ktr > -1){
							cell4Str = cell4Str.replace(".","");
							cell4Str = cell4Str.substring(0, cell4Str.indexOf("E"));
						}
					}
					if (cell4Str.length() > 20) {
						cell4Str = cell4Str.substring(0, 20);
					}						
					detail.setSoHDon_01_2_GTGT(cell4Str);					

					// Excel row number for this table's messages.
					int rowCount = rowIndex + 1;// dong thuc te quan sat tren excel
					String dateStr = cell5.toString().trim();
					// Date-value route, with the dash coming from POI's date text.
					if (dateStr.indexOf("-") != -1) {
						if (IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY");
							String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
							String thangStr = dateStr2.substring(dateStr2.indexOf("/") +1, dateStr2.lastIndexOf("/"));
							String namStr = dateStr2.substring(dateStr2.lastIndexOf("/") +1);
							if(ngayStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(ngayStr) || "00".equals(ngayStr)){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}

							if(thangStr.length() > 2){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(thangStr) || "00".equals(thangStr)){
									JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							if(namStr.length() > 4){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}else{
								if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
									JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}					
							long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
							long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
							long namInt = IHTKKUtils.formatStringToNumber(namStr);						
							// Lenient parse, guarded by the explicit checks that follow.
							ngayTTDate = dateFormat.parse(dateStr2);						
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								// February limit by the leap-year rule.
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}	
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							detail.setNgayPHanh_01_2_GTGT(dateStr2);
						}
					}else{
						// Text route, with parts split at the first and last slash.
						String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
						String thangStr = dateStr.substring(dateStr.indexOf("/") +1, dateStr.lastIndexOf("/"));
						String namStr = dateStr.substring(dateStr.lastIndexOf("/") +1);
						
						if(ngayStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(ngayStr) || "00".equals(ngayStr)){
								JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}

						if(thangStr.length() > 2){
							JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(thangStr) || "00".equals(thangStr)){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}
						if(namStr.length() > 4){
							JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							if("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)){
								JOptionPane.showMessageDialog(null, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
						}					
						long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
						long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
						long namInt = IHTKKUtils.formatStringToNumber(namStr);						
						
						if(dateStr.indexOf("/") == -1){
							JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
									MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{
							ngayTTDate = dateFormat.parse(dateStr);
							
							if(thangInt > 12){
								JOptionPane.showMessageDialog(null, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							if(thangInt == 1 || thangInt == 3 || thangInt == 5
									|| thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12){
								if(ngayInt > 31){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							}else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
								if(ngayInt > 30){
									JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
									return null;
								}									
							}else{
								if( ((namInt%4 == 0) && (namInt%100 != 0)) || (namInt%400 == 0) ){
									if(ngayInt > 29){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}
								}else{
									if(ngayInt > 28){
										JOptionPane.showMessageDialog(null, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
												JOptionPane.INFORMATION_MESSAGE);
										return null;
									}									
								}
							}
							if(ngayTTDate.getTime() > dateNow.getTime()){
								JOptionPane.showMessageDialog(null, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
								return null;
							}								
							detail.setNgayPHanh_01_2_GTGT(dateStr);
						}
					}
					
					// The seller name must be a text cell, cut to 100 characters.
					String cell6Str = cell6.getStringCellValue().trim();
					if (cell6Str.length() > 100) {
						cell6Str = cell6Str.substring(0, 100);
					}
					detail.setTenNBan_01_2_GTGT(cell6Str);
					
					String cell7Strs = cell7.toString().trim();							
					int mst = cell7Strs.indexOf("E");						
					if(mst > -1){
						cell7Strs = new DecimalFormat("#").format(Double.parseDouble(cell7Strs));
						int ktr = cell7Strs.indexOf(".");
						if(ktr > -1){
							cell7Strs = cell7Strs.replace(".","");
						}
					}						
					if (cell7Strs.length() > 14) {
						cell7Strs = cell7Strs.substring(0, 14);
					}						
					detail.setMstNBan_01_2_GTGT(cell7Strs);

					String cell8Str = cell8.getStringCellValue().trim();
					if (cell8Str.length() > 100) {
						cell8Str = cell8Str.substring(0, 100);
					}
					detail.setMatHang_01_2_GTGT(cell8Str);
					
					// Column 9 is rounded to a whole number and cut to 20 digits.
					String cell9Str = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();						
					if(cell9Str.length() > 20){
						cell9Str = cell9Str.substring(0,20);
					}						
					detail.setDsoMuaChuaThue_01_2_GTGT(IHTKKUtils.formatNumberString(cell9Str));
					if("".equals(cell10.toString().trim())){
						detail.setThueSuat_01_2_GTGT("0");
					}else{
						// The rate fraction must resolve to 0, 5 or 10 percent.
						double cell9Dbl = Double.valueOf(cell10.toString().trim());
						cell9Dbl = Math.floor(cell9Dbl * 100) / 100;
						String cell9Per = nbFormat.format(cell9Dbl);							
						long cell9Long = Long.parseLong(cell9Per.replace("%", ""));
						if(cell9Long != 0 && cell9Long !=5 && cell9Long !=10){
							JOptionPane.showMessageDialog(null,"Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %",MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}else{							
							detail.setThueSuat_01_2_GTGT(cell9Per.replace("%", ""));
						}
					}						

					String cell11Str = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();						
					if(cell11Str.length() > 20){
						cell11Str = cell11Str.substring(0,20);
					}
					detail.setThueGTGT_01_2_GTGT(IHTKKUtils.formatNumberString(cell11Str));
					
					if (cell12 != null) {
						detail.setGhiChu_01_2_GTGT(cell12.toString().trim());
					}else{
						detail.setGhiChu_01_2_GTGT("");
					}
					
					// Table 5 sums, counted from zero.
					tongDthu = tongDthu + IHTKKUtils.formatStringToNumber(detail.getDsoMuaChuaThue_01_2_GTGT());
					tongThue = tongThue + IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_2_GTGT());
					
					detailList5.add(detail);
					rowNumber++;
				}
				rowIndex++;
				row = sheet.getRow(rowIndex);				
			}
			// Ket thuc du lieu bang 5
            if(detailList5.isEmpty()){
                // Placeholder row for an empty table 5, tagged "5".
                detail = new PLuc_01_2_GTGT_Detail_Bean();
                detail.setCtieuGroup("5");// HHDV khong phai tong hop tren to khai 
                detail.setKyHieuHDon_01_2_GTGT("");
                detail.setSoHDon_01_2_GTGT("");
                detail.setNgayPHanh_01_2_GTGT("");
                detail.setTenNBan_01_2_GTGT("");
                detail.setMstNBan_01_2_GTGT("");
                detail.setMatHang_01_2_GTGT("");
                detail.setDsoMuaChuaThue_01_2_GTGT("0");
                detail.setThueSuat_01_2_GTGT("0");
                detail.setThueGTGT_01_2_GTGT("0");
                detail.setGhiChu_01_2_GTGT("");
                detailList5.add(detail);
                
                tongDthu = 0;
    			tongThue = 0;
            }
			// Table 5 totals, stored for section 5's total row.
			pluc_01_2_GTGT.setTongGTriMVao_G5_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongDthu)));
			pluc_01_2_GTGT.setTongThueMVao_G5_01_2_GTGT(IHTKKUtils.formatNumberString(Long.toString(tongThue))); 
			row = sheet.getRow(rowIndex);
			// Subtracts 5, leaving accepted rows plus 4: the start value 1 plus 2 after each of
			// four tables is 9, and 9 minus 5 is 4.
			rowNumber -= 5;

			// Strict comparison. With maxRowNumber 20, up to 16 accepted rows pass, since 16 + 4 =
			// 20, and 17 are rejected. The check runs after all parsing, so a file with too many
			// rows is refused only after it has been fully validated.
			if (rowNumber > maxRowNumber) {
				JOptionPane.showMessageDialog(null, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// Concatenated in table order, so each section loop below meets its rows in sheet
			// order.
			pluc_Detail_List.addAll(detailList1);
			pluc_Detail_List.addAll(detailList2);
			pluc_Detail_List.addAll(detailList3);
			pluc_Detail_List.addAll(detailList4);
			pluc_Detail_List.addAll(detailList5);
			// The summary bean is handed the group lists one after another through the same
			// setter.
			pluc_01_2_GTGT.setDetailList1(detailList1);
			pluc_01_2_GTGT.setDetailList1(detailList2);
			pluc_01_2_GTGT.setDetailList1(detailList3);
			pluc_01_2_GTGT.setDetailList1(detailList4);
			pluc_01_2_GTGT.setDetailList1(detailList5);
			// Viewed as a Collection so the section loops can iterate it.
			Collection detailList = pluc_Detail_List;
			
			// Builds the table header. The first header row groups four invoice columns under one
			// heading, the second names them, and the third numbers the columns (1) to (12).
			// Section 1's heading row then opens the first tbody.
			plucHTMLContent = "<table id=\"tb_pluc_01_2_GTGT\" cellpadding=\"0\" cellspacing=\"0\">\n" +
					"   <thead>\n" +
					"    <tr class=\"header\">\n" +
					"     <th rowspan=\"2\">STT</th>\n" +
					"     <th colspan=\"4\">Hóa đơn, chứng từ, biên lai nộp thuế</th>\n" +
					"     <th rowspan=\"2\">Tên người bán</th>\n" +
					"     <th rowspan=\"2\">Mã số thuế người bán</th>\n" +
					"     <th rowspan=\"2\">Mặt hàng</th>\n" +
					"     <th rowspan=\"2\">Giá trị HHDV mua vào chưa có thuế</th>\n" +
					"     <th rowspan=\"2\" width=\"52px\" style=\"text-align: center;\">Thuế suất (%)</th>\n" +
					"     <th rowspan=\"2\">Thuế GTGT</th>\n" +
					"     <th rowspan=\"2\">Ghi chú hoặc thời hạn thanh toán trả chậm</th>\n" +
					"    </tr>\n" +
					"    <tr class=\"header\">\n" +					
					"     <th nowrap=\"nowrap\">Ký hiệu mẫu hóa đơn</th>   \n" +
					"     <th>Ký hiệu</th> \n" +
					"     <th>Số</th> \n" +
					"     <th>Ngày, tháng, năm phát hành</th> \n" +
					"    </tr>\n" +
					"    <tr class=\"header\">\n" +
					"    <td>(1)</td>\n" +
					"    <td>(2)</td>\n" +
					"    <td>(3)</td>\n" +
					"    <td>(4)</td>\n" +
					"    <td>(5)</td>\n" +
					"    <td>(6)</td>\n" +
					"    <td>(7)</td>\n" +
					"    <td>(8)</td>\n" +
					"    <td width=\"52px\">(9)</td>\n" +
					"    <td>(10)</td>\n" +
					"    <td>(11)</td>\n" +
					"    <td>(12)</td>\n" +
					"    </tr>\n" +
					"   </thead>\n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><i>1. Hàng hoá, dịch vụ dùng riêng cho SXKD chịu thuế GTGT đủ điều kiện khấu trừ thuế: </i></td>\n" +
					"    </tr>\n";
			
			// stt restarts at 1 in each section and numbers only that section's rows.
			int stt = 0;
			// The whole combined list is walked for every section, keeping only beans whose tag
			// matches.
			Iterator ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
				if (detail.getCtieuGroup().equals("1")) {
					stt++;
					// One table row per bean. Text fields pass through escapeHtml because they
					// come from the sheet, while amounts come from the shared formatter and are
					// inserted as they are. The hidden ctieuGroup input carries the section number
					// with the row. The select marks the option whose value equals the stored
					// rate, so "5" selects option 5. Inputs share names across rows, so a
					// submitted form carries one value per row under each name.
					plucHTMLContent += "    <tr>        \n" +					
					"     <td class=\"align-c\">" + stt + "</td>    \n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"maHDon_01_2_GTGT\" name=\"maHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getMaHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getKyHieuHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getSoHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\"" + escapeHtml(detail.getNgayPHanh_01_2_GTGT()) + "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getTenNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getMstNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\"" + escapeHtml(detail.getMatHang_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\"" + detail.getDsoMuaChuaThue_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);caculateThueGTGT();\"></td>\n" +
					"     <td class=\"align-r\" width=\"52px\">" +
					"       <select name=\"thueSuat_01_2_GTGT\" onchange=\"checkThueSuat(this);\" style=\"width: 50px\" id=\"thueSuat_01_2_GTGT\">" +
					 "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("0")?"selected":"") + ">0</option>" +
					 "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("5")?"selected":"") + ">5</option>" +
					 "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("10")?"selected":"") + ">10</option>" +
					 "       </select>" +
					"     </td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\"" + detail.getThueGTGT_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT_pluc2();\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\"" + escapeHtml(detail.getGhiChu_01_2_GTGT()) + "\"><input type=\"hidden\" name=\"ctieuGroup\" value=\"1\"></td>\n" +
					"    </tr>\n";
				}
			}
			// Total row for section 1, showing the stored table 1 sums in read-only inputs. It
			// then closes the tbody and opens section 2 with its heading.
			plucHTMLContent +=	"    <tr>\n" +
					"     <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_G1_01_2_GTGT\" name=\"tongGTriMVao_G1_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_G1_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_G1_01_2_GTGT\" name=\"tongThueMVao_G1_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_G1_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"   </tbody>\n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><i>2. Hàng hoá, dịch vụ không đủ điều kiện khấu trừ:</i></td>\n" +
					"    </tr>\n";
			
			// Section 2 rows, tagged "2" and numbered from 1 again.
			stt = 0;
			ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
				if (detail.getCtieuGroup().equals("2")) {
					stt++;
					// Same cell layout as section 1, with the hidden group value "2".
					plucHTMLContent += "    <tr>        \n" +					
					"     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"maHDon_01_2_GTGT\" name=\"maHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getMaHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getKyHieuHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getSoHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\"" + escapeHtml(detail.getNgayPHanh_01_2_GTGT()) + "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getTenNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getMstNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\"" + escapeHtml(detail.getMatHang_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\"" + detail.getDsoMuaChuaThue_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);caculateThueGTGT();\"></td>\n" +
					"     <td class=\"align-r\" width=\"52px\">" +
					"       <select name=\"thueSuat_01_2_GTGT\" onchange=\"checkThueSuat(this);\" style=\"width: 50px\" id=\"thueSuat_01_2_GTGT\">" +
					 "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("0")?"selected":"") + ">0</option>" +
					 "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("5")?"selected":"") + ">5</option>" +
					 "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("10")?"selected":"") + ">10</option>" +
					 "       </select>" +
					"     </td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\"" + detail.getThueGTGT_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT_pluc2();\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\"" + escapeHtml(detail.getGhiChu_01_2_GTGT()) + "\"><input type=\"hidden\" name=\"ctieuGroup\" value=\"2\"></td>\n" +
					"    </tr>\n";
                }
			}
			// Section 2 total row, followed by the heading of section 3.
			plucHTMLContent +=	"    <tr>\n" +
					"     <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_G2_01_2_GTGT\" name=\"tongGTriMVao_G2_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_G2_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_G2_01_2_GTGT\" name=\"tongThueMVao_G2_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_G2_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"   </tbody>\n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><i>3. Hàng hoá, dịch vụ dùng chung cho SXKD chịu thuế và không chịu thuế đủ điều kiện khấu trừ thuế:</i></td>\n" +
					"    </tr>\n";
			
			// Section 3 rows, tagged "3".
			stt = 0;
			ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
				if (detail.getCtieuGroup().equals("3")) {
					stt++;
					plucHTMLContent += "    <tr>        \n" +					
					"     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"maHDon_01_2_GTGT\" name=\"maHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getMaHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getKyHieuHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getSoHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\"" + escapeHtml(detail.getNgayPHanh_01_2_GTGT()) + "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getTenNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getMstNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\"" + escapeHtml(detail.getMatHang_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\"" + detail.getDsoMuaChuaThue_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);caculateThueGTGT();\"></td>\n" +
					"     <td class=\"align-r\" width=\"52px\">" +
					"       <select name=\"thueSuat_01_2_GTGT\" onchange=\"checkThueSuat(this);\" style=\"width: 50px\" id=\"thueSuat_01_2_GTGT\">" +
					 "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("0")?"selected":"") + ">0</option>" +
					 "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("5")?"selected":"") + ">5</option>" +
					 "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("10")?"selected":"") + ">10</option>" +
					 "       </select>" +
					"     </td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\"" + detail.getThueGTGT_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT_pluc2();\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\"" + escapeHtml(detail.getGhiChu_01_2_GTGT()) + "\"><input type=\"hidden\" name=\"ctieuGroup\" value=\"3\"></td>\n" +
					"    </tr>\n";
                }
			}
			// Section 3 total row, followed by the heading of section 4.
			plucHTMLContent +=	"    <tr>\n" +
					"     <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_G3_01_2_GTGT\" name=\"tongGTriMVao_G3_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_G3_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_G3_01_2_GTGT\" name=\"tongThueMVao_G3_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_G3_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"   </tbody>   \n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><i>4. Hàng hóa, dịch vụ dùng cho dự án đầu tư đủ điều kiện được khấu trừ thuế:</i></td>\n" +
					"    </tr>\n";
			
			// Section 4 holds only the placeholder bean from detailList4, because a filled table 4
			// row stops the import.
			stt = 0;
			ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
				if (detail.getCtieuGroup().equals("4")) {
					stt++;
					// Most section 4 fields are read-only. The rate select is disabled, and
					// disabled controls are not submitted with a form, so a hidden
					// thueSuat_01_2_GTGT input with value "0" supplies this row's rate.
					plucHTMLContent += "    <tr>        \n" +					
					"     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"maHDon_01_2_GTGT\" name=\"maHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getMaHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" readonly=\"true\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getKyHieuHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" readonly=\"true\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getSoHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" readonly=\"true\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\"" + escapeHtml(detail.getNgayPHanh_01_2_GTGT()) + "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" readonly=\"true\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getTenNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" readonly=\"true\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getMstNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" readonly=\"true\" name=\"matHang_01_2_GTGT\" value=\"" + escapeHtml(detail.getMatHang_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" readonly=\"true\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\"" + detail.getDsoMuaChuaThue_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);caculateThueGTGT();\"></td>\n" +
					"     <td class=\"align-r\" width=\"52px\">" +
					"       <select disabled=\"true\" onchange=\"checkThueSuat(this);\" style=\"width: 50px\">" +
					 "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("0")?"selected":"") + ">0</option>" +
					 "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("5")?"selected":"") + ">5</option>" +
					 "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("10")?"selected":"") + ">10</option>" +
					 "       </select><input type=\"hidden\" name=\"thueSuat_01_2_GTGT\" value=\"0\"/>" +
					"     </td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\"" + detail.getThueGTGT_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT_pluc2();\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\"" + escapeHtml(detail.getGhiChu_01_2_GTGT()) + "\"><input type=\"hidden\" name=\"ctieuGroup\" value=\"4\"></td>\n" +
					"    </tr>\n";
                }
			}
			// Section 4 total row, showing the zero totals, followed by the heading of section 5.
			plucHTMLContent +=	"    <tr>\n" +
					"     <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_G4_01_2_GTGT\" name=\"tongGTriMVao_G4_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_G4_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_G4_01_2_GTGT\" name=\"tongThueMVao_G4_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_G4_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"   </tbody>\n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><i>5. Hàng hóa, dịch vụ không phải tổng hợp trên tờ khai 01/GTGT:</i></td>\n" +
					"    </tr>\n";
			// Section 5 rows, tagged "5".
			stt = 0;
			ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
				if (detail.getCtieuGroup().equals("5")) {
					stt++;
					plucHTMLContent += "    <tr>        \n" +					
					"     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"maHDon_01_2_GTGT\" name=\"maHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getMaHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getKyHieuHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\"" + escapeHtml(detail.getSoHDon_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\"" + escapeHtml(detail.getNgayPHanh_01_2_GTGT()) + "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getTenNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\"" + escapeHtml(detail.getMstNBan_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\"" + escapeHtml(detail.getMatHang_01_2_GTGT()) + "\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\"" + detail.getDsoMuaChuaThue_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);caculateThueGTGT();\"></td>\n" +
					"     <td class=\"align-r\" width=\"52px\">" +
					"       <select name=\"thueSuat_01_2_GTGT\" onchange=\"checkThueSuat(this);\" style=\"width: 50px\" id=\"thueSuat_01_2_GTGT\">" +
					 "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("0")?"selected":"") + ">0</option>" +
					 "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("5")?"selected":"") + ">5</option>" +
					 "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT().equalsIgnoreCase("10")?"selected":"") + ">10</option>" +
					 "       </select>" +
					"     </td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\"" + detail.getThueGTGT_01_2_GTGT() + "\" onkeypress=\"return allowPressNeg(this)\" onkeyup=\"return formatSoAm(this)\" onblur=\"validNumber(this);checkThueGTGT_pluc2();\"></td>\n" +
					"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\"" + escapeHtml(detail.getGhiChu_01_2_GTGT()) + "\"><input type=\"hidden\" name=\"ctieuGroup\" value=\"5\"></td>\n" +
					"     \n" +
					"    </tr>\n";
                }
			}
			// Closes section 5 with its total row. It then adds a footer with the overall value
			// and tax totals read from the summary bean's getters, and closes the table.
			plucHTMLContent +=	"    <tr>\n" +
					"     <td colspan=\"2\" class=\"align-c\"><b>Tổng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_G5_01_2_GTGT\" name=\"tongGTriMVao_G5_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_G5_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_G5_01_2_GTGT\" name=\"tongThueMVao_G5_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_G5_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"   </tbody>\n" +					
					
					"   <tfoot>\n" +
					"   <tr>\n" +
					"        <td class=\"align-l\" colspan=\"4\"><b>Tổng giá trị hàng hoá, dịch vụ mua vào(*):</b></td>\n" +
					"        <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao_01_2_GTGT\" name=\"tongGTriMVao_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongGTriMVao_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
					"    </tr>\n" +
					"    <tr>\n" +
					"        <td class=\"align-l\" colspan=\"4\"><b>Tổng số thuế GTGT của hàng hoá, dịch vụ mua vào(**):</b></td>\n" +
					"        <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao_01_2_GTGT\" name=\"tongThueMVao_01_2_GTGT\" value=\"" + pluc_01_2_GTGT.getTongThueMVao_01_2_GTGT() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
					"   </tr>" +
					"   <tr class=\"trbutton\">\n" +
					"         <td colspan=\"11\"></td>\n" +
					"    </tr>" +
					"   </tfoot>\n" +
					"   </table>";
		}		
		// Null after a cancelled chooser, otherwise the complete table markup.
		return plucHTMLContent;
	}

	public int getMaxRowNumber() {
		return this.maxRowNumber;
	}

	/**
	 * Changing the limit does not refresh rowNumberMsg. Call init() afterwards to get a matching
	 * message.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return this.rowNumberMsg;
	}

	/**
	 * Replaces the limit message as given. A later init() overwrites it again.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

}
