/*
 * Checks the digital signatures in a PDF given as bytes. Each public verify method reads every
 * signature field through iText and rejects documents with no signatures, or with fewer signatures
 * than required serial numbers. Each signature is then checked for a sign date not in the future,
 * for unchanged content, and for its certificate chain via the inherited verifyCertificationChain.
 * Failures are stored per signature name in ExceptionStore and raised as one combined message only
 * when no signature passed. The overload taking a tax code also requires a passing chain whose
 * certificate subject carries that code after an "mst:" marker, which getTin extracts.
 */
package melsano.ihtkk.common.signature.pdfsignature;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;
import java.math.BigInteger;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.SignatureVerifier;

public class PDFVerifier extends SignatureVerifier
{
	
	/**
	 * Succeeds when at least one signature passes every check. The BouncyCastle provider is
	 * registered on each call; Security.addProvider leaves the list unchanged when a provider of
	 * that name is already installed.
	 */
	public void verifySignaturePDF(BigInteger[] certSerialNumber, byte[] docPdf) throws Exception {
		BouncyCastleProvider provider = new BouncyCastleProvider();
		Security.addProvider(provider);
		PdfReader reader = new PdfReader(docPdf);
		AcroFields af = reader.getAcroFields();
		ArrayList signatureNameNames = af.getSignatureNames();
		String signatureName = "";
		ExceptionStore exceptionStore = null;
		if (signatureNameNames.size() == 0) {
			throw IHTKKException.createException("IHTKK-0502", "Hồ sơ không có chữ ký điện tử");
		}
		// With two required serial numbers and one signature field, this throws before any
		// signature is examined.
		if (signatureNameNames.size() < certSerialNumber.length) {
			throw IHTKKException.createException("IHTKK-0502", "Hồ sơ không có đủ chữ ký điện tử (hồ sơ cần phải có ít nhất " + certSerialNumber.length + " chữ ký điện tử)");
		}
		Iterator it = signatureNameNames.iterator();
		boolean flagCheckCKSOK = false;
		boolean flagCheckCKSNotOK = false;

		Collection arrExcep = new ArrayList<ExceptionStore>();
		while (it.hasNext()) {
			try {
				signatureName = (String) it.next();
				com.itextpdf.text.pdf.security.PdfPKCS7 pk = af.verifySignature(signatureName);
				// A null result is turned into an exception so that it is recorded below like any
				// other failed signature.
				if (pk == null) {
					throw IHTKKException.createException("IHTKK-0502", "Chữ ký điện tử không đúng");
				}
				Calendar dateSign = pk.getSignDate();
				
				// check time sign
				Calendar currentDate = Calendar.getInstance();
				// A sign date later than this machine's clock is rejected, and the message shows
				// the date formatted by convertDateToString.
				if (dateSign.after(currentDate)) {
					throw IHTKKException.createException("IHTKK-0502", "Thời gian ký điện tử (" + convertDateToString(dateSign, "DD/MM/YYYY HH:MI:SS") + ") không được lớn hơn thời gian hiện tại");
				}
				if (!pk.verify()) {
					throw IHTKKException.createException("IHTKK-0502", "Hồ sơ đã bị sửa sau ký điện tử");
				}
				Certificate[] certChain = pk.getSignCertificateChain();
				// The chain is validated at the signing time taken from the signature, not at the
				// current time, and against the expected serial numbers.
				verifyCertificationChain(dateSign.getTime(), certSerialNumber, (X509Certificate[]) certChain);
				// One passing signature is enough; later failures never clear this flag.
				flagCheckCKSOK = true;
			} catch (NoClassDefFoundError e){
				flagCheckCKSNotOK = true;
				arrExcep.add(e);
			}catch (Exception e) {
				flagCheckCKSNotOK = true;
				exceptionStore = new ExceptionStore();
				exceptionStore.setNameIs(signatureName);
				exceptionStore.setEx(e);
				arrExcep.add(exceptionStore);
			}
		}

		// Reached only when some signature failed and none passed; when any signature passed, all
		// recorded failures are ignored.
		if((flagCheckCKSNotOK) && (flagCheckCKSOK == false)){
			Iterator ir = arrExcep.iterator();
			StringBuilder mess = new StringBuilder("Không tìm thấy chữ ký điện tử hợp lệ trên tờ khai: ");
			String mess_temp = "";
			while(ir.hasNext()){
				exceptionStore = (ExceptionStore) ir.next();
				try{
					// For an IHTKKException the text becomes errorParam0, plus ", " and
					// errorParam1 when that is set, else empty. Any other exception fails the cast
					// and the catch uses getMessage instead. For example, params "A" and "B" on
					// field "sig1" append "sig1: A, B; ".
					mess_temp = ((IHTKKException)exceptionStore.getEx()).getMessage();
					mess_temp = (((IHTKKException)exceptionStore.getEx()).getErrorParam0() != null) ? (((IHTKKException)exceptionStore.getEx()).getErrorParam0()
							+ (((IHTKKException)exceptionStore.getEx()).getErrorParam1() != null ? (", " + ((IHTKKException)exceptionStore.getEx()).getErrorParam1()) : ""))
							: "";
					mess.append(exceptionStore.getNameIs() + ": " + mess_temp + "; ");
				}catch(Exception ex){
					mess.append(exceptionStore.getNameIs() + ": " + exceptionStore.getEx().getMessage() + "; ");
				}
			}
			throw IHTKKException.createException("IHTKK-0502", mess.toString());
		}
		
		reader.close();
	}

