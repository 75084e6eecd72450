/*
 * Holds the detail rows of one appendix plus three string totals, and turns the rows into the
 * barcode text returned by the overridden getMaVachTKhai. setDetailList must be called before the
 * barcode is requested. Each row is rendered by getMVachTKhaiFromDetailBean, and the rows are
 * joined inside one outer <S01_2> wrapper. The totals start at "0" and are not read while the
 * barcode is built.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

import java.util.Collection;
import java.util.Iterator;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapPLucOnlineBean;

public class PLuc_01_1A_CUOC_Bean extends LapPLucOnlineBean{

    //Chi tiet chung tu
    private Collection detailList;

    private String tongDThuVanChuyen_1A;
    private String tongThuePNop_1A;
    private String tongThueDeNghiMGiam_1A;

    /**
     * Called only by the constructor, so a new bean reports "0" for each total until a setter
     * overwrites it.
     */
    private void initFields(){
        tongDThuVanChuyen_1A = "0";
        tongThuePNop_1A = "0";
        tongThueDeNghiMGiam_1A = "0";
    }

    /**
     * @param detailList the detailList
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
     * @param tongDThuVanChuyen_1A the tongDThuVanChuyen_1A
     */
    public void setTongDThuVanChuyen_1A(String tongDThuVanChuyen_1A) {
        this.tongDThuVanChuyen_1A = tongDThuVanChuyen_1A;
    }

    /**
     * @return the tongDThuVanChuyen_1A
     */
    public String getTongDThuVanChuyen_1A() {
        return tongDThuVanChuyen_1A;
    }

   /**
     * @param tongThuePNop_1A the tongThuePNop_1A
     */
    public void setTongThuePNop_1A(String tongThuePNop_1A) {
        this.tongThuePNop_1A = tongThuePNop_1A;
    }

    /**
     * @return the tongThuePNop_1A
     */
    public String getTongThuePNop_1A() {
        return tongThuePNop_1A;
    }

   /**
     * @param tongThueDeNghiMGiam_1A the tongThueDeNghiMGiam_1A
     */
    public void setTongThueDeNghiMGiam_1A(String tongThueDeNghiMGiam_1A) {
        this.tongThueDeNghiMGiam_1A = tongThueDeNghiMGiam_1A;
    }

    /**
     * @return the tongThueDeNghiMGiam_1A
     */
    public String getTongThueDeNghiMGiam_1A() {
        return tongThueDeNghiMGiam_1A;
    }
    /**
     * Lay ma vach cho phu luc
     */
    @Override
    public String getMaVachTKhai() throws Exception{
        StringBuffer maVachBuffer=new StringBuffer();
        PLuc_01_1A_CUOC_Detail_Bean detailBean;
        // If setDetailList was never called, this throws NullPointerException. An empty list
        // yields only the wrapper tags, "<S01_2></S01_2>".
        Iterator ito=this.detailList.iterator();

        maVachBuffer.append("<S01_2>");

        while (ito.hasNext()){
            detailBean = (PLuc_01_1A_CUOC_Detail_Bean) ito.next();

            // Rows are appended in the collection's iteration order with no separator between
            // them, because each row carries its own <S>…</S> tags.
            maVachBuffer.append(this.getMVachTKhaiFromDetailBean(detailBean));
        }

        maVachBuffer.append("</S01_2>");

        return maVachBuffer.toString();
    }
    /**
     * @desc convert detail bean to ma vach
     * @param detailBean
     * @return
     */
    private String getMVachTKhaiFromDetailBean(PLuc_01_1A_CUOC_Detail_Bean detailBean) throws Exception{
        StringBuffer maVachBuffer=new StringBuffer();

        // Nine fields go out in a fixed order separated by "~". The six text fields are appended
        // as they are, so a null one appears as the text "null".
        maVachBuffer.append("<S>");
        maVachBuffer.append(detailBean.getCtuVanChuyen_pluc_01_1A());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getSoHDon_pluc_01_1A());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getNgayHDon_pluc_01_1A());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getCangDi_pluc_01_1A());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getCangDen_pluc_01_1A());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getTtinKhachHang_pluc_01_1A());
        maVachBuffer.append("~");
        // For an amount, an empty string becomes "0"; otherwise every dot is stripped (the regex
        // escapes the dot), so "1.250.000" becomes "1250000". A null amount is not equal to "",
        // reaches replaceAll and throws NullPointerException.
        if (!"".equals(detailBean.getDthuVanChuyen_pluc_01_1A()))
            maVachBuffer.append((detailBean.getDthuVanChuyen_pluc_01_1A()).replaceAll("\\.",""));
        else
            maVachBuffer.append("0");

        maVachBuffer.append("~");
        if (!"".equals(detailBean.getSoThuePNop_pluc_01_1A()))
            maVachBuffer.append((detailBean.getSoThuePNop_pluc_01_1A()).replaceAll("\\.", ""));
        else
            maVachBuffer.append("0");

        maVachBuffer.append("~");

        // The third amount follows the same empty-to-"0" and dot-stripping rule as the two before
        // it.
        if (!"".equals(detailBean.getSoThueMGiam_pluc_01_1A()))
            maVachBuffer.append((detailBean.getSoThueMGiam_pluc_01_1A()).replaceAll("\\.",""));
        else
            maVachBuffer.append("0");

        // The closing tag ends the record, so the caller can append the next row directly.
        maVachBuffer.append("</S>");

        return maVachBuffer.toString();
    }


    public PLuc_01_1A_CUOC_Bean() {
        initFields();
    }

}
