package melsano.ihtkk.common;

public class IHTKKException extends Exception {

	private String errorParam0;

	private String errorParam1;

	public IHTKKException(String message) {
		super(message);
	}

	/**
	 * An error by its code; its parameter is the text shown to the user.
	 */
	public static IHTKKException createException(String errorCode, String errorParam) {
		// errorCode is not kept. The parameter becomes both the message and errorParam0. Nothing
		// here sets errorParam1, so it stays null.
		IHTKKException ex = new IHTKKException(errorParam);
		ex.errorParam0 = errorParam;
		return ex;
	}

	public String getErrorParam0() {
		return errorParam0;
	}

	public String getErrorParam1() {
		return errorParam1;
	}
}
