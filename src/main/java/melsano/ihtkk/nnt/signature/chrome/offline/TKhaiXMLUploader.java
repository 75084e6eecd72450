/*
 * Validates a tax declaration file chosen on disk and uploads it in chunks through a jfileupload
 * TransferController, reporting problems in Swing dialogs. Callers set selectedUploadFileName and
 * tkhaiFormat first. upload then runs four steps in order: validateTKhai parses the XML and keeps
 * its header, initUpload builds the transfer configuration from the chunk request, beginUpload
 * starts the transfer of that one file, and endCheckUpload builds the response from the kept
 * header. checkUpload runs a looser offline check that parses the header but keeps nothing, and
 * uploadNotValid uploads with no check at all. Failures are logged and shown to the user, and the
 * methods return null or false instead of throwing.
 */
package melsano.ihtkk.nnt.signature.chrome.offline;

import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.JFU_HEADER_DATA;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpression;

import jfileupload.transfer.client.core.TransferController;
import jfileupload.transfer.client.util.Conf;

import org.apache.tika.Tika;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TKhaiXMLUploader {
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";
	protected static final String MESSAGE_DIALOG_TITLE = "iHTKK";
	/**
	 * Path of the local file; it is both parsed for its header and passed as the only upload
	 * source, so it must name a readable file before any check or upload.
	 */
	protected String selectedUploadFileName;
	/**
	 * One of the TKhaiFormat codes; validation accepts only TKHAI_XML, shows a wrong-format dialog
	 * for TKHAI_SAI_DDANG and an XML-only dialog for every other value.
	 */
	protected int tkhaiFormat;

	/**
	 * Created by initUpload and used by beginUpload, so calling beginUpload first would hit a null
	 * controller.
	 */
	private TransferController transfer = null;
	/**
	 * Filled by validateTKhai and read by endCheckUpload; the offline check does not fill it.
	 */
	private JFU_HEADER_DATA tKhaiHeader;

	/**
	 * Order matters: validation must fill tKhaiHeader before endCheckUpload reads it. Returns null
	 * when validation fails, after that step's own dialog, or when any Error or Exception escapes,
	 * after logging it and showing its message.
	 */
	protected RESP_JFU_UPLOADFILE upload(JFU_CHUNK_DATA jfu_CHUNK_DATA) {

		try {
			if (!validateTKhai()) {
				return null;
			}

			initUpload(jfu_CHUNK_DATA);

			beginUpload();

			// The response is built from the parsed header as soon as begin() returns; nothing
			// here inspects the transfer's outcome.
			return endCheckUpload();

		} catch (Error ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

		return null;

	}

	/**
	 * Returns true only when the offline check accepts the file; any thrown Error or Exception is
	 * logged, shown, and treated as false.
	 */
	protected boolean checkUpload() {

		try {
			if (!validateTKhaiOffline()) {
				return false;
			}

			return true;

		} catch (Error ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

		return false;

	}

	/**
	 * Same format branching as validateTKhai, but it uses the offline header reader, which also
	 * accepts an MSo code and enforces the size limit for form 717, and the parsed header is
	 * discarded.
	 */
	protected boolean validateTKhaiOffline() {
		if (tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
			JOptionPane
					.showMessageDialog(
							null,
							"Tệp tờ khai: "
									+ selectedUploadFileName
									+ " không đúng định dạng theo quy định là XML",
							ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} else if (TKhaiFormat.TKHAI_XML == tkhaiFormat) {
			try {
				// getTKhaiHeaderOffline catches its own parse errors and returns null after its
				// own dialog, so this catch only sees exceptions raised outside that block.
				if (getTKhaiHeaderOffline() != null)
					return true;
			} catch (Exception ex) {
				SignerLogger.log(ex);
				JOptionPane.showMessageDialog(null,
						"Cấu trúc hoặc tên tệp tờ khai không hợp lệ",
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			return false;
		} else {
			JOptionPane.showMessageDialog(
					null,
					"Chức năng này chỉ hỗ trợ tệp tờ khai định dạng dạng XML",
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}

	
	/**
	 * Skips validation, so tKhaiHeader is not needed, and returns null in every case; an Error is
	 * only printed to standard error, while an Exception is logged and shown.
	 */
	protected RESP_JFU_UPLOADFILE uploadNotValid(JFU_CHUNK_DATA jfu_CHUNK_DATA) {

		try {
			initUpload(jfu_CHUNK_DATA);

			beginUpload();
			

		} catch (Error ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			SignerLogger.log(ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

		return null;

	}

	protected void initUpload(JFU_CHUNK_DATA jfu_CHUNK_DATA) {
		String url = jfu_CHUNK_DATA.getUrl();
		String chunksize = jfu_CHUNK_DATA.getChunksize();
		String uploadedFileName = jfu_CHUNK_DATA.getUploadedFileName();
		String cookieName = jfu_CHUNK_DATA.getCookieName();
		String cookieValue = jfu_CHUNK_DATA.getCookieValue();

		
		
		Conf conf = new Conf(null);

		// general parameters
		conf.getProperties().put("url", url);
		// The file is sent as the uploadfile form field, in http mode, in chunks of the size given
		// by the request.
		conf.getProperties().put("paramfile", "uploadfile");

		conf.getProperties().put("mode", "http");
		conf.getProperties().put("chunksize", chunksize);

		// additional parameters
		conf.getProperties().put("param1", "todo");
		conf.getProperties().put("value1", "upload");
		conf.getProperties().put("param2", "uploadedFileName");
		conf.getProperties().put("value2", uploadedFileName);

		conf.getProperties().put("param3", "cookiename");
		conf.getProperties().put("value3", cookieName);
		conf.getProperties().put("param4", "cookievalue");
		conf.getProperties().put("value4", cookieValue);

		// advanced parameters
		conf.getProperties().put("ziponfly", true);

		// LOCALIZATION
		conf.loadResources("jfileupload/transfer/client/util/resources");
		

		// The controller is stored for beginUpload; each call replaces the previous one with a
		// fresh controller.
		transfer = conf.getTransferController(null);
		transfer.addTransferListener(null);

	}

	protected void beginUpload() {
		// Raw list holding the single path string, so the controller receives only this one file.
		List fileList = new ArrayList();

		fileList.add(selectedUploadFileName);

		transfer.setSource(fileList);
		transfer.begin();
	}

	/**
	 * Precondition: validateTKhai has set tKhaiHeader, or this throws NullPointerException. The
	 * header built by getTKhaiHeader holds empty strings for every field except maTKhai, loaiTKhai
	 * and the format string.
	 */
	protected RESP_JFU_UPLOADFILE endCheckUpload() {
			RESP_JFU_UPLOADFILE resp = new RESP_JFU_UPLOADFILE(
					this.tKhaiHeader.getTin(), this.tKhaiHeader.getMaTKhai(),
					this.tKhaiHeader.getMaTKhaiHTKK(),
					this.tKhaiHeader.getLoaiTKhai(),
					this.tKhaiHeader.getKyKKhai(),
					this.tKhaiHeader.getKieuKy(),
					this.tKhaiHeader.getTinDLT(),
					this.tKhaiHeader.getMaCQTNoiNop(),
					this.tKhaiHeader.getdDangTKhai(), this.selectedUploadFileName);
			return resp;
	}

	protected boolean validateTKhai() {
		if (tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
			JOptionPane
					.showMessageDialog(
							null,
							"Tệp tờ khai: "
									+ selectedUploadFileName
									+ " không đúng định dạng theo quy định là XML",
							ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} else if (TKhaiFormat.TKHAI_XML == tkhaiFormat) {
			try {
				// The header is kept in the field so endCheckUpload can build the response from
				// it; a null result means getTKhaiHeader already showed its own error.
				this.tKhaiHeader = this.getTKhaiHeader();
				if (this.tKhaiHeader != null)
					return true;
			} catch (Exception ex) {
				SignerLogger.log(ex);
				JOptionPane.showMessageDialog(null,
						"Cấu trúc hoặc tên tệp tờ khai không hợp lệ",
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			return false;
		} else {
			JOptionPane.showMessageDialog(
					null,
					"Chức năng này chỉ hỗ trợ tệp tờ khai định dạng dạng XML",
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}

	/**
	 * Integer codes for kinds of declaration file; getTKhaiFormat returns only TKHAI_XML or
	 * TKHAI_SAI_DDANG.
	 */
	public static class TKhaiFormat {
		public static int TKHAI_SAI_DDANG = 0;
		public static int TKHAI_THONG_THUONG = 1;
		public static int TKHAI_THONG_THUONG_ONLINE = 2;
		public static int TKHAI_QTOAN_TNCN_EXCEL97 = 3;
		public static int TKHAI_QTOAN_TNCN_EXCEL2007 = 4;
		public static int TKHAI_PHU_LUC_EXCEL97 = 5;
		public static int TKHAI_PHU_LUC_EXCEL2007 = 6;
		public static int TKHAI_PHU_LUC_DOC = 7;
		public static int TKHAI_PHU_LUC_DOC2007 = 8;
		public static int TKHAI_XML = 9;

		/**
		 * One shared Tika instance serves every detection.
		 */
		private static Tika tika = new Tika();

		public static int getTKhaiFormat(String fileNamePath) {
			int tkhaiFormat = TKhaiFormat.TKHAI_SAI_DDANG;

			try {
				// Tika.detect(String) judges the media type from the name alone, so a path ending
				// in .xml maps to application/xml and gives TKHAI_XML without its content being
				// read; any other type, a null, or an exception leaves TKHAI_SAI_DDANG.
				String internetMediaType = tika.detect(fileNamePath);
				String ext = "";
				if (internetMediaType == null) {
					tkhaiFormat = TKhaiFormat.TKHAI_SAI_DDANG;
				} else if (internetMediaType.indexOf("application/xml") >= 0) {
					ext = "xml";
					tkhaiFormat = TKhaiFormat.TKHAI_XML;
				}
			} catch (Exception ex) {
				SignerLogger.log(ex);
			}
			return tkhaiFormat;
		}
	}

	/**
	 * Lenient header reader for the offline check: it takes the declaration code and, for most
	 * codes, the declaration type, and returns null after a dialog on any failure or when a form
	 * 717 file is over the size limit. The other header fields stay empty strings, and the format
	 * is passed as its decimal string, for example "9" for XML.
	 */
	protected JFU_HEADER_DATA getTKhaiHeaderOffline() throws Exception {
		String TIN = "";
		String maTKhai = "";
		String maTKhaiHTKK = "";
		String loaiTKhai = "";
		String kyKKhai = "";
		String maCQTNoiNop = "";
		String kieuKy = "";
		String mstDLyThue = "";

		if (TKhaiFormat.TKHAI_XML == tkhaiFormat) {
			try {
				// read file
				FileInputStream fin = new FileInputStream(selectedUploadFileName);
				byte[] fileData = new byte[fin.available()];
				fin.read(fileData);
				fin.close();

				// read document
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setNamespaceAware(true);
				// no external entities or external DTDs
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbFactory.setExpandEntityReferences(false);
				// builder
				Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(fileData));

				NodeList nodesRoot = null;
				Element elementMaTKhai = null;
				// With no maTKhai element, item(0) is null and getTextContent throws, which falls
				// back to the first MSo element; if that is missing too, the exception reaches the
				// outer catch and null is returned.
				try {
					nodesRoot = doc.getElementsByTagName("maTKhai");
					elementMaTKhai = (Element) nodesRoot.item(0);
					maTKhai = elementMaTKhai.getTextContent();
				}
				catch (Exception ex) { // nếu không đọc được node maTKhai thì lấy maTKhai theo node MSo
					nodesRoot = doc.getElementsByTagName("MSo");
					elementMaTKhai = (Element) nodesRoot.item(0);
					maTKhai = elementMaTKhai.getTextContent();
				}

				// The type is read only for codes other than 680, 816, 912, 913 and 03/DL-HĐĐT;
				// for those codes loaiTKhai stays empty. When it is read, a missing loaiTKhai
				// element throws and ends in the outer catch.
				if(!ismaTKhaiDKT(maTKhai) && !maTKhai.equals("03/DL-HĐĐT")) {
					nodesRoot = doc.getElementsByTagName("loaiTKhai");
					Element elementLoaiTKhai = (Element) nodesRoot.item(0);
					loaiTKhai = elementLoaiTKhai.getTextContent();
				}
				// 10485760 bytes is 10 × 1024 × 1024, so a form 717 file of 10485761 bytes is
				// refused while one of exactly 10485760 bytes passes.
				if(maTKhai.equals("717") && getFileSize(selectedUploadFileName) > 10485760) {
					JOptionPane.showMessageDialog(null,	"Tệp tờ khai có dung lượng lớn hơn 10 MB. Bạn phải tách rời tệp tờ khai và phụ lục hoặc chia nhỏ tệp phụ lục để gửi.",
							ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

			} catch (Exception e) {
				SignerLogger.log(e);
				JOptionPane.showMessageDialog(null,
						"File XML không đúng định đạng quy định của TCT.",
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
		}

		JFU_HEADER_DATA jfu_HEADER_DATA = new JFU_HEADER_DATA(TIN, maTKhai, maTKhaiHTKK,
					loaiTKhai, kyKKhai, maCQTNoiNop, kieuKy, mstDLyThue,
					String.valueOf(this.tkhaiFormat));
		return jfu_HEADER_DATA;
	}

	private long getFileSize(String selectedUploadFileName) {
		File fs = new File(selectedUploadFileName);
		
		// File.length() gives 0 for a path that does not exist, so the size limit cannot trip on
		// such a path.
		return fs.length();
	}

	private boolean ismaTKhaiDKT(String maTKhai) {
		// Anchored alternation, so find() succeeds only on an exact whole-string match: "680"
		// matches, while "6801" and " 680" do not.
		String patternStr = "^(680|816|912|913)$";
		
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(maTKhai);
		
		return matcher.find();
	}

	/**
	 * Strict header reader used by validateTKhai: both the maTKhai and loaiTKhai elements must
	 * exist, with no MSo fallback and no size check. A missing element makes item(0) null, and the
	 * resulting exception is caught, shown in a dialog, and turned into a null return.
	 */
	protected JFU_HEADER_DATA getTKhaiHeader() throws Exception {
		String TIN = "";
		String maTKhai = "";
		String maTKhaiHTKK = "";
		String loaiTKhai = "";
		String kyKKhai = "";
		String maCQTNoiNop = "";
		String kieuKy = "";
		String mstDLyThue = "";

		if (TKhaiFormat.TKHAI_XML == tkhaiFormat) {
			try {
				// read file
				FileInputStream fin = new FileInputStream(selectedUploadFileName);
				byte[] fileData = new byte[fin.available()];
				fin.read(fileData);
				fin.close();

				// read document
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setNamespaceAware(true);
				// no external entities or external DTDs
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbFactory.setExpandEntityReferences(false);
				// builder
				Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(fileData));

				XPathExpression expr = null;
				NodeList nodesRoot = doc.getElementsByTagName("maTKhai");
				Element elementMaTKhai = (Element) nodesRoot.item(0);
				maTKhai = elementMaTKhai.getTextContent();

				nodesRoot = doc.getElementsByTagName("loaiTKhai");
				Element elementLoaiTKhai = (Element) nodesRoot.item(0);
				loaiTKhai = elementLoaiTKhai.getTextContent();

			} catch (Exception ex) {
				SignerLogger.log(ex);
				JOptionPane.showMessageDialog(null,
						"File XML không đúng định đạng quy định của TCT.",
						ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
		}

		JFU_HEADER_DATA jfu_HEADER_DATA= new JFU_HEADER_DATA(TIN, maTKhai, maTKhaiHTKK,
					loaiTKhai, kyKKhai, maCQTNoiNop, kieuKy, mstDLyThue,
					String.valueOf(this.tkhaiFormat));
		return jfu_HEADER_DATA;
	}

	public static String getFileExtention(String fileNamePath) {
		return melsano.ihtkk.common.IHTKKUtils.getFileExtention(fileNamePath);
	}

	public String getSelectedUploadFileName() {
		return selectedUploadFileName;
	}

	public void setSelectedUploadFileName(String selectedUploadFileName) {
		this.selectedUploadFileName = selectedUploadFileName;
	}

	public int getTkhaiFormat() {
		return tkhaiFormat;
	}

	/**
	 * Must be set, together with selectedUploadFileName, before upload or checkUpload; any value
	 * other than TKHAI_XML fails validation.
	 */
	public void setTkhaiFormat(int tkhaiFormat) {
		this.tkhaiFormat = tkhaiFormat;
	}
}
