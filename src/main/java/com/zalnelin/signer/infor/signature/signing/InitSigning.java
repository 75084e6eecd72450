package com.zalnelin.signer.infor.signature.signing;

import com.zalnelin.common.signature.Base64Utils;
import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.common.signature.SignatureException;
import com.zalnelin.signer.infor.signature.signing.online.CertInfoSigner;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AuthProvider;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import melsano.ihtkk.common.IHTKKException;
import melsano.ihtkk.common.signature.pdfsignature.PDFVerifier;

import sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS;
import sun.security.pkcs11.wrapper.PKCS11;

/**
 * Opens the PKCS#11 token and takes the signing key and its certificate chain: the desktop form of
 * the applet base KeyStoreInfor, set up by setters instead of applet parameters. The PIN comes
 * from the caller or from PINCodeDialog, the certificate from the serial number or from
 * SelectCertDialog. Failures are thrown with the message the callers show.
 */
public class InitSigning {

	/**
	 * getSignatureAlgorithm() returns this name, so callers sign with SHA-1 and RSA.
	 */
	public static final String DIGITAL_SIGNATURE_ALGORITHM_NAME = "SHA1withRSA";

	private static final String CERTIFICATION_CHAIN_ENCODING = "PkiPath";

	/**
	 * Kept in user.home. It holds one serialized ConfigInfo, read by loadConfig and overwritten by
	 * saveConfig.
	 */
	private static final String CONFIG_FILE_NAME = ".usb_token_signer_applet.config";

	protected static final String PKCS11_KEYSTORE_TYPE = "PKCS11";

	protected static final String PROVIDER_NAME = "IHTKKProvider";

	/**
	 * SunPKCS11 names a configured provider "SunPKCS11-" plus its --name value, so initProvider's
	 * provider is registered and found under this name.
	 */
	protected static final String PKCS11_PROVIDER_NAME = "SunPKCS11-" + PROVIDER_NAME;

	private static final String DEVICE_MISSING = "Thiết bị chứng thư số chưa được cài đặt.";

	private String pkcs11LibraryNameList;
	private String checkCertSerialNumber;
	/**
	 * One decimal serial, or several separated by commas.
	 */
	private String activeCertSerialNumber;
	private String dateSinging;
	private String timezoneSinging;
	private String checkTin;
	private String tinValid;

	private PrivateKey privateKey;
	private Certificate[] certificateChain;
	private String pinCode;
	private ConfigInfo configInfo;
	private boolean cancel_sign;

	/**
	 * Failures are thrown as IHTKKException when set (002's callers and the initSignOnline callers
	 * catch that type), otherwise as SignatureException.
	 */
	protected boolean ihtkkErrors;

	/**
	 * Asks the PIN in PINCodeDialog (filled with a saved PIN), then opens the token.
	 * 
	 * @return false when the user cancels a dialog (isCancel_sign() is then true).
	 */
	public boolean initSign() throws Exception {
		// Reset first, so a cancel from an earlier call on this instance is not reported again.
		cancel_sign = false;
		if (!enterConfig()) {
			cancel_sign = true;
			return false;
		}
		return openToken(new String(configInfo.getPinCode()));
	}

	/**
	 * Opens the token with the given PIN; an empty PIN asks for it as initSign() does.
	 */
	public boolean initSign(String pin) throws Exception {
		if (pin == null || "".equals(pin)) {
			return initSign();
		}
		cancel_sign = false;
		return openToken(pin);
	}

	public boolean initSignOnline() throws Exception {
		// Never cleared, so after one online call every later call on this instance throws
		// IHTKKException.
		ihtkkErrors = true;
		return initSign();
	}

	public boolean initSignOnline(String pin) throws Exception {
		ihtkkErrors = true;
		return initSign(pin);
	}

	/**
	 * Returned rather than thrown, so each caller writes "throw error(...)" and the compiler sees
	 * that path end.
	 */
	private Exception error(String message) {
		return ihtkkErrors ? new IHTKKException(message) : new SignatureException(message);
	}

