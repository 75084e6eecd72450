/*
 * Lets a user pick an .xls workbook, reads purchase-invoice rows from its first sheet, checks
 * them, and returns an HTML table with editable inputs built from those rows. The import method
 * scans from the eighteenth sheet row down to a row whose column B reads "tổng". It turns each
 * complete row into a detail bean while summing the pre-tax amounts and the tax, then writes the
 * table markup from the collected beans and the two totals. Each validation failure shows a dialog
 * and returns null, as does a cancelled file chooser. The wrapper method catches any exception,
 * logs it and shows it, so its callers get either the HTML or null. The row limit and its message
 * are instance state, set through the constructor, the setters or init.
 */
package melsano.ihtkk.nnt.applet.gtgt02;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt02.PLuc_01_2_GTGT_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt02.PLuc_01_2_GTGT_Detail_Bean;

/**
 * Holds only the row limit and the message shown when it is exceeded; everything else an import
 * needs lives in locals of the import method, so one instance can run several imports in turn.
 */
public class PLuc_GTGT_Import {

    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";    
	/**
	 * Largest count of visited rows the import accepts, compared after the scan with every row
	 * between the eighteenth sheet row and the total row, blank ones included.
	 */
	private int maxRowNumber;
    /**
     * Text shown when the limit is exceeded; it is stored as given and is not rebuilt when
     * maxRowNumber changes unless init is called.
     */
    private String rowNumberMsg;

