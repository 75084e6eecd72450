/*
 * Holds shared string constants. XMLSigner tests a certificate's hash prefix with
 * TYPE_SHA.contains, which matches both "SHA1" and "SHA256".
 */
package com.zalnelin.common.signature;

public class SignatureConstant {
	public static final String DIALOG_TITLE = "eTax";
	public static final String TKHAI_CHINH_THUC = "C";
	public static final String TKHAI_BO_SUNG = "B";
	public static final String KKY_NAM = "Y";
	public static final String KKY_QUY = "Q";
	public static final String KKY_THANG = "M";
	public static final String KKY_NGAY = "D";
	public static final String KKY_KY = "K";
	//loai chu ky
	public static final String TYPE_SHA = "SHA1-SHA256";
	
}
