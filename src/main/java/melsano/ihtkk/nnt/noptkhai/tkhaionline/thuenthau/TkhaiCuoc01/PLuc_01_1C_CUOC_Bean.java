package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

/**
 * Holds the detail rows and the totals for this appendix, and builds its barcode text from the
 * rows only; the three totals are not part of the barcode.
 */
public class PLuc_01_1C_CUOC_Bean extends LapPLucOnlineBean {

     /**
      * Raw Collection whose elements are expected to be PLuc_01_1C_CUOC_Detail_Bean;
      * getMaVachTKhai casts each one.
      */
     private Collection detailList; 
     private String tongDThuContenno_1C;
     private String tongThuePNop_1C;
     private String tongThueDeNghiMGiam_1C;

     //Khoi tao gia tri cho cac truong
	 private void initFields(){
	   // Totals start as "0" so a bean that is never filled still holds a numeric string rather
	   // than null.
	   this.tongDThuContenno_1C = "0";
	   this.tongThuePNop_1C = "0"; 
	   this.tongThueDeNghiMGiam_1C = "0"; 
	 }

     public void setDetailList( Collection detailList ) {
      this.detailList = detailList;
     }
     public Collection getDetailList() {
	  return detailList;
     }

     /**
     * Name       setTongThuePNop_1C
     * @param     <b>tongThuePNop_1C<b>
     *  Ham set gia tri cho tongThuePNop_1C
     */
     public void setTongThuePNop_1C(String tongThuePNop_1C)
     {
       this.tongThuePNop_1C = tongThuePNop_1C; 
     }

     /**
     * Name       getTongThuePNop_1C
     * @return    tongThuePNop_1C
     * Ham lay gia tri cho tongThuePNop_1C
     */
     public String getTongThuePNop_1C()
     {
      return this.tongThuePNop_1C; 
     }
     
     /**
     * Name       setTongThueDeNghiMGiam_1C
     * @param     tongThueDeNghiMGiam_1C
     *  Ham set gia tri cho tongThueDeNghiMGiam_1C
     */
     public void setTongThueDeNghiMGiam_1C(String tongThueDeNghiMGiam_1C)
     {
       this.tongThueDeNghiMGiam_1C = tongThueDeNghiMGiam_1C; 
     }

     /**
     * Name       getTongThueDeNghiMGiam_1C
     * @return    tongThueDeNghiMGiam_1C
     * Ham lay gia tri cho tongThueDeNghiMGiam_1C
     */
     public String getTongThueDeNghiMGiam_1C()
     {
      return this.tongThueDeNghiMGiam_1C; 
     }

     /**
     * Name       setTongDThuContenno_1C
     * @param     tongDThuContenno_1C
     *  Ham set gia tri cho tongDThuContenno_1C
     */
     public void setTongDThuContenno_1C(String tongDThuContenno_1C)
     {
       this.tongDThuContenno_1C = tongDThuContenno_1C; 
     }

     /**
     * Name       getTongDThuContenno_1C
     * @return    tongDThuContenno_1C
     * Ham lay gia tri cho tongDThuContenno_1C
     */
     public String getTongDThuContenno_1C()
     {
      return this.tongDThuContenno_1C; 
     }

     /**
     * Name       getMaVachTKhai
     * @return    maVachTKhai
     * Tinh toan ma vach to khai
     */
     @Override
     public String getMaVachTKhai() throws Exception{
	  // Builds the barcode payload by wrapping one <S>...</S> record per detail bean, in
	  // collection iteration order, inside <S01_4>...</S01_4>. An empty list yields just the two
	  // wrapper tags; a null detailList throws NullPointerException here.
	  StringBuffer maVachBuffer = new StringBuffer();
	  PLuc_01_1C_CUOC_Detail_Bean detailBean = null;
	  Iterator ito = this.detailList.iterator();
	  maVachBuffer.append("<S01_4>");
	  while( ito.hasNext() ) {
	     // Every element must be a PLuc_01_1C_CUOC_Detail_Bean, otherwise the cast throws
	     // ClassCastException and no payload is produced.
	     detailBean = (PLuc_01_1C_CUOC_Detail_Bean)ito.next();
             maVachBuffer.append( this.getMVachTKhaiFromDetailBean(detailBean) );
	  }
          maVachBuffer.append("</S01_4>");
		  		 
	  return maVachBuffer.toString();
     } 

     /**
     * Name       getMVachTKhaiFromDetailBean
     * @return    maVachTKhai
     * Tinh toan ma vach to khai cho tung hoa don
     */
     private String getMVachTKhaiFromDetailBean(PLuc_01_1C_CUOC_Detail_Bean detailBean)throws Exception{
        // Emits eight fields separated by "~" in a fixed order; the reader of this payload depends
        // on that position, so fields must not be reordered, added or dropped here alone.
        StringBuffer maVachBuffer = new StringBuffer();
	   maVachBuffer.append("<S>");
           //Ctu van chuyen
	   maVachBuffer.append( detailBean.getCtuVanChuyen_pluc_01_1C() );
	   maVachBuffer.append("~");
           //So hoa don
	   maVachBuffer.append( detailBean.getSoHDon_pluc_01_1C() );
	   maVachBuffer.append("~");
           //Ngay hoa don
	   maVachBuffer.append( detailBean.getNgayHDon_pluc_01_1C() );
	   maVachBuffer.append("~");
           //Cang den
	   maVachBuffer.append( detailBean.getCangDen_pluc_01_1C() );
	   maVachBuffer.append("~");
           //Thong tin khach hang
	   maVachBuffer.append( detailBean.getTtinKhachHang_pluc_01_1C() );
	   maVachBuffer.append("~");
           //Doanh thu cuoc hang tren hoa don
           if ( !"".equals(detailBean.getDthuCongtenno_pluc_01_1C()) ){
		   maVachBuffer.append( detailBean.getDthuCongtenno_pluc_01_1C().replaceAll("\\.","") );
	   }else
	   	   maVachBuffer.append("0");
	   maVachBuffer.append("~");
	   //So thue GTGT dau ra phat sinh phai nop
           if ( !"".equals(detailBean.getSoThuePNop_pluc_01_1C()) ){
		   maVachBuffer.append( detailBean.getSoThuePNop_pluc_01_1C().replaceAll("\\.","") );
	   }else
	   	maVachBuffer.append("0");
	   maVachBuffer.append("~");
           //So thue chenh lech giam ke khai
           if ( !"".equals(detailBean.getSoThueMGiam_pluc_01_1C()) ){
		   maVachBuffer.append( detailBean.getSoThueMGiam_pluc_01_1C().replaceAll("\\.","") );
	   }else
	   	maVachBuffer.append("0");
	   maVachBuffer.append("</S>");
		 
	  return maVachBuffer.toString();
     }    

     /**
      * Calls initFields so the totals are "0" before any setter runs; detailList stays null until
      * setDetailList is called.
      */
     public PLuc_01_1C_CUOC_Bean()
     {
       initFields();
     }

}