	/**
	 * Shows the PIN dialog; a confirmed PIN is kept in configInfo and saved when the user asks so.
	 */
	private boolean enterConfig() {
		// Loaded once per instance. Later calls start the dialog from the PIN kept in memory.
		if (configInfo == null) {
			configInfo = loadConfig();
		}
		String pin = configInfo.getPinCode() == null ? null : new String(configInfo.getPinCode());
		PINCodeDialog configDialog = new PINCodeDialog();
		configDialog.setTokenPINCode(pin);
		configDialog.setSavePINCode(configInfo.isSavePINCode());
		try {
			if (!configDialog.run()) {
				return false;
			}
			configInfo.setPinCode(configDialog.getTokenPINCode().getBytes());
			configInfo.setSavePINCode(configDialog.isSavePINCode());
			// A failed save is only logged by the catch below, and the method still returns true.
			saveConfig(configDialog.isSavePINCode());
		} catch (Exception ex) {
			SignerLogger.log(ex);
		} finally {
			configDialog.dispose();
		}
		return true;
	}

	private boolean openToken(String pin) throws Exception {
		KeyStore keyStore = initKeyStore();
		if (keyStore == null) {
			throw error(DEVICE_MISSING);
		}
		try {
			// Loading with a null stream logs in to the token. Any failure here is reported as a
			// wrong PIN, whatever its cause.
			keyStore.load(null, pin.toCharArray());
		} catch (Exception ex) {
			SignerLogger.log(ex);
			throw error("Số PIN không đúng!");
		}
		// Kept only after a successful login, so getPINCode() is null until then.
		pinCode = pin;
		return getPrivateKeyAndCertChain(keyStore);
	}

	/**
	 * The first library of the ";" list that loads. A bare name is looked up as
	 * %windir%\system32\name; an absolute path is used as it is.
	 */
	private KeyStore initKeyStore() throws Exception {
		// A null list becomes the single bare name "null" rather than a NullPointerException.
		for (String name : String.valueOf(pkcs11LibraryNameList).split(";")) {
			// With windir "C:\Windows", "eToken.dll" becomes "C:\Windows\system32\eToken.dll".
			String fileName = new File(name).isAbsolute() ? name
					: System.getenv("windir") + "\\system32\\" + name;
			// A missing file, or one whose provider cannot be set up, moves on to the next name.
			if (new File(fileName).exists()) {
				Provider provider = initProvider(fileName);
				if (provider != null) {
					return KeyStore.getInstance(PKCS11_KEYSTORE_TYPE, provider);
				}
			}
		}
		return null;
	}

	/**
	 * A SunPKCS11 provider for the first slot holding a token, replacing the one of an earlier
	 * signing (logged out first, so that the token asks for the PIN again).
	 */
	private Provider initProvider(String pkcs11LibraryName) {
		try {
			// The raw wrapper is used only to list slots. C_GetSlotList(true) returns only slots
			// with a token present.
			PKCS11 p11 = PKCS11.getInstance(pkcs11LibraryName, "C_GetFunctionList", new CK_C_INITIALIZE_ARGS(), false);
			long[] slots = p11.C_GetSlotList(true);
			// With no token present, slots is empty; the index error is caught below as null, so
			// the next library is tried. The "--" prefix makes configure read this text as the
			// configuration itself, not a file name.
			String config = "--name=" + PROVIDER_NAME + "\nlibrary=" + pkcs11LibraryName + "\nslot=" + slots[0];

			// addProvider does nothing for a name already installed, so an earlier provider must
			// be removed before the new library and slot take effect.
			Provider old = Security.getProvider(PKCS11_PROVIDER_NAME);
			if (old != null) {
				try {
					((AuthProvider) old).logout();
				} catch (Exception ex) {
					SignerLogger.log(ex);
				}
				Security.removeProvider(PKCS11_PROVIDER_NAME);
			}
			Provider provider = Security.getProvider("SunPKCS11").configure(config);
			Security.addProvider(provider);
			return provider;
		} catch (Exception ex) {
			SignerLogger.log(ex);
			return null;
		}
	}

