/*
 * Reads the detail rows of appendix 01-1C from the first sheet of an .xls file the user picks and
 * turns them into the HTML table markup for the appendix form. The wrapper method
 * javaScriptImport_PhuLuc_01_1C_Cuoc_FromExcel calls the import, which opens a file chooser and
 * reads rows until column 1 is blank. Each row's cells are checked, cut to a maximum length and
 * stored in a detail bean, and the money columns are added into three running totals. The beans
 * and totals are then written into the table's body and footer. The result is null when the user
 * cancels, a check fails or any exception escapes the import.
 */
package melsano.ihtkk.nnt.applet.thuecuoc01;

import com.zalnelin.signer.utils.SignerLogger;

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
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1C_CUOC_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1C_CUOC_Detail_Bean;

/**
 * <p><b>Description: </b>Phụ Lục 01_1C_CUOC_Bean applet iHTKK NNT IMPORT FROM EXCEL</p>
 */
public class PhuLuc_01_1C_Cuoc_Import {

  /**
   * Stores the row limit and its message as given; init can later rebuild the message from the
   * limit.
   */
  public PhuLuc_01_1C_Cuoc_Import(int _maxRowNumber,String _rowNumberMsg) {
    this.maxRowNumber = _maxRowNumber;
    this.rowNumberMsg = _rowNumberMsg;
  }

  private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
  private int maxRowNumber;

  public int getMaxRowNumber() {
    return maxRowNumber;
  }

  public void setMaxRowNumber(int maxRowNumber) {
    this.maxRowNumber = maxRowNumber;
  }

  private String rowNumberMsg;

  public String getRowNumberMsg() {
    return rowNumberMsg;
  }

  public void setRowNumberMsg(String rowNumberMsg) {
    this.rowNumberMsg = rowNumberMsg;
  }

  /**
   * Returns the table HTML, or null on cancel, on a failed check, or after any exception.
   * Exceptions never reach the caller.
   */
  public String javaScriptImport_PhuLuc_01_1C_Cuoc_FromExcel()  {

    String plucHTMLContent = null;

    try {
      plucHTMLContent = importPhuLuc_01_1C_Cuoc_FromExcel();

    }
    catch (Exception ex) {
      // An exception from anywhere in the import, such as a missing cell or a text value in a
      // numeric column, is logged and reported with one generic message about bad file structure.
      SignerLogger.log( ex);
      JOptionPane.showMessageDialog(null,
        "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu",
        MESSAGE_DIALOG_TITLE,
        JOptionPane.INFORMATION_MESSAGE);
    }
    // Still null when the import threw, because the assignment above never completed.
    return plucHTMLContent;
  }

  /**
   * Overwrites any message passed to the constructor with one built from the current maxRowNumber,
   * so it should be called after the limit is final.
   */
  public void init() {
    this.rowNumberMsg = "Số lượng dòng kê khai vượt quá "+this.maxRowNumber+" dòng.";
  }

