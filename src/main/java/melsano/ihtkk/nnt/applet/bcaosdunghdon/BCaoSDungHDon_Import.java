/*
 * Lets the user pick an .xls file and reads invoice-usage rows from its first sheet, starting at
 * zero-based row 21 and stopping at the row whose column 1 reads "aa". Each row is validated, its
 * totals are computed, and the rows are rendered as an editable HTML table string. run is the
 * entry point: it wraps the import and turns any thrown exception into a generic dialog.
 * maxRowNumber and rowNumberMsg are the only shared state, and init must be called after changing
 * the maximum so the message matches it. Every failure path shows a dialog and returns null, so
 * callers must treat null as "nothing imported".
 */
package melsano.ihtkk.nnt.applet.bcaosdunghdon;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.BCaoSDungHDonBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.BCaoSDungHDonForm;

public class BCaoSDungHDon_Import {
	/**
	 * Title shown on every message dialog this class opens.
	 */
	private static final String MESSAGE_DIALOG_TITLE	= "iHTKK";
	
	/**
	 * Upper limit on data rows. It is compared with the count only after the whole sheet has been
	 * parsed, so an over-long file is rejected even though every row passed validation.
	 */
	private int maxRowNumber;
	/**
	 * Text of the dialog shown when the row limit is exceeded. setMaxRowNumber does not rebuild
	 * it, so it can go stale until init or setRowNumberMsg is called.
	 */
	private String rowNumberMsg;

	/**
	 * Builds the default limit message from the given maximum, so a maximum of 50 produces a
	 * message naming 50 rows.
	 */
	public BCaoSDungHDon_Import(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}
	
