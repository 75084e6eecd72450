package melsano.ihtkk.nnt.applet.tncn05._03bk;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.applet.tncn05._16th.PLuc_05_3KK_TNCN_Bean;
import melsano.ihtkk.nnt.applet.tncn05._16th.Pluc_05_3KK_TNCN_Detail_Bean;

/**
 * Imports appendix 05-3/BK-TNCN (the dependants for whom family deductions are claimed) from the
 * first sheet of an Excel file the user chooses, and renders it as an HTML table of form inputs.
 * Column A is the row number; columns B to Q hold, in order, the fields of
 * Pluc_05_3KK_TNCN_Detail_Bean (see FIELDS); data starts at sheet row 3 and ends at the first
 * missing or blank row. Every problem shows a dialog and gives null instead of partial HTML.
 */
public class TNCN05kk_Pluc_03_import {

	protected static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/** Input names of columns B to Q, the detail bean's fields in order. */
	protected static final String[] FIELDS = { "hoVaTenNNT_Pluc05_3", "maSoThueNNT_Pluc05_3",
			"hoVaTenNguoiPThuoc_Pluc05_3", "ngaysinhNguoiPTHuoc_Pluc05_3", "maSoThueNguoiPThuoc_Pluc05_3",
			"quocTichNguoiPThuoc_Pluc05_3", "soCMNDNguoiPThuoc_Pluc05_3", "quanHeNNT_Pluc05_3",
			"soGiayKhaiSinhNguoiPTHuoc_Pluc05_3", "quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3",
			"giayKSNguoiPTHuoc_Pluc05_3", "tinhNguoiPTHuoc_Pluc05_3", "quanNguoiPTHuoc_Pluc05_3",
			"phuongNguoiPTHuoc_Pluc05_3", "thoiGianGiam_TuNgay_Pluc05_3", "thoiGianGiam_DenNgay_Pluc05_3" };

	/**
	 * One heading per entry of FIELDS, in the same order. htmlTable writes headings and inputs
	 * separately, so a mismatch in length or order shifts headings against inputs.
	 */
	protected static final String[] HEADINGS = { "Họ và tên người nộp thuế", "Mã số thuế người nộp thuế",
			"Họ và tên người phụ thuộc", "Ngày sinh", "Mã số thuế người phụ thuộc", "Quốc tịch",
			"Số CMND/Hộ chiếu", "Quan hệ với người nộp thuế", "Số giấy khai sinh", "Quyển số",
			"Giấy khai sinh", "Tỉnh/Thành phố", "Quận/Huyện", "Phường/Xã", "Giảm trừ từ tháng",
			"Giảm trừ đến tháng" };

	/** Zero-based index of the first data row (sheet row 3, below the two heading rows). */
	protected static final int FIRST_ROW_INDEX = 2;

	protected int maxRowNumber;

	protected String rowNumberMsg;

	public TNCN05kk_Pluc_03_import(int _maxRowNumber) {
		maxRowNumber = _maxRowNumber;
		// Built once from the constructor argument, e.g. 50 gives "Số lượng dòng kê khai vượt quá
		// 50 dòng."; a later change to maxRowNumber does not update it.
		rowNumberMsg = new StringBuilder("Số lượng dòng kê khai vượt quá ").append(_maxRowNumber).append(" dòng.").toString();
	}

