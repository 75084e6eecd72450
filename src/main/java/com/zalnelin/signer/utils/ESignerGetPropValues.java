/*
 * Reads single values from classpath properties files through a lazily created shared instance.
 * getPropValues reloads the named file on each call, looks up the key and returns it through the
 * field result, so results carry across calls.
 */
package com.zalnelin.signer.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ESignerGetPropValues {

	String result = "";
	InputStream inputStream;

	static ESignerGetPropValues eSignerGetPropValues = null;

	public static ESignerGetPropValues getInstance() {
		if (eSignerGetPropValues == null) {
			eSignerGetPropValues = new ESignerGetPropValues();
		}
		return eSignerGetPropValues;
	}

	public String getPropValues(String sFileName, String sKey) throws IOException {
		try {
			Properties prop = new Properties();
			String propFileName = sFileName;

			// Tìm trong jar
			inputStream = getClass().getClassLoader().getResourceAsStream(propFileName);
			if (inputStream != null) {
				prop.load(inputStream);

			} else {
				throw new FileNotFoundException("property file '" +
				propFileName + "' not found in the classpath");
			}

			String propName = sKey;

			// A missing key yields null; if loading fails this line is skipped and the previous
			// call's value, initially "", is returned.
			result = prop.getProperty(propName);

		} catch (Exception e) {
			System.out.println ("Exception: " + e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return result;
	}

	public static void main(String[] args) throws IOException {

		ESignerGetPropValues propertiesSE = ESignerGetPropValues.getInstance();
		String val = propertiesSE.getPropValues("ca.properties", "PKCS11_LIST");

		System.out.println(val);
	}
}