	/**
	 * Stores both values as given; the message is not derived from the limit here, so a caller
	 * wanting the standard wording calls init afterwards.
	 */
	public PLuc_GTGT_Import(int maxRowNumber, String rowNumberMsg) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
	}
	
	/**
	 * Wraps the import so no checked exception escapes: it returns the HTML table, or null after a
	 * cancel, a validation dialog or any exception. Failures from POI, file access, number parsing
	 * and date parsing all end up in the catch below, where the dialog appends the exception
	 * message to a fixed text saying the file's structure or data format is wrong.
	 */
	public String javaScriptImportPLuc_01_2_GTGT02_FromExcel() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importPLuc_01_2_GTGT02_FromExcel();
		} catch (Exception ex) {
			// Logging comes before the modal dialog, so the entry is written even while the dialog
			// waits for the user.
			SignerLogger.log(ex);
			// The exception message can be null, in which case the text "null" appears inside the
			// brackets.
			JOptionPane.showMessageDialog(
					null,
					"Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu ("
							+ ex.getMessage() + ")", MESSAGE_DIALOG_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
		// Null here covers a failed import as well as a cancelled one and one stopped by a
		// validation dialog; callers cannot tell these apart from the value.
		return plucHTMLContent;
	}

    /**
     * Rebuilds the limit message from the current maxRowNumber, e.g. a limit of 50 puts 50 into
     * the sentence; call it after setMaxRowNumber, because the import only reads the stored text.
     */
    public void init(){
    	this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + this.maxRowNumber + " dòng.";
    }
	
    // Escapes text placed into HTML attribute values
    private static String escapeHtml(String value) {
        // Null passes through unchanged, and a null concatenated into a value attribute below
        // appears as the text "null".
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first; replacing it later would turn the "&quot;" just
        // produced into "&amp;quot;". Example: a"b<c becomes a&quot;b&lt;c. Single quotes are left
        // as they are, and every attribute written below is delimited by double quotes.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Does the whole import on the calling thread: file choice, parsing, per-row checks and HTML
     * building. It returns null when the chooser is cancelled or when any check fails after its
     * dialog; other problems leave as exceptions. Checking stops at the first bad row, so no
     * partial table is ever returned.
     */
    public String importPLuc_01_2_GTGT02_FromExcel() throws Exception {
        JFileChooser fileChooser = new JFileChooser();

        // The chooser offers files matching the .xls filter; WorkbookFactory below detects the
        // workbook format from the file content, not from its name.
        FileFilter filter = new ExtensionFileFilter(".xls", 
        		new String[] { "XLS" });
        fileChooser.setFileFilter(filter);
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            String plucHTMLContent = "";

            // The file is read into an in-memory workbook; changes made later, such as the cell
            // styles set on each row, are never written back to the file.
            InputStream wbIn = new FileInputStream(fileName);
            Workbook wb = WorkbookFactory.create(wbIn);

            //Get first sheet from the workbook            
            Sheet sheet = wb.getSheetAt(0);            
            // The bean receives only the detail list and the two formatted totals; the list keeps
            // sheet order, which becomes the STT numbering in the HTML.
            PLuc_01_2_GTGT_Bean pluc_01_2_GTGT = new PLuc_01_2_GTGT_Bean();
            ArrayList<PLuc_01_2_GTGT_Detail_Bean> pluc_Detail_List = new ArrayList<PLuc_01_2_GTGT_Detail_Bean>();
            PLuc_01_2_GTGT_Detail_Bean detail;              
            Row row;
   
            // Counts each row the loop visits, accepted or skipped, for the limit check after the
            // loop.
            int rowNumber = 0;            
            // Zero-based index, so data starts on sheet row 18; the rows above it are never read.
            int rowIndex = 17;
            String cell2Str = "";
            String cell3Str = "";
            String cell5Str = "";
            String cell6Strs = "";
            String cell7Str = "";
            String cell8Str = ""; 
            String cell9Str = "";
            String cell10Str = "";  
            double cell9Dbl = 0;
            String ngayStr = "";
            String thangStr = "";
            String namStr = "";
            long ngayInt = 0;
            long thangInt = 0;
            long namInt = 0;
            int shd = 0;
            int ktr = 0;   
            int mst = 0;   
            long cell9Long = 0;                      
            // SimpleDateFormat is lenient by default, so parse alone would accept 31/02/2023 as
            // 03/03/2023; the explicit day and month checks below are what refuse such dates.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date ngayTTDate = new Date();
            // Captured once, so every row's issue date is compared with the moment the import
            // began; a parsed date sits at midnight, so today's date passes.
            Date dateNow = new Date();
            // The percent format multiplies by 100 and shows no decimals, so a rate cell holding
            // 0.1 formats as "10%"; a whole number such as 5 would format as "500%" and be
            // refused, so the rate column has to hold fractions.
            NumberFormat nbFormat = NumberFormat.getPercentInstance();
            
            Cell cell2;
            Cell cell3;
            Cell cell4;
            Cell cell5;
            Cell cell6;
            Cell cell7;
            Cell cell8;
            Cell cell9;
            Cell cell10;
            Cell cell11;            
            
            // Priming read for the loop test; the body fetches the same row again, so row 18 is
            // read twice on the first pass.
            row = sheet.getRow(rowIndex); 
            
            // Running totals of accepted rows, kept as long and fed from the formatted strings
            // stored in each bean.
            long tongDSoChuaThue = 0;
            long tongThueGTGT = 0;
            
            // Stops at the first row whose column B, trimmed and lower-cased, equals "tổng", so
            // "Tổng" and " TỔNG " also end the scan. The sheet needs such a row with a cell in
            // column B: a missing row or cell makes getRow or getCell return null and this test
            // throws, which the wrapper reports.
            while(!"tổng".equals(row.getCell(1).toString().trim().toLowerCase())){
            	detail = new PLuc_01_2_GTGT_Detail_Bean();
                row = sheet.getRow(rowIndex); 
                cell2 = row.getCell(2);
                cell3 = row.getCell(3); 
                cell4 = row.getCell(4);
                cell5 = row.getCell(5); 
                cell6 = row.getCell(6);
                cell7 = row.getCell(7);                 
                cell8 = row.getCell(8);                 
                cell9 = row.getCell(9);                 
                cell10 = row.getCell(10);                 
                cell11 = row.getCell(11); 
                
                // A DataFormat lookup and a new CellStyle are made for every visited row, in the
                // in-memory workbook only. Giving cell4 a date style before its toString is read
                // lets POI treat a numeric value there as a date, and the date step then tells
                // such cells apart from typed text by a dash in that text.
                DataFormat format = wb.createDataFormat();
                CellStyle style = wb.createCellStyle();
                style.setDataFormat(format.getFormat("dd/MM/yyyy"));
                if (cell4 != null) { cell4.setCellStyle(style); }
                
                // A row is accepted only when columns C, D, E, F and H all have non-blank cells;
                // any other row is skipped without a message but still counted in rowNumber.
                // Columns F and H are read with getStringCellValue, so they must be text cells:
                // POI throws on a numeric cell there, and the wrapper reports it.
                if(cell2 != null && cell3 != null && cell4 != null && cell5 != null && cell7 != null
                	&& !cell2.toString().trim().isEmpty() && !cell3.toString().trim().isEmpty() 
                	&& !cell4.toString().trim().isEmpty() && !cell5.getStringCellValue().trim().isEmpty()                 
                	&& !cell7.getStringCellValue().trim().isEmpty()){
                    // No I ky hieu hoa don
                	cell2Str = cell2.toString().trim();                    
                    // The invoice series keeps its first 20 characters, e.g. a 25-character value
                    // loses its last five; no message is shown.
                    if(cell2Str.length() > 20){
                        cell2Str = cell2Str.substring(0, 20);
                    }
                    detail.setKyHieuHDon_01_2_GTGT_0(cell2Str);
                    
                    // No II So HDon
                    cell3Str = cell3.toString().trim();
                    // Invoice numbers stored as numbers come back from toString as doubles. For
                    // example, 123.0 becomes "123", and 1.234567E7 is written out in full as
                    // "12345670". Leading zeros are already lost.
                    if(cell3Str.matches("\\d\\.\\d+E\\d+")){
                    	cell3Str = new BigDecimal(cell3Str).toPlainString();
                    }
                    // lastIndexOf only detects the pattern; replace then removes every ".0" in the
                    // string, so "123.0" becomes "123".
                    shd = cell3Str.lastIndexOf(".0");
                    if(shd > -1){
                    	cell3Str = cell3Str.replace(".0", "");
                    	// A dot still left after that removal gets the same treatment as the
                    	// branch below: dots removed, text cut before the first E.
                    	ktr = cell3Str.indexOf(".");
                		if(ktr > -1) {
                			cell3Str = cell3Str.replace(".", "");
                			cell3Str=cell3Str.substring(0, cell3Str.indexOf("E"));
                    	}
                    } else {
                		// Handles values that never contained ".0": "12.34E5" does not match the
                		// one-digit pattern above, loses its dot to become "1234E5" and is cut at
                		// E to "1234". The exponent is dropped, not applied.
                		ktr = cell3Str.indexOf(".");// xu ly so tu dong them E
                		if(ktr > -1) {
                			cell3Str = cell3Str.replace(".", "");
                			cell3Str=cell3Str.substring(0, cell3Str.indexOf("E"));
                		}
                	}
                	// The invoice number is limited to 20 characters after this clean-up, again
                	// without a message.
                	if(cell3Str.length() > 20){
                    	cell3Str = cell3Str.substring(0, 20);
                    }                    
                    detail.setSoHDon_01_2_GTGT_0(cell3Str);
                    
                    // No III Ngay phat hanh
                    int rowCount = rowIndex + 1;
                    // rowCount is the one-based sheet row used in the messages, e.g. rowIndex 17
                    // is reported as row 18. A dash in cell4's text routes to the date-cell
                    // branch, which reads the real date value; any other text goes to the branch
                    // that splits typed dd/mm/yyyy.
                    String dateStr = cell4.toString().trim();
                    if(dateStr.indexOf("-") != -1){
	            		
	            		// The format string is passed to IHTKKUtils as given, and a null result is
	            		// treated as an unreadable date. Day, month and year are then cut around
	            		// the first and last slash, so "05/07/2023" gives "05", "07" and "2023".
	            		String dateStr2 = IHTKKUtils.convertDateToString(cell4.getDateCellValue(), "DD/MM/YYYY");
	            		if(dateStr2 == null){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
	            		thangStr = dateStr2.substring(dateStr2.indexOf("/")+ 1, dateStr2.lastIndexOf("/"));
	            		namStr = dateStr2.substring(dateStr2.lastIndexOf("/")+ 1);
	            		int ngayAsc = ngayStr.length();
	            		// Length and zero checks run on the text parts before conversion, so "005"
	            		// is refused for its length and "00" for being zero, though both would
	            		// convert to small numbers.
	            		if (ngayAsc > 2){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
		            	if("0".equals(ngayStr) || "00".equals(ngayStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		int thangAsc = thangStr.length();
	            		if (thangAsc > 2){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		if("0".equals(thangStr) || "00".equals(thangStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		int namAsc = namStr.length();
	            		if (namAsc > 4){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		// Any all-zero year of one to four digits is refused; four digits is the
	            		// longest year accepted above.
	            		if("0".equals(namStr) || "00".equals(namStr)|| "000".equals(namStr) || "0000".equals(namStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		// The parts are converted with IHTKKUtils.formatStringToNumber for the
	            		// range checks; parse of the whole string throws ParseException if it is
	            		// not a date at all, and that reaches the wrapper instead of a dialog.
	            		ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
	        	        thangInt = IHTKKUtils.formatStringToNumber(thangStr);
	        	        namInt = IHTKKUtils.formatStringToNumber(namStr);
	        	        ngayTTDate = dateFormat.parse(dateStr2);
	        	        
	            		// Month zero was already refused as text, so only the upper bound is
	            		// tested here.
	            		if(thangInt > 12){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		
	            		// Days per month: 31 for January, March, May, July, August, October and
	            		// December, 30 for April, June, September and November; with zero and
	            		// values above 12 already refused, the last branch handles February.
	            		if(thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 ||
	        	        	thangInt == 8 || thangInt == 10 || thangInt == 12){
	        	        	if(ngayInt > 31){
	        	        		JOptionPane.showMessageDialog(
	                                    null,
	                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
	                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                            return null;
	        	            }
	        	        } else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
	        	        	if(ngayInt > 30){
	        	        		JOptionPane.showMessageDialog(
	                                    null,
	                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
	                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                            return null;
	        	            }
	        	        } else {
	        	        	// Gregorian leap rule: 2024 is divisible by 4 and not by 100, so
	        	        	// February allows 29 days; 1900 is divisible by 100 but not 400, so it
	        	        	// allows 28; 2000 is divisible by 400, so 29.
	        	        	if (((namInt % 4 == 0) && (namInt % 100 != 0)) || (namInt % 400 == 0)) {
	        	        		if(ngayInt > 29){
	        	        			JOptionPane.showMessageDialog(
	        	                            null,
	        	                            "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
	        	                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	        	                    return null;
	        	        		}
	        	            } else if(ngayInt > 28){
	        	            	JOptionPane.showMessageDialog(
	                                    null,
	                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
	                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                            return null;
	        	            }	   
	        	        }
	        	        // Compared with dateNow from the start of the import; today's date passes
	        	        // and tomorrow's is refused.
	        	        if(ngayTTDate.getTime() > dateNow.getTime()){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
                    	// The bean stores a fresh conversion of the cell's date value with the
                    	// same format string that produced dateStr2.
                    	detail.setNgayPHanh_01_2_GTGT_0(IHTKKUtils.convertDateToString(cell4.getDateCellValue(), "DD/MM/YYYY"));
	            		
	            	} else {
	            		// Typed text is split on its first and last slash; text with no slash at
	            		// all makes substring throw here, and the wrapper reports it.
	            		ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
	            		thangStr = dateStr.substring(dateStr.indexOf("/")+ 1, dateStr.lastIndexOf("/"));
	            		namStr = dateStr.substring(dateStr.lastIndexOf("/")+ 1);
	            		// The same length and zero checks as the date-cell branch follow, applied
	            		// to the typed parts.
	            		int ngayAsc = ngayStr.length();
	            		if (ngayAsc > 2){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
		            	if("0".equals(ngayStr) || "00".equals(ngayStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		int thangAsc = thangStr.length();
	            		if (thangAsc > 2){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		if("0".equals(thangStr) || "00".equals(thangStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		int namAsc = namStr.length();
	            		if (namAsc > 4){
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		}
	            		if("0".equals(namStr) || "00".equals(namStr)|| "000".equals(namStr) || "0000".equals(namStr)){
		            		JOptionPane.showMessageDialog(
		                            null,
		                            "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount,
		                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                    return null;
		            	}
	            		ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
	        	        thangInt = IHTKKUtils.formatStringToNumber(thangStr);
	        	        namInt = IHTKKUtils.formatStringToNumber(namStr);
	        	        
	            		if (dateStr.indexOf("/") == -1) {
	            			JOptionPane.showMessageDialog(
	                                null,
	                                "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
	                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                        return null;
	            		} else {
	            			// Parsing comes before the range checks, so text that is not a date at
	            			// all ends here with a ParseException rather than a dialog.
	            			ngayTTDate = dateFormat.parse(dateStr);
	            			
	            			if(thangInt > 12){
		            			JOptionPane.showMessageDialog(
		                                null,
		                                "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
		                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                        return null;
		            		}
		            		
		            		if(thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 ||
		        	        	thangInt == 8 || thangInt == 10 || thangInt == 12){
		        	        	if(ngayInt > 31){
		        	        		JOptionPane.showMessageDialog(
		                                    null,
		                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
		                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                            return null;
		        	            }
		        	        } else if(thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11){
		        	        	if(ngayInt > 30){
		        	        		JOptionPane.showMessageDialog(
		                                    null,
		                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
		                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                            return null;
		        	            }
		        	        } else {
		        	        	// Same leap-year test as in the date-cell branch.
		        	        	if (((namInt % 4 == 0) && (namInt % 100 != 0)) || (namInt % 400 == 0)) {
		        	        		if(ngayInt > 29){
		        	        			JOptionPane.showMessageDialog(
		        	                            null,
		        	                            "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
		        	                            MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		        	                    return null;
		        	        		}
		        	            } else if(ngayInt > 28){
		        	            	JOptionPane.showMessageDialog(
		                                    null,
		                                    "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount,
		                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                            return null;
		        	            }	   
		        	        }
		        	        // Same future-date rule as the date-cell branch, measured from the
		        	        // start of the import.
		        	        if(ngayTTDate.getTime() > dateNow.getTime()){
		            			JOptionPane.showMessageDialog(
		                                null,
		                                "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount,
		                                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		                        return null;
		            		} 
                    		// Unlike the date-cell branch, the typed text is stored as entered
                    		// after trimming, so "5/7/2023" keeps its single-digit day and month.
                    		detail.setNgayPHanh_01_2_GTGT_0(dateStr);
	            		}
	            	}
                    
                    // No IV Ten nguoi ban
                    cell5Str = cell5.toString().trim();
                    // The seller name keeps its first 100 characters.
                    if(cell5Str.length() > 100){
                    	cell5Str = cell5Str.substring(0, 100);
                    }
                    detail.setTenNBan_01_2_GTGT_0(cell5Str);    
                    
                    // No V Ma so thue nguoi ban
                    cell6Strs = cell6.toString().trim();
                    // A tax code stored as a number shows in scientific form. For example,
                    // "1.23456789E9" is written out in full, giving "1234567890". A
                    // leading zero in the code cannot be recovered.
                    if(cell6Strs.matches("\\d+(\\.\\d+)?E\\d+")){
                    	cell6Strs = new BigDecimal(cell6Strs).toPlainString();
                    }
                    // An E still present, e.g. in "1.2E-5" whose negative exponent the pattern
                    // above does not match, is cut off with its exponent and the dots are then
                    // removed, giving "12".
                    mst = cell6Strs.indexOf("E");
                    if (mst > -1) {
                    	cell6Strs = cell6Strs.substring(0, cell6Strs.indexOf("E"));
                    	ktr = cell6Strs.indexOf(".");
                    	if(ktr > -1) {
                    		cell6Strs = cell6Strs.replace(".", "");
                    	}
                    }
                    // The tax code keeps its first 14 characters, the same length as the maxlength
                    // of its input in the HTML.
                    if(cell6Strs.length() > 14){
                    	cell6Strs = cell6Strs.substring(0, 14);
                    } 
                    detail.setMstNBan_01_2_GTGT_0(cell6Strs);
                    
                    // No VI Mat hang
                    cell7Str = cell7.getStringCellValue().trim();
                    // The goods description keeps its first 100 characters.
                    if(cell7Str.length() > 100){
                        cell7Str = cell7Str.substring(0, 100);
                    }
                    detail.setMatHang_01_2_GTGT_0(cell7Str);                    
                    
                    // No VII Doanh so mua chua thue                    
                    cell8Str = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
                    // DecimalFormat("#") rounds to a whole number with half-even rounding and no
                    // grouping, e.g. 1234567.5 gives "1234568" and 2.5 gives "2". The result is
                    // cut to 15 characters before IHTKKUtils.formatNumberString formats it for
                    // display; a text cell in this column makes getNumericCellValue throw.
                    if(cell8Str.length() > 15){
                        cell8Str = cell8Str.substring(0, 15);
                    }
                    detail.setDsoMuaChuaThue_01_2_GTGT_0(IHTKKUtils.formatNumberString(cell8Str));
                    
                    // No VIII Thue suat
                    if("".equals(cell9.toString().trim())){
                    	// An empty rate cell is stored as "0" without further checks.
                    	detail.setThueSuat_01_2_GTGT_0("0");
                    } else {
                    	// Example: 0.1 scales to 10.0, stays 0.1 after flooring, formats as "10%"
                    	// and parses to 10. A value of 0.059 floors to 0.05 and becomes 5. Text
                    	// that is not a number makes Double.valueOf throw.
                    	cell9Dbl = Double.valueOf(cell9.toString().trim());// lam tron xuong 2 chu so thap phan
                    	cell9Dbl = Math.floor(cell9Dbl * 100) /100;
                    	cell9Str = nbFormat.format(cell9Dbl);
                        cell9Long = Long.parseLong(cell9Str.replace("%", ""));
                        // Only 0, 5 and 10 pass; the stored rate is the digits without the percent
                        // sign, which is what the select options in the HTML compare against.
                        if(cell9Long != 0 && cell9Long != 5 && cell9Long != 10){
                        	JOptionPane.showMessageDialog(
                                    null,
                                    "Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %",
                                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        detail.setThueSuat_01_2_GTGT_0(cell9Str.replace("%", ""));
                    }
                    
                    // No IX Thue GTGT
                    cell10Str = new DecimalFormat("#").format(cell10.getNumericCellValue()).trim();
                    // The tax amount uses the same whole-number formatting as the pre-tax amount
                    // but keeps up to 20 characters.
                    if(cell10Str.length() > 20){
                        cell10Str = cell10Str.substring(0, 20);
                    }
                    detail.setThueGTGT_01_2_GTGT_0(IHTKKUtils.formatNumberString(cell10Str));
                    
                    // The note column is optional; a missing cell becomes an empty string.
                    if (cell11 != null){
                    	detail.setGhiChu_01_2_GTGT_0(cell11.toString().trim());
                    } else {
                    	detail.setGhiChu_01_2_GTGT_0("");
                    }
                    
                    pluc_Detail_List.add(detail); 
                    
                    // The totals are built from the strings stored in the bean, converted back by
                    // formatStringToNumber, so they sum the rounded and truncated amounts rather
                    // than the raw cell values.
                    tongDSoChuaThue += IHTKKUtils.formatStringToNumber(detail.getDsoMuaChuaThue_01_2_GTGT_0());
                    tongThueGTGT += IHTKKUtils.formatStringToNumber(detail.getThueGTGT_01_2_GTGT_0());
            	}             	
                
            	// These run for every visited row, accepted or not, so the scan always moves down
            	// one row.
            	rowNumber++;
            	rowIndex++;
            	row = sheet.getRow(rowIndex);
            }
            
            // add 1 row
            if (pluc_Detail_List.isEmpty()) {
            	// With no accepted rows, one blank row is added so the table still shows an input
            	// line. Its rate "0,00" equals none of the option values, so no option is marked
            	// selected and a browser shows the first one, 0.
            	detail = new PLuc_01_2_GTGT_Detail_Bean();
            	detail.setKyHieuHDon_01_2_GTGT_0("");
                detail.setSoHDon_01_2_GTGT_0("");
                detail.setNgayPHanh_01_2_GTGT_0("");
                detail.setTenNBan_01_2_GTGT_0("");
                detail.setMstNBan_01_2_GTGT_0("");
                detail.setMatHang_01_2_GTGT_0("");
                detail.setDsoMuaChuaThue_01_2_GTGT_0("0");
                detail.setThueSuat_01_2_GTGT_0("0,00");
                detail.setThueGTGT_01_2_GTGT_0("0");
                detail.setGhiChu_01_2_GTGT_0("");   
                pluc_Detail_List.add(detail);
			}
             
            // rowNumber starts at 0 and is incremented for every scanned row, including skipped
            // ones, before "tổng" is reached. For example, 20 data rows leave it at 20, which is
            // then compared with maxRowNumber.
            if(rowNumber > maxRowNumber){
            	// The limit is checked only after the whole sheet has been scanned and any
            	// placeholder row added; exceeding it discards all parsed rows and returns null.
            	JOptionPane.showMessageDialog(
                        null,
                        rowNumberMsg,
                        MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return null;
            }            
            
            //No tong            
            row = sheet.getRow(rowIndex);// Row Tong
                        
            // The totals are formatted the same way as the per-row amounts before being stored in
            // the bean.
            pluc_01_2_GTGT.setTongGTriMVao(IHTKKUtils.formatNumberString(String.valueOf(tongDSoChuaThue)));
            pluc_01_2_GTGT.setTongThueMVao(IHTKKUtils.formatNumberString(String.valueOf(tongThueGTGT)));
            pluc_01_2_GTGT.setDetailList(pluc_Detail_List);
 
            // prepare data display from the pluc object
            Collection detailList = pluc_01_2_GTGT.getDetailList();

            // The table id tb_pluc_01_2_GTGT is also passed to the add-row and delete-row scripts
            // in the footer, which ties this markup to them. The head holds a two-level heading
            // and a row of column numbers (1) to (11); the body opens with one section row
            // spanning all 11 columns.
            plucHTMLContent = "<table id=\"tb_pluc_01_2_GTGT\" cellpadding=\"0\" cellspacing=\"0\">" + "\n"
                        + "   <thead>" + "\n"
                        + "    <tr class=\"header\">" + "\n"
                        + "     <th rowspan=\"2\">STT</th>" + "\n"
                        + "     <th colspan=\"3\">Hóa đơn, chứng từ, biên lai nộp thuế</th>" + "\n"
                        + "     <th rowspan=\"2\">Tên người bán</th>" + "\n"
                        + "     <th rowspan=\"2\">Mã số thuế người bán</th>" + "\n"
                        + "     <th rowspan=\"2\">Mặt hàng</th>" + "\n"
                        + "     <th rowspan=\"2\">Doanh số mua chưa có thuế</th>" + "\n"
                        + "     <th rowspan=\"2\" width=\"52px\">Thuế suất (%)</th>" + "\n"
                        + "     <th rowspan=\"2\">Thuế GTGT</th>" + "\n"
                        + "     <th rowspan=\"2\">Ghi chú</th>" + "\n"
                        + "    </tr>" + "\n"
                        + "    <tr class=\"header\">" + "\n"
                        + "     <th>Ký hiệu hóa đơn</th>" + "\n"
                        + "     <th>Số hóa đơn</th>" + "\n"
                        + "     <th>Ngày, tháng, năm phát hành (dd/mm/yyyy)</th>" + "\n"
                        + "    </tr>" + "\n"
                        + "    <tr class=\"header\">" + "\n"
                        + "    <td>(1)</td>" + "\n"
                        + "    <td>(2)</td>" + "\n"
                        + "    <td>(3)</td>" + "\n"
                        + "    <td>(4)</td>" + "\n"
                        + "    <td>(5)</td>" + "\n"
                        + "    <td>(6)</td>" + "\n"
                        + "    <td>(7)</td>" + "\n"
                        + "    <td>(8)</td>" + "\n"
                        + "    <td width=\"52px\">(9)</td>" + "\n"
                        + "    <td>(10)</td>" + "\n"
                        + "    <td>(11)</td>" + "\n"
                        + "    </tr>" + "\n" 
                        + "   </thead>" + "\n" 
                        + "   <tbody>" + "\n"
                        + "    <tr>" + "\n"
                        + "     <td class=\"align-l\" colspan=\"11\"><b>1. Hàng hóa, dịch vụ dùng riêng cho SXKD chịu thuế GTGT:</b></td>" + "\n"
                        + "    </tr>" + "\n";
                    
                    
            // stt numbers the rows from 1 in list order.
            int stt = 0;
            Iterator ito = detailList.iterator();
            while(ito.hasNext()){
            	detail = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
            	stt += 1;
            	// Each row repeats the same id and name on its inputs, so a submitted form carries
            	// several values under each field name. Free-text values go through escapeHtml,
            	// the amounts are inserted as IHTKKUtils formatted them, and the rate select marks
            	// the option equal to the stored rate.
            	plucHTMLContent += "    <tr>" + "        \n"
                        + "     <td class=\"align-c\">"+ stt +"</td>" + "    \n"
                        + "     <td aclass=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\""+escapeHtml(detail.getKyHieuHDon_01_2_GTGT_0())+"\"></td>" +"\n"
                        + "     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\""+escapeHtml(detail.getSoHDon_01_2_GTGT_0())+"\"></td>"+"\n"
                        + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" value=\""+escapeHtml(detail.getNgayPHanh_01_2_GTGT_0())+"\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>"+"\n"
                        + "     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\""+escapeHtml(detail.getTenNBan_01_2_GTGT_0())+"\"></td>"+"\n"
                        + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\""+escapeHtml(detail.getMstNBan_01_2_GTGT_0())+"\"></td>"+"\n"
                        + "     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\""+escapeHtml(detail.getMatHang_01_2_GTGT_0())+"\"></td>"+"\n"
                        + "     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\""+detail.getDsoMuaChuaThue_01_2_GTGT_0()+"\" onkeyup=\"return formatSoAm(this)\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calculateTongDSoMuaVao();\"></td>"+"\n"
                        + "     <td class=\"align-r\" width=\"52px\">" 
                        + "       <select name=\"thueSuat_01_2_GTGT\" onchange=\"calculateThue();calculateTongThueMuaVao();\">"
                        + "           <option value=\"0\"" + (detail.getThueSuat_01_2_GTGT_0().equalsIgnoreCase("0") ? "selected" : "") + ">0</option>"
                        + "           <option value=\"5\" " + (detail.getThueSuat_01_2_GTGT_0().equalsIgnoreCase("5") ? "selected" : "") + ">5</option>"
                        + "           <option value=\"10\" " + (detail.getThueSuat_01_2_GTGT_0().equalsIgnoreCase("10") ? "selected" : "") + ">10</option>"
                        + "       </select>"
                        + "</td>"+"\n"
                        + "     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\" name=\"thueGTGT_01_2_GTGT\" value=\""+detail.getThueGTGT_01_2_GTGT_0()+"\" onkeyup=\"return formatSoAm(this)\" onkeypress=\"return allowPressNeg(this)\" onblur=\"validNumber(this);calculateTongThueMuaVao();\"></td>"+"\n"
                        + "     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\""+escapeHtml(detail.getGhiChu_01_2_GTGT_0())+"\"></td>"+"\n"
                        + "    </tr>" + "\n";                                        	
            }                        
            
            // The footer shows each total twice, under the amount columns and in the two summary
            // rows, with different ids but the same names, all read-only. The two buttons call
            // page scripts by name with the table id.
            plucHTMLContent += "   </tbody>   " + "\n"
                        + "   <tfoot>" + "\n"
                        + "    <tr>" + "\n"
                        + "     <td colspan=\"7\" class=\"align-c\"><b>Tổng</b></td>" + "\n"
                        + "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao\" name=\"tongGTriMVao\" value=\""+pluc_01_2_GTGT.getTongGTriMVao()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>" + "\n"
                        + "     <td class=\"align-r\"></td>" + "\n"
                        + "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao\" name=\"tongThueMVao\" value=\""+pluc_01_2_GTGT.getTongThueMVao()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>" + "\n"
                        + "     <td></td>" + "\n"
                        + "    </tr>" + "\n" 
                        + "    <tr>" + "\n" 
                        + "       <td colspan=\"11\" class=\"align-l\">" + "\n" 
                        + "        <b>Tổng giá trị hàng hóa, dịch vụ mua vào:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </b>" 
                        + "        <input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDSo\" name=\"tongGTriMVao\" value=\""+pluc_01_2_GTGT.getTongGTriMVao()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>" + "\n"
                        + "    </tr>" + "\n" 
                        + "    <tr>" + "\n" 
                        + "        <td colspan=\"11\" class=\"align-l\"><b>Tổng thuế GTGT của hàng hóa, dịch vụ mua vào: </b>" + "\n"
                        + "        <input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThue\" name=\"tongThueMVao\" value=\""+pluc_01_2_GTGT.getTongThueMVao()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>" + "\n"
                        + "    </tr>" + "\n" 
                        + "    <tr class=\"trbutton\">"+"\n"
                        + "     <td colspan=\"11\">"+"\n"
                        + "     <input class=\"btn_type1\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRow_pluc_01_2_GTGT('tb_pluc_01_2_GTGT')\">"+"\n"
                        + "     &nbsp;<input class=\"btn_type1\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRow_pluc_01_2_GTGT('tb_pluc_01_2_GTGT')\">"+"\n"
                        + "    </tr>" + "\n"
                        + "  </tfoot>" + "\n"
                        + "</table>";

            return plucHTMLContent;
        }
        // user cancel
        return null;
    }
    

    public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * Changing the limit leaves rowNumberMsg as it was; call init afterwards to put the new number
	 * into the message.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	/**
	 * A message set here is replaced if init runs afterwards.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}  
    
}
