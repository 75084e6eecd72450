package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

import java.util.Collection;

/**
 * Declaration 01 on freight (thuế cước): its rows, filled by CuocMau_01_Import.
 */
public class TKhaiCuoc_01_Bean {
	/**
	 * This is null until setCtieuList is called. The getter returns the stored collection itself.
	 */
	private Collection ctieuList;

	public Collection getCtieuList() {
		return ctieuList;
	}

	public void setCtieuList(Collection ctieuList) {
		this.ctieuList = ctieuList;
	}
}
