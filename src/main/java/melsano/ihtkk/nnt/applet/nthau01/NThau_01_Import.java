/*
 * Reads a table of rows from the first sheet of an Excel workbook that the user picks, checks each
 * data row, works out per-row GTGT (VAT) and TNDN tax amounts, and returns the table as an HTML
 * fragment of editable inputs. run is the entry point. It calls importNThau01_FromExcel, which
 * opens the file chooser and walks the sheet from the eighth row down to a totals label row. For
 * each accepted row it fills one TKhaiNThau_01_NTNN_Form, keeps column totals in a
 * TKhaiNThau_01_NTNN_Bean, and then renders both. A failed check shows a message dialog and yields
 * null; structural errors throw, and run turns them into a generic dialog.
 */
package melsano.ihtkk.nnt.applet.nthau01;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TKhaiNThau_01_NTNN_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TKhaiNThau_01_NTNN_Form;

/**
 * Keeps no sheet state between calls: each import opens a new chooser and builds everything in
 * locals, so only maxRowNumber and rowNumberMsg carry over from one call to the next.
 */
public class NThau_01_Import {

    /**
     * Title used by every message dialog this importer raises, both for check failures and for the
     * generic error shown by run.
     */
    private static final String MESSAGE_DIALOG_TITLE        = "iHTKK";
    /**
     * Largest number of accepted data rows; a sheet with more is refused after the whole sheet has
     * been read and checked, and rowNumberMsg is shown.
     */
    private int                 maxRowNumber;
    /**
     * Text shown when the row limit is exceeded; it is set once by a constructor or setter and is
     * never rebuilt from maxRowNumber.
     */
    private String              rowNumberMsg;

    /**
     * Builds the default over-limit message with the limit placed inside it, so a limit of 50
     * gives the fixed prefix, then 50, then the closing word.
     */
    public NThau_01_Import(int maxRowNumber){
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = new StringBuilder("Số lượng dòng kê khai vượt quá ")
            .append(maxRowNumber).append(" dòng.").toString();
    }

    /**
     * Lets the caller supply its own over-limit message; it is used exactly as given, with no
     * limit number inserted.
     */
    public NThau_01_Import(int maxRowNumber, String rowNumberMsg){
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = rowNumberMsg;
    }

    /**
     * Returns the generated HTML, or null when the user cancels, when a row fails a check (its
     * dialog has already been shown), or when reading throws. Callers therefore see only null for
     * every failure and cannot tell the cases apart.
     */
    public String run(){
        String plucHTMLContent = null;
        try{
            plucHTMLContent = importNThau01_FromExcel();
        }catch (Exception ex){
            // Logs the exception, then shows one generic format message whatever step failed; no
            // partial HTML is returned.
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null,
                    "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu",
                    MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
        }
        return plucHTMLContent;
    }