  // Escapes text taken from the Excel file before it is placed inside an HTML attribute
  private static String escapeHtml(String value) {
    // A null value passes through; string concatenation then writes it into the attribute as the
    // text "null".
    if (value == null) {
      return null;
    }
    // The ampersand is replaced first so the entities added by the later replacements are not
    // escaped a second time; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
        .replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Does the actual import and propagates exceptions to the wrapper. It returns null on cancel or
   * on a failed check, showing a dialog first in the latter case.
   */
  public String importPhuLuc_01_1C_Cuoc_FromExcel() throws Exception {

    JFileChooser fileChooser = new JFileChooser();

    // The filter only narrows what the chooser lists to the .xls extension.
    javax.swing.filechooser.FileFilter filter1 = new ExtensionFileFilter(".xls", new String[] {"XLS"});
    fileChooser.setFileFilter(filter1);

    // Any result other than approval, such as cancel or a closed dialog, goes to the else branch
    // and yields null.
    int status = fileChooser.showOpenDialog(null);

    if (status == JFileChooser.APPROVE_OPTION) {

      //lay duong dan file excel
      String fileName = fileChooser.getSelectedFile().getAbsolutePath();

      String plucHTMLContent = "";

      // WorkbookFactory picks the workbook type from the file content, and only the first sheet is
      // read.
      InputStream wbIn = new FileInputStream(fileName);
      Workbook wb = WorkbookFactory.create(wbIn);
      Sheet sheet = wb.getSheetAt(0);

      PLuc_01_1C_CUOC_Bean tkhaiBean = new PLuc_01_1C_CUOC_Bean();

      //Lay chi tiet
      PLuc_01_1C_CUOC_Detail_Bean detailBean = null;

      // Holds the detail beans in sheet order; that order becomes the row order and numbering of
      // the HTML body.
      Collection tkhai_Detail_List = new ArrayList();

      Row row = null;
      int rowNumber = 1;

      // The totals are long sums of the parsed column values for the three money columns 6, 7 and
      // 8.
      long tongDoanhThu = 0;
      long tongThuePNop = 0;
      long tongThueMGiam = 0;

      // 07 is an int literal with value 7, so reading starts at the zero-based row 7, the eighth
      // row of the sheet.
      int rowIndex = 07;
      // 2.Lay chi tiet

      NumberFormat.getPercentInstance();

      // The loop reads the row at the current index and stops at a missing row, a missing cell 1
      // or a blank column 1.
      while ((row = sheet.getRow(rowIndex)) != null && row.getCell(1) != null && !"".equals(row.getCell(1).toString().trim())) {
        detailBean = new PLuc_01_1C_CUOC_Detail_Bean();

        // Cells 2 to 8 must exist in every row the loop reads. A missing one makes the toString or
        // getNumericCellValue calls below throw, and the wrapper reports that as a structure
        // error.
        Cell cell1 = row.getCell(1);
        Cell cell2 = row.getCell(2);
        Cell cell3 = row.getCell(3);
        Cell cell4 = row.getCell(4);
        Cell cell5 = row.getCell(5);
        Cell cell6 = row.getCell(6);
        Cell cell7 = row.getCell(7);
        Cell cell8 = row.getCell(8);

        // Column 5 keeps its own format and is read below as the text the sheet displays.
        DataFormatter fmt = new DataFormatter();

        // The row is processed when column 1 or column 3 has non-blank text.
        if ((!"".equals(cell1.toString().trim()) || !"".equals(cell3.toString().trim()))) {
           // Each text column is trimmed and then cut to its first 100 characters before it is
           // stored.
           String cell1Str = cell1.toString().trim();
                    if (cell1Str.length() > 100) {
                        cell1Str = cell1Str.substring(0, 100);
                    }
          detailBean.setCtuVanChuyen_pluc_01_1C(cell1Str);

          String cell2Str = cell2.toString().trim();
                    if (cell2Str.length() > 100) {
                        cell2Str = cell2Str.substring(0, 100);
                    }
          detailBean.setSoHDon_pluc_01_1C(cell2Str);

          // The date cell takes one of three paths: blank becomes empty, text with a dash is read
          // as an Excel date value, and any other text must contain a slash and is kept as
          // written.
          String cell3Str = cell3.toString().trim();
          // A blank date is kept empty; other text falls through to the dash and slash checks.
          if ("".equals(cell3Str)) {
            detailBean.setNgayHDon_pluc_01_1C("");
          } else if (cell3.toString().trim().indexOf("-") != -1) {
              // A date cell whose conversion gives null stops the whole import with a format
              // message, and rows read so far are discarded.
              if(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY") == null){
                JOptionPane.showMessageDialog(null,
                              "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                              MESSAGE_DIALOG_TITLE,
                              JOptionPane.INFORMATION_MESSAGE);
                return null;
              }
              detailBean.setNgayHDon_pluc_01_1C(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY"));
          }
            else {
              // Only the presence of a slash is checked here; the text is not parsed, so any text
              // containing a slash is accepted unchanged.
              if (cell3.toString().trim().indexOf("/") == -1) {
                JOptionPane.showMessageDialog(null,
                  "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                  MESSAGE_DIALOG_TITLE,
                  JOptionPane.INFORMATION_MESSAGE);
                return null;
              }
              detailBean.setNgayHDon_pluc_01_1C(cell3.toString().trim());
            }

          // Column 4 is read with toString, so a numeric cell here keeps POI's numeric text form.
          String cell14str = cell4.toString().trim();
                    if (cell14str.length() > 100) {
                        cell14str = cell14str.substring(0, 100);
                    }
          detailBean.setCangDen_pluc_01_1C(cell14str);

          // DataFormatter gives the text as the sheet shows it. For example, a numeric tax code
          // keeps its displayed digits instead of a decimal form.
          String cell5Str = fmt.formatCellValue(cell5).trim();
                    if (cell5Str.length() > 100) {
                        cell5Str = cell5Str.substring(0, 100);
                    }
        detailBean.setTtinKhachHang_pluc_01_1C(cell5Str);

          // DecimalFormat with "#" writes the number with no fraction and no grouping, rounding
          // half-even by default. For example, 1234567.6 becomes "1234568" and 2.5 becomes "2". A
          // text cell makes getNumericCellValue throw.
          String cell6Str =  new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
          // A negative amount stops the import with a message before anything is added to the
          // list.
          if(IHTKKUtils.formatStringToNumber(cell6Str) < 0){
              JOptionPane.showMessageDialog(null,
                  "Tổng doanh thu vận chuyển nhập vào file excel không được nhỏ hơn 0",
                  MESSAGE_DIALOG_TITLE,
                  JOptionPane.INFORMATION_MESSAGE);
                return null;
            }
            // The cut happens after the sign check and keeps the leading 15 characters. For
            // example, "1234567890123456" becomes "123456789012345", which changes the value
            // itself.
            if (cell6Str.length() > 15) {
                cell6Str = cell6Str.substring(0, 15);
            }
           detailBean.setDthuCongtenno_pluc_01_1C(IHTKKUtils.formatNumberString(cell6Str));

          String cell7Str = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
          if(IHTKKUtils.formatStringToNumber(cell7Str) < 0){
              JOptionPane.showMessageDialog(null,
                  "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0",
                  MESSAGE_DIALOG_TITLE,
                  JOptionPane.INFORMATION_MESSAGE);
                return null;
            }
            if (cell7Str.length() > 15) {
                cell7Str = cell7Str.substring(0, 15);
            }
          detailBean.setSoThuePNop_pluc_01_1C(IHTKKUtils.formatNumberString(cell7Str));

          String cell8Str = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
          if(IHTKKUtils.formatStringToNumber(cell8Str) < 0){
              JOptionPane.showMessageDialog(null,
                  "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0",
                  MESSAGE_DIALOG_TITLE,
                  JOptionPane.INFORMATION_MESSAGE);
                return null;
            }
            if (cell8Str.length() > 15) {
                cell8Str = cell8Str.substring(0, 15);
            }
          detailBean.setSoThueMGiam_pluc_01_1C(IHTKKUtils.formatNumberString(cell8Str));

          // The totals re-parse the stored formatted strings, so they add the values after the
          // 15-character cut rather than the raw cell values.
          tongDoanhThu = tongDoanhThu + IHTKKUtils.formatStringToNumber(detailBean.getDthuCongtenno_pluc_01_1C());
          tongThuePNop = tongThuePNop + IHTKKUtils.formatStringToNumber(detailBean.getSoThuePNop_pluc_01_1C());
          tongThueMGiam = tongThueMGiam + IHTKKUtils.formatStringToNumber(detailBean.getSoThueMGiam_pluc_01_1C());

          tkhai_Detail_List.add(detailBean);
        }
        rowNumber++;
        rowIndex++;
      }
      // With no data rows, one blank row with zero amounts is added so the table body always holds
      // at least one input row.
      if (tkhai_Detail_List.isEmpty()) {
          detailBean = new PLuc_01_1C_CUOC_Detail_Bean();
          detailBean.setCtuVanChuyen_pluc_01_1C("");
          detailBean.setSoHDon_pluc_01_1C("");
          detailBean.setNgayHDon_pluc_01_1C("");
          detailBean.setCangDen_pluc_01_1C("");
          detailBean.setTtinKhachHang_pluc_01_1C("");
          detailBean.setDthuCongtenno_pluc_01_1C("0");
          detailBean.setSoThuePNop_pluc_01_1C("0");
          detailBean.setSoThueMGiam_pluc_01_1C("0");
          tkhai_Detail_List.add(detailBean);
        }

        row = sheet.getRow(rowIndex);
        // The totals are formatted with the same helper as the row values, so footer and rows show
        // numbers in one format.
        tkhaiBean.setTongDThuContenno_1C(IHTKKUtils.formatNumberString(String.valueOf(tongDoanhThu)));
        tkhaiBean.setTongThuePNop_1C(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNop)));
        tkhaiBean.setTongThueDeNghiMGiam_1C(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam)));
        // The bean holds the list, and the table below is built from what the bean returns.
        tkhaiBean.setDetailList((Collection) tkhai_Detail_List);

