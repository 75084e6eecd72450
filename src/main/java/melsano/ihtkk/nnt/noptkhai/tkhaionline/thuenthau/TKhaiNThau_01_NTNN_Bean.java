/*
 * Holds one filled-in return of this form: a collection of detail rows, string totals, and values
 * inherited from LapTKhaiOnlineBean such as getKieuKy and getLoaiTKhai. getMaVachTKhai walks
 * ctieuList and the totals to build a tilde-separated barcode payload wrapped in <S01> and <S>
 * sections. getMaVachTKhaiHeader builds a separate fixed-order header string from the declaration
 * type, version, catalog lookups and the taxpayer code. hthanhTKhaiPDF copies the spelled-out
 * total and each row's text into numbered PDF fields, and getTkhaiHTMLContent hands this bean to
 * LapTKhaiNThau_01_NTNN for HTML rendering. ctieuList must be set before any method that walks the
 * rows runs.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau;

import com.itextpdf.text.pdf.AcroFields;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.common.IHTKKConstants;
import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.common.dmuc.DMucTKhaiDAO;
import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;

public class TKhaiNThau_01_NTNN_Bean extends LapTKhaiOnlineBean{
    /**
     * Detail rows; every element is cast to TKhaiNThau_01_NTNN_Form when read, so any other
     * element type fails with ClassCastException.
     */
    private Collection ctieuList;
    /**
     * Totals are kept as display strings starting at "0"; getMaVachTKhai strips their '.'
     * characters before writing them.
     */
    private String congDthuTThueGTGT = "0";
    private String congThueGTGTPNop = "0";
    private String congDthuTThueTNDN = "0";
    /**
     * Written as the fourth of the six totals in the barcode payload.
     */
    private String congThueGiamTheoHDinh = "0";
    private String congThueTNDNPNop = "0";
    private String congTthueNopNSNN = "0";
    private String tthueNopNSNNBChu = "0";
    private String khongPSinh;
    private String ngayPhatSinh = "";
    
    public TKhaiNThau_01_NTNN_Bean() {
        khongPSinh = IHTKKConstants.CO_PSINH_NVU_THUE;
    }
    
    public void setCtieuList(Collection ctieuList){
        this.ctieuList = ctieuList;
    }
    public Collection getCtieuList(){
        return ctieuList;
    }
    public void setCongDthuTThueGTGT(String congDthuTThueGTGT){
        this.congDthuTThueGTGT = congDthuTThueGTGT;
    }
    public String getCongDthuTThueGTGT(){
        return congDthuTThueGTGT;
    }
    public void setCongThueGTGTPNop(String congThueGTGTPNop){
        this.congThueGTGTPNop = congThueGTGTPNop;
    }
    public String getCongThueGTGTPNop(){
        return congThueGTGTPNop;
    }
    public void setCongDthuTThueTNDN(String congDthuTThueTNDN){
        this.congDthuTThueTNDN = congDthuTThueTNDN;
    }
    public String getCongDthuTThueTNDN(){
        return congDthuTThueTNDN;
    }
    public void setCongThueTNDNPNop(String congThueTNDNPNop){
        this.congThueTNDNPNop = congThueTNDNPNop;
    }
    public String getCongThueTNDNPNop(){
        return congThueTNDNPNop;
    }
    public void setCongTthueNopNSNN(String congTthueNopNSNN){
        this.congTthueNopNSNN = congTthueNopNSNN;
    }
    public String getCongTthueNopNSNN(){
        return congTthueNopNSNN;
    }
    public void setTthueNopNSNNBChu(String tthueNopNSNNBChu){
        this.tthueNopNSNNBChu = tthueNopNSNNBChu;
    }
    public String getTthueNopNSNNBChu(){
        return tthueNopNSNNBChu;
    }
    /**
     * Serializes one row as fourteen values, each followed by "~", so rows placed back to back
     * share one separator and the caller trims only the final one. Amounts lose every '.', e.g.
     * "1.250.000" becomes "1250000", while tleGTGT and tleThueTNDN go through
     * IHTKKUtils.convertToFloatString instead.
     */
    private String getMaVachDetailBean(TKhaiNThau_01_NTNN_Form detailBean){
        StringBuffer maVachBuffer = new StringBuffer();
        // Any '~' in the free-text description is removed so it cannot split into an extra field.
        maVachBuffer.append(detailBean.getNdungCViec().replaceAll("\\~",""));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getMst());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getSoHDong());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getTienTToan().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getNgayTToan());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getDthuTThueGTGT().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(IHTKKUtils.convertToFloatString(detailBean.getTleGTGT()));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getTsuatGTGT());
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getThueGTGTPNop().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getDthuTThueTNDN().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(IHTKKUtils.convertToFloatString(detailBean.getTleThueTNDN()));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getTleThueTNDNMGiam().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getThueTNDNPNop().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(detailBean.getTthueNopNSNN().replaceAll("\\.", ""));
        maVachBuffer.append("~");
        return maVachBuffer.toString();
    }
    /**
     * Lay ma vach to khai thue muon chuyen. 
     * @return String 
     **/
    @Override
    public String getMaVachTKhai(){
        // Sections follow a fixed order: agent tax code, all rows, six totals, period-type marks,
        // then signer and declaration details.
        StringBuffer maVachBuffer = new StringBuffer();
        maVachBuffer.append("<S01>");
        maVachBuffer.append("<S>");
        maVachBuffer.append(getMstDLyThue());
        maVachBuffer.append("</S>");
        maVachBuffer.append("<S>");
        
        String maVachTemp = "";
        Iterator ito = ctieuList.iterator();
        while(ito.hasNext()){
            TKhaiNThau_01_NTNN_Form ctForm = (TKhaiNThau_01_NTNN_Form)ito.next();
            maVachTemp += getMaVachDetailBean(ctForm);
        }
        // Drops the trailing '~' of the last row, so two rows give
        // "r1f1~...~r1f14~r2f1~...~r2f14". An empty ctieuList leaves maVachTemp empty, lastIndexOf
        // returns -1 and substring throws, so at least one row is required.
        maVachTemp = maVachTemp.substring(0,maVachTemp.lastIndexOf("~"));
        maVachBuffer.append(maVachTemp);
        
        maVachBuffer.append("</S>");
        maVachBuffer.append("<S>");

        // The six totals in this order, '.' removed, with '~' between them and none after the
        // last.
        maVachBuffer.append(congDthuTThueGTGT.replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(congThueGTGTPNop.replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(congDthuTThueTNDN.replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(congThueGiamTheoHDinh.replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(congThueTNDNPNop.replaceAll("\\.", ""));
        maVachBuffer.append("~");
        maVachBuffer.append(congTthueNopNSNN.replaceAll("\\.", ""));

        maVachBuffer.append("</S>");
        maVachBuffer.append("<S>");
        
        // Always two slots around one "~": "X~" when getKieuKy is M, "~X" when it is D, and just
        // "~" for any other value.
        if("M".equalsIgnoreCase(getKieuKy())){
            maVachBuffer.append("X");
        }else{
            maVachBuffer.append("");
        }
        maVachBuffer.append("~");
        if("D".equalsIgnoreCase(getKieuKy())){
            maVachBuffer.append("X");
        }else{
            maVachBuffer.append("");
        }
        maVachBuffer.append("</S>");
        maVachBuffer.append("<S>");
        maVachBuffer.append(getHtenNVienDLyThue());
        maVachBuffer.append("~");
        maVachBuffer.append(getChungChiHNghe());
        maVachBuffer.append("~");
        maVachBuffer.append("kydientu");
        maVachBuffer.append("~");
        // Stamps the current date at build time, so the same data yields a different payload on a
        // different day.
        maVachBuffer.append(IHTKKUtils.convertDateToString(Calendar.getInstance(), "DD/MM/YYYY"));
        maVachBuffer.append("~");

        
        // Declaration type fills the first slot when getLoaiTKhai is C, ignoring case ("1~"), and
        // the second slot otherwise ("~1").
        if(getLoaiTKhai().equalsIgnoreCase("C")){
            maVachBuffer.append("1");
        }else{
            maVachBuffer.append("");
        }
        maVachBuffer.append("~");
        if(getLoaiTKhai().equalsIgnoreCase("C")){
            maVachBuffer.append("");
        }else{
            maVachBuffer.append("1");
        }
        maVachBuffer.append("~");
        maVachBuffer.append(getSoLan());
        maVachBuffer.append("~");
        maVachBuffer.append(getkyKKhaiHThiPDF());
        
        maVachBuffer.append("</S>");
        maVachBuffer.append("</S01>");
        return maVachBuffer.toString();
    }
    
    public void setKhongPSinh(String khongPSinh){
        this.khongPSinh = khongPSinh;
    }
    public String getKhongPSinh(){
        return khongPSinh;
    }
    /**
     * Returns true unconditionally, so this form is always reported as landscape.
     */
    @Override
    public boolean isLandscape(){
        return true;
    }

    //-----------------------MA_VACH_GUI_THUE-----------------
    /**
     * Lay tieu de ma vach gui thue. 
     * @return String 
     * @throws Exception
     **/
    public String getMaVachTKhaiHeader(NNTBean user, String version, Connection conn) throws Exception{
        // Pieces are concatenated with no separator, so their order and widths must stay as they
        // are: prefix, version, converted form code, padded tax code, period, the literal tag and
        // two counters, the financial-year start, then the form's effective date. Both catalog
        // lookups share one DMucTKhaiDAO on the caller's connection, which this method does not
        // close.
        DMucTKhaiDAO dmucTKhai = new DMucTKhaiDAO(conn);
        StringBuffer maVachBuffer = new StringBuffer();
        //sbuff = aa/bs || <phien ban> || <ma to khai> || <ma so thue day du>
        if(getLoaiTKhai().toUpperCase().equals("C")){
            maVachBuffer.append("aa");
        }else{
            maVachBuffer.append("bs");
        } 
        maVachBuffer.append(version);
        maVachBuffer.append(dmucTKhai.convertToMaTKhaiHTKK(getMaTKhai(),getKieuKy()));
        String TIN = getNnTIN();
        // pad a 10-digit tax code to 13 characters
        if(TIN.length() == 10){
           TIN += "   ";
        }
        // Codes of any length other than 10 are appended unchanged.
        maVachBuffer.append(TIN);
        maVachBuffer.append(getKyKKhai2()); //ky khai
        
        maVachBuffer.append("ihtkks");
        maVachBuffer.append("001");//so_hoso
        maVachBuffer.append("001");//version
        maVachBuffer.append(user.getFinaStartDate());
        
        maVachBuffer.append(dmucTKhai.getNgayHieuLucTKhai(getMaTKhai()));
         
        return maVachBuffer.toString();
    }
    
    @Override
    public void hthanhTKhaiPDF(AcroFields fields)throws Exception{
        // PDF row fields are numbered from 1 in iteration order, e.g. the third row fills
        // ndungCViec_3 and soHDong_3; only description and contract number are written per row.
        int i = 1;
        Collection tkhaiDetailBeanCol = getCtieuList();
        Iterator ito = tkhaiDetailBeanCol.iterator();
        // The spelled-out total is written once, before the rows.
        fields.setField("tthueNopNSNNBChu",tthueNopNSNNBChu);
        while(ito.hasNext()){
            TKhaiNThau_01_NTNN_Form tkhaiDetailBean = (TKhaiNThau_01_NTNN_Form)ito.next();
            
            fields.setField("ndungCViec_"+i,tkhaiDetailBean.getNdungCViec().replaceAll("~",""));
            fields.setField("soHDong_"+i,tkhaiDetailBean.getSoHDong());
            
            i++;
        }
    }
    @Override
    public String getTkhaiHTMLContent(HttpServletRequest request)throws Exception {
        // A new LapTKhaiNThau_01_NTNN renders on each call, reading its data from this bean.
        LapTKhaiNThau_01_NTNN tkhai = new LapTKhaiNThau_01_NTNN();
        return tkhai.generateTKhaiNThau_01_NTNNHTMLContent(request,this);
    }

    public void setNgayPhatSinh(String ngayPhatSinh) {
        this.ngayPhatSinh = ngayPhatSinh;
    }

    public String getNgayPhatSinh() {
        return ngayPhatSinh;
    }

    public void setCongThueGiamTheoHDinh(String congThueGiamTheoHDinh) {
        this.congThueGiamTheoHDinh = congThueGiamTheoHDinh;
    }

    public String getCongThueGiamTheoHDinh() {
        return congThueGiamTheoHDinh;
    }
}
