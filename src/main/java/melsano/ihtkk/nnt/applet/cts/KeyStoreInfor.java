package melsano.ihtkk.nnt.applet.cts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import netscape.javascript.JSObject;

import com.zalnelin.signer.infor.signature.signing.ConfigInfo;
import com.zalnelin.signer.infor.signature.signing.PINCodeDialog;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.Base64Utils;
import melsano.ihtkk.common.signature.pdfsignature.PDFVerifier;

import sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS;
import sun.security.pkcs11.wrapper.PKCS11;

/**
 * This class implements codes for initialize signing process.
 * 
 */
public abstract class KeyStoreInfor extends JApplet {

	/**
	 * Font List string param name of applet.
	 */
	protected static final String FONT_LIST_PARAM = "fontList";
	
	/**
	 * Digital Signature algorithm name.
	 */
	protected static final String DIGITAL_SIGNATURE_ALGORITHM_NAME = "SHA1withRSA";
	
	/**
	 * Certificate type used for retrieving certificate.
	 */
	private static final String X509_CERTIFICATE_TYPE = "X.509";

	/**
	 * Encoding used for the certification chain.
	 */
	private static final String CERTIFICATION_CHAIN_ENCODING = "PkiPath";
	
	/**
	 * The title of error dialog.
	 */
	protected static final String ERROR_DIALOG_TITLE = "Thông báo lỗi";

	/**
	 * The title of message dialog.
	 */
	protected static final String MESSAGE_DIALOG_TITLE = "iHTKK";

	/**
	 * The configuration file name for saving/loading configuration info.
	 */
	private static final String CONFIG_FILE_NAME = ".usb_token_signer_applet.config";

	/**
	 * The HTML field for saving encoded certification chain.
	 */
	protected static final String CERT_CHAIN_FIELD_PARAM = "certChainField";

	/**
	 * The HTML field for saving signature bytes.
	 */
	protected static final String SIGNATURE_FIELD_PARAM = "signatureField";

	/**
	 * The keystore type.
	 */
	protected static final String PKCS11_KEYSTORE_TYPE = "PKCS11";
	
	/**
	 * The SunPKCS11 provider class name.
	 */
	protected static final String SUN_PKCS11_PROVIDER_CLASS = "sun.security.pkcs11.SunPKCS11";
	
	/**
	 * The provider name.
	 */
	protected static final String PROVIDER_NAME = "IHTKKProvider";
	
	/**
	 * The provider name.
	 */
	protected static final String PKCS11_PROVIDER_NAME = "SunPKCS11-"
			+ PROVIDER_NAME;

	/**
	 * Parameter contains list of full path of PKCS11 library names.
	 */
	protected String pkcs11LibraryNameList;
	
	/**
	 * A instance of KeyStore object which represents a password-protected
	 * repository of certificates.
	 */
	protected KeyStore keyStore = null;

	/**
	 * A instance of PrivateKey interface which is used to represent private
	 * cryptographic keys.
	 */
	protected PrivateKey privateKey;

	/**
	 * A Certificate array which holds a certificate chain.
	 */
	protected Certificate[] certificateChain;

	/**
	 * The member which represents the configuration information.
	 */
	protected ConfigInfo configInfo = null;

	/**
	 * The browser window hosting the applet.
	 */
	protected JSObject browserWindow;

	/**
	 * The first form of the hosting HTML document.
	 */
	protected JSObject mainForm;

	/**
	 * Override initialization method of JApplet to obtain references
	 * required for later processing.
	 */
	public void init() {
		// A null layout means any components are placed with absolute bounds.
		setLayout(null);

		browserWindow = JSObject.getWindow(this);
		// Only the first form of the page is used. The fields named by the certChainField and
		// signatureField parameters are expected inside it.
		mainForm = (JSObject)browserWindow.eval("document.forms[0]");
		
		// May be null. initSign creates a default ConfigInfo in that case.
		configInfo = loadConfig();

		pkcs11LibraryNameList = getParameter("pkcs11LibraryNameList");
	}