	/**
	 * With checkCertSerialNumber "true" the key whose serial is one of activeCertSerialNumber,
	 * otherwise the one the user picks in SelectCertDialog. With checkTin "true" its subject's tax
	 * code must be tinValid (dashes ignored).
	 */
	private boolean getPrivateKeyAndCertChain(KeyStore keyStore) throws Exception {
		// aliases and certs stay parallel, index i of one matching index i of the other. The
		// lookup after the dialog relies on this.
		List<String> aliases = new ArrayList<String>();
		Vector<CertInfor> certs = new Vector<CertInfor>();
		String chosen = null;
		Enumeration<String> aliasesEnum = keyStore.aliases();
		while (aliasesEnum.hasMoreElements()) {
			String alias = aliasesEnum.nextElement();
			// Only entries with a private key count; certificate-only entries are never offered.
			if (!keyStore.isKeyEntry(alias)) {
				continue;
			}
			X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
			String serial = cert.getSerialNumber().toString();
			if ("true".equals(checkCertSerialNumber)) {
				// Serials compare as decimal text, such as "4660", never hex; "4660, 5000" matches
				// both after trim. With several matches the last key enumerated wins. A null list
				// becomes "null" and matches nothing.
				for (String active : String.valueOf(activeCertSerialNumber).split(",")) {
					if (active.trim().equals(serial)) {
						chosen = alias;
					}
				}
			} else {
				CertInfor info = new CertInfor();
				info.setChuThe(cert.getSubjectDN().getName());
				info.setNhaCCap(cert.getIssuerDN().getName());
				info.setNgayHLuc(SignUtils.convertDateToString(cert.getNotBefore(), "DD/MM/YYYY"));
				info.setNgayHHan(SignUtils.convertDateToString(cert.getNotAfter(), "DD/MM/YYYY"));
				info.setSerial(serial);
				aliases.add(alias);
				certs.add(info);
			}
		}

		if ("true".equals(checkCertSerialNumber)) {
			if (chosen == null) {
				throw error("Không có chứng thư số (đã đăng ký với cơ quan thuế) trong thiết bị chứng thư số.");
			}
		} else {
			if (certs.isEmpty()) {
				throw error("Không có chứng thư số trong thiết bị chứng thư số.");
			}
			SelectCertDialog dialog = new SelectCertDialog(certs);
			boolean selected = dialog.run();
			CertInfor info = dialog.getCertInfor();
			dialog.dispose();
			// A closed window, a cancel, or a choice not in the list all end as a user cancel, not
			// an error.
			if (!selected || info == null || !certs.contains(info)) {
				cancel_sign = true;
				return false;
			}
			chosen = aliases.get(certs.indexOf(info));
		}

		Certificate[] chain = keyStore.getCertificateChain(chosen);
		if ("true".equals(checkTin)) {
			// Dashes are dropped on both sides, so "0101234567-001" equals "0101234567001". A null
			// tinValid becomes "null" and never matches.
			String tin = getTin(((X509Certificate) chain[0]).getSubjectDN().getName()).replace("-", "").trim();
			if (!tin.equals(String.valueOf(tinValid).replace("-", "").trim())) {
				throw error("Chứng thư số đăng ký với Cơ quan Thuế không hợp pháp với mã số thuế: " + tinValid);
			}
		}
		// Set only after every check passes, so a failed attempt leaves any earlier key and chain
		// in place.
		certificateChain = chain;
		// No key password is passed; the login done by load() gives access.
		privateKey = (PrivateKey) keyStore.getKey(chosen, null);
		return true;
	}

