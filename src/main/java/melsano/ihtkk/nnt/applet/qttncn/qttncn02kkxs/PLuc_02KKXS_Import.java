/*
 * Lets the user pick a spreadsheet file, reads income rows from its first sheet and turns them
 * into an HTML table of editable inputs with a totals footer. run is the entry point: it calls
 * importPLuc_02KKXS_FromExcel, which opens a file chooser and reads rows from the third sheet row
 * onward into detail beans. It then sums the four money columns into a summary bean and builds the
 * header, body and footer strings. A failed check shows a dialog and yields null, and run turns
 * any thrown exception into a logged error, a dialog and null. The fields maxRowNumber,
 * rowNumberMsg and loaiTKhai set the row limit, its message and whether an adjustment column
 * appears.
 */
package melsano.ihtkk.nnt.applet.qttncn.qttncn02kkxs;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkxs.PLuc_02KKXS_TNCN_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkxs.PLuc_02KKXS_TNCN_Detail_Bean;

public class PLuc_02KKXS_Import {
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/**
	 * Upper bound on the number of detail rows in the table, checked after the empty-sheet
	 * placeholder row is added.
	 */
	private int maxRowNumber;
	/**
	 * Dialog text shown when the row count exceeds maxRowNumber.
	 */
	private String rowNumberMsg;
	/**
	 * Only "B" (any case, surrounding spaces ignored) changes the layout by adding an adjustment
	 * checkbox column; any other value gives the plain layout.
	 */
	private String loaiTKhai = "C";

	/**
	 * Builds the over-limit message from the limit, so 1000 gives a message ending "vượt quá 1000
	 * dòng.".
	 */
	public PLuc_02KKXS_Import(int maxRowNumber, String loaiTKhai) {
		this.maxRowNumber = maxRowNumber;
		this.loaiTKhai = loaiTKhai;
		this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}

