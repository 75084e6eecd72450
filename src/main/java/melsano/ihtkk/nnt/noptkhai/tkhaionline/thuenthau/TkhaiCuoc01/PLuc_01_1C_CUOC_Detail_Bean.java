package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

/**
 * One row of the appendix; getMVachTKhaiFromDetailBean in PLuc_01_1C_CUOC_Bean reads all eight
 * fields in a fixed order to build one barcode record.
 */
public class PLuc_01_1C_CUOC_Detail_Bean {

     /**
      * The five text fields have no default and remain null until set; a null is written into the
      * barcode as the word "null".
      */
     private String ctuVanChuyen_pluc_01_1C;
     private String soHDon_pluc_01_1C;
     private String ngayHDon_pluc_01_1C;
     private String cangDen_pluc_01_1C;
     private String ttinKhachHang_pluc_01_1C;
     private String dthuCongtenno_pluc_01_1C;
     private String soThuePNop_pluc_01_1C;
     private String soThueMGiam_pluc_01_1C;  

	 //Khoi tao gia tri cho cac truong
	 private void initFields(){
	 	// Only the three amount fields default to "0", because the barcode builder calls
	 	// replaceAll on them when they are non-empty and would fail on null.
	 	this.dthuCongtenno_pluc_01_1C = "0";
	    this.soThuePNop_pluc_01_1C = "0";
	    this.soThueMGiam_pluc_01_1C = "0";
	 }

     /**
     * Name       setCtuVanChuyen_pluc_01_1C
     * @param     <b>ctuVanChuyen_pluc_01_1C<b>
     *  Ham set gia tri cho ctuVanChuyen_pluc_01_1C
     */
     public void setCtuVanChuyen_pluc_01_1C(String ctuVanChuyen_pluc_01_1C)
     {
       this.ctuVanChuyen_pluc_01_1C = ctuVanChuyen_pluc_01_1C; 
     }

     /**
     * Name       getCtuVanChuyen_pluc_01_1C
     * @return    ctuVanChuyen_pluc_01_1C
     * Ham lay gia tri cho cho ctuVanChuyen_pluc_01_1C
     */
     public String getCtuVanChuyen_pluc_01_1C()
     {
      return this.ctuVanChuyen_pluc_01_1C; 
     }

	 /**
     * Name       setSoHDon_pluc_01_1C
     * @param     <b>soHDon_pluc_01_1C<b>
     *  Ham set gia tri cho soHDon_pluc_01_1C
     */
     public void setSoHDon_pluc_01_1C(String soHDon_pluc_01_1C)
     {
       this.soHDon_pluc_01_1C = soHDon_pluc_01_1C; 
     }

     /**
     * Name       getSoHDon_pluc_01_1C
     * @return    soHDon_pluc_01_1C
     * Ham lay gia tri cho soHDon_pluc_01_1C
     */
     public String getSoHDon_pluc_01_1C()
     {
      return this.soHDon_pluc_01_1C; 
     }

	 /**
     * Name       setNgayHDon_pluc_01_1C
     * @param     <b>ngayHDon_pluc_01_1C<b>
     *  Ham set gia tri cho ngayHDon_pluc_01_1C
     */
     public void setNgayHDon_pluc_01_1C(String ngayHDon_pluc_01_1C)
     {
       this.ngayHDon_pluc_01_1C = ngayHDon_pluc_01_1C; 
     }

     /**
     * Name       getNgayHDon_pluc_01_1C
     * @return    ngayHDon_pluc_01_1C
     * Ham lay gia tri cho ngayHDon_pluc_01_1C
     */
     public String getNgayHDon_pluc_01_1C()
     {
      return this.ngayHDon_pluc_01_1C; 
     }

	 /**
     * Name       setCangDen_pluc_01_1C
     * @param     <b>cangDen_pluc_01_1C<b>
     *  Ham set gia tri cho cangDen_pluc_01_1C
     */
     public void setCangDen_pluc_01_1C(String cangDen_pluc_01_1C)
     {
       this.cangDen_pluc_01_1C = cangDen_pluc_01_1C; 
     }

