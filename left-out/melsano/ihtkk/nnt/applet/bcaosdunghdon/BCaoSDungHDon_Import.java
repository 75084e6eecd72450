/*
 * Imports a usage report from the first sheet of a user-chosen .xls workbook and turns it into an
 * editable HTML table for the hosting page. A JavaScript call enters through the privileged
 * wrapper, which runs the importer. The importer reads detail rows from the ninth sheet row down
 * to an "aa" marker, maps each invoice type to "A" or "T", rejects negative counts, and computes
 * the two sums and their difference per row. It then renders one table row per form, escaping text
 * fields through escapeHtml. Cancel, a failed check, too many rows or an exception all end in a
 * null result instead of HTML.
 */
package melsano.ihtkk.nnt.applet.bcaosdunghdon;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JApplet;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.BCaoSDungHDonBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.BCaoSDungHDonForm;

/**
 * init must run before the import method, because the row limit and its message are only set
 * there.
 */
public class BCaoSDungHDon_Import extends JApplet {
	private final static String MESSAGE_DIALOG_TITLE = "iHTKK";	
	/**
	 * Upper bound on detail rows taken from the applet parameter; it stays 0 until init runs, and
	 * with 0 any file with at least one detail row is rejected.
	 */
	private int maxRowNumber;
	/**
	 * Dialog text built once in init, with the limit already embedded, so the importer can show it
	 * unchanged.
	 */
	private String rowNumberMsg;
	/**
	 * Ham Javascript moi dong bao tro tu applet
	 */

	public String javaScriptImport_BCaoSDungHDon_FromExcel() { 
	    final Component appletCom = this; 
	    // The import runs inside doPrivileged so the file chooser and file read use the applet's
	    // own permissions rather than those of the JavaScript caller.
	    String plucHTMLContent = (String) AccessController.doPrivileged(new PrivilegedAction() { 
	        public Object run() { 
	        	String plucHTMLContent = null;
	        	try { 
	        		plucHTMLContent = importBCaoSDungHDon_FromExcel(); 
	            } catch (Exception ex) {
	            	// Any exception thrown while reading or parsing ends here. Examples are a
	            	// missing row or marker cell, or a text value in a numeric column. The user
	            	// sees one generic format message and the caller receives null.
	            	JOptionPane.showMessageDialog(appletCom, "T\u1ec7p t\ufffd? khai kh\u00f4ng \u0111\u00fang c\u1ea5u tr\u00fac ho\u1eb7c khu\u00f4n d\u1ea1ng d\u1eef li\u1ec7u", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	                ex.printStackTrace(); 
	            }
	            return plucHTMLContent;
	    } 
	    });
	    return plucHTMLContent;
	}
	
	/**
	 * Ham chay dung du lieu tu applet
	 */
	public void init() {
        // A missing or non-numeric parameter makes the Integer constructor throw
        // NumberFormatException, so init fails and the limit is never set.
        String maxRowNumberStr = getParameter("maxRowNumber");

        maxRowNumber  = new Integer(maxRowNumberStr).intValue();
        rowNumberMsg = "S\u1ed1 l\u01b0\u1ee3ng d\u00f2ng k\u00ea khai v\u01b0\u1ee3t qu\u00e1 "+maxRowNumber+" d\u00f2ng.";
	}
	/**
	 * Ham check ke khai tu excel 
	 */
	public String importBCaoSDungHDon_FromExcel() throws Exception {
		
		JFileChooser fileChooser = new JFileChooser();
		
        // Only .xls files are offered in the chooser. WorkbookFactory below decides the real
        // format from the file content.
        FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] { "XLS" });
        
        fileChooser.setFileFilter(filter1);
        
        // Any result other than approval, such as cancel or close, falls through to the else
        // branch and returns null.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();  
            
            String plucHTMLContent = "";
            
            InputStream wbIn = new FileInputStream(fileName);            
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read; any other sheets are ignored.
			Sheet sheet = wb.getSheetAt(0);

			BCaoSDungHDonBean tkhaiBean = new BCaoSDungHDonBean();
			ArrayList<BCaoSDungHDonForm> detailList2 = new ArrayList<BCaoSDungHDonForm>();
			// Detail rows start at zero-based index 8, which is sheet row 9.
			int rowIndex = 8;
			int rowNumber = 0;
			
