/*
 * Reads a declaration's detail rows from the first sheet of a chosen .xls workbook with Apache
 * POI, checks and normalises each row, computes per-row and total tax amounts, and returns
 * everything as an HTML table string of editable inputs. Callers reach the import through
 * javaScriptImport_NThau01_FromExcel, which runs importNThau01_FromExcel inside
 * AccessController.doPrivileged and turns any exception into a message dialog. init must run
 * first, because it sets the row limit and its message, which the import checks after reading. Any
 * rejected row stops the whole import with a dialog and a null result, so no partial table is
 * returned.
 */
package melsano.ihtkk.nnt.applet.nthau01;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TKhaiNThau_01_NTNN_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TKhaiNThau_01_NTNN_Form;

/**
 * Applet whose only instance state is the row limit and its message, both set in init and read by
 * importNThau01_FromExcel; the import keeps everything else in locals.
 */
public class NThau_01_Import extends JApplet {

    /**
     * Title shown on every message dialog this class opens.
     */
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    /**
     * Largest number of accepted detail rows; a file with more yields a dialog and null. It is
     * filled from the applet parameter in init, so it stays 0 if init has not run, and then any
     * file with at least one accepted row is refused.
     */
    private int maxRowNumber;
    /**
     * Message for the row limit, built once in init with the limit embedded in it.
     */
    private String rowNumberMsg;

    public NThau_01_Import() {
    }