	/**
	 * The tax code after "mst:" in a subject DN (the rule of PDFVerifier.getTin).
	 */
	public static String getTin(String subjectDN) {
		return PDFVerifier.getTin(subjectDN);
	}

	private ConfigInfo loadConfig() {
		File configFile = new File(System.getProperty("user.home"), CONFIG_FILE_NAME);
		if (configFile.exists()) {
			// A missing, unreadable or incompatible file gives a fresh ConfigInfo; errors are only
			// logged.
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(configFile))) {
				return (ConfigInfo) in.readObject();
			} catch (Exception ex) {
				SignerLogger.log(ex);
			}
		}
		return new ConfigInfo();
	}

	/**
	 * Saves the PIN only when asked; otherwise an empty config remembering that choice.
	 */
	private void saveConfig(boolean savePINCode) throws Exception {
		ConfigInfo saved = configInfo;
		if (!savePINCode) {
			// The file then holds the choice not to save but no PIN. configInfo in memory keeps
			// the PIN for this session.
			saved = new ConfigInfo();
			saved.setSavePINCode(false);
		}
		File configFile = new File(System.getProperty("user.home"), CONFIG_FILE_NAME);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configFile))) {
			out.writeObject(saved);
		}
	}

	public String encodeX509CertChainToBase64() throws Exception {
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		// Encodes every certificate in the order the key store returned them. Throws if no key has
		// been chosen yet.
		byte[] encoded = certFactory.generateCertPath(Arrays.asList(certificateChain)).getEncoded(CERTIFICATION_CHAIN_ENCODING);
		return Base64Utils.base64Encode(encoded);
	}

	public String encodeX509CertToBase64() throws Exception {
		return Base64Utils.base64Encode(certificateChain[0].getEncoded());
	}

	/**
	 * Splits the hex of a decimal serial into pairs, e.g. "4660" gives "12 34" (CertInfoSigner's rule).
	 */
	public static String convertDecToHex(String decStr) {
		return CertInfoSigner.convertDecToHex(decStr);
	}

	/**
	 * Every certificate getter throws until a key has been chosen, since certificateChain is null
	 * before then.
	 */
	private X509Certificate cert() {
		return (X509Certificate) certificateChain[0];
	}

	public String getCertSerialNumber() {
		return cert().getSerialNumber().toString();
	}

	public String getCertIssuer() {
		return cert().getIssuerDN().getName();
	}

	public String getCertSubject() {
		return cert().getSubjectDN().getName();
	}

	public String getNgayHLuc() {
		return SignUtils.convertDateToString(cert().getNotBefore(), "DD/MM/YYYY");
	}

	public String getNgayHHan() {
		return SignUtils.convertDateToString(cert().getNotAfter(), "DD/MM/YYYY");
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public Certificate[] getCertificateChain() {
		return certificateChain;
	}

	public String getSignatureAlgorithm() {
		return DIGITAL_SIGNATURE_ALGORITHM_NAME;
	}

	public String getPINCode() {
		return pinCode;
	}

	public boolean isCancel_sign() {
		return cancel_sign;
	}

	public void setPkcs11LibraryNameList(String pkcs11LibraryNameList) {
		this.pkcs11LibraryNameList = pkcs11LibraryNameList;
	}

	public void setCheckCertSerialNumber(String checkCertSerialNumber) {
		this.checkCertSerialNumber = checkCertSerialNumber;
	}

	public void setActiveCertSerialNumber(String activeCertSerialNumber) {
		this.activeCertSerialNumber = activeCertSerialNumber;
	}

	public void setDateSinging(String dateSinging) {
		this.dateSinging = dateSinging;
	}

	public void setTimezoneSinging(String timezoneSinging) {
		this.timezoneSinging = timezoneSinging;
	}

	public void setCheckTin(String checkTin) {
		this.checkTin = checkTin;
	}

	public void setTinValid(String tinValid) {
		this.tinValid = tinValid;
	}
}
