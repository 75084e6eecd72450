/*
 * Reads a tax declaration appendix from the first sheet of an Excel workbook that the user picks,
 * checks and normalises each data row, sums the money columns, and renders the rows as an editable
 * HTML table with a totals footer. There are two sheet layouts. The layout that run uses starts at
 * row index 39 and stops at the first blank column B. The other layout starts at row index 20 and
 * stops at a row whose column B reads "tổng cộng". Both paths build detail beans, store them and
 * their totals on a header bean, then read the list back from that bean to write the HTML. Both
 * share maxRowNumber and rowNumberMsg for the row-count check, and both return null when the user
 * cancels, when a value is rejected with a dialog, or when there are too many rows.
 */
package melsano.ihtkk.nnt.applet.tncn05._01_02_bk;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk.PLuc_05AKK_TNCN_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk.PLuc_05BKK_TNCN_Detail_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk.Pluc_05AKK_TNCN_Detail_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk.Pluc_05BKK_TNCN_Bean;

/**
 * Holds only the row limit and its dialog text, which are set by a constructor or a setter and
 * read by the size check in both imports. Each import call opens its own file chooser and
 * workbook, so one instance can run several imports in a row.
 */
public class PLuc_05KK_TNCN_Import {

	/**
	 * Every dialog this class shows uses this title, including the validation messages, the
	 * row-limit message and the structure-error message from run.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/**
	 * Upper bound on detail rows, compared with a strict greater-than after the whole sheet is
	 * read and after any placeholder row is added. With a limit of 1000, 1000 rows pass and 1001
	 * rows show rowNumberMsg and return null. With a limit of 0, even an empty sheet is rejected,
	 * because the placeholder row counts.
	 */
	private int maxRowNumber;

	/**
	 * Dialog text shown when the limit is exceeded. It is not rebuilt when maxRowNumber changes
	 * later, so it keeps whatever number it was built with.
	 */
	private String rowNumberMsg;

		
	
	
	/**
	 * Builds the limit message from the number passed in. For example, 500 gives "Số lượng dòng kê
	 * khai vượt quá 500 dòng.", so the message and the limit agree at construction time.
	 */
	public PLuc_05KK_TNCN_Import(int _maxRowNumber) {
		
		super();
		
		maxRowNumber = _maxRowNumber;
		
		rowNumberMsg =  new StringBuilder("Số lượng dòng kê khai vượt quá ").append(_maxRowNumber).append(" dòng.").toString();		
		
	}
	
	/**
	 * Takes the caller's message verbatim. Nothing checks that it mentions the same number as
	 * _maxRowNumber.
	 */
	public PLuc_05KK_TNCN_Import(int _maxRowNumber, String _rowNumberMgs) {
		
		super();
		
		maxRowNumber = _maxRowNumber;
		rowNumberMsg = _rowNumberMgs;
		
	}

	/**
	 * Runs only the row-index-39 import. It returns the HTML table, or null after a cancel, a
	 * validation dialog, a rejected row count or any exception. Callers can therefore treat null
	 * as "nothing to insert" without telling these cases apart.
	 */
	public String run() {
		
		String plucHTMLContent = null;
	  	try {
	  		
	  		plucHTMLContent = importPLuc_05AKK_TNCN_FromExcel();
		  		
		} catch (Exception ex) {
			
			// The full exception goes to SignerLogger first, because the dialog below shows only
			// getMessage, which may be short or null.
			SignerLogger.log(ex);
			
			// Any failure inside the import ends here. Examples are a text value in a money
			// column, which makes POI's getNumericCellValue throw, or a string that Long cannot
			// parse. The message is shown in parentheses after the structure-error text.
			// plucHTMLContent is still null at this point, so run returns null.
			javax.swing.JOptionPane.showMessageDialog(
										null, 
										new StringBuilder("Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (").append(ex.getMessage()).append(")").toString(), 
						  				MESSAGE_DIALOG_TITLE, 
						  				javax.swing.JOptionPane.INFORMATION_MESSAGE); 
			
		}
		
		return plucHTMLContent;
		
	}
	
