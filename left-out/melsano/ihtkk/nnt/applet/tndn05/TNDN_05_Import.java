/*
 * Reads declaration rows from an .xls workbook the user picks and returns them as an HTML table
 * for the hosting page. Page script calls javaScriptImport_TKhai05TNDN_FromExcel, which runs
 * importTNDN_05_FromExcel inside AccessController.doPrivileged so the file dialog and the file
 * read are checked against this applet's own permissions. The import walks the first sheet from
 * row index 21 down to the row whose second column reads "tổng cộng". It checks and normalises
 * each non-blank row into a detail bean, adds up the commission and tax columns, and renders the
 * beans and totals as editable inputs. init must run before any import, because it sets the row
 * limit.
 */
package melsano.ihtkk.nnt.applet.tndn05;

import java.applet.Applet;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.AccessController;
import java.security.PrivilegedAction;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05.TKhaiThueTNDN_05_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05.TKhaiThueTNDN_05_Detail_Bean;

public class TNDN_05_Import extends Applet
{
    /**
     * Title used for every message dialog the import shows.
     */
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Upper bound on data rows read before the total row, taken from the applet parameter in init.
     * Blank rows are counted too.
     */
    private int maxRowNumber;
    /**
     * Message shown when the sheet holds more than maxRowNumber rows above the total row.
     */
    private String rowNumberMsg;

