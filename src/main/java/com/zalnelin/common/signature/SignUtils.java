package com.zalnelin.common.signature;

import java.util.Calendar;
import java.util.Date;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.common.signature.pdfsignature.PDFVerifier;

/**
 * Date conversions and the message dialog of the signing classes. Formats are the code's own:
 * DD, MM, YYYY, HH or HH24, MI, SS (e.g. "DD/MM/YYYY HH:MI:SS", "DDMMYYYYHH24MISS").
 */
public class SignUtils {

	/**
	 * "17/05/2016 16:28:42" with "DD/MM/YYYY HH:MI:SS" gives that time in the local zone; text that
	 * does not match the format throws.
	 */
	public static Calendar convertStringToDate(String date, String format) throws Exception {
		return IHTKKUtils.convertStringToDate(date, format, null);
	}

	/**
	 * One implementation with PDFVerifier's: null for a format it does not know.
	 */
	public static String convertDateToString(Calendar d, String format) {
		return PDFVerifier.convertDateToString(d, format);
	}

	/**
	 * Reads the date in the default time zone; the result is null for a format the Calendar
	 * overload does not know.
	 */
	public static String convertDateToString(Date date, String format) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return convertDateToString(calendar, format);
	}

	/**
	 * Shows the message in the program's modal message dialog and returns once it is closed.
	 */
	public static void showMessageDialog(String message) {
		ShowMessageDialog dialog = new ShowMessageDialog(message);
		dialog.showMessage();
		// showMessage returns only once the dialog is closed, so disposing here does not cut it
		// short.
		dialog.dispose();
	}
}
