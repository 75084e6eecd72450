// Stand-in for the tax portal's server-side form melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineForm
// (another program, not available): the declaration header the portal's page posts. Read only by
// LapTKhaiOnlineBean.initTKhaiHeader, which nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

public class LapTKhaiOnlineForm {

	private String maTKhai;
	private String tenTKhai;
	private String loaiTKhai;
	private String kieuKy;
	private String ngaythangnam;
	private String thangquy;
	private String nam;
	private String maCQTNoiNop;

	public String getMaTKhai() {
		return maTKhai;
	}

	public String getTenTKhai() {
		return tenTKhai;
	}

	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	public String getKieuKy() {
		return kieuKy;
	}

	public String getNgaythangnam() {
		return ngaythangnam;
	}

	public String getThangquy() {
		return thangquy;
	}

	public String getNam() {
		return nam;
	}

	public String getMaCQTNoiNop() {
		return maCQTNoiNop;
	}
}
