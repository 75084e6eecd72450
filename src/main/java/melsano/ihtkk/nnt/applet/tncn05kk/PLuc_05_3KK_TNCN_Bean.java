/*
 * Holds one Collection reference, stored and returned as given by its setter and getter, with no
 * checks; it starts as null.
 */
package melsano.ihtkk.nnt.applet.tncn05kk;

import java.util.Collection;

public class PLuc_05_3KK_TNCN_Bean {
	private Collection dkyMSTNguoiPThuoc;
	
	public void setDkyMSTNguoiPThuoc (Collection dkyMSTNguoiPThuoc) {
	    this.dkyMSTNguoiPThuoc = dkyMSTNguoiPThuoc;
	}
	public Collection getDkyMSTNguoiPThuoc() {
	    return dkyMSTNguoiPThuoc;
	}
	
	
}
