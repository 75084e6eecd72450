/*
 * Keeps one row's eight String values in a mutable JavaBean. Each setter stores its argument
 * unchanged and each getter returns it, with no parsing, trimming or validation. Every field is
 * null until set.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan05kk;

/**
 * One row of appendix 05-2/BK-TNCN; amounts as shown ("1.234.567").
 */
public class PLuc_05BKK_TNCN_Detail_Bean {

	/**
	 * The first three fields are free text. No format or length rule is applied here, and
	 * duplicates across rows are not detected.
	 */
	private String hoVaTen_Pluc05BKK;
	private String maSoThue_Pluc05BKK;
	private String soCMND_Pluc05BKK;
	/**
	 * caNhanKhongCTru_Pluc05BKK is a String, not a boolean, so whatever text the caller supplies
	 * is stored and the bean gives no meaning to any value.
	 */
	private String caNhanKhongCTru_Pluc05BKK;
	/**
	 * The four amounts share their names with the four totals of Pluc_05BKK_TNCN_Bean, but this
	 * row does not add itself to them.
	 */
	private String tnhapCThueTongSo_Pluc05BKK;
	private String thuNhapCThueLamCCuGThue_Pluc05BKK;
	private String thueTNCNDaKTru_Pluc05BKK;
	private String thueTNCNPhaiKTru_Pluc05BKK;

	public String getHoVaTen_Pluc05BKK() {
		return hoVaTen_Pluc05BKK;
	}

	public void setHoVaTen_Pluc05BKK(String hoVaTen_Pluc05BKK) {
		this.hoVaTen_Pluc05BKK = hoVaTen_Pluc05BKK;
	}

	public String getMaSoThue_Pluc05BKK() {
		return maSoThue_Pluc05BKK;
	}

	public void setMaSoThue_Pluc05BKK(String maSoThue_Pluc05BKK) {
		this.maSoThue_Pluc05BKK = maSoThue_Pluc05BKK;
	}

	public String getSoCMND_Pluc05BKK() {
		return soCMND_Pluc05BKK;
	}

	public void setSoCMND_Pluc05BKK(String soCMND_Pluc05BKK) {
		this.soCMND_Pluc05BKK = soCMND_Pluc05BKK;
	}

	public String getCaNhanKhongCTru_Pluc05BKK() {
		return caNhanKhongCTru_Pluc05BKK;
	}

	public void setCaNhanKhongCTru_Pluc05BKK(String caNhanKhongCTru_Pluc05BKK) {
		this.caNhanKhongCTru_Pluc05BKK = caNhanKhongCTru_Pluc05BKK;
	}

	public String getTnhapCThueTongSo_Pluc05BKK() {
		return tnhapCThueTongSo_Pluc05BKK;
	}

	public void setTnhapCThueTongSo_Pluc05BKK(String tnhapCThueTongSo_Pluc05BKK) {
		this.tnhapCThueTongSo_Pluc05BKK = tnhapCThueTongSo_Pluc05BKK;
	}

	public String getThuNhapCThueLamCCuGThue_Pluc05BKK() {
		return thuNhapCThueLamCCuGThue_Pluc05BKK;
	}

	public void setThuNhapCThueLamCCuGThue_Pluc05BKK(String thuNhapCThueLamCCuGThue_Pluc05BKK) {
		this.thuNhapCThueLamCCuGThue_Pluc05BKK = thuNhapCThueLamCCuGThue_Pluc05BKK;
	}

	public String getThueTNCNDaKTru_Pluc05BKK() {
		return thueTNCNDaKTru_Pluc05BKK;
	}

	public void setThueTNCNDaKTru_Pluc05BKK(String thueTNCNDaKTru_Pluc05BKK) {
		this.thueTNCNDaKTru_Pluc05BKK = thueTNCNDaKTru_Pluc05BKK;
	}

	public String getThueTNCNPhaiKTru_Pluc05BKK() {
		return thueTNCNPhaiKTru_Pluc05BKK;
	}

	public void setThueTNCNPhaiKTru_Pluc05BKK(String thueTNCNPhaiKTru_Pluc05BKK) {
		this.thueTNCNPhaiKTru_Pluc05BKK = thueTNCNPhaiKTru_Pluc05BKK;
	}
}
