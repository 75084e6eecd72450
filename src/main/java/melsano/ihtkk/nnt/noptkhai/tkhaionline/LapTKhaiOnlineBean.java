/*
 * Holds the header values of one form and the fields needed to render it, derives period strings
 * in several layouts from kieuKy, thangquy, nam and ngaythangnam, and builds the final PDF.
 * initTKhaiHeader fills the period fields from a LapTKhaiOnlineForm, and the period getters need
 * those fields set first. generateTKhaiPDFContent renders HTML from getTkhaiHTMLContent to PDF,
 * appends the PLuc_KHBS_Bean appendix when required, merges both and stamps header fields. In this
 * class the hooks getTkhaiHTMLContent, isLandscape, hthanhTKhaiPDF and getMaPLucList return fixed
 * defaults or do nothing.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import melsano.ihtkk.common.dmuc.DMucBKeDAO;
import melsano.ihtkk.common.pdfutils.MergePdfByteArrays;
import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Detail_Bean;

/**
 * Generic Tax Report.
 * 
 * All Tax report entries specified here.
 * 
 */

public class LapTKhaiOnlineBean {

	private int tkhaiID;

	private String maTKhai;

	private String loaiTKhai;

	private String kieuKy;

	private String ngaythangnam;

	private String thangquy;

	private String nam;

	/**
	 * Written by setKyKKhai and read only by get_kyKKhai; getKyKKhai ignores this field and
	 * derives the period from the other fields.
	 */
	private String kyKKhai;

	private String tenTKhai;

	private String tenTkhaiHThi;

	private String mauTKhai;

	/**
	 * Starts as an empty string, so getSoLan returns "" rather than null until it is set; tuNgay,
	 * denNgay, nnTIN and the agent fields below follow the same rule.
	 */
	private String soLan = "";

	private Collection plucCLai;

	private byte[] tkhaiPDFContent;

	private PLuc_KHBS_Bean plucKHBS;
	
	/**
	 * Only stored and returned here; PDF generation reads plucKHBS alone.
	 */
	private PLuc_KHBS_Bean plucKHBS_Temp;
	
	private String koThayDoiSoThuePNop = "";
	
	private String tuNgay = "";
	private String denNgay = "";

	private String maCQTNoiNop;

	private String tin;

	private String kyBDau;
	
	private String tthai;

	private String van_id;
	
	private String nnTIN = "";
	
	private String tenDLyThue = "";
	
	private String mstDLyThue = "";
	
	private String addrDLyThue = "";
	
	private String distDLyThue = "";
	
	private String provDLyThue = "";
	
	private String emailDLyThue = "";
	
	private String telDLyThue = "";
	
	private String faxDLyThue = "";
	
	private String soHDongDLyThue = "";
	
	private String ngayKyHDDLyThue = "";
	
	private String htenNVienDLyThue = "";
	
	private String chungChiHNghe = "";
	
	private String dnghiepHachToanPT = "";
	
	/**
	 * Defaults to false and is recomputed by every initTKhaiHeader call from maTKhai.
	 */
	private boolean hsoTNDN;

	/**
	 * Copies the header fields from the form onto the bean, including maCQTNoiNop. It does not set
	 * kyKKhai, tkhaiID or the agent fields.
	 */
	public static void initTKhaiHeader(LapTKhaiOnlineBean tkhaiBean,
			LapTKhaiOnlineForm tkhaiForm) {
		String maTKhai = tkhaiForm.getMaTKhai();
		String tenTKhai = tkhaiForm.getTenTKhai();
		String loaiTKhai = tkhaiForm.getLoaiTKhai();
		String kieuKy = tkhaiForm.getKieuKy();
		String ngaythangnam = tkhaiForm.getNgaythangnam();
		String thangquy = tkhaiForm.getThangquy();
		String nam = tkhaiForm.getNam();

		tkhaiBean.setMaTKhai(maTKhai);
		tkhaiBean.setTenTKhai(tenTKhai);
		tkhaiBean.setLoaiTKhai(loaiTKhai);
		tkhaiBean.setKieuKy(kieuKy);
		tkhaiBean.setNgaythangnam(ngaythangnam);
		tkhaiBean.setThangquy(thangquy);
		tkhaiBean.setNam(nam);
		tkhaiBean.setMaCQTNoiNop(tkhaiForm.getMaCQTNoiNop());
		
		// Matching ignores case, so "03" sets the flag and every other code clears it. A null
		// maTKhai throws NullPointerException here, after the other fields have already been
		// copied.
		if(maTKhai.equalsIgnoreCase("03")){
			tkhaiBean.setHsoTNDN(true);
		}else{
			tkhaiBean.setHsoTNDN(false);
		}
	}

