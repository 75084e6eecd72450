/*
 * Lets the user pick an .xls workbook, reads the detail rows from its first sheet and turns them
 * into an HTML table string for the declaration page. javaScriptImport_PhuLuc_01_1B_Cuoc_FromExcel
 * wraps importPhuLuc_01_1B_Cuoc_FromExcel. That method opens the file chooser and parses rows into
 * detail beans. It then sums five numeric columns into the header bean and renders the header, a
 * totals footer and one body row per bean. A null result means the chooser was cancelled, a row
 * failed a check after showing a message, or the wrapper caught an exception. The row limit and
 * its message are instance state, and init rebuilds the message from the limit.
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
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1B_CUOC_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1B_CUOC_Detail_Bean;

/**
 * Only the row limit and its message text are kept between calls. All parsing state lives in
 * locals of the import method, so each import starts afresh.
 */
public class PhuLuc_01_1B_Cuoc_Import {
    /**
     * Title shown on every message dialog this class opens.
     */
    private final static String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Row limit that init writes into rowNumberMsg. It is set by the constructor or by
     * setMaxRowNumber.
     */
    private int maxRowNumber;
    private String rowNumberMsg;

    /**
     * The message passed in is kept only until init runs, because init replaces it with text built
     * from maxRowNumber.
     */
    public PhuLuc_01_1B_Cuoc_Import(int maxRowNumber, String rowNumberMsg) {
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = rowNumberMsg;
    }

    /**
     * Turns any exception from the import, such as a missing cell or a text cell in a numeric
     * column, into a logged error, a generic format dialog and a null result. Otherwise the
     * import's own result passes through unchanged, including null on cancel or on a failed check.
     */
    public String javaScriptImport_PhuLuc_01_1B_Cuoc_FromExcel() {
        String plucHTMLContent = null;
        try {
            plucHTMLContent = this.importPhuLuc_01_1B_Cuoc_FromExcel();
        } catch (Exception ex) {
            // The exception is logged before the modal dialog opens, so the log holds the cause
            // even while the dialog waits for the user.
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }

        return plucHTMLContent;
    }

    /**
     * Builds the limit message from the current maxRowNumber. With a limit of 50, the text ends in
     * "50 dòng.".
     */
    public void init() {

        this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + this.maxRowNumber + " dòng.";

    }

