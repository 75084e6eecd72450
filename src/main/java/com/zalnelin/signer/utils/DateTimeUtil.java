/*
 * Formats the current local time as dd/MM/yyyy HH:mm:ss, 24-hour clock.
 */
package com.zalnelin.signer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}
}