      Collection detailList = tkhaiBean.getDetailList();

      //Lay chi tiet
      Iterator ito = null;

      // The header has two rows for the column titles and one row for the column numbers (1) to
      // (7). The footer holds the three total inputs; only the tax-payable total is left editable.
      // It also has buttons that call page script functions named for adding and deleting rows in
      // this table's id.
      plucHTMLContent =
        "<table id=\"tb_pluc_01_1C_CUOC\" border=\"1\" class=\"grid\" cellpadding=\"3\" cellspacing=\"0\">\n" +
        "    <thead>\n" +
        "     <tr class=\"tkhaiheader\">     \n" +
        "      <td  align=\"center\" rowspan=\"2\" >STT</td>\n" +
        "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Chứng từ vận chuyển</td>\n" +
        "      <td  align=\"center\"  width=\"160\" colspan=\"2\"  >Hóa đơn</td>      \n" +
        "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Cảng đến</td>\n" +
        "      <td  align=\"center\" width=\"100\" rowspan=\"2\" >Thông tin hành khách(Tên, địa chỉ hoặc mã số thuế)</td>\n" +
        "      <td  align=\"center\" width=\"100\"  rowspan=\"2\" >Doanh thu lưu công- ten-nơ</td>\n" +
        "      <td  align=\"center\" width=\"100\" rowspan=\"2\">Số thuế phải nộp</td>\n" +
        "      <td align=\"center\" width=\"100\"  rowspan=\"2\">Số thuế TNDN đề nghị miễn, giảm</td>\n" +
        "    </tr>\n" +
        "    <tr class=\"tkhaiheader\">  \n" +
        "      <td align=\"center\" >Số</td>      \n" +
        "      <td align=\"center\" >Ngày</td>          \n" +
        "     </tr>     \n" +
        "     <tr class=\"tkhaiheader\">  \n" +
        "      <td align=\"center\" ></td>          \n" +
        "      <td align=\"center\" width=\"100\" >(1)</td>          \n" +
        "      <td align=\"center\" width=\"100\">(2a)</td>\n" +
        "      <td align=\"center\" width=\"100\">(2b)</td>\n" +
        "      <td align=\"center\" width=\"100\">(3)</td>\n" +
        "      <td align=\"center\" width=\"100\">(4)</td>\n" +
        "      <td align=\"center\" width=\"100\">(5)</td>\n" +
        "      <td align=\"center\" width=\"100\">(6)</td>\n" +
        "      <td align=\"center\" width=\"100\">(7)</td>\n" +
        "     </tr>     \n" +
        "    </thead>\n" +
        "     <tfoot>\n" +
        "    <tr class=\"tkhaiheader\">\n" +
        "     <td colspan=\"5\"></td>\n" +
        "     <td align=\"center\"><b>Cộng</b></td>  \n" +
        "     <td align=\"right\"><b><input type=\"text\" name=\"tongDThuVanChuyen_1C\" value=\"" +tkhaiBean.getTongDThuContenno_1C() + "\"" +
        "  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongDThuVanChuyen_1C\"></b></td>\n" +
        "     <td align=\"right\"><b><input type=\"text\" name=\"tongThuePNop_1C\"  value=\"" +tkhaiBean.getTongThuePNop_1C() + "\"" +
        "  style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThuePNop_1C\"></b></td>\n" +
        "     <td align=\"right\"><b><input type=\"text\" name=\"tongThueDeNghiMGiam_1C\" value=\"" +tkhaiBean.getTongThueDeNghiMGiam_1C() + "\" " +
        "  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThueDeNghiMGiam_1C\"></b></td>\n" +
        "    </tr>\n" + "    <tr>\n"  +
        "     <td colspan=\"9\" height=\"40\">\n" +
        "     <input class=\"button\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRowPLuc_1C('tb_pluc_01_1C_CUOC')\">\n" +
        "     &nbsp;<input class=\"button\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRowPLuc_1C('tb_pluc_01_1C_CUOC')\">\n" +
        "    </td>\n" +
        "    </tr>\n" +
        "   </tfoot>\n" +
        "  <tbody id=\"tkhaitbody\">";