	public void setMaTKhai(String maTKhai) {
		this.maTKhai = maTKhai;
	}

	public String getMaTKhai() {
		return maTKhai;
	}

	public void setKieuKy(String kieuKy) {
		this.kieuKy = kieuKy;
	}

	public String getKieuKy() {
		return kieuKy;
	}

	public void setThangquy(String thangquy) {
		this.thangquy = thangquy;
	}

	public String getThangquy() {
		return thangquy;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getNam() {
		return nam;
	}

	public void setKyKKhai(String kyKKhai) {
		this.kyKKhai = kyKKhai;
	}

	/**
	 * Builds a compact period code with no separators. The result depends on kieuKy, and any
	 * unlisted or null kind falls through to "".
	 */
	public String getKyKKhai() {
		
		// A one-character month or quarter is zero-padded, so thangquy "3" becomes "03". A null
		// thangquy stays null, and string concatenation then puts the text "null" in front of nam.
		String mq = thangquy;
		if (mq == null) {
		}
		else if(mq.length() == 1){
			mq = "0" + mq ;
		}

		// For a day period the result is ngaythangnam with every '/' removed; a null ngaythangnam
		// throws NullPointerException.
		if ("D".equals(kieuKy)) {
			return ngaythangnam.replace("/", "");
		} else if ("M".equals(kieuKy)) {
			// Month, quarter and K kinds share one layout: the padded value followed by nam, so
			// thangquy "3" gives "03" and then the year digits.
			return mq + nam;
		} else if ("Q".equals(kieuKy)) {
			return mq + nam;
		} else if ("Y".equals(kieuKy)) {
			return nam;
		} else if ("K".equals(kieuKy)) {
			return mq + nam;
		}

		return "";
	}

	/**
	 * Same as getKyKKhai except for the yearly kind.
	 */
	public String getKyKKhai2() {
		String mq = thangquy;
		if (mq == null) {
		}
		else if(mq.length() == 1){
			mq = "0" + mq ;
		}

		if ("D".equals(kieuKy)) {
			return ngaythangnam.replace("/", "");
		} else if ("M".equals(kieuKy)) {
			return mq + nam;
		} else if ("Q".equals(kieuKy)) {
			return mq + nam;
		} else if ("Y".equals(kieuKy)) {
			// A yearly period is prefixed with "00", giving the same length as month and quarter
			// codes built from a four-character nam.
			return "00" + nam;
		} else if ("K".equals(kieuKy)) {
			return mq + nam;
		}

		return "";
	}
	
	/**
	 * Builds the period text for the PDF with '/' separators. Only the month kind uses the padded
	 * value; quarter and K use thangquy as given.
	 */
	public String getkyKKhaiHThiPDF() {
		
		String mq = thangquy;
		if (mq == null) {
		}
		else if(mq.length() == 1){
			mq = "0" + mq ;
		}

		if ("D".equals(kieuKy)) {
			return ngaythangnam;
		} else if ("M".equals(kieuKy)) {
			return mq + "/" + nam;
		} else if ("Q".equals(kieuKy)) {
			// With thangquy "3" a quarter gives "Q3/" and then nam, while the month branch above
			// gives "03/" and then nam.
			return "Q" + thangquy + "/" + nam;
		} else if ("Y".equals(kieuKy)) {
			return nam;
		} else if ("K".equals(kieuKy)) {
			return "K" + thangquy + "/" + nam;
		}

		return "";
	}

	/**
	 * Like getkyKKhaiHThiPDF, but quarter and K periods have no letter prefix, so thangquy "3"
	 * gives "3/" followed by nam.
	 */
	public String getkyKKhaiHThiBSPDF() {
		
		String mq = thangquy;
		if (mq == null) {
		}
		else if(mq.length() == 1){
			mq = "0" + mq ;
		}

		if ("D".equals(kieuKy)) {
			return ngaythangnam;
		} else if ("M".equals(kieuKy)) {
			return mq + "/" + nam;
		} else if ("Q".equals(kieuKy)) {
			return thangquy + "/" + nam;
		} else if ("Y".equals(kieuKy)) {
			return nam;
		} else if ("K".equals(kieuKy)) {
			return thangquy + "/" + nam;
		}

		return "";
	}
	
	/**
	 * Prefixes the period with a localized word chosen by kieuKy, the same words getkieuKyChu
	 * returns. Only the month kind is zero-padded.
	 */
	public String getkyKKhaiHThi() {
		
		String mq = thangquy;
		if (mq == null) {
		}
		else if(mq.length() == 1){
			mq = "0" + mq ;
		}

		if ("D".equals(kieuKy)) {
			return "Ng\u00e0y " + ngaythangnam;
		} else if ("M".equals(kieuKy)) {
			return "Th\u00e1ng " + mq + " n\u0103m " + nam;
		} else if ("Q".equals(kieuKy)) {
			return "Qu\u00fd " + thangquy + " n\u0103m " + nam;
		} else if ("Y".equals(kieuKy)) {
			return "N\u0103m " + nam;
		} else if ("K".equals(kieuKy)) {
			return "K\u1ef3 " + thangquy + " n\u0103m " + nam;
		}

		return "";
	}

	public void setNgaythangnam(String ngaythangnam) {
		this.ngaythangnam = ngaythangnam;
	}

	public String getNgaythangnam() {
		return ngaythangnam;
	}

	/**
	 * Splits ngaythangnam on '/' and takes part 0; the month and year getters below take parts 1
	 * and 2. A value with fewer parts throws ArrayIndexOutOfBoundsException, and a null value
	 * throws NullPointerException.
	 */
	public String getNgayElement() {
		String[] elem = ngaythangnam.split("/");
		return elem[0];
	}

	public String getThangElement() {
		String[] elem = ngaythangnam.split("/");
		return elem[1];
	}

	public String getNamElement() {
		String[] elem = ngaythangnam.split("/");
		return elem[2];
	}

	/**
	 * Returns null in this class.
	 */
	public String getMaVachTKhai() throws Exception {
		return null;
	}

	/**
	 * @param loaiTKhai
	 *            the loaiTKhai to set
	 */
	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}

