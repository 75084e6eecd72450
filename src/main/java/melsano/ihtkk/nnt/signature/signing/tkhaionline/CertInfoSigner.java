/*
 * Reads certificate details through one InitSigning instance. A caller sets the configuration
 * fields, calls start() to copy them into the signer, and then calls InitSign() to initialise it.
 * Only after that are the Get* readers called; each asks the signer for one value (PIN, Base64
 * certificate or chain, issuer, subject or serial) and returns null if that call throws. The
 * signer and the mes error text are the state these calls share. A failed InitSign() is reported
 * to the user in a Swing dialog, not thrown.
 */
package melsano.ihtkk.nnt.signature.signing.tkhaionline;

import java.math.BigInteger;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.nnt.signature.signing.InitSigning;

public class CertInfoSigner {
  protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

  /**
   * Created with the object so start() has a target. setSigner() replaces it, and start() must
   * then run again to push the configuration into the new instance.
   */
  private InitSigning signer = new InitSigning();
  /**
   * Error text from the last InitSign(); the empty string means no error was caught. Both start()
   * and InitSign() reset it.
   */
  private String mes = "";

  
  private String activeCertSerialNumber;

  
  private String checkCertSerialNumber;
  private String pkcs11LibraryNameList;

  private String dateSinging;
  private String timezoneSinging;

  private String checkTin;
  private String tinValid;
  
  /**
   * Copies all seven configuration fields into the signer, and unset fields pass as null. Call it
   * after the setters and before InitSign() so the signer holds the current values.
   */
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

  public boolean InitSign()
  {
	    // Cleared first so that a message left by an earlier call cannot trigger the error dialog
	    // below.
	    mes = "";    
	    boolean init = false;
	    try 
	    {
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

	    // Any exception whose message is not empty lands here, including a null message, since
	    // "".equals(null) is false. An exception with an empty message falls through to the fixed
	    // text below instead.
	    if(!"".equals(mes))
	    {
	        JOptionPane.showMessageDialog(null
				          ,mes
				          ,ERROR_DIALOG_TITLE
				          ,JOptionPane.INFORMATION_MESSAGE);
	        return false;
	    }    
	    
	    // Reached when initSign() returned false without throwing, or threw with an empty message;
	    // the user then sees a fixed message.
	    if(!init)
	    {
	        JOptionPane.showMessageDialog(null
	                                    ,"Sai số PIN hoặc không tìm thấy thiết bị Chứng thư số"
	                                    ,ERROR_DIALOG_TITLE
	                                    ,JOptionPane.INFORMATION_MESSAGE);
	    	return false;
	    }
	    // Only reached with init true, so the method returns true exactly when initSign()
	    // succeeded without an exception.
	    return init;
  }
  
  public String GetPINCode()
  {
	  String strPIN = null;
	  try {
		  strPIN = signer.getPINCode();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strPIN;
  }
  
  public String GetCertChain()
  {
	  String strCertChain = null;
	  try {
		  strCertChain = signer.encodeX509CertChainToBase64();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCertChain;
  }
  
  public String GetCert()
  {
	  String strCert = null;
	  try {
		  strCert = signer.encodeX509CertToBase64();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCert;
  }
  
  public String GetCertIssuer()
  {
	  String strCertIssuer = null;
	  try {
		  strCertIssuer = signer.getCertIssuer();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCertIssuer;
  }
  
  public String GetCertSubgect()
  {
	  String strCertSubject = null;
	  try {
		  strCertSubject = signer.getCertSubject();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCertSubject;
  }
  
  public String GetCertSerial()
  {
	  String strCertSerial = null;
	  try {
		  strCertSerial = signer.getCertSerialNumber();
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCertSerial;
  }
  
  public String GetCertHexSerial()
  {
	  String strCertSerial = null;
	  try {
		  // A serial that is not a decimal number makes BigInteger throw NumberFormatException,
		  // which is caught here and yields null.
		  strCertSerial = convertDecToHex(signer.getCertSerialNumber());
	    }
	  catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	  return strCertSerial;
  }
  /**
   * Turns a decimal string into lowercase hex pairs separated by spaces. For example, "4096"
   * becomes "1000" and then "10 00", while "256" becomes "100", is padded to "0100" and then gives
   * "01 00". Non-digit input throws NumberFormatException.
   */
  public static String convertDecToHex(String decStr) 
  {
	    BigInteger decValue = new BigInteger(decStr);
	    String hexValue = decValue.toString(16);
	    // Padding to an even length keeps every output group a whole byte of two digits.
	    if(hexValue.length() % 2 != 0)
	    	hexValue = "0" + hexValue;
	    int len = hexValue.length();
	    String strHex = "";
	    // A space is appended after each odd index, closing each pair; trim() then drops the space
	    // left after the last pair.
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

  public InitSigning getSigner() {
    return signer;
  }

  public void setSigner(InitSigning signer) {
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
