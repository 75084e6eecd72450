/*
 * Holds one row of string values for a form line. Most fields start as "", the ct..Ma codes start
 * as "00" and id starts as "0", so a getter returns null only after a caller passes null to a
 * setter. Six values are each paired with a ten_ field: quocTich, quanHe, giayKS, tinh, quan and
 * phuong. The setter for each of these writes the same string into both fields, so a pair stays
 * equal until a setTen_ call gives the ten_ field a different value. convertToNewBean copies all
 * six values back into their ten_ partners and returns this same object. Every other field is a
 * plain property, stored without checks or conversion.
 */
package melsano.ihtkk.nnt.applet.tncn05kk;

public class Pluc_05_3KK_TNCN_Detail_Bean {
    /**
     * Only runs Object's constructor, so every field keeps the default written in its declaration.
     */
    public Pluc_05_3KK_TNCN_Detail_Bean() {
        super();
    }
    
    /**
     * These six ten_ fields start as "" like their partners. They are written only by their own
     * setTen_ setters, by the paired value setters and by convertToNewBean.
     */
    private String ten_quocTichNguoiPThuoc_Pluc05_3 = "";
    private String ten_quanHeNNT_Pluc05_3 = "";
    private String ten_giayKSNguoiPTHuoc_Pluc05_3 = "";
    private String ten_tinhNguoiPTHuoc_Pluc05_3 = "";
    private String ten_quanNguoiPTHuoc_Pluc05_3 = "";
    private String ten_phuongNguoiPTHuoc_Pluc05_3 = "";
    
    /**
     * Overwrites each ten_ field with its paired value, discarding anything stored earlier through
     * a setTen_ setter. It returns this same instance rather than a copy, so a change made through
     * either reference shows in both. For example, after setTinhNguoiPTHuoc_Pluc05_3("01") and
     * then setTen_tinhNguoiPTHuoc_Pluc05_3("X"), this call sets the ten_ tinh value back to "01".
     */
    public Pluc_05_3KK_TNCN_Detail_Bean convertToNewBean () {
        setTen_giayKSNguoiPTHuoc_Pluc05_3(this.giayKSNguoiPTHuoc_Pluc05_3);
        setTen_tinhNguoiPTHuoc_Pluc05_3(this.tinhNguoiPTHuoc_Pluc05_3);
        setTen_quanNguoiPTHuoc_Pluc05_3(this.quanNguoiPTHuoc_Pluc05_3);
        setTen_phuongNguoiPTHuoc_Pluc05_3(this.phuongNguoiPTHuoc_Pluc05_3);
        setTen_quocTichNguoiPThuoc_Pluc05_3(this.quocTichNguoiPThuoc_Pluc05_3);
        setTen_quanHeNNT_Pluc05_3(this.quanHeNNT_Pluc05_3);
        return this;
    }
    
