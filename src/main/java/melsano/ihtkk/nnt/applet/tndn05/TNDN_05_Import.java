/*
 * Imports the rows of a user-chosen .xls workbook (name, tax code, contract, payment date, amount,
 * rate, tax, note) and turns them into an HTML table of editable inputs.
 * javaScriptImport_TKhai05TNDN_FromExcel wraps importTNDN_05_FromExcel. The import opens a file
 * dialog, reads the first sheet, checks and normalizes each non-empty row into a detail bean,
 * computes each row's tax and running totals, then renders the rows and totals as markup. Both
 * methods return null when the user cancels or a check fails. maxRowNumber and rowNumberMsg limit
 * the number of rows read and supply the over-limit message.
 */
package melsano.ihtkk.nnt.applet.tndn05;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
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

public class TNDN_05_Import {
	private final static String MESSAGE_DIALOG_TITLE = "iHTKK";

	private int maxRowNumber;
	private String rowNumberMsg;

	/**
	 * The message passed in is kept as given; init replaces it with one built from maxRowNumber.
	 */
	public TNDN_05_Import(int maxRowNumber, String rowNumberMsg) {
		this.maxRowNumber = maxRowNumber;
		this.rowNumberMsg = rowNumberMsg;
	}

	/**
	 * Any exception from the import is logged and reported with one generic bad-structure message,
	 * and null is returned. A text value in a numeric column or a missing row or cell ends up
	 * here. Callers therefore get null for a cancelled dialog, a failed check and a failure alike.
	 */
	public String javaScriptImport_TKhai05TNDN_FromExcel() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = importTNDN_05_FromExcel();
		} catch (Exception ex) {
			SignerLogger.log(ex);
			 
			JOptionPane
					.showMessageDialog(
							null,
							"Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu",
							MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

		return plucHTMLContent;
	}

	/**
	 * Rebuilds the over-limit message from the current maxRowNumber, so call it again after
	 * setMaxRowNumber if the message must show the new limit.
	 */
	public void init() {
		rowNumberMsg = new StringBuilder(
				"Số lượng dòng kê khai vượt quá ").append(maxRowNumber)
				.append(" dòng.").toString();
	}

	// mã hoá ký tự đặc biệt trước khi đưa vào thuộc tính HTML
	private static String escapeHtml(String value) {
		// null passes through unchanged, and string concatenation would then print it as "null".
		if (value == null)
			return null;
		// The ampersand is replaced first so that the entities added afterwards are not escaped a
		// second time, e.g. A & <B> becomes A &amp; &lt;B&gt;.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	public String importTNDN_05_FromExcel() throws Exception {
		//mở hộp thoại chọn file
			JFileChooser fileChooser = new JFileChooser();
			FileFilter extensionFilter = new ExtensionFileFilter(".xls",
							new String[] { "XLS" });

			fileChooser.setFileFilter(extensionFilter);
			int openDialog = fileChooser.showOpenDialog(null);
			// Cancelling or closing the dialog returns null, so no markup is produced.
			if (openDialog != JFileChooser.APPROVE_OPTION) {
				return null;
			}

			//lấy đường dẫn với file được chọn
			String fileName = fileChooser.getSelectedFile()
					.getAbsolutePath();
			String plucHTMLContent = "";
			InputStream wbIn = new FileInputStream(fileName);
			//Tạo đối tượng làm việc tren excel
			Workbook wb = WorkbookFactory.create(wbIn);
			// Only the first sheet is read.
			Sheet sheet = wb.getSheetAt(0);

			TKhaiThueTNDN_05_Bean tkhaiBean = new TKhaiThueTNDN_05_Bean();
			ArrayList<TKhaiThueTNDN_05_Detail_Bean> tkhai_Detail_List = new ArrayList<TKhaiThueTNDN_05_Detail_Bean>();
			int rowNumber = 1;
			// Data starts at zero-based row index 21, which is spreadsheet row 22.
			int rowIndex = 21;
			Row row = sheet.getRow(rowIndex);
			long tongTienHHong = 0;
			long tongThueTNDN = 0;
			// The loop stops at the first row whose column index 1, trimmed and lowercased, reads
			// "tổng cộng". A sheet that lacks that row runs until getRow returns null and the call
			// throws.
			while (!"tổng cộng".equals(row.getCell(1).toString().trim().toLowerCase())) {
				// rowNumber also counts blank rows that are skipped, so the limit applies to every
				// row before the totals row. With a limit of 3, a fourth row that is not the
				// totals row aborts the import.
				if (rowNumber > maxRowNumber) {
					JOptionPane.showMessageDialog(null,
							rowNumberMsg,
							MESSAGE_DIALOG_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				TKhaiThueTNDN_05_Detail_Bean detailBean = new TKhaiThueTNDN_05_Detail_Bean();

				row = sheet.getRow(rowIndex);

				Cell cell2 = row.getCell(2);// Tên tổ chức cá nhân nhận đại lý bị khấu trừ
				Cell cell3 = row.getCell(3);// Mã số thuế
				Cell cell4 = row.getCell(4);// Hợp đồng đại lý
				Cell cell5 = row.getCell(5);// Ngày thanh toán tiền
				Cell cell6 = row.getCell(6);// Số tiền hoa hồng được thanh toán
				Cell cell7 = row.getCell(7);// Tỷ lệ khấu trừ (%)
				Cell cell8 = row.getCell(8);// Thuế TNDN phải nộp
				Cell cell9 = row.getCell(9);// ghi chú

				// This gives cell5 a dd/MM/yyyy date format in memory before its text is read. The
				// workbook is never saved, so the file on disk is untouched.
				DataFormat format = wb.createDataFormat();
				CellStyle style = wb.createCellStyle();
				style.setDataFormat(format.getFormat("dd/MM/yyyy"));
				cell5.setCellStyle(style);

				// getNumericCellValue gives 0.0 for a blank cell, which prints as "0.0". Each such
				// value is swapped for the literal used by the emptiness check below.
				String cell6Strs = String.valueOf(cell6.getNumericCellValue());
				String cell7Strs = String.valueOf(cell7.getNumericCellValue());
				String cell8Strs = String.valueOf(cell8.getNumericCellValue());

				if ("0.0".equals(cell6Strs))
					cell6Strs = "0";

				if ("0.0".equals(cell7Strs))
					cell7Strs = "0,00";

				if ("0.0".equals(cell8Strs))
					cell8Strs = "0";
				// These checks compare string contents, so a row passes only when some trimmed
				// cell string differs from the literal; the numeric strings replaced by the
				// literals above compare equal.
				if (!"".equals(cell2.toString().trim())
						|| !"".equals(cell3.toString().trim())
						|| !"".equals(cell4.toString().trim())
						|| !"".equals(cell5.toString().trim())
						|| !"0".equals(cell6Strs) || !"0,00".equals(cell7Strs)
						|| (!"0".equals(cell8Strs) | !"".equals(cell9.toString().trim()))
						) {// chỉ xử lý dòng có dữ liệu
					String cell2Str = cell2.toString().trim();//Tên tổ chức cá nhân nhận đại lý bị khấu trừ
					// Truncating to 100 characters matches the maxlength of the tenTChucCNhan
					// input rendered later.
					if (cell2Str.length() > 100)
						cell2Str = cell2Str.substring(0, 100);
					detailBean.setTenTChucCNhan(cell2Str);

					String cell3Str = cell3.toString().trim();//Mã số thuế
					// A tax code stored as a number prints in scientific notation, e.g.
					// "1.23456789E9"; expanding it to plain digits gives "1234567890".
					// Trailing zeros implied by the exponent are restored.
					int ePos = cell3Str.indexOf("E");
					if (ePos > -1) {
						// When the mantissa has more digits than the exponent, toPlainString keeps
						// a fraction, and removing the dot keeps every digit. For example,
						// "1.2345678901E9" becomes "1234567890.1" and then "12345678901".
						cell3Str = new BigDecimal(cell3Str).toPlainString();
						int dotPos = cell3Str.indexOf(".");
						if (dotPos > -1)
							cell3Str = cell3Str.replace(".", "");
					}
					// Tax codes are cut to 14 characters, the maxlength of the maSoThue input.
					if (cell3Str.length() > 14)
						cell3Str = cell3Str.substring(0, 14);
					detailBean.setMaSoThue(cell3Str);

					String cell4Str = cell4.toString().trim();//Hợp đồng đại lý
					if (cell4Str.length() > 100)
						cell4Str = cell4Str.substring(0, 100);
					detailBean.setHoaHongDLy(cell4Str);

					// An empty date is stored as empty. Text containing "-" is read back as a date
					// value and converted. Text containing "/" is kept exactly as typed, without
					// parsing. Anything else aborts with a format message.
					if ("".equals(cell5.toString().trim()))
						detailBean.setNgayTToan("");
					else if (cell5.toString().trim().indexOf("-") != -1) {
						// The conversion runs twice, once to check for null and once to store the
						// result.
						if (IHTKKUtils.convertDateToString(
								cell5.getDateCellValue(), "DD/MM/YYYY") == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						detailBean
								.setNgayTToan(IHTKKUtils.convertDateToString(
										cell5.getDateCellValue(), "DD/MM/YYYY"));
					}//ngay-thang-nam
					else if (cell5.toString().trim().indexOf("/") != -1) {
						detailBean.setNgayTToan(cell5.toString().trim());
					} else {
						JOptionPane.showMessageDialog(null,
								"Ngày, tháng, năm phát hành nhập vào tệp Excel không đúng định dạng dd/mm/yyyy",
								MESSAGE_DIALOG_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return null;
					}//Kiem tra ngay thang

					// The "#" pattern rounds to a whole number with no grouping, using
					// DecimalFormat's default half-even rounding. So 1234.5 becomes "1234" and
					// 1235.5 becomes "1236", and a negative amount keeps its minus sign and is
					// rejected below.
					String cell6Str = new DecimalFormat("#").format(
							cell6.getNumericCellValue()).trim();//Số tiền hoa hồng được thanh toán
					if (IHTKKUtils.formatStringToNumber(cell6Str) < 0) {
						JOptionPane
								.showMessageDialog(
										null,
										"Số tiền hoa hồng nhập vào file excel không được nhỏ hơn 0",
										MESSAGE_DIALOG_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
						return null;
					}//Neu so tien hoa hong < 0
					// The digit string is capped at 15 characters before it is formatted for
					// display.
					if (cell6Str.length() > 15)
						cell6Str = cell6Str.substring(0, 15);
					detailBean.setSoTienHHong(IHTKKUtils.formatNumberString(cell6Str));

					// At most two decimals are kept, then the decimal point becomes a comma. For
					// example, 5.5 becomes "5,5" and 12.345 becomes "12,35".
					String cell7Str = new DecimalFormat("#.##")//Tỷ lệ khấu trừ (%)
							.format(cell7.getNumericCellValue()).trim();
					cell7Str = cell7Str.replace(".", ",");
					// Empty or zero forms ("", "0", "0,0", "0,00") all become "0,00" and skip the
					// 0–100 range check.
					boolean isNullCell7value = (!"".equals(cell7Str)
							&& !"0".equals(cell7Str) && !"0,0".equals(cell7Str) && !"0,00"
							.equals(cell7Str)) ? false : true;
					if (isNullCell7value) {
						detailBean.setTyLeKTru("0,00");
					} else {
						if (IHTKKUtils.formatStringToFloatNumber(cell7Str) < 0
								|| IHTKKUtils.formatStringToFloatNumber(cell7Str) > 100) {
							JOptionPane
									.showMessageDialog(
											null,
											"Tỷ lệ khấu trừ nhập vào file excel không được nhỏ hơn 0,00 và lớn hơn 100,00",
											MESSAGE_DIALOG_TITLE,
											JOptionPane.INFORMATION_MESSAGE);
							return null;
						}
						// Six characters fit "100,00", the maxlength of the tyLeKTru input.
						if (cell7Str.length() > 6)
							cell7Str = cell7Str.substring(0, 6);
						String tyleStr = IHTKKUtils.formatFloatNumberString(cell7Str);
						// The rate is padded to two decimals: a value with no comma gets ",00"
						// ("10" becomes "10,00"), and a single decimal digit gets a trailing "0"
						// ("5,5" becomes "5,50").
						int commaPos = tyleStr.indexOf(",");
						if (commaPos == -1)
							tyleStr = tyleStr + ",00";
						else {
							String intPart = tyleStr.substring(0, commaPos);
							String decPart = tyleStr.substring(commaPos + 1);
							if (decPart.length() == 1) {
								tyleStr = intPart + "," + decPart + "0";
							}
						}
						detailBean.setTyLeKTru(tyleStr);
					}//Tỷ lệ khẩu trừ
					//Tính toán thuế TNDN phải nộp
					NumberFormat dbFormat = NumberFormat.getNumberInstance();			

					// The tax is computed from the stored, already truncated strings rather than
					// the raw cells. For example, 12345 × 10 / 100 = 1234.5 is floored to 1234.
					long soTien = IHTKKUtils.formatStringToNumber(detailBean.getSoTienHHong());					
					double tyLe = IHTKKUtils.formatStringToDoubleNumber(detailBean.getTyLeKTru());
					double gtriTong = Double.valueOf((soTien * tyLe / 100));
					gtriTong = Math.floor(gtriTong);
					// The result is formatted with the default locale's grouping, and then any
					// comma becomes a dot. In a locale that groups with commas, 1234 becomes
					// "1.234".
					String thuePNopStr = dbFormat.format(gtriTong);//Double
					thuePNopStr = thuePNopStr.replace(",", ".");
					detailBean.setThueTNDNPNop(thuePNopStr);

					if (cell9 != null) //9 ghi chu
						detailBean.setGhiChu(cell9.toString().trim());
					else
						detailBean.setGhiChu("");

					tkhai_Detail_List.add(detailBean);

					// The totals parse back the strings stored on the bean, so they add up exactly
					// the values shown in each row.
					tongTienHHong += IHTKKUtils.formatStringToNumber(detailBean.getSoTienHHong());
					tongThueTNDN += IHTKKUtils.formatStringToNumber(detailBean.getThueTNDNPNop());
				}

				// Both counters advance for every row, including skipped blank ones, and the row
				// is fetched again for the loop condition.
				rowNumber++;
				rowIndex++;
				row = sheet.getRow(rowIndex);
			}

			// With no data rows, one row holding empty and zero values is added so the table still
			// renders a row of inputs.
			if (tkhai_Detail_List.isEmpty()) {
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
			}//Tao de lay cac cong thuc load name qua HTML

			row = sheet.getRow(rowIndex);

			tkhaiBean.setTongTienHHong(IHTKKUtils.formatNumberString(String.valueOf(tongTienHHong)));
			tkhaiBean.setTongThuePNop(IHTKKUtils.formatNumberString(String.valueOf(tongThueTNDN)));
			tkhaiBean.setDetailList(tkhai_Detail_List);
			// The list is read back through the bean as a raw collection, so each element is cast
			// when it is iterated below.
			@SuppressWarnings("rawtypes")
			Collection detailList = tkhaiBean.getDetailList();

			// The table id tbtkhai05TNDN is the id that the footer's add-row and delete-row
			// buttons pass to their handlers.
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

			int stt = 0;
			Iterator<?> ito = detailList.iterator();
			TKhaiThueTNDN_05_Detail_Bean detailBean = null;
			// stt numbers the rendered rows from 1. The text fields taken from cells go through
			// escapeHtml so quotes and angle brackets cannot end the value attribute. The three
			// numeric fields hold strings formatted above. The input names and maxlength values
			// match the truncation lengths applied during the import.
			while (ito.hasNext()) {
				detailBean = (TKhaiThueTNDN_05_Detail_Bean) ito
				.next();
				stt++;
				plucHTMLContent += "    <tr> \n"
					+ "     <td class=\"align-c\" width=\"20\">" + stt
					+ "</td>    \n"
					+ "     <td class=\"align-c\"><input type=\"text\" name=\"tenTChucCNhan\" maxlength=\"100\" value=\""
					+ escapeHtml(detailBean.getTenTChucCNhan())+ "\" size=\"40\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" name=\"maSoThue\" style=\"text-align: center;\" maxlength=\"14\" value=\""
					+ escapeHtml(detailBean.getMaSoThue()) + "\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" name=\"hoaHongDLy\" style=\"text-align: center;\" maxlength=\"100\" value=\""
					+ escapeHtml(detailBean.getHoaHongDLy()) + "\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" style=\"text-align: center;\" name=\"ngayTToan\" value=\""
					+ escapeHtml(detailBean.getNgayTToan())
					+ "\" maxlength=\"10\" onblur=\"validDateFormat(this,'dd/mm/yyyy')\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" style=\"width:150;text-align: right;\" maxlength=\"20\" class=\"number\" name=\"soTienHHong\" value=\""
					+ detailBean.getSoTienHHong()
					+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calThueTNDNPNop(this);calAuto();\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" name=\"tyLeKTru\" style=\"width:50px; text-align: right;\" maxlength=\"6\" value=\""
					+ detailBean.getTyLeKTru()
					+ "\" onkeypress=\"return notAllowPressSpeChar()\" onkeyup=\"return formatDauPhay(this)\" onblur=\"allowPressCommaWithLimit(this,2);validFloatNumber(this);ktraTyLeKTru(this);calThueTNDNPNop(this);calculateVerticalSum('thueTNDNPNop', 'tongThuePNop')\"></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" style=\"width:150;text-align: right;\" class=\"number\" maxlength=\"20\" id=\"thueTNDNPNop\" name=\"thueTNDNPNop\" value=\""
					+ detailBean.getThueTNDNPNop()
					+ "\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"validNumber(this);calculateVerticalSum('thueTNDNPNop', 'tongThuePNop')\"/></td>\n"
					+ "     <td class=\"align-c\"><input type=\"text\" name=\"ghiChu\" value=\""
					+ escapeHtml(detailBean.getGhiChu())
					+ "\"></td>\n" + "    </tr>\n";
			}
			// The "Tổng cộng" label spans the first five columns, so the read-only totals sit
			// under column 6 (amount) and column 8 (tax). Their ids tongTienHHong and tongThuePNop
			// are the ids that the row handlers' calculateVerticalSum calls refer to.
			plucHTMLContent += "   </tbody>   \n"
				+ "   <tfoot>\n"
				+ "    <tr class=\"tongClass\">\n"
				+ "     <td colspan=\"5\" class=\"align-c\"><b>Tổng cộng</b></td>\n"
				+ "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongTienHHong\" name=\"tongTienHHong\" value=\""
				+ tkhaiBean.getTongTienHHong()
				+ "\" style=\"width:150;font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
				+ "     <td class=\"align-c\"></td>\n"
				+ "     <td class=\"align-r\"><input type=\"text\" class=\"numberflat\" size=\"15\" id=\"tongThuePNop\" name=\"tongThuePNop\" value=\""
				+ tkhaiBean.getTongThuePNop()
				+ "\" style=\"width:150;font-weight: bold; text-align: right;\" readonly=\"true\"/></td>\n"
				+ "    <td></td>\n"
				+ "    </tr>\n"				
				+ "    <tr class=\"trbutton\">\n"
				+ "     <td colspan=\"9\" height=\"40\">\n"
				+ "     <input class=\"btn_type1\" id=\"themDong\" type=\"button\" value=\"Thêm dòng\" onclick=\"addRow('tbtkhai05TNDN')\">\n"
				+ "     &nbsp;<input class=\"btn_type1\" id=\"xoaDong\" type=\"button\" value=\"Xóa dòng\" onclick=\"deleteRow('tbtkhai05TNDN')\">\n"				
				+ "    </tr>\n"
				+ "   </tfoot>\n"
				+ "   </table>"

				;
			return plucHTMLContent;
	}

	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * Changing the limit does not rebuild rowNumberMsg. That only happens when init is called.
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
}