			// The row fetched here is what the loop's first marker test looks at. If it is null,
			// that test throws and the wrapper shows its format dialog.
			Row row = sheet.getRow(rowIndex);	
			
			DataFormat format = wb.createDataFormat();    
		    CellStyle style = wb.createCellStyle();    
			    
		    // This changes the style of one cell in the in-memory workbook only. Nothing is
		    // written back to the file.
		    style.setDataFormat(format.getFormat(row.getCell(2).toString()));
		    row.getCell(2).setCellStyle(style);

			// These three hold one row's computed values at a time. Each iteration overwrites them
			// before they are stored in that row's form.
			long cong56 = 0;
			long cong891011 = 0;
			long tru712 = 0;

			// Doc cac dong chi tiet cho den dong danh dau "aa" o cot 1
			while(!"aa".equals(row.getCell(1).toString().trim().toLowerCase())){
					
				BCaoSDungHDonForm detailBean2 = new BCaoSDungHDonForm();
				
				// This re-fetches the same row the loop condition just tested, because rowIndex
				// has not changed since then.
				row = sheet.getRow(rowIndex);

				// CREATE_NULL_AS_BLANK turns an absent cell into a blank one. A blank cell reads
				// as 0 in getNumericCellValue and as empty text in toString. The sheet's own sum
				// columns (7, 12 and 13) are read here, but the sums stored below are recomputed
				// from the counts.
				Cell tenHdon 	= row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //Ten hoa don
				Cell loaiHdon 	= row.getCell(4, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //Loai hoa don
				Cell mauHdon 	= row.getCell(3, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //Mau so hoa don
				Cell conLai 	= row.getCell(5, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So con lai
				Cell moiLinh 	= row.getCell(6, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So moi linh
				Cell cong5_6 	= row.getCell(7, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //Cong [5]+[6]
				Cell daSuDung 	= row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So su dung
				Cell xoaBo 		= row.getCell(9, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So xoa bo
				Cell mat 		= row.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So mat
				Cell tra 		= row.getCell(11, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //So tra
				Cell cong8_9_10_11 = row.getCell(12, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				Cell cong7_12 	= row.getCell(13, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				Cell ghichu 	= row.getCell(14, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); //ghi chu
				
				// rowCount is the 1-based sheet row number shown in messages: rowIndex 8 is
				// reported as row 9.
				int rowCount = rowIndex + 1;
				
				//Kiem tra loai hoa don
				if (loaiHdon.toString().trim().isEmpty()){
					// An empty type stops the whole import at the first such row. Rows already
					// parsed are discarded.
					JOptionPane.showMessageDialog(this, "B\u1ea1n ph\u1ea3i nh\u1eadp gi\u00e1 tr\u1ecb cho c\u1ed9t Lo\u1ea1i h\u00f3a \u0111\u01a1n. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				} 
				if (!loaiHdon.toString().trim().isEmpty()) {
					String bcaoTenHDon = tenHdon.toString().trim();
					detailBean2.setTenHDon(bcaoTenHDon);
					if (detailBean2.getMaHDon() == null) {
						detailBean2.setMaHDon("--");
					}
					
					// Type matching is done in two stages. Unaccented text such as "HOA DON DN TU
					// IN" is first lower-cased and replaced with the accented spelling. The
					// accented spelling, in either of two accent placements, then becomes the code
					// "T"; the BTC wording becomes "A" in the same way.
					String hdonType = loaiHdon.toString().trim();
					if ("hoa don btc phat hanh".equals(hdonType.toLowerCase().trim())){
						hdonType = "H\u00f3a \u0111\u01a1n BTC ph\u00e1t h\u00e0nh";
					}
					if (("ho\u00e1 \u0111\u01a1n btc ph\u00e1t h\u00e0nh".equals(hdonType.toLowerCase().trim())) || ("h\u00f3a \u0111\u01a1n btc ph\u00e1t h\u00e0nh".equals(hdonType.toLowerCase().trim())) ){
						hdonType = "A";
					}
					if ("hoa don dn tu in".equals(hdonType.toLowerCase().trim())){
						hdonType = "H\u00f3a \u0111\u01a1n DN t\u1ef1 in";
					}
					if (("ho\u00e1 \u0111\u01a1n dn t\u1ef1 in".equals(hdonType.toLowerCase().trim())) || ("h\u00f3a \u0111\u01a1n dn t\u1ef1 in".equals(hdonType.toLowerCase().trim()))){
						hdonType = "T";
					}
					// Any text that did not reach "A" or "T" in the steps above is rejected with
					// the row number.
					if (!("A".equals(hdonType)) && (!"T".equals(hdonType))) {
						JOptionPane.showMessageDialog(this, "H\u00e3y nh\u1eadp gi\u00e1 tr\u1ecb \u0111\u00fang l\u00e0: H\u00f3a \u0111\u01a1n BTC ph\u00e1t h\u00e0nh, H\u00f3a \u0111\u01a1n DN t\u1ef1 in. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					detailBean2.setLoaiHDon(hdonType);

					String mauHdonStr = mauHdon.toString().trim();
					// The sheet's pattern value is kept unless the form's code equals "01" to
					// "04", in which case a fixed pattern for that code replaces it.
					if ("01".equals(detailBean2.getMaHDon())) {
						mauHdonStr = "04H\ufffd?L-3LL";
					}
					if ("02".equals(detailBean2.getMaHDon())) {
						mauHdonStr = "01GTKT-3LL";
					}
					if ("03".equals(detailBean2.getMaHDon())) {
						mauHdonStr = "02GTTT-3LL";
					}
					if ("04".equals(detailBean2.getMaHDon())) {
						mauHdonStr = "03PXK-3LL";
					}
					detailBean2.setMauHDon(mauHdonStr);

					//Kiem tra so lieu so con lai
					String soConLaiStr = new DecimalFormat("#").format(conLai.getNumericCellValue()).trim();
					// DecimalFormat("#") rounds the cell to a whole number with half-even rounding
					// and no grouping, so 12.5 gives "12" and 13.5 gives "14". A text cell makes
					// getNumericCellValue throw, which the wrapper catches.
					if (IHTKKUtils.formatStringToNumber(soConLaiStr) < 0) {
						JOptionPane.showMessageDialog(this, "Th\u00e1ng tr\u01b0\u1edbc c\u00f2n l\u1ea1i nh\u1eadp v\u00e0o file excel kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					// The sign check runs on the full string. Only after it passes is the string
					// cut to its first 15 characters, matching the page field's maxlength of 15.
					if (soConLaiStr.length() > 15)
						soConLaiStr = soConLaiStr.substring(0, 15);

					detailBean2.setConLai(IHTKKUtils.formatNumberString(soConLaiStr));

					//Kiem tra so lieu so moi linh
					String soMoiLinhStr = new DecimalFormat("#").format(moiLinh.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(soMoiLinhStr) < 0) {
						JOptionPane.showMessageDialog(this, "S\u1ed1 m\u1edbi l\u0129nh ho\u1eb7c \u0111\u0103ng k\u00fd s\u1eed d\u1ee5ng kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (soMoiLinhStr.length() > 15)
						soMoiLinhStr = soMoiLinhStr.substring(0, 15);

					detailBean2.setMoiLinh(IHTKKUtils.formatNumberString(soMoiLinhStr));

					//Tinh cong 5_6
					cong56 = (IHTKKUtils.formatStringToNumber(detailBean2.getConLai())) + (IHTKKUtils.formatStringToNumber(detailBean2.getMoiLinh()));
					// Column 7 is derived, not read: for example, 100 left over plus 50 newly
					// received stores 150. The stored formatted strings are parsed back with
					// formatStringToNumber before adding.
					detailBean2.setCong56(IHTKKUtils.formatNumberString(String.valueOf(cong56)));

					//Kiem tra so lieu so su dung
					String soDaSdStr = new DecimalFormat("#").format(daSuDung.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(soDaSdStr) < 0) {
						JOptionPane.showMessageDialog(this, "S\u1ed1 \u0111\u00e3 s\u1eed d\u1ee5ng kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (soDaSdStr.length() > 15)
						soDaSdStr = soDaSdStr.substring(0, 15);

					detailBean2.setDaSDung(IHTKKUtils.formatNumberString(soDaSdStr));
					
					//Kiem tra so lieu so xoa bo
					String soXoaBoStr = new DecimalFormat("#").format(xoaBo.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(soXoaBoStr) < 0) {
						JOptionPane.showMessageDialog(this, "Tr\u01b0\ufffd?ng x\u00f3a b\ufffd? kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (soXoaBoStr.length() > 15)
						soXoaBoStr = soXoaBoStr.substring(0, 15);

					detailBean2.setXoaBo(IHTKKUtils.formatNumberString(soXoaBoStr));
					
					//Kiem tra so lieu so mat
					String soMatStr = new DecimalFormat("#").format(mat.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(soMatStr) < 0) {
						JOptionPane.showMessageDialog(this, "Tr\u01b0\ufffd?ng m\u1ea5t kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (soMatStr.length() > 15)
						soMatStr = soMatStr.substring(0, 15);

					detailBean2.setMat(IHTKKUtils.formatNumberString(soMatStr));

					//Kiem tra so lieu so tra
					String soTraStr = new DecimalFormat("#").format(tra.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(soTraStr) < 0) {
						JOptionPane.showMessageDialog(this, "S\u1ed1 n\u1ed9p tr\u1ea3 l\u1ea1i kh\u00f4ng \u0111\u01b0\u1ee3c nh\ufffd? h\u01a1n 0. D\u00f2ng th\u1ee9: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (soTraStr.length() > 15)
						soTraStr = soTraStr.substring(0, 15);

					detailBean2.setNopTra(IHTKKUtils.formatNumberString(soTraStr));
					
					//Tinh cong 8_9_10_11
					cong891011 = (IHTKKUtils.formatStringToNumber(detailBean2.getDaSDung())) + (IHTKKUtils.formatStringToNumber(detailBean2.getXoaBo())) + (IHTKKUtils.formatStringToNumber(detailBean2.getMat())) + (IHTKKUtils.formatStringToNumber(detailBean2.getNopTra()));
					// Column 12 adds the four outgoing counts: used 120, cancelled 5, lost 0 and
					// returned 3 give 128.
					detailBean2.setCong891011(IHTKKUtils.formatNumberString(String.valueOf(cong891011)));
					
					//Tinh so con lai
					tru712 = (IHTKKUtils.formatStringToNumber(detailBean2.getCong56())) - (IHTKKUtils.formatStringToNumber(detailBean2.getCong891011()));
					// Column 13 is column 7 minus column 12. With the numbers above, 150 − 128
					// stores 22.
					detailBean2.setTru712(IHTKKUtils.formatNumberString(String.valueOf(tru712)));

					//Hoan thanh them thong tin va them vao danh sach
					String ghichuStr 	= ghichu.toString().trim();
					// The note is cut to 100 characters. The invoice name above is stored at full
					// length.
					if (ghichuStr.length() > 100)
						ghichuStr = ghichuStr.substring(0, 100);
					detailBean2.setGhiChu(ghichuStr);
					
					// A row reaches the list only after every check above has passed. Every
					// failure returns before this point, so the list never holds part of a
					// rejected file.
					detailList2.add(detailBean2);
				}
				// rowNumber starts at 0, so after n detail rows it equals n.
				rowNumber++;
				// Advance to the next row; the loop stops when column 1 of that row reads "aa",
				// ignoring case and surrounding spaces.
				rowIndex++;
				row = sheet.getRow(rowIndex);
			} //the end of detailed data
			
			//Khong co day du du lieu
			if (detailList2.isEmpty()) {
				// When the marker sits directly on row 9 there are no detail rows. One placeholder
				// row with zero counts is then built so the page still gets a table body.
				BCaoSDungHDonForm detailBean2 = new BCaoSDungHDonForm();   
				detailBean2.setStt("1");
				detailBean2.setMaHDon("01");
				detailBean2.setMauHDon("04H\ufffd?L-3LL");
				detailBean2.setTenHDon("H\u00f3a \u0111\u01a1n \u0111\u1ea1i l\u00fd");
				detailBean2.setLoaiHDon("A");
				detailBean2.setConLai("0");
				detailBean2.setMoiLinh("0");
				detailBean2.setCong56("0");
				detailBean2.setDaSDung("0");
				detailBean2.setXoaBo("0");
				detailBean2.setMat("0");
				detailBean2.setNopTra("0");
				detailBean2.setCong891011("0");
				detailBean2.setGhiChu("");
				detailList2.add(detailBean2);
			}
			
			// This limit is checked only after every row has been parsed and validated. Because
			// rowNumber is the detail row count, a maxRowNumber of 100 stops any file that
			// has more than 100 detail rows.
			if (rowNumber > maxRowNumber) {
				JOptionPane.showMessageDialog(this,
						rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}			
			
			row = sheet.getRow(rowIndex);
			
			// The list is placed in the bean and read back from it, and the HTML below iterates
			// that returned collection.
			tkhaiBean.setCtieuList(detailList2);
	        Collection detailList = tkhaiBean.getCtieuList();
	        
	        //Ve bang ke khai tu D/s excel
	        plucHTMLContent += "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n";
	        // The header has three rows: two rows of column titles with rowspan and colspan, then
	        // a row of column numbers. Those numbers state the formulas 7=5+6, 12=8+9+10+11 and
	        // 13=7-12 used above.
	        plucHTMLContent += "   <thead>\n";
	        plucHTMLContent += "    <tr class=\"header\">\n";
	        plucHTMLContent += "     <th rowspan=\"2\">STT</th>\n";
	        plucHTMLContent += "     <th rowspan=\"2\" colspan=\"2\">T&#234;n h&#243;a &#273;&#417;n</th>\n";
	        plucHTMLContent += "     <th rowspan=\"2\">M&#7851;u s&#7889;</th>\n";
	        plucHTMLContent += "     <th rowspan=\"2\">Lo&#7841;i h&#243;a &#273;&#417;n</th>\n";
	        plucHTMLContent += "     <th colspan=\"3\">S&#7889; h&#243;a &#273;&#417;n l&#297;nh</th>\n";
	        plucHTMLContent += "     <th colspan=\"5\">S&#7889; h&#243;a &#273;&#417;n s&#7917; d&#7909;ng, m&#7845;t, tr&#7843; l&#7841;i</th>\n";
	        plucHTMLContent += "     <th rowspan=\"2\">S&#7889; c&#242;n l&#7841;i</th>\n";
	        plucHTMLContent += "     <th rowspan=\"2\">Ghi ch&#250;</th>\n";
	        plucHTMLContent += "    </tr>\n";
	        plucHTMLContent += "    <tr class=\"header\">\n";
	        plucHTMLContent += "     <th>Th&#225;ng tr&#432;&#7899;c c&#242;n l&#7841;i</th>\n";
	        plucHTMLContent += "     <th>S&#7889; m&#7899;i l&#297;nh ho&#7863;c &#273;&#259;ng k&#253; s&#7917; d&#7909;ng</th>\n";
	        plucHTMLContent += "     <th>C&#7897;ng</th>\n";
	        plucHTMLContent += "     <th>S&#7889; &#273;&#227; s&#7917; d&#7909;ng</th>\n";
	        plucHTMLContent += "     <th>X&#243;a b&#7887;</th>\n";
	        plucHTMLContent += "     <th>M&#7845;t</th>\n";
	        plucHTMLContent += "     <th>S&#7889; n&#7897;p tr&#7843; l&#7841;i</th>\n";
	        plucHTMLContent += "     <th>C&#7897;ng</th>\n";
	        plucHTMLContent += "    </tr>\n";
	        plucHTMLContent += "    <tr class=\"header\">\n";
	        plucHTMLContent += "     <td>(1)</td>\n";
	        plucHTMLContent += "     <td colspan=\"2\">(2)</td>\n";
	        plucHTMLContent += "     <td>(3)</td>\n";
	        plucHTMLContent += "     <td>(4)</td>\n";
	        plucHTMLContent += "     <td>(5)</td>\n";
	        plucHTMLContent += "     <td>(6)</td>\n";
	        plucHTMLContent += "     <td>(7=5+6)</td>\n";
	        plucHTMLContent += "     <td>(8)</td>\n";
	        plucHTMLContent += "     <td>(9)</td> \n";
	        plucHTMLContent += "     <td>(10)</td>\n";
	        plucHTMLContent += "     <td>(11)</td>\n";
	        plucHTMLContent += "     <td>(12=8+9<br>+10+11)</td>\n";
	        plucHTMLContent += "     <td>(13=7-12)</td>\n";
	        plucHTMLContent += "     <td>(14)</td>\n";
	        plucHTMLContent += "    </tr>\n";
	        plucHTMLContent += "   </thead>\n";
	        plucHTMLContent += "   <tbody id=\"tkhaitbody\">\n";
	        
			// stt numbers the rendered rows from 1 in list order. Any "Stt" value stored on a form
			// is not used here.
			int stt = 0;
			Iterator ito = detailList.iterator();
			while (ito.hasNext()) {
				BCaoSDungHDonForm detailBean2 = (BCaoSDungHDonForm) ito.next();
				stt++;
				
	            // Each form produces one table row. The field names match what the page scripts
	            // expect: tenHDon, maHDon, mauHDon, loaiHDon, the six counts, the three sums and
	            // ghiChu.
	            plucHTMLContent += "    <tr>\n";
				//STT
	            plucHTMLContent += "     <td class=\"align-c\">" + stt + "</td>\n";
				
				//Nut [...] chon hoa don
	            plucHTMLContent += "     <td class=\"align-c\"><input class=\"btn_type1\" name=\"hdonSltBtn\" type=\"button\" value=\"...\" onclick=\"chonHDon(this)\"></td>\n"; 
				
				//Ten hoa don
	            plucHTMLContent += "     <td class=\"align-c\">\n";
	            // Text from the sheet is escaped before it goes inside a quoted value attribute.
	            // The hidden maHDon field is emitted empty, whatever code the form holds.
	            plucHTMLContent += "          <input type=\"text\" size=\"40\" name=\"tenHDon\" value=\"" + escapeHtml(detailBean2.getTenHDon()) + "\" onchange=\"resetMaHDon(this)\"/>\n";
	            plucHTMLContent += "          <input type=\"hidden\" name=\"maHDon\"/>\n";
	            plucHTMLContent += "     </td>\n";

				//Mau so hoa don
	            plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" name=\"mauHDon\" value=\"" + escapeHtml(detailBean2.getMauHDon()) + "\" size=\"10\" maxlength=\"20\"/></td>\n";

				//Loai hoa don
	            plucHTMLContent += "     <td class=\"align-c\">\n";
				// The select pre-selects the option matching the stored type code, and both
				// options are always offered so the user can switch. Rows built here carry only
				// "A" or "T".
				if (detailBean2.getLoaiHDon().equals("A")) { 
		            plucHTMLContent += "          <select name=\"loaiHDon\" style=\"width: 140px\" >\n";
		            plucHTMLContent += "           <option value=\"A\" selected>H\u00f3a \u0111\u01a1n BTC ph\u00e1t h\u00e0nh</option>\n";
		            plucHTMLContent += "           <option value=\"T\">H\u00f3a \u0111\u01a1n DN t\u1ef1 in</option>      \n";
		            plucHTMLContent += "          </select>\n";
				} else if (detailBean2.getLoaiHDon().equals("T")) { 
		            plucHTMLContent += "            <select name=\"loaiHDon\" style=\"width: 140px\">\n";
		            plucHTMLContent += "               <option value=\"A\">H\u00f3a \u0111\u01a1n BTC ph\u00e1t h\u00e0nh</option>\n";
		            plucHTMLContent += "               <option value=\"T\" selected>H\u00f3a \u0111\u01a1n DN t\u1ef1 in</option>      \n";
		            plucHTMLContent += "           </select>\n";
				} else if (detailBean2.getLoaiHDon().equals("")) { 
		            plucHTMLContent += "            <select name=\"loaiHDon\" style=\"width: 140px\" onchange=\"ktraReadOnlyMauHDon()\">\n";
		            plucHTMLContent += "               <option value=\"A\" selected>H\u00f3a \u0111\u01a1n BTC ph\u00e1t h\u00e0nh</option>\n";
		            plucHTMLContent += "               <option value=\"T\">H\u00f3a \u0111\u01a1n DN t\u1ef1 in</option>      \n";
		            plucHTMLContent += "           </select>\n";
		        }
	            // The numeric fields below are inserted without escaping because they come from
	            // the number formatting above. The three sum fields are readonly, and the editable
	            // ones call the page's validation and total scripts on blur.
	            plucHTMLContent += "     </td>     \n";

				//So con lai
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"conLai\" value=\""
						+ detailBean2.getConLai()
						+ "\" size=\"10\" maxlength=\"15\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validHDonLinh(this);\"/></td>\n";
				
				//So moi linh
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"moiLinh\" value=\""
						+ detailBean2.getMoiLinh()
						+ "\" size=\"10\" maxlength=\"15\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validHDonLinh(this)\"/></td>\n";
				
				//Cong 5_6
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"cong56\" value=\""
						+ detailBean2.getCong56()
						+ "\" size=\"10\" readonly=\"true\"/></td>\n";
				
				//Dasudung
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"daSDung\" value=\""
						+ detailBean2.getDaSDung()
						+ "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n";

				//Xoabo
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"xoaBo\" value=\""
						+ detailBean2.getXoaBo()
						+ "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n";
				
				//Mat
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"mat\" value=\""
						+ detailBean2.getMat()
						+ "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td> \n";
				
				//SL nop tra
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"nopTra\" value=\""
						+ detailBean2.getNopTra()
						+ "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n";

				//Cong 8_9_10_11
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"cong891011\" value=\""
						+ detailBean2.getCong891011()
						+ "\" size=\"10\" readonly=\"true\"/></td>\n";
				
				//So con lai cuoi cung
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"tru712\" value=\""
						+ detailBean2.getTru712()
						+ "\" size=\"10\" readonly=\"true\"/></td>\n";

				//GHI CHU
				plucHTMLContent += "     <td><input type=\"text\" name=\"ghiChu\" value=\""
						+ escapeHtml(detailBean2.getGhiChu())
						+ "\" size=\"20\"/></td>\n";

	            plucHTMLContent += "    </tr>\n";
			}
			
			//Tao tfoot
	        plucHTMLContent += "   </tbody>\n";
	        // The footer adds buttons that call the page's addRow and deleteRow on the table with
	        // id tbtkhai, so rows can be changed after import.
	        plucHTMLContent += "    <tfoot>            \n";
	        plucHTMLContent += "     <tr class=\"trbutton\">\n";
	        plucHTMLContent += "      <td height=\"35\" colspan=\"14\">\n";
	        plucHTMLContent += "      &nbsp;<input class=\"btn_type1\" type=\"button\" value=\"Th\u00eam d\u00f2ng\" onclick=\"addRow('tbtkhai')\">\n";
	        plucHTMLContent += "      &nbsp;<input class=\"btn_type1\" type=\"button\" value=\"Xo\u00e1 d\u00f2ng\" onclick=\"deleteRow('tbtkhai')\">\n";
	        plucHTMLContent += "      </td>\n";
	        plucHTMLContent += "     </tr>\n";
	        plucHTMLContent += "    </tfoot>\n";
	        plucHTMLContent += "   </table>";
	        
			// On success the caller gets the full table markup as one string, ready to insert into
			// the page.
			return plucHTMLContent;
	    } else {  		
			// Cancelling the chooser returns null, the same value the failure paths return.
			return null;
	    }	 
	}

	/**
	 * Ma hoa cac ky tu dac biet HTML de dua text tu excel vao thuoc tinh value
	 */
	private static String escapeHtml(String value) {
		// A null value returns null. When the caller concatenates it into HTML, Java string
		// concatenation writes the text "null".
		if (value == null) {
			return null;
		}
		// The builder starts at the input length and grows as entities lengthen the text.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Five characters are replaced so text cannot close the quoted attribute or open a
			// tag. For example, A "B" & C becomes A &quot;B&quot; &amp; C, and every other
			// character is copied unchanged.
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
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
