/*
 * Pairs a detail Collection with three total strings and nguoiLapBieu in a plain mutable bean. The
 * totals are stored as given and are never computed from or checked against the detail list, so a
 * caller that changes the list must set them again itself.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import java.util.Collection;

/**
 * Invoice-use report BC26/AC (TT153): the rows read from the HTKK data file and their three totals.
 */
public class BCaoSDungHDonTT153Bean {

	private String tongCongSoTonDKy;
	private String tongCongSDung;
	private String tongCongSoTonCKy;
	private String nguoiLapBieu;
	/**
	 * Raw Collection: any element type is accepted, and the getter hands back the same reference
	 * the setter received.
	 */
	private Collection detailList;

	public String getTongCongSoTonDKy() {
		return tongCongSoTonDKy;
	}

	public void setTongCongSoTonDKy(String tongCongSoTonDKy) {
		this.tongCongSoTonDKy = tongCongSoTonDKy;
	}

	public String getTongCongSDung() {
		return tongCongSDung;
	}

	public void setTongCongSDung(String tongCongSDung) {
		this.tongCongSDung = tongCongSDung;
	}

	public String getTongCongSoTonCKy() {
		return tongCongSoTonCKy;
	}

	public void setTongCongSoTonCKy(String tongCongSoTonCKy) {
		this.tongCongSoTonCKy = tongCongSoTonCKy;
	}

	public String getNguoiLapBieu() {
		return nguoiLapBieu;
	}

	public void setNguoiLapBieu(String nguoiLapBieu) {
		this.nguoiLapBieu = nguoiLapBieu;
	}

	public Collection getDetailList() {
		return detailList;
	}

	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}
}
