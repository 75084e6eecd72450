/*
 * Uses the base import's chooser and row reader but reads seventeen columns, then sorts each row
 * by its column R mark into one of two lists held by a TKhaiThueTNCN_05_3BK_Bean. Each list is
 * turned back into field arrays and rendered by the inherited htmlTable, and the two tables are
 * joined into one HTML string. A null from the chooser or the reader ends the import with null.
 */
package melsano.ihtkk.nnt.applet.tncn05._03bk;

import com.zalnelin.signer.utils.SignerLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * Imports list 05-3/BK-TNCN from the first sheet of an Excel file the user chooses: the same
 * columns B to Q as appendix 05-3 (TNCN05kk_Pluc_03_import), plus column R, where "x" marks a
 * dependant whose registered details change. Unmarked rows are the dependants to register (table
 * tb_dkyMSTNguoiPThuoc), marked ones the changes (table tb_tdoiTTMSTNguoiPThuoc).
 */
public class TNCN05kk_03bk_import extends TNCN05kk_Pluc_03_import {

	public TNCN05kk_03bk_import(int _maxRowNumber) {
		super(_maxRowNumber);
	}

	/** As TNCN05kk_Pluc_03_import.run: null after a cancelled chooser, a rejected row or an error. */
	@Override
	public String run() {
		try {
			Sheet sheet = chooseSheet();
			if (sheet == null) {
				return null;
			}
			return importTKhaiThueTNCN_05_3BK(sheet);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null,
					new StringBuilder("Tệp bảng kê không đúng cấu trúc hoặc khuôn dạng dữ liệu (").append(ex.getMessage()).append(")").toString(),
					MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return null;
	}

	private String importTKhaiThueTNCN_05_3BK(Sheet sheet) throws Exception {
		// FIELDS.length + 1 reads 17 columns, B to R, so v[16] holds the mark. The name,
		// birth-date and maxRowNumber checks run before the split, so the limit counts both tables
		// together. An empty sheet gives one blank row, which goes to the registration list.
		List<String[]> rows = readRows(sheet, FIELDS.length + 1);
		if (rows == null) {
			return null;
		}
		ArrayList dkyList = new ArrayList();
		ArrayList tdoiList = new ArrayList();
		for (String[] v : rows) {
			TKhaiThueTNCN_05_3BK_Detail_Bean d = new TKhaiThueTNCN_05_3BK_Detail_Bean();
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
			// Only "x", in either case, marks a change; a blank cell or any other text makes the
			// row a registration.
			if ("x".equalsIgnoreCase(v[16])) {
				tdoiList.add(d);
			} else {
				dkyList.add(d);
			}
		}
		TKhaiThueTNCN_05_3BK_Bean bke = new TKhaiThueTNCN_05_3BK_Bean();
		bke.setDkyMSTNguoiPThuoc(dkyList);
		bke.setTdoiTTMSTNguoiPThuoc(tdoiList);
		// htmlTable writes only the first FIELDS.length values of each row, so the mark is not
		// rendered. An empty change list gives a table with headings and no rows.
		return htmlTable("tb_dkyMSTNguoiPThuoc", shown(bke.getDkyMSTNguoiPThuoc()))
				+ htmlTable("tb_tdoiTTMSTNguoiPThuoc", shown(bke.getTdoiTTMSTNguoiPThuoc()));
	}

	/**
	 * Rebuilds each bean's sixteen values in FIELDS order, the order in which htmlTable pairs them
	 * with input names.
	 */
	private static List<String[]> shown(Collection detailList) {
		List<String[]> shown = new ArrayList<String[]>();
		for (Iterator ito = detailList.iterator(); ito.hasNext();) {
			TKhaiThueTNCN_05_3BK_Detail_Bean d = (TKhaiThueTNCN_05_3BK_Detail_Bean) ito.next();
			shown.add(new String[] { d.getHoVaTenNNT_Pluc05_3(), d.getMaSoThueNNT_Pluc05_3(),
					d.getHoVaTenNguoiPThuoc_Pluc05_3(), d.getNgaysinhNguoiPTHuoc_Pluc05_3(),
					d.getMaSoThueNguoiPThuoc_Pluc05_3(), d.getQuocTichNguoiPThuoc_Pluc05_3(),
					d.getSoCMNDNguoiPThuoc_Pluc05_3(), d.getQuanHeNNT_Pluc05_3(),
					d.getSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(), d.getQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(),
					d.getGiayKSNguoiPTHuoc_Pluc05_3(), d.getTinhNguoiPTHuoc_Pluc05_3(),
					d.getQuanNguoiPTHuoc_Pluc05_3(), d.getPhuongNguoiPTHuoc_Pluc05_3(),
					d.getThoiGianGiam_TuNgay_Pluc05_3(), d.getThoiGianGiam_DenNgay_Pluc05_3() });
		}
		return shown;
	}
}
