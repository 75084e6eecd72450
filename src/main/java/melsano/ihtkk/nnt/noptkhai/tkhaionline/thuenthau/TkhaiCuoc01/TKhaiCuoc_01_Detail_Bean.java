/*
 * Keeps one row's thirteen String values in a mutable JavaBean whose setters store their argument
 * unchanged and whose getters return it. Nothing is parsed or checked, and every field is null
 * until set.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuenthau.TkhaiCuoc01;

/**
 * One row of declaration 01 on freight (CuocMau_01_Import); amounts as formatted text.
 */
public class TKhaiCuoc_01_Detail_Bean {
	private String tenHangVT;
	private String tenPTienVT;
	/**
	 * ngayDen, ngayDi and ngayThu are Strings, so no date format is enforced and the order between
	 * them is not checked.
	 */
	private String ngayDen;
	private String ngayDi;
	private String cangDi;
	private String cangDen;
	/**
	 * tongTienCuoc, thueCuoc, thueMienGiam and thuePThu are stored separately. None is derived
	 * from the others, so changing one leaves the rest as they were.
	 */
	private String tongTienCuoc;
	private String thueCuoc;
	private String thueMienGiam;
	private String thuePThu;
	/**
	 * soBienLai is text, so leading zeros survive, and duplicates across rows are not detected.
	 */
	private String soBienLai;
	private String ngayThu;
	/**
	 * tongSoTienDaThu is set directly and is not summed from the amounts above.
	 */
	private String tongSoTienDaThu;

	public String getTenHangVT() {
		return tenHangVT;
	}

	public void setTenHangVT(String tenHangVT) {
		this.tenHangVT = tenHangVT;
	}

	public String getTenPTienVT() {
		return tenPTienVT;
	}

	public void setTenPTienVT(String tenPTienVT) {
		this.tenPTienVT = tenPTienVT;
	}

	public String getNgayDen() {
		return ngayDen;
	}

	public void setNgayDen(String ngayDen) {
		this.ngayDen = ngayDen;
	}

	public String getNgayDi() {
		return ngayDi;
	}

	public void setNgayDi(String ngayDi) {
		this.ngayDi = ngayDi;
	}

	public String getCangDi() {
		return cangDi;
	}

	public void setCangDi(String cangDi) {
		this.cangDi = cangDi;
	}

	public String getCangDen() {
		return cangDen;
	}

	public void setCangDen(String cangDen) {
		this.cangDen = cangDen;
	}

	public String getTongTienCuoc() {
		return tongTienCuoc;
	}

	public void setTongTienCuoc(String tongTienCuoc) {
		this.tongTienCuoc = tongTienCuoc;
	}

	public String getThueCuoc() {
		return thueCuoc;
	}

	public void setThueCuoc(String thueCuoc) {
		this.thueCuoc = thueCuoc;
	}

	public String getThueMienGiam() {
		return thueMienGiam;
	}

	public void setThueMienGiam(String thueMienGiam) {
		this.thueMienGiam = thueMienGiam;
	}

	public String getThuePThu() {
		return thuePThu;
	}

	public void setThuePThu(String thuePThu) {
		this.thuePThu = thuePThu;
	}

	public String getSoBienLai() {
		return soBienLai;
	}

	public void setSoBienLai(String soBienLai) {
		this.soBienLai = soBienLai;
	}

	public String getNgayThu() {
		return ngayThu;
	}

	public void setNgayThu(String ngayThu) {
		this.ngayThu = ngayThu;
	}

	public String getTongSoTienDaThu() {
		return tongSoTienDaThu;
	}

	public void setTongSoTienDaThu(String tongSoTienDaThu) {
		this.tongSoTienDaThu = tongSoTienDaThu;
	}
}