    /**
     * Returns the table HTML, or null if the user cancels, a row fails a check, or reading throws.
     * A thrown exception is reported to the user as a malformed file, not passed back to the page.
     */
    public String javaScriptImport_TKhai05TNDN_FromExcel()
    {    
      // Kept as the dialog owner, since the anonymous action's own this is not a Component.
      Component appletCom = this;
      String plucHTMLContent = (String)AccessController.doPrivileged(
        new PrivilegedAction()
        {
          public Object run()
          {
            // Code to be executed with elevated privileges
            String plucHTMLContent = null;
            try
            {
              plucHTMLContent =  importTNDN_05_FromExcel();
            }
            catch(Exception ex)
            {
              JOptionPane.showMessageDialog(appletCom, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu",
                  MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
              ex.printStackTrace();
            }
            return plucHTMLContent;
          }
        }
      ); 
      return plucHTMLContent;
    }    
    
    /**
     * The maxRowNumber parameter must be a decimal integer, because the Integer constructor throws
     * NumberFormatException for a missing or non-numeric value.
     */
    @Override
    public void init() {
      String maxRowNumberStr = (String)this.getParameter("maxRowNumber");
      this.maxRowNumber = (new Integer(maxRowNumberStr)).intValue();
      // Built once here so the limit check in the import loop can show it directly.
      this.rowNumberMsg = "Số lượng dòng kê khai"
          + " vượt quá "
          + this.maxRowNumber + " dòng.";
    }
    
    // Escapes text placed inside an HTML attribute value
    private static String escapeHtml(String value) {
      // Null passes through unchanged. The ampersand is replaced first so the entities added by
      // the later replacements are not escaped a second time.
      if (value == null)
        return null;
      return value.replace("&", "&amp;").replace("\"", "&quot;")
          .replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Only the first sheet is read, and data rows are assumed to start at zero-based row 21. Any
     * validation failure shows a dialog and returns null for the whole import, so no partial table
     * is ever produced.
     */
    public String importTNDN_05_FromExcel() throws Exception
    {
      JFileChooser fileChooser = new JFileChooser();
      FileFilter filter1 = new ExtensionFileFilter(".xls",
          new String[] { "XLS" });
      fileChooser.setFileFilter(filter1);   
      // Cancelling or closing the dialog skips to the final else and returns null.
      int returnVal = fileChooser.showOpenDialog(this);
      
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        String plucHTMLContent = "";
        
        InputStream wbIn = new FileInputStream(fileName);
        Workbook wb = WorkbookFactory.create(wbIn);
        Sheet sheet = wb.getSheetAt(0);
        TKhaiThueTNDN_05_Bean tkhaiBean = new TKhaiThueTNDN_05_Bean();
        ArrayList<TKhaiThueTNDN_05_Detail_Bean> tkhai_Detail_List = new ArrayList<TKhaiThueTNDN_05_Detail_Bean>();
        
        // rowNumber counts rows from 1 and is checked against the limit, while rowIndex is the
        // zero-based sheet row being read.
        int rowNumber = 1;
        int rowIndex = 21;
        
        Row row = sheet.getRow(rowIndex);
        long tongTienHHong = 0;
        long tongThueTNDN = 0;
        // The loop stops only at a row whose column 1 text, trimmed and lower-cased, equals "tổng
        // cộng". The sheet must contain that row below the data rows.
        while(!"tổng cộng".equals(row.getCell(1).toString().trim().toLowerCase()))
        { 
          // With maxRowNumber 3, sheet rows 21 to 23 are read. A fourth row above the total row
          // shows rowNumberMsg and aborts.
          if(rowNumber <= this.maxRowNumber)
          {
            TKhaiThueTNDN_05_Detail_Bean detailBean = new TKhaiThueTNDN_05_Detail_Bean();
            
            row = sheet.getRow(rowIndex);
            Cell cell2 = row.getCell(2);
            Cell cell3 = row.getCell(3);
            Cell cell4 = row.getCell(4);
            Cell cell5 = row.getCell(5);
            Cell cell6 = row.getCell(6);
            Cell cell7 = row.getCell(7);
            Cell cell8 = row.getCell(8);
            Cell cell9 = row.getCell(9);
            
            DataFormat format = wb.createDataFormat();
            CellStyle style = wb.createCellStyle();
          
            // Gives column 5 a dd/MM/yyyy format before its text is read below.
            style.setDataFormat(format.getFormat("dd/MM/yyyy"));
            cell5.setCellStyle(style);          
            
            // A numeric zero prints as "0.0". It is mapped to the same zero text the row test
            // below compares against, so an all-zero, all-empty row is skipped.
            String cell6Strs = String.valueOf(cell6.getNumericCellValue());
            String cell7Strs = String.valueOf(cell7.getNumericCellValue());
            String cell8Strs = String.valueOf(cell8.getNumericCellValue());
            if("0.0".equals(cell6Strs))
              cell6Strs = "0";            
            if("0.0".equals(cell7Strs))
              cell7Strs = "0,00";
            if("0.0".equals(cell8Strs))
              cell8Strs = "0"; 
            
            // A row is imported when any of its columns has text or a non-zero number.
            if (!"".equals(cell2.toString().trim()) || !"".equals(cell3.toString().trim())
                || !"".equals(cell4.toString().trim()) || !"".equals(cell5.toString().trim())
                || !"0".equals(cell6Strs) || !"0,00".equals(cell7Strs)
                || !"0".equals(cell8Strs) | !"".equals(cell9.toString().trim()))
            {                
              
              // Tên tổ chức cá nhân nhận đại lý bị khấu trừ
              String cell2Str = cell2.toString().trim();
              // Cut to 100 characters, matching the maxlength of the matching input in the
              // generated table.
              if(cell2Str.length() > 100)
                cell2Str = cell2Str.substring(0,100);
              detailBean.setTenTChucCNhan(cell2Str);
              
              // Mã số thuế
              String cell3Str = cell3.toString().trim();
              // A tax code stored as a number prints in scientific form. For example,
              // "1.234567891E9" is expanded to its plain digits, giving "1234567891".
              int mst = cell3Str.indexOf("E");
              if(mst > -1) {
                cell3Str = new BigDecimal(cell3Str).toPlainString();
                int ktr = cell3Str.indexOf(".");
                if(ktr > -1) {
                  cell3Str = cell3Str.replace(".", "");
                }
              }
              // Cut to 14 characters, the maxlength of the tax-code input.
              if(cell3Str.length() > 14)
                 cell3Str = cell3Str.substring(0,14);
              detailBean.setMaSoThue(cell3Str);
              
              // Hợp đồng đại lý
              String cell4Str = cell4.toString().trim();
              if(cell4Str.length() > 100)
                cell4Str = cell4Str.substring(0,100);
              detailBean.setHoaHongDLy(cell4Str);
              
              // The payment date takes one of three paths. Empty text gives an empty date. Text
              // containing "-" is read as a date value and rewritten as DD/MM/YYYY. Text
              // containing "/" is kept as typed. Any other text aborts the import with a format
              // message.
              if(cell5.toString().trim() == "") {
                detailBean.setNgayTToan("");
              }
              else if(cell5.toString().trim().indexOf("-") != -1) { //valid for cell5 is a date
                // If the date conversion returns null, the cell is treated as a badly formatted
                // date.
                if(IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") != null) {
                  detailBean.setNgayTToan(IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY"));
                } else {
                  JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành"
                      + " nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                  
                  return null;
                }              
              }
              
              else {
                if(cell5.toString().trim().indexOf("/") != -1) {  //valid for cell5 not date
                  detailBean.setNgayTToan(cell5.toString().trim());
                } else {
                  JOptionPane.showMessageDialog(this, "Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                  return null;
                }              
              }
              
              // Số tiền hoa hồng được thanh toán
              String cell6Str = new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
              long num1 = IHTKKUtils.formatStringToNumber(cell6Str);
              // A negative commission aborts the whole import.
              if(num1 < 0) {
                JOptionPane.showMessageDialog(this, "Số tiền hoa hồng nhập vào file excel " 
                    + "không được nhỏ hơn 0",
                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return null;
              } else {
                // Cut to 15 characters, the maxlength of the commission input.
                if(cell6Str.length() > 15)
                  cell6Str = cell6Str.substring(0,15);
                detailBean.setSoTienHHong(IHTKKUtils.formatNumberString(cell6Str));
              }
              
              // Tỷ lệ khấu trừ
              String cell7Str = new DecimalFormat("#.##").format(cell7.getNumericCellValue()).trim();
              cell7Str = cell7Str.replace(".", ",");
              // A zero rate in any of its printed forms is stored as "0,00". Rates below 0 or
              // above 100 abort the import.
              if("".equals(cell7Str) || "0".equals(cell7Str) || "0,0".equals(cell7Str)
                  || "0,00".equals(cell7Str)) {
                detailBean.setTyLeKTru("0,00");
              } else if(IHTKKUtils.formatStringToFloatNumber(cell7Str) < 0 
                  || IHTKKUtils.formatStringToFloatNumber(cell7Str) > 100) {
                JOptionPane.showMessageDialog(this, "Tỷ lệ khấu trừ nhập vào file excel " 
                    + "không được nhỏ hơn 0,00 và lớn hơn 100,00",
                    MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return null;
              } else {
                // Cut to 6 characters, the maxlength of the rate input.
                if(cell7Str.length() > 6)
                  cell7Str = cell7Str.substring(0,6);
                
                String tyleStr = IHTKKUtils.formatFloatNumberString(cell7Str);
                int posts = tyleStr.indexOf(",");
                // Pads the rate to two decimals, so "10" becomes "10,00" and "5,5" becomes "5,50".
                // Two decimals are left as they are.
                if(posts == -1) {
                  tyleStr = tyleStr + ",00";
                } else {
                  String intPart = tyleStr.substring(0, posts);
                  String decPart = tyleStr.substring(posts+1);
                  if(decPart.length() == 1) {
                    tyleStr = intPart + "," + decPart + "0"; 
                  }
                }
                detailBean.setTyLeKTru(tyleStr);
              }  
              
              //Thuế TNDN phải nộp
              NumberFormat dbFormat = NumberFormat.getNumberInstance(); 
              
              // The tax is derived from the bean's stored commission and rate, not read from
              // column 8. For example, 1500000 at 5,50 gives 1500000 × 5.5 / 100 = 82500, and
              // floor drops any fraction.
              long soTien = IHTKKUtils.formatStringToNumber(detailBean.getSoTienHHong());
              double tyLe = IHTKKUtils.formatStringToDoubleNumber(detailBean.getTyLeKTru());
              double gtriTong = Double.valueOf((soTien * tyLe) / 100);
              gtriTong = Math.floor(gtriTong);
              // NumberFormat uses the default locale's grouping. Where that locale groups with
              // commas, 82500 prints as "82,500" and becomes "82.500".
              String thuePNopStr = dbFormat.format(gtriTong);
              thuePNopStr = thuePNopStr.replace(",", ".");
              detailBean.setThueTNDNPNop(thuePNopStr);
              
              //Ghi chu
              if(cell9 != null)
                detailBean.setGhiChu(cell9.toString().trim());
              else
                detailBean.setGhiChu("");     
              tkhai_Detail_List.add(detailBean);
              
              // Both totals are parsed back from the bean strings, so they add up exactly the
              // values shown in the rows.
              tongTienHHong += IHTKKUtils.formatStringToNumber(detailBean.getSoTienHHong());
              tongThueTNDN += IHTKKUtils.formatStringToNumber(detailBean.getThueTNDNPNop()); 
            }
          }
          else
          {
            JOptionPane.showMessageDialog(this, rowNumberMsg,
                MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return null;
          }
          rowNumber++;
          rowIndex++;         
          row = sheet.getRow(rowIndex);
        }
        
        // A sheet with no non-blank rows still yields one empty, zero-valued row, so the table
        // always has an editable line.
        if(tkhai_Detail_List.isEmpty()) {
          TKhaiThueTNDN_05_Detail_Bean detailBean = new TKhaiThueTNDN_05_Detail_Bean();   
          detailBean.setTenTChucCNhan("");
          detailBean.setMaSoThue("");
          detailBean.setHoaHongDLy("");
          detailBean.setNgayTToan("");
          detailBean.setSoTienHHong("0");
          detailBean.setTyLeKTru("0,00");
          detailBean.setThueTNDNPNop("0");
          detailBean.setGhiChu("");          
          tkhai_Detail_List.add(detailBean);
        }
        
        row = sheet.getRow(rowIndex);
        tkhaiBean.setTongTienHHong(IHTKKUtils.formatNumberString(String.valueOf(tongTienHHong)));
        tkhaiBean.setTongThuePNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNDN)));
        
        tkhaiBean.setDetailList(tkhai_Detail_List);
        Collection detailList = tkhaiBean.getDetailList();
        
      // The header has a title row and a row of column numbers (1) to (9), in the same order as
      // the inputs each body row emits.
      plucHTMLContent = "<table id=\"tbtkhai05TNDN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
          + "     <thead>\n"
          + "      <tr class=\"header\">\n"
          + "        <th>STT</th>\n"
          + "        <th width=\"220px\">Tên tổ chức cá nhân nhận đại lý bị khấu trừ thuế</th>\n"
          + "        <th>Mã số thuế</th> \n"
          + "        <th>Hợp đồng đại lý <br> (Số ... Ngày ...)</th> \n"
          + "        <th>Ngày thanh toán tiền <br> (dd/mm/yyyy)</th> \n"
          + "        <th>Số tiền hoa hồng được <br> thanh toán</th> \n"
          + "        <th width=\"50px\">Tỷ lệ khấu trừ (%)</th> \n"
          + "        <th>Thuế TNDN phải nộp</th> \n"
          + "        <th>Ghi chú</th> \n"
          + "      </tr>\n"
          + "      <tr class=\"header\">\n"
          + "        <td>(1)</td> \n"
          + "        <td>(2)</td> \n"
          + "        <td>(3)</td> \n"
          + "        <td>(4)</td> \n"
          + "        <td>(5)</td> \n"
          + "        <td>(6)</td> \n"
          + "        <td>(7)</td> \n"
          + "        <td>(8)</td> \n"
          + "        <td>(9)</td> \n"
          + "      </tr>\n"
          + "     </thead>"
          + "   <tbody>\n";
          // Row numbers start at 1 and follow list order, which is the sheet order of the imported
          // rows.
          Iterator ito = detailList.iterator();
          int stt = 0;
          while(ito.hasNext())
          {
            TKhaiThueTNDN_05_Detail_Bean detailBean = (TKhaiThueTNDN_05_Detail_Bean)ito.next();
            stt++;
          // Free-text values go through escapeHtml so quotes or angle brackets from the sheet
          // cannot end the value attribute. The inputs' blur handlers call page functions that
          // recompute the tax and the column totals after an edit.
          plucHTMLContent += "    <tr> \n"
          + "     <td class=\"align-c\" width=\"20\">"+ stt+"</td>    \n"
          + "     <td class=\"align-c\"><input type=\"text\" name=\"tenTChucCNhan\" maxlength=\"100\" value=\""+escapeHtml(detailBean.getTenTChucCNhan())+"\" size=\"40\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" name=\"maSoThue\" style=\"text-align: center;\" maxlength=\"14\" value=\""+escapeHtml(detailBean.getMaSoThue())+"\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" name=\"hoaHongDLy\" style=\"text-align: center;\" maxlength=\"100\" value=\""+escapeHtml(detailBean.getHoaHongDLy())+"\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" name=\"ngayTToan\" value=\""+escapeHtml(detailBean.getNgayTToan())+"\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" style=\"width:150;text-align: right;\" maxlength=\"15\" class=\"number\" name=\"soTienHHong\" value=\""+detailBean.getSoTienHHong()+"\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calThueTNDNPNop(this);calAuto();\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" name=\"tyLeKTru\" style=\"width:50px; text-align: right;\" maxlength=\"6\" value=\""+detailBean.getTyLeKTru()+"\" onkeypress=\"return notAllowPressSpeChar()\" onkeydown=\"return allowPressComma(this)\" onblur=\"allowPressCommaWithLimit(this,2);validFloatNumber(this);ktraTyLeKTru(this);calThueTNDNPNop(this);calculateVerticalSum('thueTNDNPNop', 'tongThuePNop')\"></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" style=\"width:150;text-align: right;\" class=\"number\" maxlength=\"15\" id=\"thueTNDNPNop\" name=\"thueTNDNPNop\" value=\""+detailBean.getThueTNDNPNop()+"\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);calculateVerticalSum('thueTNDNPNop', 'tongThuePNop')\"/></td>\n"
          + "     <td class=\"align-c\"><input type=\"text\" name=\"ghiChu\" value=\""+escapeHtml(detailBean.getGhiChu())+"\"></td>\n"
          + "    </tr>\n";
          }
          
          // The footer shows both totals as read-only inputs whose ids the row handlers name, for
          // example tongThuePNop. It also adds buttons that add and delete rows in the table by
          // its id.
          plucHTMLContent += "   </tbody>   \n"
          + "   <tfoot>\n"
          + "    <tr class=\"tongClass\">\n" 
          + "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n"           
          + "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongTienHHong\" name=\"tongTienHHong\" value=\""+ tkhaiBean.getTongTienHHong()+"\" style=\"width:150;font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
          + "     <td class=\"align-c\"></td>\n"
          + "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThuePNop\" name=\"tongThuePNop\" value=\""+tkhaiBean.getTongThuePNop()+"\" style=\"width:150;font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
          + "    <td></td>\n"
          + "    </tr>\n"
          + "    <tr class=\"trbutton\">\n"
          + "     <td colspan=\"9\" height=\"40\">\n"
          + "     <input class=\"btn_type1\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRow('tbtkhai05TNDN')\">\n"
          + "     &nbsp;<input class=\"btn_type1\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRow('tbtkhai05TNDN')\">\n"
          + "    </tr>\n"
          + "   </tfoot>\n"
          + "   </table>";
      
      // Returned as one string for the page script to insert.
      return plucHTMLContent;
    
      } else 
      return null;

    }
   
}
