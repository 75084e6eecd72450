/*
 * Reads the first sheet of a spreadsheet the user picks into per-person rows of name, tax code, ID
 * number and two integer amounts, then returns those rows as an HTML table fragment for the page
 * to insert. Page script calls javaScriptImportPLuc_06KK_FromExcel, which runs
 * importPLuc_06KK_FromExcel and turns any exception into a dialog. init must run first, because it
 * sets the row limit, the limit message and the declaration type. Rows are collected into detail
 * beans and summed into totals. They are then checked against the limit and only after that
 * written out as markup, with text fields passed through escapeHtmlAttribute.
 */
package melsano.ihtkk.nnt.applet.qttncn.qttncn06kk;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKConstants;
import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk.PLuc_TKhaiThue_TNCN_06BK_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk.PLuc_TKhaiThue_TNCN_06BK_Detail_Bean;

public class PLuc_06KK_Import extends JApplet {

	/**
	 * Title shared by every dialog this class shows.
	 */
	private static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/**
	 * Upper bound on collected detail rows; init replaces this default of 5000 with the
	 * maxRowNumber parameter.
	 */
	private int maxRowNumber = 5000;

	/**
	 * Built only in init, from the parsed limit, and shown when the limit is exceeded.
	 */
	private String rowNumberMsg;

	/**
	 * When this equals TKHAI_BO_SUNG, ignoring case and surrounding spaces, the header, every body
	 * row and the footer gain an adjustment column; init overwrites the default with the loaiTKhai
	 * parameter.
	 */
	private String loaiTKhai = IHTKKConstants.TKHAI_CHINH_THUC;

