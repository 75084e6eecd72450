/*
 * Holds two collections for one declaration through plain accessors; both start null, and each
 * setter stores the caller's reference as given, without copying it.
 */
package melsano.ihtkk.nnt.applet.tncn05kk_3bk;

import java.util.Collection;

public class TKhaiThueTNCN_05_3BK_Bean {    
    /**
     * Raw Collection, so the element type is not checked at compile time.
     */
    private Collection dkyMSTNguoiPThuoc;
    private Collection tdoiTTMSTNguoiPThuoc; 

    public void setDkyMSTNguoiPThuoc(Collection dkyMSTNguoiPThuoc) {
        this.dkyMSTNguoiPThuoc = dkyMSTNguoiPThuoc;
    }

    public Collection getDkyMSTNguoiPThuoc() {
        return dkyMSTNguoiPThuoc;
    }

    public void setTdoiTTMSTNguoiPThuoc(Collection tdoiTTMSTNguoiPThuoc) {
        this.tdoiTTMSTNguoiPThuoc = tdoiTTMSTNguoiPThuoc;
    }

    public Collection getTdoiTTMSTNguoiPThuoc() {
        return tdoiTTMSTNguoiPThuoc;
    }   
}
