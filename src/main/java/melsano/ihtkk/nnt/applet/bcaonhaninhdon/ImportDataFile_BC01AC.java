/*
 * Lets the user pick an XML declaration file in a Swing file chooser, reads its rows with JDOM and
 * returns them as an editable HTML table. run() is the entry point: it calls
 * importBCaoSDungHDon_FromDataFile, which opens the chooser, checks the file name, turns each
 * Cells element into a detail bean and passes the collected list to getHtmlContent. The two number
 * fields go through formatNumberBC01AC for zero padding, and every bean value written into the
 * HTML goes through escapeHtml. When tin is set, it chooses the chooser's starting folder and is
 * stored back without dashes on each import.
 */
package melsano.ihtkk.nnt.applet.bcaonhaninhdon;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bc01ac.BCao_Nhan_In_HD_BC01AC_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bc01ac.BCao_Nhan_In_HD_BC01AC_Detail_Bean;

/**
 * @description Nhap dl tu file
 */

public class ImportDataFile_BC01AC {
	private final static String MESSAGE_DIALOG_TITLE = "iHTKK";
	/**
	 * Every constructor assigns this field, so the 50000 default is always replaced.
	 */
	private int maxRowNumber = 50000;
	/**
	 * The first two constructors build this text from maxRowNumber; the third stores whatever
	 * message it is given.
	 */
	private String rowNumberMsg;
	/**
	 * When null, the chooser keeps its default starting directory and the dash stripping is
	 * skipped.
	 */
	private String tin;

	public ImportDataFile_BC01AC(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
		// For maxRowNumber 50000 this gives the shown phrase followed by "50000 dòng.".
		rowNumberMsg = new StringBuilder(
				"Số lượng dòng kê khai vượt quá ").append(
				maxRowNumber).append(" dòng.").toString();
	}

	public ImportDataFile_BC01AC(int maxRowNumber,String tin) {
		this.maxRowNumber = maxRowNumber;
		rowNumberMsg = new StringBuilder(
				"Số lượng dòng kê khai vượt quá ").append(
				maxRowNumber).append(" dòng.").toString();
		this.tin=tin;
	}
	
	public ImportDataFile_BC01AC(int maxRowNumber ,String tin,
			String rowNumberMsg) {
		this.maxRowNumber = maxRowNumber;
		// The message is stored exactly as given, so it need not match maxRowNumber.
		this.rowNumberMsg = rowNumberMsg;
		this.tin = tin;
	}