	/**
	 * Imports the appendix that starts at row index 39. It reads columns D to R of each row into a
	 * detail bean, rejects the whole file on the first negative amount, adds a zero placeholder
	 * row if nothing was read, applies the row limit, and then emits the table. Every early exit
	 * returns null; only a full pass returns HTML. Exceptions are not caught here, so run is the
	 * place where they become a dialog.
	 */
	@SuppressWarnings("unchecked")
	private String importPLuc_05AKK_TNCN_FromExcel() throws Exception {

		JFileChooser fileChooser = new JFileChooser();		   
		// The chooser only offers files through an ExtensionFileFilter built for .xls.
		// WorkbookFactory.create below still detects the workbook format from the stream content,
		// not from the file name.
		FileFilter filter = new ExtensionFileFilter(".xls", new String[] {"XLS"});	    
		fileChooser.setFileFilter(filter);
		
		// A null parent centres the dialog on the screen. Any result other than APPROVE_OPTION,
		// such as cancel or a dialog error, goes to the else branch and returns null without
		// reading anything.
		int result = fileChooser.showOpenDialog(null) ;
		if (result == JFileChooser.APPROVE_OPTION) {
			  
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			  
			String plucHTMLContent ="";
			// The whole workbook is loaded from this stream by WorkbookFactory.create, and only
			// sheet index 0 is used after that.
			InputStream wbIn = new FileInputStream(fileName);
		    Workbook wb = WorkbookFactory.create(wbIn);
		    // Get the first sheet from excel file
			Sheet sheet1 = wb.getSheetAt(0);
			// Lay phu luc
			PLuc_05AKK_TNCN_Bean pluc_05AKK_TNCN = new PLuc_05AKK_TNCN_Bean();
			// Reassigned to a new bean at the top of every loop pass, and reused for the
			// placeholder row when no row was accepted.
			Pluc_05AKK_TNCN_Detail_Bean detail = null;
			
			// Detail list
			ArrayList pluc_Detail_List = new ArrayList();
			// POI row indexes are zero-based, so index 39 is the 40th sheet row. Rows above it are
			// never read.
			int rowIndex = 39;
			Row row = sheet1.getRow(rowIndex);
			int rowNumber =1;
			
			//Tong 
			long tongThuNhapCThueTongSo_Pluc05AKK = 0;
			// This total and the other tong* longs next to it each accumulate one money column,
			// summed only over accepted rows. The placeholder row is never added to them, so an
			// empty sheet yields all-zero totals.
			long tongThuNhapCThueLamCCuGThue_Pluc05AKK = 0;
			long tongTienGTruGCanhTong_Pluc05AKK = 0;
			long tongGtruTuThien_Pluc05AKK = 0;
			long tongBHiemBBuoc_Pluc05AKK = 0;
			long tongThueTNhapTinhThue_Pluc05AKK = 0;
			long tongThueTNCNDaKTru_Pluc05AKK = 0;
			long tongThueTNCNPhaiKTru_Pluc05AKK = 0;
			long tongSoThuePNopTong_Pluc05AKK = 0;
			long tongSoThueDaNopThua_Pluc05AKK = 0;
			long tongSoThueCPhaiKhauTru_Pluc05AKK = 0;
			
			
			// The pattern "#" writes no grouping separators and no decimals, and rounds half-even.
			// So 1234.5 becomes "1234", 1235.5 becomes "1236" and -3.2 becomes "-3". The output is
			// a plain integer string because new Long parses it right after.
			DecimalFormat formatter = new DecimalFormat( "#" );
			
			
				
			// Reading continues while the row exists and its column B, index 1, is non-blank after
			// trimming. The first missing row or blank B ends the import. For example, if B40
			// holds "1" and B41 is empty, only row 40 is read, even if later rows hold data.
			while(row!=null && (row.getCell(1)!=null && !"".equals(row.getCell(1).toString().trim()))){
				
				detail  = new Pluc_05AKK_TNCN_Detail_Bean();
				
				row = sheet1.getRow(rowIndex);
				
				// Columns are zero-based: index 3 is column D and index 17 is column R. An
				// undefined cell comes back as null, and the calls on it below then throw, which
				// run reports as a structure error.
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
				Cell cell13 = row.getCell(13);
				Cell cell14 = row.getCell(14);
				Cell cell15 = row.getCell(15);
				Cell cell16 = row.getCell(16);
				Cell cell17 = row.getCell(17);
				
				// A row with a blank column D is skipped entirely. It adds no bean and no totals,
				// but the index still advances, so it does not end the import the way a blank
				// column B does.
				if(!"".equals(cell3.toString().trim())){
					
					String cell3Str = cell3.toString().trim();
					
					// Names longer than 100 characters keep only their first 100. Shorter names
					// are stored as they are after trimming.
					if (cell3Str.length() > 100) {
						
						cell3Str = cell3Str.substring(0, 100);
						
					}
					detail.setHoVaTen_Pluc05AKK(cell3Str);
					
					// A tax code typed as a number is read with all its digits ("1234567891"), as
					// the cell shows it. The steps below clean a text: "123.0" loses ".0" and
					// becomes "123"; a remaining dot is removed and everything from "E" on dropped.
					String cell4Str = new DataFormatter().formatCellValue(cell4).trim();
					int mst = cell4Str.lastIndexOf(".0");
					
					if(mst>-1){
					cell4Str= cell4Str.replace(".0", "");
					
					// When a dot is still present, the code cuts at "E". A text without "E" fails
					// here: for example, "12.5" becomes "125", indexOf("E") gives -1, substring
					// throws, and run shows the structure-error dialog.
					int ktr=cell4Str.indexOf(".");
					if(ktr>-1){
						cell4Str= cell4Str.replace(".", "");
						cell4Str=cell4Str.substring(0,cell4Str.indexOf("E"));
					}
					}else{
						int ktr= cell4Str.indexOf(".");
						if(ktr>-1){
						cell4Str= cell4Str.replace(".", "");
						cell4Str=cell4Str.substring(0,cell4Str.indexOf("E"));
						
						}
					}
					
					
					// Keeps the first 10 characters after cleaning. For example, "0101234567-001"
					// has no dot, so it passes the cleaning unchanged and is stored as
					// "0101234567".
					if (cell4Str.length() > 10) {
						
						cell4Str = cell4Str.substring(0, 10);
						
					}
					detail.setMasoThue_Pluc05AKK(cell4Str);
					
					// The identity number in column F goes through the same DataFormatter reading
					// and ".0", dot and "E" steps as the tax code above. Only the length cap
					// differs: 15 instead of 10.
					String cell5Str = new DataFormatter().formatCellValue(cell5).trim();
					int cmtnd = cell5Str.lastIndexOf(".0");
					if(cmtnd>-1){
					cell5Str= cell5Str.replace(".0", "");
					
					int ktr= cell5Str.indexOf(".");
					if(ktr>-1)
					{cell5Str=cell5Str.replace(".","" );
					cell5Str = cell5Str.substring(0,cell5Str.indexOf("E"));}
					}
					else{
						int ktr= cell5Str.indexOf(".");
						if(ktr>-1){
						cell5Str=cell5Str.replace(".","" );
						cell5Str = cell5Str.substring(0,cell5Str.indexOf("E"));
						}
					}
					// Keeps at most 15 characters. A 20-character value keeps its first 15.
					if (cell5Str.length() > 15) {
						
						cell5Str = cell5Str.substring(0, 15);
						
					}
					detail.setSoCMND_Pluc05AKK(cell5Str);
					
					
					// Column G is read as text through Cell.toString, so a numeric cell here
					// yields its numeric text rather than throwing.
					String cell6Str = cell6.toString().trim();
					
					if(!"".equals(cell6Str) && !"x".equalsIgnoreCase(cell6Str)){
						detail.setUyQuyenQuyetToan_Pluc05AKK("");
					}
					// Whatever text the cell holds is stored, with no rejection. When the row is
					// rendered, only "x" in either case ticks the checkbox and fills the hidden
					// field with "x". Any other text gives an unticked box with an empty hidden
					// value.
					detail.setUyQuyenQuyetToan_Pluc05AKK(cell6Str);
					
					// Column H must be numeric or blank. POI returns 0 for a blank cell and throws
					// for a text cell, and run turns that exception into the structure-error
					// dialog.
					String cell7Str = formatter.format(cell7.getNumericCellValue()).trim();
					
					// The parsed long is used only for the sign check. The stored value comes from
					// the formatted string.
					long cell7Long = (new Long(cell7Str)).longValue();
					
					// One negative amount abandons the whole import. The dialog names the column,
					// and the method returns null, discarding rows that were already accepted.
					if(cell7Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Thu nhập chịu thuế: Tổng số nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					// The cap is applied after the sign check, by cutting characters rather than
					// by clamping the number. So "1234567890123456" (16 digits) is stored as
					// "123456789012345", one tenth of the sheet value.
					if (cell7Str.length() > 15) {
						
						cell7Str = cell7Str.substring(0, 15);
						
					}
					// The stored text comes from IHTKKUtils.formatNumberString. That same text is
					// later read back for the totals and written into the HTML input.
					detail.setThuNhapCThueTongSo_Pluc05AKK(IHTKKUtils.formatNumberString(cell7Str));
					
					
					String cell8Str = formatter.format(cell8.getNumericCellValue()).trim();
					
					long cell8Long = (new Long(cell8Str)).longValue();
					
					if(cell8Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Thu nhập chịu thuế: TNCT làm căn cứ tính giảm thuế nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					if (cell8Str.length() > 15) {
						
						cell8Str = cell8Str.substring(0, 15);
						
					}
					detail.setThuNhapCThueLamCCuGThue_Pluc05AKK(IHTKKUtils.formatNumberString(cell8Str));
					
					
					// Column J follows the same steps and goes to setTienGTruGCanhTong_Pluc05AKK.
					// Its negative-value dialog names this column.
					String cell9Str = formatter.format(cell9.getNumericCellValue()).trim();
					
					
					long cell9Long = (new Long(cell9Str)).longValue();
					
					if(cell9Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Các khoản giảm trừ: Tổng số tiền giảm trừ gia cảnh nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell9Str.length() > 15) {
						
						cell9Str = cell9Str.substring(0, 15);
						
					}				    
					detail.setTienGTruGCanhTong_Pluc05AKK(IHTKKUtils.formatNumberString(cell9Str));
					
					
					
					// Column K follows the same steps and goes to setGtruTuThien_Pluc05AKK.
					String cell10Str = formatter.format(cell10.getNumericCellValue()).trim();
					
					long cell10Long = (new Long(cell10Str)).longValue();
					
					if(cell10Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Các khoản giảm trừ: Từ thiện, nhân đạo, khuyến học nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell10Str.length() > 15) {
						
						cell10Str = cell10Str.substring(0, 15);
						
					}				    
					detail.setGtruTuThien_Pluc05AKK(IHTKKUtils.formatNumberString(cell10Str));
					
					
					// Column L follows the same steps and goes to setBhiemBBuoc_Pluc05AKK.
					String cell11Str = formatter.format(cell11.getNumericCellValue()).trim();
					
					long cell11Long = (new Long(cell11Str)).longValue();
					
					if(cell11Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Các khoản giảm trừ: Bảo hiểm bắt buộc nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					if (cell11Str.length() > 15) {
						
						cell11Str = cell11Str.substring(0, 15);
						
					}				    
					detail.setBhiemBBuoc_Pluc05AKK(IHTKKUtils.formatNumberString(cell11Str));
					
					
					// Column M follows the same steps and goes to setThueTNhapTinhThue_Pluc05AKK.
					// The value is taken from the sheet as given; nothing here derives it from the
					// other columns.
					String cell12Str = formatter.format(cell12.getNumericCellValue()).trim();
					
					
					long cell12Long = (new Long(cell12Str)).longValue();
					
					if(cell12Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Thu nhập tính thuế nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell12Str.length() > 15) {
						
						cell12Str = cell12Str.substring(0, 15);
						
					}				    
					detail.setThueTNhapTinhThue_Pluc05AKK(IHTKKUtils.formatNumberString(cell12Str));
					
					
					// Column N follows the same steps and goes to setThueTNCNDaKTru_Pluc05AKK.
					String cell13Str = formatter.format(cell13.getNumericCellValue()).trim();
					
					
					long cell13Long = (new Long(cell13Str)).longValue();
					
					if(cell13Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế TNCN đã khấu trừ nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
				    
					
					if (cell13Str.length() > 15) {
						
						cell13Str = cell13Str.substring(0, 15);
						
					}				    
					detail.setThueTNCNDaKTru_Pluc05AKK(IHTKKUtils.formatNumberString(cell13Str));
					
					
					// Column O follows the same steps and goes to setThueTNCNPhaiKTru_Pluc05AKK.
					String cell14Str = formatter.format(cell14.getNumericCellValue()).trim();
					
					
					long cell14Long = (new Long(cell14Str)).longValue();
					
					if(cell14Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế TNCN phải khấu trừ nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell14Str.length() > 15) {
						
						cell14Str = cell14Str.substring(0, 15);
						
					}				    
					detail.setThueTNCNPhaiKTru_Pluc05AKK(IHTKKUtils.formatNumberString(cell14Str));
					
					
					// Column P follows the same steps and goes to setSoThuePNopTong_Pluc05AKK.
					String cell15Str = formatter.format(cell15.getNumericCellValue()).trim();
					
					
					long cell15Long = (new Long(cell15Str)).longValue();
					
					if(cell15Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Tổng số thuế phải nộp nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell15Str.length() > 15) {
						
						cell15Str = cell15Str.substring(0, 15);
						
					}				    
					detail.setSoThuePNopTong_Pluc05AKK(IHTKKUtils.formatNumberString(cell15Str));
					
					
					// Column Q follows the same steps and goes to setSoThueDaNopThua_Pluc05AKK.
					String cell16Str = formatter.format(cell16.getNumericCellValue()).trim();
					
					
					long cell16Long = (new Long(cell16Str)).longValue();
					
					if(cell16Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế đã nộp thừa nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell16Str.length() > 15) {
						
						cell16Str = cell16Str.substring(0, 15);
						
					}				    
					detail.setSoThueDaNopThua_Pluc05AKK(IHTKKUtils.formatNumberString(cell16Str));
					
					
					// Column R, the last column read, follows the same steps and goes to
					// setSoThueCPhaiKhauTru_Pluc05AKK.
					String cell17Str = formatter.format(cell17.getNumericCellValue()).trim();
					
					
					long cell17Long = (new Long(cell17Str)).longValue();
					
					if(cell17Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế đã nộp thừa nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell17Str.length() > 15) {
						
						cell17Str = cell17Str.substring(0, 15);
						
					}				    
					detail.setSoThueCPhaiKhauTru_Pluc05AKK(IHTKKUtils.formatNumberString(cell17Str));
					
					// Add to detail list
					
					pluc_Detail_List.add(detail);
					
					// Each total adds the string already stored on the bean, read back through
					// IHTKKUtils.formatStringToNumber, rather than the long parsed above. This
					// ties the footer to the same values the body rows show.
					tongThuNhapCThueTongSo_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getThuNhapCThueTongSo_Pluc05AKK());
					
					tongThuNhapCThueLamCCuGThue_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getThuNhapCThueLamCCuGThue_Pluc05AKK());
					
					tongTienGTruGCanhTong_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getTienGTruGCanhTong_Pluc05AKK());
					
					tongGtruTuThien_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getGtruTuThien_Pluc05AKK());
				
					tongBHiemBBuoc_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getBhiemBBuoc_Pluc05AKK());
					
					tongThueTNhapTinhThue_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getThueTNhapTinhThue_Pluc05AKK());
				
					tongThueTNCNDaKTru_Pluc05AKK+= IHTKKUtils.formatStringToNumber(detail.getThueTNCNDaKTru_Pluc05AKK());
									
					tongThueTNCNPhaiKTru_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getThueTNCNPhaiKTru_Pluc05AKK());
				
					tongSoThuePNopTong_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getSoThuePNopTong_Pluc05AKK());
									
