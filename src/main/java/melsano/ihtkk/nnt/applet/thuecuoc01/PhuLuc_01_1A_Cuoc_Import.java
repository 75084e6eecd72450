/*
 * Lets the user pick an .xls workbook, reads phu luc 01 1A transport rows from its first sheet
 * into detail beans, sums three money columns and returns the rows as an editable HTML table
 * string. javaScriptImport_PhuLuc_01_1A_Cuoc_FromExcel wraps importPhuLuc_01_1A_Cuoc_FromExcel and
 * turns any thrown exception into a log entry and a dialog. Both return null when the user
 * cancels, a row fails a check, or reading fails. A failed check shows its own dialog and stops
 * the whole import, so no partial table is returned. The row limit and its message live in fields
 * set by the constructor, init() and the setters.
 */
package melsano.ihtkk.nnt.applet.thuecuoc01;

import com.zalnelin.signer.utils.SignerLogger;

import java.awt.HeadlessException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1A_CUOC_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1A_CUOC_Detail_Bean;

/**
 * Import phu luc 01 1A (cuoc van chuyen) tu file excel va dung bang HTML
 */
public class PhuLuc_01_1A_Cuoc_Import {
	
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	private int maxRowNumber;
	private String rowNumberMsg;
	
	/**
	 * Stores the row limit and its message as given; init() can later replace the message with one
	 * built from the limit.
	 */
	public PhuLuc_01_1A_Cuoc_Import(int maxRowNum,String rowNumMsg)

			throws HeadlessException {		
		this.maxRowNumber = maxRowNum;
		this.rowNumberMsg = rowNumMsg;
		
	}

	/**
	 * javascript ham import phu luc 01 1A tu file excel
	 * 
	 * @return
	 */
	public String javaScriptImport_PhuLuc_01_1A_Cuoc_FromExcel() {

		// Stays null when the import throws, so the caller gets null for errors as well as for a
		// cancel or a rejected row.
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importPhuLuc_01_1A_Cuoc_FromExcel();
		} catch (Exception ex) {
			SignerLogger.log(ex);
			// Every exception kind ends here with the same structure message, for example an I/O
			// failure, a missing cell dereferenced below, or a text cell read with
			// getNumericCellValue, which POI rejects.
			JOptionPane.showMessageDialog(null, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return plucHTMLContent;
	}

	/**
	 * init param: rowNumberMsg
	 */
	public void init() {
		// Built from the current maxRowNumber, so with a limit of 500 it reads "...vượt quá 500
		// dòng."; set the limit before calling this.
		rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}
	
	/**
	 * import phu luc 01 1A tu excel
	 * 
	 */
	public String importPhuLuc_01_1A_Cuoc_FromExcel() throws Exception {
		
		// The dialog is modal with a null parent, so this call blocks until the user closes it.
		JFileChooser fileChooser = new JFileChooser();
		
		FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] { "XLS"} );
		
		fileChooser.setFileFilter(filter1);
		
		// Cancel, close or a chooser error all fall to the else branch and return null.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath(); 
			String plucHTMLContent = "";
			
			InputStream inp = new FileInputStream(fileName);
			// WorkbookFactory picks the workbook type from the stream's content; only the first
			// sheet is read after that.
			Workbook wb = WorkbookFactory.create(inp);
			Sheet sheet = wb.getSheetAt(0);
			
			PLuc_01_1A_CUOC_Bean tkhaiBean = new PLuc_01_1A_CUOC_Bean();

			PLuc_01_1A_CUOC_Detail_Bean detailBean;
			ArrayList tkhaiDetailList = new ArrayList();
			
			// Counts every scanned row, including rows the inner check skips; it starts at 1.
			int rowNumber = 1;
			// The totals are long sums of the rounded per-row values, not of the raw cell doubles.
			long tongDoanhThu = 0;
			long tongThuePNop = 0;
			long tongThueMGiam = 0;
			// du lieu bat dau tu dong thu 8 cua sheet
			int row_begin = 7;
		
			
			// If the sheet has no row at index 7 the loop never runs and the single blank row
			// below is produced.
			Row row = sheet.getRow(row_begin);
			
