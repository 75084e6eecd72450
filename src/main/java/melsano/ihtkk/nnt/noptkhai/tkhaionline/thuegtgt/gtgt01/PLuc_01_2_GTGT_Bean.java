/*
 * Builds the fixed-layout text (the "ma vach" string) for appendix 01_2 GTGT from five lists of
 * invoice rows and two grand totals, and holds those values with their accessors. Each list and
 * total field carries an IHTKKAccessorBeanConvert annotation naming a path under
 * hSoKhaiThue/pLuc/pl012GTGT. Each list's annotation also names a ctieuGroup value from 1 to 5.
 * getMaVachTKhai walks the lists in order 1 to 5 and passes each row to
 * getMVachTKhaiFromDetailBean. It then appends the two grand totals. Amount strings are normalized
 * the same way everywhere: an empty value becomes "0", a negative value has its parentheses turned
 * into a minus sign, and dots are removed.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

import vn.com.zalnelin.ihtkk.core.nnt.annotation.IHTKKAccessorBeanConvert;

/**
 * Extends LapPLucOnlineBean and overrides its getMaVachTKhai. The five detailList fields are
 * inherited by nothing here and are read directly by that method.
 */
public class PLuc_01_2_GTGT_Bean extends LapPLucOnlineBean{
	/**
	 * Writes ten fields of one row, each followed by "~", so the result always ends in "~". The
	 * fields are form, symbol, number, issue date, seller name, seller tax code, item, amount
	 * before tax, rate and VAT, then the note. Rows are later joined with nothing between them, so
	 * a reader must split on "~" and count ten fields per row. Text fields are appended as
	 * returned; a null one is written by StringBuffer as "null".
	 */
	private String getMVachTKhaiFromDetailBean(PLuc_01_2_GTGT_Detail_Bean detailBean) throws Exception{
		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append(detailBean.getMauHDon_01_2_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getKyHieuHDon_01_2_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getSoHDon_01_2_GTGT());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getNgayPHanh_01_2_GTGT());
		maVachBuffer.append("~");

		maVachBuffer.append(detailBean.getTenNBan_01_2_GTGT());
		maVachBuffer.append("~");

		maVachBuffer.append(detailBean.getMstNBan_01_2_GTGT());
		maVachBuffer.append("~");

