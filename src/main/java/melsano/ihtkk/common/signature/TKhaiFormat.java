package melsano.ihtkk.common.signature;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.IOException;

import org.apache.tika.Tika;

/**
 * Classifies a tax declaration file into one of the TKHAI_* format codes using the detected media
 * type and, for spreadsheets, the form symbol taken from the file name.
 */
public class TKhaiFormat {

	public static int TKHAI_SAI_DDANG = 0; //ko dung dinh dang
	public static int TKHAI_THONG_THUONG = 1; // to khai thong thuong PDF
	public static int TKHAI_THONG_THUONG_ONLINE = 2; // to khai online
														// (PDF co truong maTKhai)
	public static int TKHAI_QTOAN_TNCN_EXCEL97 = 3; // to khai quyet toan TNCN
													// excel97
	public static int TKHAI_QTOAN_TNCN_EXCEL2007 = 4; // to khai quyet toan
														// TNCN excel2007
	public static int TKHAI_PHU_LUC_EXCEL97 = 5; // phu luc..excel97
	public static int TKHAI_PHU_LUC_EXCEL2007 = 6; // phu luc..excel2007
	public static int TKHAI_PHU_LUC_DOC = 7; // phu luc..doc
	public static int TKHAI_PHU_LUC_DOC2007 = 8; // phu luc..doc2007
	public static int TKHAI_XML = 9; //to khai dang xml
	private static Tika tika = new Tika();

	/**
	 * Never throws for a bad name or unreadable file; any failure leaves the result at
	 * TKHAI_SAI_DDANG (0).
	 */
	public static int getTKhaiFormat(String fileNamePath) {
		int tkhaiFormat = TKHAI_SAI_DDANG;
		PdfReader reader = null;
		String fileName = "";
		String kyHieu = ""; // ky hieu to khai
		try {
			// Lay ra ky hieu cua to khai trong ten files
			fileName = fileNamePath.substring(fileNamePath.lastIndexOf(java.io.File.separator) + 1);
			// A name with no dot throws and kyHieu stays empty.
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			// For "a-b-05TL-x-y" the symbol is "05TL"; names with fewer than three dash parts
			// throw and are only logged.
			kyHieu = getKyHieuTKhaiFromFileName(fileName);
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		try {
			// Tika detects by the path's name here, so the extension drives the result.
			String internetMediaType = tika.detect(fileNamePath);
			String ext = "";
			if (internetMediaType != null) {
				if (internetMediaType.indexOf("application/vnd.ms-excel") >= 0) {
					ext = "xls";
					// Only these four symbols count as personal income tax settlement forms; every
					// other spreadsheet, including one with no symbol, is treated as an appendix.
					if (!"05TL".equals(kyHieu) && !"02XS".equals(kyHieu) && !"02BH".equals(kyHieu)
							&& !"06KK".equals(kyHieu)) {
						tkhaiFormat = TKHAI_PHU_LUC_EXCEL97;
					} else {
						tkhaiFormat = TKHAI_QTOAN_TNCN_EXCEL97;
					}
				} else if (internetMediaType.indexOf("application/vnd.openxmlformats-officedocument.spreadsheetml") >= 0) {
					ext = "xlsx";
					if (!"05TL".equals(kyHieu) && !"02XS".equals(kyHieu) && !"02BH".equals(kyHieu)
							&& !"06KK".equals(kyHieu)) {
						tkhaiFormat = TKHAI_PHU_LUC_EXCEL2007;
					} else {
						tkhaiFormat = TKHAI_QTOAN_TNCN_EXCEL2007;
					}
				} else if (internetMediaType.indexOf("application/msword") >= 0) {
					ext = "doc";
					tkhaiFormat = TKHAI_PHU_LUC_DOC;
				} else if (internetMediaType.indexOf("application/vnd.openxmlformats-officedocument.wordprocessingml") >= 0) {
					ext = "docx";
					// Both doc and docx map to TKHAI_PHU_LUC_DOC; TKHAI_PHU_LUC_DOC2007 is never
					// returned.
					tkhaiFormat = TKHAI_PHU_LUC_DOC;
				} else if (internetMediaType.indexOf("application/pdf") >= 0) {
					ext = "pdf";
					try {
						reader = new PdfReader(fileNamePath);
						// Set before the field lookup so a readable PDF without a maTKhai field
						// stays a plain declaration; an unreadable one stays at 0.
						tkhaiFormat = TKHAI_THONG_THUONG;
						AcroFields fields = reader.getAcroFields();
						if (fields != null && fields.getFields().keySet().contains("maTKhai")) {
							tkhaiFormat = TKHAI_THONG_THUONG_ONLINE; // to khai
																		// online
						}
					} catch (IOException e) {
						SignerLogger.log(e);
					}
				} else if (internetMediaType.indexOf("application/xml") >= 0) {
					ext = "xml";
					tkhaiFormat = TKHAI_XML;
				}
			}
		} catch (NoSuchFieldError ex) {
			SignerLogger.log(ex);
		}
		return tkhaiFormat;
	}
	
	
	/**
	 * Lay ky hieu to khai tu ten file
	 */
	public static String getKyHieuTKhaiFromFileName(String fileName) throws Exception{
		String[] tkhaiHeaderArr = getTKhaiHeaderArr(fileName);
		return tkhaiHeaderArr[2];
	}
	
	/**
	 * Tach ten file to khai theo dau "-"; neu co 6 phan thi noi phan 2 va 3 lai
	 */
	public static String[] getTKhaiHeaderArr(String fileName) throws Exception{
		 String[] tkhaiHeaderArr = fileName.split("-");
		 if(tkhaiHeaderArr.length == 6){
		     String[] temp = new String[5];
		     temp[0] = tkhaiHeaderArr[0];
		     temp[1] = tkhaiHeaderArr[1].trim()+tkhaiHeaderArr[2].trim();//noi ma to khai
		     temp[2] = tkhaiHeaderArr[3];
		     temp[3] = tkhaiHeaderArr[4];
		     temp[4] = tkhaiHeaderArr[5];
		     tkhaiHeaderArr = temp;
		 }
		 return tkhaiHeaderArr;
	}
	
	public static void main(String[] args) {
		String fileNamePath = "C:\\Projects\\Test\\ETAX142_01_GTGT_999.xml";
		int tKhaiFormat = getTKhaiFormat(fileNamePath);
		System.out.println(tKhaiFormat);
	}


}
