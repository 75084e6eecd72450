/*
 * Pins down the static helpers of IHTKKUtils and SignUtils that import and signing rely on. It
 * covers numbers written with dots as thousands separators, commas as decimal marks and
 * parentheses for negatives, and dates parsed and formatted with patterns such as DD/MM/YYYY
 * HH:MI:SS in a given time zone. It also covers reading fields out of dash-separated declaration
 * file names, and splitting a declaration PDF's keyword string into header and sections. The only
 * file it writes is a temporary PDF.
 */
package com.zalnelin.signer.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.signature.signing.SignUtils;

/** The number, date and file-name rules the import and signing code rest on. */
class IHTKKUtilsTest {

	@Test
	void vietnameseNumbers() {
		// Digits are grouped by threes with dots, a negative is shown in parentheses, and an empty
		// string formats as "0".
		assertEquals("1.234.567", IHTKKUtils.formatNumberString("1234567"));
		assertEquals("(5.000)", IHTKKUtils.formatNumberString("-5000"));
		assertEquals("0", IHTKKUtils.formatNumberString(""));
		assertEquals(1234567, IHTKKUtils.formatStringToNumber("1.234.567"));
		assertEquals(-5, IHTKKUtils.formatStringToNumber("(5)"));
		// Parsing back gives 0 for both empty and null input.
		assertEquals(0, IHTKKUtils.formatStringToNumber(""));
		assertEquals(0, IHTKKUtils.formatStringToNumber(null));
		// Dots are dropped and parentheses become a minus sign, but the result stays a string.
		assertEquals("1000000", IHTKKUtils.convertNumberStringToString("1.000.000"));
		assertEquals("-5", IHTKKUtils.convertNumberStringToString("(5)"));
	}

	@Test
	void decimalNumbers() {
		// The decimal point becomes a comma and the value is padded to two decimals, so 7.5 gives
		// 7,50.
		assertEquals("50,00", IHTKKUtils.convertFloatStringToString("50.0"));
		assertEquals("7,50", IHTKKUtils.convertFloatStringToString("7.5"));
		assertEquals("50.00", IHTKKUtils.convertToFloatString("50,00"));
		// The reverse drops the thousands dots and turns the comma into a point, so 1.050,25 gives
		// 1050.25.
		assertEquals("1050.25", IHTKKUtils.convertToFloatString("1.050,25"));
		assertEquals(7.5f, IHTKKUtils.formatStringToFloatNumber("7,5"));
		assertEquals(1234.5, IHTKKUtils.formatStringToDoubleNumber("1.234,5"));
		// Only the integer part is grouped and the comma decimals are kept, so 1234,5 gives
		// 1.234,5; a whole number such as 7 stays 7.
		assertEquals("1.234,5", IHTKKUtils.formatFloatNumberString("1234,5"));
		assertEquals("7", IHTKKUtils.formatFloatNumberString("7"));
	}

	@Test
	void dates() throws Exception {
		// The calendar keeps the zone it was parsed in, so formatting it gives back the same
		// wall-clock fields.
		Calendar cal = IHTKKUtils.convertStringToDate("16/05/2013 10:20:30", "DD/MM/YYYY HH:MI:SS", "GMT+7");
		assertEquals(TimeZone.getTimeZone("GMT+7"), cal.getTimeZone());
		assertEquals("16052013102030", IHTKKUtils.convertDateToString(cal, "DDMMYYYYHH24MISS"));
		// The same wall-clock time in GMT+10 is a moment three hours earlier, so the GMT+7 millis
		// minus the GMT+10 millis equal 3 × 3,600,000.
		assertEquals(3 * 3600_000L, cal.getTimeInMillis()
				- IHTKKUtils.convertStringToDate("16/05/2013 10:20:30", "DD/MM/YYYY HH:MI:SS", "GMT+10").getTimeInMillis());
		assertEquals("16/05/2013", IHTKKUtils.convertDateToString(cal, "DD/MM/YYYY"));
		// A null date gives null rather than an exception.
		assertNull(IHTKKUtils.convertDateToString((Date) null, "DD/MM/YYYY"));
		// 31 February is rejected rather than rolled over into March, even with a null zone.
		assertThrows(Exception.class, () -> IHTKKUtils.convertStringToDate("31/02/2013", "DD/MM/YYYY", null));
	}

	@Test
	void settlementFileName() throws Exception {
		// In 17-0101234567-05TL-2012-L00 the first dash field is the form code and the second is
		// the TIN.
		assertEquals("17", IHTKKUtils.getMaTKhaiFromFileName("17-0101234567-05TL-2012-L00"));
		assertEquals("0101234567", IHTKKUtils.getTINFromFileName("17-0101234567-05TL-2012-L00"));
		// With an extra branch field the SignUtils reader keeps it on the TIN, so 0101234567-001
		// comes back, and the period and L01 are still found.
		assertEquals("0101234567-001", SignUtils.getTINFromFileName("17-0101234567-001-05TL-2012-L01"));
		assertEquals("2012", SignUtils.getKyKKhaiFromFileName("17-0101234567-001-05TL-2012-L01"));
		assertEquals("L01", SignUtils.getLanNopElementFromFileName("17-0101234567-001-05TL-2012-L01"));
		// The extension is taken after the last dot, and Windows backslashes are handled, so
		// tk.b.xml gives xml.
		assertEquals("xml", SignUtils.getFileExtention("C:\\a\\tk.b.xml"));
		assertEquals("C", SignUtils.convertLoaiTKhai("aa"));
		assertEquals("B", SignUtils.convertLoaiTKhai("bs"));
	}

	@Test
	void barcodeOfADeclarationPdf(@TempDir Path dir) throws Exception {
		// The keyword string is this header followed directly by the sections, and both are stored
		// as the PDF's keywords.
		String header = "aa32001" + "0101234567   " + "012013" + "ihtkks001001";
		String sections = "<S01><S>x</S><S>1~2</S></S01>";
		String pdf = dir.resolve("tk.pdf").toString();
		Document doc = new Document();
		PdfWriter.getInstance(doc, new java.io.FileOutputStream(pdf));
		doc.addKeywords(header + sections);
		doc.open();
		doc.add(new Paragraph("01/GTGT"));
		doc.close();
		// The two readers split the same keyword string: SignUtils returns the header part, and
		// IHTKKUtils returns the sections. The page text plays no part in either.
		assertEquals(header, SignUtils.getTKhaiMVachHeaderString(pdf));
		assertEquals(sections, IHTKKUtils.getTKhaiMVachString(pdf));
	}
}
