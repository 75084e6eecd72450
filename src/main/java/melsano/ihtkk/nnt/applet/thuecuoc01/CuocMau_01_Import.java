/*
 * Reads a freight-tax declaration from the first sheet of an Excel workbook the user picks and
 * turns it into an editable HTML table. javaScriptImport_Cuoc01_FromExcel wraps
 * importCuoc01_FromExcel. That method reads rows from the eighth sheet row down and checks each
 * one. It converts each row into a detail bean, works out the 3% tax and the payable amount,
 * collects the beans in a declaration bean and then builds the HTML from them. A failed check
 * shows a dialog and returns null, and an exception goes up to the wrapper. maxRowNumber and
 * rowNumberMsg are set through the constructor, init and setters.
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

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.TKhaiCuoc_01_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.TKhaiCuoc_01_Detail_Bean;

/**
 * Holds a row limit and its message; each import call creates its own workbook, beans and HTML, so
 * no parsed data is kept between calls.
 */
public class CuocMau_01_Import {
    /**
     * Every dialog this class shows uses this as its window title.
     */
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Row limit; init puts it into rowNumberMsg.
     */
    private int maxRowNumber;
    /**
     * Message text, either passed to the constructor or rebuilt by init from maxRowNumber.
     */
    private String rowNumberMsg;

    public CuocMau_01_Import(int maxRowNumber, String rowNumberMsg) {
        this.maxRowNumber = maxRowNumber;
        this.rowNumberMsg = rowNumberMsg;
    }