      // stt numbers the body rows from 1 in list order, including the single blank row when no
      // data was read.
      int stt = 0;
      for (ito = detailList.iterator(); ito.hasNext(); ) {
        detailBean = (PLuc_01_1C_CUOC_Detail_Bean) ito.next();
        stt++;
        // Text values pass through escapeHtml because they come straight from the file; the three
        // amounts are written as stored after formatNumberString. Each amount input runs
        // validNumber and then the page's total function on blur.
        plucHTMLContent += "    <tr>\n" +
          "     <td align=\"center\" >" +stt + " </td>\n" +
          "     <td align=\"left\" ><input type=\"text\" name=\"ctuVanChuyen_pluc_01_1C\" style=\"width: 100px\" value=\""+escapeHtml(detailBean.getCtuVanChuyen_pluc_01_1C())+"\"></td>\n" +
          "     <td align=\"center\"  ><input type=\"text\" name=\"soHDon_pluc_01_1C\" style=\"width: 100px\" class=\"date\" maxlength=\"10\" value=\""+escapeHtml(detailBean.getSoHDon_pluc_01_1C())+"\"></td>\n" +
          "     <td align=\"center\"  ><input type=\"text\" name=\"ngayHDon_pluc_01_1C\" style=\"width: 100px\" class=\"date\" onblur=\"validDateFormat(this,\'dd/mm/yyyy\')\" value=\""+escapeHtml(detailBean.getNgayHDon_pluc_01_1C()) +"\" ></td>            \n" +
          "     <td align=\"left\"><input type=\"text\" name=\"cangDen_pluc_01_1C\" style=\"width: 100px\" maxlength=\"12\" value=\""+escapeHtml(detailBean.getCangDen_pluc_01_1C())+"\"></td>\n" +
          "     <td align=\"left\" ><input type=\"text\" name=\"ttinKhachHang_pluc_01_1C\" style=\"width: 100px\" value=\""+ escapeHtml(detailBean.getTtinKhachHang_pluc_01_1C())+"\"></td>\n" +
          "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"dthuCongtenno_pluc_01_1C\" style=\"width: 100px\" onblur=\"validNumber(this);tinhTongThueTNPSinh1C();\" class=\"number\" value=\""+detailBean.getDthuCongtenno_pluc_01_1C()+"\"></td>\n" +
          "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soThuePNop_pluc_01_1C\" style=\"width: 100px\" onblur=\"validNumber(this);tinhTongThueTNPSinh1C();\" class=\"number\" value=\""+detailBean.getSoThuePNop_pluc_01_1C()+"\"></td>\n" +
          "     <td align=\"right\" width=\"100\" ><input type=\"text\" name=\"soThueMGiam_pluc_01_1C\" style=\"width: 100px\" onblur=\"validNumber(this);tinhTongThueTNPSinh1C();\" class=\"number\" value=\""+detailBean.getSoThueMGiam_pluc_01_1C()+"\"></td>\n" +
          "    </tr>\n";
      }
      // The tbody is closed after the last row, and the caller receives the whole table as one
      // string.
      plucHTMLContent += "   </tbody>\n" + "   </table>";
      return plucHTMLContent;
    }
    else {
      // Reached when the chooser was not approved; no file is opened.
      return null;
    }
  }
}