    /**
     * Returns the HTML from importNThau01_FromExcel, or null when the user cancels, a row fails a
     * check, the limit is exceeded, or the import throws. The work runs inside doPrivileged so the
     * file chooser and the file read are checked against this class's own permissions rather than
     * those of callers further up the stack.
     */
    public String javaScriptImport_NThau01_FromExcel() {
        // The applet is captured as a final local so the anonymous action can use it as the parent
        // of the error dialog.
        final Component appletCom = this;
        String plucHTMLContent = (String)AccessController.doPrivileged(new PrivilegedAction() {

            @Override
            public Object run() {
                String plucHTMLContent = null;
                try {
                    plucHTMLContent = importNThau01_FromExcel();
                } catch (Exception ex) {
                    // Any exception from the import lands here, for example a text cell read
                    // through getNumericCellValue or a date text that SimpleDateFormat cannot
                    // parse; the user sees one generic dialog, the trace goes to standard error,
                    // and null is returned.
                    JOptionPane.showMessageDialog(appletCom, "T\u1ec7p t\ufffd? khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    ex.printStackTrace();
                }
                return plucHTMLContent;
            }
        });
        return plucHTMLContent;
    }

    @Override
    public void init() {
        // getParameter returns null when the parameter is absent, and the Integer constructor then
        // throws NumberFormatException, as it also does for non-numeric text, so init fails
        // without a valid number here.
        String maxRowNumberStr = getParameter("maxRowNumber");
        maxRowNumber = new Integer(maxRowNumberStr);
        rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    }

    // Thoat ky tu dac biet HTML trong gia tri thuoc tinh
    private static String escapeHtml(String value) {
        // A null value is passed through unchanged rather than escaped.
        if (value == null) {
            return null;
        }
        // Ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Tra ve dong trong thay cho dong chua tung duoc ghi, trong pham vi cac dong cua sheet
    private static Row getRowOrBlank(Sheet sheet, int rowIndex) {
        // sheet.getRow returns null for a row that was never written; inside the used range such a
        // gap is filled with a new empty row so callers can read its cells as blanks, while past
        // getLastRowNum the result stays null. The created row exists only in the in-memory sheet.
        Row row = sheet.getRow(rowIndex);
        if (row == null && rowIndex <= sheet.getLastRowNum()) {
            row = sheet.createRow(rowIndex);
        }
        return row;
    }

    /**
     * Lets the user pick a file, then walks the first sheet from row index 7 downward until column
     * 1 reads "tổng cộng" after trimming and lower-casing, turning each filled row into a detail
     * form and adding its amounts to running totals. Returns the assembled HTML table, or null on
     * cancel, a failed row check or too many rows; exceptions propagate to the caller.
     */
    public String importNThau01_FromExcel() throws Exception {
        JFileChooser fileChooser = new JFileChooser();
        // The filter only narrows what the chooser lists; the chosen path is opened as given, and
        // WorkbookFactory decides the workbook format from the file's content.
        FileFilter filter1 = new ExtensionFileFilter(".xls", new String[]{"XLS"});
        fileChooser.setFileFilter(filter1);
        int returnVal = fileChooser.showOpenDialog(this);

        // Any other chooser result, such as cancel, falls through to the final return null.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            // Bien chua noi dung bang tkhai khi duoc tu dong bo vao
            String plucHTMLContent = "";
            // Su dung POI de xu ly file Excel
            // Su dung java class FileInputStream de doc file Excel
            InputStream wbIn = new FileInputStream(fileName);
            // Khai bao doi tuong workbook - dai dien cho file excel
            Workbook workbook = WorkbookFactory.create(wbIn);
            // Khai bao doi tuong Sheet - dai dien cho worksheet trong file excel
            Sheet sheet = workbook.getSheetAt(0);
            // Khai bao doi tuong bean de chua thong tin lay duoc tu file excel
            TKhaiNThau_01_NTNN_Bean tkhaiBean = new TKhaiNThau_01_NTNN_Bean();
            // Holds one TKhaiNThau_01_NTNN_Form per accepted row, in sheet order; it becomes the
            // bean's detail list and drives the table body.
            ArrayList tkhai_Detail_List = new ArrayList();
            // Starts at one and is raised once per accepted row; the decrement after the loop
            // turns it into the accepted-row count, e.g. three accepted rows leave it at 4 and
            // then 3.
            int rowNumber = 1;
            // Index 7 is the eighth sheet row, the first one read; rows above it are never
            // examined.
            int rowIndex = 7;
            Row row = getRowOrBlank(sheet, rowIndex);
            // Percent formatter for the default locale, with no fraction digits, used to turn a
            // fraction cell into a whole percentage.
            NumberFormat nbFormat = NumberFormat.getPercentInstance();

            // cal is taken once, so every row with a blank payment date gets the same value, the
            // moment the import started, formatted as dd/MM/yyyy.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Per-row results, overwritten on each accepted row; the tong variables below
            // accumulate across rows and remain zero when no row is accepted.
            double thueGTGTPNop = 0;
            double thueTNDNPNop = 0;
            long thuePNopNSNN = 0;
            long tongDThuThueGTGT = 0;
            long tongThueGTGTPNop = 0;
            long tongDThuThueTNDN = 0;
            long tongThueGiamTheoHDinh = 0;
            long tongThueTNDNPNop = 0;
            long tongThuePNopNSNN = 0;
            // The stop test looks at the row already fetched for rowIndex, so the row whose column
            // 1 holds the totals label is never parsed as a detail. Blank rows and rows failing
            // the column 1 and 3 test below do not end the walk; only this label does.
            while (!"tổng cộng".equals(row.getCell(1, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).toString().trim().toLowerCase())) {
                TKhaiNThau_01_NTNN_Form detailBean = new TKhaiNThau_01_NTNN_Form();
                // Refetches the same index the loop condition just checked, so this is the row the
                // condition saw.
                row = getRowOrBlank(sheet, rowIndex);
                // CREATE_NULL_AS_BLANK returns a blank cell for a missing one, so toString gives
                // an empty string and getNumericCellValue gives 0. Columns 9 and 13 are not read:
                // in the header's numbering those are the computed columns (9) and (13), which
                // this code works out itself.
                Cell cell1 = row.getCell(1, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell2 = row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell3 = row.getCell(3, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell4 = row.getCell(4, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell5 = row.getCell(5, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell6 = row.getCell(6, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell7 = row.getCell(7, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell8 = row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell10 = row.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell11 = row.getCell(11, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                Cell cell12 = row.getCell(12, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                // dat dinh dang dd/MM/yyyy cho o ngay thanh toan
                DataFormat format = workbook.createDataFormat();
                // A new format and style are created and set on the date cell for every row read;
                // this changes only the in-memory workbook, since nothing here writes it back to
                // the file.
                CellStyle style = workbook.createCellStyle();
                style.setDataFormat(format.getFormat("dd/MM/yyyy"));
                cell5.setCellStyle(style);
                // A row becomes a detail only when both column 1 and column 3 are non-blank;
                // otherwise it is passed over and rowNumber does not advance.
                if (!"".equals(cell1.toString().trim()) && !"".equals(cell3.toString().trim())) {
                    String cell1Str = cell1.toString().trim();
                    // Over-long text is cut, not rejected: 100 characters here and for column 3,
                    // 14 for column 2.
                    if (cell1Str.length() > 100) {
                        cell1Str = cell1Str.substring(0, 100);
                    }
                    detailBean.setNdungCViec(cell1Str);
                    String cell2Str = cell2.toString().trim();
                    // A number typed into the tax-code column can come back from toString in
                    // scientific notation; cutting at "E" and dropping the dot restores the
                    // digits, e.g. 1.234567891E9 becomes 1234567891. Any text holding an
                    // upper-case E is cut the same way.
                    int mst = cell2Str.indexOf("E");
                    if (mst > -1) {
                        cell2Str = cell2Str.substring(0, cell2Str.indexOf("E"));
                        int ktr = cell2Str.indexOf(".");
                        if (ktr > -1) {
                            cell2Str = cell2Str.replace(".", "");
                        }
                    }
                    if (cell2Str.length() > 14) {
                        cell2Str = cell2Str.substring(0, 14);
                    }
                    detailBean.setMst(cell2Str);
                    String cell3Str = cell3.toString().trim();
                    if (cell3Str.length() > 100) {
                        cell3Str = cell3Str.substring(0, 100);
                    }
                    detailBean.setSoHDong(cell3Str);
                    // DecimalFormat("#") writes the number with no fraction and no grouping,
                    // rounding half-even, so 1500000.6 becomes 1500001; a blank cell gives "0" and
                    // a text cell throws.
                    String cell4Str = new DecimalFormat("#").format(cell4.getNumericCellValue()).trim();
                    // The sign is checked before the length cut, so a negative amount always stops
                    // the import with a dialog and null; the 15-character cut applies only after
                    // that, and formatNumberString's output is what the form and later sums see.
                    if (IHTKKUtils.formatStringToNumber(cell4Str) < 0) {
                        JOptionPane.showMessageDialog(this, "Số tiền thanh toán nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (cell4Str.length() > 15) {
                        cell4Str = cell4Str.substring(0, 15);
                    }
                    detailBean.setTienTToan(IHTKKUtils.formatNumberString(cell4Str));
                    // dateNow, taken per row, is the upper bound for the payment date; rowCount is
                    // the one-based sheet row shown in messages, so rowIndex 7 is reported as row
                    // 8.
                    Date dateNow = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date ngayTTDate = new Date();
                    int rowCount = rowIndex + 1;
                    String dateStr = cell5.toString().trim();
                    // Three cases: a blank cell takes the import's start date, a cell whose text
                    // contains "-" is read as a date value and converted, and anything else is
                    // split as day/month/year text.
                    if ("".equals(dateStr)) {
                        detailBean.setNgayTToan(sdf.format(cal.getTime()));
                    } else if (dateStr.indexOf("-") != -1) {
                        // convertDateToString is called once to check for null and again to get
                        // the string that is split on slashes below, day first.
                        if (IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
                            JOptionPane.showMessageDialog(this, "Ngày thanh toán nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        String dateStr2 = IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY");
                        // Day, month and year are the parts before the first slash, between the
                        // first and last slash, and after the last slash.
                        String ngayStr = dateStr2.substring(0, dateStr2.indexOf("/"));
                        String thangStr = dateStr2.substring(dateStr2.indexOf("/") + 1, dateStr2.lastIndexOf("/"));
                        String namStr = dateStr2.substring(dateStr2.lastIndexOf("/") + 1);
                        // These text checks catch over-long parts and all-zero parts, e.g. a year
                        // of "0000"; the numeric range checks come after.
                        if (ngayStr.length() > 2) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(ngayStr) || "00".equals(ngayStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (thangStr.length() > 2) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(thangStr) || "00".equals(thangStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (namStr.length() > 4) {
                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
                        long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
                        long namInt = IHTKKUtils.formatStringToNumber(namStr);
                        // The parse runs before the range checks, so malformed text throws
                        // ParseException out to the caller; the parsed date is used only for the
                        // future-date test, and SimpleDateFormat's default leniency does not
                        // affect the range checks, which use the split numbers.
                        ngayTTDate = dateFormat.parse(dateStr2);
                        // Months 13 and above are refused here; 0 and 00 were refused above.
                        if (thangInt > 12) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        // Day limits are 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9
                        // and 11, and for the month left over, February, 29 in leap years and 28
                        // otherwise. A leap year divides by 4 and either not by 100 or also by
                        // 400, so year 2000 allows day 29 and 1900 does not.
                        if (thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12) {
                            if (ngayInt > 31) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if (thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11) {
                            if (ngayInt > 30) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if ((namInt % 4) == 0 && ((namInt % 100) != 0 || (namInt % 400) == 0)) {
                            if (ngayInt > 29) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if (ngayInt > 28) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        // A payment date later than the moment this row was read stops the import;
                        // today's date passes because the parsed date falls at midnight.
                        if (ngayTTDate.getTime() > dateNow.getTime()) {
                            JOptionPane.showMessageDialog(this, "Ngày thanh toán không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        // The converted string is stored, not the cell's own text.
                        detailBean.setNgayTToan(IHTKKUtils.convertDateToString(cell5.getDateCellValue(), "DD/MM/YYYY"));
                    } else {
                        // Same checks as the date-value branch, applied to the cell text itself;
                        // text that passes is stored unchanged.
                        String ngayStr = dateStr.substring(0, dateStr.indexOf("/"));
                        String thangStr = dateStr.substring(dateStr.indexOf("/") + 1, dateStr.lastIndexOf("/"));
                        String namStr = dateStr.substring(dateStr.lastIndexOf("/") + 1);
                        if (ngayStr.length() > 2) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(ngayStr) || "00".equals(ngayStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (thangStr.length() > 2) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(thangStr) || "00".equals(thangStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (namStr.length() > 4) {
                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else if ("0".equals(namStr) || "00".equals(namStr) || "000".equals(namStr) || "0000".equals(namStr)) {
                            JOptionPane.showMessageDialog(this, "Giá trị năm của Ngày thanh toán không hợp lệ. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        long ngayInt = IHTKKUtils.formatStringToNumber(ngayStr);
                        long thangInt = IHTKKUtils.formatStringToNumber(thangStr);
                        long namInt = IHTKKUtils.formatStringToNumber(namStr);
                        if (dateStr.indexOf("/") == -1) {
                            JOptionPane.showMessageDialog(this, "Ngày thanh toán nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        ngayTTDate = dateFormat.parse(dateStr);
                        if (thangInt > 12) {
                            JOptionPane.showMessageDialog(this, "Giá trị tháng của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (thangInt == 1 || thangInt == 3 || thangInt == 5 || thangInt == 7 || thangInt == 8 || thangInt == 10 || thangInt == 12) {
                            if (ngayInt > 31) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if (thangInt == 4 || thangInt == 6 || thangInt == 9 || thangInt == 11) {
                            if (ngayInt > 30) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if ((namInt % 4) == 0 && ((namInt % 100) != 0 || (namInt % 400) == 0)) {
                            if (ngayInt > 29) {
                                JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return null;
                            }
                        } else if (ngayInt > 28) {
                            JOptionPane.showMessageDialog(this, "Giá trị ngày của Ngày thanh toán không đúng. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        if (ngayTTDate.getTime() > dateNow.getTime()) {
                            JOptionPane.showMessageDialog(this, "Ngày thanh toán không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        }
                        // The text is kept as typed, so a single-digit day or month stays
                        // single-digit.
                        detailBean.setNgayTToan(dateStr);
                    }
                    // Same rounding and negative check as the payment amount, cut at 20
                    // characters.
                    String cell6Str = new DecimalFormat("#").format(cell6.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(cell6Str) < 0) {
                        JOptionPane.showMessageDialog(this, "Doanh thu tính thuế nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (cell6Str.length() > 20) {
                        cell6Str = cell6Str.substring(0, 20);
                    }
                    detailBean.setDthuTThueGTGT(IHTKKUtils.formatNumberString(cell6Str));
                    // The ratio is taken as text, cut to 6 characters and normalised by
                    // convertFloatStringToString; the check after it refuses only values above
                    // 100.
                    String cell7Str = cell7.toString().trim();
                    if (cell7Str.length() > 6) {
                        cell7Str = cell7Str.substring(0, 6);
                    }
                    detailBean.setTleGTGT(IHTKKUtils.convertFloatStringToString(cell7Str));
                    if (IHTKKUtils.formatStringToFloatNumber(detailBean.getTleGTGT()) > 100) {
                        JOptionPane.showMessageDialog(this, "Tỷ lệ giá trị gia tăng không được nhỏ hơn 0 và lớn hơn 100", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    // A blank tax-rate cell means 0. Otherwise the cell holds a fraction that is
                    // floored to hundredths and shown as a whole percentage: 0.105 floors to 0.1,
                    // formats as 10%, and stores 10. A result outside 0 to 100 stops the import.
                    if ("".equals(cell8.toString().trim())) {
                        detailBean.setTsuatGTGT("0");
                    } else {
                        double cell8Dbl = Double.valueOf(cell8.toString().trim());
                        cell8Dbl = Math.floor(cell8Dbl * 100) / 100.00;
                        String cell8Per = nbFormat.format(cell8Dbl);
                        long cell8Long = Long.parseLong(cell8Per.replace("%", ""));
                        if (cell8Long < 0 || cell8Long > 100) {
                            JOptionPane.showMessageDialog(this, "Thuế suất thuế GTGT thuế GTGT không được nhỏ hơn 0 và lớn hơn 100%", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            return null;
                        } else {
                            detailBean.setTsuatGTGT(cell8Per.replace("%", ""));
                        }
                    }
                    // Ratio and rate are both percentages, hence the division by 10000: revenue
                    // 1,000,000 with ratio 50 and rate 10 gives 1,000,000 × 50 × 10 / 10000 =
                    // 50,000.
                    thueGTGTPNop = IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueGTGT()) * IHTKKUtils.formatStringToFloatNumber(detailBean.getTleGTGT()) * IHTKKUtils.formatStringToNumber(detailBean.getTsuatGTGT()) / 10000;
                    //set gia tri Thue GTGT phai nop
                    Double thueGTGTPNopDbl = new Double(thueGTGTPNop);
                    // longValue drops any fraction toward zero before the amount is formatted.
                    long thueGTGTPNopLong = thueGTGTPNopDbl.longValue();
                    detailBean.setThueGTGTPNop(IHTKKUtils.formatNumberString(Long.toString(thueGTGTPNopLong)));
                    // The second revenue column is rounded, sign-checked and cut exactly like the
                    // first.
                    String cell10Str = new DecimalFormat("#").format(cell10.getNumericCellValue()).trim();
                    if (IHTKKUtils.formatStringToNumber(cell10Str) < 0) {
                        JOptionPane.showMessageDialog(this, "Doanh thu tính thuế nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    if (cell10Str.length() > 20) {
                        cell10Str = cell10Str.substring(0, 20);
                    }
                    detailBean.setDthuTThueTNDN(IHTKKUtils.formatNumberString(cell10Str));
                    String cell11Str = cell11.toString().trim();
                    if (cell11Str.length() > 6) {
                        cell11Str = cell11Str.substring(0, 6);
                    }
                    detailBean.setTleThueTNDN(IHTKKUtils.convertFloatStringToString(cell11Str));
                    if (IHTKKUtils.formatStringToFloatNumber(detailBean.getTleThueTNDN()) > 100) {
                        JOptionPane.showMessageDialog(this, "Tỷ lệ thuế TNDN không được nhỏ hơn 0 và lớn hơn 100", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                    // Column 12 is read as a whole amount like the revenues, with no sign check,
                    // and is subtracted from the product below.
                    String cell12Str = new DecimalFormat("#").format(cell12.getNumericCellValue()).trim();
                    if (cell12Str.length() > 20) {
                        cell12Str = cell12Str.substring(0, 20);
                    }
                    detailBean.setTleThueTNDNMGiam(IHTKKUtils.formatNumberString(cell12Str));
                    // Revenue times a percentage ratio, minus the column 12 amount: 2,000,000 × 5
                    // / 100 − 20,000 = 80,000. A column 12 amount larger than the product gives a
                    // negative result, which is kept.
                    thueTNDNPNop = IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueTNDN()) * IHTKKUtils.formatStringToFloatNumber(detailBean.getTleThueTNDN()) / 100 - IHTKKUtils.formatStringToNumber(detailBean.getTleThueTNDNMGiam());
                    //set gia tri Thue TNDN phai nop
                    Double thueTNDNPNopDbl = new Double(thueTNDNPNop);
                    long thueTNDNPNopLong = thueTNDNPNopDbl.longValue();
                    detailBean.setThueTNDNPNop(IHTKKUtils.formatNumberString(String.valueOf(thueTNDNPNopLong)));
                    // The row total adds the two truncated amounts, so it equals the sum of the
                    // two values shown beside it.
                    thuePNopNSNN = thueGTGTPNopLong + thueTNDNPNopLong;
                    detailBean.setTthueNopNSNN(IHTKKUtils.formatNumberString(String.valueOf(thuePNopNSNN)));
                    //tinh tong
                    tongDThuThueGTGT = tongDThuThueGTGT + IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueGTGT());
                    // Each running total re-reads the formatted string stored on the form, so
                    // totals add exactly the values displayed in each row.
                    tongThueGTGTPNop = tongThueGTGTPNop + IHTKKUtils.formatStringToNumber(detailBean.getThueGTGTPNop());
                    tongDThuThueTNDN = tongDThuThueTNDN + IHTKKUtils.formatStringToNumber(detailBean.getDthuTThueTNDN());
                    tongThueGiamTheoHDinh = tongThueGiamTheoHDinh + IHTKKUtils.formatStringToNumber(detailBean.getTleThueTNDNMGiam());
                    tongThueTNDNPNop = tongThueTNDNPNop + IHTKKUtils.formatStringToNumber(detailBean.getThueTNDNPNop());
                    tongThuePNopNSNN = tongThuePNopNSNN + IHTKKUtils.formatStringToNumber(detailBean.getTthueNopNSNN());
                    // Only rows that passed every check reach the list, and rowNumber counts them.
                    tkhai_Detail_List.add(detailBean);
                    rowNumber++;
                }
                // Advances for every row examined, accepted or not.
                rowIndex++;
                row = getRowOrBlank(sheet, rowIndex);
            }
            // With no accepted rows a single zeroed placeholder row is added so the table body
            // still has one editable row; the ratios use "0,00" with a comma as decimal mark. The
            // totals are already zero at this point and are set to zero again.
            if (tkhai_Detail_List.isEmpty()) {
                TKhaiNThau_01_NTNN_Form detailBean = new TKhaiNThau_01_NTNN_Form();
                detailBean.setNdungCViec("");
                detailBean.setMst("");
                detailBean.setSoHDong("");
                detailBean.setTienTToan("0");
                detailBean.setNgayTToan("");
                detailBean.setDthuTThueGTGT("0");
                detailBean.setTleGTGT("0,00");
                detailBean.setTsuatGTGT("0");
                detailBean.setThueGTGTPNop("0");
                detailBean.setDthuTThueTNDN("0");
                detailBean.setTleThueTNDN("0,00");
                detailBean.setTleThueTNDNMGiam("0");
                detailBean.setThueTNDNPNop("0");
                detailBean.setTthueNopNSNN("0");
                tkhai_Detail_List.add(detailBean);
                tongThueGiamTheoHDinh = 0;
                tongDThuThueGTGT = 0;
                tongThueGTGTPNop = 0;
                tongDThuThueTNDN = 0;
                tongThueTNDNPNop = 0;
                tongThuePNopNSNN = 0;
            }
            // rowNumber now equals the number of accepted rows, and the placeholder row is not
            // counted. The limit is checked only after the whole sheet has been read and every row
            // validated.
            rowNumber--;
            if (rowNumber > maxRowNumber) {
                JOptionPane.showMessageDialog(this, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            row = sheet.getRow(rowIndex);
            // The six totals are formatted back into strings on the declaration bean, where the
            // table footer reads them.
            tkhaiBean.setCongDthuTThueGTGT(IHTKKUtils.formatNumberString(String.valueOf(tongDThuThueGTGT)));
            tkhaiBean.setCongThueGTGTPNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueGTGTPNop)));
            tkhaiBean.setCongDthuTThueTNDN(IHTKKUtils.formatNumberString(String.valueOf(tongDThuThueTNDN)));
            tkhaiBean.setCongThueGiamTheoHDinh(IHTKKUtils.formatNumberString(String.valueOf(tongThueGiamTheoHDinh)));
            tkhaiBean.setCongThueTNDNPNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNDNPNop)));
            tkhaiBean.setCongTthueNopNSNN(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNopNSNN)));
            //gan gia tri cho detailList
            tkhaiBean.setCtieuList(tkhai_Detail_List);
            // The body rows come from what getCtieuList returns, read back from the bean as a
            // Collection.
            Collection detailList = (Collection) tkhaiBean.getCtieuList();
            // The header has two heading rows across fourteen columns plus a numbering row whose
            // labels give the formulas used above: (9)=(6)x(7)x(8), (13)=(10)x(11)-(12) and
            // (14)=(9)+(13).
            plucHTMLContent = "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
                    + "     <thead>\n"
                    + "        <tr class=\"header\">\n"
                    + "             <th rowspan=\"2\">Nội dung công việc</th>\n"
                    + "             <th rowspan=\"2\">Mã số thuế</th>\n"
                    + "             <th rowspan=\"2\">Hợp đồng số... ngày...năm...</th>\n"
                    + "             <th rowspan=\"2\">Số tiền thanh toán kỳ này</th>\n"
                    + "             <th rowspan=\"2\">Ngày thanh toán</th>\n"
                    + "             <th colspan=\"4\">Thuế GTGT</th>\n"
                    + "             <th colspan=\"4\">Thuế TNDN</th>\n"
                    + "             <th rowspan=\"2\">Tổng số thuế phải nộp vào NSNN</th>\n"
                    + "        </tr>\n"
                    + "        <tr class=\"header\">\n"
                    + "             <th>Doanh thu tính thuế</th>\n"
                    + "             <th >Tỷ lệ giá trị gia tăng</th>\n"
                    + "             <th>Thuế suất thuế GTGT (%)</th>\n"
                    + "             <th>Thuế GTGT phải nộp</th>\n"
                    + "             <th>Doanh thu tính thuế</th>\n"
                    + "             <th>Tỷ lệ thuế TNDN</th>\n"
                    + "             <th >Số thuế  được miễn giảm theo Hiệp định</th> "
                    + "            <th>Thuế TNDN phải nộp</th>\n"
                    + "        </tr>\n"
                    + "        <tr class=\"header\">\n"
                    + "             <td>(1)</td>\n"
                    + "             <td>(2)</td>\n"
                    + "             <td>(3)</td>\n"
                    + "             <td>(4)</td>\n"
                    + "             <td>(5)</td>\n"
                    + "             <td>(6)</td>\n"
                    + "             <td>(7)</td>\n"
                    + "             <td>(8)</td> \n"
                    + "             <td >(9)=(6)x(7)x(8)</td>\n"
                    + "             <td>(10)</td>\n"
                    + "             <td>(11)</td>\n"
                    + "             <td>(12)</td>\n"
                    + "             <td >(13=10x11-12)</td>\n"
                    + "             <td>(14=9+13)</td>\n"
                    + "        </tr>\n"
                    + "    </thead> "
                    + "  <tbody id=\"tkhaitbody\">";
            // Each form becomes one table row of inputs named after its fields, in list order.
            // Text fields pass through escapeHtml, numeric fields are inserted as formatted, and
            // the three computed fields are read-only inputs.
            Iterator ito = detailList.iterator();
            while (ito.hasNext()) {
                TKhaiNThau_01_NTNN_Form detailBean = (TKhaiNThau_01_NTNN_Form) ito.next();
                plucHTMLContent = plucHTMLContent + "    <tr>\n"
                        + "     <input type=\"hidden\" id=\"kieuKy\" name=\"kieuKy\" property=\"kieuKy\"/>"
                        + "     <td><input type=\"text\" size=\"20\" name=\"ndungCViec\" value=\"" + escapeHtml(detailBean.getNdungCViec()) + "\"></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"date\" size=\"14\" maxlength=\"14\" id=\"mst\" name=\"mst\" value=\"" + escapeHtml(detailBean.getMst()) + "\"></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"date\" size=\"10\" name=\"soHDong\" value=\"" + escapeHtml(detailBean.getSoHDong()) + "\"></td>\n"
                        + "     <td><input type=\"text\" class=\"number\" maxlength=\"20\" size=\"10\" name=\"tienTToan\" maxlength=\"15\" value=\"" + detailBean.getTienTToan() + "\" "
                        + "onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this); calculateVerticalSum('tienTToan', 'congTienTToan')\"/></td>\n"
                        + "     <td class=\"align-c\">"
                        + "<input type=\"text\" class=\"date\" size=\"10\" name=\"ngayTToan\" maxlength=\"10\" value=\"" + escapeHtml(detailBean.getNgayTToan()) + "\" "
                        + "onblur=\"validDateFormat(this,'dd/mm/yyyy');kiemTraNgayTToan(this,'dd/mm/yyyy')\"/>"
                        + "     </td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"dthuTThueGTGT\" name=\"dthuTThueGTGT\" maxlength=\"20\" value=\"" + detailBean.getDthuTThueGTGT() + "\" "
                        + "onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this); calculateThueGTGTPNop(this);\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleGTGT\" name=\"tleGTGT\" value=\"" + detailBean.getTleGTGT() + "\" "
                        + "maxlength=\"6\" onkeydown=\"return allowPressComma2(this);\" onkeyup=\"return formatDauPhay(this)\" onblur=\"checkTyLeGTGT(this);\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tsuatGTGT\" name=\"tsuatGTGT\" value=\"" + detailBean.getTsuatGTGT() + "\" "
                        + "maxlength=\"3\" onkeypress=\"return AllowIntKey(this,event)\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validateTSuatGTGT(this)\"/></td> \n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\" id=\"thueGTGTPNop\" name=\"thueGTGTPNop\" value=\"" + detailBean.getThueGTGTPNop() + "\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"dthuTThueTNDN\" name=\"dthuTThueTNDN\" value=\"" + detailBean.getDthuTThueTNDN() + "\" "
                        + "maxlength=\"20\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calculateThueTNDNPNop(this)\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleThueTNDN\" name=\"tleThueTNDN\" value=\"" + detailBean.getTleThueTNDN() + "\" "
                        + "maxlength=\"6\" onkeydown=\"return allowPressComma2(this);\" onkeyup=\"return formatDauPhay(this)\" onblur=\"checkTyLeTNDN(this);\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"number\" size=\"10\" id=\"tleThueTNDNMGiam\" name=\"tleThueTNDNMGiam\" value=\"" + detailBean.getTleThueTNDNMGiam() + "\" "
                        + "maxlength=\"20\" onkeypress=\"return AllowIntKey(this,event)\"  onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calculateThueTNDNPNop(this)\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"numberflat\" size=\"10\" readonly=\"true\" id=\"thueTNDNPNop\" name=\"thueTNDNPNop\" value=\"" + detailBean.getThueTNDNPNop() + "\"/></td>\n"
                        + "     <td align=\"center\"><input type=\"text\" class=\"numberflat\" size=\"10\" readonly=\"true\" id=\"tthueNopNSNN\" name=\"tthueNopNSNN\" value=\"" + detailBean.getTthueNopNSNN() + "\"/></td>\n"
                        + "    </tr>";
            }
            // The footer holds a totals row with six read-only total inputs under their matching
            // columns, then an empty row spanning fourteen columns.
            plucHTMLContent = plucHTMLContent + "   </tbody>   \n"
                    + "    <tfoot>\n"
                    + "    <tr class=\"tongClass\">\n"
                    + "     <td class=\"align-c\"><b>Tổng cộng</b></td>\n"
                    + "     <td></td>\n"
                    + "     <td></td>\n"
                    + "     <td class=\"align-r\"></td>\n"
                    + "     <td></td>\n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congDthuTThueGTGT\" name=\"congDthuTThueGTGT\" value=\"" + tkhaiBean.getCongDthuTThueGTGT() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "     <td></td>\n"
                    + "     <td></td> \n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congThueGTGTPNop\" name=\"congThueGTGTPNop\" value=\"" + tkhaiBean.getCongThueGTGTPNop() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congDthuTThueTNDN\" name=\"congDthuTThueTNDN\" value=\"" + tkhaiBean.getCongDthuTThueTNDN() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "     <td></td>\n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congThueGiamTheoHDinh\" name=\"congThueGiamTheoHDinh\" value=\"" + tkhaiBean.getCongThueGiamTheoHDinh() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congThueTNDNPNop\" name=\"congThueTNDNPNop\" value=\"" + tkhaiBean.getCongThueTNDNPNop() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "     <td class=\"align-r\"><input type=\"text\" id=\"congTthueNopNSNN\" name=\"congTthueNopNSNN\" value=\"" + tkhaiBean.getCongTthueNopNSNN() + "\" readonly=\"true\" class=\"numberflat\" size=\"8\"/></td>\n"
                    + "    </tr>\n"
                    + "    <tr class=\"trbutton\">\n"
                    + "     <td colspan=\"14\" height=\"40\">\n"
                    + "     </td>"
                    + "    </tr>\n"
                    + "   </tfoot>\n"
                    + "</table>";
            return plucHTMLContent;
        }

        return null;
    }
}