			NumberFormat.getPercentInstance();
			// Rows are read from the 8th sheet row (index 7) until one that is missing or whose
			// column 1 is blank. A missing cell throws here and surfaces as the generic structure
			// message from the wrapper.
			while (row != null && !("".equals(row.getCell(1).toString().trim()))) {
				
				detailBean = new PLuc_01_1A_CUOC_Detail_Bean();
				// Re-reads the same index as the loop condition, so the cells below belong to the
				// row that was just tested.
				row = sheet.getRow(row_begin);
				
				// getRow may return null cells for absent columns; a null in any of columns 1 to 9
				// throws at its first use and ends in the wrapper's dialog.
				Cell cell1  = row.getCell(1);
				Cell cell2  = row.getCell(2);
				Cell cell3  = row.getCell(3);
				Cell cell4  = row.getCell(4);
				Cell cell5  = row.getCell(5);
				Cell cell6  = row.getCell(6);
				Cell cell7  = row.getCell(7);
				Cell cell8  = row.getCell(8);
				Cell cell9  = row.getCell(9);
				// A new format and style are created for every row and attached to cell5; they
				// change only the in-memory workbook, which is never written back.
				DataFormat dateFormat = wb.createDataFormat();
			    CellStyle cellStyle = wb.createCellStyle();
			    cellStyle.setDataFormat(dateFormat.getFormat("dd/MM/yyyy"));
			    cell5.setCellStyle(cellStyle);
			    
			    // A row is kept when column 1 or column 3 holds text; otherwise only the counters
			    // advance and no bean is added.
			    if ((!"".equals(cell1.toString().trim())) || (!"".equals(cell3.toString().trim())))
				{
				    // Free-text columns are trimmed and then cut to their first 100 characters, so
				    // a 130-character entry keeps characters 1 to 100.
				    String cField = cell1.toString().trim();
				    if(cField.length()>100)
				    {
				    	cField = cField.substring(0,100);
				    }
					detailBean.setCtuVanChuyen_pluc_01_1A(cField);
					 
					 cField = cell2.toString().trim();
					 if(cField.length()>100)
					 {
					    	cField = cField.substring(0,100);
					 }
					 detailBean.setSoHDon_pluc_01_1A(cField);
					 
					 // The invoice date in column 3 may be blank, date-typed, or text containing a
					 // slash; anything else aborts the import.
					 cField =  cell3.toString().trim();
					 
					 if("".equals(cField))
					 {
						 detailBean.setNgayHDon_pluc_01_1A("");
					 }
					 else
					 {
					     // A hyphen in the text is taken as a date-typed cell: the value is
					     // re-read as a Date and converted with the "DD/MM/YYYY" pattern, and a
					     // null result aborts. A plain text cell containing a hyphen makes
					     // getDateCellValue throw instead, which the wrapper reports.
					     if (cell3.toString().trim().indexOf("-") != -1)
						 {
							if(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY")==null)
							{
								JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return null;
							}
							detailBean.setNgayHDon_pluc_01_1A(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY"));
						 }
					     else if (cell3.toString().trim().indexOf("/") != -1)
						 {
							// Slash text is copied verbatim with no check here; the page's
							// validDateFormat runs only when the field loses focus.
							detailBean.setNgayHDon_pluc_01_1A(cell3.toString().trim());
						 }
					     else
						 {
							// Any other non-blank text is rejected and the whole import returns
							// null.
							JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return null;
						 }
					 }
					 
					 cField = cell4.toString().trim();
					 if(cField.length()>100)
					 {
						cField = cField.substring(0,100);
					 }
					 detailBean.setCangDi_pluc_01_1A(cField);
					 
					 cField = cell5.toString().trim();
					 if(cField.length()>100)
					 {
						 cField = cField.substring(0,100);
					 }
					 detailBean.setCangDen_pluc_01_1A(cField);
					 
					 cField = cell6.toString().trim();
					 if(cField.length()>100)
					 {
						 cField = cField.substring(0,100);
					 }
					 detailBean.setTtinKhachHang_pluc_01_1A(cField);
					 
					 //Cap nhat tong doanh thu cua phu luc 01 1A
					 cField = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
					 // Column 7 is read as a number and formatted by DecimalFormat("#") to a whole
					 // number with no grouping, rounding half-even: 1250.5 gives "1250" and 1251.5
					 // gives "1252". Negative values abort the import.
					 if (IHTKKUtils.formatStringToNumber(cField) < 0)
					 {
						 JOptionPane.showMessageDialog(null, "Tổng doanh thu vận chuyển nhập vào file excel không được nhỏ hơn 0" , MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						 return null;
					 }						 
					 // Keeps the first 15 characters, so the 16-digit "1234567890123456" becomes
					 // "123456789012345".
					 if(cField.length()>15)
					 {
						 cField = cField.substring(0, 15);
					 }
					 // The stored string is whatever formatNumberString makes of the digits; the
					 // totals below parse this string back.
					 detailBean.setDthuVanChuyen_pluc_01_1A(IHTKKUtils.formatNumberString(cField));
					 
					 //Cap nhat tong thue phai nop cua phu luc 01 1A 
					 cField = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					 // Column 8 follows the same read, round, sign and length steps as column 7.
					 if (IHTKKUtils.formatStringToNumber(cField) < 0)
					 {
						 JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0" , MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						 return null;
					 }							 
					 if(cField.length()>15)
					 {
					    cField = cField.substring(0, 15);
					 }
					 detailBean.setSoThuePNop_pluc_01_1A(IHTKKUtils.formatNumberString(cField));
					 
					 //Cap nhat so thue de nghi mien giam cua phu luc 01 1A 
					 cField = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
					 // Column 9 follows the same steps again before its value is stored.
					 if (IHTKKUtils.formatStringToNumber(cField) < 0)
					 {
						 JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0" , MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						 return null;
					 }							 
					 if(cField.length()>15)
					 {
						cField = cField.substring(0, 15);
					 }
					 detailBean.setSoThueMGiam_pluc_01_1A(IHTKKUtils.formatNumberString(cField));

					 // The totals parse the stored strings, so they match exactly what the row
					 // inputs show; rows of 1000 and 2500 sum to 3500.
					 tongDoanhThu += IHTKKUtils.formatStringToNumber(detailBean.getDthuVanChuyen_pluc_01_1A());
					 
					 tongThuePNop += IHTKKUtils.formatStringToNumber(detailBean.getSoThuePNop_pluc_01_1A());
					 
					 tongThueMGiam += IHTKKUtils.formatStringToNumber(detailBean.getSoThueMGiam_pluc_01_1A());
					 
					 // Only rows that pass every check reach the list, in sheet order.
					 tkhaiDetailList.add(detailBean);
				}
			    
			    // The loop ends at the first missing row or blank column 1, so rows after a gap in
			    // the sheet are never read.
			    rowNumber++;
			    row_begin++;
			    row = sheet.getRow(row_begin);
			    
			}
			
			// khong co dong nao thi them mot dong trong
			if (tkhaiDetailList.isEmpty())	{
				 // Text fields get empty strings rather than null and numeric fields get "0",
				 // matching the zero totals, so the page receives one clean editable row.
				 detailBean = new PLuc_01_1A_CUOC_Detail_Bean();
				 detailBean.setCtuVanChuyen_pluc_01_1A("");
				 detailBean.setSoHDon_pluc_01_1A("");
				 detailBean.setNgayHDon_pluc_01_1A("");
				 detailBean.setCangDi_pluc_01_1A("");
				 detailBean.setCangDen_pluc_01_1A("");
				 detailBean.setTtinKhachHang_pluc_01_1A("");
				 detailBean.setDthuVanChuyen_pluc_01_1A("0");
				 detailBean.setSoThuePNop_pluc_01_1A("0");
				 detailBean.setSoThueMGiam_pluc_01_1A("0");
				 					 
				 tkhaiDetailList.add(detailBean);						 
			}

			row = sheet.getRow(row_begin);
			
			// Totals pass through the same formatNumberString as the row values, so footer and
			// rows share one number style.
			tkhaiBean.setTongDThuVanChuyen_1A(IHTKKUtils.formatNumberString(String.valueOf(tongDoanhThu)));
			tkhaiBean.setTongThuePNop_1A(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNop)));
			tkhaiBean.setTongThueDeNghiMGiam_1A(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam)));
			
			tkhaiBean.setDetailList(tkhaiDetailList);
			Collection detailList = tkhaiBean.getDetailList();
			
			// table
		    plucHTMLContent = "<table id=\"tb_pluc_01_1A_CUOC\" border=\"1\" class=\"grid\" cellpadding=\"3\" cellspacing=\"0\">\n"
			+ "    <thead>\n"
    		+ "     <tr class=\"tkhaiheader\">     \n"
		    + "      <td  align=\"center\" rowspan=\"2\" >STT</td>\n"
		    + "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Chứng từ vận chuyển</td>\n"
		    + "      <td  align=\"center\"  width=\"160\" colspan=\"2\"  >Hóa đơn</td>      \n"
			+ "      <td  align=\"center\"  width=\"100\"  rowspan=\"2\" >Cảng đi</td>      \n"
			+ "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Cảng đến</td>\n"
			+ "      <td  align=\"center\" width=\"100\" rowspan=\"2\" >Thông tin hành khách(Tên, địa chỉ hoặc mã số thuế)</td>\n"
			+ "      <td  align=\"center\" width=\"100\"  rowspan=\"2\" >Tổng doanh thu vận chuyển thực tế</td>\n"
    		+ "      <td  align=\"center\" width=\"100\" rowspan=\"2\">Số thuế phải nộp" + "</td>\n"
    		+ "      <td align=\"center\" width=\"100\"  rowspan=\"2\">" + "Số thuế TNDN đề nghị miễn, giảm" + "</td>\n"
		    + "    </tr>\n"
		    + "    <tr class=\"tkhaiheader\">  \n"
    		+ "      <td align=\"center\" >Số</td>      \n"
    		+ "      <td align=\"center\" >Ngày</td>          \n"
    		+ "     </tr>     \n"
    		+ "     <tr class=\"tkhaiheader\">  \n"
    		+ "      <td align=\"center\" ></td>          \n"
    		+ "      <td align=\"center\" width=\"100\" >(1)</td>          \n"
    		+ "      <td align=\"center\" width=\"100\">(2a)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(2b)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(3)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(4)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(5)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(6)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(7)</td>\n"
    		+ "      <td align=\"center\" width=\"100\">(8)</td>\n"
    		+ "     </tr>     \n"
		    + "    </thead>\n"
		    + "     <tfoot>\n"
		    + "    <tr class=\"tkhaiheader\">\n"
		    + "     <td colspan=\"6\"></td>\n"
		    + "     <td align=\"center\"><b>Cộng</b></td>  \n"
		    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongDThuVanChuyen_1A\" value=\""
		    		+ tkhaiBean.getTongDThuVanChuyen_1A()
		    		+ "\"  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" "
		    		+ "class=\"numberflat\" id=\"tongDThuVanChuyen_1A\"></b></td>\n"
		    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongThuePNop_1A\"  value=\""
		    		+ tkhaiBean.getTongThuePNop_1A()
		    		+ "\"  style=\"font-weight: bold;width: 100px\" "
		    		+ "class=\"numberflat\" id=\"tongThuePNop_1A\"></b></td>\n"
		    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongThueDeNghiMGiam_1A\" value=\""
		    		+ tkhaiBean.getTongThueDeNghiMGiam_1A()
		    		+ "\"   readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" "
		    		+ "class=\"numberflat\" id=\"tongThueDeNghiMGiam_1A\"></b></td>\n"
		    + "    </tr>\n"
		    + "    <tr>\n"
		    + "     <td colspan=\"10\" height=\"40\">\n"
		    + "     <input class=\"button\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" "
		    + "onclick=\"addRowPLuc_1A('tb_pluc_01_1A_CUOC')\">\n"
		    + "     &nbsp;<input class=\"button\" id=\"xoaDong\" type=\"button\" "
		    + "value=\"Xóa dòng\" " + "onclick=\"deleteRowPLuc_1A('tb_pluc_01_1A_CUOC')\">\n"
		    + "    </td>\n"
		    + "    </tr>\n"
		    + "   </tfoot>\n"
		    + "  <tbody id=\"tkhaitbody\">";

				 // Numbers the rows from 1 in list order, independent of their sheet row index.
				 int stt = 0;
			    for (Iterator iterator = detailList.iterator(); iterator.hasNext();)	{
			    	// The raw collection holds only detail beans, since nothing else is added
			    	// above.
			    	detailBean = (PLuc_01_1A_CUOC_Detail_Bean) iterator.next();			    	
			    	stt++;
			    	// Every row repeats the same input names, so a submitted form carries one
			    	// value per row under each name, in table order. Sheet text passes through
			    	// escapeHtml; numeric values are inserted as formatNumberString returned them.
			    	// Their onblur handlers validNumber and tinhTongThueTNPSinh1A run in the page.
			    	plucHTMLContent += "    <tr>\n"					 
					+ "     <td align=\"center\" >" + stt + " </td>\n"					 
					 
					//CTU VAN CHUYEN
					+ "     <td align=\"left\" ><input type=\"text\" name=\"ctuVanChuyen_pluc_01_1A\" style=\"width: 100px\" value=\"" 
							+ escapeHtml(detailBean.getCtuVanChuyen_pluc_01_1A()) 
							+ "\"></td>\n"												
					
					//SO HOA DON
					+ "     <td align=\"center\"  ><input type=\"text\" name=\"soHDon_pluc_01_1A\" style=\"width: 100px\" class=\"date\" maxlength=\"10\" value=\"" 
							+ escapeHtml(detailBean.getSoHDon_pluc_01_1A()) + "\"></td>\n"
						
					//NGAY HOA DON
					 + "     <td align=\"center\"  ><input type=\"text\" name=\"ngayHDon_pluc_01_1A\" style=\"width: 100px\" class=\"date\" value=\"" 
							 + escapeHtml(detailBean.getNgayHDon_pluc_01_1A())
							 + "\"" 
							 + "  onblur=\"validDateFormat(this,'dd/mm/yyyy')\" ></td>            \n"
								
					//CANG DI
					+ "     <td align=\"left\" ><input type=\"text\" name=\"cangDi_pluc_01_1A\" style=\"width: 100px\" value=\"" 
							+ escapeHtml(detailBean.getCangDi_pluc_01_1A()) + "\"></td>\n"
							
					//CANG DEN
					+ "     <td align=\"left\"><input type=\"text\" name=\"cangDen_pluc_01_1A\" style=\"width: 100px\" " +
							 "maxlength=\"12\" value=\"" + escapeHtml(detailBean.getCangDen_pluc_01_1A()) + "\"></td>\n"
							
					//THONG TIN KHACH HANG
					+ "     <td align=\"left\" ><input type=\"text\" name=\"ttinKhachHang_pluc_01_1A\" style=\"width: 100px\"  value=\"" 
							+ escapeHtml(detailBean.getTtinKhachHang_pluc_01_1A()) + "\"></td>\n"
						
					+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"dthuVanChuyen_pluc_01_1A\" style=\"width: 100px\" " +  
							 "onkeypress=\"return AllowIntKey(this,event)\" " + 
							 "onblur=\"validNumber(this);tinhTongThueTNPSinh1A();\" " + 
 							 "class=\"number\" value=\"" 
							 + detailBean.getDthuVanChuyen_pluc_01_1A() + "\"></td>\n"
								
					+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soThuePNop_pluc_01_1A\" style=\"width: 100px\" " +  
							 "onkeypress=\"return AllowIntKey(this,event)\" " + 
							 "onblur=\"validNumber(this);tinhTongThueTNPSinh1A();\" " + 
							 "class=\"number\" value=\"" 
							 + detailBean.getSoThuePNop_pluc_01_1A() + "\"></td>\n"
									 
					+ "     <td align=\"right\" width=\"100\" ><input type=\"text\" name=\"soThueMGiam_pluc_01_1A\" style=\"width: 100px\" " +  
							 "onkeypress=\"return AllowIntKey(this,event)\" " + 
							 "onblur=\"validNumber(this);tinhTongThueTNPSinh1A();\" " +  
							 "class=\"number\" value=\""
							+ detailBean.getSoThueMGiam_pluc_01_1A() + "\"></td>\n"
							
				    + "    </tr>\n"; 
			    }
			
			// The footer was written before the body in the string, the order HTML 4 expects for
			// tfoot.
			plucHTMLContent += "   </tbody>\n"
					+ "   </table>";
			
			return plucHTMLContent;
		}
		else
			return null;
		
	}

	// thoat ky tu dac biet HTML cho gia tri dua vao thuoc tinh value
	private static String escapeHtml(String value) {
		// A null value is returned unchanged.
		if (value == null) {
			return null;
		}
		// "&" must go first so that later entities are not escaped twice: a"b becomes a&quot;b,
		// whereas with "&" last it would become a&amp;quot;b. Escaping both quote kinds keeps a
		// value from closing its quoted value attribute.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}

	/**
	 * Returns the limit set by the constructor or setter; init() builds its message from this
	 * value.
	 */
	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	/**
	 * Replaces the message directly; a later init() call overwrites it with the text built from
	 * maxRowNumber.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

	
}