	/**
	 * The caller supplies the over-limit message text as is.
	 */
	public PLuc_02KKXS_Import(int maxRowNumber, String rowNumberMsg, String loaiTKhai) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
		this.loaiTKhai = loaiTKhai;
	}

	/**
	 * Returns the table HTML, or null when the chooser is cancelled, a check fails or reading
	 * throws; in the last case the exception is logged and its message shown in a dialog.
	 */
	public String run() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importPLuc_02KKXS_FromExcel();
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null,
					"Tệp phụ lục không đúng cấu trúc hoặc khuân dạng dữ liệu (" + ex.getMessage() + ")",
					MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return plucHTMLContent;
	}

	/**
	 * Rebuilds rowNumberMsg from the current maxRowNumber, giving the same text as the
	 * two-argument constructor.
	 */
	private void init() {
		this.rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
	}

	// Escapes text placed inside an HTML attribute value
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first; otherwise the ampersands in the entities added for
		// quotes and angle brackets would be escaped a second time, e.g. a quote would become
		// "&amp;quot;".
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;");
	}

	/**
	 * Blocks on a modal file chooser, then reads the first sheet and builds the whole table as one
	 * string, returning null on cancel or on any failed check.
	 */
	private String importPLuc_02KKXS_FromExcel() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		int returnValue = fileChooser.showOpenDialog(null);
		// Any other chooser result, such as cancel or closing the dialog, skips reading and ends
		// at the final return null.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			String fileName = selectedFile.getAbsolutePath();

			String plucHTMLContent = "";
			// The stream is closed on every path once reading ends.
			InputStream wbIn = new FileInputStream(fileName);
			try {
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read; other sheets are ignored.
			Sheet sheet = wb.getSheetAt(0);
			PLuc_02KKXS_TNCN_Bean tkhaiBean = new PLuc_02KKXS_TNCN_Bean();
			PLuc_02KKXS_TNCN_Detail_Bean detail = null;
			List<PLuc_02KKXS_TNCN_Detail_Bean> pluc_Detail_List = new ArrayList<PLuc_02KKXS_TNCN_Detail_Bean>();
			Cell cell1, cell2, cell3, cell4, cell5, cell6, cell7;

			// Row index 2 is the third sheet row, so the first two rows are treated as headings
			// and never read.
			int rowCount = 2;
			int row_Pluc01AKK = rowCount;

			Row row = sheet.getRow(row_Pluc01AKK);

			String cellValue = "";

			long tongTNhapChiuThue_Pluc02AKK = 0l;
			long tongTNhapCanCu_Pluc02AKK = 0l;
			long tongThueMGiam_Pluc02AKK = 0l;
			long tongTNCNKTru_Pluc02AKK = 0l;

			// Reading stops at the first missing row or the first row whose column 1 is missing or
			// blank, so a blank name ends the list even if later rows hold data.
			while (row != null && row.getCell(1) != null && !"".equals(row.getCell(1).toString().trim())) {
				detail = new PLuc_02KKXS_TNCN_Detail_Bean();

				// Fetches the same row the loop condition just tested; the next row is fetched
				// only at the end of each pass.
				row = sheet.getRow(row_Pluc01AKK);
				cell1 = row.getCell(1);
				cell2 = row.getCell(2);
				cell3 = row.getCell(3);
				cell4 = row.getCell(4);
				cell5 = row.getCell(5);
				cell6 = row.getCell(6);
				cell7 = row.getCell(7);

				// rowCount runs one ahead of the row index, so it is the 1-based row number a user
				// sees: the first data row, index 2, is reported as row 3 in the negative-value
				// dialogs.
				rowCount++;

				if ((cell1.toString() == null || cell1.toString().trim().equals(""))
						&& (cell2.toString() == null || cell2.toString().trim().equals(""))
						&& (cell3.toString() == null || cell3.toString().trim().equals(""))) {
					row_Pluc01AKK++;
					continue;
				}

				// 1. Họ và tên
				detail.setHoVaTen_Pluc02AKK(cell1.toString().trim());
				// 2. Mã số thuế
				// A tax code typed as a number is read with all its digits ("1234567890"), as the
				// cell shows it. A text such as "123.0" loses its trailing ".0"; a dot still left
				// must be followed by an "E", or substring gets -1 and throws.
				cellValue = new DataFormatter().formatCellValue(cell2).trim();
				int tmpIdx = cellValue.lastIndexOf(".0");
				if (tmpIdx > -1) {
					cellValue = cellValue.replace(".0", "");
					tmpIdx = cellValue.indexOf(".");
					if (tmpIdx > -1) {
						cellValue = cellValue.replace(".", "");
						cellValue = cellValue.substring(0, cellValue.indexOf("E"));
					}
				} else {
					tmpIdx = cellValue.indexOf(".");
					if (tmpIdx > -1) {
						cellValue = cellValue.replace(".", "");
						cellValue = cellValue.substring(0, cellValue.indexOf("E"));
					}
				}

				// Tax codes are cut to their first 10 characters, e.g. "0101234567-001" is stored
				// as "0101234567".
				if (cellValue.length() > 10) {
					cellValue = cellValue.substring(0, 10);
				}

				detail.setMasoThue_Pluc02AKK(cellValue);
				// 3. CMND
				cellValue = cell3 == null ? "" : cell3.toString().trim();
				detail.setSoCMND_Pluc02AKK(cellValue);

				// 4. Thu nhập chịu thuế
				cellValue = new DecimalFormat("#").format(cell4 == null ? 0 : cell4.getNumericCellValue()).trim();
				// A single negative value aborts the whole import with a dialog naming the row, so
				// no partial table is returned.
				if (IHTKKUtils.formatStringToNumber(cellValue) < 0) {
					JOptionPane.showMessageDialog(null,
							"Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + rowCount,
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				// Long values keep only their first 15 characters, e.g. a 17-digit amount loses
				// its last two digits.
				if (cellValue.length() > 15) {
					cellValue = cellValue.substring(0, 15);
				}

				detail.setThuNhapCThue_Pluc02AKK(IHTKKUtils.formatNumberString(cellValue));
				// 5. Thu nhập làm căn cứ giảm thuế
				cellValue = new DecimalFormat("#").format(cell5 == null ? 0 : cell5.getNumericCellValue()).trim();
				if (IHTKKUtils.formatStringToNumber(cellValue) < 0) {
					JOptionPane.showMessageDialog(null,
							"Thu nhập làm căn cứ giảm thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "
									+ rowCount,
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				if (cellValue.length() > 15) {
					cellValue = cellValue.substring(0, 15);
				}

				detail.setSoTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(cellValue));
				// 6. Số thuế được giảm
				cellValue = new DecimalFormat("#").format(cell6 == null ? 0 : cell6.getNumericCellValue()).trim();
				if (IHTKKUtils.formatStringToNumber(cellValue) < 0) {
					JOptionPane.showMessageDialog(null,
							"Số thuế được giảm nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + rowCount,
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (cellValue.length() > 15) {
					cellValue = cellValue.substring(0, 15);
				}

				detail.setSoThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(cellValue));
				// 7. Số thuế TNCN đã khấu trừ
				cellValue = new DecimalFormat("#").format(cell7 == null ? 0 : cell7.getNumericCellValue()).trim();
				if (IHTKKUtils.formatStringToNumber(cellValue) < 0) {
					JOptionPane.showMessageDialog(null,
							"Số thuế TNCN đã khấu trừ nhập vào file excel không được nhỏ hơn 0. Dòng thứ: "
									+ rowCount,
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (cellValue.length() > 15) {
					cellValue = cellValue.substring(0, 15);
				}

				detail.setSoTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(cellValue));

				pluc_Detail_List.add(detail);
				// Totals are summed by parsing back the strings just stored in the bean, so they
				// match the shown values, truncation included.
				tongTNhapChiuThue_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getThuNhapCThue_Pluc02AKK());
				tongTNhapCanCu_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoTNhapCanCu_Pluc02AKK());
				tongThueMGiam_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoThueMGiam_Pluc02AKK());
				tongTNCNKTru_Pluc02AKK += IHTKKUtils.formatStringToNumber(detail.getSoTNCNKTru_Pluc02AKK());

				row_Pluc01AKK++;
				row = sheet.getRow(row_Pluc01AKK);
			}

			// With no data rows the table still gets one row with blank text fields and zero
			// amounts, so the form always has a row to edit.
			if (pluc_Detail_List.isEmpty()) {
				detail = new PLuc_02KKXS_TNCN_Detail_Bean();
				detail.setHoVaTen_Pluc02AKK("");
				detail.setMasoThue_Pluc02AKK("");
				detail.setSoCMND_Pluc02AKK("");
				detail.setThuNhapCThue_Pluc02AKK("0");
				detail.setSoTNhapCanCu_Pluc02AKK("0");
				detail.setSoThueMGiam_Pluc02AKK("0");
				detail.setSoTNCNKTru_Pluc02AKK("0");
				pluc_Detail_List.add(detail);
			}

			row = sheet.getRow(row_Pluc01AKK);
			tkhaiBean.setTongTNhapChiuThue_Pluc02AKK(
					IHTKKUtils.formatNumberString(String.valueOf(tongTNhapChiuThue_Pluc02AKK)));
			tkhaiBean.setTongTNhapCanCu_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNhapCanCu_Pluc02AKK)));
			tkhaiBean.setTongThueMGiam_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongThueMGiam_Pluc02AKK)));
			tkhaiBean.setTongTNCNKTru_Pluc02AKK(IHTKKUtils.formatNumberString(String.valueOf(tongTNCNKTru_Pluc02AKK)));

			// The limit is checked after the placeholder is added, so a maxRowNumber below 1
			// rejects even an empty sheet.
			if (pluc_Detail_List.size() > maxRowNumber) {
				JOptionPane.showMessageDialog(null, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			tkhaiBean.setDetailList(pluc_Detail_List);

			Collection<PLuc_02KKXS_TNCN_Detail_Bean> detailList = tkhaiBean.getDetailList();
			// Column header row, then a row of column codes (06) to (13) that follows the same
			// column order as the body.
			plucHTMLContent = "<table id=\"tb_pluc_02AKKXS_TNCN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
					+ "  <thead>\n" + "   <tr class=\"header\">\n" + "     <th>STT</th>\n";
			// Type "B" inserts the adjustment column right after the STT column, here and again in
			// the code row, each body row and the footer span.
			if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += " <th class=\"align-c\" width=\"5\">Có điều chỉnh số liệu</th>\n";
			}
			plucHTMLContent += "     <th>Họ và tên đại lý</th>\n" + "     <th>Mã số thuế</th>\n"
					+ "     <th>Số CMND/ Hộ chiếu</th>      \n" + "     <th>Thu nhập chịu thuế</th>\n"
					+ "     <th width=\"120px\">Thu nhập làm căn cứ tính giảm thuế</th>\n" + "     <th>Số thuế được giảm</th>\n"
					+ "     <th>Số thuế đã khấu trừ</th>\n" + "   </tr>\n" + "   <tr class=\"header\">\n"
					+ "    <td>(06)</td>\n";
			// A blank cell in the code row keeps codes (07) onward above their own columns when
			// the extra column is present.
			if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += "      <td>&nbsp;</th>\n";
			}
			plucHTMLContent += "    <td>(07)</td>\n" + "    <td>(08)</td>\n" + "    <td>(09)</td>\n"
					+ "    <td>(10)</td>\n" + "    <td>(11)</td>\n" + "    <td>(12)</td>\n" + "    <td>(13)</td>\n"
					+ "   </tr>\n" + "  </thead>\n" + "  <tbody>\n";

			// STT numbers each rendered row starting from 1, placeholder included.
			int stt = 0;
			Iterator<PLuc_02KKXS_TNCN_Detail_Bean> ito = detailList.iterator();
			while (ito.hasNext()) {
				detail = ito.next();
				stt++;
				plucHTMLContent += "    <tr>\n";
				plucHTMLContent += "     <td class=\"align-c\" width=\"20\">" + stt + "</td>    \n";
				if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
					plucHTMLContent += "     <td class=\"align-c\"><input type=\"checkbox\" class=\"date\" name=\"dieuChinhSLieu_Pluc02AKK\" value=\"1\"/></td>\n";
				}
				// Text fields come from spreadsheet cells and are escaped, because a quote in a
				// name would otherwise end the value attribute early.
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"hoVaTen_Pluc02AKK\" value=\""
						+ escapeHtml(detail.getHoVaTen_Pluc02AKK()) + "\"/></td>\n";
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"masoThue_Pluc02AKK\" value=\""
						+ escapeHtml(detail.getMasoThue_Pluc02AKK()) + "\"/></td>\n";
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"date\" name=\"soCMND_Pluc02AKK\" value=\""
						+ escapeHtml(detail.getSoCMND_Pluc02AKK()) + "\"/></td>\n";
				// Money fields are inserted as returned by formatNumberString, without escaping.
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"thuNhapCThue_Pluc02AKK\" value=\""
						+ detail.getThuNhapCThue_Pluc02AKK()
						+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCThue(this);\"/></td>\n";
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNhapCanCu_Pluc02AKK\" value=\""
						+ detail.getSoTNhapCanCu_Pluc02AKK()
						+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNhapCanCu(this);\"/></td>\n";
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soThueMGiam_Pluc02AKK\" value=\""
						+ detail.getSoThueMGiam_Pluc02AKK()
						+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkThueMGiam(this);\"/></td>\n";
				plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: right;\" class=\"number\" size=\"20\" maxlength=\"20\" name=\"soTNCNKTru_Pluc02AKK\" value=\""
						+ detail.getSoTNCNKTru_Pluc02AKK()
						+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkTNCNKTru(this);\"/></td>\n";
				plucHTMLContent += "    </tr>\n";
			}

			plucHTMLContent += "   </tbody>   \n";

			plucHTMLContent += "   <tfoot>\n" + "    <tr>\n";
			// The label spans the non-money columns: STT, name, tax code and ID, plus the checkbox
			// column for type "B", so the four totals sit under the four money columns.
			if ("B".equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
			} else {
				plucHTMLContent += "     <td colspan=\"4\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
			}

			// Totals are read-only inputs with ids as well as names.
			plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapChiuThue_Pluc02AKK\" id=\"tongTNhapChiuThue_Pluc02AKK\" value=\""
					+ tkhaiBean.getTongTNhapChiuThue_Pluc02AKK()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n";
			plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNhapCanCu_Pluc02AKK\" id=\"tongTNhapCanCu_Pluc02AKK\" value=\""
					+ tkhaiBean.getTongTNhapCanCu_Pluc02AKK()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n";
			plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongThueMGiam_Pluc02AKK\" id=\"tongThueMGiam_Pluc02AKK\" value=\""
					+ tkhaiBean.getTongThueMGiam_Pluc02AKK()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n";
			plucHTMLContent += "     <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" size=\"16\" name=\"tongTNCNKTru_Pluc02AKK\" id=\"tongTNCNKTru_Pluc02AKK\" value=\""
					+ tkhaiBean.getTongTNCNKTru_Pluc02AKK()
					+ "\" style=\"font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n";
			plucHTMLContent += "    </tr>\n";
			plucHTMLContent += "   </tfoot>\n";
			plucHTMLContent += "   </table>";

			return plucHTMLContent;
			} finally {
				wbIn.close();
			}
		}
		// Reached only when the chooser was not approved.
		return null;
	}

	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * Changing the limit does not rebuild rowNumberMsg, so the message keeps the old number unless
	 * it is set again.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}

	/**
	 * Runs the import interactively with a 1000-row limit and type "C", printing the HTML or
	 * "null".
	 */
	public static void main(String[] args) {
		PLuc_02KKXS_Import import1 = new PLuc_02KKXS_Import(1000, "C");

		String html = import1.run();
		System.out.println(html);
	}
}