    /**
     * Returns the generated table HTML, or null when the user cancels, a row fails a check, or any
     * exception occurs. Only the exception case is logged and shown here, as one general message
     * about the file's structure or data format; the other null cases have already shown their own
     * dialog or none at all.
     */
    public String javaScriptImport_Cuoc01_FromExcel() {
        String plucHTMLContent = null;
        try {
            plucHTMLContent = importCuoc01_FromExcel();
        } catch (Exception ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu",
                                          MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
        return plucHTMLContent;
    }

    /**
     * Replaces whatever message the constructor received; with maxRowNumber 500 the result is "Số
     * lượng dòng kê khai vượt quá 500 dòng.". Call it after the limit is set, or the message keeps
     * the old number.
     */
    public void init() {
        rowNumberMsg =
                new StringBuilder("Số lượng dòng kê khai vượt quá ").append(maxRowNumber).append(" dòng.").toString();
    }

    // Escapes text read from the Excel file before it is placed into an HTML attribute value
    private static String escapeHtml(String value) {
        // A null value is returned as null, and string concatenation in the row builder would then
        // print it as the text "null".
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first; done last, it would turn the "&lt;" produced for "<"
        // into "&amp;lt;". Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Shows a file dialog with no parent window, parses the chosen workbook and builds the HTML
     * table. Checks stop at the first bad row, show a message and return null, so no partial table
     * is ever returned. POI errors such as a missing cell or a text cell read as a number are
     * thrown to the caller.
     */
    public String importCuoc01_FromExcel() throws Exception {
        JFileChooser fileChooser = new JFileChooser();
        // Any answer other than approve, such as cancel or close, skips to the final return null.
        if (fileChooser.showOpenDialog(null) ==
            JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            String plucHTMLContent = "";

            InputStream wbIn = new FileInputStream(fileName);
            // WorkbookFactory picks the format from the stream content, so both .xls and .xlsx
            // files are accepted.
            Workbook wb = WorkbookFactory.create(wbIn);

            // Only the first sheet is read; other sheets are ignored.
            Sheet sheet = wb.getSheetAt(0);
            Row row;

            Cell cell1;
            Cell cell2;
            Cell cell3;
            Cell cell4;
            Cell cell5;
            Cell cell6;
            Cell cell7;
            Cell cell9;
            Cell cell11;
            Cell cell12;
            Cell cell13;

            TKhaiCuoc_01_Bean tkhaiBean = new TKhaiCuoc_01_Bean();
            // Filled with TKhaiCuoc_01_Detail_Bean objects in sheet order; this order becomes the
            // STT numbering in the table.
            ArrayList tkhai_Detail_List = new ArrayList();

            // Goes up with every pass of the loop, including rows that add no bean.
            int rowNumber = 1;

            long thueCuoc = 0;
            long soCuocPThu = 0;

            long tongThuaThieu = 0;
            // data rows start at the 8th sheet row
            int rowIndex = 7;
            // Fetched before the loop so the loop condition can test it; each pass ends by
            // fetching the next row for the next test.
            row = sheet.getRow(rowIndex);

            NumberFormat nf = NumberFormat.getPercentInstance();
            // The loop runs until a missing row or the first row whose column B (index 1) trims to
            // empty, so the sheet must have no blank name cells inside the data block. The check
            // reads the row fetched at the end of the previous pass.
            while (row != null && !"".equals(row.getCell(1).toString().trim())) {

                TKhaiCuoc_01_Detail_Bean detailBean = new TKhaiCuoc_01_Detail_Bean();

                // Fetches the same index the condition just tested, so row is never null here.
                row = sheet.getRow(rowIndex);

                // Cell indexes match the numbered header columns (1) to (13). Columns 8 and 10 are
                // not read because tax and payable amount are worked out below. POI returns null
                // for a cell that was never written, and calling toString on it throws.
                cell1 = row.getCell(1);
                cell2 = row.getCell(2);
                cell3 = row.getCell(3);
                cell4 = row.getCell(4);
                cell5 = row.getCell(5);
                cell6 = row.getCell(6);
                cell7 = row.getCell(7);
                cell9 = row.getCell(9);
                cell11 = row.getCell(11);
                cell12 = row.getCell(12);
                cell13 = row.getCell(13);
                // A new format and style is created on every pass and applied to column 5. Nothing
                // here writes the workbook back, so the change stays in the in-memory copy.
                DataFormat format = wb.createDataFormat();
                CellStyle style = wb.createCellStyle();
                style.setDataFormat(format.getFormat("dd/MM/yyyy"));
                cell5.setCellStyle(style);
                // A row whose name and arrival date are both blank adds no bean, but the counters
                // below still advance.
                if ("".equals(cell1.toString().trim()) && "".equals(cell3.toString().trim())) {

                } else {
                    String cell1Str = cell1.toString().trim();
                    // Text fields are cut to their first 100 characters; a 130-character name
                    // keeps characters 0 to 99.
                    if (cell1Str.length() > 100) {
                        cell1Str = cell1Str.substring(0, 100);
                    }
                    detailBean.setTenHangVT(cell1Str);

                    String cell2Str = cell2.toString().trim();
                    if (cell2Str.length() > 100) {
                        cell2Str = cell2Str.substring(0, 100);
                    }
                    detailBean.setTenPTienVT(cell2Str);

                    String cell3Str = cell3.toString().trim();
                    // The three date columns (3, 4 and 12) each follow the same rule: blank stores
                    // "". Text containing "-" is read as a date cell and reformatted. Text
                    // containing "/" is stored exactly as written. Anything else shows a dialog
                    // and aborts the whole import with null.
                    if ("".equals(cell3Str)) {
                        detailBean.setNgayDen("");
                    } else if (!(cell3.toString().trim().indexOf("-") ==
                                 -1)) {
                        // getDateCellValue needs a numeric cell. A text cell that merely contains
                        // "-" makes POI throw, which ends up in the wrapper's general message.
                        if (IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY") == null) {
                            JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                          MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else {
                            detailBean.setNgayDen(IHTKKUtils.convertDateToString(cell3.getDateCellValue(),
                                                                                 "DD/MM/YYYY"));
                        }
                    } else if (!(cell3.toString().trim().indexOf("/") ==
                                 -1)) {
                        // Text with a slash is taken as written, with no check of its day, month
                        // or year.
                        detailBean.setNgayDen(cell3.toString().trim());
                    } else {
                        JOptionPane.showMessageDialog(null, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }

                    if ("".equals(cell4.toString().trim())) {

                        detailBean.setNgayDi("");
                    } else if (!(cell4.toString().trim().indexOf("-") ==
                                 -1)) {
                        if (IHTKKUtils.convertDateToString(cell4.getDateCellValue(), "DD/MM/YYYY") == null) {
                            JOptionPane.showMessageDialog(null, "Ngày đi nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                          MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else {
                            detailBean.setNgayDi(IHTKKUtils.convertDateToString(cell4.getDateCellValue(),
                                                                                "DD/MM/YYYY"));
                        }
                    } else if (!(cell4.toString().trim().indexOf("/") ==
                                 -1)) {
                        detailBean.setNgayDi(cell4.toString().trim());
                    } else {
                        JOptionPane.showMessageDialog(null, "Ngày đi nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    // Departure port comes from column 5, the cell whose style was changed above.
                    String cell15str = cell5.toString().trim();
                    if (cell15str.length() > 100) {
                        cell15str = cell15str.substring(0, 100);
                    }
                    detailBean.setCangDi(cell15str);

                    String cell6Str = cell6.toString().trim();
                    if (cell6Str.length() > 100) {
                        cell6Str = cell6Str.substring(0, 100);
                    }
                    detailBean.setCangDen(cell6Str);
                    // The "#" pattern prints the number as a whole number with no decimals or
                    // grouping, so 1234.6 becomes "1235". A text cell makes getNumericCellValue
                    // throw.
                    String cell7Str = (new DecimalFormat("#")).format(cell7.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(cell7Str) < 0) {
                        JOptionPane.showMessageDialog(null, "Tổng số tiền cước nhập vào file excel không được nhỏ hơn 0",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    // Cut to the first 15 digits.
                    if (cell7Str.length() > 15) {
                        cell7Str = cell7Str.substring(0, 15);
                    }
                    detailBean.setTongTienCuoc(IHTKKUtils.formatNumberString(cell7Str));
                    // freight tax is 3% of the total freight
                    thueCuoc =
                            (IHTKKUtils.formatStringToNumber(detailBean.getTongTienCuoc()) * 3) / 100;
                    detailBean.setThueCuoc(IHTKKUtils.formatNumberString(String.valueOf(thueCuoc)));

                    // The reduction (column 9) goes through the same checks as the total: whole
                    // number, not negative, at most 15 digits.
                    String cell9Str = (new DecimalFormat("#")).format(cell9.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(cell9Str) < 0) {
                        JOptionPane.showMessageDialog(null, "Tổng số thuế cước được miễm giảm nhập vào file excel không được nhỏ hơn 0",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (cell9Str.length() > 15) {
                        cell9Str = cell9Str.substring(0, 15);
                    }
                    detailBean.setThueMienGiam(IHTKKUtils.formatNumberString(cell9Str));
                    // Payable = tax − reduction, both re-read from the bean's stored strings.
                    // Nothing caps the reduction, so a reduction larger than the tax is stored as
                    // a negative amount.
                    soCuocPThu =
                            IHTKKUtils.formatStringToNumber(detailBean.getThueCuoc()) -
                            IHTKKUtils.formatStringToNumber(detailBean.getThueMienGiam());
                    detailBean.setThuePThu(IHTKKUtils.formatNumberString(String.valueOf(soCuocPThu)));
                    String cell11str = cell11.toString().trim();
                    if (cell11str.length() > 100) {
                        cell11str = cell11str.substring(0, 100);
                    }
                    detailBean.setSoBienLai(cell11str);
                    if ("".equals(cell12.toString().trim())) {
                        detailBean.setNgayThu("");
                    } else if (!(cell12.toString().trim().indexOf("-") ==
                                 -1)) {
                        if (IHTKKUtils.convertDateToString(cell12.getDateCellValue(), "DD/MM/YYYY") == null) {
                            JOptionPane.showMessageDialog(null, "Ngày thu nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                          MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else {
                            detailBean.setNgayThu(IHTKKUtils.convertDateToString(cell12.getDateCellValue(),
                                                                                 "DD/MM/YYYY"));
                        }
                    } else if (!(cell12.toString().trim().indexOf("/") ==
                                 -1)) {
                        detailBean.setNgayThu(cell12.toString().trim());
                    } else {
                        JOptionPane.showMessageDialog(null, "Ngày thu nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }


                    // Amount already collected, column 13; it uses the same whole-number,
                    // not-negative and 15-digit rules as the other amounts.
                    String cell13Str = (new DecimalFormat("#")).format(cell13.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(cell13Str) < 0) {
                        JOptionPane.showMessageDialog(null, "Tổng số thuế cước được miễm giảm nhập vào file excel không được nhỏ hơn 0",
                                                      MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (cell13Str.length() > 15) {
                        cell13Str = cell13Str.substring(0, 15);
                    }
                    detailBean.setTongSoTienDaThu(IHTKKUtils.formatNumberString(cell13Str));

                    // A bean is added only after every check for its row has passed.
                    tkhai_Detail_List.add(detailBean);
                }
                rowNumber++;
                rowIndex++;
                // This row is the one the loop condition tests next; a missing row or a blank name
                // in column 1 ends the data block.
                row = sheet.getRow(rowIndex);
            }
            // A sheet with no usable data rows still gives a table with one blank row whose
            // amounts are "0". The user then always has a row to edit.
            if (tkhai_Detail_List.isEmpty()) {
                TKhaiCuoc_01_Detail_Bean detailBean = new TKhaiCuoc_01_Detail_Bean();
                detailBean.setTenHangVT("");
                detailBean.setTenPTienVT("");
                detailBean.setNgayDen("");
                detailBean.setNgayDi("");
                detailBean.setCangDen("");
                detailBean.setCangDi("");
                detailBean.setSoBienLai("");
                detailBean.setNgayThu("");

                detailBean.setTongTienCuoc("0");
                detailBean.setThueCuoc("0");
                detailBean.setThueMienGiam("0");
                detailBean.setThuePThu("0");
                detailBean.setTongSoTienDaThu("0");

                tkhai_Detail_List.add(detailBean);

            }
            row = sheet.getRow(rowIndex);
            // The list is handed to the declaration bean and read back through getCtieuList, so
            // the rows below come from whatever that getter returns.
            tkhaiBean.setCtieuList(tkhai_Detail_List);
            Collection detailList = tkhaiBean.getCtieuList();
            // Fixed table head: three header rows (titles, sub-titles for the date and receipt
            // groups, and column numbers with the formulas (8)=(7) x 3% and (10)=(8)-(9)). A
            // footer holds the add-row and delete-row buttons, which call page scripts with the id
            // tbtkhaicuoc, and the body is left open for the rows.
            plucHTMLContent =
                    " <table id=\"tbtkhaicuoc\" width=\"100%\" border=\"1\" class=\"grid\" cellspacing=\"0\" cellpadding=\"3\">   \n" +
                            "    <thead>\n" + "      <tr class=\"tkhaiheader\" align=\"center\">\n" +
                            "        <td >STT</td>\n" +
                            "        <td width=\"100\">Tên hãng vận tải nước ngoài</td>\n" +
                            "        <td width=\"80\">Tên/ hô hiệu phương tiện vận tải</td>\n" +
                            "        <td colspan=\"2\">Ngày</td>\n" + "        <td width=\"80\">Cảng hàng đi</td>\n" +
                            "        <td width=\"80\">Cảng hàng đến</td>\n" +
                            "        <td width=\"80\">Tổng số tiền cước</td>\n" +
                            "        <td width=\"80\">Thuế cước</td>\n" +
                            "        <td width=\"80\">Số thuế cước được miễn,giảm</td>\n" +
                            "        <td >Số cước phải thu</td>\n" +
                            "        <td colspan=\"3\">Số tiền cước đã thu</td>\n" + "      </tr>\n" +
                            "      <tr class=\"tkhaiheader\" align=\"center\">\n" +
                            "        <td ></td>\n" +
                            "        <td width=\"100\" ></td>\n" +
                            "        <td width=\"80\" ></td>\n" +
                            "        <td width=\"80\">Đến</td>\n" +
                            "        <td width=\"80\">Đi</td>\n" + "        <td width=\"80\"></td>\n" +
                            "        <td width=\"80\"></td>\n" + "        <td width=\"80\" ></td>\n" +
                            "        <td width=\"80\"></td>\n" + "        <td width=\"80\"></td>\n" +
                            "        <td width=\"80\"></td>\n" + "        <td width=\"80\">Số biên lai</td>\n" +
                            "        <td width=\"80\"> Ngày</td>\n" + "        <td width=\"80\">Số tiền</td>\n" +
                            "      </tr>\n" + "      <tr class=\"tkhaiheader\" align=\"center\">\n" +
                            "        <td></td>\n" + "        <td width=\"100\">(1)</td>\n" +
                            "        <td width=\"80\">(2)</td>\n" + "        <td  width=\"80\">(3)</td>\n" +
                            "        <td  width=\"80\">(4)</td>\n" + "        <td  width=\"80\">(5)</td>\n" +
                            "        <td  width=\"80\">(6)</td>\n" + "        <td  width=\"80\">(7)</td>\n" +
                            "        <td width=\"80\">(8)=(7) x 3%</td>\n" +
                            "        <td width=\"80\">(9)</td>\n" +
                            "        <td width=\"80\">(10)=(8)-(9)</td>\n" + "        <td width=\"80\" >(11)</td>\n" +
                            "        <td  width=\"80\">(12)</td>\n" + "        <td  width=\"80\">(13)</td>\n" +
                            "      </tr>\n" + "    </thead>\n" + "    <tfoot>\n" + "      <tr>\n" +
                            "       <td colspan=\"14\" height=\"40\">\n" +
                            "       <input class=\"button\" id=\"themDong\" type=\"button\" value=\"Th&#234;m d&#242;ng\" onclick=\"addRow('tbtkhaicuoc')\">\n" +
                            "       &nbsp;<input class=\"button\" id=\"xoaDong\" type=\"button\" value=\"X&#243;a d&#242;ng\" onclick=\"deleteRow('tbtkhaicuoc')\">\n" +
                            "        </td>\n" + "     </tr>\n" + "    </tfoot>\n" + "    <tbody>\n";
            // STT starts at 1 for the first bean.
            int stt = 0;
            Iterator ito = detailList.iterator();
            while (ito.hasNext()) {
                TKhaiCuoc_01_Detail_Bean detailBean = (TKhaiCuoc_01_Detail_Bean) ito.next();
                stt++;
                // Each bean becomes one table row. Text fields go through escapeHtml before being
                // placed in a value attribute. Amount fields are inserted as IHTKKUtils formatted
                // them. Input names (tenHangVT, thueCuoc, …) and the onblur handlers
                // validDateFormat, validNumber, tinhThueCuoc and tinhThueCuocPThu tie each cell to
                // the page's scripts. The tax and payable inputs are read-only, and every row
                // carries a hidden tyle input with value 3.
                plucHTMLContent =
                        plucHTMLContent + "<TR>\n" + "         <td align=\"center\">" + stt + "</td>\n" + "        <td align=\"left\" width=\"120\"><input type=\"text\" name=\"tenHangVT\" value=\"" +
                        escapeHtml(detailBean.getTenHangVT()) + "\" style=\"width: 120px\"></td>\n" +
                        "        <td align=\"left\" width=\"80\"><input type=\"text\" name=\"tenPTienVT\" value=\"" +
                        escapeHtml(detailBean.getTenPTienVT()) + "\" style=\"width: 80px\"></td>\n" +
                        "        <td align=\"center\" width=\"80\"><input type=\"text\" name=\"ngayDen\" value=\"" +
                        escapeHtml(detailBean.getNgayDen()) +
                        "\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\" style=\"width: 80px; align:center\" class=\"date\"></td>\n" +
                        "        <td align=\"center\" width=\"80\"><input type=\"text\" name=\"ngayDi\" value=\"" +
                        escapeHtml(detailBean.getNgayDi()) +
                        "\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\" style=\"width: 80px; align:center \" class=\"date\"></td>\n" +
                        "        <td align=\"left\" width=\"80\"><input type=\"text\" name=\"cangDi\" value=\"" +
                        escapeHtml(detailBean.getCangDi()) + "\" style=\"width: 80px\"></td>\n" +
                        "        <td align=\"left\" width=\"80\"><input type=\"text\" name=\"cangDen\" value=\"" +
                        escapeHtml(detailBean.getCangDen()) + "\" style=\"width: 80px\"></td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"tongTienCuoc\" value=\"" +
                        detailBean.getTongTienCuoc() +
                        "\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);tinhThueCuoc();\" style=\"width: 80px\" class=\"number\"></td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"thueCuoc\" value=\"" +
                        detailBean.getThueCuoc() +
                        "\" onblur=\"validNumber(this); tinhThueCuocPThu();\" readonly=\"readonly\" style=\"width: 80px\" class=\"numberflat\">\n" +
                        "        <input type=\"hidden\" id=\"tyle\" value=\"3\" name=\"tyle\">\n" +
                        "        </td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"thueMienGiam\" value=\"" +
                        detailBean.getThueMienGiam() +
                        "\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this) ; tinhThueCuocPThu();\" style=\"width: 80px\" class=\"number\"></td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"thuePThu\" value=\"" +
                        detailBean.getThuePThu() +
                        "\" onblur=\"validNumber(this);\" readonly=\"readonly\" style=\"width: 80px\" class=\"numberflat\"></td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"soBienLai\" value=\"" +
                        escapeHtml(detailBean.getSoBienLai()) + "\" style=\"width: 80px\" class=\"date\"></td>\n" +
                        "        <td align=\"left\" width=\"80\"><input type=\"text\" name=\"ngayThu\" value=\"" +
                        escapeHtml(detailBean.getNgayThu()) +
                        "\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\" style=\"width: 80px\" class=\"date\"></td>\n" +
                        "        <td align=\"right\" width=\"80\"><input type=\"text\" name=\"tongSoTienDaThu\" value=\"" +
                        detailBean.getTongSoTienDaThu() +
                        "\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"validNumber(this);\" style=\"width: 80px\" class=\"number\"></td>\n" +
                        "      </tr>\n";
            }

            // Closes the body and the table opened in the fixed head.
            plucHTMLContent = plucHTMLContent + "    </tbody>\n" + " </table>";
            return plucHTMLContent;
        }
        // Reached only when the file dialog was not approved.
        return null;
    }

    public int getMaxRowNumber() {
        return maxRowNumber;
    }

    /**
     * Changing the limit leaves rowNumberMsg unchanged until init runs again.
     */
    public void setMaxRowNumber(int maxRowNumber) {
        this.maxRowNumber = maxRowNumber;
    }

    public String getRowNumberMsg() {
        return rowNumberMsg;
    }

    /**
     * Sets the message directly; a later init call overwrites it.
     */
    public void setRowNumberMsg(String rowNumberMsg) {
        this.rowNumberMsg = rowNumberMsg;
    }
}
