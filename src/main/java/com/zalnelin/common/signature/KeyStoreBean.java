/*
 * Holds a private key and certificate chain read from a PKCS#12 keystore. Both static factories
 * open the store and the key with the same password, take the first alias that is a key entry, and
 * return null when there is none. getKeyStore reads a classpath resource and getKeyStoreFromLocal
 * reads a file path. Neither factory sets cert.
 */
package com.zalnelin.common.signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

public class KeyStoreBean {
	private PrivateKey privateKey;
	private Certificate[] certChain;

	private Certificate cert;

	public void setCertChain(Certificate[] certChain) {
		this.certChain = certChain;
	}

	public Certificate[] getCertChain() {
		return certChain;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public Certificate getCert() {
		return cert;
	}

	public void setCert(Certificate cert) {
		this.cert = cert;
	}

	/**
	 * keyStoreFile goes through Class.getResourceAsStream, so a name without a leading slash is
	 * looked up relative to this package. A missing resource gives a null stream,
	 * KeyStore.load(null, ...) then builds an empty store, and the method returns null instead of
	 * throwing.
	 */
	public static KeyStoreBean getKeyStore(String keyStoreFile, String keyStorePwd) throws Exception {
		KeyStoreBean keyStore = null;

		KeyStore ks = KeyStore.getInstance("pkcs12");
		InputStream inputStream = KeyStoreBean.class.getResourceAsStream(keyStoreFile);
		ks.load(inputStream, keyStorePwd.toCharArray());

		Enumeration aliasesEnum = ks.aliases();

		PrivateKey privateKey = null;
		Certificate[] certificateChain = null;

		while (aliasesEnum.hasMoreElements()) {
			String alias = (String) aliasesEnum.nextElement();
			if (!ks.isKeyEntry(alias)) {
				continue;
			}

			certificateChain = ks.getCertificateChain(alias);

			privateKey = (PrivateKey) ks.getKey(alias, keyStorePwd.toCharArray());

			keyStore = new KeyStoreBean();
			keyStore.setPrivateKey(privateKey);
			keyStore.setCertChain(certificateChain);
			break;
		}
		return keyStore;
	}

	/**
	 * This uses the same selection as getKeyStore, but keyStoreFile is a filesystem path, so a
	 * missing file throws from FileInputStream rather than returning null.
	 */
	public static KeyStoreBean getKeyStoreFromLocal(String keyStoreFile, String keyStorePwd) throws Exception {
		KeyStoreBean keyStore = null;

		KeyStore ks = KeyStore.getInstance("pkcs12");
		ks.load(new FileInputStream(keyStoreFile), keyStorePwd.toCharArray());

		Enumeration aliasesEnum = ks.aliases();

		PrivateKey privateKey = null;
		Certificate[] certificateChain = null;

		while (aliasesEnum.hasMoreElements()) {
			String alias = (String) aliasesEnum.nextElement();
			if (!ks.isKeyEntry(alias)) {
				continue;
			}

			certificateChain = ks.getCertificateChain(alias);

			privateKey = (PrivateKey) ks.getKey(alias, keyStorePwd.toCharArray());

			keyStore = new KeyStoreBean();
			keyStore.setPrivateKey(privateKey);
			keyStore.setCertChain(certificateChain);
			break;
		}
		return keyStore;
	}
}
