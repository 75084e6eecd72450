/*
 * Holds one detail row as String fields that start empty, except id, which starts at "0". Six
 * value fields each have a paired ten_ field: the value setter writes the same string into both,
 * and convertToNewBean copies all six values into their pairs again. A ten_ value set directly
 * therefore lasts only until its paired setter or convertToNewBean runs. Every other member is a
 * plain accessor with no validation, so null or any text is stored exactly as given.
 */
package melsano.ihtkk.nnt.applet.tncn05._16th;

public class Pluc_05_3KK_TNCN_Detail_Bean {

    /**
     * The six ten_ fields start as "" and are overwritten by the paired value setter or by
     * convertToNewBean, so they normally hold the same text as their value field.
     */
    private String ten_quocTichNguoiPThuoc_Pluc05_3 = "";
    private String ten_quanHeNNT_Pluc05_3 = "";
    private String ten_giayKSNguoiPTHuoc_Pluc05_3 = "";
    private String ten_tinhNguoiPTHuoc_Pluc05_3 = "";
    private String ten_quanNguoiPTHuoc_Pluc05_3 = "";
    private String ten_phuongNguoiPTHuoc_Pluc05_3 = "";
    
    /**
     * Fields are initialised to "" rather than null, so getters return an empty string for
     * anything never set; passing null to a setter replaces that default with null.
     */
    private String hoVaTenNNT_Pluc05_3 = "";
    private String maSoThueNNT_Pluc05_3 = "";
    private String hoVaTenNguoiPThuoc_Pluc05_3 = "";
    private String ngaysinhNguoiPTHuoc_Pluc05_3 = "";
    private String maSoThueNguoiPThuoc_Pluc05_3 = "";
    private String ct12Ma_Pluc05_3 = "";
    private String quocTichNguoiPThuoc_Pluc05_3 = "";
    private String soCMNDNguoiPThuoc_Pluc05_3 = "";
    private String ct14Ma_Pluc05_3 = "";
    private String quanHeNNT_Pluc05_3 = "";
    private String soGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = "";
    private String quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = "";
    private String ct17Ma_Pluc05_3 = "";
    private String giayKSNguoiPTHuoc_Pluc05_3 = "";
    private String ct18Ma_Pluc05_3 = "";
    private String tinhNguoiPTHuoc_Pluc05_3 = "";
    private String ct19Ma_Pluc05_3 = "";
    private String quanNguoiPTHuoc_Pluc05_3 = "";
    private String ct20Ma_Pluc05_3 = "";
    private String phuongNguoiPTHuoc_Pluc05_3 = "";
    private String thoiGianGiam_TuNgay_Pluc05_3 = "";
    private String thoiGianGiam_DenNgay_Pluc05_3 = "";
    private String ct23_Pluc05_3 = "";
    private String ctieuGroup = "";
    /**
     * id starts as "0" rather than "" like the other fields, so an unset row reports "0"; setId
     * accepts any string without checking it.
     */
    private String id = "0";

    /**
     * All defaults come from the field initialisers, so the constructor adds no state of its own.
     */
    public Pluc_05_3KK_TNCN_Detail_Bean() {
        super();
    }
    
    /**
     * Copies each of the six value fields into its ten_ field and returns this same instance, not
     * a new object. For example, if setTinhNguoiPTHuoc_Pluc05_3("A") ran and then
     * setTen_tinhNguoiPTHuoc_Pluc05_3("B"), this call resets the ten_ field to "A". The ct..Ma
     * fields, the dates and the remaining fields are left unchanged.
     */
    public Pluc_05_3KK_TNCN_Detail_Bean convertToNewBean(){

        // Each line reads a field directly and writes only its own ten_ pair, so the six steps are
        // independent and their order does not affect the result.
        this.setTen_giayKSNguoiPTHuoc_Pluc05_3(this.giayKSNguoiPTHuoc_Pluc05_3);
        this.setTen_tinhNguoiPTHuoc_Pluc05_3(this.tinhNguoiPTHuoc_Pluc05_3);
        this.setTen_quanNguoiPTHuoc_Pluc05_3(this.quanNguoiPTHuoc_Pluc05_3);
        this.setTen_phuongNguoiPTHuoc_Pluc05_3(this.phuongNguoiPTHuoc_Pluc05_3);
        this.setTen_quocTichNguoiPThuoc_Pluc05_3(this.quocTichNguoiPThuoc_Pluc05_3);
        this.setTen_quanHeNNT_Pluc05_3(this.quanHeNNT_Pluc05_3);
        
        // Because this is returned, any other caller holding the same object also sees the
        // overwritten ten_ values.
        return this;
    }

