/*
 * Lets the user pick an Excel workbook and turns the rows of its first sheet into an HTML table
 * fragment of editable inputs with a totals footer. run is the entry point: it calls
 * importPLuc_06KK_FromExcel and turns any exception into a dialog and a null result. The import
 * reads name, tax code, ID number and two whole-number amounts per row into detail beans, sums the
 * two amounts, checks the row cap and then writes the header, body and footer. The loaiTKhai value
 * set at construction decides whether an extra adjustment-checkbox column appears, and
 * maxRowNumber with rowNumberMsg set the cap and its message.
 */
package melsano.ihtkk.nnt.applet.qttncn.qttncn06;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk.PLuc_TKhaiThue_TNCN_06BK_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk.PLuc_TKhaiThue_TNCN_06BK_Detail_Bean;

/**
 * Instances hold only the three configuration fields; every import keeps its state in locals, so
 * run can be called again on the same object.
 */
public class PLuc_06KK_Import
{
  private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
  /**
   * Both constructors overwrite this default, so the cap is always the value passed in or later
   * set.
   */
  private int maxRowNumber = 5000;
  /**
   * Dialog text for an over-cap sheet; the two-argument constructor builds it from the cap, e.g.
   * 200 gives "Số lượng dòng kê khai vượt quá 200 dòng.".
   */
  private String rowNumberMsg;
  /**
   * Compared trimmed and case-insensitively with "B"; any other value gives the layout without the
   * adjustment column, and a null value makes trim throw, which run reports as a format error.
   */
  private String loaiTKhai = "C";
  
  public PLuc_06KK_Import(int maxRowNumber, String loaiTKhai)
  {
    this.maxRowNumber = maxRowNumber;
    this.loaiTKhai = loaiTKhai;
    
    this.rowNumberMsg = new StringBuilder().append("Số lượng dòng kê khai vượt quá ").append(maxRowNumber).append(" dòng.").toString();
  }
  
  public PLuc_06KK_Import(int maxRowNumber, String rowNumberMsg, String loaiTKhai)
  {
    this.maxRowNumber = maxRowNumber;
    this.rowNumberMsg = rowNumberMsg;
    this.loaiTKhai = loaiTKhai;
  }
  
  /**
   * Returns the HTML fragment or null; null covers a cancelled file chooser, a validation stop
   * whose dialog was already shown, and an exception, so callers cannot tell these apart.
   */
  public String run()
  {
    String plucHTMLContent = null;
    try
    {
      plucHTMLContent = importPLuc_06KK_FromExcel();
    }
    catch (Exception ex)
    {
      SignerLogger.log(ex);
      // For example, a text cell in column E or F makes POI's getNumericCellValue throw
      // IllegalStateException, and its message is appended in parentheses here.
      JOptionPane.showMessageDialog(null, new StringBuilder().append("Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (").append(ex.getMessage()).append(")").toString(), "iHTKK", JOptionPane.INFORMATION_MESSAGE);
    }
    
    return plucHTMLContent;
  }
  
