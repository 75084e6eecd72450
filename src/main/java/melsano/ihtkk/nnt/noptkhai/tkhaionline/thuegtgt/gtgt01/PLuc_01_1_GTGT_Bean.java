/*
 * Holds the rows and totals of one appendix as strings and collections, and turns them into a
 * single tagged text through getMaVachTKhai. Five collections each carry an annotation that ties
 * them to a branch of an XML tree and to a fixed group value from "1" to "5". getMaVachTKhai walks
 * the collections in a fixed order and keeps only the rows whose group matches that collection's
 * value. It writes each kept row through getMaVachFromDetailBean and ends with a section of
 * totals. All five collections must be set before getMaVachTKhai is called, since it calls
 * iterator() on each of them without a null check.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

import vn.com.zalnelin.ihtkk.core.nnt.annotation.IHTKKAccessorBeanConvert;

/**
 * The twelve total fields are strings, not numbers, because getMaVachTKhai works on their display
 * text: it rewrites parentheses and strips dots rather than parsing a value.
 */
public class PLuc_01_1_GTGT_Bean extends LapPLucOnlineBean {
	/**
	 * Pairs this list with group value "1" through fixFieldValueDetailCollection. getMaVachTKhai
	 * filters this list on that same "1", so the two must be changed together.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"hDonBRa", "java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvkChiuThue",
					"chiTietHHDVKChiuThue"},
					collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonBRaType",
					collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean",
					fixFieldValueDetailCollection = {"ctieuGroup_01_1_GTGT", "1"}
			)
	private Collection detailListKoThue;
	/**
	 * Same mapping as the first list, but for the hhdvThue0 branch and group "2". getMaVachTKhai
	 * filters this list on "2".
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"hDonBRa", "java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue0",
					"chiTietHHDVThue0"},
					collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonBRaType",
					collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean",
					fixFieldValueDetailCollection = {"ctieuGroup_01_1_GTGT", "2"}
			)
	private Collection detailListThue0;
	/**
	 * Same mapping for the hhdvThue5 branch and group "3". getMaVachTKhai filters this list on
	 * "3".
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"hDonBRa", "java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue5",
					"chiTietHHDVThue5"},
					collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonBRaType",
					collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean",
					fixFieldValueDetailCollection = {"ctieuGroup_01_1_GTGT", "3"}
			)
	private Collection detailListThue5;
	/**
	 * Same mapping for the hhdvThue10 branch and group "4". getMaVachTKhai filters this list on
	 * "4".
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"hDonBRa", "java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue10",
					"chiTietHHDVThue10"},
					collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonBRaType",
					collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean",
					fixFieldValueDetailCollection = {"ctieuGroup_01_1_GTGT", "4"}
			)
	private Collection detailListThue10;
	/**
	 * Same mapping for the hhdvbRaKhongTHop branch and group "5". getMaVachTKhai filters this list
	 * on "5".
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"hDonBRa", "java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvbRaKhongTHop",
					"chiTietHHDVBRaKhongTHop"},
					collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonBRaType",
					collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_1_GTGT_Detail_Bean",
					fixFieldValueDetailCollection = {"ctieuGroup_01_1_GTGT", "5"}
			)
	private Collection detailListKoKhai;
	/**
	 * The three overall totals map straight under pl011GTGT. The totals below map one level
	 * deeper, under the branch of their own row list.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRa"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT"}
			)
	private String tongDThuBRa_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongThueBRa"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT"}
			)
	private String tongThueBRa_01_1_GTGT;
	/**
	 * Gets its "0" default here, at declaration, rather than in the constructor. It is the second
	 * of the three values written in the totals section.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaChiuThue"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT"}
			)
	private String tongDThuBRaChiuThue_01_1_GTGT = "0";
	/**
	 * The totals from here on are kept for the XML mapping only. getMaVachTKhai never reads them.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaKChiuThue"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvkChiuThue"}
			)
	private String tongDThuBRaKChiuThue_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaThue0"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue0"}
			)
	private String tongDThuBRaThue0_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongThueBRaThue0"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue0"}
			)
	private String tongThueBRaThue0_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaThue5"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue5"}
			)
	private String tongDThuBRaThue5_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongThueBRaThue5"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue5"}
			)
	private String tongThueBRaThue5_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaThue10"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue10"}
			)
	private String tongDThuBRaThue10_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongThueBRaThue10"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvThue10"}
			)
	private String tongThueBRaThue10_01_1_GTGT;
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongDThuBRaKoKKhai"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvbRaKhongTHop"}
			)
	private String tongDThuBRaKoKKhai_01_1_GTGT = "0";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = {"tongThueBRaKoKKhai"},
			treeXML = {"hSoKhaiThue",
					"pLuc",
					"pl011GTGT",
					"hhdvbRaKhongTHop"}
			)
	private String tongThueBRaKoKKhai_01_1_GTGT = "0";

	/**
	 * Sets "0" defaults so that getMaVachTKhai finds a number text in the two overall totals it
	 * reads, even when no caller sets them.
	 */
	public PLuc_01_1_GTGT_Bean () {
		tongDThuBRaKChiuThue_01_1_GTGT = "0";
		tongDThuBRaThue0_01_1_GTGT = "0";
		tongDThuBRaThue5_01_1_GTGT = "0";
		tongDThuBRaThue10_01_1_GTGT = "0";
		tongThueBRaThue5_01_1_GTGT = "0";
		tongThueBRaThue10_01_1_GTGT = "0";
		tongDThuBRa_01_1_GTGT = "0";
		tongThueBRa_01_1_GTGT = "0";
	}