	/**
	 * Show modal dialog for configuration.
	 * 
	 * @return true if the dialog was confirmed by user, otherwise false.
	 */
	protected boolean enterConfig() {
		boolean dialogConfirmed = false;

		String PIN = null;
		// The dialog is pre-filled with the saved PIN only when one was persisted.
		if (configInfo.getPinCode() != null) {
			PIN = new String(configInfo.getPinCode());
		}

		// Initialize and show a PIN code dialog
		PINCodeDialog configDialog = new PINCodeDialog();
		configDialog.setTokenPINCode(PIN);
		configDialog.setSavePINCode(configInfo.isSavePINCode());

		try {
			dialogConfirmed = configDialog.run();

			if (dialogConfirmed) {
				configInfo.setPinCode(configDialog.getTokenPINCode()
						.getBytes());
				configInfo.setSavePINCode(configDialog.isSavePINCode());
				
				// The confirmed flag is already true here, so if saving throws IOException the
				// dialog still counts as confirmed and signing goes on with the PIN held in
				// memory.
				saveConfig(configDialog.isSavePINCode());
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			configDialog.dispose();
		}
		return dialogConfirmed;
	}

	/**
	 * Initialize signing process by show a dialog to enter information
	 * required and then call the initSign(String pincode) method!
	 * 
	 * @return true if the initialization is success, otherwise false.
	 */
	protected boolean initSign() {
		// loadConfig returns null when there is no file or it cannot be read. enterConfig
		// dereferences configInfo, so it must be set first.
		if (configInfo == null) {
			configInfo = new ConfigInfo();
		}

		if (!enterConfig()) {
			return false;
		}
		// Continue with the entered PIN code
		String pinCode = new String(configInfo.getPinCode());
		return initSign(pinCode);
	}

	/**
	 * Initialize signing proccess.
	 * 
	 * @param pincode
	 * @return true if the initialization is success, otherwise false.
	 */
	protected boolean initSign(String pincode) {
		try {
			// Exceptions other than IHTKKException from this step are all shown to the user as
			// "device not installed".
			keyStore = initKeyStore();
		} catch (IHTKKException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this,
					"Thiết bị chứng thư số chưa được cài đặt.",
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		// Open the keyStore with the entered tokenPINCode
		try {
			// A PKCS#11 keystore takes no input stream. The password is the token PIN used to log
			// in, and any failure here or below that is not an IHTKKException is shown as a wrong
			// PIN.
			keyStore.load(null, pincode.toCharArray());

			// Get the selected private key and certificate chain from the
			// keyStore
			getPrivateKeyAndCertChain(keyStore);
			
			return true;
		} catch (IHTKKException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this,
					"Số PIN không đúng!",
					ERROR_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} 
	}

	/**
	 * Retrieve a content of file in byte array.
	 * 
	 * @param aFileName
	 *            the name of file to be read in.
	 * @return byte array represents the content of file.
	 * @throws IOException
	 *             thrown if an error occurred.
	 */
	protected byte[] readFileInByteArray(String aFileName) throws IOException {
		File file = new File(aFileName);
		
		FileInputStream fileStream = new FileInputStream(file);
		try {
			// The size is read once before reading and cast to int, so the buffer holds at most
			// Integer.MAX_VALUE bytes.
			int fileSize = (int) file.length();
			byte[] data = new byte[fileSize];

			// read may return fewer bytes than requested, so the loop repeats until the whole
			// buffer is filled.
			for (int bytesRead = 0; bytesRead < fileSize; bytesRead += fileStream
					.read(data, bytesRead, fileSize - bytesRead));

			return data;
		} finally {
			fileStream.close();
		}
	}

	/**
	 * Initialize KeyStore object using appropriate PKCS11 library.
	 * 
	 * @return a KeyStore object has type is "PKCS11".
	 * @throws Exception
	 *             thrown if the appropriate PKCS11 library was not found.
	 */
	protected KeyStore initKeyStore() throws Exception {
		// If the applet parameter is absent, this throws NullPointerException, and initSign
		// reports it with the generic device message.
		String[] pkcs11LibraryNames = pkcs11LibraryNameList.split(";");

		int len = pkcs11LibraryNames.length;
		String pkcs11LibraryFileName = "";
		for (int i = 0; i < len; i++) {
			// A bare name is looked up in %windir%\system32, an absolute path is used as it is.
			pkcs11LibraryFileName = new File(pkcs11LibraryNames[i]).isAbsolute() ? pkcs11LibraryNames[i]
					: System.getenv("windir") + "\\system32\\" + pkcs11LibraryNames[i];

			File pkcs11LibraryFile = new File(pkcs11LibraryFileName);

			// The first library that both exists and initializes wins. The loop stops there, so
			// the order in the parameter is a priority order.
			if (pkcs11LibraryFile.exists() && initProvider(pkcs11LibraryFileName))  {
				return KeyStore.getInstance(PKCS11_KEYSTORE_TYPE);
			}
		}

		throw new IHTKKException("Thiết bị chứng thư số chưa được cài đặt.");
	}

	/**
	 * Initialize a security provider using specified pkcs11LibraryFileName as a
	 * PKCS11 library name.
	 * 
	 * @param pkcs11LibraryName
	 * @return true if the a security provider is initialized successfully,
	 *         otherwise false.
	 */
	protected boolean initProvider(String pkcs11LibraryName) {
		try {
			
			CK_C_INITIALIZE_ARGS initArgs = new CK_C_INITIALIZE_ARGS();
			PKCS11 p11 = null;
			// Keeps only the first three characters, so "1.5.0_22" becomes "1.5". Every other
			// version takes the four-argument getInstance branch.
			String javaVersion = System.getProperty("java.version").substring(0, 3);
	  
			Boolean flag = false;
			Class PKCS11Class = Class.forName("sun.security.pkcs11.wrapper.PKCS11");
			Class[] paramTypesV15 = { String.class, CK_C_INITIALIZE_ARGS.class, boolean.class };
			Class[] paramTypesV16 = { String.class, 
			                          String.class, 
			                          CK_C_INITIALIZE_ARGS.class, 
			                          boolean.class };
			
			Object[] argsV15 = { pkcs11LibraryName, 
			                     initArgs, 
			                     flag };
			Object[] argsV16 = { pkcs11LibraryName, 
								 "C_GetFunctionList", 
								 initArgs,
								 flag };
			
			// PKCS11.getInstance has a different signature on Java 1.5,
			// so it is looked up by reflection.
			if (javaVersion.compareTo("1.5") == 0) {
				Method method = PKCS11Class.getMethod("getInstance", paramTypesV15);
				
				p11 = (PKCS11)method.invoke(null, argsV15);
			} else {
				Method method = PKCS11Class.getMethod("getInstance", paramTypesV16);
				
				p11 = (PKCS11)method.invoke(null, argsV16);
			}
			// Only slots that currently hold a token are listed. If there are none, the empty
			// array makes [0] throw, the catch returns false, and initKeyStore moves on to the
			// next library.
			long[] lngSlot = p11.C_GetSlotList(true);
			String slot = Long.toString(lngSlot[0]);
	        // For example, "name=IHTKKProvider\nlibrary=C:\Windows\system32\x.dll\nslot=0". The
	        // provider then registers as "SunPKCS11-IHTKKProvider", the same value as
	        // PKCS11_PROVIDER_NAME.
	        String config = "name=" + PROVIDER_NAME + "\n" +
	   					    "library="+ pkcs11LibraryName + "\n" +
						    "slot="+ slot;
	  
	        // create a security provider and add it to the provider-chain ("--" marks inline config)
	        Provider p = Security.getProvider("SunPKCS11").configure("--" + config);
	     
	        // addProvider appends to the end of the provider chain. It does nothing if a provider
	        // with the same name is already installed, so a second successful call keeps the first
	        // configured provider.
	        Security.addProvider(p);
      
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			
			return false;
		} 
	}

	/**
	 * This method try to select the suitable certificate chain by using
	 * specified certificate serial number if such a parameter is exists. If
	 * this is not the case, it takes the first certificate chain in the
	 * keyStore.
	 * 
	 * @param aKeyStore
	 * @exception Exception
	 *                Failure to get credential information from the provided
	 *                PKCS#11 compliant key store.
	 */
	protected void getPrivateKeyAndCertChain(KeyStore aKeyStore)
			throws Exception {
		String checkCertSerialNumber = getParameter("checkCertSerialNumber");

		Enumeration aliasesEnum = aKeyStore.aliases();
		
	    // If we have to test cert serial number, we will do it.
		if ("true".equals(checkCertSerialNumber)) {
			while (aliasesEnum.hasMoreElements()) {
				// certSerialNumber is required and must be exists in HTML form
				// for signing process to work properly.
				String activeCertSerialNumber = getParameter("certSerialNumber");
				String alias = (String)aliasesEnum.nextElement();

				if (aKeyStore.isKeyEntry(alias)) {
					X509Certificate cert = (X509Certificate) aKeyStore
							.getCertificate(alias);

					// Serial numbers are compared as decimal strings, so a certificate with serial
					// 0x1F must be passed as "31".
					if (activeCertSerialNumber.equals(cert
							.getSerialNumber().toString())) {
						// Get the selected certificate chain and the
						// corresponding private key from the keyStore
						certificateChain = aKeyStore.getCertificateChain(alias);
						// The token session is already logged in by load, so no per-key password
						// is passed.
						privateKey = (PrivateKey) aKeyStore.getKey(alias, null);
						return;
					}
				}
			}
			throw new IHTKKException("Không có chứng thư số (đã đăng ký với cơ quan thuế) trong thiết bị chứng thư số.");
		}
		// If the serial number check is not requested, take the first
		// valid certificate chain found.
		else {
			// The first key entry in the keystore's enumeration order is taken. Entries that hold
			// only certificates are skipped.
			while (aliasesEnum.hasMoreElements()) {
				String alias = (String)aliasesEnum.nextElement();

				if (aKeyStore.isKeyEntry(alias)) {
					// Get the first certificate chain and the corresponding private key
					// from the keyStore
					certificateChain = aKeyStore.getCertificateChain(alias);
					privateKey = (PrivateKey) aKeyStore.getKey(alias, null);
					return;
				}
			}
			throw new IHTKKException("Không có chứng thư số trong thiết bị chứng thư số.");
		}
	}

	/**
	 * The tax code after "mst:" in a subject DN (the rule of PDFVerifier.getTin).
	 */
	protected String getTin(String subjectDN) {
		return PDFVerifier.getTin(subjectDN);
	}

	/**
	 * @return serial number of the active certificate.
	 */
	protected String getCertSerialNumber() {
		// Element 0 of the chain is the signer's own certificate. This and the two getters below
		// require a successful initSign first.
		X509Certificate cert = (X509Certificate) certificateChain[0];
		
		return cert.getSerialNumber().toString();
	}
	
	/**
	 * @return certificate issuer name
	 */
	protected String getCertIssuer() {
		X509Certificate cert = (X509Certificate) certificateChain[0];
		
		return cert.getIssuerDN().getName();
	}
	
	/**
	 * @return certificate subject name
	 */
	protected String getCertSubject() {
		X509Certificate cert = (X509Certificate) certificateChain[0];
		
		return cert.getSubjectDN().getName();
	}
	
	/**
	 * @param fName the full path of file name to be check for existence.
	 * @return true if such the file is exists, otherwise false.
	 */
	protected boolean existFile(String fName) {
		File checkFile = new File(fName);
		return checkFile.exists();
	}

	/**
	 * Get the file name of configuration file for saving/loading purpose.
	 */
	protected String getConfigFileName() {
		// For example, a home of /home/u gives /home/u/.usb_token_signer_applet.config.
		String configFileName = System.getProperty("user.home")
				+ System.getProperty("file.separator") + CONFIG_FILE_NAME;

		return configFileName;
	}

	/**
	 * Load the saved configuration information.
	 */
	protected ConfigInfo loadConfig() {
		String configFileName = getConfigFileName();

		ConfigInfo configInfo = null;
		try {
			if (existFile(configFileName)) {
				FileInputStream configFileStream = new FileInputStream(
						configFileName);
				ObjectInputStream configInfoStream = new ObjectInputStream(
						configFileStream);

				// Any read or deserialization failure, including an unreadable or incompatible
				// file, yields null instead of an exception.
				configInfo = (ConfigInfo) configInfoStream.readObject();

				configFileStream.close();
			}
		} catch (Exception ex) {
			configInfo = null;

			ex.printStackTrace();
		}
		return configInfo;

	}

	/**
	 * Save the configuration information.
	 * 
	 * @param savePINCode
	 */
	protected void saveConfig(boolean savePINCode) throws IOException {
		ConfigInfo savedConfigInfo = configInfo;
		
		// When the PIN is not to be kept, a fresh object carrying only the flag is written. The
		// in-memory configInfo keeps the PIN for this session.
		if (savePINCode == false) {
			savedConfigInfo = new ConfigInfo();
			savedConfigInfo.setSavePINCode(savePINCode);
		}
		
		String configFileName = getConfigFileName();

		FileOutputStream configFileStream = new FileOutputStream(
				configFileName);

		try {
			ObjectOutputStream configInfoStream = new ObjectOutputStream(
					configFileStream);

			configInfoStream.writeObject(savedConfigInfo);

			// Flush the stream to ensure all content is write to the file
			configInfoStream.flush();

			configFileStream.close();
		} finally {
			// Closing the stream a second time after the close in the try block has no effect.
			configFileStream.close();
		}
	}

	/**
	 * Take a certification chain and return the Base64-encoded representation
	 * of the certification chain.
	 * 
	 * @param aCertificationChain
	 *            a certification chain to be encoded.
	 * @return Base64-encoded representation of certification chain.
	 * @throws CertificateException
	 *             if any problem encountered during the encoding process.
	 */
	protected String encodeX509CertChainToBase64(Certificate[] aCertificationChain)
			throws CertificateException {
		List certList = Arrays.asList(aCertificationChain);

		// Get a X509 certificate factory
		CertificateFactory certFactory = CertificateFactory
				.getInstance(X509_CERTIFICATE_TYPE);
		// Generate a certPath object and initialize it with the certList object
		CertPath certPath = certFactory.generateCertPath(certList);
		
		// Get the encoded presentation of cert
		byte[] certPathEncoded = certPath.getEncoded(CERTIFICATION_CHAIN_ENCODING);

		// Encode the bytes of certPathEncoded by Base64 conversion to
		// have ASCII string for storing down
		String base64encodedCertChain = Base64Utils.base64Encode(certPathEncoded);

		return base64encodedCertChain;
	}
}