    /**
     * Returns null when the chooser is closed without approval or when a row fails a date or sign
     * check. Otherwise it returns the full table markup. File and cell errors propagate to the
     * caller, which is why the wrapper exists.
     */
    public String importPhuLuc_01_1B_Cuoc_FromExcel() throws Exception {
        String fileName = null;
        String plucHTMLContent = null;
        String tmp = "";
        JFileChooser fileChooser = null;
        InputStream wbIn = null;
        Workbook wb = null;
        Sheet sheet = null;
        Cell cell1 = null;
        Cell cell2 = null;
        Cell cell3 = null;
        Cell cell4 = null;
        Cell cell5 = null;
        Cell cell6 = null;
        Cell cell7 = null;
        Cell cell8 = null;
        Cell cell9 = null;
        Cell cell10 = null;
        Cell cell11 = null;
        Row row = null;
        PLuc_01_1B_CUOC_Bean tkhaiBean = null;
        PLuc_01_1B_CUOC_Detail_Bean detailBean = null;
        ArrayList tkhai_Detail_List = null;
        Collection detailList = null;
        Iterator ito = null;
        //counter
        int rowNumber = 1, orderNum = 7;
        //totals
        long tongSoHDoi = 0,
                tongSoHDoiTT = 0,
                tongDoanhThu = 0,
                tongThuePNop = 0,
                tongThueMGiam = 0;

        fileChooser = new JFileChooser();
        // The filter only narrows which files the chooser lists. WorkbookFactory.create picks the
        // workbook type from the stream content, not from the file name.
        FileFilter filter1 = new ExtensionFileFilter(".xls", new String[]{"XLS"});
        fileChooser.setFileFilter(filter1);

        int returnVal = fileChooser.showOpenDialog(null);
        // Any other chooser result, such as cancel or close, skips all reading and leaves the
        // result null.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = fileChooser.getSelectedFile().getAbsolutePath();

            plucHTMLContent = "";

            wbIn = new FileInputStream(fileName);
            wb = WorkbookFactory.create(wbIn);
            // Only the first sheet is read. Any other sheets in the workbook are ignored.
            sheet = wb.getSheetAt(0);
            tkhaiBean = new PLuc_01_1B_CUOC_Bean();
            tkhai_Detail_List = new ArrayList();
            // orderNum 7 is zero-based, so the first data row read is the eighth row of the sheet.
            row = sheet.getRow(orderNum);

            NumberFormat.getPercentInstance();

            // Rows are read from sheet index 7 (the eighth row) downward, and reading stops at the
            // first row whose column 1 is blank after trimming, or at the first missing row. A
            // missing cell makes getCell yield null, and the call on it throws, so the import
            // ends in the wrapper's format message.
            while (row != null && !("".equals(row.getCell(1).toString().trim()))) {


                // A fresh bean is made for every sheet row. Only beans that pass every check below
                // are added to the list.
                detailBean = new PLuc_01_1B_CUOC_Detail_Bean();

                // Re-fetches the same row the loop condition just tested, since orderNum has not
                // moved yet.
                row = sheet.getRow(orderNum);
                cell1 = row.getCell(1); //Chứng từ vận chuyển
                cell2 = row.getCell(2); //Số hóa đơn
                cell3 = row.getCell(3); //Ngày hóa đơn
                cell4 = row.getCell(4); //Cảng đi
                cell5 = row.getCell(5); //Cảng đến
                cell6 = row.getCell(6); //Thông tin khách hàng
                cell7 = row.getCell(7); //Số chỗ hoán đổi
                cell8 = row.getCell(8); //Số chỗ hoán đổi thực tế
                cell9 = row.getCell(9); //Doanh thu quy đổi
                cell10 = row.getCell(10); //Số thuế phải nộp
                cell11 = row.getCell(11); //Số thuế đề nghị miễn, giảm
                row.getCell(12);

                DataFormat format = wb.createDataFormat();
                CellStyle style = wb.createCellStyle();
                style.setDataFormat(format.getFormat("dd/MM/yyyy"));
                cell5.setCellStyle(style);
                /* Only rows with a transport document or an invoice date are imported */
                if (!cell1.toString().trim().isEmpty() || !cell3.toString().trim().isEmpty()) {

                    //Chứng từ vận chuyển
                    tmp = cell1.toString().trim();
                    // Text fields are cut to their first 100 characters. A 130-character document
                    // number keeps characters 0 to 99.
                    if (tmp.length() > 100) {
                        tmp = tmp.substring(0, 100);
                    }
                    detailBean.setCtuVanChuyen_pluc_01_1B(tmp);
                    //Số hóa đơn
                    tmp = cell2.toString().trim();
                    if (tmp.length() > 100) {
                        tmp = tmp.substring(0, 100);
                    }

                    detailBean.setSoHDon_pluc_01_1B(tmp);

                    //Ngày hóa đơn
                    tmp = cell3.toString().trim();
                    // A blank date is stored as an empty string instead of being rejected.
                    if (tmp.isEmpty()) {
                        detailBean.setNgayHDon_pluc_01_1B("");
                    } else {
                        // POI's Cell.toString renders a date-formatted numeric cell with hyphens.
                        // A hyphen is therefore taken to mean a real date cell, and its value is
                        // converted with IHTKKUtils in the given pattern.
                        if (cell3.toString().trim().indexOf("-") != -1) {
                            if (IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY") != null) {
                                detailBean.setNgayHDon_pluc_01_1B(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY"));
                            } else {
                                JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                // Returning here drops every row already parsed. No partial table
                                // is produced.
                                return null;
                            }
                        } else {
                            // A slash means the date was typed as text. It is kept exactly as
                            // written, and the page's validDateFormat check on blur is what later
                            // examines it.
                            if (cell3.toString().trim().indexOf("/") != -1) {
                                detailBean.setNgayHDon_pluc_01_1B(cell3.toString().trim());
                            } else {
                                // Text with neither separator is rejected with the same message
                                // and a null result.
                                JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        }
                    }
                    //Cảng đi
                    tmp = cell4.toString().trim();
                    if (tmp.length() > 100) {
                        tmp = tmp.substring(0, 100);
                    }
                    detailBean.setCangDi_pluc_01_1B(tmp);
                    //Cảng đến
                    tmp = cell5.toString().trim();
                    if (tmp.length() > 100) {
                        tmp = tmp.substring(0, 100);
                    }
                    detailBean.setCangDen_pluc_01_1B(tmp);
                    //Thông tin khách hàng
                    tmp = cell6.toString().trim();
                    if (tmp.length() > 100) {
                        tmp = tmp.substring(0, 100);
                    }
                    detailBean.setTtinKhachHang_pluc_01_1B(tmp);
                    //Số chỗ hoán đổi
                    tmp = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
                    // DecimalFormat("#") rounds the cell value to a whole number half-even, with
                    // no grouping. So 1234.5 becomes 1234 and 1235.5 becomes 1236. A text cell
                    // makes getNumericCellValue throw, which ends in the wrapper's format message.
                    if (IHTKKUtils.formatStringToNumber(tmp) < 0) {
                        JOptionPane.showMessageDialog(null, "Tổng doanh thu vận chuyển nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }

                    // The cut happens after the sign check. A 17-digit value such as
                    // 12345678901234567 keeps only 123456789012345.
                    if (tmp.length() > 15) {
                        tmp = tmp.substring(0, 15);
                    }
                    // The stored field holds formatNumberString's output, and the totals below are
                    // re-read from these stored strings.
                    detailBean.setSoChoHDoi_pluc_01_1B(IHTKKUtils.formatNumberString(tmp));
                    //Số chỗ hoán đổi thực tế
                    tmp = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
                    // Columns 8 to 11 repeat the same round, sign check, cut to 15 and format
                    // sequence as column 7.
                    if (IHTKKUtils.formatStringToNumber(tmp) < 0) {
                        JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }

                    if (tmp.length() > 15) {
                        tmp = tmp.substring(0, 15);
                    }
                    detailBean.setSoChoHDoiTTe_pluc_01_1B(IHTKKUtils.formatNumberString(tmp));
                    //Doanh thu quy đổi
                    tmp = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(tmp) < 0) {
                        JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (tmp.length() > 15) {
                        tmp = tmp.substring(0, 15);
                    }
                    detailBean.setDoanhThuQDoi_pluc_01_1B(IHTKKUtils.formatNumberString(tmp));
                    //Số thuế phải nộp
                    tmp = new DecimalFormat("#").format(cell10.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(tmp) < 0) {
                        JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (tmp.length() > 15) {
                        tmp = tmp.substring(0, 15);
                    }
                    detailBean.setSoThuePNop_pluc_01_1B(IHTKKUtils.formatNumberString(tmp));
                    //Số thuế đề nghị miễn, giảm
                    tmp = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(tmp) < 0) {
                        JOptionPane.showMessageDialog(null, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (tmp.length() > 15) {
                        tmp = tmp.substring(0, 15);
                    }
                    detailBean.setSoThueMGiam_pluc_01_1B(IHTKKUtils.formatNumberString(tmp));
                    // Totals are summed from the stored bean strings, so they match what the rows
                    // display. Rows holding 100 and 250 give a total of 350. Each addend has at
                    // most 15 digits, so a long (about 9.2e18) can hold thousands of such rows.
                    tongSoHDoi += IHTKKUtils.formatStringToNumber(detailBean.getSoChoHDoi_pluc_01_1B());
                    tongSoHDoiTT += IHTKKUtils.formatStringToNumber(detailBean.getSoChoHDoiTTe_pluc_01_1B());
                    tongDoanhThu += IHTKKUtils.formatStringToNumber(detailBean.getDoanhThuQDoi_pluc_01_1B());
                    tongThuePNop += IHTKKUtils.formatStringToNumber(detailBean.getSoThuePNop_pluc_01_1B());
                    tongThueMGiam += IHTKKUtils.formatStringToNumber(detailBean.getSoThueMGiam_pluc_01_1B());

                    // Only rows that got past every check reach the list. Rows whose condition
                    // above was false add nothing and are not counted.
                    tkhai_Detail_List.add(detailBean);

                }
                // The counters advance for skipped rows too, so the next sheet row is always the
                // one read.
                rowNumber++;
                orderNum++;
                // A missing row gives null here, and that stops the loop at the next condition
                // check.
                row = sheet.getRow(orderNum);
            }
            // With no imported rows, one placeholder row with blank text and zero numbers is
            // added. The table then always has a body row, and all totals stay 0.
            if (tkhai_Detail_List.isEmpty()) {
                detailBean = new PLuc_01_1B_CUOC_Detail_Bean();
                detailBean.setCtuVanChuyen_pluc_01_1B("");
                detailBean.setSoHDon_pluc_01_1B("");
                detailBean.setNgayHDon_pluc_01_1B("");
                detailBean.setCangDi_pluc_01_1B("");
                detailBean.setCangDen_pluc_01_1B("");
                detailBean.setTtinKhachHang_pluc_01_1B("");
                detailBean.setSoChoHDoi_pluc_01_1B("0");
                detailBean.setSoChoHDoiTTe_pluc_01_1B("0");
                detailBean.setDoanhThuQDoi_pluc_01_1B("0");
                detailBean.setSoThuePNop_pluc_01_1B("0");
                detailBean.setSoThueMGiam_pluc_01_1B("0");
                tkhai_Detail_List.add(detailBean);

            }


            row = sheet.getRow(orderNum);

            // Totals go through formatNumberString, the same as the row values, so footer and body
            // share one number style.
            tkhaiBean.setTongSoChoDoi_1B(IHTKKUtils.formatNumberString(String.valueOf(tongSoHDoi)));
            tkhaiBean.setTongSoChoDoiTTe_1B(IHTKKUtils.formatNumberString(String.valueOf(tongSoHDoiTT)));
            tkhaiBean.setTongDThuQuyDoi_1B(IHTKKUtils.formatNumberString(String.valueOf(tongDoanhThu)));
            tkhaiBean.setTongThuePNop_1B(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNop)));
            tkhaiBean.setTongThueDeNghiMGiam_1B(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam)));
            // The list is handed to the header bean and then read back from it, so rendering
            // iterates over whatever the bean returns.
            tkhaiBean.setDetailList(tkhai_Detail_List);

            detailList = tkhaiBean.getDetailList();

            // The header has two caption rows and a numbering row (1) to (10). The footer holds
            // the five totals inputs and the add and delete row buttons, which call page scripts
            // with the table id. Body rows follow inside the tbody opened at the end of this
            // string.
            plucHTMLContent = "<table id=\"tb_pluc_01_1B_CUOC\" border=\"1\" class=\"grid\" cellpadding=\"3\" cellspacing=\"0\">\n"
                    + "    <thead>\n"
                    + "     <tr class=\"tkhaiheader\">     \n"
                    + "      <td  align=\"center\" rowspan=\"2\" >STT</td>\n"
                    + "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Chứng từ vận chuyển</td>\n"
                    + "      <td  align=\"center\"  width=\"160\" colspan=\"2\"  >Hóa đơn</td>      \n"
                    + "      <td  align=\"center\"  width=\"100\"  rowspan=\"2\" >Cảng đi</td>      \n"
                    + "      <td  align=\"center\"  width=\"100\" rowspan=\"2\" >Cảng đến</td>\n"
                    + "      <td  align=\"center\" width=\"100\" rowspan=\"2\" >Khách hàng(Tên, địa chỉ, mã số thuế)</td>\n"
                    + "      <td  align=\"center\" width=\"100\"  rowspan=\"2\" >Số chỗ hoán đổi/ chia(theo hợp đồng hoán đổi/ chia chỗ)</td>\n"
                    + "      <td  align=\"center\" width=\"100\" rowspan=\"2\">Số chỗ hoán đổi thực tế</td>\n"
                    + "      <td  align=\"center\" width=\"100\" rowspan=\"2\">Doanh thu quy đổi</td>\n"
                    + "      <td  align=\"center\" width=\"100\" rowspan=\"2\">Số thuế phải nộp</td>\n"
                    + "      <td align=\"center\" width=\"100\"  rowspan=\"2\">Số thuế TNDN đề nghị miễn, giảm</td>\n"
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
                    + "      <td align=\"center\" width=\"100\">(9)</td>\n"
                    + "      <td align=\"center\" width=\"100\">(10)</td>\n"
                    + "     </tr>     \n"
                    + "    </thead>\n"
                    + "     <tfoot>\n"
                    + "    <tr class=\"tkhaiheader\">\n"
                    + "     <td colspan=\"6\"></td>\n"
                    + "     <td align=\"center\"><b>Cộng</b></td>  \n"
                    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongSoChoDoi_1B\" value=\"" + tkhaiBean.getTongSoChoDoi_1B() + "\"  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongDThuVanChuyen_1B\"></b></td>\n"
                    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongSoChoDoiTTe_1B\"  value=\"" + tkhaiBean.getTongSoChoDoiTTe_1B() + "\"  style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThuePNop_1B\"></b></td>\n"
                    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongDThuVanChuyen_1B\" value=\"" + tkhaiBean.getTongDThuQuyDoi_1B() + "\"  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongDThuVanChuyen_1B\"></b></td>\n"
                    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongThuePNop_1B\"  value=\"" + tkhaiBean.getTongThuePNop_1B() + "\"  style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThuePNop_1B\"></b></td>\n"
                    + "     <td align=\"right\"><b><input type=\"text\" name=\"tongThueDeNghiMGiam_1B\" value=\"" + tkhaiBean.getTongThueDeNghiMGiam_1B() + "\"   readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThueDeNghiMGiam_1B\"></b></td>\n"
                    + "    </tr>\n"
                    + "    <tr>\n"
                    + "     <td colspan=\"12\" height=\"40\">\n"
                    + "     <input class=\"button\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRowPLuc_1B('tb_pluc_01_1B_CUOC')\">\n"
                    + "     &nbsp;<input class=\"button\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRowPLuc_1B('tb_pluc_01_1B_CUOC')\">\n"
                    + "    </td>\n"
                    + "    </tr>\n"
                    + "   </tfoot>\n"
                    + "  <tbody id=\"tkhaitbody\">";

            // stt numbers the rendered rows from 1. Skipped sheet rows leave no gaps in the
            // numbering.
            int stt = 0;

            for (ito = detailList.iterator(); ito.hasNext();) {
                detailBean = (PLuc_01_1B_CUOC_Detail_Bean) ito.next();
                stt++;

                // Text values pass through escapeHtml, so quotes or angle brackets in cell text
                // stay inside the value attribute. Numeric values are inserted as formatted. Each
                // number input runs validNumber and then tinhTongThueTNPSinh1B on blur, so the
                // page recomputes its totals after an edit.
                plucHTMLContent += "    <tr>\n"
                        + "     <td align=\"center\" >" + stt + " </td>\n"
                        + "     <td align=\"left\" ><input type=\"text\" name=\"ctuVanChuyen_pluc_01_1B\"  style=\"width: 100px\" value=\"" + escapeHtml(detailBean.getCtuVanChuyen_pluc_01_1B()) + "\"></td>\n"
                        + "     <td align=\"center\"  ><input type=\"text\" name=\"soHDon_pluc_01_1B\" class=\"date\"  style=\"width: 100px\" maxlength=\"10\" value=\"" + escapeHtml(detailBean.getSoHDon_pluc_01_1B()) + "\"></td>\n"
                        + "     <td align=\"center\"  ><input type=\"text\" name=\"ngayHDon_pluc_01_1B\" class=\"date\" style=\"width: 100px\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\"  value=\"" + escapeHtml(detailBean.getNgayHDon_pluc_01_1B()) + "\" ></td>            \n"
                        + "     <td align=\"left\" ><input type=\"text\" name=\"cangDi_pluc_01_1B\" style=\"width: 100px\"  value=\"" + escapeHtml(detailBean.getCangDi_pluc_01_1B()) + "\"></td>\n"
                        + "     <td align=\"left\"><input type=\"text\" name=\"cangDen_pluc_01_1B\" style=\"width: 100px\" maxlength=\"12\" value=\"" + escapeHtml(detailBean.getCangDen_pluc_01_1B()) + "\"></td>\n"
                        + "     <td align=\"left\" ><input type=\"text\" name=\"ttinKhachHang_pluc_01_1B\" style=\"width: 100px\"  value=\"" + escapeHtml(detailBean.getTtinKhachHang_pluc_01_1B()) + "\"></td>\n"
                        + "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soChoHDoi_pluc_01_1B\"  onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\"" + detailBean.getSoChoHDoi_pluc_01_1B() + "\"></td>\n"
                        + "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soChoHDoiTTe_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\"" + detailBean.getSoChoHDoiTTe_pluc_01_1B() + "\"></td>\n"
                        + "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"doanhThuQDoi_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\"" + detailBean.getDoanhThuQDoi_pluc_01_1B() + "\"></td>\n"
                        + "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soThuePNop_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\"" + detailBean.getSoThuePNop_pluc_01_1B() + "\"></td>\n"
                        + "     <td align=\"right\" width=\"100\" ><input type=\"text\" name=\"soThueMGiam_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\"" + detailBean.getSoThueMGiam_pluc_01_1B() + "\"></td>\n"
                        + "    </tr>\n";
            }

            // Closes the tbody and table opened in the header string. Both branches that reach
            // this point produce a complete table.
            plucHTMLContent += "   </tbody>\n"
                    + "   </table>";
        }
        return plucHTMLContent;
    }

    /**
     * Replaces the five HTML-special characters with entities, for example a&"b becomes
     * a&amp;&quot;b. Null is returned as null, which string concatenation then writes as the text
     * "null".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // The builder starts at the input's length and grows as each entity adds characters.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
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
     * Changing the limit does not refresh rowNumberMsg. Call init afterwards to rebuild the
     * message with the new number.
     */
    public void setMaxRowNumber(int maxRowNumber) {
        this.maxRowNumber = maxRowNumber;
    }

    public String getRowNumberMsg() {
        return rowNumberMsg;
    }

    /**
     * A later init call overwrites whatever text is set here.
     */
    public void setRowNumberMsg(String rowNumberMsg) {
        this.rowNumberMsg = rowNumberMsg;
    }
}
