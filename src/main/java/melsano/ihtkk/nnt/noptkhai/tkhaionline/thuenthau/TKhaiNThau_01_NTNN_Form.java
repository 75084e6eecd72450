/*
 * Carries one detail row of the return as strings, the element type stored in the bean's
 * ctieuList. The bean reads every getter when serializing a row into the barcode, stripping '.'
 * from amount fields and converting two ratio fields, while the PDF step uses only the description
 * and contract number. Every field starts non-null (text as "", amounts as "0", two ratios as
 * "0,00"), so the bean's replaceAll calls also work on a row whose setters were never called.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau;

public class TKhaiNThau_01_NTNN_Form{
    /**
     * Free text; the bean removes '~' from it before writing it to the barcode or the PDF.
     */
    private String ndungCViec = ""; 
    /**
     * mst, soHDong and ngayTToan go into the barcode exactly as stored, with no '.' stripping.
     */
    private String mst = ""; 
    private String soHDong = ""; 
    private String tienTToan = "0"; 
    private String ngayTToan = ""; 
    private String dthuTThueGTGT = "0";
    /**
     * Uses a comma as decimal mark by default and is passed through
     * IHTKKUtils.convertToFloatString by the bean rather than having '.' removed.
     */
    private String tleGTGT = "0,00"; 
    private String tsuatGTGT = "0";
    private String thueGTGTPNop = "0";
    private String dthuTThueTNDN = "0";
    private String tleThueTNDN = "0,00";
    /**
     * Unlike tleGTGT and tleThueTNDN, the bean strips '.' from this value instead of converting
     * it, and its default is "0" rather than "0,00".
     */
    private String tleThueTNDNMGiam = "0";
    private String thueTNDNPNop = "0";
    private String tthueNopNSNN = "0";
    
    public TKhaiNThau_01_NTNN_Form() {
    }

    public void setNdungCViec(String ndungCViec){
        this.ndungCViec = ndungCViec;
    }
    public String getNdungCViec(){
        return ndungCViec;
    }
    public void setMst(String mst){
        this.mst = mst;
    }
    public String getMst(){
        return mst;
    }
    public void setSoHDong(String soHDong){
        this.soHDong = soHDong;
    }
    public String getSoHDong(){
        return soHDong;
    }
    public void setTienTToan(String tienTToan){
        this.tienTToan = tienTToan;
    }
    public String getTienTToan(){
        return tienTToan;
    }
    public void setNgayTToan(String ngayTToan){
        this.ngayTToan = ngayTToan;
    }
    public String getNgayTToan(){
        return ngayTToan;
    }
    public void setDthuTThueGTGT(String dthuTThueGTGT){
        this.dthuTThueGTGT = dthuTThueGTGT;
    }
    public String getDthuTThueGTGT(){
        return dthuTThueGTGT;
    }
    public void setTleGTGT(String tleGTGT){
        this.tleGTGT = tleGTGT;
    }
    public String getTleGTGT(){
        return tleGTGT;
    }
    public void setTsuatGTGT(String tsuatGTGT){
        this.tsuatGTGT = tsuatGTGT;
    }
    public String getTsuatGTGT(){
        return tsuatGTGT;
    }
    public void setThueGTGTPNop(String thueGTGTPNop){
        this.thueGTGTPNop = thueGTGTPNop;
    }
    public String getThueGTGTPNop(){
        return thueGTGTPNop;
    }
    public void setDthuTThueTNDN(String dthuTThueTNDN){
        this.dthuTThueTNDN = dthuTThueTNDN;
    }
    public String getDthuTThueTNDN(){
        return dthuTThueTNDN;
    }
    public void setTleThueTNDN(String tleThueTNDN){
        this.tleThueTNDN = tleThueTNDN;
    }
    public String getTleThueTNDN(){
        return tleThueTNDN;
    }
    public void setTleThueTNDNMGiam(String tleThueTNDNMGiam){
        this.tleThueTNDNMGiam = tleThueTNDNMGiam;
    }
    public String getTleThueTNDNMGiam(){
        return tleThueTNDNMGiam;
    }
    public void setThueTNDNPNop(String thueTNDNPNop){
        this.thueTNDNPNop = thueTNDNPNop;
    }
    public String getThueTNDNPNop(){
        return thueTNDNPNop;
    }
    public void setTthueNopNSNN(String tthueNopNSNN){
        this.tthueNopNSNN = tthueNopNSNN;
    }
    public String getTthueNopNSNN(){
        return tthueNopNSNN;
    }
}