  // Escapes text for use inside a double-quoted HTML attribute value.
  private static String escapeHtml(String value)
  {
    if (value == null) {
      return null;
    }
    // The ampersand must be replaced first; doing it later would turn the "&" of an already
    // written "&lt;" into "&amp;lt;".
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Only the first sheet is read, and any validation failure stops the whole import with no
   * partial HTML returned.
   */
  private String importPLuc_06KK_FromExcel()
    throws Exception
  {
    JFileChooser fileChooser = new JFileChooser();
    if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
    {
      String fileName = fileChooser.getSelectedFile().getAbsolutePath();
      
      String plucHTMLContent = "";
      

      InputStream wbIn = new FileInputStream(fileName);
      
      Workbook wb = WorkbookFactory.create(wbIn);
      
      Sheet sheet = wb.getSheetAt(0);
      PLuc_TKhaiThue_TNCN_06BK_Bean tkhaiBean = new PLuc_TKhaiThue_TNCN_06BK_Bean();
      ArrayList pluc_Detail_List = new ArrayList();
      // Indexes are zero-based, so index 2 is spreadsheet row 3; the first two rows are skipped.
      int rowIndex = 2;
      Row row = sheet.getRow(rowIndex);
      long tongCongGiaTriCNTrongKy = 0L; long tongThueTNCNDaKhauTru = 0L;
      // Data starts at the third row and ends at the first missing row or row whose column B is empty
      while ((row != null) && (row.getCell(1) != null) && (!"".equals(row.getCell(1).toString().trim())))
      {
        PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail = new PLuc_TKhaiThue_TNCN_06BK_Detail_Bean();
        // Fetches the same row the loop condition just tested, because rowIndex has not changed
        // since the last fetch.
        row = sheet.getRow(rowIndex);
        Cell cell1 = row.getCell(1);
        Cell cell2 = row.getCell(2);
        Cell cell3 = row.getCell(3);
        Cell cell4 = row.getCell(4);
        Cell cell5 = row.getCell(5);
        row.getCell(6);
        row.getCell(7);
        String strCell = null;
        
        // Converts the zero-based index to the row number a user sees, e.g. index 7 is reported as
        // "Dòng thứ: 8".
        int rowCount = rowIndex + 1;
        if (((cell1.toString() != null) && (!cell1.toString().trim().equals(""))) || ((cell2.toString() != null) && (!cell2.toString().trim().equals(""))))
        {
          detail.setHoVaTen(cell1.toString().trim());
          // DataFormatter gives the text as Excel displays it, so a tax code stored as a number
          // keeps its plain digits instead of the double text toString gives for numeric cells.
          detail.setMaSoThue(new DataFormatter().formatCellValue(cell2).trim());
          detail.setSoCMND(cell3 == null ? "" : cell3.toString().trim());
          
          // DecimalFormat("#") writes a whole number without grouping, using half-even rounding:
          // 1500.5 becomes "1500" and 2500000.7 becomes "2500001"; a missing cell counts as 0.
          strCell = new DecimalFormat("#").format(cell4 == null ? 0 : cell4.getNumericCellValue()).trim();
          // A negative amount aborts the whole import at this row; rows already read are
          // discarded.
          if (IHTKKUtils.formatStringToNumber(strCell) < 0L)
          {
            JOptionPane.showMessageDialog(null, new StringBuilder().append("Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: ").append(rowCount).toString(), "iHTKK", JOptionPane.INFORMATION_MESSAGE);
            return null;
          }
          // Longer digit strings keep only their first 15 characters, so a 16-digit
          // "1234567890123456" becomes "123456789012345".
          if (strCell.length() > 15)
            strCell = strCell.substring(0, 15);
          detail.setTongGiaTriCNTrongKy(IHTKKUtils.formatNumberString(strCell));
          
          // Column F goes through the same rounding, sign check and 15-character cut as column E.
          strCell = new DecimalFormat("#").format(cell5 == null ? 0 : cell5.getNumericCellValue()).trim();
          if (IHTKKUtils.formatStringToNumber(strCell) < 0L)
          {
            JOptionPane.showMessageDialog(null, new StringBuilder().append("Thu nhập làm căn cứ giảm thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: ").append(rowCount).toString(), "iHTKK", JOptionPane.INFORMATION_MESSAGE);
            return null;
          }
          if (strCell.length() > 15)
            strCell = strCell.substring(0, 15);
          detail.setThueTNCNDaKTru(IHTKKUtils.formatNumberString(strCell));
          
          pluc_Detail_List.add(detail);
          // Totals are summed from the stored, already cut and formatted strings, so they match
          // the values shown in the rows.
          tongCongGiaTriCNTrongKy += IHTKKUtils.formatStringToNumber(detail.getTongGiaTriCNTrongKy());
          tongThueTNCNDaKhauTru += IHTKKUtils.formatStringToNumber(detail.getThueTNCNDaKTru());
        }
        
        rowIndex++;
        row = sheet.getRow(rowIndex);
      }
      
      // A sheet with no data rows still yields one blank row with zero amounts, so the table
      // always has an editable row; this row counts toward the cap.
      if (pluc_Detail_List.isEmpty())
      {
        PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail = new PLuc_TKhaiThue_TNCN_06BK_Detail_Bean();
        detail.setHoVaTen("");
        detail.setMaSoThue("");
        detail.setSoCMND("");
        detail.setTongGiaTriCNTrongKy("0");
        detail.setThueTNCNDaKTru("0");
        pluc_Detail_List.add(detail);
      }
      
      row = sheet.getRow(rowIndex);
      
      tkhaiBean.setTongCongGiaTriCNTrongKy(IHTKKUtils.formatNumberString(String.valueOf(tongCongGiaTriCNTrongKy)));
      tkhaiBean.setTongThueTNCNDaKhauTru(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNDaKhauTru)));
      
      // The cap is checked only after the whole sheet is read, so an oversized file is fully
      // parsed before being rejected.
      if (pluc_Detail_List.size() > this.maxRowNumber) {
        JOptionPane.showMessageDialog(null, this.rowNumberMsg, "iHTKK", JOptionPane.INFORMATION_MESSAGE);
        return null;
      }
      
      tkhaiBean.setDetailList(pluc_Detail_List);
      
      Collection detailList = tkhaiBean.getDetailList();
      // The fragment is built by repeated concatenation; the column order here must match the
      // number row, every body row and the footer colspan.
      plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("<div class=\"tbl_member\" style=\"overflow-x:auto;overflow-y:hidden; width:900px\"> ").append("<table id=\"tb_pluc_06BK_TNCN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n").append("    <thead>\n").append("     <tr class=\"header\">     \n").append("      <th class=\"align-c\" height=\"30\">STT</th>\n").toString();
      // Each "B" check below adds one cell in the same position, four places in all, so changing
      // one without the others misaligns the table.
      if ("B".equalsIgnoreCase(this.loaiTKhai.trim())) {
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("      <th class=\"align-c\" width=\"5\">Có điều chỉnh số liệu</th>\n").toString();
      }
      plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("      <th class=\"align-c\">Họ và tên</th>\n").append("      <th class=\"align-c\">Mã số thuế</th>      \n").append("      <th class=\"align-c\">Số CMND/Hộ chiếu</th>      \n").append("      <th class=\"align-c\">Tổng giá trị chuyển nhượng trong kỳ</th>      \n").append("      <th class=\"align-c\" width=\"120\">Thuế TNCN đã khấu trừ</th>\n").append("    </tr>\n").append("     <tr class=\"header\">  \n").append("      <td>(4)</td>\n").toString();
      if ("B".equalsIgnoreCase(this.loaiTKhai.trim())) {
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("      <td>&nbsp;</td>\n").toString();
      }
      plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("      <td>(5)</td>\n").append("      <td>(6)</td>\n").append("      <td>(7)</td>\n").append("      <td>(8)</td>\n").append("      <td>(9)</td>\n").append("     </tr>     \n").append("    </thead>\n").append("   <tbody>\n").toString();
      
      int stt = 0;
      for (Iterator ito = detailList.iterator(); ito.hasNext();)
      {
        PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail = (PLuc_TKhaiThue_TNCN_06BK_Detail_Bean)ito.next();
        stt++;
        // Every row carries a hidden value 0 under the same name as the checkbox, so with "B" a
        // checked box sends a second value 1 for that row.
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("    <tr>        \n").append("     <td class=\"align-c\" width=\"20\">").append(stt).append("<input type=\"hidden\" class=\"date\" name=\"dieuChinhSLieu_Pluc06BK\" value=\"0\"/></td>    \n").toString();
        if ("B".equalsIgnoreCase(this.loaiTKhai.trim())) {
          plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("     <td class=\"align-c\"><input type=\"checkbox\" class=\"date\" name=\"dieuChinhSLieu_Pluc06BK\" value=\"1\"/></td>\n").toString();
        }
        // Text fields go through escapeHtml before landing in double-quoted attributes; the
        // amounts are written as formatted by IHTKKUtils.formatNumberString.
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("     <td class=\"align-c\"><input type=\"text\" name=\"hoVaTen\" value=\"").append((detail.getHoVaTen() == null) && ("".equals(detail.getHoVaTen())) ? "" : escapeHtml(detail.getHoVaTen())).append("\"/></td>\n").append("     <td class=\"align-c\"><input type=\"text\" name=\"maSoThue\" value=\"").append((detail.getMaSoThue() == null) && ("".equals(detail.getMaSoThue())) ? "" : escapeHtml(detail.getMaSoThue())).append("\" onblur=\"checkMST(this);\"/></td>\n").append("     <td class=\"align-c\"><input type=\"text\" name=\"soCMND\" value=\"").append((detail.getSoCMND() == null) && ("".equals(detail.getSoCMND())) ? "" : escapeHtml(detail.getSoCMND())).append("\"/></td>\n").append("     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"15\" name=\"tongGiaTriCNTrongKy\" maxlength=\"20\" value=\"").append((detail.getTongGiaTriCNTrongKy() == null) && ("".equals(detail.getTongGiaTriCNTrongKy())) ? "0" : detail.getTongGiaTriCNTrongKy()).append("\"  onblur=\"calcTongCongGiaTriCNTrongKy();\" onkeyup=\"return formatSoNguyenDuong(this)\" onkeypress=\"return AllowIntKey(this, event)\" /></td>\n").append("     <td class=\"align-r\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"15\" name=\"thueTNCNDaKTru\" maxlength=\"20\" value=\"").append((detail.getThueTNCNDaKTru() == null) && ("".equals(detail.getThueTNCNDaKTru())) ? "0" : detail.getThueTNCNDaKTru()).append("\" onblur=\"calcTongThueTNCNDaKhauTru();\" onkeyup=\"return formatSoNguyenDuong(this)\" onkeypress=\"return AllowIntKey(this, event)\" /></td>\n").append("    </tr>\n").toString();
      }
      


      plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("   </tbody>   \n").append("   <tfoot>\n").append("    <tr class=\"tkhaiheader\">\n").toString();
      if ("B".equalsIgnoreCase(this.loaiTKhai.trim())) {
        // The label spans STT, name, tax code and ID number (4 columns), plus the checkbox column
        // for "B" (5), so the two total cells sit under the two amount columns.
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n").toString();
      } else {
        plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("     <td colspan=\"4\" class=\"align-c\"><b>Tổng cộng</b></td>\n").toString();
      }
      // Footer totals are read-only inputs holding the sums from the sheet at import time.
      plucHTMLContent = new StringBuilder().append(plucHTMLContent).append("     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" name=\"tongCongGiaTriCNTrongKy\" id=\"tongCongGiaTriCNTrongKy\" value=\"").append((tkhaiBean.getTongCongGiaTriCNTrongKy() == null) && ("".equals(tkhaiBean.getTongCongGiaTriCNTrongKy())) ? "0" : tkhaiBean.getTongCongGiaTriCNTrongKy()).append("\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n").append("     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" name=\"tongThueTNCNDaKhauTru\" id=\"tongThueTNCNDaKhauTru\" value=\"").append((tkhaiBean.getTongThueTNCNDaKhauTru() == null) && ("".equals(tkhaiBean.getTongThueTNCNDaKhauTru())) ? "0" : tkhaiBean.getTongThueTNCNDaKhauTru()).append("\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n").append("    </tr>\n").append("   </tfoot>\n").append("   </table></div>").toString();
      
      return plucHTMLContent;
    }
    return null;
  }
  
  public int getMaxRowNumber()
  {
    return this.maxRowNumber;
  }
  
  /**
   * Setting a new cap does not rebuild rowNumberMsg, so a message made by the two-argument
   * constructor keeps the old number.
   */
  public void setMaxRowNumber(int maxRowNumber)
  {
    this.maxRowNumber = maxRowNumber;
  }
  
  public String getRowNumberMsg()
  {
    return this.rowNumberMsg;
  }
  
  public void setRowNumberMsg(String rowNumberMsg)
  {
    this.rowNumberMsg = rowNumberMsg;
  }
  
  public String getLoaiTKhai()
  {
    return this.loaiTKhai;
  }
  
  /**
   * Read afresh on each import, so a change affects only HTML built after it.
   */
  public void setLoaiTKhai(String loaiTKhai)
  {
    this.loaiTKhai = loaiTKhai;
  }
}
