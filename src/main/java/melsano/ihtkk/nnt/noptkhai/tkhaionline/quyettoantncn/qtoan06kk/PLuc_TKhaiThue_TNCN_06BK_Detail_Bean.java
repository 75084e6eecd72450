/*
 * Plain data holder for one row of the 06BK appendix: name, tax code, ID number, period value and
 * withheld tax, all kept as strings, plus an adjustment value. The parent bean reads the first
 * five fields to build its text code, and it writes an empty amount as "0". The adjustment value
 * is not read there.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk;

public class PLuc_TKhaiThue_TNCN_06BK_Detail_Bean {
    //ho va ten
    private String hoVaTen;

    //ma so thue
    private String maSoThue;

    //So cmnd
    private String soCMND;

    //Tong gia tri CN trong ky
    private String tongGiaTriCNTrongKy;

    //Thue TNCN da khau tru
    private String thueTNCNDaKTru;

    /**
     * Starts as an empty string rather than null, unlike the other fields, which stay null until
     * set.
     */
    private String dieuChinhSLieu_Pluc06BK = "";

    public PLuc_TKhaiThue_TNCN_06BK_Detail_Bean() {
    }

    public void setHoVaTen(String hoVaTen) {
        this.hoVaTen = hoVaTen;
    }

    public String getHoVaTen() {
        return hoVaTen;
    }

    public void setMaSoThue(String maSoThue) {
        this.maSoThue = maSoThue;
    }

    public String getMaSoThue() {
        return maSoThue;
    }

    /**
     * Parameter is spelled soCMDN, but it is stored in soCMND and read back by getSoCMND.
     */
    public void setSoCMND(String soCMDN) {
        this.soCMND = soCMDN;
    }

    public String getSoCMND() {
        return soCMND;
    }

    public void setTongGiaTriCNTrongKy(String tongGiaTriCNTrongKy) {
        this.tongGiaTriCNTrongKy = tongGiaTriCNTrongKy;
    }

    /**
     * Empty string here becomes "0" in the parent's code, while any other text goes through
     * IHTKKUtils.convertNumberStringToString.
     */
    public String getTongGiaTriCNTrongKy() {
        return tongGiaTriCNTrongKy;
    }

    public void setThueTNCNDaKTru(String thueTNCNDaKTru) {
        this.thueTNCNDaKTru = thueTNCNDaKTru;
    }

    public String getThueTNCNDaKTru() {
        return thueTNCNDaKTru;
    }

    public void setDieuChinhSLieu_Pluc06BK(String dieuChinhSLieu_Pluc06BK) {
        this.dieuChinhSLieu_Pluc06BK = dieuChinhSLieu_Pluc06BK;
    }

    public String getDieuChinhSLieu_Pluc06BK() {
        return dieuChinhSLieu_Pluc06BK;
    }

}
