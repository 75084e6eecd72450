/*
 * Checks a tax declaration file chosen by the user, reads header values out of it according to its
 * format, and sends it to a server in chunks through a TransferController. upload runs
 * validateTKhai, then initUpload to build the transfer settings from the chunk data, then
 * beginUpload to send the selected file, and finally endCheckUpload to wrap the stored header and
 * file path in a response. State is passed through fields set by the setters before these calls:
 * selectedUploadFileName and tkhaiFormat drive every branch, while tkhaiMVachHeaderString,
 * versionHTKK, version_htkk_valid and uploadedFileName are rewritten as side effects of checking
 * and header reading. Failures are logged and shown to the user in a Swing dialog, and the methods
 * return null or false rather than throwing.
 */
package melsano.ihtkk.nnt.signature.signing;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;
import com.zalnelin.signer.processMessage.dto.JFU_HEADER_DATA;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE_PLUC;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpression;

import jfileupload.transfer.client.core.TransferController;
import jfileupload.transfer.client.util.Conf;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.common.updownfile.FileUploader;

/**
 * Overrides beginUpload from FileUploader; upload, uploadNotValid and checkUploadOffline are the
 * entry points, and the remaining members are their helpers or accessors.
 */
public class PLucUploader extends FileUploader {

  protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";
  protected static final String MESSAGE_DIALOG_TITLE = "iHTKK";

  protected String selectedUploadFileName;
  protected int tkhaiFormat;
  /**
   * Default required version. checkVersionHTKK overwrites it with the map entry for the
   * declaration code, and that entry may be null when the code is not in the map; validateTKhai
   * tests for that null.
   */
  protected String version_htkk_valid = "320";
  /**
   * Stays null until initUpload runs, so beginUpload depends on initUpload having been called
   * first.
   */
  private TransferController transfer = null;
  /**
   * Fixed-width header read from the declaration. Its substring ranges are 0-2 for the loaiTKhai
   * code, 2-5 for the version, 5-7 for the declaration code, 7-17 for the TIN, 17-20 for the
   * branch and 20-26 for kyKKhai. The empty string means it has not been read yet.
   */
  protected String tkhaiMVachHeaderString = "";
  protected String uploadedFileName;
  protected String maBangKe;
  protected String mapVersionHTKK;
  /**
   * Replaced by characters 2-5 of the header string each time a header is read for the
   * TKHAI_THONG_THUONG format.
   */
  protected String versionHTKK = "320";
  protected String certChain;
  protected String signature;
  protected String activeTin;
  protected String xPath_data;
  protected String xPath_sign;
  protected String validXML;
  protected String checkTin;
  /**
   * Only settKhaiHeader assigns this field; the header built during validation is not stored here.
   */
  private JFU_HEADER_DATA tKhaiHeader;

