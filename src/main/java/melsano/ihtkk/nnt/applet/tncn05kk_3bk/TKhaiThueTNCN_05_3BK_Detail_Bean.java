/*
 * Carries one detail row entirely as strings. Six entries have a code field and a paired ten_
 * field, and the other fields include the ct..Ma fields, ct23, a group value and a row id. The
 * setters for those six code fields also write the same value into the paired ten_ field, and
 * convertToNewBean repeats that copy for all six at once on this instance. A ten_ value set on its
 * own therefore lasts only until the paired code setter or convertToNewBean runs next. A fresh
 * instance has no null fields: each starts as an empty string except id, which starts as "0".
 */
package melsano.ihtkk.nnt.applet.tncn05kk_3bk;

/**
 * No constructor is declared, so instances come from the implicit no-argument one with the
 * defaults below. No setter checks its argument, so null or any text is stored as given and
 * returned unchanged by the getter.
 */
public class TKhaiThueTNCN_05_3BK_Detail_Bean {
    // - thông tin tờ khai chi tiết (text)
     private String ten_quocTichNguoiPThuoc_Pluc05_3 = "";
     private String ten_quanHeNNT_Pluc05_3 = "";
     private String ten_giayKSNguoiPTHuoc_Pluc05_3= "";
     private String ten_tinhNguoiPTHuoc_Pluc05_3 = "";
     private String ten_quanNguoiPTHuoc_Pluc05_3 = "";
     private String ten_phuongNguoiPTHuoc_Pluc05_3 = "";
    // - thông tin tờ khai
     private String hoVaTenNNT_Pluc05_3 = "";
     private String maSoThueNNT_Pluc05_3 = "";
     private String hoVaTenNguoiPThuoc_Pluc05_3 = "";
     private String ngaysinhNguoiPTHuoc_Pluc05_3 = "";
     private String maSoThueNguoiPThuoc_Pluc05_3 = "";
     /**
      * The ct..Ma fields have plain setters and are not linked to any ten_ field, and
      * convertToNewBean leaves them alone.
      */
     private String ct12Ma_Pluc05_3 = "";
     private String quocTichNguoiPThuoc_Pluc05_3 = "";
     private String soCMNDNguoiPThuoc_Pluc05_3 = "";
     private String ct14Ma_Pluc05_3 = "";
     private String quanHeNNT_Pluc05_3 = "";
     private String soGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = "";
     private String quyenSoGiayKhaiSinhNguoiPTHuoc_Pluc05_3 = "";
     private String ct17Ma_Pluc05_3 = "";
     private String giayKSNguoiPTHuoc_Pluc05_3= "";
     private String ct18Ma_Pluc05_3 = "";
     private String tinhNguoiPTHuoc_Pluc05_3 = "";
     private String ct19Ma_Pluc05_3 = "";
     private String quanNguoiPTHuoc_Pluc05_3 = "";
     private String ct20Ma_Pluc05_3 = "";
     private String phuongNguoiPTHuoc_Pluc05_3 = "";
     private String thoiGianGiam_TuNgay_Pluc05_3 = "";
     private String thoiGianGiam_DenNgay_Pluc05_3 = "";
     /**
      * Like the ct..Ma fields, ct23 changes no other field and no other setter touches it.
      */
     private String ct23_Pluc05_3 = "";
     
//   - lay so thu tu dong trong to khai web
     private String ctieuGroup = "";
     /**
      * Starts as "0" rather than empty, so a row whose setId was never called still reports an id.
      */
     private String id = "0";
    
   //lấy thông tin rut gon
     public TKhaiThueTNCN_05_3BK_Detail_Bean convertToNewBean(){
      // The order of these six calls has no effect on the result, since each reads a different
      // code field and writes a different ten_ field.
      this.setTen_giayKSNguoiPTHuoc_Pluc05_3(giayKSNguoiPTHuoc_Pluc05_3);
      this.setTen_tinhNguoiPTHuoc_Pluc05_3(tinhNguoiPTHuoc_Pluc05_3);
      this.setTen_quanNguoiPTHuoc_Pluc05_3(quanNguoiPTHuoc_Pluc05_3);
      this.setTen_phuongNguoiPTHuoc_Pluc05_3(phuongNguoiPTHuoc_Pluc05_3);
      this.setTen_quocTichNguoiPThuoc_Pluc05_3(quocTichNguoiPThuoc_Pluc05_3);
      this.setTen_quanHeNNT_Pluc05_3(quanHeNNT_Pluc05_3);
     return this;
     }
     
     //- thông tin tờ khai - start -     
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

