/*
 * Holds the rows of an appendix form and turns them into one tagged, tilde-delimited string.
 * getMaVachTKhai walks detailList, has getMVachTKhaiFromDetailBean render each row as seven fields
 * that each end in "~", joins the rows, cuts the last "~" and wraps the result in
 * <S02A><S>...</S></S02A>. The four totals start at "0" and are only stored and returned here.
 * detailList must be set before getMaVachTKhai is called.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

public class Pluc_02AKKBH_TNCN_Bean extends LapPLucOnlineBean {
	
	/**
	 * Raw collection; getMaVachTKhai casts every element to Pluc_02AKKBH_TNCN_Detail_Bean, so an
	 * element of any other type throws ClassCastException there.
	 */
	Collection detailList;
	private String tongTNhapChiuThue_Pluc02AKK = "0";
	private String tongTNhapCanCu_Pluc02AKK = "0";
	private String tongThueMGiam_Pluc02AKK = "0";
	private String tongTNCNKTru_Pluc02AKK = "0";

		/**
		 * @param tongTNhapChiuThue_Pluc02AKK the tongTNhapChiuThue_Pluc02AKK to set
		 */
		public void setTongTNhapChiuThue_Pluc02AKK(String tongTNhapChiuThue_Pluc02AKK) {
			this.tongTNhapChiuThue_Pluc02AKK = tongTNhapChiuThue_Pluc02AKK;
		}
		/**
		 * @return the tongTNhapChiuThue_Pluc02AKK
		 */
		public String getTongTNhapChiuThue_Pluc02AKK() {
			return tongTNhapChiuThue_Pluc02AKK;
		}
		/**
		 * @param tongTNhapCanCu_Pluc02AKK the tongTNhapCanCu_Pluc02AKK to set
		 */
		public void setTongTNhapCanCu_Pluc02AKK(String tongTNhapCanCu_Pluc02AKK) {
			this.tongTNhapCanCu_Pluc02AKK = tongTNhapCanCu_Pluc02AKK;
		}
		/**
		 * @return the tongTNhapCanCu_Pluc02AKK
		 */
		public String getTongTNhapCanCu_Pluc02AKK() {
			return tongTNhapCanCu_Pluc02AKK;
		}
		/**
		 * @param tongThueMGiam_Pluc02AKK the tongThueMGiam_Pluc02AKK to set
		 */
		public void setTongThueMGiam_Pluc02AKK(String tongThueMGiam_Pluc02AKK) {
			this.tongThueMGiam_Pluc02AKK = tongThueMGiam_Pluc02AKK;
		}
		/**
		 * @return the tongThueMGiam_Pluc02AKK
		 */
		public String getTongThueMGiam_Pluc02AKK() {
			return tongThueMGiam_Pluc02AKK;
		}		
		/**
		 * @param tongTNCNKTru_Pluc02AKK the tongTNCNKTru_Pluc02AKK to set
		 */
		public void setTongTNCNKTru_Pluc02AKK(String tongTNCNKTru_Pluc02AKK) {
			this.tongTNCNKTru_Pluc02AKK = tongTNCNKTru_Pluc02AKK;
		}
		/**
		 * @return the tongTNCNKTru_Pluc02AKK
		 */
		public String getTongTNCNKTru_Pluc02AKK() {
			return tongTNCNKTru_Pluc02AKK;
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
	 * Renders one row in a fixed field order: name, tax code and ID number as stored, then the
	 * four amounts. Each amount goes through IHTKKUtils.convertNumberStringToString, or becomes
	 * "0" when empty. Every field, the last included, is followed by "~", so each row carries
	 * exactly seven separators.
	 */
	private String getMVachTKhaiFromDetailBean(Pluc_02AKKBH_TNCN_Detail_Bean detailBean) throws Exception {		
		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append(detailBean.getHoVaTen_Pluc02AKK());
		maVachBuffer.append("~");
		
		maVachBuffer.append(detailBean.getMasoThue_Pluc02AKK());
		maVachBuffer.append("~");
		
		maVachBuffer.append(detailBean.getSoCMND_Pluc02AKK());
		maVachBuffer.append("~");
				
		// Example: an empty taxable-income value writes "0~" rather than a bare "~", so the field
		// count stays the same.
		if(!"".equals(detailBean.getThuNhapCThue_Pluc02AKK())){
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getThuNhapCThue_Pluc02AKK()));
		}
		else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		
		if(!"".equals(detailBean.getSoTNhapCanCu_Pluc02AKK())){
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoTNhapCanCu_Pluc02AKK()));
		}
		else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		
		if(!"".equals(detailBean.getSoThueMGiam_Pluc02AKK())){
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoThueMGiam_Pluc02AKK()));
		}
		else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		
		if(!"".equals(detailBean.getSoTNCNKTru_Pluc02AKK())){
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoTNCNKTru_Pluc02AKK()));
		}
		else{
			maVachBuffer.append("0");
		}
		maVachBuffer.append("~");
		
	
		return maVachBuffer.toString();
	}

    public String getMaVachTKhai() throws Exception {        
    	
        StringBuffer maVachBuffer = new StringBuffer();
        
        // Taking the iterator dereferences detailList, so an unset (null) list fails here with
        // NullPointerException.
        Iterator ito = detailList.iterator();
        
        //append <S02A>
        maVachBuffer.append("<S02A>");
        
        //append <S>        
        maVachBuffer.append("<S>");
        String maVachTemp = "";
        
        while(ito.hasNext()){
            Pluc_02AKKBH_TNCN_Detail_Bean detailBean = (Pluc_02AKKBH_TNCN_Detail_Bean) ito.next();            
            // Rows are appended back to back; the "~" that ends one row also separates it from the
            // next.
            maVachTemp = maVachTemp + getMVachTKhaiFromDetailBean(detailBean);
        }
        // drop the trailing separator, if any
        if (maVachTemp.lastIndexOf("~") >= 0) {
            // Example: rows A and B give "A1~...~A7~B1~...~B7" once the final "~" is cut. With an
            // empty list nothing is cut and the result is "<S02A><S></S></S02A>".
            maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
        }
        maVachBuffer.append(maVachTemp);
        maVachTemp = "";
        
        //append </S>
        maVachBuffer.append("</S>");
        
        //append </S02A>
        maVachBuffer.append("</S02A>");
        
        return maVachBuffer.toString();
    }
}
