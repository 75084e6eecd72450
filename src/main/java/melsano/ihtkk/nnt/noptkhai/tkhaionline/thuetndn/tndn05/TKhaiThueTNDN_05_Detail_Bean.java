package melsano.ihtkk.nnt.noptkhai.tkhaionline.thuetndn.tndn05;

import java.util.Collection;
import java.util.Iterator;

/**
 * One row of the declaration. It can also build the same "~"-joined string from its own fields.
 */
public class TKhaiThueTNDN_05_Detail_Bean {
	private Collection detailList;
	private String tenTChucCNhan;
	private String maSoThue;
	private String hoaHongDLy;
	private String ngayTToan;
	private String soTienHHong;
	private String tyLeKTru;
	private String thueTNDNPNop;	
	private String ghiChu;

    /**
     * The numeric fields default to "0" so that getMaVachTKhai neither calls replaceAll on null
     * nor writes "null" for values that were never set.
     */
    private void initFields(){
        this.soTienHHong="0";
        this.tyLeKTru="0";
        this.thueTNDNPNop="0";
    }

	/**
	 * Writes this bean's own fields once for each element of detailList. The elements themselves
	 * are only counted, never read, so a list of three gives the same row three times joined by
	 * "~". A null detailList throws NullPointerException, and an empty one yields only the wrapper
	 * tags.
	 */
	public String getMaVachTKhai() throws Exception {
		Iterator ito = this.detailList.iterator();
		int ktra = this.detailList.size();

		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append("<S01><S>");
		while (ito.hasNext()) {
			// Only advances the iterator; the element is discarded.
			ito.next();
			maVachBuffer.append(this.tenTChucCNhan);
			maVachBuffer.append("~");			
			
			maVachBuffer.append(this.maSoThue);
			maVachBuffer.append("~");
			
			maVachBuffer.append(this.hoaHongDLy);
			maVachBuffer.append("~");
			
			maVachBuffer.append(this.ngayTToan);
			maVachBuffer.append("~");
						
			// An empty value is written as "0". Otherwise dots are stripped, so "2.500" becomes
			// "2500". A null set through the setter throws here.
			if(!"".equals(this.soTienHHong))
				maVachBuffer.append(this.soTienHHong.replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
			
			if(!"".equals(this.tyLeKTru))
				maVachBuffer.append(this.tyLeKTru.replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
			
			if(!"".equals(this.thueTNDNPNop))
				maVachBuffer.append(this.thueTNDNPNop.replaceAll("\\.", ""));
			else
				maVachBuffer.append("0");
			maVachBuffer.append("~");
						
			// A null ghiChu is written as the literal "null".
			maVachBuffer.append(this.ghiChu);
			
			// Skips the separator after the last repetition, so the string never ends with "~"
			// before the closing tags.
			if((--ktra)>0) maVachBuffer.append("~");
		}
		maVachBuffer.append("</S></S01>");
		return maVachBuffer.toString();		
	}

	/**
	 * @param detailList The detailList to set.
	 */
	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}
	/**
	 * @return Returns the detailList.
	 */
	public Collection getDetailList() {
		return detailList;
	}
	/**
	 * @param tenTChucCNhan The tenTChucCNhan to set.
	 */
	public void setTenTChucCNhan(String tenTChucCNhan) {
		this.tenTChucCNhan = tenTChucCNhan;
	}
	/**
	 * @return Returns the tenTChucCNhan.
	 */
	public String getTenTChucCNhan() {
		return tenTChucCNhan;
	}
	/**
	 * @param maSoThue The maSoThue to set.
	 */
	public void setMaSoThue(String maSoThue) {
		this.maSoThue = maSoThue;
	}
	/**
	 * @return Returns the maSoThue.
	 */
	public String getMaSoThue() {
		return maSoThue;
	}
	/**
	 * @param hoaHongDLy The hoaHongDLy to set.
	 */
	public void setHoaHongDLy(String hoaHongDLy) {
		this.hoaHongDLy = hoaHongDLy;
	}
	/**
	 * @return Returns the hoaHongDLy.
	 */
	public String getHoaHongDLy() {
		return hoaHongDLy;
	}
	/**
	 * @param ngayTToan The ngayTToan to set.
	 */
	public void setNgayTToan(String ngayTToan) {
		this.ngayTToan = ngayTToan;
	}
	/**
	 * @return Returns the ngayTToan.
	 */
	public String getNgayTToan() {
		return ngayTToan;
	}
	/**
	 * @param soTienHHong The soTienHHong to set.
	 */
	public void setSoTienHHong(String soTienHHong) {
		this.soTienHHong = soTienHHong;
	}
	/**
	 * @return Returns the soTienHHong.
	 */
	public String getSoTienHHong() {
		return soTienHHong;
	}
	/**
	 * @param tyLeKTru The tyLeKTru to set.
	 */
	public void setTyLeKTru(String tyLeKTru) {
		this.tyLeKTru = tyLeKTru;
	}
	/**
	 * @return Returns the tyLeKTru.
	 */
	public String getTyLeKTru() {
		return tyLeKTru;
	}
	/**
	 * @param thueTNDNPNop The thueTNDNPNop to set.
	 */
	public void setThueTNDNPNop(String thueTNDNPNop) {
		this.thueTNDNPNop = thueTNDNPNop;
	}
	/**
	 * @return Returns the thueTNDNPNop.
	 */
	public String getThueTNDNPNop() {
		return thueTNDNPNop;
	}
	/**
	 * @param ghiChu The ghiChu to set.
	 */
	public void setGhiChu(String ghiChu) {
		this.ghiChu = ghiChu;
	}
	/**
	 * @return Returns the ghiChu.
	 */
	public String getGhiChu() {
		return ghiChu;
	}
	
	
    public TKhaiThueTNDN_05_Detail_Bean(){
        initFields();
    }    
}