	/**
	 * Any exception (an unreadable file, a date that is not dd/mm/yyyy) is logged and shown with
	 * its message; null is then returned, as for a cancelled chooser or a rejected row.
	 */
	public String run() {
		try {
			Sheet sheet = chooseSheet();
			if (sheet == null) {
				return null;
			}
			return importPLuc_05_3KK_TNCN(sheet);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null,
					new StringBuilder("Tệp phụ lục không đúng cấu trúc hoặc khuôn dạng dữ liệu (").append(ex.getMessage()).append(")").toString(),
					MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return null;
	}

	/** The first sheet of the Excel file the user picks, or null when the chooser is cancelled. */
	protected static Sheet chooseSheet() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExtensionFileFilter("Excel (.xls, .xlsx)", new String[] { "XLS", "XLSX" }));
		if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		InputStream wbIn = new FileInputStream(fileChooser.getSelectedFile());
		try {
			// WorkbookFactory accepts both .xls and .xlsx content and reads the whole workbook
			// from the stream here, so closing the stream afterwards leaves the returned sheet
			// readable.
			Workbook wb = WorkbookFactory.create(wbIn);
			return wb.getSheetAt(0);
		} finally {
			wbIn.close();
		}
	}

	private String importPLuc_05_3KK_TNCN(Sheet sheet) throws Exception {
		List<String[]> rows = readRows(sheet, FIELDS.length);
		if (rows == null) {
			return null;
		}
		ArrayList detailList = new ArrayList();
		for (String[] v : rows) {
			Pluc_05_3KK_TNCN_Detail_Bean d = new Pluc_05_3KK_TNCN_Detail_Bean();
			d.setHoVaTenNNT_Pluc05_3(v[0]);
			d.setMaSoThueNNT_Pluc05_3(v[1]);
			d.setHoVaTenNguoiPThuoc_Pluc05_3(v[2]);
			d.setNgaysinhNguoiPTHuoc_Pluc05_3(v[3]);
			d.setMaSoThueNguoiPThuoc_Pluc05_3(v[4]);
			d.setQuocTichNguoiPThuoc_Pluc05_3(v[5]);
			d.setSoCMNDNguoiPThuoc_Pluc05_3(v[6]);
			d.setQuanHeNNT_Pluc05_3(v[7]);
			d.setSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(v[8]);
			d.setQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(v[9]);
			d.setGiayKSNguoiPTHuoc_Pluc05_3(v[10]);
			d.setTinhNguoiPTHuoc_Pluc05_3(v[11]);
			d.setQuanNguoiPTHuoc_Pluc05_3(v[12]);
			d.setPhuongNguoiPTHuoc_Pluc05_3(v[13]);
			d.setThoiGianGiam_TuNgay_Pluc05_3(v[14]);
			d.setThoiGianGiam_DenNgay_Pluc05_3(v[15]);
			detailList.add(d);
		}
		PLuc_05_3KK_TNCN_Bean pluc = new PLuc_05_3KK_TNCN_Bean();
		pluc.setDkyMSTNguoiPThuoc(detailList);

		List<String[]> shown = new ArrayList<String[]>();
		for (Iterator ito = pluc.getDkyMSTNguoiPThuoc().iterator(); ito.hasNext();) {
			Pluc_05_3KK_TNCN_Detail_Bean d = (Pluc_05_3KK_TNCN_Detail_Bean) ito.next();
			shown.add(new String[] { d.getHoVaTenNNT_Pluc05_3(), d.getMaSoThueNNT_Pluc05_3(),
					d.getHoVaTenNguoiPThuoc_Pluc05_3(), d.getNgaysinhNguoiPTHuoc_Pluc05_3(),
					d.getMaSoThueNguoiPThuoc_Pluc05_3(), d.getQuocTichNguoiPThuoc_Pluc05_3(),
					d.getSoCMNDNguoiPThuoc_Pluc05_3(), d.getQuanHeNNT_Pluc05_3(),
					d.getSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(), d.getQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(),
					d.getGiayKSNguoiPTHuoc_Pluc05_3(), d.getTinhNguoiPTHuoc_Pluc05_3(),
					d.getQuanNguoiPTHuoc_Pluc05_3(), d.getPhuongNguoiPTHuoc_Pluc05_3(),
					d.getThoiGianGiam_TuNgay_Pluc05_3(), d.getThoiGianGiam_DenNgay_Pluc05_3() });
		}
		return htmlTable("tb_pluc_05_3KK_TNCN", shown);
	}

	/**
	 * Reads the data rows, columns B up to B + columns - 1, as text. A row with no dependant's name
	 * (column D), a birth date (column E) after today, or more rows than maxRowNumber shows the
	 * message and gives null. A sheet without data rows gives one blank row.
	 */
	protected List<String[]> readRows(Sheet sheet, int columns) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		DataFormatter formatter = new DataFormatter();
		int rowIndex = FIRST_ROW_INDEX;
		// Stops at the first missing row or the first row whose read columns are all empty; rows
		// below such a gap are never read.
		for (Row row = sheet.getRow(rowIndex); row != null; row = sheet.getRow(++rowIndex)) {
			String[] v = new String[columns];
			boolean blank = true;
			for (int i = 0; i < columns; i++) {
				// Index i is column B + i, skipping the row number in column A: 2 is D (name), 3
				// is E (birth date), 6 is H, 14 and 15 are P and Q.
				Cell cell = row.getCell(i + 1);
				if (cell == null) {
					v[i] = "";
				} else if (i == 3 && cell.getCellType() == CellType.NUMERIC) {
					// Any numeric cell in column E is taken as a date value, so a plain number
					// there also becomes a date string.
					v[i] = IHTKKUtils.convertDateToString(cell.getDateCellValue(), "DD/MM/YYYY");
				} else if ((i == 14 || i == 15) && cell.getCellType() == CellType.NUMERIC) {
					v[i] = IHTKKUtils.convertDateToString(cell.getDateCellValue(), "MM/YYYY");
				} else if (i == 6 && cell.getCellType() == CellType.NUMERIC) {
					// an ID number typed as a number keeps all its digits
					v[i] = new DecimalFormat("#").format(cell.getNumericCellValue());
				} else {
					// a tax code typed as a number is read as the cell shows it, "1234567890"
					v[i] = formatter.formatCellValue(cell).trim();
				}
				blank = blank && "".equals(v[i]);
			}
			if (blank) {
				break;
			}
			// One-based sheet row for the messages: the first data row, index 2, is reported as
			// row 3.
			int rowCount = rowIndex + 1;
			if ("".equals(v[2])) {
				JOptionPane.showMessageDialog(null, "Họ và tên người phụ thuộc không được để trống. Dòng thứ: " + rowCount,
						MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// Typed text and dates read from numeric cells are both parsed back with the same
			// pattern. An empty birth date is not checked.
			if (!"".equals(v[3]) && IHTKKUtils.convertStringToDate(v[3], "DD/MM/YYYY", null).getTime().after(new Date())) {
				JOptionPane.showMessageDialog(null, "Ngày sinh người phụ thuộc không được lớn hơn ngày hiện tại. Dòng thứ: " + rowCount,
						MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			rows.add(v);
		}
		if (rows.isEmpty()) {
			String[] v = new String[columns];
			java.util.Arrays.fill(v, "");
			rows.add(v);
		}
		// The limit is checked only after every row is read and validated, so a bad name or birth
		// date past the limit is reported first. With a limit of 0 even an empty sheet fails,
		// because of the blank row added above.
		if (rows.size() > maxRowNumber) {
			JOptionPane.showMessageDialog(null, rowNumberMsg, MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		return rows;
	}

	/** A table with a row number and one text input per field (named as in FIELDS) for each row. */
	protected static String htmlTable(String tableId, List<String[]> rows) {
		StringBuilder html = new StringBuilder(" <div class=\"tbl_member\" style=\"overflow-x:auto; width:900px\">\n")
				.append("  <table id=\"").append(tableId).append("\" border=\"1\" cellpadding=\"3\" cellspacing=\"0\">\n")
				.append("   <thead>\n    <tr class=\"header\">\n     <th class=\"align-c\">STT</th>\n");
		for (String heading : HEADINGS) {
			html.append("     <th class=\"align-c\">").append(heading).append("</th>\n");
		}
		html.append("    </tr>\n   </thead>\n   <tbody>\n");
		int stt = 0;
		for (String[] v : rows) {
			stt++;
			html.append("    <tr>\n     <td class=\"align-c\" width=\"20\">").append(stt).append("</td>\n");
			// Only the first FIELDS.length values of each array are rendered; extra entries, such
			// as the change mark of list 05-3/BK, are dropped.
			for (int i = 0; i < FIELDS.length; i++) {
				html.append("     <td class=\"align-c\"><input type=\"text\" size=\"15\" name=\"").append(FIELDS[i])
						.append("\" value=\"").append(escapeHtml(v[i])).append("\"></td>\n");
			}
			html.append("    </tr>\n");
		}
		return html.append("   </tbody>\n  </table></div>\n").toString();
	}

	/** Escapes the HTML-special characters so sheet text cannot break out of an attribute value. */
	protected static String escapeHtml(String value) {
		// A missing value renders as an empty input rather than the text "null".
		if (value == null) {
			return "";
		}
		// The ampersand is replaced first; done later, it would turn the entities just added, e.g.
		// "&lt;", into "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
