/*
 * Reads the first sheet of a user-chosen .xls workbook and rebuilds the 01-1B detail table as an
 * HTML string for the page to insert. Each sheet row from index 7 down becomes a detail bean
 * holding columns 1 to 11. Five numeric totals are summed along the way, and the list plus totals
 * are rendered as header, footer and one body row per bean. The script-facing entry point wraps
 * the import in a privileged block and shows a dialog on any exception. A bad date or a negative
 * amount also shows a dialog. In every failure case, and when the file chooser is cancelled, the
 * caller gets null instead of a table.
 */
package melsano.ihtkk.nnt.applet.thuecuoc01;

import java.applet.Applet;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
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
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1B_CUOC_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01.PLuc_01_1B_CUOC_Detail_Bean;

/**
 * As an applet, it takes its settings from the embedding page's parameters, and the page's script
 * calls its public methods.
 */
public class PhuLuc_01_1B_Cuoc_Import extends Applet {

	/**
	 * The title used on every message dialog this class shows.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	/**
	 * Set once in init from the maxRowNumber applet parameter.
	 */
	private int maxRowNumber;
	/**
	 * Built in init from maxRowNumber, so it reads correctly only after init has run.
	 */
	private String rowNumberMsg;

	/**
	 * Thuc hien doc file tu excel va dua vao bang ke phu luc pluc_01_1B
	 * 
	 * @return noi dung HTML cua bang ke, hoac null neu khong doc duoc
	 */