	/**
	 * Same checks as the two-argument version, plus a tax-code match on the chains that passed.
	 */
	public void verifySignaturePDF(BigInteger[] certSerialNumber, byte[] docPdf, String Tin) throws Exception {
		BouncyCastleProvider provider = new BouncyCastleProvider();
		Security.addProvider(provider);
		
		Certificate[] certChain = null;
		PdfReader reader = new PdfReader(docPdf);
		AcroFields af = reader.getAcroFields();
		ArrayList signatureNameNames = af.getSignatureNames();
		String signatureName = "";
		if (signatureNameNames.size() == 0) {
			throw IHTKKException.createException("IHTKK-0502", "Hồ sơ không có chữ ký điện tử");
		}

		if (signatureNameNames.size() < certSerialNumber.length) {
			throw IHTKKException.createException("IHTKK-0502", "Hồ sơ không có đủ chữ ký điện tử (hồ sơ cần phải có ít nhất " + certSerialNumber.length + " chữ ký điện tử)");
		}

		Iterator it = signatureNameNames.iterator();
		boolean flagCheckCKSOK = false;
		boolean flagCheckCKSNotOK = false;

		Collection arrExcep = new ArrayList<ExceptionStore>();

		Collection arrChainValid = new ArrayList<X509Certificate[]>();
		ExceptionStore exceptionStore = null;
		
		while (it.hasNext()) {		
			try {
				signatureName = (String) it.next();
				com.itextpdf.text.pdf.security.PdfPKCS7 pk = af.verifySignature(signatureName);
				if (pk == null) {
					throw IHTKKException.createException("IHTKK-0502", "Chữ ký điện tử không đúng");
				}
				pk.getSignName();
				Calendar dateSign = pk.getSignDate();

				// check time sign
				Calendar currentDate = Calendar.getInstance();
				if (dateSign.after(currentDate)) {
					throw IHTKKException.createException("IHTKK-0502", "Thời gian ký điện tử (" + convertDateToString(dateSign, "DD/MM/YYYY HH:MI:SS") + ") không được lớn hơn thời gian hiện tại");
				}
				// check signmodified
				if (!pk.verify()) {
					throw IHTKKException.createException("IHTKK-0502", "Hồ sơ đã bị sửa sau ký điện tử");
				}
				certChain = pk.getSignCertificateChain();
				// Only chains that get past the date, integrity and chain checks reach
				// arrChainValid.
				verifyCertificationChain(dateSign.getTime(), certSerialNumber, (X509Certificate[]) certChain);
				// keep valid chains for the Tin check
				arrChainValid.add(certChain);
				flagCheckCKSOK = true;
			} catch (Exception e) {
				flagCheckCKSNotOK = true;
				exceptionStore = new ExceptionStore();
				exceptionStore.setNameIs(signatureName);
				exceptionStore.setEx(e);
				arrExcep.add(exceptionStore);
			}
		}
		
		// Runs before the failure summary. If no chain passed, the list is empty, this call
		// returns quietly and the summary below throws. If some passed but none carries Tin, the
		// tax-code error is thrown first.
		checkTinSignaturePDF(Tin, arrChainValid);
		
		if ((flagCheckCKSNotOK) && (flagCheckCKSOK == false)) {
			Iterator ir = arrExcep.iterator();
			StringBuilder mess = new StringBuilder("Không tìm thấy chữ ký điện tử hợp lệ với MST: " + Tin + " trên tờ khai: ");
			String mess_temp = "";
			while(ir.hasNext()){
				exceptionStore = (ExceptionStore) ir.next();
				try{
					mess_temp = ((IHTKKException)exceptionStore.getEx()).getMessage();
					mess_temp = (((IHTKKException)exceptionStore.getEx()).getErrorParam0() != null) ? (((IHTKKException)exceptionStore.getEx()).getErrorParam0()
							+ (((IHTKKException)exceptionStore.getEx()).getErrorParam1() != null ? (", " + ((IHTKKException)exceptionStore.getEx()).getErrorParam1()) : ""))
							: "";
					mess.append(exceptionStore.getNameIs() + ": " + mess_temp + "; ");
				}catch(Exception ex){
					mess.append(exceptionStore.getNameIs() + ": " + exceptionStore.getEx().getMessage() + "; ");
				}
			}
			throw IHTKKException.createException("IHTKK-0502", mess.toString());
		}
		
		reader.close();
	}

	
	/**
	 * Removes hyphens from activeTin and from each certificate's extracted code, then needs an
	 * exact match in at least one certificate of the chain. For example, "0101-234567" matches a
	 * subject part "UID=MST:0101234567".
	 */
	private void checkTinSignaturePDF(String activeTin, X509Certificate[] certs) throws IOException, Exception
	{
		boolean tinValid = false;
		activeTin = activeTin.replaceAll("-", "");
		try {
			X509Certificate cert;
			String tin;
			for (int _i = 0; _i < certs.length; ++_i) {
				cert = (X509Certificate)certs[_i];
				// The subject string is parsed by getTin; a certificate without an "mst:" part
				// yields "", which matches no non-empty tax code.
				tin = getTin(cert.getSubjectDN().getName());
				tin = tin.replace("-", "").trim();
				if (tin.equals(activeTin)) {
					tinValid = true;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}

		if (!tinValid)
			throw IHTKKException.createException("IHTKK-0502", "Chứng thư số đăng ký với Cơ quan Thuế không hợp pháp với mã số thuế: " + activeTin);
	}

	
	/**
	 * Passes when any chain passes the per-chain check; exceptions from failing chains are
	 * swallowed. An empty list passes without checking.
	 */
	private void checkTinSignaturePDF(String Tin, Collection listCertChain) throws IHTKKException
	{
		if (listCertChain.size() > 0) {
			Iterator it = listCertChain.iterator();

			boolean flag = false;
			while (it.hasNext()) {
				try {
					X509Certificate[] certChain = (X509Certificate[])it.next();
					checkTinSignaturePDF(Tin, certChain);
					flag = true;
				} catch (Exception e) {
				}
			}
			if (!(flag))
				throw IHTKKException.createException("IHTKK-0502", "Không tìm thấy chữ ký số hợp pháp với mã số thuế: " + Tin + " trên tờ khai!");
		}
	}
	
	/**
	 * Lowercases the subject, drops spaces and double quotes, splits it on commas and returns the
	 * text after the first "mst:" found in a part, or "" if there is none. For example, "CN=Co A,
	 * UID=MST:0101234567" becomes "cn=coa,uid=mst:0101234567" and yields "0101234567".
	 */
	public static String getTin(String subject)
	{
		subject = subject.toLowerCase().replaceAll(" ", "").replaceAll("\"", "");
		String tin = "";
		String[] arrSubject = subject.split(",");
		try {
			if (subject.indexOf("mst:") >= 0)
			{
				int len = arrSubject.length;
				for (int _i = 0; _i < len; ++_i) {
					// The index must be greater than zero, so a part that itself begins with
					// "mst:" is skipped.
					if (arrSubject[_i].indexOf("mst:") > 0) {
						tin = arrSubject[_i].substring(arrSubject[_i].indexOf("mst:") + 4, arrSubject[_i].length()).trim();

						break;
					}
				}
			}
		} catch (Exception ex) {
			System.out.println(subject);
			ex.printStackTrace();
			tin = "";
		}
		return tin;
	}
	
	/**
	 * Chuyen Calendar thanh chuoi theo dinh dang cho truoc; tra ve null neu dinh dang khong ho tro
	 */
	public static String convertDateToString(Calendar d, String format) {
		String dd = Integer.toString(d.get(Calendar.DATE));
		// Calendar months start at 0, hence the +1.
		String mm = Integer.toString(d.get(Calendar.MONTH) + 1);
		String yyyy = Integer.toString(d.get(Calendar.YEAR));
		String hh = Integer.toString(d.get(Calendar.HOUR_OF_DAY));
		String mi = Integer.toString(d.get(Calendar.MINUTE));
		String ss = Integer.toString(d.get(Calendar.SECOND));
		String ms = Integer.toString(d.get(Calendar.MILLISECOND));

		// Padding only adds a leading zero to one-digit values: milliseconds 5 become "05" while
		// 123 stays "123", and the year is never padded.
		if (dd.length() == 1)
			dd = "0" + dd;
		if (mm.length() == 1)
			mm = "0" + mm;
		if (hh.length() == 1)
			hh = "0" + hh;
		if (mi.length() == 1)
			mi = "0" + mi;
		if (ss.length() == 1)
			ss = "0" + ss;
		if (ms.length() == 1)
			ms = "0" + ms;

		// Only the single-field formats compare case-insensitively; the combined formats must
		// match exactly, and an unknown format falls through to null. With day 3, Calendar month
		// 2, hour 9, minute 5 and second 7, "DD/MM/YYYY HH:MI:SS" gives "03/03/" plus the year and
		// " 09:05:07".
		if ("DD".equalsIgnoreCase(format)) {
			return dd;
		}
		if ("MM".equalsIgnoreCase(format)) {
			return mm;
		}

		if ("YYYY".equalsIgnoreCase(format)) {
			return yyyy;
		}

		if ("MM/YYYY".equals(format)) {
			return (mm + "/" + yyyy);
		}
		if ("DD/MM/YYYY".equals(format)) {
			return (dd + "/" + mm + "/" + yyyy);
		}
		if ("DD/MM/YYYY HH:MI:SS".equals(format)) {
			return (dd + "/" + mm + "/" + yyyy + " " + hh + ":" + mi + ":" + ss);
		}
		if ("DDMMYYYYHH24MISS".equals(format)) {
			return (dd + mm + yyyy + hh + mi + ss);
		}
		if ("DDMMYYYYHH24MISSMS".equals(format)) {
			return (dd + mm + yyyy + hh + mi + ss + ms);
		}

		return null;
	}
	
	/**
	 * Pairs a signature field name with the exception raised while checking it, so the combined
	 * message can name each failing field.
	 */
	public class ExceptionStore{
		private String nameIs = "";
		private Exception ex = null;
		
		public void setNameIs(String nameIs){
			this.nameIs = nameIs;
		}
		public String getNameIs(){
			return nameIs;
		}
		
		public void setEx(Exception ex){
			this.ex = ex;
		}
		public Exception getEx(){
			return ex;
		}
	}

	
}