	/**
	 * Returns the HTML table, or null in three cases: the user cancels, the chosen path lacks
	 * "01_AC", or parsing throws. Exceptions are logged and reported in a generic dialog instead
	 * of being rethrown.
	 */
	public String run() {
		String plucHTMLContent = null;
		try {
			plucHTMLContent = this.importBCaoSDungHDon_FromDataFile();
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		return plucHTMLContent;
	}

	/**
	 * Nhan File XML
	 * 
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private String importBCaoSDungHDon_FromDataFile() throws Exception {
		JFileChooser fileChooser = new JFileChooser();
		FileFilter filter1 = new ExtensionFileFilter(".xml",
				new String[] { "XML" });
		fileChooser.setFileFilter(filter1);
		if (this.getTin() != null) {
			// The stripped value is written back into the field, so "0123456789-999" becomes
			// "0123456789999" for this call and any later one.
			this.setTin(this.getTin().replace("-", ""));
			String pathDir="C:\\Program Files (x86)\\HTKK320\\DataFiles\\" + this.getTin();
			fileChooser.setCurrentDirectory(new File(pathDir));
		}
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			// The match can fall anywhere in the absolute path, so a folder name containing
			// "01_AC" also passes. The file's content is only checked by the parsing below.
			if(fileName.indexOf("01_AC") < 0)
			{
				JOptionPane.showMessageDialog(null, "Phải chọn file tờ khai BC01/AC!", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			BCao_Nhan_In_HD_BC01AC_Bean tkhaiBean = new BCao_Nhan_In_HD_BC01AC_Bean();
			// Holds one detail bean for each Cells element of each dynamic Section, in document
			// order.
			ArrayList bc26aclist =  new ArrayList();

			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs from the selected file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references stay in the tree as references and are not replaced with their
			// text.
			builder.setExpandEntities(false);
			// dinh cau truc file cau truc Xml
			Document document = builder.build(fileName);

			Element root = document.getRootElement();
			List Sections = root.getChildren("Section"); 
			for (int i = 0; i < Sections.size(); i++) {
				String Dynamic= "";
				Element eSection = (Element) Sections.get(i);
				// If a Section has no Dynamic attribute, getAttribute returns null and the next
				// call throws NullPointerException. run() catches it and reports the file as
				// malformed.
				Dynamic= (eSection.getAttribute("Dynamic").getValue());
				List Section = eSection.getChildren("Cells");
				for (int j = 0; j < Section.size(); j++) {
					Element eCells = (Element) Section.get(j);
					List cells = eCells.getChildren("Cell");
					BCao_Nhan_In_HD_BC01AC_Detail_Bean detailBean = new BCao_Nhan_In_HD_BC01AC_Detail_Bean();
					for(int k=0;k< cells.size();k++){
						Element eCell = (Element)cells.get(k);
					
						// A Cell with no Value attribute likewise throws here and ends the whole
						// import.
						String values = eCell.getAttribute("Value").getValue();
						// Only Sections whose Dynamic value trims to "1" feed the table. Cells of
						// other Sections are read and then ignored.
						if("1".equals(Dynamic.trim()))
						{
							// Cells map to fields by position. Positions 0–8 are copied as text
							// and 9 and 10 are padded numbers. Position 12 is the quantity, and
							// position 11 is read but stored nowhere.
							if (k == 0) {
								detailBean.setMaSoThueDViDatIn(values);
							}
							if (k == 1) {
								detailBean.setTenDViDatIn(values);
							}
							if (k == 2) {
								detailBean.setDiaChiDViDatIn(values);
							}
							if (k == 3) {
								detailBean.setSoHDongDatIn(values);
							}
							if (k == 4) {
								detailBean.setNgayHDongDatIn(values);
							}
							if (k == 5) {
								detailBean.setMaHDon(values);
							}
							if (k == 6) {
								detailBean.setTenHDon(values);
							}
							if (k == 7) {
								detailBean.setMauHDon(values);
							}
							if (k == 8) {
								detailBean.setKyHieu(values);
							}
							if (k == 9) {
								// For example "123" is stored as "0000123".
								detailBean.setTuSo(this.formatNumberBC01AC(values));
							}
							if (k == 10) {
								detailBean.setDenSo(this.formatNumberBC01AC(values));
							}
							if (k == 12) {
								detailBean.setSoLuong(values);
							}
						}
						else{
							if(i==Sections.size() - 1)
							{
							}
						}
					}
					// A Cells element with fewer than 13 cells still adds a row. The fields for
					// the missing positions are never set by this loop.
					if("1".equals(Dynamic.trim()))
					{
						bc26aclist.add(detailBean);
					}
				}
				
			}

			tkhaiBean.setDetailList(bc26aclist);

			// Only the detail list is filled in the bean before rendering.
			return this.getHtmlContent(tkhaiBean);
		}

		return null;
	}

	/**
	 * TAO HTML
	 * 
	 * @return
	 */

	public String getHtmlContent(BCao_Nhan_In_HD_BC01AC_Bean tkhaiBean) {
		// The STT column counts from 1 in list order.
		Iterator ir = tkhaiBean.getDetailList().iterator();
		String HTMLContent = "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
				+ "    <thead>\n"
				+ "        <tr class=\"header\">\n"
				+ "            <th rowspan=\"2\">STT</th>\n"
				+ "            <th colspan=\"3\">Tổ chức, cá nhân đặt in</th>\n"
				+ "            <th colspan=\"2\">Hợp đồng</th>\n"
				+ "            <th rowspan=\"2\">Tên hóa đơn</th>\n"
				+ "            <th rowspan=\"2\">Ký hiệu mẫu hóa đơn</th>\n"
				+ "            <th rowspan=\"2\">Ký hiệu hóa đơn</th>\n"
				+ "            <th rowspan=\"2\">Từ số</th>\n"
				+ "            <th rowspan=\"2\">Đến số</th>\n"
				+ "            <th rowspan=\"2\">Số lượng</th>\n"
				+ "        </tr>\n"
				+ "        <tr class=\"header\">\n"
				+ "            <th>Mã số thuế</th>\n"
				+ "            <th>Tên</th>\n"
				+ "            <th>Địa chỉ</th>\n"
				+ "            <th>Số</th>\n"
				+ "            <th>Ngày</th>\n" + "        </tr>\n"
				+ "    </thead>\n" + "    <tbody>    \n";

		int stt = 0;
		while (ir.hasNext()) {
			stt++;
			BCao_Nhan_In_HD_BC01AC_Detail_Bean detailBean = (BCao_Nhan_In_HD_BC01AC_Detail_Bean) ir
					.next();
			// Escaping each value keeps a quote or angle bracket from the file from ending the
			// value attribute. A null getter result appears as the text "null".
			HTMLContent = new StringBuilder(HTMLContent)
					.append("        <tr>\n")
					.append("            <td class=\"align-c\" width=\"20\">")
					.append(stt)
					.append("</td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"maSoThueDViDatIn\" value=\"")
					.append(escapeHtml(detailBean.getMaSoThueDViDatIn()))
					.append("\"/></td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"100\" name=\"tenDViDatIn\" value=\"")
					.append(escapeHtml(detailBean.getTenDViDatIn()))
					.append("\" /></td>     \n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"200\" name=\"diaChiDViDatIn\" value=\"")
					.append(escapeHtml(detailBean.getDiaChiDViDatIn()))
					.append("\" /></td>     \n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"50\" name=\"soHDongDatIn\" value=\"")
					.append(escapeHtml(detailBean.getSoHDongDatIn()))
					.append("\" /></td>     \n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onblur=\"validDateFormat(this,'dd/mm/yyyy');\" name=\"ngayHDongDatIn\" value=\"")
					.append(escapeHtml(detailBean.getNgayHDongDatIn()))
					.append("\" /></td>     \n")
					.append("            <td class=\"align-c\" nowrap=\"nowrap\">\n")
					.append("                <input class=\"btn_type1\" name=\"hdonSltBtn\" type=\"button\" value=\"...\" onclick=\"chonHDon(this)\">")
					.append("                <input type=\"text\" style=\"width: 250px\" name=\"tenHDon\" readonly=\"false\" value=\"")
					.append(escapeHtml(detailBean.getTenHDon()))
					.append("\"/>\n")
					.append("                <input type=\"hidden\" name=\"maHDon\" value=\"")
					.append(escapeHtml(detailBean.getMaHDon()))
					.append("\"/>\n")
					.append("            </td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"mauHDon\" value=\"")
					.append(escapeHtml(detailBean.getMauHDon()))
					.append("\"/></td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"kyHieu\" value=\"")
					.append(escapeHtml(detailBean.getKyHieu()))
					.append("\" /></td>     \n")
					.append("            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"15\" name=\"tuSo\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo(this);\" value=\"")
					.append(escapeHtml(detailBean.getTuSo()))
					.append("\"/></td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" class=\"textN\" size=\"10\" maxlength=\"15\" name=\"denSo\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo(this);\" value=\"")
					.append(escapeHtml(detailBean.getDenSo()))
					.append("\"/></td>\n")
					.append("            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\" name=\"soLuong\" value=\"")
					.append(escapeHtml(detailBean.getSoLuong())).append("\"/></td>\n")
					.append("        </tr>\n").toString();
			
		}
		// The tbody and table are closed even when the list is empty, which gives a table with
		// only headers.
		HTMLContent = new StringBuilder(HTMLContent).append("    </tbody>\n")
				.append("</table>\n").toString();
		return HTMLContent;
	}

	/**
	 * Escapes a value for use inside an HTML attribute; null becomes "null".
	 */
	private static String escapeHtml(Object value) {
		// String.valueOf turns null into "null", and the loop then copies that text unchanged.
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only these five characters are replaced; for example A&"B becomes A&amp;&quot;B.
			// Every other character, including Vietnamese letters, is copied as is.
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Calls the private import method directly, bypassing run()'s catch, so a parse error leaves
	 * main as an exception.
	 */
	public static void main(String[] args) throws Exception {

		ImportDataFile_BC01AC importDataFile = new ImportDataFile_BC01AC(
				50000, "0123456789-999");
		String htmlContent = importDataFile.importBCaoSDungHDon_FromDataFile();
		System.out.println(htmlContent);
	}
	
	/**
	 * Pads invoice numbers to 7 digits; ranges ("a-b") and lists ("a;b")
	 * are formatted part by part.
	 * @param valueFormat
	 * @return
	 */
	public String formatNumberBC01AC(String valueFormat)
	{
		// Receives the formatted parts when the input is a semicolon list.
		String valueTemp = "";
		// An empty string or "0" is returned unpadded. A null argument passes this test and then
		// throws NullPointerException at the first indexOf.
		if(!"".equals(valueFormat) && !"0".equals(valueFormat))
		{
			// Ranges skip padding here so each end can be padded separately below.
			if(valueFormat.indexOf("-") < 0)
			{
				while(valueFormat.length() < 7)
				{
					valueFormat = "0" + valueFormat;
				}
			}
		}
		
		if(valueFormat.indexOf("-") != -1)
		{
			// A range such as "5-12" is split, and each end is formatted recursively to give
			// "0000005-0000012".
			String[] arrTruongSo = valueFormat.split("-");
			valueFormat = this.formatNumberBC01AC(arrTruongSo[0].trim()) + "-"
						  + this.formatNumberBC01AC(arrTruongSo[1].trim());
		}
		// A list is first padded as a whole and then split: "1;2" becomes "00001;2". Its parts
		// "00001" and "2" are each padded again, giving "0000001;0000002".
		if(valueFormat.indexOf(";") != -1)
		{
			String[] arrTruongSo = valueFormat.split(";");
			int len = arrTruongSo.length;
			for(int i = 0; i < len; i++)
			{
				// The separator goes after every part except the last, so the count and order of
				// parts are kept.
				if(i < len-1)
				{
					valueTemp += this.formatNumberBC01AC(arrTruongSo[i].trim()) + ";";
				}
				else
				{
					valueTemp += this.formatNumberBC01AC(arrTruongSo[i].trim());
				}
			}
			return valueTemp;
		}
		
		// A value of seven or more characters with no separator comes back unchanged, for example
		// "12345678".
		return valueFormat;
	}

	public int getMaxRowNumber() {
		return maxRowNumber;
	}

	/**
	 * rowNumberMsg is not rebuilt here, so a message built by a constructor keeps the old limit.
	 */
	public void setMaxRowNumber(int maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

	public String getRowNumberMsg() {
		return rowNumberMsg;
	}

	public void setRowNumberMsg(String rowNumberMsg) {
		this.rowNumberMsg = rowNumberMsg;
	}

	public String getTin() {
		return tin;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

}