					tongSoThueDaNopThua_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getSoThueDaNopThua_Pluc05AKK());
					
					tongSoThueCPhaiKhauTru_Pluc05AKK += IHTKKUtils.formatStringToNumber(detail.getSoThueCPhaiKhauTru_Pluc05AKK());
					
				}
				
				// The counters advance whether or not the row was accepted. Fetching the next row
				// here is what lets the loop test see a null row past the end of the sheet.
				rowNumber++;
				rowIndex++;
				row = sheet1.getRow(rowIndex);
				
			}
			
			// With no accepted rows, one blank row is added: empty texts and "0" amounts. The
			// table then always has at least one editable body row, and the totals stay at zero.
			if(pluc_Detail_List.isEmpty())
			{
				detail = new Pluc_05AKK_TNCN_Detail_Bean();
				detail.setHoVaTen_Pluc05AKK("");
				detail.setMasoThue_Pluc05AKK("");
				detail.setSoCMND_Pluc05AKK("");
				detail.setUyQuyenQuyetToan_Pluc05AKK("");
				detail.setThuNhapCThueTongSo_Pluc05AKK("0");
				detail.setThuNhapCThueLamCCuGThue_Pluc05AKK("0");
				detail.setTienGTruGCanhTong_Pluc05AKK("0");
				detail.setGtruTuThien_Pluc05AKK("0");
				detail.setBhiemBBuoc_Pluc05AKK("0");
				detail.setThueTNhapTinhThue_Pluc05AKK("0");
				detail.setThueTNCNDaKTru_Pluc05AKK("0");
				detail.setThueTNCNPhaiKTru_Pluc05AKK("0");
				detail.setSoThuePNopTong_Pluc05AKK("0");
				detail.setSoThueDaNopThua_Pluc05AKK("0");
				detail.setSoThueCPhaiKhauTru_Pluc05AKK("0");
				pluc_Detail_List.add(detail);
			}
			// This check runs after the placeholder, so the list always holds at least one bean by
			// now. Rejection shows rowNumberMsg and returns null, so no HTML is built.
			if(pluc_Detail_List.size()>maxRowNumber)
			{
				javax.swing.JOptionPane.showMessageDialog(
						null, 
						rowNumberMsg, 
  				MESSAGE_DIALOG_TITLE, 
  				javax.swing.JOptionPane.INFORMATION_MESSAGE); 
				return null;
				
			}
			row = sheet1.getRow(rowIndex);
			// Each long total is turned back into text through formatNumberString, the same
			// formatter used for the row amounts. For example, rows of 1000 and 2500 give a sum of
			// 3500, which is formatted once here.
			pluc_05AKK_TNCN.setTongThuNhapCThueTongSo_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThuNhapCThueTongSo_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongThuNhapCThueLamCCuGThue_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThuNhapCThueLamCCuGThue_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongTienGTruGCanhTong_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTienGTruGCanhTong_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongGtruTuThien_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongGtruTuThien_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongBHiemBBuoc_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongBHiemBBuoc_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongThueTNhapTinhThue_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNhapTinhThue_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongThueTNCNDaKTru_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNDaKTru_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongThueTNCNPhaiKTru_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNPhaiKTru_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongSoThuePNopTong_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongSoThuePNopTong_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongSoThueDaNopThua_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongSoThueDaNopThua_Pluc05AKK)));
			pluc_05AKK_TNCN.setTongSoThueCPhaiKhauTru_Pluc05AKK(IHTKKUtils.formatNumberString(String.valueOf(tongSoThueCPhaiKhauTru_Pluc05AKK)));
			// The list is stored on the header bean and then read back from it just below, so the
			// rendering loop iterates over whatever the bean returns.
			pluc_05AKK_TNCN.setDetailList_Pluc05AKK(pluc_Detail_List);
			
			Collection detailList = pluc_05AKK_TNCN.getDetailList_Pluc05AKK();
			
			// plucHTMLContent starts as "", so the output begins with the wrapping div. The head
			// has two label rows plus a numbering row, (06) to (21). That numbering row has 16
			// cells, matching the 16 cells written per body row: STT, four text or checkbox
			// columns and 11 amounts.
			plucHTMLContent = new StringBuilder(plucHTMLContent)
			.append(" <div class=\"tbl_member\" style=\"overflow-x:auto; width:900px\">\n")
			.append("  <table id=\"tb_pluc_05AKK_TNCN\" border=\"1\" cellpadding=\"3\" cellspacing=\"0\">")
			.append("   <thead>\n")
			.append("    <tr class=\"header\">\n")
			.append("     <th rowspan=\"2\" class=\"align-c\" height=\"30\">STT</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Họ và tên</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Mã số thuế</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Số CMND/Hộ chiếu</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Cá nhân uỷ quyền quyết toán thay</th>\n")
			.append("     <th colspan=\"2\" class=\"align-c\">Thu nhập chịu thuế</th>\n")
			.append("     <th colspan=\"3\" class=\"align-c\">Các khoản giảm trừ</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Thu nhập tính thuế</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Số thuế TNCN đã khấu trừ</th>\n")
			.append("     <th rowspan=\"2\" class=\"align-c\">Số thuế TNCN phải khấu trừ</th>\n")
			.append("     <th colspan=\"3\" class=\"align-c\">Chi tiết kết quả quyết toán thay cho cá nhân nộp thuế</th>\n")
			.append("    </tr>\n")
			.append("    <tr class=\"header\">\n")
			.append("     <th class=\"align-c\">Tổng số</th>\n")
			.append("     <th class=\"align-c\">Trong đó: TNCT làm căn cứ tính giảm thuế</th>\n")
			.append("     <th class=\"align-c\">Tổng số tiền  giảm trừ gia cảnh</th>\n")
			.append("     <th class=\"align-c\">Từ thiện, nhân đạo, khuyến học</th>\n")
			.append("     <th class=\"align-c\">Bảo hiểm bắt buộc</th>\n")
			.append("     <th class=\"align-c\">Tổng số thuế phải nộp</th>\n")
			.append("     <th class=\"align-c\">Số thuế đã nộp thừa</th>\n")
			.append("     <th class=\"align-c\">Số thuế còn phải khấu trừ thêm</th>\n")
			.append("    </tr>\n")
			.append("    <tr>\n")
			.append("    <td class=\"align-c\">(06)</td>\n")
			.append("    <td class=\"align-c\">(07)</td>\n")
			.append("    <td class=\"align-c\">(08)</td>\n")
			.append("    <td class=\"align-c\">(09)</td>\n")
			.append("    <td class=\"align-c\">(10)</td>\n")
			.append("    <td class=\"align-c\">(11)</td>\n")
			.append("    <td class=\"align-c\">(12)</td>\n")
			.append("    <td class=\"align-c\">(13)</td>\n")
			.append("    <td class=\"align-c\">(14)</td>\n")
			.append("    <td class=\"align-c\">(15)</td>\n")
			.append("    <td class=\"align-c\">(16)</td>\n")
			.append("    <td class=\"align-c\">(17)</td>\n")
			.append("    <td class=\"align-c\">(18)</td>\n")
			.append("    <td class=\"align-c\">(19)</td>\n")
			.append("    <td class=\"align-c\">(20)</td>\n")
			.append("    <td class=\"align-c\">(21)</td>\n")
			.append("    </tr>\n")
			.append("   </thead>\n")
			.append("   <tbody>\n").toString();

			// 1-based row number written in the first cell. It counts beans in list order, so the
			// placeholder row shows 1.
			int stt =0;
			
			for(Iterator ito=detailList.iterator(); ito.hasNext();){
			
				Pluc_05AKK_TNCN_Detail_Bean tkhaiDetailBean = (Pluc_05AKK_TNCN_Detail_Bean)ito.next();
				stt++;
				// Each step wraps the accumulated string in a new StringBuilder and converts it
				// back, so plucHTMLContent always holds the full markup produced so far.
				plucHTMLContent = new StringBuilder(plucHTMLContent)
				.append("<tr>\n")
				.append("     <td class=\"align-c\" width=\"20\">").toString();
				// The free-text columns (name, tax code, identity number) pass through escapeHtml
				// because they come straight from sheet cells and end up inside double-quoted
				// value attributes.
				plucHTMLContent = new StringBuilder(plucHTMLContent).append(stt).append("</td>\n")
				.append("     <td class=\"align-c\"><input type=\"text\" size=\"15\" maxlength=\"20\" name=\"hoVaTen_Pluc05AKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getHoVaTen_Pluc05AKK())).append("\" onblur=\"calCt22();\"></td>\n")
				.append("     <td class=\"align-c\"><input type=\"text\" size=\"15\" maxlength=\"15\" name=\"masoThue_Pluc05AKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getMasoThue_Pluc05AKK())).append("\" onblur=\"checkMaSoThue(this);\"></td>\n")
				
				.append("     <td class=\"align-c\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"soCMND_Pluc05AKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getSoCMND_Pluc05AKK())).append("\" onkeypress =\"notAllowPressSpace(this);\"></td>\n").toString();
				// The value is compared with the literal first, so a null field gives false and
				// renders the unticked variant. The checkbox and its hidden companion field are
				// written together in each branch, so the hidden value is "x" exactly when the box
				// starts checked.
				if("x".equalsIgnoreCase(tkhaiDetailBean.getUyQuyenQuyetToan_Pluc05AKK())){
					plucHTMLContent = new StringBuilder(plucHTMLContent)
					.append("     <td class=\"align-c\"><input type=\"checkbox\" name=\"uyQuyenQuyetToan\" id=\"uyQuyenQuyetToan\" onclick=\"checkBoxValue(this,'uyQuyenQuyetToan_Pluc05AKK')\" value=\"on\" checked=\"checked\"/><input type=\"hidden\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"uyQuyenQuyetToan_Pluc05AKK\" value=\"x\">").append("</td>\n").toString();
				}else{
					plucHTMLContent = new StringBuilder(plucHTMLContent)
					.append("     <td class=\"align-c\"><input type=\"checkbox\" name=\"uyQuyenQuyetToan\" id=\"uyQuyenQuyetToan\" onclick=\"checkBoxValue(this,'uyQuyenQuyetToan_Pluc05AKK')\" value=\"off\"/><input type=\"hidden\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"uyQuyenQuyetToan_Pluc05AKK\" value=\"\" >").append("</td>\n").toString();
	
					
				}
				
				// The 11 amount inputs carry the bean strings unchanged, in the same order as the
				// numbering row, from (11) to (21). Each input's name repeats its bean field, and
				// its onkeyup and onblur attributes name page script functions by string, so
				// renaming either here changes what the page receives.
				plucHTMLContent = new StringBuilder(plucHTMLContent)
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"thuNhapCThueTongSo_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getThuNhapCThueTongSo_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calThueTNhapTinhThue_Pluc05AKK(); calTongThuNhapCThueTongSo_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"thuNhapCThueLamCCuGThue_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getThuNhapCThueLamCCuGThue_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThuNhapCThueLamCCuGThue_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"tienGTruGCanhTong_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getTienGTruGCanhTong_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calThueTNhapTinhThue_Pluc05AKK(); calTongTienGTruGCanhTong_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"gtruTuThien_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getGtruTuThien_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calThueTNhapTinhThue_Pluc05AKK(); calTongGtruTuThien_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"bhiemBBuoc_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getBhiemBBuoc_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calThueTNhapTinhThue_Pluc05AKK(); calTongBHiemBBuoc_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"thueTNhapTinhThue_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getThueTNhapTinhThue_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThueTNhapTinhThue_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"thueTNCNDaKTru_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getThueTNCNDaKTru_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calCt44(); calCt29(); calSoThueDaNopThua_Pluc05AKK(); calSoThueCPhaiKhauTru_Pluc05AKK(); calSoThueCPhaiKhauTru_Pluc05AKK(); calTongThueTNCNDaKTru_Pluc05AKK(); calCt22();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"thueTNCNPhaiKTru_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getThueTNCNPhaiKTru_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThueTNCNPhaiKTru_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"number\" maxlength=\"20\" name=\"soThuePNopTong_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getSoThuePNopTong_Pluc05AKK()).append("\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calSoThueDaNopThua_Pluc05AKK(); calSoThueCPhaiKhauTru_Pluc05AKK(); calTongSoThuePNopTong_Pluc05AKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"numberflat\" maxlength=\"20\" name=\"soThueDaNopThua_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getSoThueDaNopThua_Pluc05AKK()).append("\" onblur=\"calTongSoThueDaNopThua_Pluc05AKK();\" readonly=\"false\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" size=\"15\" class=\"numberflat\" maxlength=\"20\" name=\"soThueCPhaiKhauTru_Pluc05AKK\" value=\"").append(tkhaiDetailBean.getSoThueCPhaiKhauTru_Pluc05AKK()).append("\" onblur=\"calTongSoThueCPhaiKhauTru_Pluc05AKK();\" readonly=\"false\"></td>\n")
				.append("    </tr>\n").toString();
			
			}
			
			// The footer label spans the first five columns, STT to the authorisation box. It is
			// followed by the 11 total inputs in the same order as the body amounts, so the column
			// counts of head, body and footer stay equal.
			plucHTMLContent = new StringBuilder(plucHTMLContent)
			.append("   </tbody>\n")
			.append("   <tfoot>\n")
			.append("    <tr class=\"tkhaiheader\">\n")
			.append("     <td colspan=\"5\" class=\"align-c\"><b>Tổng</b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThuNhapCThueTongSo_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongThuNhapCThueTongSo_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThuNhapCThueLamCCuGThue_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongThuNhapCThueLamCCuGThue_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongTienGTruGCanhTong_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongTienGTruGCanhTong_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongGtruTuThien_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongGtruTuThien_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongBHiemBBuoc_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongBHiemBBuoc_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThueTNhapTinhThue_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongThueTNhapTinhThue_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThueTNCNDaKTru_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongThueTNCNDaKTru_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThueTNCNPhaiKTru_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongThueTNCNPhaiKTru_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongSoThuePNopTong_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongSoThuePNopTong_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongSoThueDaNopThua_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongSoThueDaNopThua_Pluc05AKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongSoThueCPhaiKhauTru_Pluc05AKK\" value=\"").append(pluc_05AKK_TNCN.getTongSoThueCPhaiKhauTru_Pluc05AKK()).append("\"></b></td>\n")
			.append("    </tr>\n")
			.append("   </tfoot>\n")
			.append("   </table></div>\n").toString();
			
			// Returned only after every row passed the checks and the row count was within the
			// limit.
			return plucHTMLContent;
		
		}else{
			
			// Reached when the chooser was closed without approving a file.
			return null;
			
		}
		
	}

	/**
	 * Imports the second layout from row index 20. It reads columns C to J of each row until the
	 * "tổng cộng" marker row, with the same text cleaning, sign checks, placeholder and row limit
	 * as the other import. It is public and not called by run, so its exceptions reach the caller
	 * instead of becoming a dialog here.
	 */
	@SuppressWarnings("unchecked")
	public String importPLuc_05BKK_TNCN_FromExcel() throws Exception {

		// Unlike the other import, no file filter is set, so the chooser offers every file.
		JFileChooser fileChooser = new JFileChooser();		   
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			  
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			  
			String plucHTMLContent ="";
			InputStream wbIn = new FileInputStream(fileName);
		    Workbook wb = WorkbookFactory.create(wbIn);
		    // Get the first sheet from excel file
			Sheet sheet2 = wb.getSheetAt(0);
			// Lay phu luc
			Pluc_05BKK_TNCN_Bean pluc_05BKK_TNCN = new Pluc_05BKK_TNCN_Bean();
			PLuc_05BKK_TNCN_Detail_Bean detail = null;
			
			// Detail list
			ArrayList pluc_Detail_List = new ArrayList();
			// Zero-based index 20 is the 21st sheet row.
			int rowIndex = 20;
			Row row = sheet2.getRow(rowIndex);
			
			//Tong 
			long tongTNhapCThueTongSo_Pluc05BKK = 0;
			long tongThuNhapCThueLamCCuGThue_Pluc05BKK = 0;
			long tongThueTNCNDaKTru_Pluc05BKK = 0;
			long tongThueTNCNPhaiKTru_Pluc05BKK = 0;
					
			DecimalFormat formatter = new DecimalFormat( "#" );
			
			
				
			// The marker row, whose column B trimmed and lowercased equals "tổng cộng", ends the
			// loop before its body runs, so the marker row itself is never imported. This requires
			// a marker row to exist below the data. Past the last row, getRow returns null and
			// this test throws. If the first row is already the marker, nothing is read and the
			// placeholder row is used.
			while(!"tổng cộng".equals(row.getCell(1).toString().trim().toLowerCase())){
				
				detail  = new PLuc_05BKK_TNCN_Detail_Bean();
				
				// rowIndex is unchanged since row was last fetched, so this is the same row that
				// the loop test just checked.
				row = sheet2.getRow(rowIndex);
				
				// Zero-based indexes 2 to 9 are columns C to J. One column further left than the
				// other layout: the name is in C here instead of D.
				Cell cell2 = row.getCell(2);
				Cell cell3 = row.getCell(3);
				Cell cell4 = row.getCell(4);
				Cell cell5 = row.getCell(5);
				Cell cell6 = row.getCell(6);
				Cell cell7 = row.getCell(7);
				Cell cell8 = row.getCell(8);
				Cell cell9 = row.getCell(9);
				
				
						
				// A row with a blank column C is skipped without ending the loop. Only the marker
				// row ends it.
				if(!"".equals(cell2.toString().trim())){
					
					String cell2Str = cell2.toString().trim();
					
					if (cell2Str.length() > 100) {
						
						cell2Str = cell2Str.substring(0, 100);
						
					}
					detail.setHoVaTen_Pluc05BKK(cell2Str);
					
					// Read and cleaned as the tax code of the 05AKK import, then cut to 10
					// characters.
					String cell3Str = new DataFormatter().formatCellValue(cell3).trim();
					int mst = cell3Str.lastIndexOf(".0");
					
					if(mst>-1){
					cell3Str= cell3Str.replace(".0", "");
					
					int ktr=cell3Str.indexOf(".");
					if(ktr>-1){
						cell3Str= cell3Str.replace(".", "");
						cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
					}
					}else{
						int ktr= cell3Str.indexOf(".");
						if(ktr>-1){
						cell3Str= cell3Str.replace(".", "");
						cell3Str=cell3Str.substring(0,cell3Str.indexOf("E"));
						
						}
					}
					
					
					if (cell3Str.length() > 10) {
						
						cell3Str = cell3Str.substring(0, 10);
						
					}
					detail.setMaSoThue_Pluc05BKK(cell3Str);
					
					// The identity number in column E is cleaned the same way as the tax code in
					// column D, then cut to 15 characters.
					String cell4Str = new DataFormatter().formatCellValue(cell4).trim();
					int cmtnd = cell4Str.lastIndexOf(".0");
					if(cmtnd>-1){
					cell4Str= cell4Str.replace(".0", "");
					
					int ktr= cell4Str.indexOf(".");
					if(ktr>-1)
					{cell4Str=cell4Str.replace(".","" );
					cell4Str = cell4Str.substring(0,cell4Str.indexOf("E"));}
					}
					else{
						int ktr= cell4Str.indexOf(".");
						if(ktr>-1){
						cell4Str=cell4Str.replace(".","" );
						cell4Str = cell4Str.substring(0,cell4Str.indexOf("E"));
						}
					}
					if (cell4Str.length() > 15) {
						
						cell4Str = cell4Str.substring(0, 15);
						
					}
					detail.setSoCMND_Pluc05BKK(cell4Str);
					
					String cell5Str = cell5.toString().trim();
					// Unlike the other import, any value other than empty or exactly lowercase "x"
					// rejects the whole file. So "X" or "yes" shows this dialog and the method
					// returns null.
					if(!"".equals(cell5Str) && !"x".equals(cell5Str)){
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Cá nhân uỷ quyền quyết toán thay nhập vào tệp excel phải có giá trị là (x) hoặc để trống", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					}
					// Only "" or "x" can reach this setter, because of the check above.
					detail.setCaNhanKhongCTru_Pluc05BKK(cell5Str);
					
					// Column G must be numeric or blank. A text cell makes POI throw, and that
					// exception propagates out of this method. A negative value rejects the file
					// with a dialog.
					String cell6Str = formatter.format(cell6.getNumericCellValue()).trim();
					
					long cell6Long = (new Long(cell6Str)).longValue();
					
					if(cell6Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Thu nhập chịu thuế: Tổng số nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					if (cell6Str.length() > 15) {
						
						cell6Str = cell6Str.substring(0, 15);
						
					}
					detail.setTnhapCThueTongSo_Pluc05BKK(IHTKKUtils.formatNumberString(cell6Str));
					
					
					// Column H follows the same read, sign check, 15-character cut and
					// formatNumberString steps, and goes to setThuNhapCThueLamCCuGThue_Pluc05BKK.
					String cell7Str = formatter.format(cell7.getNumericCellValue()).trim();
					
					long cell7Long = (new Long(cell7Str)).longValue();
					
					if(cell7Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Thu nhập chịu thuế: Thu nhập làm căn cứ tính giảm thuế nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					if (cell7Str.length() > 15) {
						
						cell7Str = cell7Str.substring(0, 15);
						
					}
					detail.setThuNhapCThueLamCCuGThue_Pluc05BKK(IHTKKUtils.formatNumberString(cell7Str));
					
					
					String cell8Str = formatter.format(cell8.getNumericCellValue()).trim();
					
					
					long cell8Long = (new Long(cell8Str)).longValue();
					
					if(cell8Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế TNCN đã khấu trừ nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell8Str.length() > 15) {
						
						cell8Str = cell8Str.substring(0, 15);
						
					}				    
					detail.setThueTNCNDaKTru_Pluc05BKK(IHTKKUtils.formatNumberString(cell8Str));
					
					
					// Column J, the last column read, follows the same steps and goes to
					// setThueTNCNPhaiKTru_Pluc05BKK.
					String cell9Str = formatter.format(cell9.getNumericCellValue()).trim();
					
					
					long cell9Long = (new Long(cell9Str)).longValue();
					
					if(cell9Long<0) {
						
						javax.swing.JOptionPane.showMessageDialog(
						null, 
						"Số thuế TNCN phải khấu trừ nhập vào tệp excel không được nhỏ hơn 0", 
						MESSAGE_DIALOG_TITLE, 
						javax.swing.JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					
					}
					
					
					if (cell9Str.length() > 15) {
						
						cell9Str = cell9Str.substring(0, 15);
						
					}				    
					detail.setThueTNCNPhaiKTru_Pluc05BKK(IHTKKUtils.formatNumberString(cell9Str));

					// Add to detail list
					
					pluc_Detail_List.add(detail);
					
					
					// Totals are built from the stored bean strings through formatStringToNumber,
					// only for rows that reached the list.
					tongTNhapCThueTongSo_Pluc05BKK += IHTKKUtils.formatStringToNumber(detail.getTnhapCThueTongSo_Pluc05BKK());
					
					tongThuNhapCThueLamCCuGThue_Pluc05BKK += IHTKKUtils.formatStringToNumber(detail.getThuNhapCThueLamCCuGThue_Pluc05BKK());
					
					tongThueTNCNDaKTru_Pluc05BKK += IHTKKUtils.formatStringToNumber(detail.getThueTNCNDaKTru_Pluc05BKK());
				
					tongThueTNCNPhaiKTru_Pluc05BKK += IHTKKUtils.formatStringToNumber(detail.getThueTNCNPhaiKTru_Pluc05BKK());
				
					
				}
				
				// Advancing and fetching here is what eventually brings the marker row to the loop
				// test.
				rowIndex++;
				row = sheet2.getRow(rowIndex);
				
			}
			
			// The placeholder leaves setCaNhanKhongCTru_Pluc05BKK unset. The render test calls
			// equalsIgnoreCase on the literal "x", so an unset value still gives an unticked box.
			if(pluc_Detail_List.isEmpty())
			{
				detail = new PLuc_05BKK_TNCN_Detail_Bean();
				detail.setHoVaTen_Pluc05BKK("");
				detail.setMaSoThue_Pluc05BKK("");
				detail.setSoCMND_Pluc05BKK("");
				detail.setTnhapCThueTongSo_Pluc05BKK("0");
				detail.setThuNhapCThueLamCCuGThue_Pluc05BKK("0");
				detail.setThueTNCNDaKTru_Pluc05BKK("0");
				detail.setThueTNCNPhaiKTru_Pluc05BKK("0");
				pluc_Detail_List.add(detail);
			}
			// The same strict greater-than check as in the other import, applied after the
			// placeholder, so it always sees at least one row.
			if(pluc_Detail_List.size()>maxRowNumber)
			{
				javax.swing.JOptionPane.showMessageDialog(
						null, 
						rowNumberMsg, 
  				MESSAGE_DIALOG_TITLE, 
  				javax.swing.JOptionPane.INFORMATION_MESSAGE); 
				return null;
				
			}
			row = sheet2.getRow(rowIndex);
			// The four totals are formatted with the same IHTKKUtils.formatNumberString call as
			// the row amounts.
			pluc_05BKK_TNCN.setTongTNhapCThueTongSo_Pluc05BKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapCThueTongSo_Pluc05BKK)));
			pluc_05BKK_TNCN.setTongThuNhapCThueLamCCuGThue_Pluc05BKK(IHTKKUtils.formatNumberString(String.valueOf(tongThuNhapCThueLamCCuGThue_Pluc05BKK)));
			pluc_05BKK_TNCN.setTongThueTNCNDaKTru_Pluc05BKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNDaKTru_Pluc05BKK)));
			pluc_05BKK_TNCN.setTongThueTNCNPhaiKTru_Pluc05BKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNPhaiKTru_Pluc05BKK)));
			pluc_05BKK_TNCN.setDetailList_Pluc05BKK(pluc_Detail_List);
			
			Collection detailList = pluc_05BKK_TNCN.getDetailList_Pluc05BKK();
			
			// The numbering row, (06) to (14), has nine cells, matching the nine cells per body
			// row: STT, name, tax code, identity number, checkbox and four amounts.
			plucHTMLContent = new StringBuilder(plucHTMLContent)
			.append(" <div class=\"tbl_member\" style=\"overflow-x:auto; width:900px\">\n")
			.append("  <table id=\"tb_pluc_05BKK_TNCN\" border=\"1\" cellpadding=\"3\" cellspacing=\"0\">")
			.append("   <thead>\n")
			.append("    <tr class=\"header\">\n")
			.append("     <th class=\"align-c\" height=\"30\" rowspan=\"2\">STT</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\" width=\"200\" >Họ và tên</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\">Mã số thuế</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\">Số CMND/Hộ chiếu</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\">Cá nhân không cư trú</th>\n")
			.append("     <th class=\"align-c\" colspan=\"2\">Thu nhập chịu thuế</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\">Số thuế TNCN đã khấu trừ</th>\n")
			.append("     <th class=\"align-c\" rowspan=\"2\">Số thuế TNCN phải khấu trừ</th>\n")
			.append("    </tr>\n")
			.append("    <tr class=\"header\">\n")
			.append("     <th class=\"align-c\">Tổng số</th>\n")
			.append("     <th class=\"align-c\">Trong đó: TNCT làm căn cứ tính giảm thuế</th>\n")
			.append("    </tr>\n")
			.append("    <tr class=\"header\">\n")
			.append("     <td class=\"align-c\">(06)</td>\n")
			.append("     <td class=\"align-c\" width=\"200\" >(07)</td>\n")
			.append("     <td class=\"align-c\">(08)</td>\n")
			.append("     <td class=\"align-c\">(09)</td>\n")
			.append("     <td class=\"align-c\">(10)</td>\n")
			.append("     <td class=\"align-c\">(11)</td>\n")
			.append("     <td class=\"align-c\">(12)</td>\n")
			.append("     <td class=\"align-c\">(13)</td>\n")
			.append("     <td class=\"align-c\">(14)</td>\n")
			.append("    </tr>\n")
			.append("   </thead>\n")
			.append("   <tbody>\n").toString();

			int stt =0;
			
			for(Iterator ito=detailList.iterator(); ito.hasNext();){
			
				PLuc_05BKK_TNCN_Detail_Bean tkhaiDetailBean = (PLuc_05BKK_TNCN_Detail_Bean)ito.next();
				stt++;
				plucHTMLContent = new StringBuilder(plucHTMLContent)
				.append("<tr>\n")
				.append("     <td class=\"align-c\" width=\"20\">").toString();
				// The name, tax code and identity number come from sheet text, so they are escaped
				// before being placed inside value attributes.
				plucHTMLContent = new StringBuilder(plucHTMLContent).append(stt).append("</td>\n")
				.append("     <td class=\"align-l\" width=\"200\" ><input type=\"text\" name=\"hoVaTen_Pluc05BKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getHoVaTen_Pluc05BKK())).append("\" onblur=\"calCt23();\"></td>\n")
				.append("     <td class=\"align-c\" width=\"100\" ><input type=\"text\" name=\"maSoThue_Pluc05BKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getMaSoThue_Pluc05BKK())).append("\" onkeypress =\"notAllowPressSpace(this);\" maxlength=\"13\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" name=\"soCMND_Pluc05BKK\" value=\"").append(escapeHtml(tkhaiDetailBean.getSoCMND_Pluc05BKK())).append("\" maxlength=\"20\"></td>\n").toString();
				// Only an "x" value, in either case, writes the checked variant, and the hidden
				// field then carries "x". Otherwise it carries an empty value.
				if("x".equalsIgnoreCase(tkhaiDetailBean.getCaNhanKhongCTru_Pluc05BKK())){
					plucHTMLContent = new StringBuilder(plucHTMLContent)
					.append("     <td class=\"align-c\"><input type=\"checkbox\" name=\"caNhanKhongCTru\" id=\"caNhanKhongCTru\" onclick=\"checkBoxValue(this, 'caNhanKhongCTru_Pluc05BKK')\" checked=\"checked\" value=\"on\"/> <input type=\"hidden\" name=\"caNhanKhongCTru_Pluc05BKK\" value=\"x\">").append("</td>\n").toString();
					
				}else{
				
			plucHTMLContent = new StringBuilder(plucHTMLContent)
				.append("     <td class=\"align-c\"><input type=\"checkbox\" name=\"caNhanKhongCTru\" id=\"caNhanKhongCTru\" onclick=\"checkBoxValue(this, 'caNhanKhongCTru_Pluc05BKK')\" value=\"off\"/> <input type=\"hidden\" name=\"caNhanKhongCTru_Pluc05BKK\" value=\"\">").append("</td>\n").toString();
					
				}
				// The four amount inputs carry the bean strings in numbering order, from (11) to
				// (14). Their names and script hooks are plain strings that the page is given as
				// they are.
				plucHTMLContent = new StringBuilder(plucHTMLContent)
				.append("     <td class=\"align-r\" width=\"100\" ><input type=\"text\" name=\"tnhapCThueTongSo_Pluc05BKK\" value=\"").append(tkhaiDetailBean.getTnhapCThueTongSo_Pluc05BKK()).append("\" class=\"number\" maxlength=\"20\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongTNhapCThueTongSo_Pluc05BKK(); calCt30(); calCt31();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" name=\"thuNhapCThueLamCCuGThue_Pluc05BKK\" value=\"").append(tkhaiDetailBean.getThuNhapCThueLamCCuGThue_Pluc05BKK()).append("\" class=\"number\" maxlength=\"20\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThuNhapCThueLamCCuGThue_Pluc05BKK();\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" name=\"thueTNCNDaKTru_Pluc05BKK\" value=\"").append(tkhaiDetailBean.getThueTNCNDaKTru_Pluc05BKK()).append("\" class=\"number\" maxlength=\"20\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThueTNCNDaKTru_Pluc05BKK(); calCt30(); calCt31(); calCt33(); calCt34(); calCt35(); calCt22(); calCt23()\"></td>\n")
				.append("     <td class=\"align-r\"><input type=\"text\" name=\"thueTNCNPhaiKTru_Pluc05BKK\" value=\"").append(tkhaiDetailBean.getThueTNCNPhaiKTru_Pluc05BKK()).append("\" class=\"number\" maxlength=\"20\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"calTongThueTNCNPhaiKTru_Pluc05BKK();\"></td>\n")
				.append("    </tr>\n").toString();
			
			}
			
			// Five label columns are spanned, then four total inputs, which keeps the footer as
			// wide as the nine body columns.
			plucHTMLContent = new StringBuilder(plucHTMLContent)
			.append("   </tbody>\n")
			.append("   <tfoot>\n")
			.append("    <tr class=\"tkhaiheader\">\n")
			.append("     <td colspan=\"5\" class=\"align-c\"><b>Tổng</b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongTNhapCThueTongSo_Pluc05BKK\" value=\"").append(pluc_05BKK_TNCN.getTongTNhapCThueTongSo_Pluc05BKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThuNhapCThueLamCCuGThue_Pluc05BKK\" value=\"").append(pluc_05BKK_TNCN.getTongThuNhapCThueLamCCuGThue_Pluc05BKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThueTNCNDaKTru_Pluc05BKK\" value=\"").append(pluc_05BKK_TNCN.getTongThueTNCNDaKTru_Pluc05BKK()).append("\"></b></td>\n")
			.append("     <td class=\"align-r\"><b><input type=\"text\" class=\"numberflat\" name=\"tongThueTNCNPhaiKTru_Pluc05BKK\" value=\"").append(pluc_05BKK_TNCN.getTongThueTNCNPhaiKTru_Pluc05BKK()).append("\"></b></td>\n")
			.append("    </tr>\n")
			.append("   </tfoot>\n")
			.append("   </table></div>\n").toString();
			
			// Returned only after a full pass up to the marker row with every value accepted and
			// the row count within the limit.
			return plucHTMLContent;
			
		}else{
			
			// Reached when the chooser was closed without approving a file.
			return null;
		}
	}
	/**
	 * Escapes the five HTML-special characters so sheet text cannot break out of an attribute
	 * value. For example, a"b becomes a&quot;b. Null stays null, which StringBuilder.append then
	 * writes as the text "null".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each character is checked once, and only these five are replaced. For example, <b>
			// becomes &lt;b&gt;, and all other characters, including Vietnamese letters, are
			// copied unchanged.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote uses the numeric reference &#39;, so the output also stays
				// intact inside single-quoted attributes.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public int getMaxRowNumber() {
		return maxRowNumber;
	}
	/**
	 * Takes effect on the next import's size check. rowNumberMsg is not updated, so set it too
	 * when the number appears in the message.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}
	public String getRowNumberMsg() {
		return rowNumberMsg;
	}
	/**
	 * The text replaces the dialog message for later imports as it is, with no link to
	 * maxRowNumber.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}
	/**
	 * Runs the row-index-39 import with a limit of 1000 rows and prints the result. A cancelled
	 * chooser or a rejected file prints "null".
	 */
	public static void main(String[] args) {
		PLuc_05KK_TNCN_Import importer = new PLuc_05KK_TNCN_Import(1000);
		String html = importer.run();
		System.out.println(html);
	}
}
