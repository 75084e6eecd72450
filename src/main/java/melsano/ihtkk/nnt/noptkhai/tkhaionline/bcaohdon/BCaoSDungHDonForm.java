/*
 * One report row: the invoice identity inherited from HDonForm plus quantity and note strings. The
 * constructor sets every quantity field to "0". This lets BCaoSDungHDonBean call replaceAll on
 * them without a null check when a setter was never used.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon;

public class BCaoSDungHDonForm extends HDonForm {
	private String stt;
	private String conLai;
	private String moiLinh;	
	private String daSDung;
	private String xoaBo;
	private String mat;
	private String nopTra;
	/**
	 * Neither this field nor stt is defaulted, so both stay null until set. The bean writes a null
	 * ghiChu as empty text.
	 */
	private String ghiChu;
	private String cong56;
	private String cong891011;
	/**
	 * Holds formatted text; the bean rewrites a parenthesised negative here as a leading minus.
	 */
	private String tru712;
	
	/**
	 * Seeds the nine numeric fields with "0". ghiChu and stt are left out, so they start as null.
	 */
	private void initDefaults() {
		conLai = "0";
		moiLinh = "0";
		daSDung = "0";
		xoaBo = "0";
		mat = "0";
		nopTra = "0";
		cong56 = "0";
		cong891011 = "0";
		tru712 = "0";
	}

	public void setConLai(String conLai) {
		this.conLai = conLai;
	}

	public String getConLai() {
		return conLai;
	}

	public void setMoiLinh(String moiLinh) {
		this.moiLinh = moiLinh;
	}

	public String getMoiLinh() {
		return moiLinh;
	}

	public void setDaSDung(String daSDung) {
		this.daSDung = daSDung;
	}

	public String getDaSDung() {
		return daSDung;
	}

	public void setXoaBo(String xoaBo) {
		this.xoaBo = xoaBo;
	}

	public String getXoaBo() {
		return xoaBo;
	}

	public void setMat(String mat) {
		this.mat = mat;
	}

	public String getMat() {
		return mat;
	}

	public void setNopTra(String nopTra) {
		this.nopTra = nopTra;
	}

	public String getNopTra() {
		return nopTra;
	}

	public void setGhiChu(String ghiChu) {
		this.ghiChu = ghiChu;
	}

	public String getGhiChu() {
		return ghiChu;
	}

	public void setStt(String stt) {
		this.stt = stt;
	}

	public String getStt() {
		return stt;
	}

	public void setCong56(String cong56) {
		this.cong56 = cong56;
	}

	public String getCong56() {
		return cong56;
	}

	public void setCong891011(String cong891011) {
		this.cong891011 = cong891011;
	}

	public String getCong891011() {
		return cong891011;
	}

	public void setTru712(String tru712) {
		this.tru712 = tru712;
	}

	public String getTru712() {
		return tru712;
	}
	
	/**
	 * Calls super first and then applies the defaults, so the fields start at "0" before any
	 * setter runs.
	 */
	public BCaoSDungHDonForm() {
		super();
		initDefaults();
	}
	
}