    /**
     * The plain values start as "", so their getters return an empty string rather than null
     * before any setter runs.
     */
    private String hoVaTenNNT_Pluc05_3       = "";
    private String maSoThueNNT_Pluc05_3       = "";
    private String hoVaTenNguoiPThuoc_Pluc05_3       = "";
    private String ngaysinhNguoiPTHuoc_Pluc05_3       = "";
    private String maSoThueNguoiPThuoc_Pluc05_3       = "";
    /**
     * Each ct..Ma code starts as "00" rather than "", so a row whose code was never set still
     * reports a two-character value.
     */
    private String ct12Ma_Pluc05_3       = "00";
    private String quocTichNguoiPThuoc_Pluc05_3       = "";
    private String soCMNDNguoiPThuoc_Pluc05_3       = "";
    private String ct14Ma_Pluc05_3          = "00";
    private String quanHeNNT_Pluc05_3       = "";
    private String soGiayKhaiSinhNguoiPTHuoc_Pluc05_3       = "";
    private String quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3       = "";
    private String ct17Ma_Pluc05_3          = "00";
    private String giayKSNguoiPTHuoc_Pluc05_3       = "";
    private String ct18Ma_Pluc05_3          = "00";
    private String tinhNguoiPTHuoc_Pluc05_3       = "";
    private String ct19Ma_Pluc05_3          = "00";
    private String quanNguoiPTHuoc_Pluc05_3       = "";
    private String ct20Ma_Pluc05_3          = "00";
    private String phuongNguoiPTHuoc_Pluc05_3       = "";
    private String thoiGianGiam_TuNgay_Pluc05_3       = "";
    private String thoiGianGiam_DenNgay_Pluc05_3       = "";
    /**
     * ct23_Pluc05_3 starts as "", unlike the ct..Ma codes, which start at "00".
     */
    private String ct23_Pluc05_3 = "";
    private String ctieuGroup = "";
    /**
     * id is held as the string "0", not a number, and setId stores whatever it receives without
     * parsing it.
     */
    private String id = "0";
    public void setHoVaTenNNT_Pluc05_3 (String hoVaTenNNT_Pluc05_3) {
        this.hoVaTenNNT_Pluc05_3 = hoVaTenNNT_Pluc05_3;
    }
    public String getHoVaTenNNT_Pluc05_3() {
        return hoVaTenNNT_Pluc05_3;
    }
    public void setMaSoThueNNT_Pluc05_3 (String maSoThueNNT_Pluc05_3) {
        this.maSoThueNNT_Pluc05_3 = maSoThueNNT_Pluc05_3;
    }
    public String getMaSoThueNNT_Pluc05_3() {
        return maSoThueNNT_Pluc05_3;
    }
    public void setHoVaTenNguoiPThuoc_Pluc05_3 (String hoVaTenNguoiPThuoc_Pluc05_3) {
        this.hoVaTenNguoiPThuoc_Pluc05_3 = hoVaTenNguoiPThuoc_Pluc05_3;
    }
    public String getHoVaTenNguoiPThuoc_Pluc05_3() {
        return hoVaTenNguoiPThuoc_Pluc05_3;
    }
    public void setNgaysinhNguoiPTHuoc_Pluc05_3 (String ngaysinhNguoiPTHuoc_Pluc05_3) {
        this.ngaysinhNguoiPTHuoc_Pluc05_3 = ngaysinhNguoiPTHuoc_Pluc05_3;
    }
    public String getNgaysinhNguoiPTHuoc_Pluc05_3() {
        return ngaysinhNguoiPTHuoc_Pluc05_3;
    }
    public void setMaSoThueNguoiPThuoc_Pluc05_3 (String maSoThueNguoiPThuoc_Pluc05_3) {
        this.maSoThueNguoiPThuoc_Pluc05_3 = maSoThueNguoiPThuoc_Pluc05_3;
    }
    public String getMaSoThueNguoiPThuoc_Pluc05_3() {
        return maSoThueNguoiPThuoc_Pluc05_3;
    }
    /**
     * Writes the value into both fields, so the ten_ partner matches after every call; only a
     * later setTen_ call can make the two differ.
     */
    public void setQuocTichNguoiPThuoc_Pluc05_3 (String quocTichNguoiPThuoc_Pluc05_3) {
        this.quocTichNguoiPThuoc_Pluc05_3 = quocTichNguoiPThuoc_Pluc05_3;
        this.ten_quocTichNguoiPThuoc_Pluc05_3 = quocTichNguoiPThuoc_Pluc05_3;
    }
    public String getQuocTichNguoiPThuoc_Pluc05_3() {
        return quocTichNguoiPThuoc_Pluc05_3;
    }
    public void setSoCMNDNguoiPThuoc_Pluc05_3 (String soCMNDNguoiPThuoc_Pluc05_3) {
        this.soCMNDNguoiPThuoc_Pluc05_3 = soCMNDNguoiPThuoc_Pluc05_3;
    }
    public String getSoCMNDNguoiPThuoc_Pluc05_3() {
        return soCMNDNguoiPThuoc_Pluc05_3;
    }
    /**
     * Also mirrors the value into its ten_ partner, replacing any different name set earlier.
     */
    public void setQuanHeNNT_Pluc05_3 (String quanHeNNT_Pluc05_3) {
        this.quanHeNNT_Pluc05_3 = quanHeNNT_Pluc05_3;
        this.ten_quanHeNNT_Pluc05_3 = quanHeNNT_Pluc05_3;
    }
    public String getQuanHeNNT_Pluc05_3() {
        return quanHeNNT_Pluc05_3;
    }
    public void setSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 (String soGiayKhaiSinhNguoiPTHuoc_Pluc05_3) {
        this.soGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = soGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }
    public String getSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3() {
        return soGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }
    public void setQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 (String quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3) {
        this.quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }
    public String getQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3() {
        return quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }
    /**
     * Also mirrors the value into its ten_ partner, the same way as
     * setQuocTichNguoiPThuoc_Pluc05_3.
     */
    public void setTinhNguoiPTHuoc_Pluc05_3 (String tinhNguoiPTHuoc_Pluc05_3) {
        this.tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
    }
    public String getTinhNguoiPTHuoc_Pluc05_3() {
        return tinhNguoiPTHuoc_Pluc05_3;
    }
    /**
     * Also mirrors the value into its ten_ partner, so calling this after
     * setTen_quanNguoiPTHuoc_Pluc05_3 discards that earlier name.
     */
    public void setQuanNguoiPTHuoc_Pluc05_3 (String quanNguoiPTHuoc_Pluc05_3) {
        this.quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
        this.ten_quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
    }
    public String getQuanNguoiPTHuoc_Pluc05_3() {
        return quanNguoiPTHuoc_Pluc05_3;
    }
    /**
     * Also mirrors the value into its ten_ partner. A null passed here leaves both fields null.
     */
    public void setPhuongNguoiPTHuoc_Pluc05_3 (String phuongNguoiPTHuoc_Pluc05_3) {
        this.phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
        this.ten_phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
    }
    public String getPhuongNguoiPTHuoc_Pluc05_3() {
        return phuongNguoiPTHuoc_Pluc05_3;
    }
    public void setThoiGianGiam_TuNgay_Pluc05_3 (String thoiGianGiam_TuNgay_Pluc05_3) {
        this.thoiGianGiam_TuNgay_Pluc05_3 = thoiGianGiam_TuNgay_Pluc05_3;
    }
    public String getThoiGianGiam_TuNgay_Pluc05_3() {
        return thoiGianGiam_TuNgay_Pluc05_3;
    }
    public void setThoiGianGiam_DenNgay_Pluc05_3 (String thoiGianGiam_DenNgay_Pluc05_3) {
        this.thoiGianGiam_DenNgay_Pluc05_3 = thoiGianGiam_DenNgay_Pluc05_3;
    }
    public String getThoiGianGiam_DenNgay_Pluc05_3() {
        return thoiGianGiam_DenNgay_Pluc05_3;
    }
    /**
     * ctieuGroup starts as "" and is written only here; convertToNewBean and the other setters
     * leave it alone.
     */
    public void setCtieuGroup (String ctieuGroup) {
        this.ctieuGroup = ctieuGroup;
    }
    public String getCtieuGroup() {
        return ctieuGroup;
    }
    /**
     * Also mirrors the value into its ten_ partner, which keeps the pair in step with
     * convertToNewBean's copy.
     */
    public void setGiayKSNguoiPTHuoc_Pluc05_3 (String giayKSNguoiPTHuoc_Pluc05_3) {
        this.giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
    }
    public String getGiayKSNguoiPTHuoc_Pluc05_3() {
        return giayKSNguoiPTHuoc_Pluc05_3;
    }
    public void setCt12Ma_Pluc05_3 (String ct12Ma_Pluc05_3) {
        this.ct12Ma_Pluc05_3 = ct12Ma_Pluc05_3;
    }
    public String getCt12Ma_Pluc05_3() {
        return ct12Ma_Pluc05_3;
    }
    public void setCt14Ma_Pluc05_3 (String ct14Ma_Pluc05_3) {
        this.ct14Ma_Pluc05_3 = ct14Ma_Pluc05_3;
    }
    public String getCt14Ma_Pluc05_3() {
        return ct14Ma_Pluc05_3;
    }
    public void setCt17Ma_Pluc05_3 (String ct17Ma_Pluc05_3) {
        this.ct17Ma_Pluc05_3 = ct17Ma_Pluc05_3;
    }
    public String getCt17Ma_Pluc05_3() {
        return ct17Ma_Pluc05_3;
    }
    public void setCt18Ma_Pluc05_3 (String ct18Ma_Pluc05_3) {
        this.ct18Ma_Pluc05_3 = ct18Ma_Pluc05_3;
    }
    public String getCt18Ma_Pluc05_3() {
        return ct18Ma_Pluc05_3;
    }
    public void setCt19Ma_Pluc05_3 (String ct19Ma_Pluc05_3) {
        this.ct19Ma_Pluc05_3 = ct19Ma_Pluc05_3;
    }
    public String getCt19Ma_Pluc05_3() {
        return ct19Ma_Pluc05_3;
    }
    public void setCt20Ma_Pluc05_3 (String ct20Ma_Pluc05_3) {
        this.ct20Ma_Pluc05_3 = ct20Ma_Pluc05_3;
    }
    public String getCt20Ma_Pluc05_3() {
        return ct20Ma_Pluc05_3;
    }
    public void setCt23_Pluc05_3 (String ct23_Pluc05_3) {
        this.ct23_Pluc05_3 = ct23_Pluc05_3;
    }
    public String getCt23_Pluc05_3() {
        return ct23_Pluc05_3;
    }
    public void setId (String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    /**
     * Each setTen_ setter changes only its ten_ field and leaves the paired value untouched. The
     * next call to the paired setter or to convertToNewBean overwrites what it stored, so a
     * distinct name must be set after those calls.
     */
    public void setTen_giayKSNguoiPTHuoc_Pluc05_3 (String ten_giayKSNguoiPTHuoc_Pluc05_3) {
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = ten_giayKSNguoiPTHuoc_Pluc05_3;
    }
    public String getTen_giayKSNguoiPTHuoc_Pluc05_3() {
        return ten_giayKSNguoiPTHuoc_Pluc05_3;
    }
    public void setTen_tinhNguoiPTHuoc_Pluc05_3 (String ten_tinhNguoiPTHuoc_Pluc05_3) {
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = ten_tinhNguoiPTHuoc_Pluc05_3;
    }
    public String getTen_tinhNguoiPTHuoc_Pluc05_3() {
        return ten_tinhNguoiPTHuoc_Pluc05_3;
    }
    public void setTen_quanNguoiPTHuoc_Pluc05_3 (String ten_quanNguoiPTHuoc_Pluc05_3) {
        this.ten_quanNguoiPTHuoc_Pluc05_3 = ten_quanNguoiPTHuoc_Pluc05_3;
    }
    public String getTen_quanNguoiPTHuoc_Pluc05_3() {
        return ten_quanNguoiPTHuoc_Pluc05_3;
    }
    public void setTen_phuongNguoiPTHuoc_Pluc05_3 (String ten_phuongNguoiPTHuoc_Pluc05_3) {
        this.ten_phuongNguoiPTHuoc_Pluc05_3 = ten_phuongNguoiPTHuoc_Pluc05_3;
    }
    public String getTen_phuongNguoiPTHuoc_Pluc05_3() {
        return ten_phuongNguoiPTHuoc_Pluc05_3;
    }
    public void setTen_quanHeNNT_Pluc05_3 (String ten_quanHeNNT_Pluc05_3) {
        this.ten_quanHeNNT_Pluc05_3 = ten_quanHeNNT_Pluc05_3;
    }
    public String getTen_quanHeNNT_Pluc05_3() {
        return ten_quanHeNNT_Pluc05_3;
    }
    public void setTen_quocTichNguoiPThuoc_Pluc05_3 (String ten_quocTichNguoiPThuoc_Pluc05_3) {
        this.ten_quocTichNguoiPThuoc_Pluc05_3 = ten_quocTichNguoiPThuoc_Pluc05_3;
    }
    public String getTen_quocTichNguoiPThuoc_Pluc05_3() {
        return ten_quocTichNguoiPThuoc_Pluc05_3;
    }
}