	/**
	 * @return the loaiTKhai
	 */
	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	public void setTenTKhai(String tenTKhai) {
		this.tenTKhai = tenTKhai;
	}

	public String getTenTKhai() {
		return tenTKhai.trim();
	}

	/**
	 * Upper-cases tenTkhaiHThi, not tenTKhai, using the default locale; a null tenTkhaiHThi throws
	 * NullPointerException.
	 */
	public String getTenTKhaiCHoa() {
		return tenTkhaiHThi.toUpperCase();
	}

	public void setTkhaiID(int tkhaiID) {
		this.tkhaiID = tkhaiID;
	}

	public int getTkhaiID() {
		return tkhaiID;
	}

	/**
	 * Reads the user from the session, renders the main HTML to PDF in the orientation from
	 * isLandscape, and merges it with the optional appendix. It then stamps header fields and the
	 * hthanhTKhaiPDF values into the merged document.
	 */
	public byte[] generateTKhaiPDFContent(HttpServletRequest request)
			throws Exception {
		TKhaiGenerator tkhaiGener = new TKhaiGenerator();
		HttpSession session = request.getSession();
		NNTBean user = (NNTBean) session
				.getAttribute("USER_BEAN_SESSION_KEY");

		MergePdfByteArrays merge = new MergePdfByteArrays();
		byte[] tKhaiChinhPDFContent = TKhaiGenerator.buildTKhaiPDF(
				getTkhaiHTMLContent(request), isLandscape());
		merge.add(tKhaiChinhPDFContent);

		// The appendix is added only for type "B" with a non-null plucKHBS, and always after the
		// main pages.
		if ("B".equals(getLoaiTKhai()) && null != getPlucKHBS()) {
			byte[] tkhaiPlucPDFcontent = generateTKhaiBSungPDFContent(request);
			merge.add(tkhaiPlucPDFcontent);
		}
		// The merger is closed before its byte array is read.
		merge.close();
		byte[] outputStream = merge.getMergedPdfByteArray();

		// Set header va footer cho tung form PDF
		ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();
		PdfReader reader = new PdfReader(outputStream);
		PdfStamper stamper = new PdfStamper(reader, PDFContentOut);
		AcroFields fields = stamper.getAcroFields();
		// hthanhTKhaiPDF runs after the header is stamped, so it can overwrite any header field.
		tkhaiGener.setTKhaiPDFHeader(fields, user);
		hthanhTKhaiPDF(fields);
		// PdfStamper writes its output when closed, so the stamper must close before PDFContentOut
		// is read.
		stamper.close();
		reader.close();
		return PDFContentOut.toByteArray();
	}