		maVachBuffer.append(detailBean.getMatHang_01_2_GTGT());
		maVachBuffer.append("~");
		// An empty amount is written as "0", so the row keeps its ten fields. Only the empty
		// string is caught here; any other value goes on to formatStringToNumber.
		if(!"".equals(detailBean.getDsoMuaChuaThue_01_2_GTGT())){
			String dsoStr = detailBean.getDsoMuaChuaThue_01_2_GTGT();
			if(IHTKKUtils.formatStringToNumber(dsoStr)<0){  // negative amounts: "(x)" becomes "-x"
				dsoStr = dsoStr.replace("(", "-");
				dsoStr = dsoStr.replace(")", "");
			}
			// The pattern is escaped because a bare "." in replaceAll would match every character.
			// Worked example: "(1.500)" that parses below zero becomes "-1.500", and then "-1500".
			maVachBuffer.append(dsoStr.replaceAll("\\.",""));
		}else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		// The rate is copied as entered. Unlike the two amounts, its sign and dots are left
		// untouched.
		if(!"".equals(detailBean.getThueSuat_01_2_GTGT())){
			maVachBuffer.append(detailBean.getThueSuat_01_2_GTGT());
		}else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		if(!"".equals(detailBean.getThueGTGT_01_2_GTGT())){
			String thueStr = detailBean.getThueGTGT_01_2_GTGT();
			if(IHTKKUtils.formatStringToNumber(thueStr)<0){  // negative amounts: "(x)" becomes "-x"
				thueStr = thueStr.replace("(", "-");
				thueStr = thueStr.replace(")", "");
			}
			maVachBuffer.append(thueStr.replaceAll("\\.",""));
		}else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		// No check for empty here: an empty note leaves two adjacent separators, which still keeps
		// the field count.
		maVachBuffer.append(detailBean.getGhiChu_01_2_GTGT());
		maVachBuffer.append("~");
		return maVachBuffer.toString();
	}
	
	@Override
	public String getMaVachTKhai() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		// Raw Iterator over whatever collection the setter last stored; a null list throws
		// NullPointerException here.
		Iterator ito = detailList1.iterator();
		maVachBuffer.append("<S01_2>");
		
		//hat1
		maVachBuffer.append("<S>");
		// One accumulator is reused for every group. It must be cleared after each group, or the
		// next section would repeat the earlier rows.
		String maVachTemp = "";
		while(ito.hasNext()){
			// Every element must be a PLuc_01_2_GTGT_Detail_Bean, otherwise the cast throws
			// ClassCastException.
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
			// Rows in detailList1 whose ctieuGroup is not "1" are skipped without error, so a row
			// put in the wrong list is left out of the text.
			if("1".equals(detailBean.getCtieuGroup())){
				maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
			}
		}
		// The buffer always ends with "~", and this cuts it to drop that last separator. It relies
		// on the group holding at least one matching row; a group with none is left empty and not
		// cut.
		if(maVachTemp.lastIndexOf("~")>=0) maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</S>");
		//hat2
		maVachBuffer.append("<S>");
		// The same iterator variable is pointed at the next list; the previous iterator is already
		// exhausted.
		ito = detailList2.iterator();
		while(ito.hasNext()){
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
			// Group 2 keeps only rows tagged "2"; with no such rows its section is written as an
			// empty "<S></S>".
			if("2".equals(detailBean.getCtieuGroup())){
				maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
			}
		}
		// Same trimming as for group 1: drops the final "~" left by the last row only.
		if(maVachTemp.lastIndexOf("~")>=0) maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		maVachTemp = "";
		maVachBuffer.append("</S>");
		//hat3
		maVachBuffer.append("<S>");
		ito = detailList3.iterator();
		while(ito.hasNext()){
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
			// Group 3 filters on "3".
			if("3".equals(detailBean.getCtieuGroup())){
				maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
			}
		}
		if(maVachTemp.lastIndexOf("~")>=0) maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		
		maVachBuffer.append("</S>");
		// The clear comes after the closing tag here, unlike group 1. The result is the same
		// because only the next loop reads the accumulator.
		maVachTemp = "";
		//hat4
		maVachBuffer.append("<S>");
		ito = detailList4.iterator();
		while(ito.hasNext()){
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
			// Group 4 filters on "4".
			if("4".equals(detailBean.getCtieuGroup())){
				maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
			}
		}
		if(maVachTemp.lastIndexOf("~")>=0) maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		maVachBuffer.append("</S>");
		maVachTemp = "";
		//hat5
		maVachBuffer.append("<S>");
		ito = detailList5.iterator();
		while(ito.hasNext()){
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean)ito.next();
			// Group 5 filters on "5". No clear follows this group, since the accumulator is not
			// used again.
			if("5".equals(detailBean.getCtieuGroup())){
				maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
			}
		}
		if(maVachTemp.lastIndexOf("~")>=0) maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		maVachBuffer.append("</S>");
		//tong
		maVachBuffer.append("<S>");
		// The grand totals are two values joined by a single "~" with no trailing separator.
		// Worked example: value "10.000" and tax "(1.000)", if it parses negative, give
		// "<S>10000~-1000</S>".
		if(!"".equals(tongGTriMVao_01_2_GTGT)){
			String tongGTriMVaoStr = tongGTriMVao_01_2_GTGT;
			if(IHTKKUtils.formatStringToNumber(tongGTriMVaoStr)<0){  // negative amounts: "(x)" becomes "-x"
				tongGTriMVaoStr = tongGTriMVaoStr.replace("(", "-");
				tongGTriMVaoStr = tongGTriMVaoStr.replace(")", "");
			}
			maVachBuffer.append(tongGTriMVaoStr.replaceAll("\\.",""));
		}else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		if(!"".equals(tongThueMVao_01_2_GTGT)){
			String tongThueMVaoStr = tongThueMVao_01_2_GTGT;
			if(IHTKKUtils.formatStringToNumber(tongThueMVaoStr)<0){ // negative amounts: "(x)" becomes "-x"
				tongThueMVaoStr = tongThueMVaoStr.replace("(", "-");
				tongThueMVaoStr = tongThueMVaoStr.replace(")", "");
			}
			maVachBuffer.append(tongThueMVaoStr.replaceAll("\\.",""));
		}else{
			maVachBuffer.append("0");
		}
		// Closes the totals section and then the outer element; nothing follows the totals.
		maVachBuffer.append("</S>");
		maVachBuffer.append("</S01_2>");
		return maVachBuffer.toString();
	}
	
	/**
	 * The list is mapped to hhdvdRieng/chiTietHHDVDRieng as HDonMVaoType elements under hDonMVao.
	 * The annotation pairs it with ctieuGroup "1", the value getMaVachTKhai filters this list on.
	 */
	@IHTKKAccessorBeanConvert(
			variableNamesAndTypes = {"hDonMVao","java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue","pLuc","pl012GTGT","hhdvdRieng","chiTietHHDVDRieng"},
			collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean",
			collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonMVaoType",
			fixFieldValueDetailCollection = {"ctieuGroup","1"}
	)
	private Collection detailList1 = new ArrayList();
		
	/**
	 * Replaces the list reference itself. getMaVachTKhai reads whatever is stored at call time.
	 */
	public void setDetailList1(Collection detailList1) {
		this.detailList1 = detailList1;
	}
	
	public Collection getDetailList1() {
		return detailList1;
	}
	/**
	 * Same mapping as detailList1, but to hhdvKhongKTru with ctieuGroup "2".
	 */
	@IHTKKAccessorBeanConvert(
			variableNamesAndTypes = {"hDonMVao","java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue","pLuc","pl012GTGT","hhdvKhongKTru","chiTietHHDVKhongKTru"},
			collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean",
			collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonMVaoType",
			fixFieldValueDetailCollection = {"ctieuGroup","2"}
	)
	private Collection detailList2 = new ArrayList();
	
	public void setDetailList2(Collection detailList2) {
		this.detailList2 = detailList2;
	}
	
	public Collection getDetailList2() {
		return detailList2;
	}
	/**
	 * Mapped to hhdvdChung with ctieuGroup "3".
	 */
	@IHTKKAccessorBeanConvert(
			variableNamesAndTypes = {"hDonMVao","java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue","pLuc","pl012GTGT","hhdvdChung","chiTietHHDVDChung"},
			collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean",
			collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonMVaoType",
			fixFieldValueDetailCollection = {"ctieuGroup","3"}
	)
	private Collection detailList3 = new ArrayList();

	public void setDetailList3(Collection detailList3) {
		this.detailList3 = detailList3;
	}
	
	public Collection getDetailList3() {
		return detailList3;
	}
	/**
	 * Mapped to hhdvkTru with ctieuGroup "4".
	 */
	@IHTKKAccessorBeanConvert(
			variableNamesAndTypes = {"hDonMVao","java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue","pLuc","pl012GTGT","hhdvkTru","chiTietHHDVKTru"},
			collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean",
			collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonMVaoType",
			fixFieldValueDetailCollection = {"ctieuGroup","4"}
	)
	private Collection detailList4 = new ArrayList();

	public void setDetailList4(Collection detailList4) {
		this.detailList4 = detailList4;
	}
	
	public Collection getDetailList4() {
		return detailList4;
	}
	/**
	 * Mapped to hhdvmVaoKhongTHop with ctieuGroup "5".
	 */
	@IHTKKAccessorBeanConvert(
			variableNamesAndTypes = {"hDonMVao","java.util.ArrayList"},
			collection = "Y",
			treeXML = {"hSoKhaiThue","pLuc","pl012GTGT","hhdvmVaoKhongTHop","chiTietHHDVMVaoKhongTHop"},
			collectionTypeSrc = "melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt01.PLuc_01_2_GTGT_Detail_Bean",
			collectionTypeDes = "vn.com.zalnelin.ihtkk.core.nnt.tokhai.gtgt.gtgt01.HDonMVaoType",
			fixFieldValueDetailCollection = {"ctieuGroup","5"}
	)
	private Collection detailList5 = new ArrayList();

	public void setDetailList5(Collection detailList5) {
		this.detailList5 = detailList5;
	}
	
	public Collection getDetailList5() {
		return detailList5;
	}

	/**
	 * The two grand totals sit directly under pl012GTGT. Both start as "0", so the "0" fallback in
	 * getMaVachTKhai applies only after a setter stores an empty string.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT"})
	private String tongGTriMVao_01_2_GTGT = "0";
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT"})
	private String tongThueMVao_01_2_GTGT = "0";

	/**
	 * No parsing or normalization happens on set; the text is stored as given and normalized only
	 * when the barcode is built.
	 */
	public void setTongGTriMVao_01_2_GTGT(String tongGTriMVao_01_2_GTGT) {
		this.tongGTriMVao_01_2_GTGT = tongGTriMVao_01_2_GTGT;
	}
	
	public String getTongGTriMVao_01_2_GTGT() {
		return tongGTriMVao_01_2_GTGT;
	}

	public void setTongThueMVao_01_2_GTGT(String tongThueMVao_01_2_GTGT) {
		this.tongThueMVao_01_2_GTGT = tongThueMVao_01_2_GTGT;
	}
	
	public String getTongThueMVao_01_2_GTGT() {
		return tongThueMVao_01_2_GTGT;
	}

	/**
	 * The per-group totals reuse the element names tongGTriMVao and tongThueMVao. Each sits one
	 * level lower, under its group's node; this one is under hhdvdRieng, the node of detailList1.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvdRieng"})
	private String tongGTriMVao_G1_01_2_GTGT = "0";
	
	public void setTongGTriMVao_G1_01_2_GTGT(String tongGTriMVao_G1_01_2_GTGT) {
		this.tongGTriMVao_G1_01_2_GTGT = tongGTriMVao_G1_01_2_GTGT;
	}
	
	public String getTongGTriMVao_G1_01_2_GTGT() {
		return tongGTriMVao_G1_01_2_GTGT;
	}
	
	/**
	 * Group 2 value total, under hhdvKhongKTru like detailList2.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvKhongKTru"})
	private String tongGTriMVao_G2_01_2_GTGT = "0";
	
	public void setTongGTriMVao_G2_01_2_GTGT(String tongGTriMVao_G2_01_2_GTGT) {
		this.tongGTriMVao_G2_01_2_GTGT = tongGTriMVao_G2_01_2_GTGT;
	}
	
	public String getTongGTriMVao_G2_01_2_GTGT() {
		return tongGTriMVao_G2_01_2_GTGT;
	}
	
	/**
	 * Group 3 value total, under hhdvdChung like detailList3.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvdChung"})
	private String tongGTriMVao_G3_01_2_GTGT = "0";
	
	public void setTongGTriMVao_G3_01_2_GTGT(String tongGTriMVao_G3_01_2_GTGT) {
		this.tongGTriMVao_G3_01_2_GTGT = tongGTriMVao_G3_01_2_GTGT;
	}
	
	public String getTongGTriMVao_G3_01_2_GTGT() {
		return tongGTriMVao_G3_01_2_GTGT;
	}
	/**
	 * Group 1 tax total, sharing the hhdvdRieng node with the group 1 value total.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvdRieng"})
	private String tongThueMVao_G1_01_2_GTGT = "0";
	
	public void setTongThueMVao_G1_01_2_GTGT(String tongThueMVao_G1_01_2_GTGT) {
		this.tongThueMVao_G1_01_2_GTGT = tongThueMVao_G1_01_2_GTGT;
	}
	
	public String getTongThueMVao_G1_01_2_GTGT() {
		return tongThueMVao_G1_01_2_GTGT;
	}
	
	/**
	 * Group 2 tax total, under hhdvKhongKTru.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvKhongKTru"})
	private String tongThueMVao_G2_01_2_GTGT = "0";
	
	public void setTongThueMVao_G2_01_2_GTGT(String tongThueMVao_G2_01_2_GTGT) {
		this.tongThueMVao_G2_01_2_GTGT = tongThueMVao_G2_01_2_GTGT;
	}
	
	public String getTongThueMVao_G2_01_2_GTGT() {
		return tongThueMVao_G2_01_2_GTGT;
	}
	/**
	 * Group 3 tax total, under hhdvdChung.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvdChung"})
	private String tongThueMVao_G3_01_2_GTGT = "0";
	
	public void setTongThueMVao_G3_01_2_GTGT(String tongThueMVao_G3_01_2_GTGT) {
		this.tongThueMVao_G3_01_2_GTGT = tongThueMVao_G3_01_2_GTGT;
	}
	
	public String getTongThueMVao_G3_01_2_GTGT() {
		return tongThueMVao_G3_01_2_GTGT;
	}
	/**
	 * Group 4 value total, under hhdvkTru like detailList4.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvkTru"})
	private String tongGTriMVao_G4_01_2_GTGT = "0";
	
	public void setTongGTriMVao_G4_01_2_GTGT(String tongGTriMVao_G4_01_2_GTGT) {
		this.tongGTriMVao_G4_01_2_GTGT = tongGTriMVao_G4_01_2_GTGT;
	}
	
	public String getTongGTriMVao_G4_01_2_GTGT() {
		return tongGTriMVao_G4_01_2_GTGT;
	}
	
	/**
	 * Group 5 value total, under hhdvmVaoKhongTHop like detailList5.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongGTriMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvmVaoKhongTHop"})
	private String tongGTriMVao_G5_01_2_GTGT = "0";
	
	public void setTongGTriMVao_G5_01_2_GTGT(String tongGTriMVao_G5_01_2_GTGT) {
		this.tongGTriMVao_G5_01_2_GTGT = tongGTriMVao_G5_01_2_GTGT;
	}
	
	public String getTongGTriMVao_G5_01_2_GTGT() {
		return tongGTriMVao_G5_01_2_GTGT;
	}
	
	/**
	 * Group 4 tax total, under hhdvkTru.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvkTru"})
	private String tongThueMVao_G4_01_2_GTGT = "0";
	
	public void setTongThueMVao_G4_01_2_GTGT(String tongThueMVao_G4_01_2_GTGT) {
		this.tongThueMVao_G4_01_2_GTGT = tongThueMVao_G4_01_2_GTGT;
	}
	
	public String getTongThueMVao_G4_01_2_GTGT() {
		return tongThueMVao_G4_01_2_GTGT;
	}
	
	/**
	 * Group 5 tax total, under hhdvmVaoKhongTHop. getMaVachTKhai reads only the two grand totals,
	 * so the per-group totals never appear in the barcode text.
	 */
	@IHTKKAccessorBeanConvert(variableNamesAndTypes = "tongThueMVao",treeXML = {"hSoKhaiThue","pLuc","pl012GTGT",
			"hhdvmVaoKhongTHop"})
	private String tongThueMVao_G5_01_2_GTGT = "0";
	
	public void setTongThueMVao_G5_01_2_GTGT(String tongThueMVao_G5_01_2_GTGT) {
		this.tongThueMVao_G5_01_2_GTGT = tongThueMVao_G5_01_2_GTGT;
	}
	
	public String getTongThueMVao_G5_01_2_GTGT() {
		return tongThueMVao_G5_01_2_GTGT;
	}
	
}
