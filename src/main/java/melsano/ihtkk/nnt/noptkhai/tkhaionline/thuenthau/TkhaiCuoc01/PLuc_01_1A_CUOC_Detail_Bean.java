/*
 * Carries one appendix row as nine strings, which PLuc_01_1A_CUOC_Bean.getMVachTKhaiFromDetailBean
 * reads through the getters, in field order, to build one "~"-separated barcode record. Only the
 * three amount fields get a default, "0", at construction; the six text fields stay null until
 * set. Nothing is checked or converted here, so formatting such as thousands dots is kept as given
 * and removed only when the barcode is built.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

public class PLuc_01_1A_CUOC_Detail_Bean {
    /**
     * The first six fields are written into the barcode unchanged; any that are left null show up
     * there as the text "null".
     */
    private String ctuVanChuyen_pluc_01_1A;
    private String soHDon_pluc_01_1A;
    private String ngayHDon_pluc_01_1A;
    private String cangDi_pluc_01_1A;
    private String cangDen_pluc_01_1A;
    private String ttinKhachHang_pluc_01_1A;
    /**
     * These three amounts are the fields whose dots are stripped, and whose empty value is
     * replaced by "0", when the barcode is built.
     */
    private String dthuVanChuyen_pluc_01_1A;
    private String soThuePNop_pluc_01_1A;
    private String soThueMGiam_pluc_01_1A;

    /**
     * The "0" defaults matter because the barcode builder calls replaceAll on any non-empty
     * amount, and a null amount there would throw NullPointerException.
     */
    private void initFields(){
        dthuVanChuyen_pluc_01_1A = "0";
        soThuePNop_pluc_01_1A = "0";
        soThueMGiam_pluc_01_1A = "0";
    }

    /**
     * @param ctuVanChuyen_pluc_01_1A
     */
    public void setCtuVanChuyen_pluc_01_1A(String ctuVanChuyen_pluc_01_1A) {
        this.ctuVanChuyen_pluc_01_1A = ctuVanChuyen_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getCtuVanChuyen_pluc_01_1A() {
        return this.ctuVanChuyen_pluc_01_1A;
    }

   /**
     * @param soHDon_pluc_01_1A
     */
    public void setSoHDon_pluc_01_1A(String soHDon_pluc_01_1A) {
        this.soHDon_pluc_01_1A = soHDon_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getSoHDon_pluc_01_1A() {
        return this.soHDon_pluc_01_1A;
    }

    /**
     * @param ngayHDon_pluc_01_1A
     */
    public void setNgayHDon_pluc_01_1A(String ngayHDon_pluc_01_1A) {
        this.ngayHDon_pluc_01_1A = ngayHDon_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getNgayHDon_pluc_01_1A() {
        return this.ngayHDon_pluc_01_1A;
    }

   /**
     * @param cangDi_pluc_01_1A
     */
    public void setCangDi_pluc_01_1A(String cangDi_pluc_01_1A) {
        this.cangDi_pluc_01_1A = cangDi_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getCangDi_pluc_01_1A() {
        return this.cangDi_pluc_01_1A;
    }
    /**
     * @param cangDen_pluc_01_1A
     */
    public void setCangDen_pluc_01_1A(String cangDen_pluc_01_1A) {
        this.cangDen_pluc_01_1A = cangDen_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getCangDen_pluc_01_1A() {
        return this.cangDen_pluc_01_1A;
    }

    /**
     * @param ttinKhachHang_pluc_01_1A
     */
    public void setTtinKhachHang_pluc_01_1A(String ttinKhachHang_pluc_01_1A) {
        this.ttinKhachHang_pluc_01_1A = ttinKhachHang_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getTtinKhachHang_pluc_01_1A() {
        return this.ttinKhachHang_pluc_01_1A;
    }

    /**
     * @param dthuVanChuyen_pluc_01_1A
     */
    public void setDthuVanChuyen_pluc_01_1A(String dthuVanChuyen_pluc_01_1A) {
        // Passing null here removes the "0" default, and building the barcode for this row then
        // throws. An empty string is instead turned into "0" there.
        this.dthuVanChuyen_pluc_01_1A = dthuVanChuyen_pluc_01_1A;
    }
    /**
     * @return String
     */
    public String getDthuVanChuyen_pluc_01_1A() {
        return this.dthuVanChuyen_pluc_01_1A;
    }

    /**
     * @param soThuePNop_pluc_01_1A
     */
    public void setSoThuePNop_pluc_01_1A(String soThuePNop_pluc_01_1A) {
        this.soThuePNop_pluc_01_1A = soThuePNop_pluc_01_1A;
    }
    /**
     * @return String
     */
    public String getSoThuePNop_pluc_01_1A() {
        return this.soThuePNop_pluc_01_1A;
    }

   /**
     * @param soThueMGiam_pluc_01_1A
     */
    public void setSoThueMGiam_pluc_01_1A(String soThueMGiam_pluc_01_1A) {
        this.soThueMGiam_pluc_01_1A = soThueMGiam_pluc_01_1A;
    }

    /**
     * @return String
     */
    public String getSoThueMGiam_pluc_01_1A() {
        return this.soThueMGiam_pluc_01_1A;
    }
    /**
     * Constructor
     */
    public PLuc_01_1A_CUOC_Detail_Bean() {
        // Runs initFields, so a row that is created but never fully filled still yields numeric
        // amounts in the barcode.
        initFields();
    }

}
