/*
 * Reads the first sheet of an .xls workbook the user picks, turns each agent row into a detail
 * bean, sums four amount columns, and returns an HTML table with editable inputs for the page to
 * embed. javaScriptImportPLuc_02KKBH_FromExcel wraps importPLuc_02KKBH_FromExcel, shows any
 * exception in a dialog and returns null instead. The import checks each row, adds the totals,
 * rejects the file when the row count passes maxRowNumber, and then builds the HTML. Whether a
 * declaration is supplementary ("B" in loaiTKhai) adds a checkbox column and widens the footer
 * label. rowNumberMsg is only rebuilt from maxRowNumber when init is called.
 */
package melsano.ihtkk.nnt.applet.qttncn.qttncn02kkbh;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh.Pluc_02AKKBH_TNCN_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh.Pluc_02AKKBH_TNCN_Detail_Bean;

public class PLuc_02KKBH_Import {
	/**
	 * Title used for every dialog this class shows.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	
	/**
	 * Upper limit on detail rows. An empty sheet still yields one placeholder row, so a limit of 0
	 * rejects every file.
	 */
	private int maxRowNumber;
	/**
	 * Shown as is when the limit is passed. The constructor value stays until init overwrites it.
	 */
	private String rowNumberMsg;
   
	/* 
	 * Loai to khai: "B" la to khai bo sung
	 */
    private String loaiTKhai = "C";
    
	/**
	 * Constructor
	 */
	public PLuc_02KKBH_Import(int maxRowNumber, String rowNumberMsg, String loaiTKhai) {
		super();
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
		// Must be non-null before an import, because the HTML building calls trim on it three
		// times or more.
		this.loaiTKhai = loaiTKhai;
	}
	
    /**  
     * Read form file 
     */
    public String javaScriptImportPLuc_02KKBH_FromExcel(){
    	// Stays null when the user cancels, a row fails validation, the row limit is passed, or an
    	// exception is caught.
    	String plucHTMLContent = null; 
    
        try {
         // Read cac cot trong file excel
        	plucHTMLContent = importPLuc_02KKBH_FromExcel();
        } catch (Exception ex) {
         	// The exception text is appended to the dialog, so a missing cell or a text value in
         	// an amount column shows up as a file-structure error.
         	SignerLogger.log(ex);
            JOptionPane.showMessageDialog(
        		null, 
        		"Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (" + ex.getMessage() + ")", 
        		MESSAGE_DIALOG_TITLE, 
        		JOptionPane.INFORMATION_MESSAGE);
        }
        
        return plucHTMLContent;
    }
    
    public void init(){
    	// Overwrites any message passed to the constructor. Call it after the limit has its final
    	// value, or the text will name an old limit.
    	rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    }
  