    public void setHoVaTenNNT_Pluc05_3(String hoVaTenNNT_Pluc05_3) {
        this.hoVaTenNNT_Pluc05_3 = hoVaTenNNT_Pluc05_3;
    }

    public String getHoVaTenNNT_Pluc05_3() {
        return hoVaTenNNT_Pluc05_3;
    }

    public void setMaSoThueNNT_Pluc05_3(String maSoThueNNT_Pluc05_3) {
        this.maSoThueNNT_Pluc05_3 = maSoThueNNT_Pluc05_3;
    }

    public String getMaSoThueNNT_Pluc05_3() {
        return maSoThueNNT_Pluc05_3;
    }

    public void setHoVaTenNguoiPThuoc_Pluc05_3(String hoVaTenNguoiPThuoc_Pluc05_3) {
        this.hoVaTenNguoiPThuoc_Pluc05_3 = hoVaTenNguoiPThuoc_Pluc05_3;
    }

    public String getHoVaTenNguoiPThuoc_Pluc05_3() {
        return hoVaTenNguoiPThuoc_Pluc05_3;
    }

    public void setNgaysinhNguoiPTHuoc_Pluc05_3(String ngaysinhNguoiPTHuoc_Pluc05_3) {
        this.ngaysinhNguoiPTHuoc_Pluc05_3 = ngaysinhNguoiPTHuoc_Pluc05_3;
    }

    public String getNgaysinhNguoiPTHuoc_Pluc05_3() {
        return ngaysinhNguoiPTHuoc_Pluc05_3;
    }

    public void setMaSoThueNguoiPThuoc_Pluc05_3(String maSoThueNguoiPThuoc_Pluc05_3) {
        this.maSoThueNguoiPThuoc_Pluc05_3 = maSoThueNguoiPThuoc_Pluc05_3;
    }

    public String getMaSoThueNguoiPThuoc_Pluc05_3() {
        return maSoThueNguoiPThuoc_Pluc05_3;
    }

    public void setQuocTichNguoiPThuoc_Pluc05_3(String quocTichNguoiPThuoc_Pluc05_3) {
        // Writes the value and also mirrors it into the ten_ field, replacing any ten_ text set
        // earlier.
        this.quocTichNguoiPThuoc_Pluc05_3 = quocTichNguoiPThuoc_Pluc05_3;
        this.ten_quocTichNguoiPThuoc_Pluc05_3 = quocTichNguoiPThuoc_Pluc05_3;
    }

    public String getQuocTichNguoiPThuoc_Pluc05_3() {
        return quocTichNguoiPThuoc_Pluc05_3;
    }

    public void setSoCMNDNguoiPThuoc_Pluc05_3(String soCMNDNguoiPThuoc_Pluc05_3) {
        this.soCMNDNguoiPThuoc_Pluc05_3 = soCMNDNguoiPThuoc_Pluc05_3;
    }

    public String getSoCMNDNguoiPThuoc_Pluc05_3() {
        return soCMNDNguoiPThuoc_Pluc05_3;
    }

    public void setQuanHeNNT_Pluc05_3(String quanHeNNT_Pluc05_3) {
        // As with the other paired setters, calling this after setTen_quanHeNNT_Pluc05_3 discards
        // the ten_ value set there.
        this.quanHeNNT_Pluc05_3 = quanHeNNT_Pluc05_3;
        this.ten_quanHeNNT_Pluc05_3 = quanHeNNT_Pluc05_3;
    }

