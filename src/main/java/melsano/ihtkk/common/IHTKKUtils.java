package melsano.ihtkk.common;

import com.itextpdf.text.pdf.PdfReader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import melsano.ihtkk.common.signature.TKhaiFormat;

/**
 * Number, date and file-name helpers of the declaration pages. Numbers are shown the Vietnamese
 * way: "." groups thousands, "," is the decimal mark and a negative value is written "(x)".
 */
public class IHTKKUtils {

	/** "1.234.567" gives 1234567, "(5)" gives -5, "" or null gives 0; a decimal part is dropped. */
	public static long formatStringToNumber(String value) {
		String s = convertNumberStringToString(value);
		if (s == null || "".equals(s)) {
			return 0;
		}
		// The decimal part is cut off, not rounded: "1.234,9" gives 1234 and "(0,5)" gives 0.
		if (s.indexOf(",") >= 0) {
			s = s.substring(0, s.indexOf(","));
		}
		// A bare "-" is what is left of an input like "(,5)".
		return "".equals(s) || "-".equals(s) ? 0 : Long.parseLong(s);
	}

	/** "1234567" gives "1.234.567", "-5" gives "(5)". */
	public static String formatNumberString(String value) {
		if (value == null || "".equals(value.trim())) {
			return "0";
		}
		// Expects plain digits with an optional sign. "1.234" or "1,5" throws
		// NumberFormatException.
		long number = Long.parseLong(value.trim());
		String s = new DecimalFormat("#,##0", vnSymbols()).format(Math.abs(number));
		return number < 0 ? "(" + s + ")" : s;
	}

	/** "50,5" gives 50.5f. */
	public static float formatStringToFloatNumber(String value) {
		return (float) formatStringToDoubleNumber(value);
	}

	/** "1.234,5" gives 1234.5, "(2,5)" gives -2.5, "" or null gives 0. */
	public static double formatStringToDoubleNumber(String value) {
		String s = convertToFloatString(convertNumberStringToString(value));
		return s == null || "".equals(s) ? 0 : Double.parseDouble(s);
	}

	/** "1234,5" gives "1.234,5": the integer part grouped, the decimal part kept. */
	public static String formatFloatNumberString(String value) {
		// value must not be null. The decimal part is kept exactly as written, comma included.
		String s = value.trim();
		String decPart = "";
		if (s.indexOf(",") >= 0) {
			decPart = s.substring(s.indexOf(","));
			s = s.substring(0, s.indexOf(","));
		}
		return formatNumberString(s) + decPart;
	}

	/** A number written with a decimal point, "50.0", shown with two decimals: "50,00". */
	public static String convertFloatStringToString(String value) {
		if (value == null || "".equals(value.trim())) {
			return "0,00";
		}
		// The input uses '.' as its decimal mark, so "50,5" throws here. DecimalFormat rounds
		// half-even to two places: "1234.567" gives "1.234,57".
		return new DecimalFormat("#,##0.00", vnSymbols()).format(Double.parseDouble(value.trim()));
	}

	/** "1.000.000" gives "1000000", "(5)" gives "-5". */
	public static String convertNumberStringToString(String value) {
		if (value == null) {
			return null;
		}
		// Every '.' is taken as a thousands separator, so "1.5" becomes "15".
		String s = value.trim().replace(".", "");
		if (s.startsWith("(") && s.endsWith(")")) {
			s = "-" + s.substring(1, s.length() - 1);
		}
		return s;
	}

	/** "1.050,25" gives "1050.25". */
	public static String convertToFloatString(String value) {
		if (value == null) {
			return null;
		}
		// The order matters. The dots are removed before the comma turns into a dot, otherwise the
		// new decimal point would be removed too.
		return value.trim().replace(".", "").replace(",", ".");
	}