	/**
	 * Builds one row as ten fields, each followed by "~", so the result always ends in "~". A text
	 * field that is null is written as the four characters null, because StringBuffer.append does
	 * that for a null String.
	 */
	private String getMaVachFromDetailBean(PLuc_01_1_GTGT_Detail_Bean detailBean) {
		StringBuffer maVachBuffer = new StringBuffer();

		maVachBuffer.append(detailBean.getMauHDon_01_1_GTGT());
		maVachBuffer.append("~");

		maVachBuffer.append(detailBean.getKyhieuHDon_01_1_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getSoHDon_01_1_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getNgayPHanh_01_1_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getTenNMua_01_1_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getMstNMua_01_1_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getMatHang_01_1_GTGT());
		maVachBuffer.append("~");
		// An empty amount is written as "0" instead of being passed to
		// convertNumberStringToString. Both amount fields follow this rule.
		if (!"".equals(detailBean.getDsoBanChuaThue_01_1_GTGT())) {
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getDsoBanChuaThue_01_1_GTGT()));
		}
		else {
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		if (!"".equals(detailBean.getThueGTGT_01_1_GTGT())) {
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getThueGTGT_01_1_GTGT()));
		}
		else {
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		// The note field is also followed by "~". Rows are joined without any other mark, so a
		// reader can only split rows by counting ten fields per row.
		maVachBuffer.append(detailBean.getGhiChu_01_1_GTGT());
		maVachBuffer.append("~");

		return maVachBuffer.toString();
	}

	/**
	 * Writes "<S01_1>", then six "<S>" sections, then "</S01_1>". The first five sections hold the
	 * rows of the five lists in a fixed order, and the sixth holds three totals. For example, with
	 * a single group "1" row and the default totals, the text begins "<S01_1><S>" plus that row
	 * without its last "~", then "</S><S></S>" for the empty second list. It ends with
	 * "<S>0~0~0</S></S01_1>".
	 */
	public String getMaVachTKhai() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();

		Iterator ito = detailListKoThue.iterator();
		maVachBuffer.append("<").append("S01_1").append(">");

		maVachBuffer.append("<").append("S").append(">");
		String maVachTemp = "";
		while (ito.hasNext()) {
			PLuc_01_1_GTGT_Detail_Bean detailBean = (PLuc_01_1_GTGT_Detail_Bean) ito.next();
			// A row in this list with any group other than "1" is skipped silently, so only the
			// group field decides what is written, not the list the row sits in.
			if ("1".equals(detailBean.getCtieuGroup_01_1_GTGT())) {
				maVachTemp = maVachTemp + getMaVachFromDetailBean(detailBean);
			}
		}
		// If no row in detailListKoThue has group "1", maVachTemp is empty and the section is
		// written empty. The cut drops only the final "~" separator left by the
		// last row.
		maVachTemp = maVachTemp.substring(0, Math.max(0, maVachTemp.lastIndexOf("~")));
		maVachBuffer.append(maVachTemp);
		// The reset is needed because the same variable is reused. Without it the next section
		// would repeat this section's rows.
		maVachTemp = "";
		maVachBuffer.append("</").append("S").append(">");

		maVachBuffer.append("<").append("S").append(">");
		// Second section: rows of detailListThue0 whose group is "2", with the same trailing-"~"
		// cut as the first section.
		ito = detailListThue0.iterator();
		while (ito.hasNext()) {
			PLuc_01_1_GTGT_Detail_Bean detailBean = (PLuc_01_1_GTGT_Detail_Bean) ito.next();
			if ("2".equals(detailBean.getCtieuGroup_01_1_GTGT())) {
				maVachTemp = maVachTemp + getMaVachFromDetailBean(detailBean);
			}
		}
		maVachTemp = maVachTemp.substring(0, Math.max(0, maVachTemp.lastIndexOf("~")));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</").append("S").append(">");

		maVachBuffer.append("<").append("S").append(">");
		// Third section: rows of detailListThue5 whose group is "3".
		ito = detailListThue5.iterator();
		while (ito.hasNext()) {
			PLuc_01_1_GTGT_Detail_Bean detailBean = (PLuc_01_1_GTGT_Detail_Bean) ito.next();
			if ("3".equals(detailBean.getCtieuGroup_01_1_GTGT())) {
				maVachTemp = maVachTemp + getMaVachFromDetailBean(detailBean);
			}
		}
		maVachTemp = maVachTemp.substring(0, Math.max(0, maVachTemp.lastIndexOf("~")));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</").append("S").append(">");

		maVachBuffer.append("<").append("S").append(">");
		// Fourth section: rows of detailListThue10 whose group is "4".
		ito = detailListThue10.iterator();
		while (ito.hasNext()) {
			PLuc_01_1_GTGT_Detail_Bean detailBean = (PLuc_01_1_GTGT_Detail_Bean) ito.next();
			if ("4".equals(detailBean.getCtieuGroup_01_1_GTGT())) {
				maVachTemp = maVachTemp + getMaVachFromDetailBean(detailBean);
			}
		}
		maVachTemp = maVachTemp.substring(0, Math.max(0, maVachTemp.lastIndexOf("~")));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</").append("S").append(">");

		maVachBuffer.append("<").append("S").append(">");
		// Fifth section: rows of detailListKoKhai whose group is "5".
		ito = detailListKoKhai.iterator();
		while (ito.hasNext()) {
			PLuc_01_1_GTGT_Detail_Bean detailBean = (PLuc_01_1_GTGT_Detail_Bean) ito.next();
			if ("5".equals(detailBean.getCtieuGroup_01_1_GTGT())) {
				maVachTemp = maVachTemp + getMaVachFromDetailBean(detailBean);
			}
		}
		maVachTemp = maVachTemp.substring(0, Math.max(0, maVachTemp.lastIndexOf("~")));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</").append("S").append(">");

		// BANG TONG HOP
		maVachBuffer.append("<").append("S").append(">");

		// An empty total is written as "0". Otherwise, when formatStringToNumber gives a value
		// below zero, "(" becomes "-" and ")" is dropped. Then every dot is removed, whatever the
		// sign. For example, "(1.234.567)" becomes "-1234567", provided formatStringToNumber
		// reports it as negative, and "1.234.567" becomes "1234567".
		if (!"".equals(tongDThuBRa_01_1_GTGT)) {
			String tongDThuBRaStr = tongDThuBRa_01_1_GTGT;
			if (IHTKKUtils.formatStringToNumber(tongDThuBRaStr) < 0) {
				tongDThuBRaStr = tongDThuBRaStr.replace("(", "-");
				tongDThuBRaStr = tongDThuBRaStr.replace(")", "");
			}
			// replaceAll takes a regular expression, so the dot must be escaped. An unescaped "."
			// would match every character and leave an empty string.
			maVachBuffer.append(tongDThuBRaStr.replaceAll("\\.", ""));
		}
		else {
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		// The second value applies the same rewrite to tongDThuBRaChiuThue. It sits between the
		// two overall totals, not after them.
		if (!"".equals(tongDThuBRaChiuThue_01_1_GTGT)) {
			String tongDThuBRaStr = tongDThuBRaChiuThue_01_1_GTGT;
			if (IHTKKUtils.formatStringToNumber(tongDThuBRaStr) < 0) {
				tongDThuBRaStr = tongDThuBRaStr.replace("(", "-");
				tongDThuBRaStr = tongDThuBRaStr.replace(")", "");
			}
			maVachBuffer.append(tongDThuBRaStr.replaceAll("\\.", ""));
		}
		else {
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		// The last total gets no "~" after it, unlike the row fields, so the totals section holds
		// exactly three values joined by two separators.
		if (!"".equals(tongThueBRa_01_1_GTGT)) {
			String tongThueBRaStr = tongThueBRa_01_1_GTGT;
			if (IHTKKUtils.formatStringToNumber(tongThueBRaStr) < 0) {
				tongThueBRaStr = tongThueBRaStr.replace("(", "-");
				tongThueBRaStr = tongThueBRaStr.replace(")", "");
			}
			maVachBuffer.append(tongThueBRaStr.replaceAll("\\.", ""));
		}
		else {
			maVachBuffer.append("0");
		}

		maVachBuffer.append("</").append("S").append(">");

		// Closes the outer tag. The result is plain text, not XML that any parser here checks.
		maVachBuffer.append("</").append("S01_1").append(">");

		return maVachBuffer.toString();
	}

	/**
	 * Like every setter in this class, this one stores the value as given. A null stored in one of
	 * the three totals read by getMaVachTKhai bypasses the empty check there.
	 */
	public void setTongDThuBRa_01_1_GTGT(String tongDThuBRa_01_1_GTGT) {
		this.tongDThuBRa_01_1_GTGT = tongDThuBRa_01_1_GTGT;
	}

	public String getTongDThuBRa_01_1_GTGT() {
		return tongDThuBRa_01_1_GTGT;
	}

	public void setTongThueBRa_01_1_GTGT(String tongThueBRa_01_1_GTGT) {
		this.tongThueBRa_01_1_GTGT = tongThueBRa_01_1_GTGT;
	}

	public String getTongThueBRa_01_1_GTGT() {
		return tongThueBRa_01_1_GTGT;
	}

	public void setTongDThuBRaKChiuThue_01_1_GTGT(
			String tongDThuBRaKChiuThue_01_1_GTGT) {
		this.tongDThuBRaKChiuThue_01_1_GTGT = tongDThuBRaKChiuThue_01_1_GTGT;
	}

	public String getTongDThuBRaKChiuThue_01_1_GTGT() {
		return tongDThuBRaKChiuThue_01_1_GTGT;
	}

	public void setTongDThuBRaThue0_01_1_GTGT(String tongDThuBRaThue0_01_1_GTGT) {
		this.tongDThuBRaThue0_01_1_GTGT = tongDThuBRaThue0_01_1_GTGT;
	}

	public String getTongDThuBRaThue0_01_1_GTGT() {
		return tongDThuBRaThue0_01_1_GTGT;
	}

	public void setTongDThuBRaThue5_01_1_GTGT(String tongDThuBRaThue5_01_1_GTGT) {
		this.tongDThuBRaThue5_01_1_GTGT = tongDThuBRaThue5_01_1_GTGT;
	}

	public String getTongDThuBRaThue5_01_1_GTGT() {
		return tongDThuBRaThue5_01_1_GTGT;
	}

	public void setTongDThuBRaThue10_01_1_GTGT(
			String tongDThuBRaThue10_01_1_GTGT) {
		this.tongDThuBRaThue10_01_1_GTGT = tongDThuBRaThue10_01_1_GTGT;
	}

	public String getTongDThuBRaThue10_01_1_GTGT() {
		return tongDThuBRaThue10_01_1_GTGT;
	}

	public void setTongThueBRaThue5_01_1_GTGT(String tongThueBRaThue5_01_1_GTGT) {
		this.tongThueBRaThue5_01_1_GTGT = tongThueBRaThue5_01_1_GTGT;
	}

	public String getTongThueBRaThue5_01_1_GTGT() {
		return tongThueBRaThue5_01_1_GTGT;
	}

	public void setTongThueBRaThue10_01_1_GTGT(
			String tongThueBRaThue10_01_1_GTGT) {
		this.tongThueBRaThue10_01_1_GTGT = tongThueBRaThue10_01_1_GTGT;
	}

	public String getTongThueBRaThue10_01_1_GTGT() {
		return tongThueBRaThue10_01_1_GTGT;
	}

	public void setTongDThuBRaChiuThue_01_1_GTGT(
			String tongDThuBRaChiuThue_01_1_GTGT) {
		this.tongDThuBRaChiuThue_01_1_GTGT = tongDThuBRaChiuThue_01_1_GTGT;
	}

	public String getTongDThuBRaChiuThue_01_1_GTGT() {
		return tongDThuBRaChiuThue_01_1_GTGT;
	}

	public void setTongDThuBRaKoKKhai_01_1_GTGT(
			String tongDThuBRaKoKKhai_01_1_GTGT) {
		this.tongDThuBRaKoKKhai_01_1_GTGT = tongDThuBRaKoKKhai_01_1_GTGT;
	}

	public String getTongDThuBRaKoKKhai_01_1_GTGT() {
		return tongDThuBRaKoKKhai_01_1_GTGT;
	}

	public void setTongThueBRaKoKKhai_01_1_GTGT(
			String tongThueBRaKoKKhai_01_1_GTGT) {
		this.tongThueBRaKoKKhai_01_1_GTGT = tongThueBRaKoKKhai_01_1_GTGT;
	}

	public String getTongThueBRaKoKKhai_01_1_GTGT() {
		return tongThueBRaKoKKhai_01_1_GTGT;
	}

	/**
	 * The collection reference is kept, not copied. Rows a caller adds to this collection later
	 * still appear in getMaVachTKhai's output.
	 */
	public void setDetailListKoThue(Collection detailListKoThue) {
		this.detailListKoThue = detailListKoThue;
	}

	public Collection getDetailListKoThue() {
		return detailListKoThue;
	}

	public void setDetailListThue0(Collection detailListThue0) {
		this.detailListThue0 = detailListThue0;
	}

	public Collection getDetailListThue0() {
		return detailListThue0;
	}

	public void setDetailListThue5(Collection detailListThue5) {
		this.detailListThue5 = detailListThue5;
	}

	public Collection getDetailListThue5() {
		return detailListThue5;
	}

	public void setDetailListThue10(Collection detailListThue10) {
		this.detailListThue10 = detailListThue10;
	}

	public Collection getDetailListThue10() {
		return detailListThue10;
	}

	public void setDetailListKoKhai(Collection detailListKoKhai) {
		this.detailListKoKhai = detailListKoKhai;
	}

	/**
	 * Returns the same collection that getMaVachTKhai walks, so a change made through this
	 * reference shows up in the fifth section.
	 */
	public Collection getDetailListKoKhai() {
		return detailListKoKhai;
	}
}
