/*
 * Follows the same sequence of setters, start(), InitSign() and Get* readers over an
 * InitSigningChangeInfo signer, and adds readers for the validity dates and for a key container
 * name. The container lookup reads the Windows certificate store through the SunMSCAPI provider.
 * It finds the key entry whose certificate serial, in decimal, equals the signer's serial, and
 * takes the name from the private key's text form. The date readers return "" on failure, while
 * the other readers return null. convertDateToString and convertDecToHex are static helpers that
 * need no initialised signer.
 */
package melsano.ihtkk.nnt.signature.signing.tkhaionline;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.nnt.signature.signing.InitSigningChangeInfo;

public class ChangeInfoCert {

	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";
	private InitSigningChangeInfo signer = new InitSigningChangeInfo();
	/**
	 * Error text of the last InitSign(); empty means no error was caught.
	 */
	private String mes = "";

	private String activeCertSerialNumber;

	private String checkCertSerialNumber;
	private String pkcs11LibraryNameList;

	private String dateSinging;
	private String timezoneSinging;

	private String checkTin;
	private String tinValid;
	public void start() {
		mes = "";
		signer.setActiveCertSerialNumber(activeCertSerialNumber);
		signer.setCheckCertSerialNumber(checkCertSerialNumber);
		signer.setPkcs11LibraryNameList(pkcs11LibraryNameList);
		signer.setDateSinging(dateSinging);
		signer.setTimezoneSinging(timezoneSinging);
		signer.setCheckTin(checkTin);
		signer.setTinValid(tinValid);
	}

