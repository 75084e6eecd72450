/*
 * Sorts a file into one of the integer format codes by combining content detection with hints from
 * its path. getTKhaiFormat first takes the file name (after the last backslash, without extension)
 * and runs it through getTKhaiHeaderArr to get the dash-separated code at index 2. It then reads
 * the whole file into memory and asks the shared Tika instance for a media type. Spreadsheet types
 * are split by that code, and PDFs are opened with iText to look for a "maTKhai" form field.
 */
package melsano.ihtkk.common.signature;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.AcroFields.Item;
import com.itextpdf.text.pdf.PdfReader;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.tika.Tika;

public class TKhaiFormat {

	/**
	 * These codes are mutable static ints, and getTKhaiFormat returns one of them; zero is
	 * returned when nothing is recognised.
	 */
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
	 * One detector instance is shared by every call.
	 */
	private static Tika tika = new Tika();

	public static int getTKhaiFormat(String fileNamePath) {
		int tkhaiFormat = TKHAI_SAI_DDANG;
		PdfReader reader = null;
		String fileName = "";
		String kyHieu = "";
		String extFile = "";
		// Failures here are only logged, and kyHieu stays "", so spreadsheets then fall to the
		// PHU_LUC codes. For example, a name with no dash splits into one element, and reading
		// index 2 throws.
		try {
			SignerLogger.log("fileNamePath " + fileNamePath);
			fileName = fileNamePath.substring(fileNamePath.lastIndexOf("\\") + 1);
			// extFile keeps the leading dot, and later checks on it are case-sensitive, so ".XLS"
			// does not match "xls".
			extFile = fileNamePath.substring(fileNamePath.lastIndexOf("."));
			SignerLogger.log("fileName " + fileName);
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			SignerLogger.log("fileName2 " + fileName);
			kyHieu = getKyHieuTKhaiFromFileName(fileName);
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		try {
			byte[] byteTKhai = null;
			
			byteTKhai = readFileInByteArray(fileNamePath);
			String internetMediaType = "";
			internetMediaType = tika.detect(new ByteArrayInputStream(byteTKhai));
			SignerLogger.log(fileNamePath + ": " + internetMediaType);
			String ext = "";
			if (internetMediaType != null) {
				// Tika's generic OLE2 and OOXML types do not tell spreadsheets from documents, so
				// in those cases the extension decides. The "xls" branches are tested before the
				// "doc" ones.
				if (internetMediaType.indexOf("application/vnd.ms-excel") >= 0
						|| ((internetMediaType
								.indexOf("application/x-tika-msoffice") >= 0) && (extFile.indexOf("xls") >= 0))) {
					ext = "xls";
					// Only these four codes choose the QTOAN type; every other code, including "",
					// gives PHU_LUC.
					if ("05TL".equals(kyHieu) || "02XS".equals(kyHieu) || "02BH".equals(kyHieu) || "06KK".equals(kyHieu)) {
						tkhaiFormat = TKHAI_QTOAN_TNCN_EXCEL97;
					} else {
						tkhaiFormat = TKHAI_PHU_LUC_EXCEL97;
					}
				} else if (internetMediaType
						.indexOf("application/vnd.openxmlformats-officedocument.spreadsheetml") >= 0
						|| ((internetMediaType
								.indexOf("application/x-tika-ooxml") >= 0) && (extFile.indexOf("xls") >= 0))) {
					ext = "xlsx";
					if ("05TL".equals(kyHieu) || "02XS".equals(kyHieu) || "02BH".equals(kyHieu) || "06KK".equals(kyHieu)) {
						tkhaiFormat = TKHAI_QTOAN_TNCN_EXCEL2007;
					} else {
						tkhaiFormat = TKHAI_PHU_LUC_EXCEL2007;
					}
				} else if (internetMediaType.indexOf("application/msword") >= 0 || 
						((internetMediaType.indexOf("application/x-tika-msoffice") >= 0) && extFile.indexOf("doc") >= 0)) {
					ext = "doc";
					tkhaiFormat = TKHAI_PHU_LUC_DOC;
				} else if (internetMediaType
						.indexOf("application/vnd.openxmlformats-officedocument.wordprocessingml") >= 0
						|| ((internetMediaType
								.indexOf("application/x-tika-ooxml") >= 0) && extFile.indexOf("doc") >= 0)) {
					ext = "docx";
					tkhaiFormat = TKHAI_PHU_LUC_DOC2007;
				} else if (internetMediaType.indexOf("application/pdf") >= 0) {
					ext = "pdf";
					try {
						reader = new PdfReader(fileNamePath);
						// The code is set before the fields are read, so a PDF without "maTKhai"
						// stays TKHAI_THONG_THUONG. If opening the PDF throws, the code keeps its
						// earlier value of zero.
						tkhaiFormat = TKHAI_THONG_THUONG;
						AcroFields tkhai = reader.getAcroFields();
						if (tkhai != null) {

							Map<String, Item> mapItem = tkhai.getFields();
							final Set<String> keySetForms = mapItem.keySet();
							if (keySetForms.contains("maTKhai"))
								tkhaiFormat = TKHAI_THONG_THUONG_ONLINE;
						}
					} catch (IOException e) {
						SignerLogger.log(e);
					}

				} else if (internetMediaType.indexOf("application/xml") >= 0) {
					ext = "xml";
					tkhaiFormat = TKHAI_XML;
				}
				SignerLogger.log("Extension " + ext + "tkhaiFormat " + tkhaiFormat);
			}
		} catch (IOException e) {
			// A failed read leaves the result at zero.
			e.printStackTrace();
		} catch (NoSuchFieldError  ex) {
			SignerLogger.log(ex);
		}

		return tkhaiFormat;
	}

	public static String getKyHieuTKhaiFromFileName(String fileName) throws Exception {
		String[] tkhaiHeaderArr = getTKhaiHeaderArr(fileName);
		return tkhaiHeaderArr[2];
	}

	public static String[] getTKhaiHeaderArr(String fileName) throws Exception {
		// For example, "A-B-C-D-E-F" becomes [A, BC, D, E, F], so index 2 holds D. Splits of any
		// other length are returned unchanged.
		String[] tkhaiHeaderArr = fileName.split("-");
		// A six-part name is folded into five parts by joining the second and third parts
		if (tkhaiHeaderArr.length == 6) {
			String temp[] = new String[5];
			temp[0] = tkhaiHeaderArr[0];
			temp[1] = tkhaiHeaderArr[1].trim() + tkhaiHeaderArr[2].trim();
			temp[2] = tkhaiHeaderArr[3];
			temp[3] = tkhaiHeaderArr[4];
			temp[4] = tkhaiHeaderArr[5];
			tkhaiHeaderArr = temp;
		}
		
		return tkhaiHeaderArr;
	}

	public static void main(String[] args) {
		// The path is fixed here, and the resulting code is printed.
		String fileNamePath = "E:\\Tai lieu thiet ke CSDL_P2.docx";
		int tKhaiFormat = getTKhaiFormat(fileNamePath);
		System.out.println(tKhaiFormat);
	}
	protected static byte[] readFileInByteArray(String aFileName) throws IOException {
        File file = new File(aFileName);
        FileInputStream fileStream = new FileInputStream(file);
        byte[] data = null;
        try {
            int fileSize = (int) file.length();
            data = new byte[fileSize];
 
            int readFileSize = 0;
            // A single read call may fill only part of the buffer, so the loop keeps reading at
            // the current offset until fileSize bytes have been read.
            while (readFileSize < fileSize) {
                readFileSize += fileStream.read(data, readFileSize, fileSize - readFileSize);
            }
        } finally {
            // The stream is closed even when a read throws.
            fileStream.close();
        }
        return data;
    }
}