    /**
     * Also writes the ten_ partner, so both fields match right after this call. A later call to
     * setTen_quocTichNguoiPThuoc_Pluc05_3 can make them differ again.
     */
    public void setQuocTichNguoiPThuoc_Pluc05_3(String quocTichNguoiPThuoc_Pluc05_3) {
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

    /**
     * Same paired write as the other linked setters: the earlier ten_ value is replaced, not kept.
     */
    public void setQuanHeNNT_Pluc05_3(String quanHeNNT_Pluc05_3) {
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

    /**
     * Paired the same way as above: after setting "01" here, both getTinhNguoiPTHuoc_Pluc05_3 and
     * getTen_tinhNguoiPTHuoc_Pluc05_3 return "01".
     */
    public void setTinhNguoiPTHuoc_Pluc05_3(String tinhNguoiPTHuoc_Pluc05_3) {
        this.tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = tinhNguoiPTHuoc_Pluc05_3;
    }

    public String getTinhNguoiPTHuoc_Pluc05_3() {
        return tinhNguoiPTHuoc_Pluc05_3;
    }

    /**
     * Also overwrites ten_quanNguoiPTHuoc_Pluc05_3. Call setTen_quanNguoiPTHuoc_Pluc05_3
     * afterwards if the two must differ.
     */
    public void setQuanNguoiPTHuoc_Pluc05_3(String quanNguoiPTHuoc_Pluc05_3) {
        this.quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
        this.ten_quanNguoiPTHuoc_Pluc05_3 = quanNguoiPTHuoc_Pluc05_3;
    }

    public String getQuanNguoiPTHuoc_Pluc05_3() {
        return quanNguoiPTHuoc_Pluc05_3;
    }

    /**
     * Also overwrites ten_phuongNguoiPTHuoc_Pluc05_3. Setting null here leaves both fields null.
     */
    public void setPhuongNguoiPTHuoc_Pluc05_3(String phuongNguoiPTHuoc_Pluc05_3) {
        this.phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
        this.ten_phuongNguoiPTHuoc_Pluc05_3 = phuongNguoiPTHuoc_Pluc05_3;
    }

    public String getPhuongNguoiPTHuoc_Pluc05_3() {
        return phuongNguoiPTHuoc_Pluc05_3;
    }

    public void setThoiGianGiam_TuNgay_Pluc05_3(String thoiGianGiam_TuNgay_Pluc05_3) {
        this.thoiGianGiam_TuNgay_Pluc05_3 = thoiGianGiam_TuNgay_Pluc05_3;
    }

    public String getThoiGianGiam_TuNgay_Pluc05_3() {
        return thoiGianGiam_TuNgay_Pluc05_3;
    }

    public void setThoiGianGiam_DenNgay_Pluc05_3(String thoiGianGiam_DenNgay_Pluc05_3) {
        this.thoiGianGiam_DenNgay_Pluc05_3 = thoiGianGiam_DenNgay_Pluc05_3;
    }

    public String getThoiGianGiam_DenNgay_Pluc05_3() {
        return thoiGianGiam_DenNgay_Pluc05_3;
    }

    /**
     * ctieuGroup is a plain value: setting it changes no other field, and convertToNewBean does
     * not read it.
     */
    public void setCtieuGroup(String ctieuGroup) {
        this.ctieuGroup = ctieuGroup;
    }

    public String getCtieuGroup() {
        return ctieuGroup;
    }

    /**
     * giayKS and its ten_ field are paired the same way. The separate soGiayKhaiSinh and
     * quyenSoGiayKhaiSinh fields are not linked to anything.
     */
    public void setGiayKSNguoiPTHuoc_Pluc05_3(String giayKSNguoiPTHuoc_Pluc05_3) {
        this.giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = giayKSNguoiPTHuoc_Pluc05_3;
    }

    public String getGiayKSNguoiPTHuoc_Pluc05_3() {
        return giayKSNguoiPTHuoc_Pluc05_3;
    }

    /**
     * Stores only ct12Ma. Unlike the six linked setters, it writes no second field.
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

    public void setCt23_Pluc05_3(String ct23_Pluc05_3) {
        this.ct23_Pluc05_3 = ct23_Pluc05_3;
    }

    public String getCt23_Pluc05_3() {
        return ct23_Pluc05_3;
    }
    
    /**
     * Replaces the "0" default. Passing null makes getId return null, which a fresh bean never
     * does.
     */
    public void setId(String id) {
        this.id = id;

    }

    public String getId() {
        return id;

    }
    //thiet lap thong tin ten ma danh muc - start -
    public void setTen_giayKSNguoiPTHuoc_Pluc05_3(String ten_giayKSNguoiPTHuoc_Pluc05_3) {
        this.ten_giayKSNguoiPTHuoc_Pluc05_3 = ten_giayKSNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_giayKSNguoiPTHuoc_Pluc05_3() {
        return ten_giayKSNguoiPTHuoc_Pluc05_3;
    }

    /**
     * The ten_ setters write only their own field, so the code field keeps its value. The next
     * paired code setter or convertToNewBean replaces what is set here.
     */
    public void setTen_tinhNguoiPTHuoc_Pluc05_3(String ten_tinhNguoiPTHuoc_Pluc05_3) {
        this.ten_tinhNguoiPTHuoc_Pluc05_3 = ten_tinhNguoiPTHuoc_Pluc05_3;
    }

    public String getTen_tinhNguoiPTHuoc_Pluc05_3() {
        return ten_tinhNguoiPTHuoc_Pluc05_3;
    }

    /**
     * Setting this first and then calling setQuanNguoiPTHuoc_Pluc05_3 loses the value, because the
     * code setter copies its argument over it.
     */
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
     * Order matters: set the code with setQuanHeNNT_Pluc05_3 first, then this, for the two fields
     * to hold different values.
     */
    public void setTen_quanHeNNT_Pluc05_3(String ten_quanHeNNT_Pluc05_3) {
        this.ten_quanHeNNT_Pluc05_3 = ten_quanHeNNT_Pluc05_3;
    }

    public String getTen_quanHeNNT_Pluc05_3() {
        return ten_quanHeNNT_Pluc05_3;
    }

    /**
     * Any value stored here lasts only until setQuocTichNguoiPThuoc_Pluc05_3 or convertToNewBean
     * copies the code value over it.
     */
    public void setTen_quocTichNguoiPThuoc_Pluc05_3(String ten_quocTichNguoiPThuoc_Pluc05_3) {
        this.ten_quocTichNguoiPThuoc_Pluc05_3 = ten_quocTichNguoiPThuoc_Pluc05_3;
    }

    public String getTen_quocTichNguoiPThuoc_Pluc05_3() {
        return ten_quocTichNguoiPThuoc_Pluc05_3;
    }

    //thiet lap thong tin ten ma danh muc - end -
}
