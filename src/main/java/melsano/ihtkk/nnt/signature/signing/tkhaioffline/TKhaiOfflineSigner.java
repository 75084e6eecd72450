/*
 * Signs the selected upload file with a key and certificate chain from InitSigning, and checks,
 * before handing it to the parent upload, that the file carries a signature suited to its
 * TKhaiFormat. sign builds the signer from the configured fields and dispatches by kind and
 * format. PDF, XML and OOXML files are rewritten in place with an embedded signature. Other
 * formats get a detached Base64 signature and certificate chain kept in fields. upload later reads
 * those fields, or inspects the file itself, and stops with a dialog whenever a check fails.
 */
package melsano.ihtkk.nnt.signature.signing.tkhaioffline;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.tika.Tika;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.Base64Utils;
import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.common.signature.ooxmlsignature.OOXMLSignatureVerifier;
import melsano.ihtkk.common.signature.ooxmlsignature.OOXMLSigner;
import melsano.ihtkk.common.signature.pdfsignature.PDFSigner;
import melsano.ihtkk.common.signature.xmlsignature.XMLSigner;
import melsano.ihtkk.common.signature.xmlsignature.XMLVerifier;
import melsano.ihtkk.nnt.signature.signing.InitSigning;
import melsano.ihtkk.nnt.signature.signing.SignUtils;
import melsano.ihtkk.nnt.signature.signing.TKhaiUploader;

/**
 * selectedUploadFileName and tkhaiFormat come from TKhaiUploader and steer every branch below;
 * super.upload does the transfer itself once this class's checks pass.
 */
public class TKhaiOfflineSigner extends TKhaiUploader {

    protected static final String CERT_CHAIN_FIELD_PARAM = "certChainField";
    protected static final String SIGNATURE_FIELD_PARAM = "signatureField";
    /**
     * Replaced by a fresh InitSigning on each sign call; performSignTKhaiPDF, performSignTKhai and
     * the XML branch of signTKhai read the certificate, chain, algorithm and provider from it, so
     * they need sign (or setSigner) to have run first.
     */
    private InitSigning signer;
    private String pkcs11LibraryNameList;
    /**
     * Static and shared by all instances; only used to detect a media type from the file name in
     * isSignedTKhaiOOXML.
     */
    private static Tika tika = new Tika();
    /**
     * Base64 chain from encodeX509CertChainToBase64, set by both modes of performSignTKhai; upload
     * treats a non-empty certChain plus a non-empty signature as the signed mark for Excel97 and
     * .doc files.
     */
    private String certChain;
    /**
     * Set only by the detached-signature path of performSignTKhai, so after OOXML signing it keeps
     * its earlier value.
     */
    private String signature;
    /**
     * Must be non-null when a PDF format is uploaded, because checkTinSignaturePDF calls
     * replaceAll on it.
     */
    private String activeTin;
    /**
     * Used in three places: passed to InitSigning, passed on to XMLSigner through the signer, and
     * given to XMLVerifier when an XML file is uploaded.
     */
    private String xPath_data;
    private String xPath_sign;
    /**
     * Only the exact string "FALSE" diverts upload to uploadNotValid; null or any other value lets
     * the checks run.
     */
    private String validXML;
    /**
     * Only the exact string "true" makes checkTinSignaturePDF match certificate tins; any other
     * value lets every signed PDF pass that check.
     */
    private String checkTin;
    private String activeCertSerialNumber;
    private String checkCertSerialNumber;
    private String tinValid;
    private String dateSinging;
    /**
     * dateSinging and timezoneSinging stay strings here; sign turns them into a Calendar with
     * SignUtils.convertStringToDate just before signing.
     */
    private String timezoneSinging;

    /**
     * These capitalised public entry points only forward to the parent's lowercase actions, apart
     * from the three sign variants below.
     */
    @Override
    public void ChooseFile() {
        chooseFileAction();
    }

    @Override
    public void SetSelectedUploadFileName() {
        setSelectedUploadFileName();
    }

    @Override
    public void UploadFile() {
        upload();
    }

    /**
     * The codes picked here choose the branch in sign: 1 lets signTKhai choose by tkhaiFormat, 2
     * always goes to performSignTKhai, and 3 always does XML signing whatever the format.
     */
    public void SignTKhai() {
        sign(1);
    }

    public void SignBKe() {
        sign(2);
    }

    public void SignXML() {
        sign(3);
    }

