/*
 * Lets a web page, through its script, pick a tax-declaration file on the local disk, sign it with
 * the key and certificate chain prepared by initSign, and upload it with a chunked HTTP transfer.
 * The public javaScript* entry points run chooseFileAction, setSelectedUploadFileName, sign and
 * beginUpload inside privileged blocks, and init resolves the page form fields that all of them
 * read and write. The detected file format, held in tkhaiFormat, is set when a file is chosen or
 * synced. It then decides which signing method runs, which checks beginUpload applies and how
 * getTKhaiHeader reads header data. During an upload this object is its own transfer listener: it
 * turns byte counts into percent, speed and time-left strings and pushes them back to the page.
 */
package melsano.ihtkk.nnt.applet.cts;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.PdfPKCS7;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.AccessController;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jfileupload.transfer.client.core.ClientException;
import jfileupload.transfer.client.core.TransferController;
import jfileupload.transfer.client.core.TransferListener;
import jfileupload.transfer.client.util.Conf;

import netscape.javascript.JSObject;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.common.signature.Base64Utils;
import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.common.signature.ooxmlsignature.OOXMLSigner;
import melsano.ihtkk.common.signature.pdfsignature.PDFSigner;

/**
 * Extends KeyStoreInfor, which supplies the mainForm, browserWindow, privateKey, certificateChain,
 * initSign and PKCS11_PROVIDER_NAME members used here, since this file does not declare them.
 */
