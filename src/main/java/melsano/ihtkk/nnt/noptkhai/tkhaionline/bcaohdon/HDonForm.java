/*
 * Holds an invoice's identity fields and maps two one-letter codes to Vietnamese display labels.
 * getTenLoaiHDon reads loaiHDon, and getTenDauVaoRa reads dauVaoRa.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon;

public class HDonForm {
	/**
	 * The constants are the only codes the label getters recognise; the comparison is exact and
	 * case-sensitive.
	 */
	public static final String HOA_DON_TAI_CHINH = "A";
	public static final String HOA_DON_TU_IN = "T";	
	public static final String HOA_DON_DAU_VAO = "V";
	public static final String HOA_DON_DAU_RA = "R";
	
	private String maHDon;
	private String tenHDon;
	private String loaiHDon;
	private String mauHDon;
	private String kyHieu;
	private String dauVaoRa;

	public void setTenHDon(String tenHDon) {
		this.tenHDon = tenHDon;
	}

	public String getTenHDon() {
		return tenHDon;
	}

	public void setLoaiHDon(String loaiHDon) {
		this.loaiHDon = loaiHDon;
	}

	public String getLoaiHDon() {
		return loaiHDon;
	}

	public void setKyHieu(String kyHieu) {
		this.kyHieu = kyHieu;
	}

	public String getKyHieu() {
		return kyHieu;
	}
	
	/**
	 * Returns the label for "A" or "T". Any other code, including null, gives an empty string
	 * because equals is called on the constant.
	 */
	public String getTenLoaiHDon() {
		if (HOA_DON_TAI_CHINH.equals(loaiHDon)) {
			return "Hóa đơn mua CQT";
		} else if (HOA_DON_TU_IN.equals(loaiHDon)) {
			return "Hóa đơn DN tự in";
		}
		
		return "";
	}

	public void setDauVaoRa(String dauVaoRa) {
		this.dauVaoRa = dauVaoRa;
	}

	public String getDauVaoRa() {
		return dauVaoRa;
	}

	/**
	 * Works like getTenLoaiHDon, but for "V" and "R", and also returns an empty string for any
	 * other value or null.
	 */
	public String getTenDauVaoRa() {
		if (HOA_DON_DAU_VAO.equals(dauVaoRa)) {
			return "Hóa đơn đầu vào";
		} else if (HOA_DON_DAU_RA.equals(dauVaoRa)) {
			return "Hóa đơn đầu ra";
		}
		
		return "";
	}
	
	public void setMaHDon(String maHDon) {
		this.maHDon = maHDon;
	}

	public String getMaHDon() {
		return maHDon;
	}

	public void setMauHDon(String mauHDon) {
		this.mauHDon = mauHDon;
	}

	public String getMauHDon() {
		return mauHDon;
	}
}