	/**
	 * Returns the fragment, or null when the user cancels, a check fails or parsing throws; in the
	 * last case the dialog shows the exception's message. doPrivileged runs the import with the
	 * applet's own permissions, so a call from page script can still open the chooser and read the
	 * file.
	 */
	public String javaScriptImportPLuc_06KK_FromExcel() {
		final Component appletCom = this;
		String plucHTMLContent = (String) AccessController
				.doPrivileged(new PrivilegedAction() {
					@Override
					public Object run() {
						String plucHTMLContent = null;
						try {
							plucHTMLContent = importPLuc_06KK_FromExcel();
						} catch (Exception e) {
							JOptionPane
									.showMessageDialog(
											appletCom,
											"Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu ("
													+ e.getMessage() + ")",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							e.printStackTrace();
						}
						return plucHTMLContent;
					}
				});
		return plucHTMLContent;
	}

	/**
	 * A missing or non-numeric maxRowNumber makes new Integer throw NumberFormatException. For
	 * example "300" gives the message "Số lượng dòng kê khai vượt quá 300 dòng."
	 */
	public void init() {
		String maxRowNumberStr = this.getParameter("maxRowNumber");
		this.loaiTKhai = this.getParameter("loaiTKhai");
		maxRowNumber = new Integer(maxRowNumberStr).intValue();

		rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber
				+ " dòng.";

	}

	/**
	 * Returns null if the chooser is cancelled, an amount is negative or the limit is exceeded;
	 * otherwise returns the full table markup.
	 */
	public String importPLuc_06KK_FromExcel() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		int returnValue = fileChooser.showOpenDialog(this);

		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();

			String plucHTMLContent = "";
			InputStream wbIn = new FileInputStream(fileName);

			// WorkbookFactory picks the workbook format from the stream contents; only sheet 0 is
			// read.
			Workbook wb = WorkbookFactory.create(wbIn);
			Sheet sheet = wb.getSheetAt(0);

			PLuc_TKhaiThue_TNCN_06BK_Bean tkhaiBean = new PLuc_TKhaiThue_TNCN_06BK_Bean();
			ArrayList pluc_Detail_List = new ArrayList();

			// doc du lieu tu dong co chi so 2 (cac dong tren la tieu de)
			int rowIndex = 2;
			Row row = sheet.getRow(rowIndex);
			// Check neu o cot tren cot ho va ten = "" thi no se break ra
			// khoi vong lap
			long tongCongGiaTriCNTrongKy = 0;
			long tongThueTNCNDaKhauTru = 0;

			// Scanning stops at the first row that is absent or whose column 1 (name) is absent or
			// blank after trimming, so data below a blank name row is never read.
			while (null != row && null != row.getCell(1)
					&& !"".equals(row.getCell(1).toString().trim())) {
				PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail = new PLuc_TKhaiThue_TNCN_06BK_Detail_Bean();
				row = sheet.getRow(rowIndex);

				Cell cell1 = row.getCell(1); // cot ho va ten
				// CREATE_NULL_AS_BLANK turns missing cells into blank cells, so the toString and
				// getNumericCellValue calls below never meet null.
				Cell cell2 = row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); // cot ma so thue
				Cell cell3 = row.getCell(3, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); // cot CMND
				Cell cell4 = row.getCell(4, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); // cot Tong gia tri chuyen nhuong
												// trong ky
				Cell cell5 = row.getCell(5, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK); // Thue TNCN da khau tru trong ky

				row.getCell(6);
				row.getCell(7);
				
				// One-based spreadsheet row number used in messages: rowIndex 2 is reported as row
				// 3.
				int rowCount = rowIndex + 1;
				if ((cell1.toString() != null && !cell1.toString().trim()
						.equals(""))
						|| (cell2.toString() != null && !cell2.toString()
								.trim().equals(""))) {

					detail.setHoVaTen(cell1.toString().trim()); // Ho va ten

					detail.setMaSoThue(cell2.toString().trim()); // Ma so thue

					detail.setSoCMND(cell3.toString().trim()); // So CMND/HChieu

					// getNumericCellValue returns 0 for a blank cell and throws for a text cell,
					// which ends the import through the caller's dialog. The "#" pattern rounds
					// half-even to a whole number with no grouping: 1234.5 becomes "1234" and
					// 1235.5 becomes "1236".
					String tongGiaTriCNTrongKyStr = new DecimalFormat("#").format(
									cell4.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(tongGiaTriCNTrongKyStr) < 0) {
						JOptionPane
						.showMessageDialog(
								this,
								"Thu nhập chịu thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + rowCount ,
								MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					}
					// Keeps only the first 15 digits, so a 16-digit value such as 1234567890123456
					// becomes 123456789012345, a tenth of its size.
					if(tongGiaTriCNTrongKyStr.length() > 15){
						tongGiaTriCNTrongKyStr = tongGiaTriCNTrongKyStr.substring(0, 15);
					}
					
					// The bean holds the formatted string, and the totals below are parsed back
					// from that same string.
					detail.setTongGiaTriCNTrongKy(
							IHTKKUtils.formatNumberString(tongGiaTriCNTrongKyStr));

					String thueTNCNDaKhauTruStr = new DecimalFormat("#").format(
									cell5.getNumericCellValue()).trim();
					if (IHTKKUtils.formatStringToNumber(thueTNCNDaKhauTruStr) < 0) {
						JOptionPane
						.showMessageDialog(
								this,
								"Thu nhập làm căn cứ giảm thuế nhập vào file excel không được nhỏ hơn 0. Dòng thứ: " + rowCount ,
								MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						
						return null;
					}
					if(thueTNCNDaKhauTruStr.length() > 15){
						thueTNCNDaKhauTruStr = thueTNCNDaKhauTruStr.substring(0, 15);
					}
					detail.setThueTNCNDaKTru(
							IHTKKUtils.formatNumberString(thueTNCNDaKhauTruStr));

					pluc_Detail_List.add(detail);

					// Totals are built from the values stored after rounding and truncation, so
					// they agree with the amounts shown in the table.
					tongCongGiaTriCNTrongKy += IHTKKUtils.formatStringToNumber(detail
							.getTongGiaTriCNTrongKy());
					tongThueTNCNDaKhauTru += IHTKKUtils.formatStringToNumber(detail
							.getThueTNCNDaKTru());

				}
				rowIndex++;
				row = sheet.getRow(rowIndex);
			}

			// add 1 row rong
			if (pluc_Detail_List.isEmpty()) {
				PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail = new PLuc_TKhaiThue_TNCN_06BK_Detail_Bean();
				detail.setHoVaTen("");
				detail.setMaSoThue("");
				detail.setSoCMND("");
				detail.setTongGiaTriCNTrongKy("0");
				detail.setThueTNCNDaKTru("0");

				pluc_Detail_List.add(detail);
			}

			row = sheet.getRow(rowIndex);

			tkhaiBean
					.setTongCongGiaTriCNTrongKy(
							IHTKKUtils.formatNumberString(String.valueOf(tongCongGiaTriCNTrongKy)));
			tkhaiBean
					.setTongThueTNCNDaKhauTru(
							IHTKKUtils.formatNumberString(String.valueOf(tongThueTNCNDaKhauTru)));

			// The limit is checked only after the whole sheet is read; with a limit of 5000, a
			// sheet of 5001 data rows shows rowNumberMsg and returns null.
			if (pluc_Detail_List.size() > maxRowNumber) {
				JOptionPane.showMessageDialog(this, rowNumberMsg,
						MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			tkhaiBean.setDetailList(pluc_Detail_List);

			Collection detailList = tkhaiBean.getDetailList();

			// GEN THONG TIN PLUC 06KK TNCN
			plucHTMLContent += "<div class=\"tbl_member\" style=\"overflow-x:auto;"
					+ "overflow-y:hidden; width:900px\"> <table id=\"tb_pluc_06BK_TNCN\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
					+ "    <thead>\n     <tr class=\"header\">     \n"
					+ "      <th class=\"align-c\" height=\"30\">STT</th>\n";
			// A supplementary declaration adds the adjustment column to the first header row and a
			// blank cell to the numbering row below it.
			if (IHTKKConstants.TKHAI_BO_SUNG.equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += "      <th class=\"align-c\" width=\"5\">Có điều chỉnh số liệu</th>\n";
			}
			plucHTMLContent += "      <th class=\"align-c\">Họ và tên</th>\n"
					+ "      <th class=\"align-c\">Mã số thuế</th>      \n"
					+ "      <th class=\"align-c\">Số CMND/Hộ chiếu</th>      \n"
					+ "      <th class=\"align-c\">Tổng giá trị chuyển nhượng trong kỳ</th>      \n"
					+ "      <th class=\"align-c\" width=\"120\">Thuế TNCN đã khấu trừ</th>\n"
					+ "    </tr>\n     <tr class=\"header\">  \n"
					+ "      <td>(4)</td>\n";
			if (IHTKKConstants.TKHAI_BO_SUNG.equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += "      <td>&nbsp;</td>\n";
			}

			plucHTMLContent += "      <td>(5)</td>\n"
					+ "      <td>(6)</td>\n"
					+ "      <td>(7)</td>\n"
					+ "      <td>(8)</td>\n"
					+ "      <td>(9)</td>\n"
					+ "     </tr>     \n"
					+ "    </thead>\n   <tbody>\n";

			// gen body cho phu luc 06KK
			Iterator ito = detailList.iterator();
			// Row numbers in the first column start at 1 and follow list order.
			int stt = 0;
			PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detail;
			while (ito.hasNext()) {
				detail = (PLuc_TKhaiThue_TNCN_06BK_Detail_Bean) ito.next();

				stt = stt + 1;

				// Every row carries a hidden dieuChinhSLieu_Pluc06BK of 0. In supplementary mode a
				// checkbox of the same name with value 1 follows it, so a checked row submits both
				// values.
				plucHTMLContent += "    <tr>        \n"
						+ "     <td class=\"align-c\" width=\"20\">"
						+ stt
						+ "<input type=\"hidden\" class=\"date\" name=\"dieuChinhSLieu_Pluc06BK\" value=\"0\"/></td>"
						+ "    \n";
				if (IHTKKConstants.TKHAI_BO_SUNG.equalsIgnoreCase(loaiTKhai
						.trim())) {
					plucHTMLContent += "     <td class=\"align-c\"><input type=\"checkbox\" class=\"date\" name=\"dieuChinhSLieu_Pluc06BK\" value=\"1\"/></td>\n";
				}

				// The three text fields go through escapeHtmlAttribute, so quotes or angle
				// brackets read from cells stay inside the value attribute. The amount fields call
				// page functions that recompute the matching footer total on blur.
				plucHTMLContent += "     <td class=\"align-c\">" + "<input type=\"text\" "
						+ "name=\"hoVaTen\" "
						+ "value=\""
						+ escapeHtmlAttribute(null == detail.getHoVaTen()
								&& "".equals(detail.getHoVaTen()) ? "" : detail
								.getHoVaTen()) + "\"/>" + "</td>\n"
						+ "     <td class=\"align-c\">" + "<input type=\"text\" "
						+ "name=\"maSoThue\" "
						+ "value=\""
						+ escapeHtmlAttribute(null == detail.getMaSoThue()
								&& "".equals(detail.getMaSoThue()) ? "" : detail
								.getMaSoThue()) + "\" "
						+ "onblur=\"checkMST(this);\"/>" + "</td>\n"
						+ "     <td class=\"align-c\">" + "<input type=\"text\" "
						+ "name=\"soCMND\" "
						+ "value=\""
						+ escapeHtmlAttribute(null == detail.getSoCMND()
								&& "".equals(detail.getSoCMND()) ? "" : detail
								.getSoCMND()) + "\"/>" + "</td>\n"
						+ "     <td class=\"align-r\">" + "<input type=\"text\" "
						+ "style=\"text-align: right;\" "
						+ "class=\"number\" " + "size=\"15\" "
						+ "name=\"tongGiaTriCNTrongKy\" " 
						+ "maxlength=\"20\" "
						+ "value=\""
						+ (null == detail.getTongGiaTriCNTrongKy()
								&& "".equals(detail.getTongGiaTriCNTrongKy()) ? "0" : detail
								.getTongGiaTriCNTrongKy())
						+ "\" "
						+ " onblur=\"calcTongCongGiaTriCNTrongKy();\"" 
						+ " onkeyup=\"return formatSoNguyenDuong(this)\""
						+ " onkeypress=\"return AllowIntKey(this, event)\"" + " />" 
						+ "</td>\n"
						+ "     <td class=\"align-r\">" + "<input type=\"text\" "
						+ "style=\"text-align: right;\" "
						+ "class=\"number\" " + "size=\"15\" "
						+ "name=\"thueTNCNDaKTru\" " 
						+ "maxlength=\"20\" "
						+ "value=\""
						+ (null == detail.getThueTNCNDaKTru()
								&& "".equals(detail.getThueTNCNDaKTru()) ? "0" : detail
								.getThueTNCNDaKTru())
						+ "\" "
						+ "onblur=\"calcTongThueTNCNDaKhauTru();\"" 
						+ " onkeyup=\"return formatSoNguyenDuong(this)\""
						+ " onkeypress=\"return AllowIntKey(this, event)\"" + " />"
						+ "</td>\n" + "    </tr>\n";
			}

			plucHTMLContent += "   </tbody>   \n" + "   <tfoot>\n"
					+ "    <tr class=\"tkhaiheader\">\n";
			// The colspan covers every column before the two amount columns: row number, name, tax
			// code and ID make 4, and the adjustment column makes 5.
			if (IHTKKConstants.TKHAI_BO_SUNG.equalsIgnoreCase(loaiTKhai.trim())) {
				plucHTMLContent += "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
			} else {
				plucHTMLContent += "     <td colspan=\"4\" class=\"align-c\"><b>Tổng cộng</b></td>\n";
			}
			// Both totals are read-only and start from the sums computed during import; after
			// that, only the page's calc functions change them.
			plucHTMLContent += "     <td class=\"align-r\">"
					+ "<input type=\"text\" class=\"numberflat\" "
					+ "size=\"15\" " 
					+ "name=\"tongCongGiaTriCNTrongKy\" "
					+ "id=\"tongCongGiaTriCNTrongKy\" " 
					+ "value=\""
					+ (null == tkhaiBean.getTongCongGiaTriCNTrongKy()
							&& "".equals(tkhaiBean.getTongCongGiaTriCNTrongKy()) ? "0" : tkhaiBean
							.getTongCongGiaTriCNTrongKy())
					+ "\" "
					+ "style=\"font-weight: bold; text-align: right;\" "
					+ "readonly=\"true\"/>" + "</td>\n"
					+ "     <td class=\"align-r\">"
					+ "<input type=\"text\" class=\"numberflat\" "
					+ "size=\"15\" " 
					+ "name=\"tongThueTNCNDaKhauTru\" " 
					+ "id=\"tongThueTNCNDaKhauTru\" " 
					+ "value=\""
					+ (null == tkhaiBean.getTongThueTNCNDaKhauTru()
							&& "".equals(tkhaiBean.getTongThueTNCNDaKhauTru()) ? "0" : tkhaiBean
							.getTongThueTNCNDaKhauTru())
					+ "\" "
					+ "style=\"font-weight: bold; text-align: right;\" "
					+ "readonly=\"true\"/>" + "</td>\n" + "    </tr>\n"
					+ "   </tfoot>\n" + "   </table></div>";

			return plucHTMLContent;
		} else
			return null;
	}

	/**
	 * Returns null for null. Otherwise it replaces &, <, >, double quote and single quote with
	 * entities and copies every other character, so O'Neil & "Co" becomes O&#39;Neil &amp;
	 * &quot;Co&quot;.
	 */
	private static String escapeHtmlAttribute(String value) {
		if (value == null) {
			return null;
		}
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

}
