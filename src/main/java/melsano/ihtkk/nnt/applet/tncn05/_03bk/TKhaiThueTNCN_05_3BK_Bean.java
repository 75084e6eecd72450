/*
 * Carries two raw Collection references between callers through plain setters and getters, and
 * both start as null.
 */
package melsano.ihtkk.nnt.applet.tncn05._03bk;

import java.util.Collection;

public class TKhaiThueTNCN_05_3BK_Bean {
		
	private Collection dkyMSTNguoiPThuoc;
	private Collection tdoiTTMSTNguoiPThuoc;
	
	/**
	 * Stores the reference it is given, so later changes to the passed collection show through the
	 * getter.
	 */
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