	public String javaScriptImport_PhuLuc_01_1B_Cuoc_FromExcel() {
		// The applet is captured as a final local so the anonymous action below can use it as the
		// parent of its error dialog.
		final Component appletCom = this;
		// doPrivileged runs the import with the applet's own permissions rather than those of the
		// page script that called it. The raw PrivilegedAction returns Object, hence the cast to
		// String.
		String plucHTMLContent = (String) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				String plucHTMLContent = null;
				try {
					plucHTMLContent = importPhuLuc_01_1B_Cuoc_FromExcel();
				} catch (Exception ex) {
					// Any exception shows this one generic message, and the method returns null.
					// Examples are an unreadable workbook, or a text value in a numeric column,
					// since POI's getNumericCellValue throws on a string cell.
					JOptionPane.showMessageDialog(appletCom,
							"Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					ex.printStackTrace();
				}
				return plucHTMLContent;
			}// run()
		});
		return plucHTMLContent;
	}

	/**
	 * Ham khoi tao gia tri ban dau
	 */
	public void init() {
		// Integer.valueOf throws NumberFormatException when the parameter is absent or not a whole
		// number, so the applet fails to initialise.
		String maxRowNumberStr = getParameter("maxRowNumber");
		maxRowNumber = Integer.valueOf(maxRowNumberStr);
		rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}

	/**
	 * Thuc hien doc file tu excel va nap vao Phu luc 01_1B
	 * 
	 * @throws Exception
	 * 
	 */
	public String importPhuLuc_01_1B_Cuoc_FromExcel() throws Exception {
		// The chooser is limited to the XLS extension, but the file is still parsed by content
		// below.
		String[] excelExtensionList = { "XLS" };
		javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
		FileFilter filter1 = new ExtensionFileFilter(".xls", excelExtensionList);
		fileChooser.setFileFilter(filter1);
		// Closing or cancelling the dialog skips straight to the final else, which returns null.
		if (fileChooser.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			String plucHTMLContent = "";
			InputStream wbIn = new FileInputStream(fileName);
			// WorkbookFactory picks the workbook format from the stream content, not from the file
			// name.
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read; any other sheets are ignored.
			Sheet sheet = wb.getSheetAt(0);
			PLuc_01_1B_CUOC_Bean tkhaiBean = new PLuc_01_1B_CUOC_Bean();
			ArrayList tkhai_Detail_List = new ArrayList();
			Row row;
			// Counts every row examined, including rows that are skipped without adding a bean.
			int rowNumber = 1;
			// The five running totals are longs summed over every accepted row. They start at
			// zero, so an empty import reports zero totals.
			long tongSoHDoi = 0;
			long tongSoHDoiTT = 0;
			long tongDoanhThu = 0;
			long tongThuePNop = 0;
			long tongThueMGiam = 0;

			Cell cell1;
			Cell cell2;
			Cell cell3;
			Cell cell4;
			Cell cell5;
			Cell cell6;
			Cell cell7;
			Cell cell8;
			Cell cell9;
			Cell cell10;
			Cell cell11;
			Cell cell12;
			PLuc_01_1B_CUOC_Detail_Bean detailBean;

			// Zero-based index, so reading starts at the eighth sheet row and rows 0 to 6 are
			// never read.
			int rowIndex = 7;
			row = sheet.getRow(rowIndex);
			NumberFormat.getPercentInstance();
			// Doc dong dau tien, neu khong co gia tri thi khong can doc tiep
			while (row != null && !(row.getCell(1).toString().trim()).equals("")) {
				detailBean = new PLuc_01_1B_CUOC_Detail_Bean();
				// Dong dau tien co du lieu. Tien hanh nhan dien cot
				row = sheet.getRow(rowIndex);
				// With CREATE_NULL_AS_BLANK, a missing cell comes back as a blank cell instead of
				// null. Its toString is then empty, and getNumericCellValue gives 0.
				cell1 = row.getCell(1, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell2 = row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell3 = row.getCell(3, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell4 = row.getCell(4, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell5 = row.getCell(5, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell6 = row.getCell(6, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell7 = row.getCell(7, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell8 = row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell9 = row.getCell(9, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell10 = row.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell11 = row.getCell(11, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				cell12 = row.getCell(12, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				DataFormat format = wb.createDataFormat();
				CellStyle style = wb.createCellStyle();
				style.setDataFormat(format.getFormat("dd/MM/yyyy"));
				cell5.setCellStyle(style);

				if ((cell1.toString().trim() != "") || ((cell3.toString().trim() != ""))) {

					// Text columns are trimmed and capped at 100 characters. For example, a
					// 130-character voucher text keeps only its first 100 characters.
					String cell1Str = cell1.toString().trim();
					if (cell1Str.length() > 100) {
						cell1Str = cell1Str.substring(0, 100);
					}
					detailBean.setCtuVanChuyen_pluc_01_1B(cell1Str);

					String cell2Str = cell2.toString().trim();
					if (cell2Str.length() > 100) {
						cell2Str = cell2Str.substring(0, 100);
					}
					detailBean.setSoHDon_pluc_01_1B(cell2Str);

					// Column 3 holds the invoice date. Empty text stores an empty date. Text
					// without '-' is accepted as typed only if it contains '/', so "05/03/2020" is
					// kept and "20200305" is rejected. Text containing '-' is read as a real date
					// cell and reformatted.
					String cell3Str = cell3.toString().trim();
					if ("".equals(cell3Str)) {
						detailBean.setNgayHDon_pluc_01_1B("");
					} else if (cell3.toString().trim().indexOf("-") == -1) {
						if (cell3.toString().trim().indexOf("/") != -1) {
							detailBean.setNgayHDon_pluc_01_1B(cell3.toString().trim());
						} else {
							JOptionPane.showMessageDialog(this, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

					} else {
						// The date is converted twice, once here to test for null and again for
						// the stored value. A null result aborts the whole import with the
						// date-format message.
						if (IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane.showMessageDialog(this, "Ngày đến nhập vào tệp Excel không đúng định dạng dd/mm/yyyy", MESSAGE_DIALOG_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detailBean.setNgayHDon_pluc_01_1B(IHTKKUtils.convertDateToString(cell3.getDateCellValue(), "DD/MM/YYYY"));
					}

					// Columns 4, 5 and 6 map to the departure port, the arrival port and the
					// customer details. They follow the same trim-and-cap rule as column 1.
					String cell14str = cell4.toString().trim();
					if (cell14str.length() > 100) {
						cell14str = cell14str.substring(0, 100);
					}
					detailBean.setCangDi_pluc_01_1B(cell14str);

					String cell5Str = cell5.toString().trim();
					if (cell5Str.length() > 100) {
						cell5Str = cell5Str.substring(0, 100);
					}
					detailBean.setCangDen_pluc_01_1B(cell5Str);

					String cell6Str = cell6.toString().trim();
					if (cell6Str.length() > 100) {
						cell6Str = cell6Str.substring(0, 100);
					}
					detailBean.setTtinKhachHang_pluc_01_1B(cell6Str);

					// DecimalFormat("#") prints the numeric value with no fraction digits and no
					// grouping, using half-even rounding. For example, 1234.6 gives "1235" and 2.5
					// gives "2".
					String cell7Str = new DecimalFormat("#").format(cell7.getNumericCellValue()).trim();
					// A negative value shows a message and returns null for the whole import, so
					// rows already read are discarded.
					if (IHTKKUtils.formatStringToNumber(cell7Str) < 0) {
						JOptionPane.showMessageDialog(this, "Tổng doanh thu vận chuyển nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					// The cap keeps the first 15 characters. A 16-digit amount such as
					// 1234567890123456 becomes 123456789012345, which changes its magnitude rather
					// than rounding it.
					if (cell7Str.length() > 15) {
						cell7Str = cell7Str.substring(0, 15);
					}
					detailBean.setSoChoHDoi_pluc_01_1B(IHTKKUtils.formatNumberString(cell7Str));

					// Columns 8, 9, 10 and 11 repeat the column-7 rule. They fill the actual
					// swapped seats, the converted revenue, the tax payable and the tax proposed
					// for reduction, in that order.
					String cell8Str = new DecimalFormat("#").format(cell8.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(cell8Str) < 0) {
						JOptionPane.showMessageDialog(this, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (cell8Str.length() > 15) {
						cell8Str = cell8Str.substring(0, 15);
					}
					detailBean.setSoChoHDoiTTe_pluc_01_1B(IHTKKUtils.formatNumberString(cell8Str));

					String cell9Str = new DecimalFormat("#").format(cell9.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(cell9Str) < 0) {
						JOptionPane.showMessageDialog(this, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (cell9Str.length() > 15) {
						cell9Str = cell9Str.substring(0, 15);
					}

					detailBean.setDoanhThuQDoi_pluc_01_1B(IHTKKUtils.formatNumberString(cell9Str));

					String cell10Str = new DecimalFormat("#").format(cell10.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(cell10Str) < 0) {
						JOptionPane.showMessageDialog(this, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (cell10Str.length() > 15) {
						cell10Str = cell10Str.substring(0, 15);
					}
					detailBean.setSoThuePNop_pluc_01_1B(IHTKKUtils.formatNumberString(cell10Str));

					String cell11Str = new DecimalFormat("#").format(cell11.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(cell11Str) < 0) {
						JOptionPane.showMessageDialog(this, "Số thuế phải nộp nhập vào file excel không được nhỏ hơn 0", MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
					if (cell11Str.length() > 15) {
						cell11Str = cell11Str.substring(0, 15);
					}
					detailBean.setSoThueMGiam_pluc_01_1B(IHTKKUtils.formatNumberString(cell11Str));

					// Totals are summed from the strings already stored in the bean, converted
					// back to numbers. They therefore include the 15-character truncation applied
					// above.
					tongSoHDoi = tongSoHDoi + IHTKKUtils.formatStringToNumber(detailBean.getSoChoHDoi_pluc_01_1B());
					tongSoHDoiTT = tongSoHDoiTT + IHTKKUtils.formatStringToNumber(detailBean.getSoChoHDoiTTe_pluc_01_1B());
					tongDoanhThu = tongDoanhThu + IHTKKUtils.formatStringToNumber(detailBean.getDoanhThuQDoi_pluc_01_1B());
					tongThuePNop = tongThuePNop + IHTKKUtils.formatStringToNumber(detailBean.getSoThuePNop_pluc_01_1B());
					tongThueMGiam = tongThueMGiam + IHTKKUtils.formatStringToNumber(detailBean.getSoThueMGiam_pluc_01_1B());
					// A bean is added only after every column of its row has passed its checks.
					tkhai_Detail_List.add(detailBean);
				}
				// Both counters advance even for skipped rows, so the next fetch always moves one
				// sheet row down.
				rowNumber++;
				rowIndex++;
				// Doc dong tiep theo
				row = sheet.getRow(rowIndex);
			}
			// Nếu không có dòng kê khai thì thêm dòng chi tiết tối thiểu đề gửi
			// tờ khai chỉ tiêu
			if (tkhai_Detail_List.isEmpty()) {
				// With no accepted rows, one placeholder row holding blank text and zero amounts
				// is added. This keeps the rendered body from being empty.
				detailBean = new PLuc_01_1B_CUOC_Detail_Bean();
				detailBean.setCtuVanChuyen_pluc_01_1B("");
				detailBean.setSoHDon_pluc_01_1B("");
				detailBean.setNgayHDon_pluc_01_1B("");
				detailBean.setCangDi_pluc_01_1B("");
				detailBean.setCangDen_pluc_01_1B("");
				detailBean.setTtinKhachHang_pluc_01_1B("");
				detailBean.setSoChoHDoi_pluc_01_1B("" + 0);
				detailBean.setSoChoHDoiTTe_pluc_01_1B("" + 0);
				detailBean.setDoanhThuQDoi_pluc_01_1B("" + 0);
				detailBean.setSoThuePNop_pluc_01_1B("" + 0);
				detailBean.setSoThueMGiam_pluc_01_1B("" + 0);
				tkhai_Detail_List.add(detailBean);
			}
			row = sheet.getRow(rowIndex);

			// Each long total goes through String.valueOf and then IHTKKUtils.formatNumberString,
			// so the footer shows it in the same format as the row amounts.
			tkhaiBean.setTongSoChoDoi_1B(IHTKKUtils.formatNumberString(String.valueOf(tongSoHDoi)));
			tkhaiBean.setTongSoChoDoiTTe_1B(IHTKKUtils.formatNumberString(String.valueOf(tongSoHDoiTT)));
			tkhaiBean.setTongDThuQuyDoi_1B(IHTKKUtils.formatNumberString(String.valueOf(tongDoanhThu)));
			tkhaiBean.setTongThuePNop_1B(IHTKKUtils.formatNumberString(String.valueOf(tongThuePNop)));
			tkhaiBean.setTongThueDeNghiMGiam_1B(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam)));

			// The list is stored in the bean and read back from it, and the rendering loop
			// iterates what the bean returns.
			tkhaiBean.setDetailList(tkhai_Detail_List);

			Collection detailList = tkhaiBean.getDetailList();

			// The header has a two-level caption with column numbers (1) to (10). The footer comes
			// before the body and holds the five totals as named inputs, plus add-row and
			// delete-row buttons that call the page's script functions. The body element is left
			// open for the row loop below.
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
					+ "    </tr>\n" + "    <tr class=\"tkhaiheader\">  \n"
					+ "      <td align=\"center\" >Số</td>      \n"
					+ "      <td align=\"center\" >Ngày</td>          \n" + "     </tr>     \n"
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
					+ "      <td align=\"center\" width=\"100\">(10)</td>\n" + "     </tr>     \n" + "    </thead>\n"
					+ "     <tfoot>\n" + "    <tr class=\"tkhaiheader\">\n" + "     <td colspan=\"6\"></td>\n"
					+ "     <td align=\"center\"><b>Cộng</b></td>  \n"
					+ "     <td align=\"right\"><b><input type=\"text\" name=\"tongSoChoDoi_1B\" value=\""
					+ tkhaiBean.getTongSoChoDoi_1B()
					+ "\"  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongDThuVanChuyen_1B\"></b></td>\n"
					+ "     <td align=\"right\"><b><input type=\"text\" name=\"tongSoChoDoiTTe_1B\"  value=\""
					+ tkhaiBean.getTongSoChoDoiTTe_1B()
					+ "\"  style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThuePNop_1B\"></b></td>\n"
					+ "     <td align=\"right\"><b><input type=\"text\" name=\"tongDThuVanChuyen_1B\" value=\""
					+ tkhaiBean.getTongDThuQuyDoi_1B()
					+ "\"  readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongDThuVanChuyen_1B\"></b></td>\n"
					+ "     <td align=\"right\"><b><input type=\"text\" name=\"tongThuePNop_1B\"  value=\""
					+ tkhaiBean.getTongThuePNop_1B()
					+ "\"  style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThuePNop_1B\"></b></td>\n"
					+ "     <td align=\"right\"><b><input type=\"text\" name=\"tongThueDeNghiMGiam_1B\" value=\""
					+ tkhaiBean.getTongThueDeNghiMGiam_1B()
					+ "\"   readonly=\"readonly\" style=\"font-weight: bold;width: 100px\" class=\"numberflat\" id=\"tongThueDeNghiMGiam_1B\"></b></td>\n"
					+ "    </tr>\n" + "    <tr>\n" + "     <td colspan=\"12\" height=\"40\">\n"
					+ "     <input class=\"button\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRowPLuc_1B('tb_pluc_01_1B_CUOC')\">\n"
					+ "     &nbsp;<input class=\"button\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRowPLuc_1B('tb_pluc_01_1B_CUOC')\">\n"
					+ "    </td>\n" + "    </tr>\n" + "   </tfoot>\n" + "  <tbody id=\"tkhaitbody\">";

			// Row numbers in the first column start at 1 and follow the list order, which is the
			// sheet order.
			int stt = 0;
			for (Iterator ito = detailList.iterator(); ito.hasNext();) {
				detailBean = (PLuc_01_1B_CUOC_Detail_Bean) ito.next();
				stt += 1;
				// Every row repeats the same input names, so the page sees one value per row under
				// each name. Text fields go through escapeHtml. Numeric fields are inserted
				// exactly as formatted above, and their onblur handlers call the page's
				// validNumber and tinhTongThueTNPSinh1B functions.
				plucHTMLContent += "    <tr>\n"
						+ "     <td align=\"center\" >"
						+ stt
						+ " </td>\n"
						+ "     <td align=\"left\" ><input type=\"text\" name=\"ctuVanChuyen_pluc_01_1B\"  style=\"width: 100px\" value=\""
						+ escapeHtml(detailBean.getCtuVanChuyen_pluc_01_1B()) + "\"></td>\n"
						+ "     <td align=\"center\"  ><input type=\"text\" name=\"soHDon_pluc_01_1B\" class=\"date\"  style=\"width: 100px\" maxlength=\"10\" value=\""
						+ escapeHtml(detailBean.getSoHDon_pluc_01_1B())
						+ "\"></td>\n"
						+ "     <td align=\"center\"  ><input type=\"text\" name=\"ngayHDon_pluc_01_1B\" class=\"date\" style=\"width: 100px\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\"  value=\""
						+ escapeHtml(detailBean.getNgayHDon_pluc_01_1B())
						+ "\" ></td>            \n"
						+ "     <td align=\"left\" ><input type=\"text\" name=\"cangDi_pluc_01_1B\" style=\"width: 100px\"  value=\""
						+ escapeHtml(detailBean.getCangDi_pluc_01_1B())
						+ "\"></td>\n"
						+ "     <td align=\"left\"><input type=\"text\" name=\"cangDen_pluc_01_1B\" style=\"width: 100px\" maxlength=\"12\" value=\""
						+ escapeHtml(detailBean.getCangDen_pluc_01_1B())
						+ "\"></td>\n"
						+ "     <td align=\"left\" ><input type=\"text\" name=\"ttinKhachHang_pluc_01_1B\" style=\"width: 100px\"  value=\""
						+ escapeHtml(detailBean.getTtinKhachHang_pluc_01_1B())
						+ "\"></td>\n"
						+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soChoHDoi_pluc_01_1B\"  onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\""
						+ detailBean.getSoChoHDoi_pluc_01_1B()
						+ "\"></td>\n"
						+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soChoHDoiTTe_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\""
						+ detailBean.getSoChoHDoiTTe_pluc_01_1B()
						+ "\"></td>\n"
						+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"doanhThuQDoi_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\""
						+ detailBean.getDoanhThuQDoi_pluc_01_1B()
						+ "\"></td>\n"
						+ "     <td align=\"right\" width=\"100\"><input type=\"text\" name=\"soThuePNop_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\""
						+ detailBean.getSoThuePNop_pluc_01_1B()
						+ "\"></td>\n"
						+ "     <td align=\"right\" width=\"100\" ><input type=\"text\" name=\"soThueMGiam_pluc_01_1B\" onblur=\"validNumber(this);tinhTongThueTNPSinh1B();\" style=\"width: 100px\" class=\"number\" value=\""
						+ detailBean.getSoThueMGiam_pluc_01_1B() + "\"></td>\n" + "    </tr>\n";

			}
			// Closes the body and table opened in the header string. The result is only returned
			// once every row has been read without an early null return.
			plucHTMLContent += "   </tbody>\n" + "   </table>";
			return plucHTMLContent;

		} else {
			// A cancelled chooser returns null, just as a validation failure does, so the caller
			// cannot tell the two apart from the return value.
			return null;
		}
	}

	/**
	 * Ma hoa cac ky tu dac biet HTML trong gia tri doc tu file excel
	 */
	private static String escapeHtml(String value) {
		// Null passes through unchanged. Otherwise the five characters are replaced in turn: for
		// example, A&"B"<C> becomes A&amp;&quot;B&quot;&lt;C&gt;, and a single quote becomes
		// &#39;.
		if (value == null) {
			return null;
		}
		// '&' must be replaced first, otherwise the '&' inside the entities added afterwards would
		// be escaped again, e.g. "<" would become "&amp;lt;".
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;");
	}

}
