/*
 * Builds the barcode text for appendix 01-2/GTGT from a collection of detail rows and two totals.
 * getMaVachTKhai walks detailList and has getMVachTKhaiFromDetailBean render each row as ten
 * fields, each ending in a tilde. It then cuts the last tilde and wraps the rows and the totals in
 * two <S> sections inside <S01_2>. Every amount is normalised the same way: a negative written as
 * (x) becomes -x, and the dot group separators are dropped. setDetailList must be called before
 * getMaVachTKhai, which iterates the list and so needs it to be non-null.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuegtgt.gtgt02;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

/**
 * @ Phieu yeu cau Phu luc 01-2/GTGT.
 *
 */
public class PLuc_01_2_GTGT_Bean extends LapPLucOnlineBean {
	
	/**
	 * Each element must be a PLuc_01_2_GTGT_Detail_Bean; getMaVachTKhai casts every element to
	 * that type.
	 */
	private Collection detailList;

	/**
	 * The totals default to "0", and the barcode also writes "0" when a total is set to the empty
	 * string.
	 */
	private String tongGTriMVao = "0";
	private String tongThueMVao = "0";

	public void setTongGTriMVao(String tongGTriMVao) {
		this.tongGTriMVao = tongGTriMVao;
	}

	public String getTongGTriMVao() {
		return tongGTriMVao;
	}

	public void setTongThueMVao(String tongThueMVao) {
		this.tongThueMVao = tongThueMVao;
	}

	public String getTongThueMVao() {
		return tongThueMVao;
	}

	/**
	 * @param detailList the detailList to set
	 */
	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}

	/**
	 * @return the detailList
	 */
	public Collection getDetailList() {
		return detailList;
	}
	
	/**
	 * Muc dich: Ham ma vach to khai tu DetailBean tuong ung.
	 * 
	 * @param detailBean
	 * @throws Exception
	 */
	private String getMVachTKhaiFromDetailBean(PLuc_01_2_GTGT_Detail_Bean detailBean)
			throws Exception {

		StringBuffer maVachBuffer = new StringBuffer();

		maVachBuffer.append(detailBean.getKyHieuHDon_01_2_GTGT_0());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getSoHDon_01_2_GTGT_0());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getNgayPHanh_01_2_GTGT_0());
		maVachBuffer.append("~");
		
		maVachBuffer.append(detailBean.getTenNBan_01_2_GTGT_0());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getMstNBan_01_2_GTGT_0());
		maVachBuffer.append("~");
		maVachBuffer.append(detailBean.getMatHang_01_2_GTGT_0());
		maVachBuffer.append("~");
		
		// When IHTKKUtils.formatStringToNumber gives a negative, the parentheses are rewritten.
		// For example, "(1.500.000)" becomes "-1.500.000" and then "-1500000" once the dots are
		// stripped. An empty amount is written as "0".
		if(!"".equals(detailBean.getDsoMuaChuaThue_01_2_GTGT_0())){
			String dsoStr = detailBean.getDsoMuaChuaThue_01_2_GTGT_0();
			if(IHTKKUtils.formatStringToNumber(dsoStr)<0){
				dsoStr = dsoStr.replace("(","-");
				dsoStr = dsoStr.replace(")","");
			}
			maVachBuffer.append(dsoStr.replaceAll("\\.",""));
		}
		else {
			maVachBuffer.append("0");
		}
		
		maVachBuffer.append("~");
		
		if(!"".equals(detailBean.getThueSuat_01_2_GTGT_0())){
			
			// Dots are stripped before the comma becomes the decimal point, so "10,00" is written
			// as "10.00%". An empty rate is written as "0.00%".
			String thuesuat =  detailBean.getThueSuat_01_2_GTGT_0().replaceAll("\\.","");
			thuesuat =  thuesuat.replace(",",".");
			maVachBuffer.append(thuesuat+"%");
		}
		else {
			maVachBuffer.append("0.00%");
		}
		maVachBuffer.append("~");
		

		if(!"".equals(detailBean.getThueGTGT_01_2_GTGT_0())){
			String thueStr = detailBean.getThueGTGT_01_2_GTGT_0();
			if(IHTKKUtils.formatStringToNumber(thueStr)<0){
				thueStr = thueStr.replace("(","-");
				thueStr = thueStr.replace(")","");
			}
			maVachBuffer.append(thueStr.replaceAll("\\.",""));
			
		}
		else {
			maVachBuffer.append("0");
		}
		
		maVachBuffer.append("~");
		
		maVachBuffer.append(detailBean.getGhiChu_01_2_GTGT_0());
		
		 
		// Every row, the last one included, ends with a tilde, so rows join end to end with no
		// separator of their own.
		maVachBuffer.append("~");
	

		return maVachBuffer.toString();
	}
	
	/**
	 * Muc dich: Ham ma vach phuc tap cho to khai
	 * 
	 * @throws Exception
	 */
	public String getMaVachTKhai() throws Exception {

		StringBuffer maVachBuffer = new StringBuffer();
		
		// create iterator
		Iterator ito = detailList.iterator();

		// append first tag
		maVachBuffer.append("<S01_2>");

		maVachBuffer.append("<S>");

		// 2. Data for Phu luc 01-2/GTGT
		String maVachTemp = "";

		// loop through iterator
		while (ito.hasNext()){
			
			// get detailbean
			PLuc_01_2_GTGT_Detail_Bean detailBean = (PLuc_01_2_GTGT_Detail_Bean) ito.next();
						
			maVachTemp += this.getMVachTKhaiFromDetailBean(detailBean);
		}
		
		// bo dau ~
		if (maVachTemp.lastIndexOf("~") >= 0) {
			// Only the final tilde is removed, so rows stay separated by their own trailing
			// tildes. With an empty list maVachTemp stays "" and the first section is just
			// <S></S>.
			maVachTemp = maVachTemp.substring(0, maVachTemp.lastIndexOf("~"));
		}

		maVachBuffer.append(maVachTemp);

		// clean to recache data
		maVachTemp = "";
		
		maVachBuffer.append("</S>");
		
		
		// The second section holds the two totals, joined by one tilde and given no trailing
		// tilde. An example result is "<S01_2><S>row~row</S><S>1500000~150000</S></S01_2>".
		maVachBuffer.append("<S>");
		
		if(!"".equals(tongGTriMVao)){
			String tongGTriMVaoStr = tongGTriMVao;
			if(IHTKKUtils.formatStringToNumber(tongGTriMVaoStr)<0){
				tongGTriMVaoStr = tongGTriMVaoStr.replace("(","-");
				tongGTriMVaoStr = tongGTriMVaoStr.replace(")","");
			}
			maVachBuffer.append(tongGTriMVaoStr.replaceAll("\\.",""));
			
		}
		else maVachBuffer.append("0");
		
		maVachBuffer.append("~");
		

		if(!"".equals(tongThueMVao)){
			String tongThueMVaoStr = tongThueMVao;
			if(IHTKKUtils.formatStringToNumber(tongThueMVaoStr)<0){
				tongThueMVaoStr = tongThueMVaoStr.replace("(","-");
				tongThueMVaoStr = tongThueMVaoStr.replace(")","");
			}
			maVachBuffer.append(tongThueMVaoStr.replaceAll("\\.",""));
		}
		else maVachBuffer.append("0");
		

		maVachBuffer.append("</S>");
				
		maVachBuffer.append("</S01_2>");

		return maVachBuffer.toString();
	}
	
	
	
}