    @Override
    public void init() {
    }

    @Override
    protected void upload() {

        // Checked before any format-specific test, so a file marked invalid never reaches them.
        if ("FALSE".equals(validXML)) {
            super.uploadNotValid();
            return;
        }

        // Text after the last dot, e.g. "form.DOCX" gives "DOCX", which the equalsIgnoreCase tests
        // below accept as docx; a name with no dot gives lastIndexOf -1 + 1 = 0, the whole name; a
        // null name defaults to "doc".
        String ext = selectedUploadFileName != null ? selectedUploadFileName.substring(selectedUploadFileName.lastIndexOf(".") + 1) : "doc";
        // PDFs must pass both tests in order: at least one signature field, then a signer tin
        // matching activeTin.
        if (tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG || tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG_ONLINE) {
            if (!isSignedTKhaiPDF(selectedUploadFileName)) {
                JOptionPane.showMessageDialog(null, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (!checkTinSignaturePDF(selectedUploadFileName, activeTin)) {
                JOptionPane.showMessageDialog(null, "Chữ ký trên tệp " + selectedUploadFileName + " Không hợp pháp với MST: " + activeTin, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } else if (tkhaiFormat == TKhaiFormat.TKHAI_XML) {
            // Namespace awareness is needed so getElementsByTagNameNS below can match Signature
            // elements by the xmldsig namespace URI.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder db;
            try {
                // Do not resolve external entities or DTDs
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                dbf.setExpandEntityReferences(false);
                db = dbf.newDocumentBuilder();
                Document doc = db.parse(new FileInputStream(selectedUploadFileName));
                // Check Signature
                NodeList nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
                // No Signature element anywhere in the document means unsigned, whatever
                // xPath_data points at.
                if (nl.getLength() == 0) {
                    JOptionPane.showMessageDialog(null, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    return;

                }
                if (nl.getLength() != 0) {
                    // Verify
                    try {
                        // Any exception from verification, checked or not, gives the same dialog
                        // and stops the upload.
                        XMLVerifier.verifySignatureXML(doc, xPath_data);
                    } catch (IHTKKException ex) {
                        JOptionPane.showMessageDialog(null, "Không tìm thấy chữ ký hợp lệ với nội dung được ký trong file: " + selectedUploadFileName, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        return;
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "Không tìm thấy chữ ký hợp lệ với nội dung được ký trong file: " + selectedUploadFileName, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }

                }

            } catch (ParserConfigurationException e) {
                // Parser setup, parse and read failures all end the upload with the same
                // unreadable-file dialog.
                JOptionPane.showMessageDialog(null, "Không đọc được tệp " + selectedUploadFileName, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            } catch (SAXException e) {
                JOptionPane.showMessageDialog(null, "Không đọc được tệp " + selectedUploadFileName, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "Không đọc được tệp " + selectedUploadFileName, "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } else if (tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL97
                || tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_EXCEL97
                || ((tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_DOC) && "doc".equalsIgnoreCase(ext))) {
            // No signature is read from the file here; only the in-memory values left by a
            // previous performSignTKhai on this instance, or set through the setters, count.
            // Formats that match no branch at all go straight to super.upload without any
            // signature check.
            if (certChain == null || "".equals(certChain) || signature == null || "".equals(signature)) {
                JOptionPane.showMessageDialog(null, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } else if (tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007
                || tkhaiFormat == TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007
                || ((tkhaiFormat == TKhaiFormat.TKHAI_PHU_LUC_DOC) && "docx".equalsIgnoreCase(ext))) {
            // The package must contain at least one signature part; the signature itself is not
            // verified here.
            if (!isSignedTKhaiOOXML(selectedUploadFileName)) {
                JOptionPane.showMessageDialog(null, "Tệp tờ khai " + selectedUploadFileName + " chưa được ký điện tử", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        // Reached only when the branch for the current format raised no objection.
        super.upload();
    }

    private void sign(int loaiHoSo) {
        // Configuration is copied into a new signer on every call, so a key or certificate from an
        // earlier call is never reused.
        this.signer = new InitSigning();
        this.signer.setActiveCertSerialNumber(this.activeCertSerialNumber);
        this.signer.setCheckCertSerialNumber(this.checkCertSerialNumber);
        this.signer.setPkcs11LibraryNameList(this.pkcs11LibraryNameList);
        this.signer.setCheckTin(this.checkTin);
        this.signer.setTinValid(this.tinValid);
        this.signer.setDateSinging(this.dateSinging);
        this.signer.setTimezoneSinging(this.timezoneSinging);
        this.signer.setXPath_data(this.xPath_data);
        this.signer.setXPath_sign(this.xPath_sign);

        // initSign returning false ends the call with no dialog; an IHTKKException shows its own
        // message, and any other exception shows a fixed device-or-PIN message.
        boolean init = false;
        try {
            init = this.signer.initSign();
        } catch (IHTKKException ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Thông báo lỗi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        } catch (Exception ex) {
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số", "Thông báo lỗi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (init) {
            try {
                // initSign runs before the code is checked, so a code other than 1, 2 or 3 still
                // initialises the signer and then does nothing.
                if (loaiHoSo == 1) {
                    // The signing time comes from parsing dateSinging with the pattern "DD/MM/YYYY
                    // HH:MI:SS" in timezoneSinging; a parse failure lands in the catch below.
                    this.signTKhai(selectedUploadFileName,
                            this.signer.getPrivateKey(),
                            this.signer.getCertificateChain(),
                            SignUtils.convertStringToDate(dateSinging, "DD/MM/YYYY HH:MI:SS", timezoneSinging),
                            this.signer.getProvider());

                    JOptionPane.showMessageDialog(null, "Ký tệp tờ khai thành công!", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);

                } else if (loaiHoSo == 2) {
                    this.performSignTKhai(selectedUploadFileName,
                            this.signer.getPrivateKey(), this.signer.getCertificateChain());
                    JOptionPane.showMessageDialog(null, "Ký tệp tờ khai thành công!", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);

                } else if (loaiHoSo == 3) {
                    this.performSignTKhaiXML(selectedUploadFileName,
                            this.signer.getPrivateKey(),
                            this.signer.getCertificateChain(),
                            this.signer.getCertificate(),
                            SignUtils.convertStringToDate(dateSinging, "DD/MM/YYYY HH:MI:SS", timezoneSinging),
                            this.signer.getProvider(),
                            this.signer.getXPath_data(),
                            this.signer.getXPath_sign()
                    );
                    JOptionPane.showMessageDialog(null, "Ký tệp tờ khai thành công!", "iHTKK", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception ex) {
                // Every signing failure, including a null result from the XML or PDF signer, is
                // logged and reported with one dialog naming the file.
                SignerLogger.log(ex);
                JOptionPane.showMessageDialog(null, "Không thể ký được tệp tờ khai: " + selectedUploadFileName, "Thông báo lỗi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    private void signTKhai(String fileFullName, 
            PrivateKey key, 
            Certificate[] chain, 
            Calendar dateSinging, 
            String providerName) throws Exception {
        // PDF formats embed a PDF signature, TKHAI_XML embeds an XML signature, and every other
        // format goes to performSignTKhai.
        if (tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG || tkhaiFormat == TKhaiFormat.TKHAI_THONG_THUONG_ONLINE) {
            performSignTKhaiPDF(fileFullName, key, chain, dateSinging, providerName);
        } else if (tkhaiFormat == TKhaiFormat.TKHAI_XML) {
            // This branch takes key, chain, certificate, provider and both XPaths from this.signer
            // and the file from selectedUploadFileName instead of the parameters; only dateSinging
            // is passed through.
            this.performSignTKhaiXML(selectedUploadFileName,
                            this.signer.getPrivateKey(),
                            this.signer.getCertificateChain(),
                            this.signer.getCertificate(),
                            dateSinging,
                            this.signer.getProvider(),
                            this.signer.getXPath_data(),
                            this.signer.getXPath_sign()
                );
        }  else {
            performSignTKhai(fileFullName, key, chain);
        }
    }

    private void performSignTKhaiXML(String fileFullName, PrivateKey key,
            Certificate[] chain,
            Certificate cert,
            Calendar dateSinging, 
            String providerName,
            String xPath_data,
            String xPath_sign) throws Exception {
        
        // Reads the whole file, asks XMLSigner for a signed copy, and writes it back over the same
        // path.
        XMLSigner signer = new XMLSigner();
        // Read the file into byte[]
        FileInputStream fin = new FileInputStream(fileFullName);
        byte[] unsignedFileContent = new byte[fin.available()];
        fin.read(unsignedFileContent);
        fin.close();
        // Fixed expression passed to signXMLContent alongside the configurable xPath_data and
        // xPath_sign.
        String xPath_express = "//ancestor-or-self::HSoKhaiThue";
        byte[] signedFileContent;
        try {
            signedFileContent = signer.signXMLContent(dateSinging, unsignedFileContent, providerName, key, (X509Certificate) cert, chain, xPath_data, xPath_sign, xPath_express);
        } catch (Exception ex) {
            throw ex;
        }

        // Turning a null result into an exception lets sign report the failure, and the source
        // file has not yet been touched.
        if (signedFileContent == null) {
            throw new Exception("Không thể ký được tệp tờ khai!");
        }

        // Opened only after signing succeeded, since opening the stream truncates the file; a
        // failed signing therefore leaves the original content in place.
        FileOutputStream signedFileOut = new FileOutputStream(fileFullName);
        signedFileOut.write(signedFileContent);
        signedFileOut.flush();
        signedFileOut.close();
    }

    private void performSignTKhaiPDF(String fileFullName, PrivateKey key, Certificate[] chain, Calendar dateSinging, String providerName) throws Exception {
        PDFSigner signPDF = new PDFSigner();
        FileInputStream fin = null;
        FileOutputStream signedFileOut = null;
        byte[] unsignedFileContent = null;
        try {
            // Read the file into byte[]
            fin = new FileInputStream(fileFullName);
            unsignedFileContent = new byte[fin.available()];
            fin.read(unsignedFileContent);
            fin.close();

            // The certificate comes from this.signer rather than a parameter, so this needs sign
            // to have initialised the signer.
            byte[] signedFileContent = signPDF.signPDFContent(
                    dateSinging,
                    unsignedFileContent,
                    providerName,
                    key, chain,
                    (X509Certificate) this.signer.getCertificate());
            // As in the XML path, the output is opened only after signPDFContent returned, so an
            // exception during signing leaves the file as it was.
            signedFileOut = new FileOutputStream(fileFullName);
            signedFileOut.write(signedFileContent);
        } catch (Exception ex) {
            if (fin != null) {
                fin.close();
            }
            if (signedFileOut != null) {
                signedFileOut.flush();
                signedFileOut.close();
            }
            throw ex;
        } finally {
            if (fin != null) {
                fin.close();
            }
            if (signedFileOut != null) {
                signedFileOut.flush();
                signedFileOut.close();
            }
        }
    }

    private boolean isSignedTKhaiPDF(String tkhaiFileName) {
        boolean signed = false;
        PdfReader reader = null;
        try {
            reader = new PdfReader(tkhaiFileName);
            AcroFields af = reader.getAcroFields();
            ArrayList signatureNames = af.getSignatureNames();
            // Signed means at least one signature field name exists; no signature is verified
            // here.
            signed = signatureNames.size() != 0;
            reader.close();
        } catch (Exception ex) {
            if (reader != null) {
                reader.close();
            }
            SignerLogger.log(ex);
            JOptionPane.showMessageDialog(null, "Tệp tờ khai: " + selectedUploadFileName + " không đúng định dạng theo quy định PDF", "Thông báo lỗi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return signed;
    }

    private boolean isSignedTKhaiOOXML(String tkhaiFileName) {
        boolean signed = false;
        try {
            // Tika's detect(String) looks only at the name, e.g. "form.xlsx" gives a spreadsheetml
            // type, so content is never sniffed.
            String internetMediaType = tika.detect(tkhaiFileName);
            // Any type outside these two families leaves signed false.
            if (internetMediaType.indexOf("application/vnd.openxmlformats-officedocument.spreadsheetml") >= 0
                    || internetMediaType.indexOf("application/vnd.openxmlformats-officedocument.wordprocessingml") >= 0) {
                List<PackagePart> signatureParts = OOXMLSignatureVerifier.getSignatureParts(tkhaiFileName);
                if (signatureParts.isEmpty()) {
                    signed = false;
                } else {
                    signed = true;
                }
            }
        } catch (Exception ex) {
            SignerLogger.log(ex);
        }
        return signed;
    }

    private void performSignTKhai(String fileFullName, PrivateKey key, Certificate[] certChain) throws Exception {
        // Two modes: OOXML formats get a signature embedded in the package and the file is
        // rewritten, while all others are signed as raw bytes into a detached signature and the
        // file stays unchanged.
        byte[] byteTKhai = this.readFileInByteArray(fileFullName);
        String ext = fileFullName != null ? fileFullName.substring(fileFullName.lastIndexOf(".") + 1) : "doc";
        if (TKhaiFormat.TKHAI_QTOAN_TNCN_EXCEL2007 == tkhaiFormat
                || TKhaiFormat.TKHAI_PHU_LUC_EXCEL2007 == tkhaiFormat
                || (TKhaiFormat.TKHAI_PHU_LUC_DOC == tkhaiFormat && "docx".equalsIgnoreCase(ext))) {
            OOXMLSigner ooxmlSigner = new OOXMLSigner();

            // The algorithm comes from this.signer, unlike the detached path below, which uses the
            // fixed InitSigning.DIGITAL_SIGNATURE_ALGORITHM_NAME.
            byte[] signedByteTKhai = ooxmlSigner.signOOXMLFile(byteTKhai,
                    key,
                    certChain,
                    this.signer.getSignatureAlgorithm());

            FileOutputStream signedFileOut = new FileOutputStream(fileFullName);
            signedFileOut.write(signedByteTKhai);
            signedFileOut.flush();
            signedFileOut.close();

            // Only certChain is refreshed here; the signature field keeps whatever value it had.
            this.certChain = this.signer.encodeX509CertChainToBase64();
            return;
        }

        Signature signatureAlgorithm = Signature.getInstance(InitSigning.DIGITAL_SIGNATURE_ALGORITHM_NAME);
        signatureAlgorithm.initSign(key);
        // The whole file content is signed as one block, and its Base64 result together with the
        // chain is what upload later requires for Excel97 and .doc files.
        signatureAlgorithm.update(byteTKhai);
        byte[] digitalSignature = signatureAlgorithm.sign();
        this.signature = Base64Utils.base64Encode(digitalSignature);
        this.certChain = this.signer.encodeX509CertChainToBase64();
    }

    @Override
    public void start() {
        super.start();
    }

    private boolean checkTinSignaturePDF(String tkhaiFileName, String activeTin) {
        // Starts false, so a PDF whose verified signatures name no matching tin fails the check.
        boolean tinValid = false;
        // Bỏ dấu gạch ngang MST
        activeTin = activeTin.replaceAll("-", "");

        PdfReader reader = null;
        try {
            reader = new PdfReader(tkhaiFileName);
            // Fetch the signature fields
            AcroFields af = reader.getAcroFields();
            ArrayList signatureNames = af.getSignatureNames();
            Iterator it = signatureNames.iterator();

            // Only with checkTin "true" are signatures opened; otherwise the reader is opened just
            // to read the field names and the check passes.
            if ("true".equals(checkTin)) {
                // Cho phep Bouncy Castle security provider
                BouncyCastleProvider provider = new BouncyCastleProvider();
                // Security.addProvider returns -1 and changes nothing when BouncyCastle is already
                // registered, so repeated calls do not add it twice.
                Security.addProvider(provider);
                // Duyet tren tat ca cac chu ky
                while (it.hasNext()) {
                    String signatureName = (String) it.next();
                    PdfPKCS7 pk = af.verifySignature(signatureName);
                    // Signatures that fail to verify are skipped rather than rejected; one
                    // verified signature with a matching tin is enough.
                    if (pk != null && pk.verify()) {
                        X509Certificate[] certs = (X509Certificate[]) pk.getSignCertificateChain();
                        String tin = "";
                        // Every certificate in the chain is tested, not just the signer's; e.g.
                        // activeTin "12-34" becomes "1234" and matches a subject tin read as
                        // "12-34".
                        for (int i = 0; i < certs.length; i++) {
                            X509Certificate cert = certs[i];
                            tin = InitSigning.getTin(cert.getSubjectDN().getName()).replace("-", "").trim();
                            if (tin.equals(activeTin)) {
                                tinValid = true;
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
            SignerLogger.log(ex);
            if (reader != null) {
                reader.close();
            }
            JOptionPane.showMessageDialog(null, "Không thể kiểm tra chữ ký số", "Thông báo lỗi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return tinValid;
    }
    // Returns the contents of the file in a byte array.

    public static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();
        // A length above Integer.MAX_VALUE cannot index a Java array, so larger files are rejected
        // before the buffer is allocated.
        if (length > Integer.MAX_VALUE) {
            // File is too large
            throw new IOException("File is too large: " + file.getName());
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // A single read may return fewer bytes than asked, so the loop keeps reading at the new
        // offset until the buffer is full or read returns -1 at end of file.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    /**
     * @return the signer
     */
    public InitSigning getSigner() {
        return signer;
    }

    /**
     * @param signer the signer to set
     */
    public void setSigner(InitSigning signer) {
        // A signer set here is used only until the next sign call, which replaces it with a new
        // instance.
        this.signer = signer;
    }

    /**
     * @return the pkcs11LibraryNameList
     */
    public String getPkcs11LibraryNameList() {
        return pkcs11LibraryNameList;
    }

    /**
     * @param pkcs11LibraryNameList the pkcs11LibraryNameList to set
     */
    public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
        this.pkcs11LibraryNameList = pkcs11LibraryNameList;
    }

    /**
     * @return the certChain
     */
    public String getCertChain() {
        return certChain;
    }

    /**
     * @param certChain the certChain to set
     */
    public void setCertChain(String certChain) {
        // A non-empty value set here, together with a non-empty signature, is enough for upload to
        // accept Excel97 and .doc files.
        this.certChain = certChain;
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature(String signature) {
        // Overwritten only by detached signing in performSignTKhai; OOXML signing leaves it
        // unchanged.
        this.signature = signature;
    }

    /**
     * @return the activeTin
     */
    public String getActiveTin() {
        return activeTin;
    }

    /**
     * @param activeTin the activeTin to set
     */
    public void setActiveTin(String activeTin) {
        // Hyphens may be included; checkTinSignaturePDF strips them before comparing.
        this.activeTin = activeTin;
    }

    /**
     * @return the xPath_data
     */
    public String getxPath_data() {
        return xPath_data;
    }

    /**
     * @param xPath_data the xPath_data to set
     */
    public void setxPath_data(String xPath_data) {
        this.xPath_data = xPath_data;
    }

    /**
     * @return the xPath_sign
     */
    public String getxPath_sign() {
        return xPath_sign;
    }

    /**
     * @param xPath_sign the xPath_sign to set
     */
    public void setxPath_sign(String xPath_sign) {
        this.xPath_sign = xPath_sign;
    }

    /**
     * @return the validXML
     */
    public String getValidXML() {
        return validXML;
    }

    /**
     * @param validXML the validXML to set
     */
    public void setValidXML(String validXML) {
        // Compared case-sensitively against "FALSE" in upload.
        this.validXML = validXML;
    }

    /**
     * @return the checkTin
     */
    public String getCheckTin() {
        return checkTin;
    }

    /**
     * @param checkTin the checkTin to set
     */
    public void setCheckTin(String checkTin) {
        // Compared case-sensitively against "true" in checkTinSignaturePDF.
        this.checkTin = checkTin;
    }

    /**
     * @return the activeCertSerialNumber
     */
    public String getActiveCertSerialNumber() {
        return activeCertSerialNumber;
    }

    /**
     * @param activeCertSerialNumber the activeCertSerialNumber to set
     */
    public void setActiveCertSerialNumber(String activeCertSerialNumber) {
        this.activeCertSerialNumber = activeCertSerialNumber;
    }

    /**
     * @return the checkCertSerialNumber
     */
    public String getCheckCertSerialNumber() {
        return checkCertSerialNumber;
    }

    /**
     * @param checkCertSerialNumber the checkCertSerialNumber to set
     */
    public void setCheckCertSerialNumber(String checkCertSerialNumber) {
        this.checkCertSerialNumber = checkCertSerialNumber;
    }

    /**
     * @return the tinValid
     */
    public String getTinValid() {
        return tinValid;
    }

    /**
     * @param tinValid the tinValid to set
     */
    public void setTinValid(String tinValid) {
        this.tinValid = tinValid;
    }

    /**
     * @return the dateSinging
     */
    public String getDateSinging() {
        return dateSinging;
    }

    /**
     * @param dateSinging the dateSinging to set
     */
    public void setDateSinging(String dateSinging) {
        // Must fit the "DD/MM/YYYY HH:MI:SS" pattern used by sign, or signing fails with the
        // generic failure dialog.
        this.dateSinging = dateSinging;
    }

    /**
     * @return the timezoneSinging
     */
    public String getTimezoneSinging() {
        return timezoneSinging;
    }

    /**
     * @param timezoneSinging the timezoneSinging to set
     */
    public void setTimezoneSinging(String timezoneSinging) {
        // Read together with dateSinging when sign converts the signing time to a Calendar.
        this.timezoneSinging = timezoneSinging;
    }

}
