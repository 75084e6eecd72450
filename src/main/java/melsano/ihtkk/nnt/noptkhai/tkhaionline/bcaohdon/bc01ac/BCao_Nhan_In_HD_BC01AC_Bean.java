package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bc01ac;

import java.util.Collection;

/**
 * Invoice-printing report BC01/AC: the rows read from the HTKK data file.
 */
public class BCao_Nhan_In_HD_BC01AC_Bean {

	/**
	 * Null until setDetailList is called. The caller's collection is held as passed, not copied.
	 */
	private Collection detailList;

	public Collection getDetailList() {
		return detailList;
	}

	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}
}