public class TKhaiOfflineSigner extends KeyStoreInfor
        implements TransferListener {

    /**
     * Created anew by initJFileUpload for each upload; dataRead reads its resume offset.
     */
    private TransferController transfer = null;
    private String selectedUploadFileName = null;
    private JSObject fileNameField = null;
    private JSObject uploadedFileNameField;
    private JSObject certChainField;
    private JSObject signatureField;
    /**
     * Total byte count of the file being sent, set in transferTriggered and used as the divisor
     * for the percent and the base for the remaining time.
     */
    private long flength = 0L;
    /**
     * Bytes sent so far in the current transfer, reset in transferTriggered and summed in
     * dataRead.
     */
    private long fcurrent;
    /**
     * Start of the transfer in milliseconds, the base for the average speed.
     */
    private long tstart;
    /**
     * Time of the last speed and time-left recomputation; starting at 0 makes the first dataRead
     * call always recompute.
     */
    private long ttime;
    /**
     * Last computed time-left and speed texts, reused between recomputations so every progress
     * update carries a value.
     */
    private String timeRemainStr = "";
    private String uploadSpeedStr = "";
    /**
     * Value the uploaded-file-name field held in init, used as the base name for PDF uploads and
     * for most non-PDF uploads.
     */
    private String defaultUploadedFileName = null;
    /**
     * Only chooseFileAction and setSelectedUploadFileName recompute this, so beginUpload and sign
     * rely on one of them having run for the current file; otherwise the previous value or this
     * default applies.
     */
    private int tkhaiFormat = TKhaiFormat.TKHAI_THONG_THUONG;
    /**
     * Overwritten by getTKhaiHeader for barcode PDFs; beginUpload parses it as an integer and
     * compares it with 300.
     */
    private String versionHTKK = "210";

    /**
     * Each javaScript* method is meant to be called from page script; doPrivileged runs the action
     * with this code's own permissions, so file dialogs, file reads and key access are not limited
     * by the script caller's context.
     */
    public void javaScriptChooseFile() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                chooseFileAction();
                return null;
            }
        });
    }

    public void javaScriptSetSelectedUploadFileName() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                setSelectedUploadFileName();
                return null;
            }
        });
    }

    public void javaScriptUploadFile() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                beginUpload();
                return null;
            }
        });
    }
    
    /**
     * Mode 1 picks PDF or non-PDF signing by format and passes a signing date.
     */
    public void javaScriptSignTKhai() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                sign(1); 
                return null;
            }
        });
    }
    
    /**
     * Mode 2 always goes to performSignTKhai, whatever the format.
     */
    public void javaScriptSignBKe() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                sign(2); 
                return null;
            }
        });
    }

    /**
     * Resolves once, after super.init(), the page form fields whose names arrive as applet
     * parameters; every later method reads and writes these JSObject references.
     */
    @Override
    public void init() {
        
        super.init();  
        
        String uploadedFileNameFieldName = this.getParameter("uploadedFileNameFieldName");
        uploadedFileNameField = (JSObject) mainForm.getMember(uploadedFileNameFieldName);
        // Captured before any upload rewrites the field, so each upload can rebuild its name from
        // the original value.
        defaultUploadedFileName = (String) uploadedFileNameField.getMember("value");

        String fileNameFieldName = this.getParameter("fileNameFieldName");
        fileNameField = (JSObject) mainForm.getMember(fileNameFieldName);
        
        String certChainFieldName = this.getParameter("certChainField");
        certChainField = (JSObject) mainForm.getMember(certChainFieldName); 
        
        String signatureFieldName = this.getParameter("signatureField");
        signatureField = (JSObject) mainForm.getMember(signatureFieldName); 

    }

    /**
     * Takes the path the page itself put into the file-name field and detects the format from it.
     */
    private void setSelectedUploadFileName() {
        selectedUploadFileName = (String) fileNameField.getMember("value");
        tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
    }

    private void initJFileUpload(String uploadedFileName) throws Exception {

        Conf conf = new Conf(null);

        //Khởi tạo các tham số client upload file
        conf.getProperties().put("url", this.getParameter("url"));        
        conf.getProperties().put("paramfile", "uploadfile");        
        conf.getProperties().put("mode", "http");
        conf.getProperties().put("chunksize", this.getParameter("chunksize"));        
        conf.getProperties().put("param1", "todo");
        conf.getProperties().put("value1", "upload");
        conf.getProperties().put("param2", "uploadedFileName");
        conf.getProperties().put("value2", uploadedFileName);

        conf.loadResources("jfileupload/transfer/client/util/resources");
        transfer = conf.getTransferController(null);
        transfer.addTransferListener(this);
    }

    /**
     * Validates the chosen file, fills page fields and then starts the upload. Every rejection
     * shows a dialog and closes the progress bar before returning, so nothing is sent. The checks
     * run in this order: size, format, signature presence (plus the TIN for PDFs), the Word
     * appendix code, then header data.
     */
    private void beginUpload() {
        
        //Hiển thị thanh progress bar
        browserWindow.call("showUploadProgressBar", null);

        // The path is reread from the page, but tkhaiFormat is not recomputed here.
        String fileNameFieldName = this.getParameter("fileNameFieldName");
        JSObject fileNameField = (JSObject) mainForm.getMember(fileNameFieldName);
        selectedUploadFileName = (String) fileNameField.getMember("value");
        String uploadedFileName = "null";

        String tkhaiFormatFieldName = this.getParameter("tkhaiFormatFieldName");
        JSObject tkhaiFormatField = (JSObject) mainForm.getMember(tkhaiFormatFieldName);

        // Dashes are removed, so a value like "0123456789-001" compares as "0123456789001" against
        // the TINs taken from certificates.
        String activeTin = this.getParameter("tinValid").replace("-", "").trim();

        // Giới hạn dung lượng 5 MB, trừ tờ khai quyết toán TNCN dạng Excel
        if(TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 != tkhaiFormat && TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 != tkhaiFormat && getFileSize(selectedUploadFileName) > 5242880L){
            // Reached when the file exceeds 5242880 bytes (5 × 1024 × 1024); TNCN Excel forms skip
            // this limit. getFileSize gives 0 for a missing file, so a missing file passes this
            // check.
            JOptionPane.showMessageDialog(this, "Tệp tờ khai có dung lượng lớn hơn 5 MB. Bạn phải tách rời tệp tờ khai và phụ lục hoặc chia nhỏ tệp phụ lục để gửi.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
            browserWindow.call("closeProgressBar", null);
            return;
        }

        // An invalid format stops the upload before any file is parsed.
        if (tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
            JOptionPane.showMessageDialog(this, "Tệp tờ khai: " + selectedUploadFileName + " không đúng định dạng theo quy định (PDF hoặc Excel hoặc Word)", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
            browserWindow.call("closeProgressBar", null);
            return;
        } else if (tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG || tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG_ONLINE) {
            //Kiểm tra tờ khai PDF đã được ký hay chưa ?
            if(!isSignedTKhaiPDF(selectedUploadFileName)){
                // Reached for an unsigned PDF and also for a file isSignedTKhaiPDF could not
                // parse, since both give false.
                JOptionPane.showMessageDialog(this, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
                browserWindow.call("closeProgressBar", null);
                return;
            }

            //Kiểm tra MST trên chữ ký số
            if(!checkTinSignaturePDF(selectedUploadFileName, activeTin)){
                // Reached when no verified signature carries a certificate whose TIN matches
                // activeTin, or when the check hit an error; never when the checkTin parameter is
                // not "true".
                JOptionPane.showMessageDialog(this, "Chữ ký trên tệp " + selectedUploadFileName + " Không hợp pháp với MST: " + activeTin, "iHTKK", JOptionPane.INFORMATION_MESSAGE);
                browserWindow.call("closeProgressBar", null);
                return;
            }

            // PDF uploads use the default name unchanged, and the page field is reset to it,
            // undoing any extension added by an earlier non-PDF upload.
            uploadedFileName = this.defaultUploadedFileName;
            uploadedFileNameField.setMember("value", this.defaultUploadedFileName);
        } else {
            // performSignTKhai fills these fields. For Excel 97 and Word files, an empty field
            // means the file was not signed through this page.
            String certChain = (String) certChainField.getMember("value");
            String signature = (String) signatureField.getMember("value");
            if ((tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 || tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_EXCEL97|| tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_DOC)
                    &&( (certChain == null || "".equals(certChain))
                    || (signature == null || "".equals(signature)))) {
                JOptionPane.showMessageDialog(this, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
                browserWindow.call("closeProgressBar", null);
                return;
            }
            // phu luc word chi duoc gui voi cac ma bang ke trong danh sach cho phep
            if (tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_DOC){
            	// For a Word appendix, the page's appendix code is looked up in listMa; a null
            	// code skips the check.
            	String maBKeFieldName = this.getParameter("maBKeFieldName");
            	JSObject maBKeFielField = (JSObject) mainForm.getMember(maBKeFieldName);
            	String maBangKe = (String) maBKeFielField.getMember("value");
            	String listMa ="11,12,13,14,90,91,92,93,97,98";
				if(maBangKe != null && listMa.indexOf(maBangKe) == -1){
					JOptionPane.showMessageDialog(this, "Chỉ gửi bảng kê dạng Word cho Phụ lục Thuyết minh báo cáo tài chính, Cân đối tài khoản,Phụ lục thông báo hủy hóa đơn của báo cáo hóa đơn BC26/AC và giải trình bổ sung của tờ khai 01/GTGT.", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
	                browserWindow.call("closeProgressBar", null);
	                return;
				}
			}

            //Tờ khai Qtoán thuế TNCN giữ nguyên tên tệp excel
            if(TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 != tkhaiFormat && TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 != tkhaiFormat){

                // Other non-PDF files take the default name followed by whatever
                // IHTKKUtils.getFileExtention returns for the selected path.
                uploadedFileName = this.defaultUploadedFileName + IHTKKUtils.getFileExtention(selectedUploadFileName);
                uploadedFileNameField.setMember("value", uploadedFileName);

            }else{

                // TNCN Excel forms keep their own file name, the text after the last backslash:
                // "C:\dir\abc.xls" gives "abc.xls".
                uploadedFileNameField.setMember("value", selectedUploadFileName.substring(selectedUploadFileName.lastIndexOf("\\") + 1));

            }
        }

        // The format code is written to the page form together with the file name fields.
        tkhaiFormatField.setMember("value", tkhaiFormat);

        // Phụ lục không cần đọc thông tin tờ khai
        if(TKhaiFormat.TKHAI_PHU_LUC_EXCEL97 != tkhaiFormat && TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007 != tkhaiFormat && TKhaiFormat.TKHAI_PHU_LUC_DOC != tkhaiFormat){
             // Appendix files skip header reading, so their TIN, period and code fields keep
             // whatever they held before.
             try {
                // When getTKhaiHeader returns false, it has already shown its own dialog and
                // closed the progress bar.
                if (!getTKhaiHeader()) {
                    return;
                }
                String maTKhaiHTKKFieldName = this.getParameter("maTKhaiHTKKFieldName");
                JSObject maTKhaiHTKKField = (JSObject) mainForm.getMember(maTKhaiHTKKFieldName);
                String kyKKhaiFieldName = this.getParameter("kyKKhaiFieldName");
                JSObject kyKKhaiField = (JSObject) mainForm.getMember(kyKKhaiFieldName);

                // These values are read back from the page fields that getTKhaiHeader has just
                // written.
                String maTKhaiHTKK = (String) maTKhaiHTKKField.getMember("value");
                String kyKKhai = (String) kyKKhaiField.getMember("value");
                // Kiểm tra kỳ kê khai bắt đầu bằng số
                Integer.parseInt(kyKKhai.substring(0, 2));
                // The parse above throws, and so jumps to the catch below, when the period is
                // shorter than two characters or does not start with two digits. Barcode PDFs need
                // a version of at least 300 unless the form code is "03"; a header version of
                // "210", for example, is rejected.
                if(TKhaiFormat.TKHAI_THONG_THUONG == tkhaiFormat  && Integer.parseInt(versionHTKK)<300 && !"03".equals(maTKhaiHTKK)){
                    JOptionPane.showMessageDialog(this, "Các tờ khai phải được kết xuất từ ứng dụng HTKK phiên bản 3.0 hoặc cao hơn.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                    browserWindow.call("closeProgressBar", null);
                    return;
                } else if("17".equals(maTKhaiHTKK) || "42".equals(maTKhaiHTKK) || "59".equals(maTKhaiHTKK)  || "43".equals(maTKhaiHTKK)){
                    JOptionPane.showMessageDialog(this, "Tệp tờ khai quyết toán thuế TNCN phải là tệp dạng Excel", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                    browserWindow.call("closeProgressBar", null);
                    return;
                }
            } catch (Exception ex) {
                // Any exception from header reading, the period check included, ends in the same
                // generic message.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "Cấu trúc hoặc tên tệp tờ khai không hợp lệ", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                browserWindow.call("closeProgressBar", null);
                return;
            }
        }

        //Khởi tạo jFileUpload
        try {
            // The name computed above goes to the server as the uploadedFileName form value.
            initJFileUpload(uploadedFileName);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
            browserWindow.call("closeProgressBar", null);
            return;
        }

        // The source list holds only this path; transferTriggered reads the length of its first
        // entry.
        List fileList = new ArrayList();
        fileList.add(selectedUploadFileName);
        transfer.setSource(fileList);
        // Progress, failure and completion come back through the listener methods below.
        transfer.begin();
    }

    /**
     * Tells the page the upload finished; transferDone calls this.
     */
    private void endUpload() {
        browserWindow.call("finishUploadFile", null);
    }

    /**
     * File.length() gives 0 for a file that does not exist.
     */
    private long getFileSize(String selectedUploadFileName) {
        File fs = new File(selectedUploadFileName);
        return fs.length();
    }

    /**
     * The chooser opens in the directory of the previously chosen file, if there is one. On
     * approval, the absolute path is stored, echoed to the page field and classified.
     */
    private void chooseFileAction() {

        JFileChooser fileChooser = new JFileChooser();
        
        if (selectedUploadFileName != null) {            
            File directory = new File(selectedUploadFileName).getParentFile();
            fileChooser.setCurrentDirectory(directory);            
        }

        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            selectedUploadFileName = fileChooser.getSelectedFile().getAbsolutePath();
            fileNameField.setMember("value", selectedUploadFileName);
            tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
        }
    }

    /**
     * loaiHoSo 1 signs by format with a signing date, and 2 always signs through performSignTKhai.
     * Any other value signs nothing but still closes the progress bar. Signing runs only when
     * initSign() returns true.
     */
    private void sign(int loaiHoSo) {
        
        //Display progress bar
        browserWindow.call("showSignProgressBar", null);

        String fileNameFieldName = this.getParameter("fileNameFieldName");
        // dateSinging and timezoneSinging come from applet parameters and are parsed with the
        // "DD/MM/YYYY HH:MI:SS" pattern only in mode 1.
        String dateSinging = this.getParameter("dateSinging");
        String timezoneSinging = this.getParameter("timezoneSinging");
        JSObject fileNameField = (JSObject) mainForm.getMember(fileNameFieldName);
        selectedUploadFileName = (String) fileNameField.getMember("value");       

        //Kiểm tra định dạng tệp tờ khai
        if (tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
            JOptionPane.showMessageDialog(this, "Tệp tờ khai: " + selectedUploadFileName + " không đúng định dạng theo quy định (PDF hoặc Excel)", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
            browserWindow.call("closeProgressBar", null);
            return;
        }

        //Xác thực USB
        if (initSign()) {
            try {
                if (loaiHoSo == 1){
                    signTKhai(selectedUploadFileName, privateKey, certificateChain, IHTKKUtils.convertStringToDate(dateSinging, "DD/MM/YYYY HH:MI:SS", timezoneSinging));
                    JOptionPane.showMessageDialog(this, "Ký tệp tờ khai thành công!", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
                } else if (loaiHoSo == 2){
                	performSignTKhai(selectedUploadFileName, privateKey, certificateChain);
                    JOptionPane.showMessageDialog(this, "Ký tệp tờ khai thành công!", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
                } 
            } catch (Exception ex) {
                // A failure in either mode shows one message naming the file; the progress bar is
                // still closed below.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "Không thể ký được tệp tờ khai: " + selectedUploadFileName, "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
            }
        }

        //Hide thanh progress bar
        browserWindow.call("closeProgressBar", null);
    }

    /**
     * PDF formats get a signature embedded in the PDF; every other format goes through
     * performSignTKhai.
     */
    private void signTKhai(String fileFullName, PrivateKey key, Certificate[] chain, Calendar dateSinging) throws Exception {

        //ký tờ khai PDF
        if (tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG || tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG_ONLINE) {
            performSignTKhaiPDF(fileFullName, key, chain, dateSinging);
        } else {
            performSignTKhai(fileFullName, key, chain);
        }
    }

    /**
     * An already signed PDF is left untouched and the user is told so. Otherwise the whole file is
     * read into memory, signed by PDFSigner and written back over the same path.
     */
    private void performSignTKhaiPDF(String fileFullName, PrivateKey key, Certificate[] chain, Calendar dateSinging) throws Exception {

        if (isSignedTKhaiPDF(fileFullName)) {
            JOptionPane.showMessageDialog(this, "Tệp tờ khai " + fileFullName + " đã được ký", "iHTKK", JOptionPane.INFORMATION_MESSAGE);
        } else {

            PDFSigner signerPDF = new PDFSigner();

            File fUnsignedFile = new File(fileFullName);
            FileInputStream fin = new FileInputStream(fUnsignedFile);
            // The buffer size is the file length cast to int.
            byte[] unsignedFileContent = new byte[(int) fUnsignedFile.length()];
            fin.read(unsignedFileContent);
            fin.close();

            // chain[0] is passed as the signer's certificate, so the chain must start with it.
            byte[] signedFileContent = signerPDF.signPDFContent(dateSinging, unsignedFileContent, PKCS11_PROVIDER_NAME, key, chain, (X509Certificate) chain[0]);

            FileOutputStream signedFileOut = new FileOutputStream(fileFullName);
            signedFileOut.write(signedFileContent);
            signedFileOut.flush();
            signedFileOut.close();
        }
    }

    /**
     * Only counts signature fields and does not validate them. A file that cannot be parsed as a
     * PDF shows an error and yields false.
     */
    private boolean isSignedTKhaiPDF(String tkhaiFileName) {

        boolean signed = false;
        try {
            PdfReader reader = new PdfReader(tkhaiFileName);
            AcroFields af = reader.getAcroFields();
            ArrayList signatureNameNames = af.getSignatureNames();
            signed = (signatureNameNames.size() != 0);
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Tệp tờ khai: " + selectedUploadFileName + " không đúng định dạng theo quy định PDF", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
        }
        return signed;
    }

    /**
     * When the checkTin parameter is anything other than "true", every readable file passes.
     * Otherwise each signature is verified, and every certificate in each verified chain, not only
     * the signer's, has its TIN taken from the subject DN by getTin. The first TIN equal to
     * activeTin once dashes are removed returns true.
     */
    private boolean checkTinSignaturePDF(String tkhaiFileName, String activeTin) {
        boolean tinValid = false;
        String checkTin = this.getParameter("checkTin");
        try {
            PdfReader reader = new PdfReader(tkhaiFileName);
            AcroFields af = reader.getAcroFields();
            ArrayList signatureNameNames = af.getSignatureNames();
            Iterator it = signatureNameNames.iterator();
            if ("true".equals(checkTin)) {
                while (it.hasNext()) {
                    String signatureName = (String) it.next();
                    PdfPKCS7 pk = af.verifySignature(signatureName);
                    // Signatures that fail verification or yield no PKCS#7 object are skipped, not
                    // treated as a failure.
                    if (pk != null && pk.verify()) {
                        X509Certificate[] certs = (X509Certificate[]) pk.getSignCertificateChain();
                        String tin = "";
                        for (X509Certificate cert : certs) {
                            tin = getTin(cert.getSubjectDN().getName()).replace("-", "").trim();
                            System.out.println("-TIN: " + tin);

                            if (tin.equals(activeTin)) {
                                tinValid = true;
                                // The reader is closed before the early return.
                                reader.close();
                                return tinValid;
                            }
                        }
                    }
                }
                reader.close();
            } else {
                tinValid = true;
            }
        } catch (Exception ex) {
            // Parse or verification errors return false after a dialog.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Không thể kiểm tra chữ ký số", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
        }

        return tinValid;
    }

    /**
     * Excel 2007 formats get an OOXML signature embedded in the file, which is overwritten, and
     * only the chain goes to the page. Other formats are signed with SHA1withRSA over the whole
     * file, which stays unchanged. The Base64 signature and the chain go into the page fields that
     * beginUpload checks later.
     */
    private void performSignTKhai(String fileFullName, PrivateKey key, Certificate[] certChain) throws Exception {

         byte[] byteTKhai = readFileInByteArray(fileFullName);

        if(TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 == tkhaiFormat || TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007 == tkhaiFormat){
            OOXMLSigner ooxmlSigner = new OOXMLSigner();
            // The OOXML signer receives the key's own algorithm name.
            byte[] signedFileContent = ooxmlSigner.signOOXMLFile(byteTKhai, key, certChain, key.getAlgorithm());
            FileOutputStream signedFileOut = new FileOutputStream(fileFullName);
            signedFileOut.write(signedFileContent);
            signedFileOut.flush();
            signedFileOut.close();
            certChainField.setMember("value", encodeX509CertChainToBase64(certChain));

        }else{
      
            // The whole file is fed in one update call between initSign and sign.
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initSign(key);
            signatureAlgorithm.update(byteTKhai);

            byte[] digitalSignature = signatureAlgorithm.sign();
            certChainField.setMember("value", encodeX509CertChainToBase64(certChain));
            signatureField.setMember("value", Base64Utils.base64Encode(digitalSignature));
        }
    }

    /**
     * Fills the TIN, maTKhai, maTKhaiHTKK, loaiTKhai, kyKKhai and maCQTNoiNop page fields from the
     * file, by format. Barcode PDFs use their barcode text, online PDFs their form fields, and
     * TNCN Excel files their name. Values a format does not provide are written as "". It returns
     * false after a dialog and closing the progress bar when barcode data is invalid; other
     * exceptions propagate to the caller.
     */
    private boolean getTKhaiHeader() throws Exception {
        String TINFieldName = this.getParameter("TINFieldName");
        JSObject TINField = (JSObject) mainForm.getMember(TINFieldName);
        
        String maTKhaiFieldName = this.getParameter("maTKhaiFieldName");
        JSObject maTKhaiField = (JSObject) mainForm.getMember(maTKhaiFieldName);
        
        String maTKhaiHTKKFieldName = this.getParameter("maTKhaiHTKKFieldName");
        JSObject maTKhaiHTKKField = (JSObject) mainForm.getMember(maTKhaiHTKKFieldName);
        
        String loaiTKhaiFieldName = this.getParameter("loaiTKhaiFieldName");
        JSObject loaiTKhaiField = (JSObject) mainForm.getMember(loaiTKhaiFieldName);
        
        String kyKKhaiFieldName = this.getParameter("kyKKhaiFieldName");
        JSObject kyKKhaiField = (JSObject) mainForm.getMember(kyKKhaiFieldName);
        
        String maCQTNoiNopFieldName = this.getParameter("maCQTNoiNopFieldName");
        JSObject maCQTNoiNopField = (JSObject) mainForm.getMember(maCQTNoiNopFieldName);

        String TIN = "", maTKhai = "", maTKhaiHTKK = "", loaiTKhai = "", kyKKhai = "", maCQTNoiNop = "";

        if (TKhaiFormat.TKHAI_THONG_THUONG == tkhaiFormat) {

            // The header is fixed-width: [0,2) is the type code converted by convertLoaiTKhai,
            // [2,5) versionHTKK, [5,7) maTKhaiHTKK, [7,17) TIN, [17,20) branch and [20,26)
            // kyKKhai. A TIN "0123456789" with branch "001" becomes "0123456789-001", and a blank
            // branch leaves just the TIN. A header shorter than 26 characters throws.
            String tkhaiMVachString = IHTKKUtils.getTKhaiMVachHeaderString(selectedUploadFileName);
            
            //Loai to khai
            loaiTKhai = IHTKKUtils.convertLoaiTKhai(tkhaiMVachString.substring(0, 2));
            versionHTKK = tkhaiMVachString.substring(2, 5);
            maTKhaiHTKK = tkhaiMVachString.substring(5, 7);
            String strTIN = tkhaiMVachString.substring(7, 17).trim();
            String strTINBranch = tkhaiMVachString.substring(17, 20).trim();
            if (strTINBranch.length() == 0) {
                TIN = strTIN;
            } else {
                TIN = strTIN + "-" + strTINBranch;
            }

            kyKKhai = tkhaiMVachString.substring(20, 26).trim();
            
            // From here on, the full barcode text is used instead of the header.
            tkhaiMVachString = IHTKKUtils.getTKhaiMVachString(selectedUploadFileName);
            
            //kiem tra to khai 01 phai co S01 va dung cau truc ma vach
            try {
	            // For code "01", the last <S01> block must exist and hold exactly three <S>
	            // sections with 1, 25 and 8 "~"-separated fields.
	            if(maTKhaiHTKK.equals("01")){
	            	if (tkhaiMVachString.indexOf("</S01>")<0){
	            		// neu ko co S01 thong bao
	            		JOptionPane.showMessageDialog(this, "Dữ liệu trên tờ khai chính bị thiếu. Xem lại số trang in trên tờ khai chính khi kết xuất ra PDF!", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
	                    browserWindow.call("closeProgressBar", null);
	                    return false;
	            	}
	            	// Dropping "</S>" and splitting on "<S>" leaves an empty first element, so
	            	// three sections give length 4: "<S>a</S><S>b~c</S><S>d</S>" becomes ["", "a",
	            	// "b~c", "d"].
	            	String[] arrS = tkhaiMVachString.substring(tkhaiMVachString.lastIndexOf("<S01>") + 5,tkhaiMVachString.lastIndexOf("</S01>")).replaceAll("</S>", "").split("<S>");
	            	
	            	int _S01 = arrS.length;
	            	if (4 !=_S01){
	            		JOptionPane.showMessageDialog(this, "Bộ mã vạch tờ khai trên tờ khai chính không đúng.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
	                    browserWindow.call("closeProgressBar", null);
	                    return false;
	            		
	            	}else{
	            	
		            	// String.split drops trailing empty strings, so blank trailing fields
		            	// lower these counts.
		            	int _S1 =arrS[1].split("~").length;
		            	int _S2 =arrS[2].split("~").length;
		            	int _S3 =arrS[3].split("~").length;
		            	if (1 !=_S1 || 25 !=_S2 || 8 !=_S3){
		            		JOptionPane.showMessageDialog(this, "Bộ mã vạch tờ khai trên tờ khai chính không đúng.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
		                    browserWindow.call("closeProgressBar", null);
		                    return false;	
		            	}
	            	}
	            		              	
	            }     
            }catch (Exception ex) {
            	// Index or parsing errors in the barcode give a message naming the exception
            	// class.
            	JOptionPane.showMessageDialog(this, "Dữ liệu mã vạch trên tờ khai bị lỗi: " + ex.getClass().toString() + ":" + ex.getMessage(), "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                browserWindow.call("closeProgressBar", null);
                return false;
            }
            
            // Lay ky ke khai tu ngay lap bao cao
            if (maTKhaiHTKK.equals("66")){
            	String kyKKhaiBC21AC = "";
                try {
                	tkhaiMVachString = IHTKKUtils.getTKhaiMVachString(selectedUploadFileName);
                	kyKKhaiBC21AC = tkhaiMVachString.substring(tkhaiMVachString.lastIndexOf("<S>") + 3, tkhaiMVachString.lastIndexOf("</S>"));                              
                    kyKKhaiBC21AC = kyKKhaiBC21AC.substring(kyKKhaiBC21AC.lastIndexOf("~")+1);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Ngày lập báo cáo không đúng.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                    browserWindow.call("closeProgressBar", null);
                    return false;
                }
                kyKKhai = kyKKhaiBC21AC.replaceAll("/", "");
            }
            
            // Lay ky ke khai tu ngay lap thong bao
            if (maTKhaiHTKK.equals("64")){
            	String kyKKhaiTB01 = "";
                try {
                	tkhaiMVachString = IHTKKUtils.getTKhaiMVachString(selectedUploadFileName);
                	String[] arrTemp = tkhaiMVachString.substring(tkhaiMVachString.indexOf("<S01>") + 5, tkhaiMVachString.indexOf("</S01>")).replaceAll("<S>", "").split("</S>");    
                	kyKKhaiTB01 = arrTemp[arrTemp.length - 1].split("~")[3];

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Ngày lập thông báo không đúng.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                    browserWindow.call("closeProgressBar", null);
                    return false;
                }
                kyKKhai = kyKKhaiTB01.replaceAll("/", "");
            }
            
            // Lay ky ke khai tu ngay lap thong bao
            if (maTKhaiHTKK.equals("67")){
            	String kyKKhaiTB03 = "";
                try {
                	tkhaiMVachString = IHTKKUtils.getTKhaiMVachString(selectedUploadFileName);
                	String[] arrTemp = tkhaiMVachString.substring(tkhaiMVachString.indexOf("<S01>") + 5, tkhaiMVachString.indexOf("</S01>")).replaceAll("<S>", "").split("</S>");    
                	kyKKhaiTB03 = arrTemp[arrTemp.length - 1].split("~")[2];

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Ngày lập thông báo không đúng.", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
                    browserWindow.call("closeProgressBar", null);
                    return false;
                }
                kyKKhai = kyKKhaiTB03.replaceAll("/", "");
            }

        
        } //Tờ khai PDF
        else if (TKhaiFormat.TKHAI_THONG_THUONG_ONLINE == tkhaiFormat) {
            // Online PDFs carry their data in named form fields; maTKhaiHTKK stays "".
            PdfReader reader = new PdfReader(selectedUploadFileName);
            AcroFields fields = reader.getAcroFields();

            TIN = fields.getField("tIN");
            maTKhai = fields.getField("maTKhai");
            loaiTKhai = fields.getField("loaiTKhai");
            kyKKhai = fields.getField("kyKKhai");
            // The period is normalised: "/" is removed and Q and K become 0. "Q1/" followed by
            // four digits becomes "01" followed by those digits, and a four-character result such
            // as "1234" is padded to "001234". A missing kyKKhai field throws here.
            kyKKhai = kyKKhai.replace("/", "");
            kyKKhai = kyKKhai.replace("Q", "0");
            kyKKhai = kyKKhai.replace("K", "0");
            if (kyKKhai.length() == 4) {
                kyKKhai = "00" + kyKKhai;
            }

            maCQTNoiNop = fields.getField("maCQTNoiNop");
            reader.close();

        } //Tờ khai Excel
        else if ((TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97 == tkhaiFormat) || (TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 == tkhaiFormat)) {
            // The name is the part after the last backslash, without its extension; a name with no
            // dot makes substring throw.
            String fileName = selectedUploadFileName.substring(selectedUploadFileName.lastIndexOf("\\") + 1);
            fileName = fileName.substring(0, fileName.lastIndexOf("."));

            String lanNop = IHTKKUtils.getLanNopElementFromFileName(fileName);

            TIN = IHTKKUtils.getTINFromFileName(fileName);
            maTKhai = IHTKKUtils.getMaTKhaiFromFileName(fileName);

            // A lanNop element of "L00" gives loaiTKhai "C"; any other value gives "B".
            if (lanNop.equals("L00")) {
                loaiTKhai = "C";
            } else {
                loaiTKhai = "B";
            }

            kyKKhai = IHTKKUtils.getKyKKhaiFromFileName(fileName);
        }

        // All six fields are written even when empty, which clears values left by an earlier file.
        TINField.setMember("value", TIN);
        maTKhaiField.setMember("value", maTKhai);
        maTKhaiHTKKField.setMember("value", maTKhaiHTKK);
        loaiTKhaiField.setMember("value", loaiTKhai);
        kyKKhaiField.setMember("value", kyKKhai);
        maCQTNoiNopField.setMember("value", maCQTNoiNop);
        return true;
    }

    //Bắt sự kiện upload file
    @Override
    public void transferTriggered(List files, int type) {
        // Resets the progress state at the start of each transfer. The length comes from the first
        // file only, matching the single-entry list beginUpload passes.
        fcurrent = 0L;
        flength = ((File) files.get(0)).length(); //file length
        tstart = System.currentTimeMillis();
        ttime = 0;
    }

    /**
     * Nothing to do here; totals are set in transferTriggered.
     */
    @Override
    public void transferStarted(Object source, long contentlength) {
    }

    /**
     * Called with each chunk's byte count. Non-negative counts are added and the percent is
     * computed on every call, but speed and time left are recomputed at most once per 350 ms, with
     * the cached strings reused in between.
     */
    @Override
    public void dataRead(long read) {
        if (read >= 0) {
            fcurrent += read;
        }

        // The percent is rounded to the nearest integer: 2621440 of 5242880 bytes gives 50.
        int percent = (int) Math.round(fcurrent * 100.0 / flength * 1.0);
        String timeRemainFormat = "{0}giờ {1}phút {2}giây";
        String speedFormat = "{0} KB/s";

        String percentStr = percent + "%";

        long tstop = 0L;
        long accuracy = 350;
        tstop = System.currentTimeMillis();
        DecimalFormat dformat = new DecimalFormat("0.0");

        if (tstop - ttime >= accuracy) {
            ttime = tstop;

            // tstop now holds the milliseconds elapsed since tstart.
            tstop = tstop - tstart;

            double tspeed = 0;
            long tleft = 0;
            // Bytes before a positive resume offset are excluded from the speed.
            long resumeOffset = 0;
            if (transfer != null) {
                if (transfer.getResumeOffset() > 0) {
                    resumeOffset = transfer.getResumeOffset();
                }
            }
            if (tstop > 0) {
                // Speed is in bytes per second: 1048576 bytes after 2000 ms gives 524288, shown
                // below as "512.0 KB/s".
                tspeed = (((fcurrent - resumeOffset) * 1000.0) / tstop);
            }
            if (tspeed > 0) {
                // Remaining seconds: 4194304 bytes left at 524288 bytes/s gives 8. A speed of zero
                // leaves 0.
                tleft = Math.round((flength - fcurrent) * 1.0 / tspeed);
            }
            tstop = tleft;
            MessageFormat timemsg = new MessageFormat(timeRemainFormat);
            MessageFormat speedmsg = new MessageFormat(speedFormat);

            //Time actions
            long h = tstop / 3600;
            // The remaining seconds split into hours, minutes and seconds: 3725 gives 1, 2 and 5,
            // and values below 10 are padded to "01", "02" and "05".
            long m = (tstop - h * 3600) / 60;
            long s = tstop - h * 3600 - m * 60;

            String hStr = String.valueOf(h);
            if (h < 10) {
                hStr = "0" + hStr;
            }
            String mStr = String.valueOf(m);
            if (m < 10) {
                mStr = "0" + mStr;
            }
            String sStr = String.valueOf(s);
            if (s < 10) {
                sStr = "0" + sStr;
            }

            Object[] timeargs = {hStr, mStr, sStr};
            // The "0.0" pattern shows the speed in KB with one decimal.
            Object[] speedargs = {dformat.format(tspeed / 1024)};
            timeRemainStr = timemsg.format(timeargs);
            uploadSpeedStr = speedmsg.format(speedargs);
        }

        // Nothing reaches the page until the rounded percent is at least 1.
        if (percent > 0) {
            updateProgress(percentStr, uploadSpeedStr, timeRemainStr);
        }

    }

    /**
     * Does nothing; the page is notified only through transferDone.
     */
    @Override
    public void transferCompleted(Object source, byte[] response) {
    }

    @Override
    public void transferCancelled() {
    }

    /**
     * Shows a dialog and closes the progress bar; the page's finishUploadFile function is not
     * called on this path.
     */
    @Override
    public void transferFailed(ClientException e) {
        System.out.println(e.getMessage());
        e.printStackTrace();
        JOptionPane.showMessageDialog(this, "Không thể gửi tệp tờ khai: " + selectedUploadFileName, "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
        browserWindow.call("closeProgressBar", null);
    }

    @Override
    public void transferDone(List files) {
        endUpload();
    }

    /**
     * Passes the percent, speed and time-left strings, in that order, to the page's updateProgress
     * function.
     */
    private void updateProgress(String percent, String uploadSpeedStr, String timeRemain) {
        Object[] args = {percent, uploadSpeedStr, timeRemain};
        browserWindow.call("updateProgress", args);
    }

    /**
     * Re-enables the page's file-selection, sign and upload buttons each time start() runs.
     */
    @Override
    public void start() {
        browserWindow.eval("document.getElementById('selectFileUp').disabled = false");
        browserWindow.eval("document.getElementById('signButton').disabled = false");
        browserWindow.eval("document.getElementById('uploadButton').disabled = false");

    }
}