  /**
   * Returns null when validation fails or anything is thrown. The inner catch handles Errors and
   * the outer catch handles Exceptions, and both log the problem and show its message in a dialog.
   */
  protected RESP_JFU_UPLOADFILE_PLUC upload(JFU_CHUNK_DATA chunkData) {
    try {
      try {
        // Validation comes before any transfer setup, so a rejected file never reaches initUpload
        // or the network.
        if (!this.validateTKhai()) {
          return null;
        }

        initUpload(chunkData);
        beginUpload();
        return endCheckUpload();
      } catch (Error err) {
        SignerLogger.log(err);
        JOptionPane.showMessageDialog(null, err.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        return null;
      }
    } catch (Exception ex) {
      SignerLogger.log(ex);
      JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
      return null;
    }
  }
  
  /**
   * Wraps validateTKhaiOffline in the same Error and Exception handling as upload, turning any
   * throw into a logged dialog and a false result.
   */
  protected boolean checkUploadOffline() {
      try {
        try {
          if (!this.validateTKhaiOffline()) {
            return false;
          }

          return true;
        } catch (Error err) {
          SignerLogger.log(err);
          JOptionPane.showMessageDialog(null, err.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
          return false;
        }
      } catch (Exception ex) {
        SignerLogger.log(ex);
        JOptionPane.showMessageDialog(null, ex.getMessage(), ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
    }
  
  /**
   * Runs the size, format and name checks from validateTKhai without reading the header or
   * checking the version. maTKhaiHTKK stays empty here, so only the listed formats exempt a file
   * from the size limit.
   */
  protected boolean validateTKhaiOffline()
  {
    String maTKhaiHTKK = "";
    // 5242880 bytes is 5 × 1024 × 1024. A 6,000,000-byte file is rejected here unless its format
    // is one of the five listed; the same file as TKHAI_XML passes.
    if ((this.tkhaiFormat != TKhaiFormat.TKHAI_XML) && (this.tkhaiFormat != TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_PHU_LUC_EXCEL97) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007) && 
      (getFileSize(this.selectedUploadFileName) > 5242880L) && 
      (!"65".equals(maTKhaiHTKK)) && (
      !"02".equals(maTKhaiHTKK))) {
      JOptionPane.showMessageDialog(null, "Tệp tờ khai có dung lượng lớn hơn 5 MB. Bạn phải tách rời tệp tờ khai và phụ lục hoặc chia nhỏ tệp phụ lục để gửi.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }if (this.tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
      JOptionPane.showMessageDialog(null, "Tệp tờ khai: " + this.selectedUploadFileName + " không đúng định dạng theo quy định (PDF, XML, Excel hoặc Word)", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }if ((this.tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97) || (this.tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007)) {
      this.uploadedFileName = 
        this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
    } else {
      // For every other format the extension is appended to whatever uploadedFileName already
      // holds, so the value set through setUploadedFileName acts as the base name.
      this.uploadedFileName += SignUtils.getFileExtention(this.selectedUploadFileName);
    }
    
    int listMa = TKhaiFormat.TKHAI_PHU_LUC_DOC;
    // Final whitelist for the offline path: only the two PHU_LUC Excel formats, TKHAI_PHU_LUC_DOC
    // and TKHAI_THONG_THUONG pass. XML and QTOAN_TNCN files that cleared the earlier checks are
    // rejected here.
    if ((TKhaiFormat.TKHAI_PHU_LUC_EXCEL97 != this.tkhaiFormat) && (TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007 != this.tkhaiFormat) && (TKhaiFormat.TKHAI_PHU_LUC_DOC != this.tkhaiFormat) && (TKhaiFormat.TKHAI_THONG_THUONG != this.tkhaiFormat))
    {
      JOptionPane.showMessageDialog(null, "Cấu trúc hoặc tên tệp tờ khai không hợp lệ", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }

    return true;
  }
  
  /**
   * Returns true only when the file passes every check. Each failure shows its own dialog before
   * returning false, so callers need not report anything further.
   */
  protected boolean validateTKhai() {
    String maTKhaiHTKK = "";
    try {
      // For TKHAI_THONG_THUONG the header is read first because its declaration code, characters
      // 5-7, decides the size exemption and the version check below. A header shorter than 7
      // characters throws and ends here with the structure message.
      if (TKhaiFormat.TKHAI_THONG_THUONG == this.tkhaiFormat) {
        this.tkhaiMVachHeaderString = SignUtils.getTKhaiMVachHeaderString(this.selectedUploadFileName);
        maTKhaiHTKK = this.tkhaiMVachHeaderString.substring(5, 7);
      }
    } catch (Exception ex) {
      SignerLogger.log(ex);
      JOptionPane.showMessageDialog(null, "Cấu trúc hoặc tên tệp tờ khai không hợp lệ", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }

    // Same 5 MB rule as the offline check, except that declaration codes "65" and "02" read from
    // the header are also exempt.
    if ((this.tkhaiFormat != TKhaiFormat.TKHAI_XML) && (this.tkhaiFormat != TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_PHU_LUC_EXCEL97) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97) && 
      (this.tkhaiFormat != TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007) && 
      (getFileSize(this.selectedUploadFileName) > 5242880L) && 
      (!"65".equals(maTKhaiHTKK)) && (
      !"02".equals(maTKhaiHTKK))) {
      JOptionPane.showMessageDialog(null, "Tệp tờ khai có dung lượng lớn hơn 5 MB. Bạn phải tách rời tệp tờ khai và phụ lục hoặc chia nhỏ tệp phụ lục để gửi.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }if (this.tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
      JOptionPane.showMessageDialog(null, "Tệp tờ khai: " + this.selectedUploadFileName + " không đúng định dạng theo quy định (PDF, XML, Excel hoặc Word)", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
      
      return false;
    }if ((this.tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97) || (this.tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007)) {
      this.uploadedFileName = 
        this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
    } else {
      this.uploadedFileName += SignUtils.getFileExtention(this.selectedUploadFileName);
    }
    // For Word appendices there are two cases. With no maBangKe the upload name becomes the bare
    // file name and the header read only confirms the name is not empty. With a maBangKe, it is
    // looked up in the comma-separated list using indexOf, and a value that is not found rejects
    // the file.
    if (this.tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_DOC) {
      String listMa = "11,12,13,14,90,91,92,93,126,128";
      
      if (this.maBangKe == null) {
        String tenTepDuocTachUngDungKe = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
        try {
          this.uploadedFileName = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
          
          // A null header means getTKhaiHeader has already shown its own dialog, so the method
          // only returns false.
          JFU_HEADER_DATA headerData = getTKhaiHeader();
          if (headerData == null)
            return false;
        }
        catch (Exception ex) {
          SignerLogger.log(ex);
          JOptionPane.showMessageDialog(null, 
            "Cấu trúc hoặc tên tệp tờ khai không hợp lệ", 
            "Thông báo lỗi", 
            1);
          
          return false;
        }
      } else if (listMa.indexOf(this.maBangKe) == -1) {
        JOptionPane.showMessageDialog(null, 
          "Chỉ gửi bảng kê dạng Word cho Phụ lục Thuyết minh báo cáo tài chính, Cân đối tài khoản, BC08/AC, PL gia hạn thuế GTGT theo TT83/2012/TT-BTC.", 
          "iHTKK", 
          1);
        
        return false;
      }
    }

    // Every format except the three PHU_LUC ones reads the full header here, which for
    // TKHAI_THONG_THUONG also refreshes versionHTKK from characters 2-5.
    if ((TKhaiFormat.TKHAI_PHU_LUC_EXCEL97 != this.tkhaiFormat) && (TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007 != this.tkhaiFormat) && (TKhaiFormat.TKHAI_PHU_LUC_DOC != this.tkhaiFormat))
      try {
        JFU_HEADER_DATA headerData = getTKhaiHeader();
        if (headerData == null) {
          return false;
        }

        if (TKhaiFormat.TKHAI_THONG_THUONG == this.tkhaiFormat)
        {
          // checkVersionHTKK must run before the null test because it is what assigns
          // version_htkk_valid. Example: the map "01-320;02-330" with code "02" and file version
          // "325" gives 330 <= 325 false, so the file is rejected with a message naming v330. A
          // code missing from the map makes the required version null, the parse fails, and the
          // "not supported" message appears instead.
          boolean checkV = checkVersionHTKK(maTKhaiHTKK, this.versionHTKK);
          if (this.version_htkk_valid == null) {
            JOptionPane.showMessageDialog(null, 
              "Hệ thống không hỗ trợ nộp tờ khai này.", 
              "Thông báo lỗi", 
              1);
            
            return false;
          }
          if (!checkV) {
            JOptionPane.showMessageDialog(null, 
              "Hệ thống hỗ trợ nộp tờ khai này kết xuất từ phiên bản HTKK v" + this.version_htkk_valid, "Thông báo lỗi", 1);

            return false;
          }

        }

        // Codes 17, 42, 59 and 43 are refused here with the message that QTOAN_TNCN declarations
        // must be XML. maTKhaiHTKK is non-empty only for TKHAI_THONG_THUONG, so other formats
        // never reach this rejection.
        if (("17".equals(maTKhaiHTKK)) || ("42".equals(maTKhaiHTKK)) || ("59".equals(maTKhaiHTKK)) || ("43".equals(maTKhaiHTKK))) {
          JOptionPane.showMessageDialog(null, "Tệp tờ khai quyết toán thuế TNCN phải là tệp dạng XML", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
          
          return false;
        }
      } catch (Exception ex) {
        SignerLogger.log(ex);
        JOptionPane.showMessageDialog(null, "Cấu trúc hoặc tên tệp tờ khai không hợp lệ", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
        
        return false;
      }

    return true;
  }

  /**
   * Offline counterpart of getTKhaiHeader. For TKHAI_THONG_THUONG it only slices
   * tkhaiMVachHeaderString, which must already be filled, and it skips the barcode structure
   * checks. The other branches match getTKhaiHeader.
   */
  protected JFU_HEADER_DATA getTKhaiHeaderOffline()
    throws Exception
  {
    String TIN = "";
    String maTKhai = "";
    String maTKhaiHTKK = "";
    String loaiTKhai = "";
    String kyKKhai = "";
    String maCQTNoiNop = "";
    String kieuKy = "";
    String mstDLyThue = "";

    String tkhaiMVachString = "";

    if (TKhaiFormat.TKHAI_THONG_THUONG == this.tkhaiFormat) { 
      // Same fixed-width slicing as getTKhaiHeader. A blank branch part gives the bare TIN,
      // otherwise the result is TIN + "-" + branch.
      loaiTKhai = SignUtils.convertLoaiTKhai(this.tkhaiMVachHeaderString.substring(0, 2));
      this.versionHTKK = this.tkhaiMVachHeaderString.substring(2, 5); 
      maTKhaiHTKK = this.tkhaiMVachHeaderString.substring(5, 7);
      String strTIN = this.tkhaiMVachHeaderString.substring(7, 17).trim();
      String strTINBranch = this.tkhaiMVachHeaderString.substring(17, 20).trim();

      if (strTINBranch.length() == 0)
        TIN = strTIN.toString();
      else {
        TIN = strTIN + "-" + strTINBranch;
      }
      kyKKhai = this.tkhaiMVachHeaderString.substring(20, 26).trim();

      if (maTKhaiHTKK.equals("64")) {
        String kyKKhaiTB01 = "";
        kyKKhai = kyKKhaiTB01.replaceAll("/", "");
      }

      if (maTKhaiHTKK.equals("67")) {
        String kyKKhaiTB03 = "";
        kyKKhai = kyKKhaiTB03.replaceAll("/", "");
      }
    } else if (TKhaiFormat.TKHAI_THONG_THUONG_ONLINE == this.tkhaiFormat) {
      // Values come from the PDF form fields. kyKKhai is normalised by dropping '/' and turning Q
      // and K into '0', for example "Q1/2014" becomes "012014", and a 4-character result such as
      // "2014" is padded to "002014".
      PdfReader reader = new PdfReader(this.selectedUploadFileName);
      AcroFields fields = reader.getAcroFields();
      TIN = fields.getField("tIN");
      maTKhai = fields.getField("maTKhai");
      loaiTKhai = fields.getField("loaiTKhai");
      kyKKhai = fields.getField("kyKKhai");
      kyKKhai = kyKKhai.replace("/", "");
      kyKKhai = kyKKhai.replace("Q", "0");
      kyKKhai = kyKKhai.replace("K", "0");
      kieuKy = fields.getField("kieuKy");
      mstDLyThue = fields.getField("mstDLyThue");
      if (kyKKhai.length() == 4) {
        kyKKhai = "00" + kyKKhai;
      }

      maCQTNoiNop = fields.getField("maCQTNoiNop");

      reader.close(); 
    } else if ((TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 == this.tkhaiFormat) || (TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 == this.tkhaiFormat)) { 
      // The path and extension are stripped, for example "C:\x\name.xls" becomes "name". A name
      // with no dot makes substring(0, -1) throw, and the exception leaves the method. A lanNop of
      // "L00" gives loaiTKhai "C", anything else gives "B".
      String fileName = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
      fileName = fileName.substring(0, fileName.lastIndexOf("."));

      String lanNop = SignUtils.getLanNopElementFromFileName(fileName);

      TIN = SignUtils.getTINFromFileName(fileName);
      maTKhai = SignUtils.getMaTKhaiFromFileName(fileName);

      if (lanNop.equals("L00"))
        loaiTKhai = "C";
      else
        loaiTKhai = "B";
      kyKKhai = SignUtils.getKyKKhaiFromFileName(fileName);
    }
    else if (TKhaiFormat.TKHAI_PHU_LUC_DOC == this.tkhaiFormat) {
      // Only checks that a base name remains. For example ".docx" leaves "", which shows a dialog
      // and returns null. Every header field stays empty for this format.
      String fileName = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
      fileName = fileName.substring(0, fileName.lastIndexOf("."));

      if ((fileName == null) || ("".equals(fileName))) {
        JOptionPane.showMessageDialog(null, 
          "Tên file không đúng.", 
          ERROR_DIALOG_TITLE, 
          JOptionPane.INFORMATION_MESSAGE);
        
        return null;
      }
       
      
    } else if (TKhaiFormat.TKHAI_XML == this.tkhaiFormat)
    {
      Document doc;
      Element elementMaTKhai;
      try {
        // The whole file is read into memory and parsed from a byte stream, so the file handle is
        // closed before parsing starts.
        FileInputStream fin = new FileInputStream(this.selectedUploadFileName);
        byte[] fileData = new byte[fin.available()];fin.read(fileData);
        fin.close();
        DocumentBuilderFactory dbFactory = 
          DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true);
        // do not resolve external entities or DTDs from the declaration file
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = null;

        builder = dbFactory.newDocumentBuilder();

        doc = 
          builder.parse(new ByteArrayInputStream(fileData));

        XPathExpression expr = null;
        // Takes the text of the first maTKhai and loaiTKhai elements found anywhere in the
        // document. If either is missing, item(0) is null, and the resulting exception is caught
        // below and reported as a malformed XML file.
        NodeList nodesRoot = doc.getElementsByTagName("maTKhai");
        elementMaTKhai = 
          (Element)nodesRoot.item(0);
        maTKhai = 
          elementMaTKhai.getTextContent();
        nodesRoot = doc.getElementsByTagName("loaiTKhai");
        Element elementLoaiTKhai = 
          (Element)nodesRoot.item(0);
        loaiTKhai = 
          elementLoaiTKhai.getTextContent();
      }
      catch (Exception ex) {
        SignerLogger.log(ex);
        JOptionPane.showMessageDialog(null, 
          "File XML không đúng định đạng quy định của TCT.", 
          ERROR_DIALOG_TITLE, 
          1);
        
        return null;
      }

    }

    // The header always carries the format code as its last value, while maTKhaiHTKK is filled
    // only for TKHAI_THONG_THUONG.
    JFU_HEADER_DATA headerData = new JFU_HEADER_DATA(TIN, 
      maTKhai,
      maTKhaiHTKK,
      loaiTKhai,
      kyKKhai,
      maCQTNoiNop,
      kieuKy,
      mstDLyThue,
      String.valueOf(this.tkhaiFormat));

    return headerData;
  }

  /**
   * Uploads without any validation and returns null on every path. Errors are only logged, while
   * Exceptions are logged and also shown in a dialog.
   */
  protected RESP_JFU_UPLOADFILE uploadNotValid(JFU_CHUNK_DATA chunkData) {
    try {
      try {
        initUpload(chunkData);
        beginUpload();
        return null;
      } catch (Error err) {
        SignerLogger.log(err);
      }
    } catch (Exception ex) {
      SignerLogger.log(ex);
      JOptionPane.showMessageDialog(null, 
        ex.getMessage(), 
        ERROR_DIALOG_TITLE, 
        JOptionPane.INFORMATION_MESSAGE);
      
      return null;
    }
	return null;
  }

  /**
   * The uploaded name comes from chunkData through a local variable that shadows the
   * uploadedFileName field, so the name computed during validation is not what gets sent.
   */
  protected void initUpload(JFU_CHUNK_DATA chunkData)
  {
    String url = chunkData.getUrl();
    String chunksize = chunkData.getChunksize();
    String uploadedFileName = chunkData.getUploadedFileName();
    String cookieName = chunkData.getCookieName();
    String cookieValue = chunkData.getCookieValue();

    Conf conf = new Conf(null);
    // Sends over HTTP to the given url with the file part named "uploadfile" and the given chunk
    // size. The numbered paramN/valueN entries attach the action, file name and cookie name and
    // value taken from chunkData.
    conf.getProperties().put("url", url);
    conf.getProperties().put("paramfile", "uploadfile");
    conf.getProperties().put("mode", "http");
    conf.getProperties().put("chunksize", chunksize);

    conf.getProperties().put("param1", "todo");
    conf.getProperties().put("value1", "upload");
    conf.getProperties().put("param2", "uploadedFileName");
    conf.getProperties().put("value2", uploadedFileName);
    conf.getProperties().put("param3", "cookiename");
    conf.getProperties().put("value3", cookieName);
    conf.getProperties().put("param4", "cookievalue");
    conf.getProperties().put("value4", cookieValue);

    // Requests on-the-fly zipping. The resources are loaded before the controller is created from
    // this configuration.
    conf.getProperties().put("ziponfly", Boolean.valueOf(true));

    conf.loadResources("jfileupload/transfer/client/util/resources");
    this.transfer = conf.getTransferController(null);

    this.transfer.addTransferListener(null);
  }

  /**
   * Queues exactly one source, the local path in selectedUploadFileName, and starts the transfer.
   * Without a prior initUpload the transfer field is null.
   */
  @Override
  protected void beginUpload() {
    List fileList = new ArrayList();
    fileList.add(this.selectedUploadFileName);
    this.transfer.setSource(fileList);
    this.transfer.begin();
  }

  /**
   * When no header was set through settKhaiHeader, a placeholder with empty values and the current
   * format code is stored and reused. The response pairs those header values with the local file
   * path.
   */
  protected RESP_JFU_UPLOADFILE_PLUC endCheckUpload() {
    if (this.tKhaiHeader == null) {
      this.tKhaiHeader = new JFU_HEADER_DATA("", 
        "", 
        "", 
        "", 
        "", 
        "", 
        "", 
        "", 
        String.valueOf(this.tkhaiFormat));
    }
    RESP_JFU_UPLOADFILE_PLUC jfu_UPLOADFILE = 
      new RESP_JFU_UPLOADFILE_PLUC(this.tKhaiHeader.getTin(), 
      this.tKhaiHeader.getMaTKhai(), 
      this.tKhaiHeader.getMaTKhaiHTKK(), 
      this.tKhaiHeader.getLoaiTKhai(), 
      this.tKhaiHeader.getKyKKhai(), 
      this.tKhaiHeader.getKieuKy(), 
      this.tKhaiHeader.getTinDLT(), 
      this.tKhaiHeader.getMaCQTNoiNop(), 
      this.tKhaiHeader.getdDangTKhai(), 
      this.selectedUploadFileName);

    return jfu_UPLOADFILE;
  }

  /**
   * Reads the header for the current format and returns null after showing a dialog when the
   * content is unusable. For TKHAI_THONG_THUONG it reuses a header string that is already set, and
   * it overwrites versionHTKK as a side effect.
   */
  protected JFU_HEADER_DATA getTKhaiHeader()
    throws Exception
  {
    String TIN = "";
    String maTKhai = "";
    String maTKhaiHTKK = "";
    String loaiTKhai = "";
    String kyKKhai = "";
    String maCQTNoiNop = "";
    String kieuKy = "";
    String mstDLyThue = "";

    String tkhaiMVachString = "";

    if (TKhaiFormat.TKHAI_THONG_THUONG == this.tkhaiFormat)
    {
      if (("".equals(this.tkhaiMVachHeaderString))) {
        this.tkhaiMVachHeaderString = SignUtils.getTKhaiMVachHeaderString(this.selectedUploadFileName);
      }

      loaiTKhai = SignUtils.convertLoaiTKhai(this.tkhaiMVachHeaderString.substring(0, 2));
      this.versionHTKK = this.tkhaiMVachHeaderString.substring(2, 5);

      maTKhaiHTKK = this.tkhaiMVachHeaderString.substring(5, 7);
      
      String strTIN = this.tkhaiMVachHeaderString.substring(7, 17).trim();
      String strTINBranch = this.tkhaiMVachHeaderString.substring(17, 20).trim();

      if (strTINBranch.length() == 0)
        TIN = strTIN.toString();
      else {
        TIN = strTIN + "-" + strTINBranch;
      }
      kyKKhai = this.tkhaiMVachHeaderString.substring(20, 26).trim();
      // The full barcode text is read separately from the header string. For code "01" it is
      // checked for its section layout.
      tkhaiMVachString = SignUtils.getTKhaiMVachString(this.selectedUploadFileName);
      try {
        if (maTKhaiHTKK.equals("01")) {
          // A missing closing S01 tag means the barcode text of the main form is incomplete, and
          // the user is asked to check the printed page count.
          int indexS = tkhaiMVachString.indexOf("</S01>");

          if (indexS < 0) {
            JOptionPane.showMessageDialog(null, 
              "Dữ liệu trên tờ khai chính bị thiếu. Xem lại số trang in trên tờ khai chính khi kết xuất ra PDF!", 
              ERROR_DIALOG_TITLE, 
              JOptionPane.INFORMATION_MESSAGE);
            
            return null;
          }

          // Takes the text between the last S01 tags, drops every "</S>" and splits on "<S>". For
          // example "<S>a</S><S>b~c</S><S>d</S>" gives ["", "a", "b~c", "d"], which is the
          // required 4 parts, with the leading empty part coming from before the first tag.
          String mvS01_S = tkhaiMVachString.substring(tkhaiMVachString.lastIndexOf("<S01>") + 5, tkhaiMVachString.lastIndexOf("</S01>"));

          mvS01_S = mvS01_S.replaceAll("</S>", "");
          String[] arrS = mvS01_S.split("<S>");
          int _S01 = arrS.length;

          if (4 != _S01) {
            JOptionPane.showMessageDialog(null, 
              "Bộ mã vạch tờ khai trên tờ khai chính không đúng.", 
              ERROR_DIALOG_TITLE, 
              JOptionPane.INFORMATION_MESSAGE);
            
            return null;
          }
          // Adding a space after each '~' before splitting keeps trailing empty fields counted.
          // For example "a~b~" becomes "a~ b~ " and gives 3 fields, where a plain split would give
          // 2. The sections must have 1, 25 and 10, 8 or 11 fields.
          int _S1 = arrS[1].replaceAll("~", "~ ").split("~").length;
          int _S2 = arrS[2].replaceAll("~", "~ ").split("~").length;
          int _S3 = arrS[3].replaceAll("~", "~ ").split("~").length;

          if ((1 != _S1) || (25 != _S2) || ((10 != _S3) && (8 != _S3) && (11 != _S3))) {
            JOptionPane.showMessageDialog(null, 
              "Bộ mã vạch tờ khai trên tờ khai chính không đúng.", 
              ERROR_DIALOG_TITLE, 
              JOptionPane.INFORMATION_MESSAGE);
            
            return null;
          }
        }
      }
      catch (Exception ex)
      {
        // Any failure while checking the barcode is reported together with the exception class and
        // message. Unlike the other catches in this class, this one does not log.
        JOptionPane.showMessageDialog(null, 
          "Dữ liệu mã vạch trên tờ khai bị lỗi: " + ex.getClass().toString() + ":" + ex.getMessage(), 
          ERROR_DIALOG_TITLE, 
          JOptionPane.INFORMATION_MESSAGE);
        
        return null;
      }

      // For code "66" kyKKhai is the text after the last '~' inside the last S tags, with '/'
      // removed. For example "...<S>p~q~12/34</S>" gives "1234".
      if (maTKhaiHTKK.equals("66")) {
        String kyKKhaiBC21AC = "";
        try {
          tkhaiMVachString = SignUtils.getTKhaiMVachString(this.selectedUploadFileName);
          kyKKhaiBC21AC = 
            tkhaiMVachString.substring(
            tkhaiMVachString.lastIndexOf("<S>") + 3, 
            tkhaiMVachString.lastIndexOf("</S>"));
          kyKKhaiBC21AC = kyKKhaiBC21AC.substring(
            kyKKhaiBC21AC.lastIndexOf("~") + 1);
        } catch (Exception ex) {
          SignerLogger.log(ex);
          JOptionPane.showMessageDialog(null, 
            "Ngày lập báo cáo không đúng.", 
            ERROR_DIALOG_TITLE, 
            JOptionPane.INFORMATION_MESSAGE);
          
          return null;
        }

        kyKKhai = kyKKhaiBC21AC.replaceAll("/", "");
      }
      // For code "64" kyKKhai is taken from the last section inside the first S01 tags, using its
      // fourth '~' field at index 3 with '/' removed. For example, a last section "a~b~c~d" gives
      // "d". Too few fields throws, which is caught and shown as an invalid date message.
      if (maTKhaiHTKK.equals("64")) {
        String kyKKhaiTB01 = "";
        try {
          tkhaiMVachString = SignUtils.getTKhaiMVachString(this.selectedUploadFileName);
          String mvS01_S = tkhaiMVachString.substring(
            tkhaiMVachString.indexOf("<S01>") + 5, 
            tkhaiMVachString.indexOf("</S01>"));

          String[] arrTemp = null;
          arrTemp = mvS01_S.replaceAll("<S>", "").split("</S>");
          kyKKhaiTB01 = arrTemp[(arrTemp.length - 1)];
          kyKKhaiTB01 = kyKKhaiTB01.split("~")[3];
        } catch (Exception ex) {
          SignerLogger.log(ex);
          JOptionPane.showMessageDialog(null, 
            "Ngày lập thông báo không đúng.", 
            ERROR_DIALOG_TITLE, 
            JOptionPane.INFORMATION_MESSAGE);
          
          return null;
        }

        kyKKhai = kyKKhaiTB01.replaceAll("/", "");
      }
      // Same as code "64" but uses the third field at index 2, so "a~b~c~d" gives "c".
      if (maTKhaiHTKK.equals("67")) {
        String kyKKhaiTB03 = "";
        try {
          tkhaiMVachString = SignUtils.getTKhaiMVachString(this.selectedUploadFileName);
          String mvS01_S = tkhaiMVachString.substring(
            tkhaiMVachString.indexOf("<S01>") + 5, 
            tkhaiMVachString.indexOf("</S01>"));

          String[] arrTemp = null;
          arrTemp = mvS01_S.replaceAll("<S>", "").split("</S>");
          kyKKhaiTB03 = arrTemp[(arrTemp.length - 1)];
          kyKKhaiTB03 = kyKKhaiTB03.split("~")[2];
        } catch (Exception ex) {
          SignerLogger.log(ex);
          JOptionPane.showMessageDialog(null, 
            "Ngày lập thông báo không đúng.", 
            ERROR_DIALOG_TITLE, 
            JOptionPane.INFORMATION_MESSAGE);
          
          return null;
        }

        kyKKhai = kyKKhaiTB03.replaceAll("/", "");
      }
    }
    else if (TKhaiFormat.TKHAI_THONG_THUONG_ONLINE == this.tkhaiFormat) {
      // Same form-field reading and kyKKhai normalisation as in the offline header method.
      PdfReader reader = new PdfReader(this.selectedUploadFileName);
      AcroFields fields = reader.getAcroFields();
      TIN = fields.getField("tIN");
      maTKhai = fields.getField("maTKhai");
      loaiTKhai = fields.getField("loaiTKhai");
      kyKKhai = fields.getField("kyKKhai");
      kyKKhai = kyKKhai.replace("/", "");
      kyKKhai = kyKKhai.replace("Q", "0");
      kyKKhai = kyKKhai.replace("K", "0");

      kieuKy = fields.getField("kieuKy");
      mstDLyThue = fields.getField("mstDLyThue");

      if (kyKKhai.length() == 4) {
        kyKKhai = "00" + kyKKhai;
      }

      maCQTNoiNop = fields.getField("maCQTNoiNop");

      reader.close();
    } else if ((TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 == this.tkhaiFormat) || (TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 == this.tkhaiFormat))
    {
      String fileName = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
      fileName = fileName.substring(0, fileName.lastIndexOf("."));

      String lanNop = SignUtils.getLanNopElementFromFileName(fileName);

      TIN = SignUtils.getTINFromFileName(fileName);
      maTKhai = SignUtils.getMaTKhaiFromFileName(fileName);

      // A lanNop of "L00" maps to "C" and any other value maps to "B", as in the offline method.
      if (lanNop.equals("L00"))
        loaiTKhai = "C";
      else {
        loaiTKhai = "B";
      }
      kyKKhai = SignUtils.getKyKKhaiFromFileName(fileName);
    }
    else if (TKhaiFormat.TKHAI_PHU_LUC_DOC == this.tkhaiFormat) {
      // Only the presence of a base name is checked, and all header values stay empty.
      String fileName = this.selectedUploadFileName.substring(this.selectedUploadFileName.lastIndexOf("\\") + 1);
      fileName = fileName.substring(0, fileName.lastIndexOf("."));

      if ((fileName == null) || ("".equals(fileName))) {
        JOptionPane.showMessageDialog(null, 
          "Tên file không đúng.", 
          ERROR_DIALOG_TITLE, 
          JOptionPane.INFORMATION_MESSAGE);
        
        return null;
      }
    }
    else if (TKhaiFormat.TKHAI_XML == this.tkhaiFormat) {
      Document doc;
      Element elementMaTKhai;
      try {
        // Reads and parses the file exactly as the offline method does, taking the first maTKhai
        // and loaiTKhai elements.
        FileInputStream fin = new FileInputStream(this.selectedUploadFileName);
        byte[] fileData = new byte[fin.available()];
        fin.read(fileData);
        fin.close();

        DocumentBuilderFactory dbFactory = 
          DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true);
        // do not resolve external entities or DTDs from the declaration file
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = null;

        builder = dbFactory.newDocumentBuilder();

        doc = 
          builder.parse(new ByteArrayInputStream(fileData));

        XPathExpression expr = null;
        NodeList nodesRoot = doc.getElementsByTagName("maTKhai");
        elementMaTKhai = 
          (Element)nodesRoot.item(0);
        maTKhai = 
          elementMaTKhai.getTextContent();
        nodesRoot = doc.getElementsByTagName("loaiTKhai");
        Element elementLoaiTKhai = 
          (Element)nodesRoot.item(0);
        loaiTKhai = 
          elementLoaiTKhai.getTextContent();
      }
      catch (Exception ex) {
        SignerLogger.log(ex);
        JOptionPane.showMessageDialog(null, 
          "File XML không đúng định đạng quy định của TCT.", 
          ERROR_DIALOG_TITLE, 
          1);
        
        return null;
      }

    }

    // Formats that match no branch still get a header, with every value empty except the format
    // code.
    JFU_HEADER_DATA headerData = new JFU_HEADER_DATA(TIN, 
      maTKhai,
      maTKhaiHTKK,
      loaiTKhai,
      kyKKhai,
      maCQTNoiNop,
      kieuKy,
      mstDLyThue,
      String.valueOf(this.tkhaiFormat));

    return headerData;
  }

  /**
   * Splits a name on '_' only when it starts with one of the two prefixes, and requires exactly 4
   * parts. For example "BKGiaHan_TT83_a_b" returns four parts, "BKGiaHan_TT83_a" returns null, and
   * a name with neither prefix also returns null.
   */
  protected String[] getBangKeGiaHanDoc(String fileName) {
    String[] ttBke = null;

    if (fileName.indexOf("BKGiaHan_TT170") == 0)
    {
      ttBke = fileName.split("_");

      if (ttBke.length != 4) {
        return null;
      }
    }if (fileName.indexOf("BKGiaHan_TT83") == 0) {
      ttBke = fileName.split("_");

      if (ttBke.length != 4) {
        return null;
      }
    }

    return ttBke;
  }

  /**
   * Returns true only when the version required for ma_tkhai is less than or equal to
   * version_htkk, compared as integers, so "320" against "330" is true. A missing map string, a
   * malformed entry or a code absent from the map throws inside the try, which is logged and gives
   * false. version_htkk_valid is assigned before the comparison, so it keeps the looked-up value,
   * or null, either way.
   */
  protected boolean checkVersionHTKK(String ma_tkhai, String version_htkk)
  {
    boolean resu = false;
    Map mapVersion = new HashMap();
    try {
      mapVersion = getMapVersion();
      this.version_htkk_valid = ((String)mapVersion.get(ma_tkhai));
      if (Integer.valueOf(this.version_htkk_valid).intValue() <= Integer.valueOf(version_htkk).intValue()) {
        resu = true;
      }

    }
    catch (Exception ex)
    {
      SignerLogger.log(ex);
    }
    return resu;
  }

  // mapVersionHTKK holds "maTKhai-version" entries separated by ';'
  private Map getMapVersion()
  {
    // For example "01-320;02-330" becomes {01=320, 02=330}. A repeated code keeps its last value,
    // text after a second '-' is ignored, and an entry without '-' throws
    // ArrayIndexOutOfBoundsException.
    String[] arrTemp = this.mapVersionHTKK.split(";");
    int leng = arrTemp.length;
    Map mapVersion = new HashMap();
    for (int _i = 0; _i < leng; _i++) {
      mapVersion.put(arrTemp[_i].split("-")[0], 
        arrTemp[_i].split("-")[1]);
    }
    return mapVersion;
  }

  /**
   * Static delegate to SignUtils, kept so the method is reachable through this class.
   */
  public static String getFileExtention(String fileNamePath) {
    return SignUtils.getFileExtention(fileNamePath);
  }

  public String getSelectedUploadFileName() {
    return this.selectedUploadFileName;
  }

  public void setSelectedUploadFileName(String selectedUploadFileName) {
    this.selectedUploadFileName = selectedUploadFileName;
  }

  public int getTkhaiFormat() {
    return this.tkhaiFormat;
  }

  /**
   * This value selects the branch taken in every check and header method, so it must be set before
   * upload or checkUploadOffline.
   */
  public void setTkhaiFormat(int tkhaiFormat) {
    this.tkhaiFormat = tkhaiFormat;
  }

  public String getVersion_htkk_valid() {
    return this.version_htkk_valid;
  }

  public void setVersion_htkk_valid(String version_htkk_valid) {
    this.version_htkk_valid = version_htkk_valid;
  }

  public String getTkhaiMVachHeaderString() {
    return this.tkhaiMVachHeaderString;
  }

  /**
   * Setting a non-empty value makes getTKhaiHeader use it as it is instead of reading the header
   * from the file.
   */
  public void setTkhaiMVachHeaderString(String tkhaiMVachHeaderString) {
    this.tkhaiMVachHeaderString = tkhaiMVachHeaderString;
  }

  public String getUploadedFileName() {
    return this.uploadedFileName;
  }

  public void setUploadedFileName(String uploadedFileName) {
    this.uploadedFileName = uploadedFileName;
  }

  public String getMaBangKe() {
    return this.maBangKe;
  }

  public void setMaBangKe(String maBangKe) {
    this.maBangKe = maBangKe;
  }

  public String getMapVersionHTKK() {
    return this.mapVersionHTKK;
  }

  /**
   * Expects ';'-separated "code-version" entries. A null value makes checkVersionHTKK return
   * false.
   */
  public void setMapVersionHTKK(String mapVersionHTKK) {
    this.mapVersionHTKK = mapVersionHTKK;
  }

  public String getVersionHTKK() {
    return this.versionHTKK;
  }

  public void setVersionHTKK(String versionHTKK) {
    this.versionHTKK = versionHTKK;
  }

  public String getCertChain() {
    return this.certChain;
  }

  public void setCertChain(String certChain) {
    this.certChain = certChain;
  }

  public String getSignature() {
    return this.signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public String getActiveTin() {
    return this.activeTin;
  }

  public void setActiveTin(String activeTin) {
    this.activeTin = activeTin;
  }

  public String getxPath_data() {
    return this.xPath_data;
  }

  public void setxPath_data(String xPath_data) {
    this.xPath_data = xPath_data;
  }

  public String getxPath_sign() {
    return this.xPath_sign;
  }

  public void setxPath_sign(String xPath_sign) {
    this.xPath_sign = xPath_sign;
  }

  public String getValidXML() {
    return this.validXML;
  }

  public void setValidXML(String validXML) {
    this.validXML = validXML;
  }

  public JFU_HEADER_DATA gettKhaiHeader() {
    return this.tKhaiHeader;
  }

  /**
   * The only assignment of tKhaiHeader. The header built by validation is not stored, so a caller
   * that wants real values in endCheckUpload's response must set it here.
   */
  public void settKhaiHeader(JFU_HEADER_DATA tKhaiHeader) {
    this.tKhaiHeader = tKhaiHeader;
  }

  public String getCheckTin() {
    return this.checkTin;
  }

  public void setCheckTin(String checkTin) {
    this.checkTin = checkTin;
  }
}
