/*
 * Turns this bean's detail rows into one tilde-delimited barcode string wrapped in fixed tags, and
 * hands HTML generation to a LapTKhaiTNDN_05 that receives the request and this bean. The two
 * totals start as "0" and are only stored and returned here.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;

public class TKhaiThueTNDN_05_Bean extends LapTKhaiOnlineBean{
	/**
	 * Must be set before getMaVachTKhai is called; each element is cast to
	 * TKhaiThueTNDN_05_Detail_Bean.
	 */
	private Collection detailList;
	private String tongTienHHong;
	private String tongThuePNop;
    private void initFields(){
        this.tongTienHHong="0";
        this.tongThuePNop="0";
    }

	/**
	 * Each row contributes eight fields in fixed order, and rows are joined by the same "~" as
	 * fields. So two rows give 16 values with no row marker, and an empty list gives
	 * "<S01><S></S></S01>".
	 */
	public String getMaVachTKhai() throws Exception {
		Iterator ito = this.detailList.iterator();
		int ktra = this.detailList.size();

		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append("<S01><S>");
		while (ito.hasNext()) {
			TKhaiThueTNDN_05_Detail_Bean detailBean = (TKhaiThueTNDN_05_Detail_Bean) ito.next();
			
			
			
			maVachBuffer.append(detailBean.getTenTChucCNhan());
			maVachBuffer.append("~");			
			
			maVachBuffer.append(detailBean.getMaSoThue());
			maVachBuffer.append("~");
			
			maVachBuffer.append(detailBean.getHoaHongDLy());
			maVachBuffer.append("~");
			
			maVachBuffer.append(detailBean.getNgayTToan());
			maVachBuffer.append("~");
			
			// Dots are stripped, so "1.500.000" becomes "1500000", and an empty amount is written
			// as "0".
			if(!"".equals(detailBean.getSoTienHHong()))
				maVachBuffer.append(detailBean.getSoTienHHong().replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
			
			if(!"".equals(detailBean.getTyLeKTru()))
				maVachBuffer.append(detailBean.getTyLeKTru().replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
			
			if(!"".equals(detailBean.getThueTNDNPNop()))
				maVachBuffer.append(detailBean.getThueTNDNPNop().replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
						
			maVachBuffer.append(detailBean.getGhiChu());
			
			// ktra counts the rows still to write, so "~" follows every row except the last.
			if((--ktra)>0) maVachBuffer.append("~");
		}
		maVachBuffer.append("</S></S01>");
		return maVachBuffer.toString();		
	}
	
	/**
	 * A new LapTKhaiTNDN_05 is created on each call.
	 */
	public String getTkhaiHTMLContent(HttpServletRequest request) throws Exception {

		LapTKhaiTNDN_05 tkhai = new LapTKhaiTNDN_05();
		return tkhai.generateTKhaiChinhHTMLContent(request,this);
	}

	public void setTongTienHHong(String tongTienHHong) {
		this.tongTienHHong = tongTienHHong;
	}

	public String getTongTienHHong() {
		return tongTienHHong;
	}

	public void setTongThuePNop(String tongThuePNop) {
		this.tongThuePNop = tongThuePNop;
	}

	public String getTongThuePNop() {
		return tongThuePNop;
	}

	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}

	public Collection getDetailList() {
		return detailList;
	}

    public TKhaiThueTNDN_05_Bean(){
        initFields();
    }
}