	/**
	 * Hook called with the merged document's fields after the header is stamped; it sets nothing
	 * here.
	 */
	public void hthanhTKhaiPDF(AcroFields fields) throws Exception {

	}

	/**
	 * Returns false, so the main pages render in portrait.
	 */
	public boolean isLandscape() {
		return (false);
	}

	/**
	 * Chooses the database query by getMaPLucList: only an empty string selects getDMucBKeChon.
	 * Any other value, including the null returned in this class, is passed to getDMucBKe.
	 */
	public Collection getDSachPLucCLai(Connection conn, String maTKhai)
			throws Exception {

		DMucBKeDAO bkeDAO = new DMucBKeDAO(conn);
		Collection plucList;
		if ("".equals(getMaPLucList())) {
			plucList = bkeDAO.getDMucBKeChon(maTKhai);
		} else {
			plucList = bkeDAO.getDMucBKe(maTKhai, getMaPLucList());
		}
		return plucList;

	}

	public Collection getPlucCLai() throws Exception {
		return plucCLai;
	}

	public void setPlucCLai(Connection conn) throws Exception {
		// Both operands are the same literal, so this branch is always taken and the list is
		// always loaded from the database. maTKhai must be set before the call.
		if ("C".equals("C")) {
			this.plucCLai = getDSachPLucCLai(conn, maTKhai);
		} else {
			this.plucCLai = null;
		}
	}

	/**
	 * Returns null here, which sends getDSachPLucCLai to its getDMucBKe branch.
	 */
	public String getMaPLucList() {
		return null;
	}

	public void setSoLan(String soLan) {
		this.soLan = soLan;
	}

	public String getSoLan() {
		return soLan;
	}

	/**
	 * Returns an empty string here, so the main PDF is built from empty HTML.
	 */
	public String getTkhaiHTMLContent(HttpServletRequest request)
			throws Exception {
		// Override in child class
		return "";
	}

	public void setTkhaiPDFContent(byte[] tkhaiPDFContent) {
		this.tkhaiPDFContent = tkhaiPDFContent;
	}

	public byte[] getTkhaiPDFContent() {
		return tkhaiPDFContent;
	}

	public void setPlucKHBS(PLuc_KHBS_Bean plucKHBS) {
		this.plucKHBS = plucKHBS;
	}

	public PLuc_KHBS_Bean getPlucKHBS() {
		return plucKHBS;
	}

	/**
	 * Delegates to PLuc_KHBS, passing this bean, to render the appendix HTML.
	 */
	public String getPlucKHBSHTMLContent(HttpServletRequest request)
			throws Exception {
		PLuc_KHBS tkhai = new PLuc_KHBS();
		return tkhai.generatePLuc_KHBS_HTMLContent(request, this);
	}

