/*
 * Lets the user pick an .xls workbook, reads detail rows from its first sheet starting at the
 * third row, and returns an HTML table of prefilled input fields with a totals footer. A page
 * script calls javaScriptImportPLuc_02KKBH_FromExcel, which runs the import inside a privileged
 * block and turns a thrown exception into an error dialog and a null result. init has to run
 * before any import, because it sets maxRowNumber, loaiTKhai and the row-limit message from applet
 * parameters. Each row becomes a detail bean, and its four amounts are added into long totals. The
 * beans and the totals go into a parent bean, which drives the rendered rows and footer.
 */
package melsano.ihtkk.nnt.applet.qttncn.qttncn02kkbh;

import java.applet.Applet;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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

public class PLuc_02KKBH_Import extends Applet {
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Upper bound on detail rows after import, including the blank placeholder row added for an
     * empty sheet; a larger list shows rowNumberMsg and yields null.
     */
    private int maxRowNumber;
    private String rowNumberMsg;
    /**
     * Only the value "B", compared ignoring case and surrounding spaces, changes the output by
     * adding an adjustment checkbox column. init replaces the default "C" with the applet
     * parameter.
     */
    private String loaiTKhai = "C";

    /**
     * Entry point for page script. The privileged block lets the file chooser and the file read
     * run with the applet's own permissions. Returns the table HTML, or null on cancel, on a
     * validation stop or after an exception.
     */
    public String javaScriptImportPLuc_02KKBH_FromExcel() {
        final Component appletCom = this;
        String plucHTMLContent =
            (String)AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        String plucHTMLContent = null;
                        try {
                                plucHTMLContent = importPLuc_02KKBH_FromExcel();
                        } catch (Exception ex) {
                            // The exception message is appended in parentheses to the format-error
                            // text; the block then returns the still-null result.
                            JOptionPane.showMessageDialog(appletCom,"Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (" + ex.getMessage()+ ")",                               MESSAGE_DIALOG_TITLE,
                                                          JOptionPane.INFORMATION_MESSAGE);
                            ex.printStackTrace();
                        }
                        return plucHTMLContent;
                    }
                }); //end doPrivileged
        return plucHTMLContent;

    }

    public void init() {
        String maxRowNumberStr = getParameter("maxRowNumber");
        loaiTKhai = getParameter("loaiTKhai");
        // The maxRowNumber parameter must be an integer string, otherwise parsing throws here and
        // the limit stays unset.
        maxRowNumber = new Integer(maxRowNumberStr);
        rowNumberMsg =
                "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    }

    /**
     * Shows a chooser filtered to .xls, parses the first sheet into detail beans and totals,
     * checks the row limit, then renders the HTML. Each early stop returns null after showing a
     * dialog.
     */
    public String importPLuc_02KKBH_FromExcel() throws Exception {
        JFileChooser fileChooser = new JFileChooser();
        FileFilter filter1 =
            new ExtensionFileFilter(".xls", new String[] { "XLS" });

        fileChooser.setFileFilter(filter1);

        // Any result other than approval skips the whole import and falls through to the final
        // return null.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {


            //If a file selected, then take its absolute path.
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();

            // Starts empty and is replaced by the full table markup only after every check has
            // passed.
            String plucHTMLContent = "";
            //Tạo InputStream từ file trên
            InputStream wbIn = new FileInputStream(fileName);

            //Tạo 1 workbook từ file
            Workbook wb = WorkbookFactory.create(wbIn);

            //Lấy sheet thứ 1
            Sheet sheet = wb.getSheetAt(0);

            // Parent bean that carries the four formatted totals and the detail list that the
            // rendering loop reads back.
            Pluc_02AKKBH_TNCN_Bean tkhaiBean =
                new Pluc_02AKKBH_TNCN_Bean();


            ArrayList pluc_Detail_List =
                new ArrayList();

            //Dữ liệu bắt đầu từ dòng thứ 3
            int rowIndex = 2;

            // Fetched before the loop so that the loop condition can test column 1 of the first
            // data row; a missing row means an empty import.
            Row row = sheet.getRow(rowIndex);
            // Totals are summed from the stored, formatted detail strings, so they reflect the
            // rounded and truncated values rather than the raw cell values.
            long tongTNhapChiuThue_Pluc02AKK = 0, 
                 tongTNhapCanCu_Pluc02AKK    = 0, 
                 tongThueMGiam_Pluc02AKK     = 0,
                 tongTNCNKTru_Pluc02AKK      = 0;
            // đọc đến khi gặp dòng rỗng hoặc cột họ tên trống
            while (null != row && null != row.getCell(1) && !"".equals(row.getCell(1).toString().trim())) {
                //lấy ra giá trị của cell
                Pluc_02AKKBH_TNCN_Detail_Bean detail =
                    new Pluc_02AKKBH_TNCN_Detail_Bean();

                // Re-reads the row the loop condition already checked. The advance to the next row
                // happens at the end of the loop body.
                row = sheet.getRow(rowIndex);
                Cell cell1 = row.getCell(1);
                Cell cell2 = row.getCell(2);
                Cell cell3 = row.getCell(3);
                Cell cell4 = row.getCell(4);
                Cell cell5 = row.getCell(5);
                Cell cell6 = row.getCell(6);
                Cell cell7 = row.getCell(7);
                // One-based row number as Excel shows it, used in the error dialogs; rowIndex 2
                // gives row 3.
                int rowCount = rowIndex + 1;
                // A missing tax-code or ID cell is read as empty text. Since the loop condition
                // already needs column 1 to be non-blank, this test is in practice always true
                // for rows that reach it.
                if ((cell1.toString() != null &&
                     !cell1.toString().trim().equals("")) ||
                    (cell2.toString() != null &&
                     !cell2.toString().trim().equals("")) ||
                    (cell3.toString() != null &&
                     !cell3.toString().trim().equals(""))) {
                    // The name comes from column index 1, the same column whose blankness ends the
                    // loop.
                    detail.setHoVaTen_Pluc02AKK(cell1.toString().trim());
                    String cell2Str = cell2 == null ? "" : cell2.toString().trim();
                    // Excel can hand a long numeric tax code back in scientific form, for
                    // example "1.234567891E9"; it is expanded to its plain digits first.
                    if (cell2Str.matches("\\d+\\.\\d+E\\d+")) {
                        cell2Str = new BigDecimal(cell2Str).toPlainString();
                    }
                    // Trace for a numeric cell "1234567890.0": the only ".0" is found, removing it
                    // leaves "1234567890" with no dot, so neither inner branch runs.
                    int mst = cell2Str.lastIndexOf(".0");
                    if (mst>-1){
                        // This removes every ".0" in the text, not just a trailing one. A plain
                        // numeric cell such as "1234567890.0" becomes "1234567890".
                        cell2Str = cell2Str.replace(".0", "");
                        // A dot left after the ".0" removal is dropped as well, and only the part
                        // before "E" is kept.
                        int ktr = cell2Str.indexOf(".");
                        if(ktr>-1){
                            cell2Str = cell2Str.replace(".","");
                            // Once the dot is removed, the digits before "E" are kept. This
                            // branch runs only when a ".0" was found and a dot is still left
                            // after removing it.
                            cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
                        }
                    }
                    else{
                        // Without any ".0", a dot is stripped in the same way and the text is cut
                        // at "E". Plain digit text with no dot passes through unchanged.
                        int ktr = cell2Str.indexOf(".");
                        if(ktr>-1){
                            cell2Str = cell2Str.replace(".","");
                            cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
                        }
                    }
                     //kiem tra neu length lon hon 10 lay tu 1 den 10
                    if(cell2Str.length()>10){
                        cell2Str = cell2Str.substring(0,10);
                    }

                    detail.setMasoThue_Pluc02AKK(cell2Str);
                    String cell3Str = cell3 == null ? "" : cell3.toString().trim();
                    
                    // The ID column is stored as trimmed text, without the numeric clean-up
                    // applied to the tax code.
                    detail.setSoCMND_Pluc02AKK(cell3Str);
                    // DecimalFormat("#") rounds to a whole number with no grouping, so 1234.6
                    // becomes "1235". getNumericCellValue throws on a text cell, which ends the
                    // import through the wrapper's error dialog; a missing amount cell counts as
                    // zero.
                    String cell4Str = new DecimalFormat("#").format(cell4 == null ? 0 : cell4.getNumericCellValue()).trim();
                    // A negative amount stops the whole import: the dialog names the Excel row and
                    // null is returned, so rows already read are discarded.
                    if( IHTKKUtils.formatStringToNumber(cell4Str)<0){
                        JOptionPane.showMessageDialog(this, "Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "+rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);                        
                        return null;
                    }
                    //kiem tra neu length lon hon 15 lay tu 1 den 15
                    if(cell4Str.length()>15){
                        cell4Str = cell4Str.substring(0,15);
                    }
                    // The stored value is the formatNumberString result. The totals below parse
                    // this stored string back, not the raw cell.
                    detail.setThuNhapCThue_Pluc02AKK(IHTKKUtils.formatNumberString(cell4Str));
                    // Column 5 goes through the same rounding, negative check and
                    // fifteen-character cut as column 4, with its own dialog text.
                    String cell5Str = new DecimalFormat("#").format(cell5.getNumericCellValue()).trim();
                    if( IHTKKUtils.formatStringToNumber(cell5Str)<0){
                        JOptionPane.showMessageDialog(this, "Thu nhập làm căn cứ giảm thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "+rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);                        
                        return null;
                    }
                    //kiem tra neu length lon hon 15 lay tu 1 den 15
                    if(cell5Str.length()>15){
                        cell5Str = cell5Str.substring(0,15);
                    }
                    detail.setSoTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(cell5Str));
                    
                    // Column 6 follows the same round, check, cut and format sequence.
                    String cell6Str = new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
                    if( IHTKKUtils.formatStringToNumber(cell6Str)<0){
                        JOptionPane.showMessageDialog(this, "Số thuế được giảm nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "+rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);                        
                        return null;
                    }
                    //kiem tra neu length lon hon 15 lay tu 1 den 15
                    if(cell6Str.length()>15){
                        cell6Str = cell6Str.substring(0,15);
                    }
                    detail.setSoThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(cell6Str));
                    
                    // Column 7 follows the same sequence again; it is the last amount read from
                    // the row.
                    String cell7Str = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
                    if( IHTKKUtils.formatStringToNumber(cell7Str)<0){
                        JOptionPane.showMessageDialog(this, "Số thuế TNCN đã khấu trừ nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "+rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);                        
                        return null;
                    }
                    //kiem tra neu length lon hon 15 lay tu 1 den 15
                    if(cell7Str.length()>15){
                        cell7Str = cell7Str.substring(0,15);
                    }
                    detail.setSoTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(cell7Str));

                    // A row reaches the list only after all four amounts pass the negative check,
                    // so the list and the totals stay in step.
                    pluc_Detail_List.add(detail);
                    
                    //cong cac cot so lieu de tong hop tong cong

                    tongTNhapChiuThue_Pluc02AKK+=IHTKKUtils.formatStringToNumber(detail.getThuNhapCThue_Pluc02AKK());                    
                    // Each total grows by the parsed value of the same detail field just stored,
                    // in the same order as the columns.
                    tongTNhapCanCu_Pluc02AKK+=IHTKKUtils.formatStringToNumber(detail.getSoTNhapCanCu_Pluc02AKK());
                    tongThueMGiam_Pluc02AKK+=IHTKKUtils.formatStringToNumber(detail.getSoThueMGiam_Pluc02AKK());
                    tongTNCNKTru_Pluc02AKK+=IHTKKUtils.formatStringToNumber(detail.getSoTNCNKTru_Pluc02AKK());
                }
                // Advances one row; the loop stops at the first missing row or blank column 1, so
                // rows after such a gap are never read.
                rowIndex++;
                row = sheet.getRow(rowIndex);
            } //end while row
            // An empty import still yields one editable blank row with zero amounts and zero
            // totals. That row counts toward maxRowNumber.
            if (pluc_Detail_List.isEmpty()) { //add 1 dong rong
                Pluc_02AKKBH_TNCN_Detail_Bean detail =
                    new Pluc_02AKKBH_TNCN_Detail_Bean();
                detail.setHoVaTen_Pluc02AKK("");
                detail.setMasoThue_Pluc02AKK("");
                detail.setThuNhapCThue_Pluc02AKK("0");
                detail.setSoTNhapCanCu_Pluc02AKK("0");
                detail.setSoThueMGiam_Pluc02AKK("0");
                detail.setSoTNCNKTru_Pluc02AKK("0");
                pluc_Detail_List.add(detail);

            }
            row = sheet.getRow(rowIndex);
            //set tong cong
            tkhaiBean.setTongTNhapChiuThue_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapChiuThue_Pluc02AKK)));
            tkhaiBean.setTongTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapCanCu_Pluc02AKK)));
            tkhaiBean.setTongThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam_Pluc02AKK)));
            tkhaiBean.setTongTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNCNKTru_Pluc02AKK)));

            // The limit is checked after the placeholder is added; with maxRowNumber 50, a sheet
            // of 51 valid rows shows rowNumberMsg and returns null.
            if (pluc_Detail_List.size() > maxRowNumber) {
                JOptionPane.showMessageDialog(this, 
                                              rowNumberMsg, 
                                              MESSAGE_DIALOG_TITLE, 
                                              JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            // The list is stored in the parent bean and read back just below as the source for the
            // rendered rows.
            tkhaiBean.setDetailList(pluc_Detail_List);            


            Collection detailList = tkhaiBean.getDetailList();
            // The table is built by string concatenation: a header row of titles, a second header
            // row of column labels (06) to (13), the body rows, then the footer.
            plucHTMLContent =
                    "<table id=\"tb_pluc_02AKKBH_TNCN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                    "  <thead>\n" +
                    "   <tr class=\"header\">\n" + 
                    "     <th>STT</th>\n";
            // The extra title cell for the adjustment column appears only for "B", matching the
            // checkbox cell added to each row.
            if("B".equalsIgnoreCase(loaiTKhai.trim())){
                plucHTMLContent += " <th class=\"align-c\" width=\"5\">Có điều chỉnh số liệu</th>\n";
            }        
            plucHTMLContent += 
                    "     <th>Họ và tên đại lý</th>\n" +
                    "     <th>Mã số thuế</th>\n" +
                    "     <th>Số CMND/ Hộ chiếu</th>      \n" +
                    "     <th>Thu nhập chịu thuế</th>\n"+
                    "     <th width=\"120px\">Thu nhập làm căn cứ tính giảm thuế</th>\n" +
                    "     <th>Số thuế được giảm</th>\n" +
                    "     <th>Số thuế đã khấu trừ</th>\n" +
                    "   </tr>\n" +
                    "   <tr class=\"header\">\n" +
                    "    <td>(06)</td>\n";
            // A filler cell keeps the label row aligned with the extra column when loaiTKhai is
            // "B".
            if("B".equalsIgnoreCase(loaiTKhai.trim())){
                plucHTMLContent += "      <td>&nbsp;</th>\n";
            }
            plucHTMLContent += 
                    "    <td>(07)</td>\n" +
                    "    <td>(08)</td>\n" +
                    "    <td>(09)</td>\n" +
                    "    <td>(10)</td>\n" +
                    "    <td>(11)</td>\n" +
                    "    <td>(12)</td>\n" +
                    "    <td>(13)</td>\n"+
                    "   </tr>\n" +
                    "  </thead>\n" +
                    "  <tbody>\n";
            // Serial numbers start at 1 and follow the list order, which is the sheet's row order.
            int stt = 0;
            for (Iterator ito = detailList.iterator(); ito.hasNext(); ) {
                Pluc_02AKKBH_TNCN_Detail_Bean detail =
                    (Pluc_02AKKBH_TNCN_Detail_Bean)ito.next();
                stt++;
                plucHTMLContent +=
                        "    <tr>\n" +
                        "     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n";
                if("B".equalsIgnoreCase(loaiTKhai.trim())){
                    // Each row gets an unchecked checkbox with value 1 under one shared field
                    // name.
                    plucHTMLContent += "     <td class=\"align-c\"><input type=\"checkbox\" class=\"date\" name=\"dieuChinhSLieu_Pluc02AKK\" value=\"1\"/></td>\n";
                }
                // Name, tax code and ID are passed through escapeHtml before going into value
                // attributes. Amount fields insert the stored formatted strings directly and call
                // page functions on key-up and blur.
                plucHTMLContent += 
                        "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"hoVaTen_Pluc02AKK\" value=\""+escapeHtml(detail.getHoVaTen_Pluc02AKK())+"\"/></td>\n" +
                        "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"masoThue_Pluc02AKK\" value=\"" +escapeHtml(detail.getMasoThue_Pluc02AKK())+"\"/></td>\n" +
                        "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"soCMND_Pluc02AKK\" value=\""+escapeHtml(detail.getSoCMND_Pluc02AKK())+"\"/></td>\n" +
                        "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"thuNhapCThue_Pluc02AKK\" value=\""+detail.getThuNhapCThue_Pluc02AKK()+"\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCThue(this);\"/></td>\n"+
                        "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNhapCanCu_Pluc02AKK\" value=\""+detail.getSoTNhapCanCu_Pluc02AKK()+"\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCanCu(this);\"/></td>\n"+
                        "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soThueMGiam_Pluc02AKK\" value=\""+detail.getSoThueMGiam_Pluc02AKK()+"\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkThueMGiam(this);\"/></td>\n"+
                        "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNCNKTru_Pluc02AKK\" value=\""+detail.getSoTNCNKTru_Pluc02AKK()+"\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNCNKTru(this);\"/></td>\n"+                                                
                        "    </tr>\n";
        }
        plucHTMLContent +=
                "   </tbody>   \n" +
                "   <tfoot>\n" +
                "    <tr>\n";
         // The label cell spans the columns before the amounts: serial, name, tax code and ID make
         // 4, plus the checkbox column makes 5 for "B". The four total cells then sit under the
         // four amount columns.
         if("B".equalsIgnoreCase(loaiTKhai.trim())){
             plucHTMLContent += "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
         }
         else{
             plucHTMLContent += "     <td colspan=\"4\" class=\"align-c\"><b>Tổng cộng</b></td>\n";             
         }
         // The totals are rendered as read-only inputs with ids, so page script can locate them by
         // id.
         plucHTMLContent += 
                 "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapChiuThue_Pluc02AKK\" id=\"tongTNhapChiuThue_Pluc02AKK\" value=\""+tkhaiBean.getTongTNhapChiuThue_Pluc02AKK()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
                 "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapCanCu_Pluc02AKK\" id=\"tongTNhapCanCu_Pluc02AKK\" value=\""+tkhaiBean.getTongTNhapCanCu_Pluc02AKK()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
                 "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongThueMGiam_Pluc02AKK\" id=\"tongThueMGiam_Pluc02AKK\" value=\""+tkhaiBean.getTongThueMGiam_Pluc02AKK()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
                 "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNCNKTru_Pluc02AKK\" id=\"tongTNCNKTru_Pluc02AKK\" value=\""+tkhaiBean.getTongTNCNKTru_Pluc02AKK()+"\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n" +
                                                 
                 "    </tr>\n" +
                 "   </tfoot>\n" +
                 "   </table>";
        return plucHTMLContent;
    }

        // Reached only when the chooser was not approved, so cancelling gives null without any
        // dialog.
        return null;
    }

    // escape ky tu dac biet truoc khi dua vao thuoc tinh HTML
    private static String escapeHtml(String value) {
        // A null value is returned unchanged, so a null getter result reaches the markup as the
        // text "null" when concatenated.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities made by the later replacements are not
        // escaped again; A "B" & C becomes A &quot;B&quot; &amp; C.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