    public String getQuanHeNNT_Pluc05_3() {
        return quanHeNNT_Pluc05_3;
    }

    public void setSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(String soGiayKhaiSinhNguoiPTHuoc_Pluc05_3) {
        this.soGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = soGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }

    public String getSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3() {
        return soGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }

    public void setQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3(String quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3) {
        this.quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }

    public String getQuyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3() {
        return quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3;
    }

    public void setTinhNguoiPTHuoc_Pluc05_3(String tinhNguoiPTHuoc_Pluc05_3) {
        // Keeps the value and its ten_ field equal at the moment of the call; later edits to
        // either one do not propagate to the other.
        this.tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
    }

    public String getTinhNguoiPTHuoc_Pluc05_3() {
        return tinhNguoiPTHuoc_Pluc05_3;
    }

    public void setQuanNguoiPTHuoc_Pluc05_3(String quanNguoiPTHuoc_Pluc05_3) {
        // Writes the same text to both fields, so null given here leaves both fields null.
        this.quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
        this.ten_quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
    }

    public String getQuanNguoiPTHuoc_Pluc05_3() {
        return quanNguoiPTHuoc_Pluc05_3;
    }

    public void setPhuongNguoiPTHuoc_Pluc05_3(String phuongNguoiPTHuoc_Pluc05_3) {
        // Mirrors into the ten_ field just as the other five paired setters do.
        this.phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
        this.ten_phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
    }

    public String getPhuongNguoiPTHuoc_Pluc05_3() {
        return phuongNguoiPTHuoc_Pluc05_3;
    }

    /**
     * The date is kept as a plain String with no parsing, so any format passes through unchanged.
     */
    public void setThoiGianGiam_TuNgay_Pluc05_3(String thoiGianGiam_TuNgay_Pluc05_3) {
        this.thoiGianGiam_TuNgay_Pluc05_3 = thoiGianGiam_TuNgay_Pluc05_3;
    }

    public String getThoiGianGiam_TuNgay_Pluc05_3() {
        return thoiGianGiam_TuNgay_Pluc05_3;
    }

    /**
     * Stored independently of the start date; no comparison between the two dates is made here.
     */
    public void setThoiGianGiam_DenNgay_Pluc05_3(String thoiGianGiam_DenNgay_Pluc05_3) {
        this.thoiGianGiam_DenNgay_Pluc05_3 = thoiGianGiam_DenNgay_Pluc05_3;
    }

    public String getThoiGianGiam_DenNgay_Pluc05_3() {
        return thoiGianGiam_DenNgay_Pluc05_3;
    }

    /**
     * The value is stored and returned as given, and no other member reads it.
     */
    public void setCtieuGroup(String ctieuGroup) {
        this.ctieuGroup = ctieuGroup;
    }

    public String getCtieuGroup() {
        return ctieuGroup;
    }

    public void setGiayKSNguoiPTHuoc_Pluc05_3(String giayKSNguoiPTHuoc_Pluc05_3) {
        // The last of the six paired setters; setting the ten_ field afterwards is the only way
        // for it to differ from the value.
        this.giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
    }

    public String getGiayKSNguoiPTHuoc_Pluc05_3() {
        return giayKSNguoiPTHuoc_Pluc05_3;
    }

    /**
     * The ct..Ma fields have no ten_ pair and convertToNewBean does not touch them, so they keep
     * whatever was last set.
     */
    public void setCt12Ma_Pluc05_3(String ct12Ma_Pluc05_3) {
        this.ct12Ma_Pluc05_3 = ct12Ma_Pluc05_3;
    }

    public String getCt12Ma_Pluc05_3() {
        return ct12Ma_Pluc05_3;
    }

    public void setCt14Ma_Pluc05_3(String ct14Ma_Pluc05_3) {
        this.ct14Ma_Pluc05_3 = ct14Ma_Pluc05_3;
    }

    public String getCt14Ma_Pluc05_3() {
        return ct14Ma_Pluc05_3;
    }