	/**
	 * Renders the appendix in portrait and fills its text fields. getPlucKHBS() and its detail
	 * list must be non-null.
	 */
	public byte[] generateTKhaiBSungPDFContent(HttpServletRequest request)
			throws Exception {

		try {
			new TKhaiGenerator();

			byte[] tkhaiPlucPDFcontent = TKhaiGenerator.buildTKhaiPDF(
					getPlucKHBSHTMLContent(request), false);

			ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();
			PdfReader reader = new PdfReader(tkhaiPlucPDFcontent);
			PdfStamper stamper = new PdfStamper(reader, PDFContentOut);
			AcroFields fields = stamper.getAcroFields();

			// AcroFields.setField returns false instead of failing when the form lacks a field
			// name, so absent fields are skipped without an error.
			fields.setField("noiDungGThich", getPlucKHBS().getNdGiaiThich());

			int i = 0;

			Collection detailList = getPlucKHBS().getDetailList();
			PLuc_KHBS_Detail_Bean pLucDetailBean = null;

			// First pass: only details in group "2" are written, numbered from 1 in list order.
			Iterator ito = detailList.iterator();
			while (ito.hasNext()) {
				pLucDetailBean = (PLuc_KHBS_Detail_Bean) ito.next();
				if ("2".equals(pLucDetailBean.getCtieuGroup())) {
					i++;
					fields.setField("tenDieuChinh_2_" + i, pLucDetailBean
							.getTenCTieuDChinh());
				}
			}

			// The counter restarts for group "1". Detail groups 1,2,2,1 fill tenDieuChinh_2_1 and
			// _2_2 from the second and third items, then tenDieuChinh_1_1 and _1_2 from the first
			// and fourth.
			i = 0;
			ito = detailList.iterator();
			while (ito.hasNext()) {
				pLucDetailBean = (PLuc_KHBS_Detail_Bean) ito.next();
				if ("1".equals(pLucDetailBean.getCtieuGroup())) {
					i++;
					fields.setField("tenDieuChinh_1_" + i, pLucDetailBean
							.getTenCTieuDChinh());
				}
			}

			stamper.close();
			reader.close();
			return PDFContentOut.toByteArray();
		} catch (Exception ex) {
			throw ex;
		}
	}

	public void setMaCQTNoiNop(String maCQTNoiNop) {
		this.maCQTNoiNop = maCQTNoiNop;
	}

