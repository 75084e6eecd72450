/*
 * Reads purchase-invoice rows from the first sheet of a user-chosen .xls workbook, checks each
 * row, and returns the rows as an HTML table of editable inputs, or null when the import stops.
 * The wrapper method runs the import inside AccessController.doPrivileged and turns any exception
 * into a dialog. The import opens a file chooser and scans rows downward from sheet index 17 until
 * a row whose second column reads "tổng". It fills one detail bean per accepted row and keeps two
 * running totals. The row limit read by init must be set before an import, because the scanned-row
 * count is checked against it after the loop; each failed check shows a message dialog and returns
 * null.
 */
package melsano.ihtkk.nnt.applet.gtgt02;

import java.applet.Applet;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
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
 * Between calls, an instance keeps only the row limit and its message. All sheet data lives in
 * locals of a single import call, so imports share no sheet state.
 */
public class PLuc_GTGT_Import  extends Applet
{
	/**
	 * Title given to every message dialog this applet shows.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	/**
	 * Largest number of scanned rows allowed, taken from the maxRowNumber applet parameter in
	 * init. It stays 0 until init runs, so an import before init rejects any sheet with one or
	 * more scanned rows.
	 */
	private int maxRowNumber;
	/**
	 * Dialog text for the row-limit check, built once in init so that it quotes the limit value.
	 */
	private String rowNumberMsg;
	
