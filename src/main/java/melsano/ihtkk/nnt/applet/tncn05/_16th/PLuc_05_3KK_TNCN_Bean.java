/*
 * Holds one raw Collection that the setter stores and the getter returns by reference, with no
 * copying or element type checks.
 */
package melsano.ihtkk.nnt.applet.tncn05._16th;

import java.util.Collection;

public class PLuc_05_3KK_TNCN_Bean {
    private Collection dkyMSTNguoiPThuoc;

    public void setDkyMSTNguoiPThuoc(Collection dkyMSTNguoiPThuoc) {
        this.dkyMSTNguoiPThuoc = dkyMSTNguoiPThuoc;
    }

    public Collection getDkyMSTNguoiPThuoc() {
        return dkyMSTNguoiPThuoc;
    }
}