	/**
	 * Uses a caller-supplied message, which is kept even if the maximum is later changed.
	 */
	public BCaoSDungHDon_Import(int maxRowNumber, String rowNumberMsg) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
	}

	/**
	 * Returns the HTML table, or null when the user cancelled, a row failed validation, or reading
	 * threw. Any exception, such as a missing row or a text cell where a number is expected, is
	 * logged and reported with one generic dialog.
	 */
	public String run(){
		String plucHTMLContent = null;
		try{
			plucHTMLContent = importBCaoSDungHDon_FromExcel();
		} catch(Exception ex){
			SignerLogger.log(ex);			
			JOptionPane.showMessageDialog(null,"Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE,JOptionPane.INFORMATION_MESSAGE);			
		}		
		return plucHTMLContent;
	}
	
	/**
	 * Rebuilds the default message from the current maximum. For example, after
	 * setMaxRowNumber(100) and then init, the dialog names 100 rows.
	 */
	public void init() {
		this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}
	
	/**
	 * Runs the dialog, parsing, validation and HTML building in a single pass. It returns null on
	 * cancel or the first invalid row, and lets exceptions escape to run.
	 */
	private String importBCaoSDungHDon_FromExcel() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] {"XLS"});
		fileChooser.setFileFilter(filter1);		
		// Only an approved dialog leads to parsing; cancel or close falls through to the final
		// null.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			String plucHTMLContent = "";
			// The stream and the workbook are not closed on any path in this method.
			InputStream wbIn = new FileInputStream(fileName);
			Workbook wb = WorkbookFactory.create(wbIn);
			Sheet sheet = wb.getSheetAt(0);
			Row row;			
			BCaoSDungHDonBean tkhaiBean = new BCaoSDungHDonBean();
			ArrayList<BCaoSDungHDonForm> detailList = new ArrayList<BCaoSDungHDonForm>();
			BCaoSDungHDonForm detailBean;	
			// Starts at 0 and is incremented once per data row, so after the loop it equals the
			// number of data rows.
			int rowNumber = 0;
			// Zero-based index of the first data row, which is row 22 as numbered in the
			// spreadsheet.
			int rowIndex = 21;
			row = sheet.getRow(rowIndex);
			DataFormat format = wb.createDataFormat();        			
			CellStyle style = wb.createCellStyle();
			// Uses the text of column 2 of the first data row as a format pattern and applies it
			// to that cell. This only alters the in-memory workbook, because nothing here writes
			// the file back.
			style.setDataFormat(format.getFormat(row.getCell(2).toString()));
			row.getCell(2).setCellStyle(style);					
			long cong56 = 0;
			long cong891011 = 0;
			long tru712 = 0;
			// data rows end at the row whose column 1 holds "aa"
			while (!"aa".equals(row.getCell(1).toString().trim().toLowerCase())){
				// A fresh form per row keeps values from leaking between rows. The same row index
				// is re-read here, so the first pass processes row 21.
				detailBean = new BCaoSDungHDonForm();
				row = sheet.getRow(rowIndex);
				
				Cell cellTenHD = row.getCell(2);
				Cell cellMauHDon = row.getCell(3);
				Cell cellLoaiHDon = row.getCell(4);
				Cell cellConLai = row.getCell(5);
				Cell cellMoiLinh = row.getCell(6);
				Cell cellCong56 = row.getCell(7);
				Cell cellDaSDung = row.getCell(8);
				Cell cellXoaBo = row.getCell(9);
				Cell cellMat = row.getCell(10);
				Cell cellNopTra = row.getCell(11);
				Cell cellCong891011 = row.getCell(12);
				Cell cellTru712 = row.getCell(13);				
				Cell cellGhiChu = row.getCell(14);
				
				// POI rows are zero-based, so adding 1 gives the row number the user sees in Excel
				// for the error dialogs.
				int viTriDong = rowIndex + 1;
				
				// kiem tra loai HDon
				if(cellLoaiHDon.toString().trim().isEmpty()){					
					// An empty invoice-type cell aborts the whole import, not just this row.
					JOptionPane.showMessageDialog(null, "Bạn phải nhập giá trị cho cột Loại hóa đơn. " + "Dòng thứ: " + viTriDong, 
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}				
				
				// Always true after the check above; the whole row body is built inside it.
				if(!cellLoaiHDon.toString().trim().isEmpty()){					
					// set ten HD
					String tenHDon = cellTenHD.toString().trim();					
					detailBean.setTenHDon(tenHDon);
					// set MaHDon
					if(detailBean.getMaHDon() == null){
						detailBean.setMaHDon("--");
					}				
					// set Loai HDon
					String loaiHDon = cellLoaiHDon.toString().trim();
					// Unaccented spellings are first rewritten to the accented label, so that the
					// next check can map them to the code "A". For example, "Hoa don BTC phat
					// hanh" becomes "Hóa đơn BTC phát hành" and then "A".
					if("hoa don btc phat hanh".equals(loaiHDon.toLowerCase().trim())) {						
						loaiHDon = "Hóa đơn BTC phát hành";
					}
					// Both accent placements on the "o" in "hoá/hóa" are accepted.
					if("hoá đơn btc phát hành".equals(loaiHDon.toLowerCase().trim()) || 
							("hóa đơn btc phát hành").equals(loaiHDon.toLowerCase().trim())) {
						loaiHDon = "A";
					}
					// The same two-step mapping as above, resolving to "T".
					if("hoa don dn tu in".equals(loaiHDon.toLowerCase().trim())) {						
						loaiHDon = "Hóa đơn DN tự in";
					}
					if("hoá đơn dn tự in".equals(loaiHDon.toLowerCase().trim()) || 
							("hóa đơn dn tự in").equals(loaiHDon.toLowerCase().trim())) {
						loaiHDon = "T";
					}					
					// "E" and "P" are accepted here; the generated select below keeps them as their
					// own selected option next to "A" and "T".
					if(!"A".equals(loaiHDon) && !"E".equals(loaiHDon) && !"T".equals(loaiHDon) && !"P".equals(loaiHDon)){
						// Reached for any value that did not map to A or T and is not already E or
						// P, including raw codes other than these four.
						JOptionPane.showMessageDialog(null, "Hãy nhập giá trị đúng là: Hóa đơn BTC phát hành, Hóa đơn DN tự in. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					// The stored value is the short code, which later chooses which select option
					// is marked selected.
					detailBean.setLoaiHDon(loaiHDon);
					// set mau HD
					String mauSo = cellMauHDon.toString().trim();
					// When the form carries one of the codes 01 to 04, the template code in the
					// sheet is replaced by a fixed one; otherwise the sheet's text is kept.
					if("01".equals(detailBean.getMaHDon())){
						mauSo = "04HDDL-3LL";
					}
					if("02".equals(detailBean.getMaHDon())){
						mauSo = "01GTKT-3LL";
					}
					if("03".equals(detailBean.getMaHDon())){
						mauSo = "02GTTT-3LL";
					}
					if("04".equals(detailBean.getMaHDon())){
						mauSo = "03PXK-3LL";
					}
					detailBean.setMauHDon(mauSo);
					// 2. conLai												
					String nguoiBanHang = new DecimalFormat("#").format(cellConLai.getNumericCellValue()).trim();					
					// DecimalFormat("#") rounds the cell to a whole number with HALF_EVEN, so 12.6
					// becomes "13" and 12.5 becomes "12". A text cell makes getNumericCellValue
					// throw, which ends in run's generic dialog.
					if(IHTKKUtils.formatStringToNumber(nguoiBanHang) < 0){
						JOptionPane.showMessageDialog(null, "Tháng trước còn lại nhập vào file excel không được nhỏ hơn 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					// Values longer than 15 digits are cut to their first 15 characters, matching
					// the maxlength of the HTML inputs.
					if(nguoiBanHang.length() > 15){
						nguoiBanHang = nguoiBanHang.substring(0, 15);
					}
					// Each numeric column is checked for negatives, truncated and then stored in
					// the same way.
					detailBean.setConLai(IHTKKUtils.formatNumberString(nguoiBanHang));
					// 3. moiLinh					
					String tongDoanhThu = new DecimalFormat("#").format(cellMoiLinh.getNumericCellValue()).trim();					
					if(IHTKKUtils.formatStringToNumber(tongDoanhThu) < 0){
						JOptionPane.showMessageDialog(null, "Số mới lĩnh hoặc đăng ký sử dụng không được nhỏ hơn 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if(tongDoanhThu.length() > 15){
						tongDoanhThu = tongDoanhThu.substring(0, 15);
					}
					detailBean.setMoiLinh(IHTKKUtils.formatNumberString(tongDoanhThu));						
					// 4. cong56					
					cong56 = IHTKKUtils.formatStringToNumber(detailBean.getConLai()) + IHTKKUtils.formatStringToNumber(detailBean.getMoiLinh());
					// Column 7 is column 5 plus column 6, recomputed from the stored strings. For
					// example, 5 left over and 10 newly received give 15.
					detailBean.setCong56(IHTKKUtils.formatNumberString(String.valueOf(cong56)));						
					// 5. daSDung
					String daSDung = new DecimalFormat("#").format(cellDaSDung.getNumericCellValue()).trim();					
					if(IHTKKUtils.formatStringToNumber(daSDung) < 0){
						JOptionPane.showMessageDialog(null, "Số đã sử dụng không được nhỏ hơn 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if(daSDung.length() > 15){
						daSDung = daSDung.substring(0, 15);
					}
					detailBean.setDaSDung(IHTKKUtils.formatNumberString(daSDung));						
					// 6. set xoaBo
					String xoaBo = new DecimalFormat("#").format(cellXoaBo.getNumericCellValue()).trim();					
					if(IHTKKUtils.formatStringToNumber(xoaBo) < 0){
						JOptionPane.showMessageDialog(null, "Trường xóa bỏ không được nhỏ hơn 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if(xoaBo.length() > 15){
						xoaBo = xoaBo.substring(0, 15);
					}
					detailBean.setXoaBo(IHTKKUtils.formatNumberString(xoaBo));						
					// 7. set mat
					String mat = new DecimalFormat("#").format(cellMat.getNumericCellValue()).trim();					
					if(IHTKKUtils.formatStringToNumber(mat) < 0){
						JOptionPane.showMessageDialog(null, "Tr\u01b0\ufffd?ng m\u1ea5t kh\u00f4ng \u0111\u01b0\u1ee3c nh\u1ecf h\u01a1n 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if(mat.length() > 15){
						mat = mat.substring(0, 15);
					}
					detailBean.setMat(IHTKKUtils.formatNumberString(mat));						
					// 8. set nop tra
					String nopTra = new DecimalFormat("#").format(cellNopTra.getNumericCellValue()).trim();					
					if(IHTKKUtils.formatStringToNumber(nopTra) < 0){
						JOptionPane.showMessageDialog(null, "Số nộp trả lại không được nhỏ hơn 0. "
								+ "Dòng thứ: " + viTriDong, 
								MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if(nopTra.length() > 15){
						nopTra = nopTra.substring(0, 15);
					}
					detailBean.setNopTra(IHTKKUtils.formatNumberString(nopTra));						
					// 9. set cong891011
					cong891011 = IHTKKUtils.formatStringToNumber(detailBean.getDaSDung()) + IHTKKUtils.formatStringToNumber(detailBean.getXoaBo()) 
									+ IHTKKUtils.formatStringToNumber(detailBean.getMat()) + IHTKKUtils.formatStringToNumber(detailBean.getNopTra());
					// Column 12 is the sum of used, cancelled, lost and returned. For example, 8 +
					// 1 + 0 + 2 gives 11.
					detailBean.setCong891011(IHTKKUtils.formatNumberString(String.valueOf(cong891011)));						
					// 10. set tru712
					tru712 = IHTKKUtils.formatStringToNumber(detailBean.getCong56()) - IHTKKUtils.formatStringToNumber(detailBean.getCong891011());
					// Column 13 is column 7 minus column 12, so with the numbers above 15 − 11
					// gives 4. A negative result is not rejected here.
					detailBean.setTru712(IHTKKUtils.formatNumberString(String.valueOf(tru712)));	
					// 11. set ghi chu
					String ghiChu = cellGhiChu.toString().trim();					
					// The note is cut to 100 characters. It is read as text, so any cell type is
					// accepted.
					if(ghiChu.length() > 100){
						ghiChu = ghiChu.substring(0, 100);
					}
					detailBean.setGhiChu(ghiChu);
					// A row is added only after all its checks pass, because any failure has
					// already returned null.
					detailList.add(detailBean);	
				}
				// Advances to the next sheet row. The loop test then reads column 1 of this new
				// row to decide whether the "aa" marker has been reached.
				rowNumber++;
				rowIndex++;
				row = sheet.getRow(rowIndex);
			}			
			// The list is empty when the marker sits on the very first data row; a single zeroed
			// placeholder row is then emitted, so the table is never empty.
			if(detailList.isEmpty()) {				
				detailBean = new BCaoSDungHDonForm();
				// 1. set stt
				detailBean.setStt("1");
				// 2. set maHDon
				detailBean.setMaHDon("01");
				// 3. set mauHDon
				detailBean.setMauHDon("04HDDL-3LL");
				// 4. set tenHDon
				detailBean.setTenHDon("Hóa đơn đại lý");
				// 5. loaiHDon
				detailBean.setLoaiHDon("A");
				// 6. Con lai
				detailBean.setConLai("0");
				// 7. Moi linh
				detailBean.setMoiLinh("0");
				// 8. Cong56
				detailBean.setCong56("0");
				// 9. daSDung
				detailBean.setDaSDung("0");
				// 10. xoaBo
				detailBean.setXoaBo("0");
				// 11. mat
				detailBean.setMat("0");
				// 12. nopTra
				detailBean.setNopTra("0");
				// 13. cong891011
				detailBean.setCong891011("0");
				// 14. ghiChu
				detailBean.setGhiChu("");
				
				detailList.add(detailBean);
			}
			// kiem tra so dong
			if(rowNumber > maxRowNumber) {
				// Rejects the import after parsing; for example, with a maximum of 50, a sheet of
				// 51 data rows shows rowNumberMsg.
				JOptionPane.showMessageDialog(null, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			
			row = sheet.getRow(rowIndex);
			// The list is stored in the bean and read back from it, and the rendering loop
			// iterates over what the bean returns.
			tkhaiBean.setCtieuList(detailList);
			Collection<?> ctieuList = tkhaiBean.getCtieuList();
			// print HTML table
			plucHTMLContent = "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
					"   <thead>\n" +
					"    <tr class=\"header\">\n" +
					"     <th rowspan=\"2\">STT</th>\n" +
					"     <th rowspan=\"2\" colspan=\"2\">T&#234;n h&#243;a &#273;&#417;n</th>\n" +
					"     <th rowspan=\"2\">M&#7851;u s&#7889;</th>\n" +
					"     <th rowspan=\"2\">Lo&#7841;i h&#243;a &#273;&#417;n</th>\n" +
					"     <th colspan=\"3\">S&#7889; h&#243;a &#273;&#417;n l&#297;nh</th>\n" +
					"     <th colspan=\"5\">S&#7889; h&#243;a &#273;&#417;n s&#7917; d&#7909;ng, m&#7845;t, tr&#7843; l&#7841;i</th>\n" +
					"     <th rowspan=\"2\">S&#7889; c&#242;n l&#7841;i</th>\n" +
					"     <th rowspan=\"2\">Ghi ch&#250;</th>\n" +
					"    </tr>\n" +
					"    <tr class=\"header\">\n" +
					"     <th>Th&#225;ng tr&#432;&#7899;c c&#242;n l&#7841;i</th>\n" +
					"     <th>S&#7889; m&#7899;i l&#297;nh ho&#7863;c &#273;&#259;ng k&#253; s&#7917; d&#7909;ng</th>\n" +
					"     <th>C&#7897;ng</th>\n" +
					"     <th>S&#7889; &#273;&#227; s&#7917; d&#7909;ng</th>\n" +
					"     <th>X&#243;a b&#7887;</th>\n" +
					"     <th>M&#7845;t</th>\n" +
					"     <th>S&#7889; n&#7897;p tr&#7843; l&#7841;i</th>\n" +
					"     <th>C&#7897;ng</th>\n" +
					"    </tr>\n" +
					"    <tr class=\"header\">\n" +
					"     <td>(1)</td>\n" +
					"     <td colspan=\"2\">(2)</td>\n" +
					"     <td>(3)</td>\n" +
					"     <td>(4)</td>\n" +
					"     <td>(5)</td>\n" +
					"     <td>(6)</td>\n" +
					"     <td>(7=5+6)</td>\n" +
					"     <td>(8)</td>\n" +
					"     <td>(9)</td> \n" +
					"     <td>(10)</td>\n" +
					"     <td>(11)</td>\n" +
					"     <td>(12=8+9<br>+10+11)</td>\n" +
					"     <td>(13=7-12)</td>\n" +
					"     <td>(14)</td>\n" +
					"    </tr>\n" +
					"   </thead>\n" +
					"   <tbody id=\"tkhaitbody\">\n";
			
			// Row numbers in the table restart at 1 and follow list order, independent of sheet
			// positions.
			int stt = 0;			
			// Each form produces one table row whose input names match the fixed column names used
			// by the page's scripts.
			for (Iterator<?> ito = ctieuList.iterator(); ito.hasNext();) {
				detailBean = (BCaoSDungHDonForm) ito.next();				
				stt++;
				plucHTMLContent += "    <tr>\n" +
					"     <td class=\"align-c\">" + stt + "</td>\n" +
					"     <td class=\"align-c\"><input class=\"btn_type1\" name=\"hdonSltBtn\" type=\"button\" value=\"...\" onclick=\"chonHDon(this)\"></td>\n" +
					"     <td class=\"align-c\">\n" +
					"          <input type=\"text\" size=\"40\" name=\"tenHDon\" value=\"" + escapeHtml(detailBean.getTenHDon()) + "\" onchange=\"resetMaHDon(this)\"/>\n" +
					"          <input type=\"hidden\" name=\"maHDon\"/>\n" +
					"     </td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" name=\"mauHDon\" value=\"" + escapeHtml(detailBean.getMauHDon()) + "\" size=\"10\" maxlength=\"20\"/></td>\n" +
					"     <td class=\"align-c\">\n";
				// Codes A and T get the two-option select with the matching option preselected.
				if(detailBean.getLoaiHDon().equals("A")){
					plucHTMLContent += "          <select name=\"loaiHDon\" style=\"width: 140px\" >\n" +
						   "           <option value=\"A\" selected>Hóa đơn BTC phát hành</option>\n" +
						   "           <option value=\"T\">Hóa đơn DN tự in</option>      \n" +	
						   "          </select>\n";
				} else 					
				if(detailBean.getLoaiHDon().equals("T")){
					plucHTMLContent += "            <select name=\"loaiHDon\" style=\"width: 140px\">\n" +
						   "               <option value=\"A\">Hóa đơn BTC phát hành</option>\n" +
						   "               <option value=\"T\" selected>Hóa đơn DN tự in</option>      \n" +	
						   "           </select>\n";
				} else 
				// empty loai HD -> listbox with BTC phat hanh selected
				if(detailBean.getLoaiHDon().equals("")){
					// An empty code preselects A, and only this variant attaches the onchange
					// handler.
					plucHTMLContent += "            <select name=\"loaiHDon\" style=\"width: 140px\" onchange=\"ktraReadOnlyMauHDon()\">\n" +
							"               <option value=\"A\" selected>Hóa đơn BTC phát hành</option>\n" +
							"               <option value=\"T\">Hóa đơn DN tự in</option>      \n" +	
							"           </select>\n";
				} else {
					// Any other code, such as E or P, is kept as an extra first option, both as
					// value and label, so it survives display while A and T remain selectable.
					plucHTMLContent += "            <select name=\"loaiHDon\" style=\"width: 140px\">\n" +
							"               <option value=\"" + escapeHtml(detailBean.getLoaiHDon()) + "\" selected>" + escapeHtml(detailBean.getLoaiHDon()) + "</option>\n" +
							"               <option value=\"A\">Hóa đơn BTC phát hành</option>\n" +
							"               <option value=\"T\">Hóa đơn DN tự in</option>      \n" +
							"           </select>\n";
				}
				// Numeric fields are written as stored, while text fields go through escapeHtml.
				// The three total columns are readonly and recomputed by the page's scripts.
				plucHTMLContent 	+= "     </td>     \n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"conLai\" value=\"" + detailBean.getConLai() + "\" size=\"10\" maxlength=\"15\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validHDonLinh(this);\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"moiLinh\" value=\"" + detailBean.getMoiLinh() + "\" size=\"10\" maxlength=\"15\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validHDonLinh(this)\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"cong56\" value=\"" + detailBean.getCong56() + "\" size=\"10\" readonly=\"true\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"daSDung\" value=\"" + detailBean.getDaSDung() + "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"xoaBo\" value=\"" + detailBean.getXoaBo() + "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"mat\" value=\"" + detailBean.getMat() + "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td> \n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"number\" name=\"nopTra\" value=\"" + detailBean.getNopTra() + "\" maxlength=\"15\" size=\"10\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calTong()\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"cong891011\" value=\"" + detailBean.getCong891011() + "\" size=\"10\" readonly=\"true\"/></td>\n" +
					"     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" name=\"tru712\" value=\"" + detailBean.getTru712() + "\" size=\"10\" readonly=\"true\"/></td>\n" +
					"     <td><input type=\"text\" name=\"ghiChu\" value=\"" + escapeHtml(detailBean.getGhiChu()) + "\" size=\"20\"/></td>\n" +
					"    </tr>\n";
			}		
			// Closes the body before the footer so that added rows land inside tkhaitbody.
			plucHTMLContent += "   </tbody>\n";
			// The footer holds the add-row and delete-row buttons, which target the table by its
			// id, tbtkhai.
			plucHTMLContent += "    <tfoot>            \n" +
					"     <tr class=\"trbutton\">\n" +
					"      <td height=\"35\" colspan=\"14\">\n" +
					"      &nbsp;<input class=\"btn_type1\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRow('tbtkhai')\">\n" +
					"      &nbsp;<input class=\"btn_type1\" type=\"button\" value=\"Xoá dòng\" onclick=\"deleteRow('tbtkhai')\">\n" +
					"      </td>\n" +
					"     </tr>\n" +
					"    </tfoot>\n" +
					"   </table>";			
			return plucHTMLContent;			
		}
		// Reached only when the file dialog was cancelled or closed.
		return null;
	} // end of func

	// escapes text placed inside an HTML attribute value
	private static String escapeHtml(String value) {
		// Null passes through, and string concatenation then writes the text "null" into the
		// attribute.
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first; otherwise the ampersands in the entities added
		// afterwards would be escaped again. For example, a"<b becomes a&quot;&lt;b.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * Changes only the limit; call init afterwards if the default message should name the new
	 * value.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	/**
	 * Overrides the limit dialog text until init rebuilds it from maxRowNumber.
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

}