	/**
	 * Entry point that runs the import with this code's own permissions. It returns the HTML
	 * table, or null when the user cancels, a row fails a check, the row limit is exceeded or an
	 * exception is thrown.
	 */
	public String javaScriptImportPLuc_01_2_GTGT02_FromExcel () {
		final Component appletCom = this;
		// doPrivileged stops permission checks at this frame. Opening the file chooser and reading
		// the file are then checked against this code's permissions, even when the call comes from
		// a less privileged caller.
		String plucHTMLContent = (String) AccessController.doPrivileged (new PrivilegedAction() {
            public Object run() {  
            	String plucHTMLContent = null;
            	try   {
            		plucHTMLContent = importPLuc_01_2_GTGT02_FromExcel ();
            	} catch (Exception ex)   {
            		// Any exception from the import ends here, such as a cell of the wrong type
            		// for its getter or a date that SimpleDateFormat cannot parse. Its message is
            		// shown in a dialog and the result stays null.
            		JOptionPane.showMessageDialog (appletCom, "Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu ("+ex.getMessage()+")", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
            		ex.printStackTrace ();
            	}
            	return plucHTMLContent;
            }
        });
		
		return plucHTMLContent;
	}
	
	/**
	 * Must run before any import, since it sets the row limit and the message that quotes it.
	 */
	public void init () {
		String maxRowNumberStr = this.getParameter ("maxRowNumber");
		// The maxRowNumber parameter must hold a decimal integer; a missing or non-numeric value
		// makes the Integer constructor throw NumberFormatException.
		maxRowNumber = new Integer (maxRowNumberStr).intValue(); 
		rowNumberMsg = "Số lượng dòng kê khai vượt quá "+maxRowNumber+" dòng.";
	}
	
	/**
	 * Does the work for the wrapper: picks the file, scans the rows, checks and converts each one,
	 * then builds the HTML. Each failed check shows a dialog and returns null at once, so a sheet
	 * is taken whole or not at all.
	 */
	public String importPLuc_01_2_GTGT02_FromExcel () throws Exception {
		JFileChooser fileChooser = new JFileChooser ();
		// The filter offers .xls files in the chooser; WorkbookFactory below works out the
		// workbook format from the file content.
		FileFilter filter1 = new ExtensionFileFilter (".xls", new String[] { "XLS" });
		fileChooser.setFileFilter (filter1);
		if (fileChooser.showOpenDialog (this) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile ().getAbsolutePath ();
			
			String plucHTMLContent = "";
			
			// WorkbookFactory.create reads the workbook from this stream; a file that is not a
			// workbook makes it throw, and the wrapper reports that.
			InputStream wbIn = new FileInputStream (fileName);
		    Workbook wb = WorkbookFactory.create(wbIn);
		    // Only the first sheet is read; any other sheets are ignored.
		    Sheet sheet = wb.getSheetAt(0);
		    
		    // The bean collects the accepted detail rows and both totals, and the HTML below is
		    // built from it.
		    PLuc_01_2_GTGT_Bean pluc_01_2_GTGT = new PLuc_01_2_GTGT_Bean ();
		    ArrayList pluc_Detail_List = new ArrayList ();
			
			// This counts every scanned row, including skipped blank ones, and starts at 0. With 3
			// scanned rows it ends at 3, so a limit of 3 is not exceeded.
			int rowNumber = 0;
		    // Used only to parse the issue date for the not-in-the-future check; the text stored
		    // on the row comes from elsewhere.
		    SimpleDateFormat dateFormat = new SimpleDateFormat ("dd/MM/yyyy");
		    // Both dates start as the current time. dateNow is fixed when the import begins, so
		    // every row is compared against the same moment.
		    Date ngayTTDate = new Date ();
		    Date dateNow = new Date ();
			
			// Index 17 is the 18th sheet row, where invoice rows begin; rows above it are not
			// read.
			int rowIndex = 17;
			Row row = sheet.getRow(rowIndex);
			
			// With the default locale's percent format, a fraction prints as a whole percent, so
			// 0.05 gives text such as "5%".
			NumberFormat nbFormat = NumberFormat.getPercentInstance ();
			
			// Totals of accepted rows only; skipped rows add nothing. They are built from the
			// values stored on each bean after formatting, not from the raw cells.
			long tongDSoChuaThue = 0;
			long tongThueGTGT = 0;
			// The loop stops at the first row whose second column, trimmed and lower-cased, equals
			// "tổng", so "Tổng" or " TỔNG " also end it. That row and any rows below it are never
			// read as data.
			while (!"tổng".equals(row.getCell(1).toString().trim().toLowerCase ()))   {
				PLuc_01_2_GTGT_Detail_Bean detail = new PLuc_01_2_GTGT_Detail_Bean ();
				
				// Refetches the row at rowIndex. This is the same row the loop test just checked,
				// because rowIndex only advances at the bottom of the loop.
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
				
				
				// Gives the issue-date cell a dd/MM/yyyy date style before its text is read below.
				// POI decides whether a numeric cell is a date by its style, so the cell's text
				// form and the "-" test below depend on this step. A new style is created for
				// every row.
				DataFormat format = wb.createDataFormat ();
				CellStyle style = wb.createCellStyle ();
				style.setDataFormat (format.getFormat ("dd/MM/yyyy"));
				cell4.setCellStyle (style);
				
				// A row is accepted only when invoice series, invoice number, issue date, seller
				// name and goods all have non-empty trimmed text. Seller name and goods are read
				// with getStringCellValue, so they must be text cells; a numeric cell there makes
				// POI throw, which the wrapper reports.
				if (!"".equals (cell2.toString ().trim()) && !"".equals (cell3.toString ().trim ()) && !"".equals (cell4.toString ().trim ())
						&& !"".equals (cell5.getStringCellValue ().trim ()) && !"".equals (cell7.getStringCellValue ().trim()))   {
					// (1) Ký hiệu hóa đơn
					String cell2Str = cell2.toString ().trim();
					// Text fields are cut to a fixed length: 20 characters for invoice series, 100
					// for seller name and goods, and 14 for tax code.
					if (cell2Str.length() > 20) {
						cell2Str = cell2Str.substring (0,20);
					}
					detail.setKyHieuHDon_01_2_GTGT(cell2Str);
					// (2) Số hóa đơn
					
					String cell3Str = cell3.toString ().trim ();
					// A numeric invoice number comes back from toString as a double. For example,
					// 123 reads "123.0" and becomes "123" once ".0" is dropped. A large number
					// reads in E notation, so the dots are removed and the text is cut at "E":
					// "1.2345678E7" becomes "12345678".
					int shd = cell3Str.lastIndexOf(".0");
					if (shd > -1)   {
						cell3Str = cell3Str.replace (".0", "");
						int ktr = cell3Str.indexOf (".");
						if (ktr > -1)   {
							cell3Str = cell3Str.replace (".", "");
							cell3Str = cell3Str.substring (0, cell3Str.indexOf("E"));
						}
					} else {
						int ktr = cell3Str.indexOf (".");
						if (ktr > -1)   {
							cell3Str = cell3Str.replace (".", "");
							cell3Str = cell3Str.substring (0, cell3Str.indexOf("E"));
						}
					}
					// The 20-character cut runs after the cleanup, so the limit applies to the
					// digits that are kept.
					if (cell3Str.length() > 20) {
						cell3Str = cell3Str.substring (0,20);
					}
					detail.setSoHDon_01_2_GTGT (cell3Str);
					// (3) Ngày tháng năm phát hành
					 
					int rowCount = rowIndex + 1;
					
					// rowCount is the 1-based sheet row quoted by the error dialogs; rowIndex 17
					// is reported as row 18.
					String dateStr = cell4.toString ().trim ();
					
					// Text containing "-" is treated as a date value held by the cell. It is read
					// with getDateCellValue, converted to text by the utility and then split on
					// "/". Any other text is treated as typed dd/mm/yyyy text in the branch below.
					if (dateStr.indexOf ("-") != -1)   {
						if (IHTKKUtils.convertDateToString (cell4.getDateCellValue() , "DD/MM/YYYY") == null)   {
							JOptionPane.showMessageDialog (this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			            	return null;
						}
						
						String dateStr2 =  IHTKKUtils.convertDateToString (cell4.getDateCellValue() , "DD/MM/YYYY");
								// Day is the text before the first "/", month the text between the
								// first and last "/", and year the text after the last. For
								// example, "07/03/2024" gives "07", "03" and "2024".
								String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
								String thangStr = dateStr2.substring(dateStr2.indexOf("/")+1, dateStr2.lastIndexOf("/"));
								String namStr = dateStr2.substring(dateStr2.lastIndexOf("/")+1);
								// These text checks reject a day or month longer than two
								// characters, a year longer than four, and an all-zero day, month
								// or year. The first failure ends the import.
								if(ngayStr.length()>2)
								{
									JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
			            		else if("0".equals(ngayStr)||"00".equals(ngayStr))
			            		{
			            		
			            				JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			            		}
				            		else if(thangStr.length()>2)
				            		{
			            		
			                    		JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			            		}
				            		else if("0".equals(thangStr)||"00".equals(thangStr))
				            		{
			                    	
			            				JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    		
			                    	}
				            		else if(namStr.length() > 4)
				            		{
			                    	
			                    		JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
			                    	else if("0".equals(namStr)||"00".equals(namStr)||"000".equals(namStr) || "0000".equals(namStr))
			                    	{
			                    	
			                    		JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;	
			                    	}
								

								// The parts become numbers only after the text checks have passed,
								// for use in the calendar checks that follow.
								long ngayInt = IHTKKUtils.formatStringToNumber (ngayStr);
								long thangInt = IHTKKUtils.formatStringToNumber (thangStr);
								long namInt = IHTKKUtils.formatStringToNumber (namStr);
								
									// The full text is also parsed, for the comparison with the
									// current time; text that SimpleDateFormat cannot parse throws
									// ParseException, which the wrapper reports. The following
									// checks cap the day at 31 for January, March, May, July,
									// August, October and December, and at 30 for April, June,
									// September and November. Any other month up to 12 gets
									// February's limit.
									ngayTTDate = dateFormat.parse (dateStr2);
								//Kiểm tra hợp lệ ngày tháng năm phát hành
								if(thangInt > 12)
								{
									JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
								else if ( thangInt ==1 || thangInt == 3 || thangInt == 5 ||      thangInt == 7 ||    thangInt ==8 ||     thangInt ==10 ||    thangInt ==12) {
				            		if ( ngayInt > 31) {
			                    		JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
								}
				            	else if ( thangInt ==4 || thangInt == 6 || thangInt ==9 ||         thangInt == 11) {
				            		if ( ngayInt > 30) {
			                    		JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
				            	} else
				            		if (namInt%4 ==0&& (namInt%100 != 0 || namInt%400 ==0 )) {
				            			if ( ngayInt > 29) {
		    								JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		    								return null;
		    							}
				            		} else {
				            			if ( ngayInt > 28) {
		    								JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		    								return null;
		    							}
				            		}
				            		// A date later than the moment the import began is rejected.
				            		// Today's date passes, because the parsed date falls at
				            		// midnight.
				            		if ( ngayTTDate.getTime () > dateNow.getTime ())   {
									JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
				            		
								// The stored text comes from converting the cell's date value
								// again, not from the cell's own text.
								detail.setNgayPHanh_01_2_GTGT(IHTKKUtils.convertDateToString (cell4.getDateCellValue(), "DD/MM/YYYY"));
								
							} else {
								// Typed text is split the same way and goes through the same
								// checks as in the branch above.
								String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
								String thangStr = dateStr.substring(dateStr.indexOf("/")+1, dateStr.lastIndexOf("/"));
								String namStr = dateStr.substring(dateStr.lastIndexOf("/")+1);
								if(ngayStr.length()>2)
								{
									JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
			            		else if("0".equals(ngayStr)||"00".equals(ngayStr))
			            		{
			            		
			            				JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			            		}
				            		else if(thangStr.length()>2)
				            		{
			            		
			                    		JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			            		}
				            		else if("0".equals(thangStr)||"00".equals(thangStr))
				            		{
			                    	
			            				JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    		
			                    	}
				            		else if(namStr.length() > 4)
				            		{
			                    	
			                    		JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
			                    	else if("0".equals(namStr)||"00".equals(namStr)||"000".equals(namStr) || "0000".equals(namStr))
			                    	{
			                    	
			                    		JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày, tháng, năm phát hành không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;	
			                    	}
								

								long ngayInt = IHTKKUtils.formatStringToNumber (ngayStr);
								long thangInt = IHTKKUtils.formatStringToNumber (thangStr);
								long namInt = IHTKKUtils.formatStringToNumber (namStr);
								
								
								if (dateStr.indexOf("/") == -1) {
									JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
									// Parsed only for the future-date check; the value stored
									// below is the trimmed cell text, unchanged.
									ngayTTDate = dateFormat.parse (dateStr);
								//Kiểm tra hợp lệ ngày tháng năm phát hành
								if(thangInt > 12)
								{
									JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
								else if ( thangInt ==1 || thangInt == 3 || thangInt == 5 ||      thangInt == 7 ||    thangInt ==8 ||     thangInt ==10 ||    thangInt ==12) {
				            		if ( ngayInt > 31) {
			                    		JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
								}
				            	else if ( thangInt ==4 || thangInt == 6 || thangInt ==9 ||         thangInt == 11) {
				            		if ( ngayInt > 30) {
			                    		JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			                        	return null;
			                    	}
				            	} else
				            		if (namInt%4 ==0&& (namInt%100 != 0 || namInt%400 ==0 )) {
				            			if ( ngayInt > 29) {
		    								JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		    								return null;
		    							}
				            		} else {
				            			if ( ngayInt > 28) {
		    								JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày, tháng, năm phát hành không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		    								return null;
		    							}
				            		}
				            		if ( ngayTTDate.getTime () > dateNow.getTime ())   {
									JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
									return null;
								}
							detail.setNgayPHanh_01_2_GTGT(dateStr);
						}
						// (4) Tên người bán
						String cell5Str = cell5.toString ().trim ();
						if (cell5Str.length() > 100) {
							cell5Str = cell5Str.substring (0,100);
						}
						detail.setTenNBan_01_2_GTGT(cell5Str);
						// (5) Mã số thuế người bán
						String cell6Strs = cell6.toString ().trim ();
						// A numeric tax code reads in E notation. For example, "1.23456789E9" is
						// cut at "E" to "1.23456789", and dropping its dot gives "123456789". Text
						// without "E" is kept as it is.
						int mst = cell6Strs.indexOf ("E");
						if (mst > -1)   {
							cell6Strs = cell6Strs.substring (0, cell6Strs.indexOf ("E"));
							int ktr = cell6Strs.indexOf (".");
							if (ktr > -1)   {
								cell6Strs = cell6Strs.replace (".", "");
							}
						}
						if (cell6Strs.length() > 14) {
							cell6Strs = cell6Strs.substring (0,14);
						}
						detail.setMstNBan_01_2_GTGT (cell6Strs);
						// (6) Mặt hàng
						String cell7Str = cell7.getStringCellValue ().trim ();
						if (cell7Str.length() > 100) {
							cell7Str = cell7Str.substring (0,100);
						}
						detail.setMatHang_01_2_GTGT (cell7Str);
						// (7) Doanh số mua chưa thuế
						String cell8Str = new DecimalFormat("#").format(cell8.getNumericCellValue ()).trim();
						if (cell8Str.length() > 15) {
							cell8Str = cell8Str.substring (0,15);
						}
						detail.setDsoMuaChuaThue_01_2_GTGT (IHTKKUtils.formatNumberString (cell8Str));
						// (8) Thuế xuất
						if ("".equals (cell9.toString ().trim ()))   {
							detail.setThueSuat_01_2_GTGT ("0");
						} else {
							double cell9Dbl = Double.valueOf (cell9.toString ().trim ()).doubleValue ();
							// Math.floor keeps two decimals by cutting, not rounding: 0.109
							// becomes 0.1, which is then read as 10.
							cell9Dbl = (Math.floor( cell9Dbl * 100) / 100);
							String cell9Per = nbFormat.format (cell9Dbl);
							long cell9Long = Long.parseLong (cell9Per.replace ("%", ""));
							// Only rates of 0, 5 and 10 percent are accepted.
							if (cell9Long != 0 && cell9Long != 5 && cell9Long != 10)   {
								JOptionPane.showMessageDialog(this, "Thuế suất nhập vào trong mục HHDV chịu thuế GTGT phải là 0 hoặc 5 hoặc 10 %", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							detail.setThueSuat_01_2_GTGT (cell9Per.replace ("%", ""));
						}
						// (9) Thuế GTGT
						String cell10Str = new DecimalFormat("#").format(cell10.getNumericCellValue ()).trim();
						if (cell10Str.length() > 20) {
							cell10Str = cell10Str.substring (0,20);
						}
						detail.setThueGTGT_01_2_GTGT (IHTKKUtils.formatNumberString (cell10Str));
						// (10) Ghi chú
						if (cell11 != null) {
							detail.setGhiChu_01_2_GTGT (cell11.toString ().trim());
						} else {
							detail.setGhiChu_01_2_GTGT ("");
						}
						
						pluc_Detail_List.add (detail);
						
						// Totals add the bean values after formatNumberString, read back as
						// numbers through formatStringToNumber.
						tongDSoChuaThue += IHTKKUtils.formatStringToNumber (detail.getDsoMuaChuaThue_01_2_GTGT ());
						tongThueGTGT += IHTKKUtils.formatStringToNumber (detail.getThueGTGT_01_2_GTGT ());
					}
				// Both counters advance for every scanned row, whether accepted or skipped, and
				// the next row is fetched here for the loop test.
				rowNumber++;
				rowIndex++;
				row = sheet.getRow(rowIndex);
			}
			
			// When no row was accepted, one empty row with zero amounts is added so the table
			// still shows a row of inputs to edit.
			if (pluc_Detail_List.isEmpty ()) {
				PLuc_01_2_GTGT_Detail_Bean detail = new PLuc_01_2_GTGT_Detail_Bean ();
				detail.setKyHieuHDon_01_2_GTGT ("");
				detail.setSoHDon_01_2_GTGT ("");
				detail.setNgayPHanh_01_2_GTGT ("");
				detail.setTenNBan_01_2_GTGT ("");
				detail.setMstNBan_01_2_GTGT ("");
				detail.setMatHang_01_2_GTGT ("");
				detail.setDsoMuaChuaThue_01_2_GTGT ("0");
				detail.setThueSuat_01_2_GTGT ("0");
				detail.setThueGTGT_01_2_GTGT ("0");
				detail.setGhiChu_01_2_GTGT ("");
				pluc_Detail_List.add (detail);
			}
			
			// The limit is checked only after the whole scan, so every row of an over-long sheet
			// is validated first. A row that fails a check stops the import before this message is
			// reached.
			if (rowNumber > maxRowNumber)   {
				JOptionPane.showMessageDialog(this, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;				
			}
				
			row = sheet.getRow (rowIndex);
			// Totals are formatted the same way as the row amounts before being stored on the
			// bean.
			pluc_01_2_GTGT.setTongGTriMVao (IHTKKUtils.formatNumberString (String.valueOf (tongDSoChuaThue)));
			pluc_01_2_GTGT.setTongThueMVao (IHTKKUtils.formatNumberString(String.valueOf(tongThueGTGT)));
			
			pluc_01_2_GTGT.setDetailList (pluc_Detail_List);
			
			Collection detailList = pluc_01_2_GTGT.getDetailList ();
			
			// Opens the table with two header rows of group and column titles, then a row
			// numbering the columns (1) to (11). The body starts with one section heading row, and
			// the data rows follow it.
			plucHTMLContent = "<table id=\"tb_pluc_01_2_GTGT\" cellpadding=\"0\" cellspacing=\"0\">\n" +
					"   <thead>\n" +
					"    <tr class=\"header\">\n" + 
					"     <th rowspan=\"2\">STT</th>\n" + 
					"     <th colspan=\"3\">Hóa đơn, chứng từ, biên lai nộp thuế</th>\n" + 
					"     <th rowspan=\"2\">Tên người bán</th>\n" +
					"     <th rowspan=\"2\">Mã số thuế người bán</th>\n" + 
					"     <th rowspan=\"2\">Mặt hàng</th>\n" +
					"     <th rowspan=\"2\">Doanh số mua chưa có thuế</th>\n" + 
					"     <th rowspan=\"2\" width=\"52px\">Thuế suất (%)</th>\n" +
					"     <th rowspan=\"2\">Thuế GTGT</th>\n" +
					"     <th rowspan=\"2\">Ghi chú</th>\n" +
					"    </tr>\n" +
					"    <tr class=\"header\">\n" +
					"     <th>Ký hiệu hóa đơn</th>\n" +
					"     <th>Số hóa đơn</th>\n" +
					"     <th>Ngày, tháng, năm phát hành (dd/mm/yyyy)</th>\n" +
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
					"    </tr>\n" +
					"   </thead>\n" +
					"   <tbody>\n" +
					"    <tr>\n" +
					"     <td class=\"align-l\" colspan=\"11\"><b>1. Hàng hóa, dịch vụ dùng riêng cho SXKD chịu thuế GTGT:</b></td>\n" +
					"    </tr>\n";
			
			// stt numbers the rows from 1 in list order.
			int stt = 0;
			Iterator ito = detailList.iterator ();
			while (ito.hasNext ()) {
				PLuc_01_2_GTGT_Detail_Bean detail = (PLuc_01_2_GTGT_Detail_Bean)ito.next ();
				stt ++;
				// Text fields pass through escapeHtml; the two amounts are inserted as formatted,
				// without escaping. The rate select marks whichever option equals the stored rate.
				// The handler names in the attributes are resolved in the page's script when the
				// browser runs them.
				plucHTMLContent += 
						"    <tr>        \n" +
						"     <td class=\"align-c\">"+ stt +"</td>    \n" +
						"     <td aclass=\"align-l\"><input type=\"text\" id=\"kyHieuHDon_01_2_GTGT\" name=\"kyHieuHDon_01_2_GTGT\" value=\""+escapeHtml (detail.getKyHieuHDon_01_2_GTGT ())+"\"></td>\n" + 
						"     <td class=\"align-l\"><input type=\"text\" id=\"soHDon_01_2_GTGT\" name=\"soHDon_01_2_GTGT\" value=\""+escapeHtml (detail.getSoHDon_01_2_GTGT ())+"\"></td>\n" + 
						"     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" id=\"ngayPHanh_01_2_GTGT\" name=\"ngayPHanh_01_2_GTGT\" " +
						"value=\""+escapeHtml (detail.getNgayPHanh_01_2_GTGT ())+"\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\"/></td>\n" + 
						"     <td class=\"align-l\"><input type=\"text\" id=\"tenNBan_01_2_GTGT\" name=\"tenNBan_01_2_GTGT\" value=\""+escapeHtml (detail.getTenNBan_01_2_GTGT ())+"\"></td>\n" + 
						"     <td class=\"align-c\"><input " +
						"type=\"text\" style=\"text-align: center;\" maxlength=\"14\" id=\"mstNBan_01_2_GTGT\" name=\"mstNBan_01_2_GTGT\" value=\""+escapeHtml (detail.getMstNBan_01_2_GTGT ())+"\"></td>\n" + 
						"     <td class=\"align-l\"><input type=\"text\" name=\"matHang_01_2_GTGT\" value=\""+escapeHtml (detail.getMatHang_01_2_GTGT ())+"\"></td>\n" + 
						"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"dsoMuaChuaThue_01_2_GTGT\"" +
							" name=\"dsoMuaChuaThue_01_2_GTGT\" value=\""+detail.getDsoMuaChuaThue_01_2_GTGT ()+"\" onkeyup=\"return formatSoAm(this)\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calculateTongDSoMuaVao();\"></td>\n" +
						
						"     <td class=\"align-r\" width=\"52px\">" +
						"       <select name=\"thueSuat_01_2_GTGT\" onchange=\"calculateThue();calculateTongThueMuaVao();\">" +
						"           <option value=\"0\""+(detail.getThueSuat_01_2_GTGT ().equalsIgnoreCase ("0") ? "selected":"")+">0</option>" +
						"           <option value=\"5\" "+(detail.getThueSuat_01_2_GTGT ().equalsIgnoreCase ("5") ? "selected":"")+">5</option>" +
						"           <option value=\"10\" "+(detail.getThueSuat_01_2_GTGT ().equalsIgnoreCase ("10") ? "selected":"")+">10</option>" +
						"       </select>"+
						"</td>\n" +
						"     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueGTGT_01_2_GTGT\"" +
							" name=\"thueGTGT_01_2_GTGT\" value=\""+detail.getThueGTGT_01_2_GTGT ()+"\" onkeyup=\"return formatSoAm(this)\" onkeypress=\"return allowPressNeg(this)\"" +
									" onblur=\"validNumber(this);calculateTongThueMuaVao();\"></td>\n" + 
						"     <td class=\"align-l\"><input type=\"text\" name=\"ghiChu_01_2_GTGT\" value=\""+escapeHtml (detail.getGhiChu_01_2_GTGT ())+"\"></td>\n" +
						"    </tr>\n";
			}
			
			// The footer shows each total twice, in read-only inputs that share a name but have
			// different ids. The add-row and delete-row buttons pass the table id to page
			// functions.
			plucHTMLContent += "   </tbody>   \n" +
					"   <tfoot>\n" +
					"    <tr>\n" + 
					"     <td colspan=\"7\" class=\"align-c\"><b>Tổng</b></td>\n" + 
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongGTriMVao\" " +
					"name=\"tongGTriMVao\" value=\""+ pluc_01_2_GTGT.getTongGTriMVao () +"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
					"     <td class=\"align-r\"></td>\n" +
					"     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThueMVao\" name=\"tongThueMVao\"" +
							" value=\""+ pluc_01_2_GTGT.getTongThueMVao () +"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
					"     <td></td>\n" +
					"    </tr>\n" +
					"    <tr>\n" +
					"       <td colspan=\"11\" class=\"align-l\">\n" +
					"        <b>Tổng giá trị hàng hóa, dịch vụ mua vào:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </b>" +
					"        <input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongDSo\" name=\"tongGTriMVao\" value=\""+ pluc_01_2_GTGT.getTongGTriMVao ()+"\" " +
							"style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" + 
					"    </tr>\n" +
					"    <tr>\n" +
					"        <td colspan=\"11\" class=\"align-l\"><b>Tổng thuế GTGT của hàng hóa, dịch vụ mua vào: </b>\n" +
					"        <input type=\"text\" class=\"numberflat\" size=\"15\" " +
							"id=\"tongThue\" name=\"tongThueMVao\" value=\""+ pluc_01_2_GTGT.getTongThueMVao ()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
					"    </tr>\n" +
					"    <tr class=\"trbutton\">\n" +
					"     <td colspan=\"11\">\n" +
					"     <input class=\"btn_type1\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRow_pluc_01_2_GTGT('tb_pluc_01_2_GTGT')\">\n" +
					"     &nbsp;<input class=\"btn_type1\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRow_pluc_01_2_GTGT('tb_pluc_01_2_GTGT')\">\n" +
					"    </tr>\n" +
					"  </tfoot>\n" +
					"</table>";
			
			return plucHTMLContent;
		}
				
		// Reached only when the chooser is closed without a file being chosen.
		return null;
	}
	
	// Escapes text taken from the Excel file before it is placed in an HTML attribute value
	private static String escapeHtml (String value) {
		// A null value is returned as null; when concatenated into the markup it appears as the
		// text "null".
		if (value == null) {
			return null;
		}
		// "&" is replaced first, so entities added by the later replacements are not escaped
		// again. a<"b" becomes a&lt;&quot;b&quot;.
		return value.replace ("&", "&amp;").replace ("\"", "&quot;").replace ("<", "&lt;").replace (">", "&gt;");
	}
	
}
