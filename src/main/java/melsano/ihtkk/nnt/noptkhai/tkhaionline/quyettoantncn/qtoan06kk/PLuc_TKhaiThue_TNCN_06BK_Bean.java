/*
 * Holds the detail rows and two total strings for one 06BK appendix, and builds its tagged text
 * code from the rows. getMaVachTKhai walks detailList in iteration order and calls
 * getMVachTKhaiFromDetailBean for each row. The rows are joined by "~" and wrapped in
 * <S06B><S>…</S></S06B>. detailList must be set first and may hold only
 * PLuc_TKhaiThue_TNCN_06BK_Detail_Bean objects. The two totals are stored but are not used in the
 * code.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan06kk;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

/**
 * Ho so Ke khai thue thu nhap ca nhan
 */
public class PLuc_TKhaiThue_TNCN_06BK_Bean extends LapPLucOnlineBean {

    /**
     * Raw collection. getMaVachTKhai throws NullPointerException if this is still null.
     */
    Collection detailList;

    private String tongCongGiaTriCNTrongKy;

    private String tongThueTNCNDaKhauTru;

    public PLuc_TKhaiThue_TNCN_06BK_Bean() {
    }

    public void setDetailList(Collection detailList) {
        this.detailList = detailList;
    }

    public Collection getDetailList() {
        return detailList;
    }

    /**
     * Appends five fields, each followed by "~": name, tax code, ID number, period value, withheld
     * tax. Because the last field also ends in "~", consecutive rows join without a separate
     * delimiter.
     */
    private String getMVachTKhaiFromDetailBean(PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detailBean) throws Exception {
        StringBuffer maVachBuffer = new StringBuffer();

        maVachBuffer.append(detailBean.getHoVaTen());
        maVachBuffer.append("~");

        maVachBuffer.append(detailBean.getMaSoThue());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getSoCMND());
        maVachBuffer.append("~");

        // An empty amount is written as "0", and a non-empty one is normalised by IHTKKUtils
        // first. The withheld-tax field below follows the same rule.
        if (!"".equals(detailBean.getTongGiaTriCNTrongKy()))
            maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTongGiaTriCNTrongKy()));
        else
            maVachBuffer.append("0");

        maVachBuffer.append("~");

        if (!"".equals(detailBean.getThueTNCNDaKTru()))
            maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getThueTNCNDaKTru()));
        else
            maVachBuffer.append("0");

        // phan cach giua cac dong chi tiet
        maVachBuffer.append("~");

        return maVachBuffer.toString();
    }

    /**
     * Result for an empty list is "<S06B><S></S></S06B>", since nothing is stripped when no "~" is
     * present.
     */
    public String getMaVachTKhai() throws Exception {
        StringBuffer maVachBuffer = new StringBuffer();
        Iterator ito = this.detailList.iterator();

        maVachBuffer.append("<S06B>");
        maVachBuffer.append("<S>");

        String maVachTemp = "";
        while (ito.hasNext()) {
            PLuc_TKhaiThue_TNCN_06BK_Detail_Bean detailBean = (PLuc_TKhaiThue_TNCN_06BK_Detail_Bean) ito.next();
            // Rows are concatenated into one string so the single trailing "~" can be cut once
            // after the loop.
            maVachTemp += getMVachTKhaiFromDetailBean(detailBean);
        }

        // loai bo dau ~ cuoi cung
        if (maVachTemp.lastIndexOf("~") >= 0)
            maVachTemp = maVachTemp.substring(0, maVachTemp.lastIndexOf("~"));

        // Example: rows (A,1,2,100,10) and (B,3,4,"","") give "A~1~2~100~10~B~3~4~0~0", with the
        // final "~" already removed.
        maVachBuffer.append(maVachTemp);
        maVachTemp = "";

        maVachBuffer.append("</S>");
        maVachBuffer.append("</S06B>");

        return maVachBuffer.toString();


    }

    public void setTongCongGiaTriCNTrongKy(String tongCongGiaTriCNTrongKy) {
        this.tongCongGiaTriCNTrongKy = tongCongGiaTriCNTrongKy;
    }

    public String getTongCongGiaTriCNTrongKy() {
        return tongCongGiaTriCNTrongKy;
    }

    public void setTongThueTNCNDaKhauTru(String tongThueTNCNDaKhauTru) {
        this.tongThueTNCNDaKhauTru = tongThueTNCNDaKhauTru;
    }

    public String getTongThueTNCNDaKhauTru() {
        return tongThueTNCNDaKhauTru;
    }

}