    public void setCt17Ma_Pluc05_3(String ct17Ma_Pluc05_3) {
        this.ct17Ma_Pluc05_3 = ct17Ma_Pluc05_3;
    }

    public String getCt17Ma_Pluc05_3() {
        return ct17Ma_Pluc05_3;
    }

    public void setCt18Ma_Pluc05_3(String ct18Ma_Pluc05_3) {
        this.ct18Ma_Pluc05_3 = ct18Ma_Pluc05_3;
    }

    public String getCt18Ma_Pluc05_3() {
        return ct18Ma_Pluc05_3;
    }

    public void setCt19Ma_Pluc05_3(String ct19Ma_Pluc05_3) {
        this.ct19Ma_Pluc05_3 = ct19Ma_Pluc05_3;
    }

    public String getCt19Ma_Pluc05_3() {
        return ct19Ma_Pluc05_3;
    }

    public void setCt20Ma_Pluc05_3(String ct20Ma_Pluc05_3) {
        this.ct20Ma_Pluc05_3 = ct20Ma_Pluc05_3;
    }

    public String getCt20Ma_Pluc05_3() {
        return ct20Ma_Pluc05_3;
    }

    /**
     * Unlike the ct..Ma fields, ct23 has no Ma suffix, but it is also a plain field that nothing
     * else in the class reads or copies.
     */
    public void setCt23_Pluc05_3(String ct23_Pluc05_3) {
        this.ct23_Pluc05_3 = ct23_Pluc05_3;
    }

    public String getCt23_Pluc05_3() {
        return ct23_Pluc05_3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The ten_ setters write only their own field; the value set here holds until the matching
     * value setter or convertToNewBean overwrites it.
     */
    public void setTen_giayKSNguoiPTHuoc_Pluc05_3(String ten_giayKSNguoiPTHuoc_Pluc05_3) {
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = ten_giayKSNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_giayKSNguoiPTHuoc_Pluc05_3() {
        return ten_giayKSNguoiPTHuoc_Pluc05_3;
    }

    public void setTen_tinhNguoiPTHuoc_Pluc05_3(String ten_tinhNguoiPTHuoc_Pluc05_3) {
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = ten_tinhNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_tinhNguoiPTHuoc_Pluc05_3() {
        return ten_tinhNguoiPTHuoc_Pluc05_3;
    }

    public void setTen_quanNguoiPTHuoc_Pluc05_3(String ten_quanNguoiPTHuoc_Pluc05_3) {
        this.ten_quanNguoiPTHuoc_Pluc05_3 = ten_quanNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_quanNguoiPTHuoc_Pluc05_3() {
        return ten_quanNguoiPTHuoc_Pluc05_3;
    }

    public void setTen_phuongNguoiPTHuoc_Pluc05_3(String ten_phuongNguoiPTHuoc_Pluc05_3) {
        this.ten_phuongNguoiPTHuoc_Pluc05_3 = ten_phuongNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_phuongNguoiPTHuoc_Pluc05_3() {
        return ten_phuongNguoiPTHuoc_Pluc05_3;
    }

    /**
     * If a caller sets the ten_ field and then calls convertToNewBean, the text from this setter
     * is lost.
     */
    public void setTen_quanHeNNT_Pluc05_3(String ten_quanHeNNT_Pluc05_3) {
        this.ten_quanHeNNT_Pluc05_3 = ten_quanHeNNT_Pluc05_3;
    }

    public String getTen_quanHeNNT_Pluc05_3() {
        return ten_quanHeNNT_Pluc05_3;
    }

    /**
     * Only this setter and the six copy paths write this field, so its getter returns either the
     * last direct value or the last mirrored value, whichever came later.
     */
    public void setTen_quocTichNguoiPThuoc_Pluc05_3(String ten_quocTichNguoiPThuoc_Pluc05_3) {
        this.ten_quocTichNguoiPThuoc_Pluc05_3 = ten_quocTichNguoiPThuoc_Pluc05_3;
    }

    public String getTen_quocTichNguoiPThuoc_Pluc05_3() {
        return ten_quocTichNguoiPThuoc_Pluc05_3;
    }
}