	/** Formats a date with the pages' pattern ("DD/MM/YYYY", "DDMMYYYYHH24MISS", ...); null gives null. */
	public static String convertDateToString(Date date, String format) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat for each call, in the JVM's default time zone.
		return new SimpleDateFormat(toJavaPattern(format)).format(date);
	}

	public static String convertDateToString(Calendar date, String format) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(toJavaPattern(format));
		// Formats in the calendar's own zone, not the JVM default.
		sdf.setTimeZone(date.getTimeZone());
		return sdf.format(date.getTime());
	}

	/** Reads "16/05/2013 10:20:30" as "DD/MM/YYYY HH:MI:SS" in the time zone given (e.g. "GMT+7"; null: the local one). */
	public static Calendar convertStringToDate(String value, String format, String timezone) throws Exception {
		// An unknown zone ID such as "GMT7" silently gives GMT.
		TimeZone tz = timezone == null || "".equals(timezone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
		SimpleDateFormat sdf = new SimpleDateFormat(toJavaPattern(format));
		// Strict parsing: "31/02/2013" throws ParseException instead of rolling over into March.
		sdf.setLenient(false);
		sdf.setTimeZone(tz);
		Calendar cal = Calendar.getInstance(tz);
		cal.setTime(sdf.parse(value));
		return cal;
	}

	/** "DD/MM/YYYY HH24:MI:SS" style (HH is the 24-hour clock too) to SimpleDateFormat's. */
	private static String toJavaPattern(String format) {
		// Only these tokens are mapped. "MM" (month) passes through unchanged, and a two-digit
		// "YY" is left upper case.
		return format.replace("HH24", "HH").replace("MI", "mm").replace("SS", "ss").replace("DD", "dd")
				.replace("YYYY", "yyyy");
	}

	private static DecimalFormatSymbols vnSymbols() {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		// Set explicitly so the output does not depend on the default locale.
		symbols.setGroupingSeparator('.');
		symbols.setDecimalSeparator(',');
		return symbols;
	}

	/**
	 * The barcode text of a declaration PDF made by the HTKK program. This program reads it from
	 * the document information entry "Keywords": the header ("aa"/"bs", version, form code, tax code,
	 * period, ...) followed by the sections "<S01>...</S01>".
	 */
	private static String getTKhaiMVachFullString(String pdfPath) throws Exception {
		PdfReader reader = new PdfReader(pdfPath);
		try {
			String text = reader.getInfo().get("Keywords");
			if (text == null) {
				throw new Exception("Tệp PDF không có dữ liệu mã vạch tờ khai");
			}
			return text;
		} finally {
			// The reader is closed even when the Keywords entry is missing.
			reader.close();
		}
	}

	/** The barcode header: the text before the first section. */
	public static String getTKhaiMVachHeaderString(String pdfPath) throws Exception {
		String text = getTKhaiMVachFullString(pdfPath);
		return text.indexOf("<S") >= 0 ? text.substring(0, text.indexOf("<S")) : text;
	}

	/** The barcode sections: the text from the first "<S" on. */
	public static String getTKhaiMVachString(String pdfPath) throws Exception {
		String text = getTKhaiMVachFullString(pdfPath);
		return text.indexOf("<S") >= 0 ? text.substring(text.indexOf("<S")) : "";
	}

	/** Barcode header prefix to declaration type: "aa" (original) gives "C", "bs" (supplement) gives "B". */
	public static String convertLoaiTKhai(String value) {
		if ("aa".equalsIgnoreCase(value)) {
			return "C";
		}
		if ("bs".equalsIgnoreCase(value)) {
			return "B";
		}
		return "";
	}

	/**
	 * The path is cut after the last backslash and the extension is taken after the last dot. A name
	 * with no dot returns the whole name.
	 */
	public static String getFileExtention(String fileNamePath) {
		// Only backslash separates folders. "C:\a\b.xls" gives "xls", but a path with "/" keeps
		// its folders.
		String fileName = fileNamePath.substring(fileNamePath.lastIndexOf("\\") + 1);
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	/*
	 * A settlement workbook's name (without extension) is "<form code>-<tax code>-<form symbol>-<period>-<filing>",
	 * e.g. "17-0101234567-05TL-2012-L00"; a tax code with a branch, "0101234567-001", makes six parts
	 * (TKhaiFormat.getTKhaiHeaderArr joins them).
	 */
	public static String getMaTKhaiFromFileName(String fileName) throws Exception {
		return TKhaiFormat.getTKhaiHeaderArr(fileName)[0].trim();
	}

	public static String getTINFromFileName(String fileName) throws Exception {
		String tin = TKhaiFormat.getTKhaiHeaderArr(fileName)[1].trim();
		// A 13-character tax code "0101234567001" becomes "0101234567-001". Any other length is
		// returned as it is.
		return tin.length() == 13 ? tin.substring(0, 10) + "-" + tin.substring(10) : tin;
	}

	public static String getKyKKhaiFromFileName(String fileName) throws Exception {
		return TKhaiFormat.getTKhaiHeaderArr(fileName)[3].trim();
	}

	/** "L00" for an original declaration, "L01", "L02"... for the supplements. */
	public static String getLanNopElementFromFileName(String fileName) throws Exception {
		return TKhaiFormat.getTKhaiHeaderArr(fileName)[4].trim();
	}
}
