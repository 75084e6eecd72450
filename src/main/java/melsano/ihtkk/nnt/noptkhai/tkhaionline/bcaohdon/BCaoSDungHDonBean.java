/*
 * Holds the rows of an invoice usage report and renders them in three forms: a tagged text string,
 * a filled PDF form and HTML. getMaVachTKhai and hthanhTKhaiPDF both walk ctieuList and cast each
 * element to BCaoSDungHDonForm, so setCtieuList must be called with such rows before either runs.
 * The HTML output is built by LapBCaoSDungHDon from this bean.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon;

import com.itextpdf.text.pdf.AcroFields;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;


public class BCaoSDungHDonBean extends LapTKhaiOnlineBean {
	
	/**
	 * Row list read by the output methods. If it is null they throw, and if it holds any element
	 * that is not a BCaoSDungHDonForm the cast fails.
	 */
	private Collection ctieuList;
	private String soConLaiKTruoc;
	
	public void setCtieuList(Collection ctieuList) {
		this.ctieuList = ctieuList;
	}

	public Collection getCtieuList() {
		return ctieuList;
	}

	/**
	 * Wraps all rows in <S01>…</S01>, with each row as one <S>…</S> of thirteen "~"-separated
	 * fields in fixed order. Dots are stripped from numeric fields, so a conLai of "1.250" is
	 * written as 1250. The numeric getters must not return null; the form's defaults of "0" cover
	 * rows where they are never set.
	 */
	public String getMaVachTKhai() {
		StringBuffer maVachBuffer = new StringBuffer();
		Iterator ito = ctieuList.iterator();
		
		maVachBuffer.append("<S01>");
		while (ito.hasNext()) {
			BCaoSDungHDonForm ctForm = (BCaoSDungHDonForm) ito.next();
			maVachBuffer.append("<S>");
			maVachBuffer.append(ctForm.getMaHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getMauHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getLoaiHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getConLai().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getMoiLinh().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getCong56().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getDaSDung().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getXoaBo().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getMat().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getNopTra().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			maVachBuffer.append(ctForm.getCong891011().replaceAll("\\.", ""));
			maVachBuffer.append("~");
			
			// negative values shown as "(x)" are written as "-x"
			String tru712Str = ctForm.getTru712();
			// The row's value is parsed only to test its sign; positive or zero text goes through
			// unchanged apart from dot removal.
			if (IHTKKUtils.formatStringToNumber(tru712Str)<0) {
				tru712Str = tru712Str.replace("(", "-");					
				tru712Str = tru712Str.replace(")", "");
			}
			
			maVachBuffer.append(tru712Str.replaceAll("\\.", ""));
			maVachBuffer.append("~");
			// The note is appended as is, or empty when unset; a "~" inside it would add an extra field to the row.
			maVachBuffer.append(ctForm.getGhiChu() == null ? "" : ctForm.getGhiChu());
			maVachBuffer.append("</S>");
		}
		
		maVachBuffer.append("</S01>");
		return maVachBuffer.toString();
	}

	/**
	 * Always reports landscape layout for this report.
	 */
	public boolean isLandscape() {
		return true;
	}
	
	/**
	 * Fills PDF fields named with a 1-based row suffix, such as maHDon_1 and mauHDon_1 for the
	 * first row, taking rows in iteration order. Only the four text columns are set here; no
	 * quantity fields are written.
	 */
	public void hthanhTKhaiPDF(AcroFields fields) throws Exception {
		int i = 1;
		Collection tkhaiDetailBeanCol = getCtieuList();
		Iterator ito = tkhaiDetailBeanCol.iterator();
		while (ito.hasNext()) {
			BCaoSDungHDonForm tkhaiDetailBean = (BCaoSDungHDonForm) ito.next();
			fields.setField("maHDon_"+i, tkhaiDetailBean.getMaHDon());
			fields.setField("mauHDon_"+i, tkhaiDetailBean.getMauHDon());
			fields.setField("loaiHDon_"+i, tkhaiDetailBean.getLoaiHDon());
			fields.setField("ghiChu_"+i, tkhaiDetailBean.getGhiChu());
			i++;
		}
	}
	
	/**
	 * A new LapBCaoSDungHDon is created on each call and receives this bean with its current rows.
	 */
	public String getTkhaiHTMLContent(HttpServletRequest request) throws Exception {
		LapBCaoSDungHDon tkhai = new LapBCaoSDungHDon();
		return tkhai.generateBCaoSDungHDonHTMLContent(request, this);
	}

	public void setSoConLaiKTruoc(String soConLaiKTruoc) {
		this.soConLaiKTruoc = soConLaiKTruoc;
	}

	public String getSoConLaiKTruoc() {
		return soConLaiKTruoc;
	}
}