	public String getMaCQTNoiNop() {
		return maCQTNoiNop;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getTin() {
		return tin;
	}

	public void setKyBDau(String kyBDau) {
		this.kyBDau = kyBDau;
	}

	public String getKyBDau() {
		return kyBDau;
	}

	public String get_kyKKhai() {
		return kyKKhai;
	}

	/**
	 * @param tenTkhaiHThi
	 *            the tenTkhaiHThi to set
	 */
	public void setTenTkhaiHThi(String tenTkhaiHThi) {
		this.tenTkhaiHThi = tenTkhaiHThi;
	}

	/**
	 * @return the tenTkhaiHThi
	 */
	public String getTenTkhaiHThi() {
		return tenTkhaiHThi;
	}

	/**
	 * @param mauTKhai
	 *            the mauTKhai to set
	 */
	public void setMauTKhai(String mauTKhai) {
		this.mauTKhai = mauTKhai;
	}

	/**
	 * @return the mauTKhai
	 */
	public String getMauTKhai() {
		return mauTKhai;
	}

	/**
	 * @param _plucCLai
	 *            the plucCLai to set
	 */
	public void set_plucCLai(Collection _plucCLai) {
		this.plucCLai = _plucCLai;
	}

	/**
	 * @return the tenTKhai, untrimmed
	 */
	public String getTenTKhai1() {
		return tenTKhai;
	}

	public void setTenDLyThue(String tenDLyThue) {
		this.tenDLyThue = tenDLyThue;
	}

	public String getTenDLyThue() {
		return tenDLyThue;
	}

	public void setMstDLyThue(String mstDLyThue) {
		this.mstDLyThue = mstDLyThue;
	}

	public String getMstDLyThue() {
		return mstDLyThue;
	}

	public void setAddrDLyThue(String addrDLyThue) {
		this.addrDLyThue = addrDLyThue;
	}

	public String getAddrDLyThue() {
		return addrDLyThue;
	}

	public void setDistDLyThue(String distDLyThue) {
		this.distDLyThue = distDLyThue;
	}

	public String getDistDLyThue() {
		return distDLyThue;
	}

	public void setProvDLyThue(String provDLyThue) {
		this.provDLyThue = provDLyThue;
	}

	public String getProvDLyThue() {
		return provDLyThue;
	}

	public void setEmailDLyThue(String emailDLyThue) {
		this.emailDLyThue = emailDLyThue;
	}

	public String getEmailDLyThue() {
		return emailDLyThue;
	}

	public void setTelDLyThue(String telDLyThue) {
		this.telDLyThue = telDLyThue;
	}

	public String getTelDLyThue() {
		return telDLyThue;
	}

	public void setFaxDLyThue(String faxDLyThue) {
		this.faxDLyThue = faxDLyThue;
	}

	public String getFaxDLyThue() {
		return faxDLyThue;
	}

	public void setSoHDongDLyThue(String soHDongDLyThue) {
		this.soHDongDLyThue = soHDongDLyThue;
	}

	public String getSoHDongDLyThue() {
		return soHDongDLyThue;
	}

	public void setNgayKyHDDLyThue(String ngayKyHDDLyThue) {
		this.ngayKyHDDLyThue = ngayKyHDDLyThue;
	}

	public String getNgayKyHDDLyThue() {
		return ngayKyHDDLyThue;
	}

	public void setDnghiepHachToanPT(String dnghiepHachToanPT) {
		this.dnghiepHachToanPT = dnghiepHachToanPT;
	}

	public String getDnghiepHachToanPT() {
		return dnghiepHachToanPT;
	}

	public void setHtenNVienDLyThue(String htenNVienDLyThue) {
		this.htenNVienDLyThue = htenNVienDLyThue;
	}

	public String getHtenNVienDLyThue() {
		return htenNVienDLyThue;
	}

	public void setChungChiHNghe(String chungChiHNghe) {
		this.chungChiHNghe = chungChiHNghe;
	}

	public String getChungChiHNghe() {
		return chungChiHNghe;
	}

	public void setTthai(String tthai) {
		this.tthai = tthai;
	}

	public String getTthai() {
		return tthai;
	}

	public void setVan_id(String van_id) {
		this.van_id = van_id;
	}

	public String getVan_id() {
		return van_id;
	}
	
	/**
	 * Returns the text after the last '/'; when there is no '/', lastIndexOf gives -1, so the
	 * whole mauTKhai is returned. A null mauTKhai throws NullPointerException.
	 */
	public String getmauNhomTKhaiC() {
		return mauTKhai.substring(mauTKhai.lastIndexOf("/") + 1);
	}
	
	/**
	 * Returns the localized word for the period kind, with a trailing space, or "" for an unknown
	 * or null kind.
	 */
	public String getkieuKyChu(){
		if ("D".equals(kieuKy)) {
			return "Ng\u00e0y ";
		} else if ("M".equals(kieuKy)) {
			return "Th\u00e1ng ";
		} else if ("Q".equals(kieuKy)) {
			return "Qu\u00fd ";
		} else if ("Y".equals(kieuKy)) {
			return "N\u0103m ";
		} else if ("K".equals(kieuKy)) {
			return "K\u1ef3 ";
		}

		return "";
		
	}

	public void setNnTIN(String nnTIN) {
		this.nnTIN = nnTIN;
	}

	public String getNnTIN() {
		return nnTIN;
	}

	public void setPlucKHBS_Temp(PLuc_KHBS_Bean plucKHBS_Temp) {
		this.plucKHBS_Temp = plucKHBS_Temp;
	}

	public PLuc_KHBS_Bean getPlucKHBS_Temp() {
		return plucKHBS_Temp;
	}

	public void setKoThayDoiSoThuePNop(String koThayDoiSoThuePNop) {
		this.koThayDoiSoThuePNop = koThayDoiSoThuePNop;
	}

	public String getKoThayDoiSoThuePNop() {
		return koThayDoiSoThuePNop;
	}

	/**
	 * A value set here is replaced by the next initTKhaiHeader call.
	 */
	public void setHsoTNDN(boolean hsoTNDN) {
		this.hsoTNDN = hsoTNDN;
	}

	public boolean isHsoTNDN() {
		return hsoTNDN;
	}

	public void setTuNgay(String tuNgay) {
		this.tuNgay = tuNgay;
	}

	public String getTuNgay() {
		return tuNgay;
	}

	public void setDenNgay(String denNgay) {
		this.denNgay = denNgay;
	}

	public String getDenNgay() {
		return denNgay;
	}
	
	
}