    /*
     * thuc hien import
     */
    public String importPLuc_02KKBH_FromExcel() throws Exception {
    	/*
    	 * Lay duong dan file excel
    	 */
        final JFileChooser fileChooser = new JFileChooser();
        // WorkbookFactory below detects the format from the file content, so the filter only
        // limits what the dialog lists.
        final FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] {"XLS"});        
        fileChooser.setFileFilter(filter1);
        
        // Any answer other than approval skips straight to the final null return.
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            /*
             * Lay duong dan 
             */
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            
            /*
             * HTML
             */
            String plucHTMLContent = "";
            
            /*
             * Doc file excel
             */
            InputStream  wbIn = new FileInputStream(fileName);
            // Only the first sheet is read, and other sheets are ignored.
            Workbook wb = WorkbookFactory.create(wbIn);
            Sheet sheet = wb.getSheetAt(0);    
            
            /*
             * Tong chi tiet
             */
            Pluc_02AKKBH_TNCN_Bean tkhaiBean = new Pluc_02AKKBH_TNCN_Bean();
            
            /*
             * Chi tiet phu luc 02
             */
            List<Pluc_02AKKBH_TNCN_Detail_Bean> pluc_Detail_List = new ArrayList<Pluc_02AKKBH_TNCN_Detail_Bean>();
            
            // Du lieu bat dau tu dong thu 3
    		int index = 2;
    		// Rows are zero-based, so index 2 is spreadsheet row 3. Rows 1 and 2 are treated as
    		// headers.
    		Row row = sheet.getRow(index);
    		// Each total is accumulated as a long from the already truncated per-row values.
    		long tongTNhapChiuThue_Pluc02AKK = 0;
    		long tongTNhapCanCu_Pluc02AKK = 0;
    		long tongThueMGiam_Pluc02AKK = 0;
    		long tongTNCNKTru_Pluc02AKK = 0;
    		
    		// Reading stops at the first row whose column B is missing or blank. Rows after such a
    		// gap are never read, even if they hold data.
    		while (row != null && row.getCell(1) != null && !"".equals(row.getCell(1).toString().trim())) {
    			Pluc_02AKKBH_TNCN_Detail_Bean detail = new Pluc_02AKKBH_TNCN_Detail_Bean();
    			// Re-reads the row the loop condition just checked. The increment below then makes
    			// index the one-based spreadsheet row number used in error messages: index 2
    			// becomes 3, matching sheet row 3.
    			row = sheet.getRow(index);
    			Cell cell1 = row.getCell(1);
    			Cell cell2 = row.getCell(2);
    			Cell cell3 = row.getCell(3);
    			Cell cell4 = row.getCell(4);
    			Cell cell5 = row.getCell(5);
    			Cell cell6 = row.getCell(6);
    			Cell cell7 = row.getCell(7);
    			
    			index++;
    			// Cells 4 to 7 are dereferenced without null checks, so every data row must have
    			// cells in columns 4 to 7; a missing cell throws and the outer handler reports a
    			// bad file structure.
    			if((cell1.toString() != null && !cell1.toString().trim().equals(""))
    					|| (cell2 != null && !cell2.toString().trim().equals(""))
    					|| (cell3 != null && !cell3.toString().trim().equals(""))) {
    				// Column B, the name, is known to be non-blank here because of the loop
    				// condition.
    				detail.setHoVaTen_Pluc02AKK(cell1.toString().trim());
    				/*
					 * Chuan hoa ma so thue doc tu o so (bo ".0" va dang so mu)
					 */
					String cell2Str = cell2 == null ? "" : cell2.toString().trim();
					// Position of ".0", the suffix a whole number read from a numeric cell
					// carries.
					int mst = cell2Str.lastIndexOf(".0");
					// Scientific notation is expanded without rounding: "1.234567891E9" becomes
					// "1234567891". The pattern needs digits and an uppercase E with no sign.
					if (cell2Str.matches("\\d+(\\.\\d+)?E\\d+")) {
						cell2Str = new BigDecimal(cell2Str).toPlainString();
					} else if (mst > -1) {
						// A tax code read as "123.0" becomes "123".
						cell2Str = cell2Str.replace(".0", "");
						// A dot still present after removing ".0" means a notation form the
						// pattern above did not match. The dots are dropped and the text is cut at
						// the first "E". If there is no "E", substring throws and the outer
						// handler reports a bad file.
						int ktr = cell2Str.indexOf(".");
						if (ktr > -1) {
							cell2Str = cell2Str.replace(".", "");
							cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
						}
					} else {
						// The same handling applies when no ".0" is present but a dot is.
						int ktr = cell2Str.indexOf(".");
						if (ktr > -1) {
							cell2Str = cell2Str.replace(".", "");
							cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
						}
					}

					// Only the first 10 characters are kept, so "0101234567001" is stored as
					// "0101234567".
					if (cell2Str.length() > 10) {
						cell2Str = cell2Str.substring(0, 10);
					}
					detail.setMasoThue_Pluc02AKK(cell2Str);
					// The ID number is kept as trimmed text with no numeric normalisation. A
					// missing cell becomes "".
					String	cell3Str = cell3 == null ? "" : cell3.toString().trim();
					detail.setSoCMND_Pluc02AKK(cell3Str);

    				// DecimalFormat("#") rounds to a whole number without grouping, half-even:
    				// 1234567.5 gives "1234568". A text cell makes getNumericCellValue throw,
    				// which the outer handler reports.
    				String cell4Str = new DecimalFormat("#").format(cell4.getNumericCellValue()).trim();
    				// One negative amount aborts the whole import, and rows already parsed are
    				// discarded. index already holds the one-based row number shown.
    				if (IHTKKUtils.formatStringToNumber(cell4Str) < 0) {
    					JOptionPane.showMessageDialog(
    						null, 
    						"Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + (index), 
    						MESSAGE_DIALOG_TITLE, 
    						JOptionPane.INFORMATION_MESSAGE);
    					return null;
    				}
    				// Keeps the leftmost 15 digits, so a 16-digit value loses its last digit and
    				// shrinks tenfold.
    				if (cell4Str.length() > 15) {
						cell4Str = cell4Str.substring(0, 15);
					}
    				// Stored in the form produced by IHTKKUtils.formatNumberString, and parsed
    				// back from that form when the totals are added below.
    				detail.setThuNhapCThue_Pluc02AKK(IHTKKUtils.formatNumberString(cell4Str));
    				
    				// Same rounding, sign check, truncation and storage as column 4, applied to
    				// the income used as the basis for the reduction.
    				String cell5Str = new DecimalFormat("#").format(cell5.getNumericCellValue()).trim();
    				if (IHTKKUtils.formatStringToNumber(cell5Str) < 0) {
    					JOptionPane.showMessageDialog(
    						null, 
    						"Thu nhập làm căn cứ giảm thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + (index), 
    						MESSAGE_DIALOG_TITLE, 
    						JOptionPane.INFORMATION_MESSAGE);
    					return null;
    				}
    				if (cell5Str.length() > 15) {
						cell5Str = cell5Str.substring(0, 15);
					}
    				detail.setSoTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(cell5Str));
    				
    				// Same rules, applied to the reduced tax amount.
    				String cell6Str = new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
    				if (IHTKKUtils.formatStringToNumber(cell6Str) < 0) {
    					JOptionPane.showMessageDialog(
    						null, 
    						"Số thuế được giảm nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + (index), 
    						MESSAGE_DIALOG_TITLE, 
    						JOptionPane.INFORMATION_MESSAGE);
    					return null;
    				}
    				if (cell6Str.length() > 15) {
						cell6Str = cell6Str.substring(0, 15);
					}
    				detail.setSoThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(cell6Str));
    				
    				// Same rules, applied to the personal income tax already withheld.
    				String cell7Str = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
    				if (IHTKKUtils.formatStringToNumber(cell7Str) < 0) {
    					JOptionPane.showMessageDialog(
    						null, 
    						"Số thuế TNCN đã khấu trừ nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + (index), 
    						MESSAGE_DIALOG_TITLE, 
    						JOptionPane.INFORMATION_MESSAGE);
    					return null;
    				}
    				if (cell7Str.length() > 15) {
						cell7Str = cell7Str.substring(0, 15);
					}
    				detail.setSoTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(cell7Str));
    				
    				/*
    				 * Them vao danh sach
    				 */
    				pluc_Detail_List.add(detail);
    				
    				/*
    				 * Tong
    				 */
    				tongTNhapChiuThue_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getThuNhapCThue_Pluc02AKK());
    				// Each total adds the value read back from the bean, so the totals match what
    				// the table displays rather than the raw cell values.
    				tongTNhapCanCu_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoTNhapCanCu_Pluc02AKK());
    				tongThueMGiam_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoThueMGiam_Pluc02AKK());
    				tongTNCNKTru_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoTNCNKTru_Pluc02AKK());
    				
    			}
    			// Fetches the next row for the loop condition. It is null past the last used row,
    			// which ends the loop.
    			row = sheet.getRow(index);
    		}
    		
    		// An empty sheet still produces one editable row with zero amounts, so the table body
    		// is never empty and the totals all show 0.
    		if(pluc_Detail_List.isEmpty()) {
    			Pluc_02AKKBH_TNCN_Detail_Bean detail = new Pluc_02AKKBH_TNCN_Detail_Bean();
    			detail.setHoVaTen_Pluc02AKK("");
    			detail.setMasoThue_Pluc02AKK("");
    			detail.setThuNhapCThue_Pluc02AKK("0");
    			detail.setSoTNhapCanCu_Pluc02AKK("0");
    			detail.setSoThueMGiam_Pluc02AKK("0");
    			detail.setSoTNCNKTru_Pluc02AKK("0");
    			
    			/*
				 * Them vao danh sach
				 */
				pluc_Detail_List.add(detail);
    		}
    		
    		row = sheet.getRow(index);
    		// The totals are stored as formatted strings on the summary bean and only read back
    		// for the footer inputs.
    		tkhaiBean.setTongTNhapChiuThue_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapChiuThue_Pluc02AKK)));
    		tkhaiBean.setTongTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapCanCu_Pluc02AKK)));
    		tkhaiBean.setTongThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam_Pluc02AKK)));
    		tkhaiBean.setTongTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNCNKTru_Pluc02AKK)));
    		
    		/*
             * So luong dong
             */
        	if(pluc_Detail_List.size() > maxRowNumber){
        		// Checked after parsing, against the list that may include the placeholder row.
        		// Exceeding the limit discards everything and returns null.
        		JOptionPane.showMessageDialog(
            		null, 
            		rowNumberMsg, 
            		MESSAGE_DIALOG_TITLE, 
            		JOptionPane.INFORMATION_MESSAGE);
        		
        		return null;
        	}
        	
    		// The HTML body below iterates this list through the bean rather than the local
    		// variable.
    		tkhaiBean.setDetailList(pluc_Detail_List);
    		
    		/*
             * Tao bang HTML
             */
            Collection detailList = tkhaiBean.getDetailList();            
            // The first header row names the columns, and the second numbers them (06) to (13).
            // Both gain an extra cell for supplementary declarations.
            plucHTMLContent = "<table id=\"tb_pluc_02AKKBH_TNCN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <thead>\n   <tr class=\"header\">\n     <th>STT</th>\n";
            
            /*
             * Neu la to khai bo sung
    	     */
            if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
            	// Supplementary declarations get an adjustment column after the row number, which
            	// every body row and the footer colspan must match.
            	plucHTMLContent += " <th class=\"align-c\" width=\"5\">Có điều chỉnh số liệu</th>\n";
            }
            
            plucHTMLContent += (""
            		+ "     <th>Họ và tên đại lý</th>\n"
            		+ "     <th>Mã số thuế</th>\n"
            		+ "     <th>Số CMND/ Hộ chiếu</th>      \n"
            		+ "     <th>Thu nhập chịu thuế</th>\n"
            		+ "     <th width=\"120px\">Thu nhập làm căn cứ tính giảm thuế</th>\n"
            		+ "     <th>Số thuế được giảm</th>\n"
            		+ "     <th>Số thuế đã khấu trừ</th>\n"
            		+ "   </tr>\n");
            
            // The column-number row. The empty cell below keeps it aligned with the extra checkbox
            // column.
            plucHTMLContent += "   <tr class=\"header\">\n    <td>(06)</td>\n";
            
            /*
             * Neu la to khai bo sung
             */
            if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
            	plucHTMLContent += "      <td>&nbsp;</th>\n";
            }
            
            plucHTMLContent += ("    <td>(07)</td>\n"
            		+ "    <td>(08)</td>\n"
            		+ "    <td>(09)</td>\n"
            		+ "    <td>(10)</td>\n"
            		+ "    <td>(11)</td>\n"
            		+ "    <td>(12)</td>\n"
            		+ "    <td>(13)</td>\n"
            		+ "   </tr>\n"
            		+ "  </thead>\n"
            		+ "  <tbody>\n");
            
            Pluc_02AKKBH_TNCN_Detail_Bean detail = null;
            int stt = 0;
            
            // stt numbers the body rows from 1 in list order, which is sheet order.
            for (final Iterator ito = detailList.iterator(); ito.hasNext();)
            {
                detail = (Pluc_02AKKBH_TNCN_Detail_Bean)ito.next();
                stt++;
                plucHTMLContent += "    <tr>\n";
                plucHTMLContent += "     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n";
                
                /*
                 * Neu la to khai bo sung
                 */
                if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
                	// Unchecked by default. When checked, it submits "1" under a shared field
                	// name, one checkbox per row.
                	plucHTMLContent += "     <td class=\"align-c\"><input type=\"checkbox\" class=\"date\" name=\"dieuChinhSLieu_Pluc02AKK\" value=\"1\"/></td>\n";
                }
                
                // The name, tax code and ID values are escaped because they come from free cell
                // text. The amount fields insert the formatted digit strings directly and call the
                // page's formatting and validation script functions by name.
                plucHTMLContent += ""
                		+ "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"hoVaTen_Pluc02AKK\" value=\"" + escapeHtml(detail.getHoVaTen_Pluc02AKK()) + "\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"masoThue_Pluc02AKK\" value=\"" + escapeHtml(detail.getMasoThue_Pluc02AKK()) + "\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"soCMND_Pluc02AKK\" value=\"" + escapeHtml(detail.getSoCMND_Pluc02AKK()) + "\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"thuNhapCThue_Pluc02AKK\" value=\"" + detail.getThuNhapCThue_Pluc02AKK() + "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCThue(this);\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNhapCanCu_Pluc02AKK\" value=\"" + detail.getSoTNhapCanCu_Pluc02AKK() + "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCanCu(this);\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soThueMGiam_Pluc02AKK\" value=\"" + detail.getSoThueMGiam_Pluc02AKK() + "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkThueMGiam(this);\"/></td>\n"
		                + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNCNKTru_Pluc02AKK\" value=\"" + detail.getSoTNCNKTru_Pluc02AKK() + "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNCNKTru(this);\"/></td>\n"
		                + "    </tr>\n";
            }                
            
            // The footer holds one label cell and four read-only total inputs.
            plucHTMLContent += ("   </tbody>   \n"
            		+ "   <tfoot>\n"
            		+ "    <tr>\n");
            
            // The label spans row number, name, tax code and ID (plus the checkbox column when
            // supplementary), so the totals sit under the four amount columns.
            if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
            	plucHTMLContent += "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
            } else {
            	plucHTMLContent += "     <td colspan=\"4\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
            }
            
            // The ids let page script find and rewrite these totals. readonly stops direct
            // editing.
            plucHTMLContent += ""
            		+ "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapChiuThue_Pluc02AKK\" id=\"tongTNhapChiuThue_Pluc02AKK\" value=\"" + tkhaiBean.getTongTNhapChiuThue_Pluc02AKK() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
		            + "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapCanCu_Pluc02AKK\" id=\"tongTNhapCanCu_Pluc02AKK\" value=\"" + tkhaiBean.getTongTNhapCanCu_Pluc02AKK() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
		            + "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongThueMGiam_Pluc02AKK\" id=\"tongThueMGiam_Pluc02AKK\" value=\"" + tkhaiBean.getTongThueMGiam_Pluc02AKK() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
		            + "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNCNKTru_Pluc02AKK\" id=\"tongTNCNKTru_Pluc02AKK\" value=\"" + tkhaiBean.getTongTNCNKTru_Pluc02AKK() + "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
		            + "    </tr>\n"
		            + "   </tfoot>\n"
		            + "   </table>";
            
            return plucHTMLContent;
        }
        // Reached only when the file dialog is not approved.
        return null;
    }
    
    /*
     * Thoat cac ky tu dac biet HTML trong gia tri thuoc tinh
     */
    private static String escapeHtml(String value) {
    	// A null value passes through unchanged, and string concatenation then writes it as null
    	// into the attribute.
    	if (value == null) {
    		return null;
    	}
    	// "&" is replaced first so the entities added later are not escaped again: "<" ends as
    	// "&lt;", not "&amp;lt;".
    	return value.replace("&", "&amp;")
    			.replace("\"", "&quot;")
    			.replace("'", "&#39;")
    			.replace("<", "&lt;")
    			.replace(">", "&gt;");
    }
    
	/**
	 * @return the maxRowNumber
	 */
	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * @param maxRowNumber the maxRowNumber to set
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		// Does not refresh rowNumberMsg. Call init afterwards for the message to name the new
		// limit.
		this.maxRowNumber = maxRowNumber;
	}

	/**
	 * @return the rowNumberMsg
	 */
	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	/**
	 * @param rowNumberMsg the rowNumberMsg to set
	 */
	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	/**
	 * Only "B" (any case, trimmed) changes the output, and a null value makes the next import
	 * throw when trim is called.
	 */
	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}
}
