/*
 * Checks the static helpers the certificate jobs rest on: date text to Calendar and back,
 * certificate serials as spaced hex pairs, and the tax code read from a subject name.
 */
package com.zalnelin.signer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalnelin.common.signature.SignUtils;
import com.zalnelin.signer.infor.signature.signing.InitSigning;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The conversions the certificate jobs rest on. */
class SigningRulesTest {

	@Test
	void signingDateTextConvertsBothWays() throws Exception {
		Calendar date = SignUtils.convertStringToDate("07/05/2016 16:08:02", "DD/MM/YYYY HH:MI:SS");
		assertEquals("07052016160802", SignUtils.convertDateToString(date, "DDMMYYYYHH24MISS"));
		assertEquals("07/05/2016", SignUtils.convertDateToString(date.getTime(), "DD/MM/YYYY"));
		// A pattern the helper does not know gives null, not an exception.
		assertNull(SignUtils.convertDateToString(date, "YY"));
		assertThrows(Exception.class, () -> SignUtils.convertStringToDate("2016-05-07", "DD/MM/YYYY HH:MI:SS"));
	}

	@Test
	void serialsShowAsHexPairs() {
		// 4660 is 0x1234, giving "12 34"; 291 is 0x123, padded to "0123", giving "01 23"; text
		// that is not a number comes back unchanged.
		assertEquals("12 34", InitSigning.convertDecToHex("4660"));
		assertEquals("01 23", InitSigning.convertDecToHex("291"));
		assertEquals("not a number", InitSigning.convertDecToHex("not a number"));
	}

	@Test
	void taxCodeIsReadAfterMst() {
		assertEquals("0100231226-999", InitSigning.getTin("CN=Test Co, UID=MST:0100231226-999, C=VN"));
		// A subject with no MST: entry gives the empty string.
		assertEquals("", InitSigning.getTin("CN=Test Co, C=VN"));
	}
}