    // Escapes text placed inside HTML attribute values
    private static String escapeHtml(String value) {
        // Null is passed through unchanged rather than turned into an empty string.
        if (value == null) {
            return null;
        }
        // Ampersands must be replaced first, otherwise the entities made by the later replacements
        // would be escaped again and "<" would end up as "&amp;lt;". Example: a"b<c becomes
        // a&quot;b&lt;c. Single quotes are left alone, which suits the double-quoted attributes
        // used below.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

	/**
	 * Returns null without any dialog when the chooser is cancelled. Checking stops at the first
	 * bad row and returns null after that row's dialog, so partial results are never returned.
	 * Exceptions from an unreadable file, missing or non-numeric cells, date text that cannot be
	 * split or parsed, or a sheet without the totals row all propagate to run.
	 */
	private String importNThau01_FromExcel() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] { "XLS" });
		fileChooser.setFileFilter(filter1);
		// The open dialog is modal with no parent, so this call blocks until the user approves or
		// cancels.
		int i = fileChooser.showOpenDialog(null);
		if (i == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			String plucHTMLContent = "";
			// The stream is handed to POI's WorkbookFactory, which picks the workbook format from
			// the file content.
			InputStream wbIn = new FileInputStream(fileName);

			// Open a Workbook on that file input stream
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read; any other sheets are ignored.
			Sheet sheet = wb.getSheetAt(0);

			TKhaiNThau_01_NTNN_Bean tkhaiBean = new TKhaiNThau_01_NTNN_Bean();
			// Untyped list of TKhaiNThau_01_NTNN_Form rows in sheet order; it becomes the bean's
			// detail list and drives the HTML body rows.
			ArrayList tkhai_Detail_List = new ArrayList();
			// Starts at 1 and grows by one for each accepted row, so after the loop it is one more
			// than the count and is decremented before the limit check. Example: 3 accepted rows
			// leave 4, which is checked as 3.
			int rowNumber = 1;
			// Zero-based, so reading starts at the eighth sheet row; the rows above it are not
			// read.
			int rowIndex = 7;
			Row row = sheet.getRow(rowIndex);
			// Percent formatter in the default locale, used to turn a fraction such as 0.1 into
			// "10%" for the GTGT tax rate.
			NumberFormat nbFormat = NumberFormat.getPercentInstance();
			// cal and sdf give today's date in dd/MM/yyyy for rows whose payment date is blank;
			// cal is created once, so all such rows get the same date.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

			// Per-row working values, overwritten on each pass; only the tong* totals below
			// accumulate across rows.
			double thueGTGTPNop = 0;//Thue GTGT phai nop
			double thueTNDNPNop = 0;
			long thuePNopNSNN = 0;

			// Column totals, increased only for accepted rows and written into the footer inputs.
			long tongDThuThueGTGT = 0;
			long tongThueGTGTPNop = 0;
			long tongDThuThueTNDN = 0;
			long tongThueGiamTheoHDinh = 0;
			long tongThueTNDNPNop = 0;
			long tongThuePNopNSNN = 0;
			
			// The loop ends at the first row whose column-1 text, trimmed and lowercased, equals
			// the totals label; null rows and rows with no column-1 cell keep it running. The
			// update clause and the first line of the body both fetch the row at rowIndex, so each
			// pass works on the row the condition just tested.
			for (; row == null || row.getCell(1) == null || !"tổng cộng".equals(row.getCell(1).toString().trim().toLowerCase()); row = sheet.getRow(rowIndex)) {
				TKhaiNThau_01_NTNN_Form detailBean = new TKhaiNThau_01_NTNN_Form();
				row = sheet.getRow(rowIndex);
				// Missing rows inside the sheet are skipped. Past getLastRowNum the row stays
				// null, the next dereference throws, and the exception reaches run, so the sheet
				// must contain the totals row.
				if (row == null && rowIndex <= sheet.getLastRowNum()) {
					++rowIndex;
					continue;
				}
				
//              NOI DUNG CONG VIEC
				Cell cell1 = row.getCell(1);
				
				Cell cell2 = row.getCell(2); //MA SO THUE
				
//              HOP DONG SO NGAY THANG NAM
				Cell cell3 = row.getCell(3); //HOP DONG SO
				Cell cell4 = row.getCell(4); //SO TIEN THANH TOAN KY NAY
				Cell cell5 = row.getCell(5); //NGAY THANH TOAN
				// A new DataFormat and date CellStyle are made for every row and applied to the
				// column-5 cell in memory only; the file is never written back. The styled cell is
				// read as text further down, where text containing "-" is taken as a date cell and
				// read with getDateCellValue.
				DataFormat format = wb.createDataFormat();
				CellStyle dateStyle = wb.createCellStyle();
				dateStyle.setDataFormat(format.getFormat("dd/MM/yyyy"));
				if (cell5 != null) {
					cell5.setCellStyle(dateStyle);
				}
//              Thue GTGT
				Cell cell6 = row.getCell(6); //DOANH THU TINH THUE
				Cell cell7 = row.getCell(7); //TY LE GIA TRI GIA TANG
				Cell cell8 = row.getCell(8); //THUE SUAT
//              Thue TNDN
				Cell cell10 = row.getCell(10); //DOANH THU TINH THUE
				Cell cell11 = row.getCell(11); //TY LE THUE TNDN
				Cell cell12 = row.getCell(12); //THUE TNDN DUOC MIEN GIAM

				// Rows with a blank column 1 or a blank column 3 are skipped silently: they are
				// not checked, not counted and not added to the totals.
				if (cell1 == null || cell3 == null || "".equals(cell1.toString().trim()) || "".equals(cell3.toString().trim())) {
					++rowIndex;
					continue;
				}
				
				String cell1Str = cell1.toString().trim();
				// Text fields are cut to fixed widths: 100 characters here and for column 3, and
				// 14 for the tax code.
				if(cell1Str.length() > 100){
					cell1Str = cell1Str.substring(0, 100);
				}
				detailBean.setNdungCViec(cell1Str);

				// A tax code typed as a number is read with all its digits ("1234567890"), as the
				// cell shows it; a text with an "E" is cut there and its dots removed.
				String cell2Str = new DataFormatter().formatCellValue(cell2).trim();
				int mst = cell2Str.indexOf("E");
				if ( mst > -1){
					cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
					int ktr = cell2Str.indexOf(".");
					if (ktr > -1){
						cell2Str = cell2Str.replace(".", "");
					}
				}
				// 14 characters is also the maxlength of the mst input in the rendered row.
				if(cell2Str.length() > 14){
					cell2Str = cell2Str.substring(0, 14);
				}
				detailBean.setMst(cell2Str);//MA SO THUE
				
				String cell3Str = cell3.toString().trim();
				if(cell3Str.length() > 100){
					cell3Str = cell3Str.substring(0, 100);
				}
				detailBean.setSoHDong(cell3Str); //HOP DONG SO

				// Column 4 must be a numeric cell: a text cell makes getNumericCellValue throw,
				// and run reports a format error. DecimalFormat("#") rounds to a whole number
				// without grouping, so 1234567.6 becomes "1234568".
				if(IHTKKUtils.formatStringToNumber(new DecimalFormat("#").format(cell4.getNumericCellValue()).trim()) < 0){
					JOptionPane.showMessageDialog(null,
							"Số tiền thanh toán nhập vào file excel không được nhỏ hơn 0",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				// The same text is built again for storage and cut to its first 15 characters
				// before IHTKKUtils.formatNumberString formats it.
				String cell4Str = new DecimalFormat("#").format(cell4.getNumericCellValue()).trim();
				if(cell4Str.length() > 15){
					cell4Str = cell4Str.substring(0, 15);
				}
				detailBean.setTienTToan(IHTKKUtils.formatNumberString(cell4Str));

	/* Cong viec kiem tra ngay thanh toan
	 * 1 - Kiem tra Ngay thanh toan co lon hon ngay hien tai ko
	 * 2 - Kiem tra ngay nhap vao dung dinh dang khong
	 * 3 - Kiem tra cac truong hop ngay bang 0 (DD/MM/YYYY/)
	 * 4 -Kiem tra ngay trong hang thang co dung hay khong ( VD: khong co ngay 30/02/2012)
	 * Note: Trong ham co dung ham Length.
	 */

				Date dateNow = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				Date ngayTTDate = new Date();
				// One-based sheet row number for the messages, so rowIndex 7 is reported as row 8,
				// as Excel numbers it.
				int rowCount = rowIndex + 1;
				String dateStr = cell5.toString().trim();
				// A blank date takes today's date and skips every date check.
				if ("".equals(dateStr)) {
					detailBean.setNgayTToan(sdf.format(cal.getTime()));
				} else if (dateStr.indexOf("-") != -1) {
					if(IHTKKUtils.convertDateToString(cell5.getDateCellValue(),"DD/MM/YYYY") == null ){
						JOptionPane.showMessageDialog(null,
								"Ngày thanh toán nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(),"DD/MM/YYYY");
					
					// Splits on the first and last "/" into day, month and year text; "05/03/2021"
					// gives "05", "03" and "2021".
					String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
					String thangStr = dateStr2.substring(dateStr2.indexOf("/")+1, dateStr2.lastIndexOf("/"));
					String namStr = dateStr2.substring(dateStr2.lastIndexOf("/")+1);
					
					// Each part is refused when it is too long (more than 2, 2 or 4 characters) or
					// made only of zeros, before any numeric check; "00/03/2021" fails on the day.
					if(ngayStr.length() > 2){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(ngayStr) || "00".equals(ngayStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					if(thangStr.length() > 2){
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(thangStr) || "00".equals(thangStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}

					if(namStr.length() > 4){
						JOptionPane.showMessageDialog(null,
								"Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr)|| "0000".equals(namStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}

					long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
					long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
					long namInt = IHTKKUtils.formatStringToNumber(namStr);
					// SimpleDateFormat is lenient by default, so "30/02/2021" would parse as 2
					// March; the explicit month and day checks below are what refuse such dates.
					ngayTTDate = dateFormat.parse(dateStr2);
					
					// Months above 12 are refused. 31-day months allow up to 31 and 30-day months
					// up to 30. The remaining month, February, allows 29 in a leap year and 28
					// otherwise.
					if(thangInt > 12){
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if (thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12) {
						if(ngayInt >31 ){
							JOptionPane.showMessageDialog(null,
									"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
									MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
					}else if (thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
						if(ngayInt >30 ){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
						}
					}else if ((namInt % 4 == 0 && (namInt % 100 != 0 || namInt % 400 == 0))){//nam nhuan
						if(ngayInt >29 ){
							JOptionPane.showMessageDialog(null,
									"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
									MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
					}else if (ngayInt >28 ){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					
					// Dates are compared as instants and the parsed date is midnight at its start,
					// so today passes and tomorrow is refused.
					if (ngayTTDate.getTime() > dateNow.getTime()) {
						JOptionPane.showMessageDialog(null,
								"Ngày thanh toán không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					// Stored in the converted form rather than as the cell's own text.
					detailBean.setNgayTToan(IHTKKUtils.convertDateToString(cell5.getDateCellValue(),"DD/MM/YYYY"));
				} else {
					///////////// Kiem tra dinh dang dd/mm/yyyy nhung khong hop le
					String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
					String thangStr = dateStr.substring(dateStr.indexOf("/")+1, dateStr.lastIndexOf("/"));
					String namStr = dateStr.substring(dateStr.lastIndexOf("/")+1);
					
					if(ngayStr.length() > 2){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(ngayStr) || "00".equals(ngayStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					if(thangStr.length() > 2){
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(thangStr) || "00".equals(thangStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					if(namStr.length() > 4){
						JOptionPane.showMessageDialog(null,
								"Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if ("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr)|| "0000".equals(namStr)) {
						JOptionPane.showMessageDialog(null,
								"Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}

					long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
					long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
					long namInt = IHTKKUtils.formatStringToNumber(namStr);
					if ( dateStr.indexOf("/") == -1){
						JOptionPane.showMessageDialog(null,
								"Ngày thanh toán nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else{
						ngayTTDate = dateFormat.parse(dateStr);
					}
					
					if(thangInt > 12){
						JOptionPane.showMessageDialog(null,
								"Giá trị tháng của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}else if (thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12) {
						if(ngayInt >31 ){
							JOptionPane.showMessageDialog(null,
									"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
									MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
					}else if (thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
						if(ngayInt >30 ){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
						}
					}else if ((namInt % 4 == 0 && (namInt % 100 != 0 || namInt % 400 == 0))){//nam nhuan
						if(ngayInt >29 ){
							JOptionPane.showMessageDialog(null,
									"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
									MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
					}else if (ngayInt >28 ){
						JOptionPane.showMessageDialog(null,
								"Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					
					
					if (ngayTTDate.getTime() > dateNow.getTime()) {
						JOptionPane.showMessageDialog(null,
								"Ngày thanh toán không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount,
								MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					
					// The typed text is kept as it is, so "5/3/2021" stays unpadded in the output.
					detailBean.setNgayTToan(dateStr);
				}
				// Column 6 follows the same rule as column 4: it must be a numeric cell, is
				// rounded to a whole number, must not be negative, and is cut to 20 characters;
				// column 10 below is handled the same way.
				if(IHTKKUtils.formatStringToNumber(new DecimalFormat("#").format(cell6.getNumericCellValue()).trim()) < 0){
					JOptionPane.showMessageDialog(null,
							"Doanh thu tính thuế nhập vào file excel không được nhỏ hơn 0",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				String cell6Str = new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
				if(cell6Str.length() > 20){
					cell6Str = cell6Str.substring(0, 20);
				}
				detailBean.setDthuTThueGTGT(IHTKKUtils.formatNumberString(cell6Str));//VAT - DTTT
				
				// The column-7 rate is read as cell text, cut to 6 characters and normalised by
				// convertFloatStringToString; the check reads it back through
				// formatStringToFloatNumber and refuses any value above 100.
				String cell7Str = cell7.toString().trim();
				if(cell7Str.length() > 6){
					cell7Str = cell7Str.substring(0, 6);
				}
				detailBean.setTleGTGT(IHTKKUtils.convertFloatStringToString(cell7Str));//VAT _ TL GIA TRI GIA TANG
				if(IHTKKUtils.formatStringToFloatNumber(detailBean.getTleGTGT()) > 100){
					JOptionPane.showMessageDialog(null,
							"Tỷ lệ giá trị gia tăng không được nhỏ hơn 0 và lớn hơn 100",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				

				double cell8Dbl;

				// A blank column-8 cell sets the tax rate to "0"; otherwise the cell text is
				// parsed as a double fraction.
				if ("".equals(cell8.toString().trim())) {
					detailBean.setTsuatGTGT("0"); // VAT _ THUE SUAT				
				} else {
					cell8Dbl = Double.valueOf(cell8.toString().trim());
					// Floors to two decimals so the percent has no fractional part: 0.1 gives
					// floor(10.000…)/100 = 0.1.
					cell8Dbl = Math.floor(cell8Dbl * 100) / 100;
					// The percent format multiplies by 100 and shows a whole percent, so 0.1
					// becomes "10%".
					String cell8Per = nbFormat.format(cell8Dbl); // Change to persent
					// With "%" removed, the rate must lie between 0 and 100 inclusive; the stored
					// tax rate is that whole number, for example "10".
					long cell8Long = Long.parseLong(cell8Per.replace("%", ""));
					if(cell8Long < 0 || cell8Long >100){
						JOptionPane.showMessageDialog(null,
							"Thuế suất thuế GTGT thuế GTGT không được nhỏ hơn 0 và lớn hơn 100%",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					detailBean.setTsuatGTGT(cell8Per.replace("%", ""));
				}

				// Column 9 = revenue × value-added rate × tax rate / 10000, because both rates are
				// percents. Example: 1,000,000 × 50 × 10 / 10000 = 50,000. All three operands are
				// read back from the text stored on the bean.
				thueGTGTPNop = IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueGTGT()) * IHTKKUtils.formatStringToFloatNumber(detailBean.getTleGTGT()) * IHTKKUtils.formatStringToNumber(detailBean.getTsuatGTGT()) / 10000;
				Double obj = new Double(thueGTGTPNop);
				// longValue drops any fraction toward zero, so 12,345.9 becomes 12,345.
				long thueGTGTPNopLong = obj.longValue();

				detailBean.setThueGTGTPNop(IHTKKUtils.formatNumberString(Long.toString(thueGTGTPNopLong))); //VAT_ THUE GTGT PHAI NOP
				
				
				if(IHTKKUtils.formatStringToNumber(new DecimalFormat("#").format(cell10.getNumericCellValue()).trim()) < 0){
					JOptionPane.showMessageDialog(null,
							"Doanh thu tính thuế nhập vào file excel không được nhỏ hơn 0",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				String cell10Str = new DecimalFormat("#").format(cell10.getNumericCellValue()).trim();
				if(cell10Str.length() > 20){
					cell10Str = cell10Str.substring(0, 20);
				}
				detailBean.setDthuTThueTNDN(IHTKKUtils.formatNumberString(cell10Str)); //DOANH THU TINH THUE TNDN
				
				// The column-11 rate is handled like column 7: cell text cut to 6 characters,
				// normalised, and refused above 100.
				String cell11Str = cell11.toString().trim();
				if(cell11Str.length() > 6){
					cell11Str = cell11Str.substring(0, 6);
				}
				detailBean.setTleThueTNDN(IHTKKUtils.convertFloatStringToString(cell11Str)); //TY LE THUE TNDN
				if(IHTKKUtils.formatStringToFloatNumber(detailBean.getTleThueTNDN()) > 100){
					JOptionPane.showMessageDialog(null,
							"Tỷ lệ thuế TNDN không được nhỏ hơn 0 và lớn hơn 100",
							MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				
				// Column 12, the exempted amount, must be a numeric cell; it is rounded to a whole
				// number and cut to 20 characters.
				String cell12Str = new DecimalFormat("#").format(cell12.getNumericCellValue()).trim();
				if(cell12Str.length() > 20){
					cell12Str = cell12Str.substring(0, 20);
				}
				detailBean.setTleThueTNDNMGiam(IHTKKUtils.formatNumberString(cell12Str)); //SO THUE TNDN DUOC MIEN GIAM

				// Column 13 = revenue × TNDN rate / 100 − exempted amount. Example: 2,000,000 × 5
				// / 100 − 20,000 = 80,000. An exemption larger than the computed tax gives a
				// negative result, which is kept.
				thueTNDNPNop = (IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueTNDN()) * IHTKKUtils.formatStringToFloatNumber(detailBean.getTleThueTNDN()) / 100)-IHTKKUtils.formatStringToNumber(detailBean.getTleThueTNDNMGiam());

				Double obj2 = new Double(thueTNDNPNop);
				long thueTNDNPNopLong = obj2.longValue();

				detailBean.setThueTNDNPNop(IHTKKUtils.formatNumberString(String.valueOf(thueTNDNPNopLong))); //TNDN_ THUE TNDN PHAI NOP

				// Column 14 is the sum of the two truncated amounts, matching the header formula
				// 14=9+13.
				thuePNopNSNN = thueGTGTPNopLong + thueTNDNPNopLong;
				detailBean.setTthueNopNSNN(IHTKKUtils.formatNumberString(String.valueOf(thuePNopNSNN)));  //THUE PHAI NOP NSNN

				
				// Totals read each value back from the text stored on the row, so they add exactly
				// what the row shows after rounding and truncation.
				tongDThuThueGTGT += IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueGTGT());
				tongThueGTGTPNop += IHTKKUtils.formatStringToNumber(detailBean.getThueGTGTPNop());
				tongDThuThueTNDN += IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueTNDN());
				tongThueGiamTheoHDinh += IHTKKUtils.formatStringToNumber(detailBean.getTleThueTNDNMGiam());
				tongThueTNDNPNop += IHTKKUtils.formatStringToNumber(detailBean.getThueTNDNPNop());
				tongThuePNopNSNN += IHTKKUtils.formatStringToNumber(detailBean.getTthueNopNSNN());

				tkhai_Detail_List.add(detailBean);
				++rowNumber;
				++rowIndex;
			}

    		// When no row was accepted, one placeholder row of blanks and zeros is added so the
    		// HTML still has an editable row; its rates use "0,00" with a comma as the decimal
    		// separator.
    		if (tkhai_Detail_List.isEmpty()){
    			TKhaiNThau_01_NTNN_Form detailBean = new TKhaiNThau_01_NTNN_Form();
    			detailBean.setNdungCViec("");				//So thu tu(NOI DUNG CONG VIEC THUC THIEN)
    			detailBean.setMst("");						//MA SO THUE
    			detailBean.setSoHDong("");					//HOP DONG SO NGAY NĂM
    			detailBean.setTienTToan("0");				//TIEN THANH TOAN
				detailBean.setNgayTToan("");				//NGAY GIAM TRU_THANH TOAN
				detailBean.setDthuTThueGTGT("0");			//VAT _ DOANH THU TINH THUE
				detailBean.setTleGTGT("0,00");				//VAT _ TL GIA TRI GIA TANG
				detailBean.setTsuatGTGT("0");				//VAT _ THUE SUAT
				detailBean.setThueGTGTPNop("0");			//VAT _ THUE GTGT PHAI NOP
				detailBean.setDthuTThueTNDN("0");			//TNDN _ DOANH THU TINH THUE
				detailBean.setTleThueTNDN("0,00");			//TNDN _ TY LE THUE TNDN
				detailBean.setTleThueTNDNMGiam("0");		//SO THUE TNDN DUOC MIEN GIAM
				detailBean.setThueTNDNPNop("0");			//TNDN _ THUE TNDN PHAI NOP
				detailBean.setTthueNopNSNN("0");			//TONG SO THUE PHAI NOP VAO NSNN
				tkhai_Detail_List.add(detailBean);

				// Totals are zeroed so the footer matches the placeholder row.
				tongThueGiamTheoHDinh = 0;
				tongDThuThueGTGT = 0;
				tongThueGTGTPNop = 0;
				tongDThuThueTNDN = 0;
				tongThueTNDNPNop = 0;
				tongThuePNopNSNN = 0;
    		}
			// Turns rowNumber into the count of accepted rows; the placeholder row is not counted.
			--rowNumber;
			// The limit is applied only after the whole sheet has been read and checked; on
			// excess, rowNumberMsg is shown and no HTML is returned.
			if(rowNumber > maxRowNumber){
				JOptionPane.showMessageDialog(null, rowNumberMsg,
					MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			row = sheet.getRow(rowIndex);
			tkhaiBean.setCongDthuTThueGTGT(IHTKKUtils.formatNumberString(String.valueOf(tongDThuThueGTGT)));
			tkhaiBean.setCongThueGTGTPNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueGTGTPNop)));
			tkhaiBean.setCongDthuTThueTNDN(IHTKKUtils.formatNumberString(String.valueOf(tongDThuThueTNDN)));
			tkhaiBean.setCongThueGiamTheoHDinh(IHTKKUtils.formatNumberString(String.valueOf(tongThueGiamTheoHDinh)));
			tkhaiBean.setCongThueTNDNPNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNDNPNop)));
			tkhaiBean.setCongTthueNopNSNN(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNopNSNN)));
			// The list is stored on the bean and fetched back just below for rendering.
			tkhaiBean.setCtieuList(tkhai_Detail_List);

			Collection detailList = tkhaiBean.getCtieuList();
			// The header has 14 columns: five single columns, four GTGT and four TNDN sub-columns,
			// and the grand total. The third header row numbers them (1) to (14) and shows the
			// formulas 9=6×7×8, 13=10×11−12 and 14=9+13 that the row amounts follow.
			plucHTMLContent = "" +
					 "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
					 "     <thead>\n" +
					 "        <tr class=\"header\">\n" +
					 "             <th rowspan=\"2\">Nội dung công việc</th>\n" +
	                 "             <th rowspan=\"2\">Mã số thuế</th>\n" +
	                 "             <th rowspan=\"2\">Hợp đồng số... ngày...năm...</th>\n" +
	                 "             <th rowspan=\"2\">Số tiền thanh toán kỳ này</th>\n" +
	                 "             <th rowspan=\"2\">Ngày thanh toán</th>\n" +
	                 "             <th colspan=\"4\">Thuế GTGT</th>\n" +
	                 "             <th colspan=\"4\">Thuế TNDN</th>\n" +
	                 "             <th rowspan=\"2\">Tổng số thuế phải nộp vào NSNN</th>\n" +
	                 "        </tr>\n" +
	                 "        <tr class=\"header\">\n" +
	                 "             <th>Doanh thu tính thuế</th>\n" +
	                 "             <th >Tỷ lệ giá trị gia tăng</th>\n" +
	                 "             <th>Thuế suất thuế GTGT (%)</th>\n" +
	                 "             <th>Thuế GTGT phải nộp</th>\n" +
	                 "             <th>Doanh thu tính thuế</th>\n" +
	                 "             <th>Tỷ lệ thuế TNDN</th>\n" +
	                 "             <th >Số thuế  được miễn giảm theo Hiệp định</th>             <th>Thuế TNDN phải nộp</th>\n" +
	                 "        </tr>\n" +
	                 "        <tr class=\"header\">\n" +
	                 "             <td>(1)</td>\n" +
	                 "             <td>(2)</td>\n" +
	                 "             <td>(3)</td>\n" +
	                 "             <td>(4)</td>\n" +
	                 "             <td>(5)</td>\n" +
	                 "             <td>(6)</td>\n" +
	                 "             <td>(7)</td>\n" +
	                 "             <td>(8)</td> \n" +
	                 "             <td >(9)=(6)x(7)x(8)</td>\n" +
	                 "             <td>(10)</td>\n" +
	                 "             <td>(11)</td>\n" +
	                 "             <td>(12)</td>\n" +
	                 "             <td >(13=10x11-12)</td>\n" +
	                 "             <td>(14=9+13)</td>\n" +
	                 "        </tr>\n" +
	                 "    </thead>" +
	                 "   <tbody id=\"tkhaitbody\">";

			Iterator ito = detailList.iterator();
			while (ito.hasNext()) {
				TKhaiNThau_01_NTNN_Form detailBean = (TKhaiNThau_01_NTNN_Form) ito.next();

				// One table row per detail entry. The text fields for columns 1, 2, 3 and 5 go
				// through escapeHtml, while the numeric fields carry the stored formatted text
				// directly. Every row repeats the same ids and field names, so a posted form sends
				// one value per row under each name. Columns 9, 13 and 14 are read-only inputs.
				plucHTMLContent += "" +
						"    <tr>\n" +
						"     <input type=\"hidden\" id=\"kieuKy\" name=\"kieuKy\" property=\"kieuKy\"/>" +
						"     <td><input type=\"text\" size=\"20\" name=\"ndungCViec\" value=\"" + escapeHtml(detailBean.getNdungCViec()) + "\"></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"date\" size=\"14\" maxlength=\"14\" id=\"mst\" name=\"mst\" value=\"" + escapeHtml(detailBean.getMst()) + "\"></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"date\" size=\"10\" name=\"soHDong\" value=\"" + escapeHtml(detailBean.getSoHDong()) + "\"></td>\n" +
						"     <td><input type=\"text\" class=\"number\" maxlength=\"20\" size=\"10\" name=\"tienTToan\" maxlength=\"15\" value=\"" + detailBean.getTienTToan() + "\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this); calculateVerticalSum('tienTToan', 'congTienTToan')\"/></td>\n" +
						"     <td class=\"align-c\">" +
							"<input type=\"text\" class=\"date\" size=\"10\" name=\"ngayTToan\" maxlength=\"10\" value=\""+escapeHtml(detailBean.getNgayTToan())+"\" onblur=\"validDateFormat(this,'dd/mm/yyyy');kiemTraNgayTToan(this,'dd/mm/yyyy')\"/>" +
						"     </td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"dthuTThueGTGT\" name=\"dthuTThueGTGT\" maxlength=\"20\" value=\"" + detailBean.getDthuTThueGTGT() + "\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this); calculateThueGTGTPNop(this);\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleGTGT\" name=\"tleGTGT\" value=\"" + detailBean.getTleGTGT() + "\" maxlength=\"6\" onkeydown=\"return allowPressComma2(this);\" onkeyup=\"return formatDauPhay(this)\" onblur=\"checkTyLeGTGT(this);\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tsuatGTGT\" name=\"tsuatGTGT\" value=\"" + detailBean.getTsuatGTGT() + "\" maxlength=\"3\" onkeypress=\"return AllowIntKey(this,event)\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validateTSuatGTGT(this)\"/></td> \n" +
						"     <td align=\"center\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\" id=\"thueGTGTPNop\" name=\"thueGTGTPNop\" value=\"" + detailBean.getThueGTGTPNop() + "\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"dthuTThueTNDN\" name=\"dthuTThueTNDN\" value=\"" + detailBean.getDthuTThueTNDN() + "\" maxlength=\"20\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calculateThueTNDNPNop(this)\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleThueTNDN\" name=\"tleThueTNDN\" value=\"" + detailBean.getTleThueTNDN() + "\" maxlength=\"6\" onkeydown=\"return allowPressComma2(this);\" onkeyup=\"return formatDauPhay(this)\" onblur=\"checkTyLeTNDN(this);\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleThueTNDNMGiam\" name=\"tleThueTNDNMGiam\" value=\"" + detailBean.getTleThueTNDNMGiam() + "\" maxlength=\"20\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calculateThueTNDNPNop(this)\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"numberflat\" size=\"10\" readonly=\"true\" id=\"thueTNDNPNop\" name=\"thueTNDNPNop\" value=\"" + detailBean.getThueTNDNPNop() + "\"/></td>\n" +
						"     <td align=\"center\"><input type=\"text\" class=\"numberflat\" size=\"10\" readonly=\"true\" id=\"tthueNopNSNN\" name=\"tthueNopNSNN\" value=\"" + detailBean.getTthueNopNSNN() + "\"/></td>\n" +
						"    </tr>";
			}
						
			// The footer puts the totals label in the first cell and read-only total inputs under
			// columns 6, 9, 10, 12, 13 and 14. Empty cells keep the 14-column alignment, and the
			// trailing row spans all 14.
			plucHTMLContent += "" +
					"   </tbody>   \n" +
					"    <tfoot>\n" +
					"    <tr class=\"tongClass\">\n" +
					"     <td class=\"align-c\"><b>Tổng cộng</b></td>\n" +
					"     <td></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congDthuTThueGTGT\" name=\"congDthuTThueGTGT\" value=\"" + tkhaiBean.getCongDthuTThueGTGT() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"     <td></td>\n" +
					"     <td></td> \n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congThueGTGTPNop\" name=\"congThueGTGTPNop\" value=\"" + tkhaiBean.getCongThueGTGTPNop() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congDthuTThueTNDN\" name=\"congDthuTThueTNDN\" value=\"" + tkhaiBean.getCongDthuTThueTNDN() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"     <td></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congThueGiamTheoHDinh\" name=\"congThueGiamTheoHDinh\" value=\"" + tkhaiBean.getCongThueGiamTheoHDinh() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congThueTNDNPNop\" name=\"congThueTNDNPNop\" value=\"" + tkhaiBean.getCongThueTNDNPNop() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" id=\"congTthueNopNSNN\" name=\"congTthueNopNSNN\" value=\"" + tkhaiBean.getCongTthueNopNSNN() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n" +
					"    </tr>\n" +
					"    <tr class=\"trbutton\">\n" +
					"     <td colspan=\"14\" height=\"40\">\n" +
					"     </td>" +
					"    </tr>\n" +
					"   </tfoot>\n" +
					"</table>";
			// Reached only after every row has passed its checks and the row limit.
			return plucHTMLContent;
		}
		// Reached when the chooser is cancelled or closed without approving a file.
		return null;
	}
	public int getMaxRowNumber() {
		return maxRowNumber;
	}
	/**
	 * Changing the limit does not rebuild rowNumberMsg, so a message made by the one-argument
	 * constructor keeps the old number unless setRowNumberMsg is also called.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}
	public String getRowNumberMsg() {
		return rowNumberMsg;
	}
	/**
	 * The message is shown as given; it is not checked against maxRowNumber.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}
}