	/**
	 * Returns true only when initSign() returns true without throwing. A non-empty or null
	 * exception message is shown in a dialog, and a false result with no message gets a fixed
	 * dialog text.
	 */
	public boolean InitSign() {
		mes = "";
		boolean init = false;
		try {
			init = signer.initSign();
		} catch (IHTKKException ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		} catch (Exception ex) {
			init = false;
			mes = ex.getMessage();
			ex.printStackTrace();
		}

		if (!"".equals(mes)) {
			JOptionPane.showMessageDialog(null, mes, ERROR_DIALOG_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (!init) {
			JOptionPane
					.showMessageDialog(
							null,
							"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số",
							ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return init;
	}

	public String GetPINCode() {
		String strPIN = null;
		try {
			strPIN = signer.getPINCode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strPIN;
	}

	public String GetCertChain() {
		String strCertChain = null;
		try {
			strCertChain = signer.encodeX509CertChainToBase64();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertChain;
	}

	public String GetCertIssuer() {
		String strCertIssuer = null;
		try {
			strCertIssuer = signer.getCertIssuer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertIssuer;
	}

	public String GetCertSubgect() {
		String strCertSubject = null;
		try {
			strCertSubject = signer.getCertSubject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSubject;
	}

	public String GetCertSerial() {
		String strCertSerial = null;
		try {
			strCertSerial = signer.getCertSerialNumber();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSerial;
	}

	public String GetCertHexSerial() {
		String strCertSerial = null;
		try {
			strCertSerial = convertDecToHex(signer.getCertSerialNumber());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCertSerial;
	}
	
	/**
	 * Uses the signer's decimal serial as the lookup key. Any failure of the store lookup,
	 * including an unavailable SunMSCAPI provider, is caught here and yields null.
	 */
	public String GetContainerName() {
		String strContainerName = null;
		try {
			System.out.println("--vao cho lay container"+signer.getCertSerialNumber());
			strContainerName = getPrivateKeyAndCertChain(signer.getCertSerialNumber());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strContainerName;
	}
	/**
	 * Starts from "" so that a failed read returns an empty string, unlike the null of the other
	 * readers.
	 */
	public String GetExpriedDate() {
		String strExpriedDate ="";
		try {
			System.out.println("vao cho lay ngay ");
			strExpriedDate = signer.getExpriedDate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strExpriedDate;
	}
	
	 
	
	public String GetStartedDate() {
		String strStartedDate ="";
		try {
			System.out.println("vao cho lay ngay ");
			strStartedDate = signer.getStartedDate();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strStartedDate;
	}
	
	/**
	 * Returns the container name of the Windows-store key entry whose certificate serial, in
	 * decimal, equals v_serialNumber, or "" if none matches. A KeyStoreException is rethrown as
	 * IHTKKException with a fixed message, and other failures, such as an unavailable provider,
	 * propagate unchanged.
	 */
	public String getPrivateKeyAndCertChain(String v_serialNumber) throws Exception {
		String containerName = "";
		KeyStore keyStore = null;
		try
		{
			keyStore = null;
			keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
			// A null stream and null password are what a system store such as Windows-MY takes,
			// since it loads from the operating system rather than from a file.
			keyStore.load(null, null);
			
			String alias = "";
			for (Enumeration aliasesEnum = keyStore.aliases(); aliasesEnum.hasMoreElements();) {
				alias = (String) aliasesEnum.nextElement();
				X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
				
				// Entries holding only a certificate are skipped; just key entries are compared,
				// because the name comes from the private key.
				if(keyStore.isKeyEntry(alias)){
					String serialNumber =cert.getSerialNumber().toString();
					// Compared as decimal text, the form BigInteger.toString() gives. A null
					// v_serialNumber throws NullPointerException once a key entry is reached.
					if(v_serialNumber.equals(serialNumber)){
						
						// A null password is passed, so access to the key is left to the store.
						PrivateKey privateKey = ((PrivateKey) keyStore.getKey(alias, null));
						// the container name is read from the key's toString() text
						String arrKey[] = privateKey.toString().split(",");
						
						// Every comma-separated piece is checked, so if several match, the last
						// one sets containerName.
						for(int i=0; i<=arrKey.length-1;i++){
							// The test is > 0, so a piece that starts with "container=" at index 0
							// is not taken. For example, the piece " container=K1]" gives
							// arrTemp[1] as "K1]", and the next lines turn that into "K1".
							if(arrKey[i].indexOf("container=")>0 ){
								// Only the text between the first and second "=" is kept, so a
								// name that itself contains "=" is cut short.
								String arrTemp[] =  arrKey[i].split("=");
								containerName = arrTemp[1];						
								// Drops the piece's last character, as in the example above.
								containerName  = containerName.substring(0,containerName.length() - 1);
								
								System.out.println("container :"+containerName);
								
								Calendar afterDate = Calendar.getInstance();
								afterDate.setTime(cert.getNotAfter());
								
							}
						}
					}
				}
			}
			
		}catch(KeyStoreException e)
		{
			throw new IHTKKException("Không tìm thấy chữ ký số");
		}
		
		return containerName;
	}
	
	/**
	 * Formats a Calendar by a fixed code. "DD", "MM" and "YYYY" match in any case, the combined
	 * codes match only exactly, and any other code returns null. Because "MM" is checked
	 * case-insensitively, "mm" yields the month, not minutes.
	 */
	public static String convertDateToString(Calendar d, String format)
	{	
		String dd = Integer.toString(d.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH counts from 0, so the first month becomes 1 and is then padded to "01".
		String mm = Integer.toString(d.get(Calendar.MONTH)+1);
		String yyyy = Integer.toString(d.get(Calendar.YEAR));
		
		String hh = Integer.toString(d.get(Calendar.HOUR_OF_DAY));
        String mi = Integer.toString(d.get(Calendar.MINUTE));
        String ss = Integer.toString(d.get(Calendar.SECOND));
        String ms = Integer.toString(d.get(Calendar.MILLISECOND));

        if(dd.length()==1) dd = "0" + dd;
        if(mm.length()==1) mm = "0" + mm;
        
        if(hh.length()==1) hh = "0" + hh;
        if(mi.length()==1) mi = "0" + mi;
        if(ss.length()==1) ss = "0" + ss;
        // Milliseconds are padded to two digits only: 5 becomes "05", while 45 stays "45" and 123
        // stays "123". The DDMMYYYYHH24MISSMS output therefore varies in length. The year is never
        // padded.
        if(ms.length()==1) ms = "0" + ms;
        
        if("DD".equalsIgnoreCase(format)) return dd;
        if("MM".equalsIgnoreCase(format)) return mm;
        if("YYYY".equalsIgnoreCase(format)) return yyyy;
        
        if("MM/YYYY".equals(format)) return mm + "/" + yyyy;
        if("DD/MM/YYYY".equals(format)) return dd + "/" + mm + "/" + yyyy;
        if("DD/MM/YYYY HH:MI:SS".equals(format)) return dd + "/" + mm + "/" + yyyy + " " + hh + ":" + mi + ":" + ss;
        // Gives plain digits. For example, day 3, month 1 and hour 9 give "0301", then the year,
        // then "09" followed by the minute and second pairs.
        if("DDMMYYYYHH24MISS".equals(format)) return dd + mm + yyyy + hh + mi + ss;
        if("DDMMYYYYHH24MISSMS".equals(format)) return dd + mm + yyyy + hh + mi + ss + ms;
        
		return null;
	}
	
	/**
	 * Same conversion as the certificate reader's: decimal text to space-separated hex pairs, so
	 * "256" gives "01 00".
	 */
	public static String convertDecToHex(String decStr) 
	{
	    BigInteger decValue = new BigInteger(decStr);
	    String hexValue = decValue.toString(16);
	    if(hexValue.length() % 2 != 0)
	    	hexValue = "0" + hexValue;
	    int len = hexValue.length();
	    String strHex = "";
	    for(int i=0;i<len;i++)
	    {
	    	if(i%2 == 0)
	    		strHex = strHex + hexValue.substring(i, i+1);
	    	else
	    		strHex = strHex + hexValue.substring(i, i+1) + " ";
	    }    		
	    return strHex.trim();
	}

	private String getPINCode() {
		return signer.getPINCode();
	}

	public InitSigningChangeInfo getSigner() {
		return signer;
	}

	public void setSigner(InitSigningChangeInfo signer) {
		this.signer = signer;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getActiveCertSerialNumber() {
		return activeCertSerialNumber;
	}

	public void setActiveCertSerialNumber(String activeCertSerialNumber) {
		this.activeCertSerialNumber = activeCertSerialNumber;
	}

	public String getCheckCertSerialNumber() {
		return checkCertSerialNumber;
	}

	public void setCheckCertSerialNumber(String checkCertSerialNumber) {
		this.checkCertSerialNumber = checkCertSerialNumber;
	}

	public String getPkcs11LibraryNameList() {
		return pkcs11LibraryNameList;
	}

	public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
	}

	public String getDateSinging() {
		return dateSinging;
	}

	public void setDateSinging(String dateSinging) {
		this.dateSinging = dateSinging;
	}

	public String getTimezoneSinging() {
		return timezoneSinging;
	}

	public void setTimezoneSinging(String timezoneSinging) {
		this.timezoneSinging = timezoneSinging;
	}

	public String getCheckTin() {
		return checkTin;
	}

	public void setCheckTin(String checkTin) {
		this.checkTin = checkTin;
	}

	public String getTinValid() {
		return tinValid;
	}

	public void setTinValid(String tinValid) {
		this.tinValid = tinValid;
	}

}