     /**
     * Name       getCangDen_pluc_01_1C
     * @return    cangDen_pluc_01_1C
     * Ham lay gia tri cho cangDen_pluc_01_1C
     */
     public String getCangDen_pluc_01_1C()
     {
      return this.cangDen_pluc_01_1C; 
     }

	 /**
     * Name       setTtinKhachHang_pluc_01_1C
     * @param     <b>ttinKhachHang_pluc_01_1C<b>
     *  Ham set gia tri cho ttinKhachHang_pluc_01_1C
     */
     public void setTtinKhachHang_pluc_01_1C(String ttinKhachHang_pluc_01_1C)
     {
       this.ttinKhachHang_pluc_01_1C = ttinKhachHang_pluc_01_1C; 
     }

     /**
     * Name       getTtinKhachHang_pluc_01_1C
     * @return    ttinKhachHang_pluc_01_1C
     * Ham lay gia tri cho ttinKhachHang_pluc_01_1C
     */
     public String getTtinKhachHang_pluc_01_1C()
     {
      return this.ttinKhachHang_pluc_01_1C; 
     }

	 /**
     * Name       setSoThuePNop_pluc_01_1C
     * @param     <b>soThuePNop_pluc_01_1C<b>
     *  Ham set gia tri cho soThuePNop_pluc_01_1C
     */
     public void setSoThuePNop_pluc_01_1C(String soThuePNop_pluc_01_1C)
     {
       // Values may carry "." as a grouping separator; the barcode builder removes it, so "15.000"
       // is encoded as "15000". Setting null here makes that builder throw.
       this.soThuePNop_pluc_01_1C = soThuePNop_pluc_01_1C; 
     }

     /**
     * Name       getSoThuePNop_pluc_01_1C
     * @return    soThuePNop_pluc_01_1C
     * Ham lay gia tri cho soThuePNop_pluc_01_1C
     */
     public String getSoThuePNop_pluc_01_1C()
     {
      return this.soThuePNop_pluc_01_1C; 
     }

	 /**
     * Name       setSoThueMGiam_pluc_01_1C
     * @param     <b>soThueMGiam_pluc_01_1C<b>
     *  Ham set gia tri cho soThueMGiam_pluc_01_1C
     */
     public void setSoThueMGiam_pluc_01_1C(String soThueMGiam_pluc_01_1C)
     {
       // Same rules as the other amount fields: "" is encoded as "0", "." is stripped, and null
       // makes barcode building fail.
       this.soThueMGiam_pluc_01_1C = soThueMGiam_pluc_01_1C; 
     }

     /**
     * Name       getSoThueMGiam_pluc_01_1C
     * @return    soThueMGiam_pluc_01_1C
     * Ham lay gia tri cho soThueMGiam_pluc_01_1C
     */
     public String getSoThueMGiam_pluc_01_1C()
     {
      return this.soThueMGiam_pluc_01_1C; 
     }

     /**
     * Name       setDthuCongtenno_pluc_01_1C
     * @param     <b>dthuCongtenno_pluc_01_1C<b>
     *  Ham set gia tri cho dthuCongtenno_pluc_01_1C
     */
     public void setDthuCongtenno_pluc_01_1C(String dthuCongtenno_pluc_01_1C)
     {
       // Same rules as the other amount fields: "" is encoded as "0", "." is stripped, and null
       // makes barcode building fail.
       this.dthuCongtenno_pluc_01_1C = dthuCongtenno_pluc_01_1C; 
     }

     /**
     * Name       getDthuCongtenno_pluc_01_1C
     * @return    dthuCongtenno_pluc_01_1C
     * Ham lay gia tri cho dthuCongtenno_pluc_01_1C
     */
     public String getDthuCongtenno_pluc_01_1C()
     {
      return this.dthuCongtenno_pluc_01_1C; 
     }

     /**
      * Calls initFields so a freshly created row encodes its three amounts as "0" even if no
      * amount setter is ever called.
      */
     public PLuc_01_1C_CUOC_Detail_Bean()
     {
       initFields();
     }
}
