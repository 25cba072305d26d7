/*
 * Checks number-to-text formatting: decimal places, left or right justification in a fixed field,
 * thousands commas and dollar amounts. A value too wide for its field is expected to come out as
 * the whole field filled with asterisks.
 */
package telvilia.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import telvilia.FormattedOutput;

// Numbers to text.
public class FormattedOutputTest {
	@Test
	public void formatsDecimalsJustificationCommasAndDollars() {
		assertEquals("3.14", FormattedOutput.encode(3.14159, 2));
		// Values between -1 and 1 lose the leading zero.
		assertEquals("-.50", FormattedOutput.encode(-0.5, 2));
		assertEquals("   42", FormattedOutput.encode(42, "R", 5));
		assertEquals("42   ", FormattedOutput.encode(42, "L", 5));
		assertEquals("****", FormattedOutput.encode(123456, "R", 4));
		assertEquals("  2.50", FormattedOutput.encode(2.5, "R", 6, 2));
		assertEquals("1,234,567.89", FormattedOutput.encodeWithCommas(1234567.891, 2));
		// With commas, negatives use the Unicode minus sign U+2212, not the ASCII hyphen.
		assertEquals("\u22121,234", FormattedOutput.encodeWithCommas(-1234.0, 0));
		assertEquals("$1,234.50", FormattedOutput.encodeDollarsAndCents(1234.5));
		assertEquals("  $9.99", FormattedOutput.encodeDollarsAndCents(9.99, "R", 7));
		assertEquals(4, FormattedOutput.numberOfWholeDigits(1234.5));
	}

	@Test
	public void formatsIntegerWithCommasInAField() {
		assertEquals("   1,234,567", FormattedOutput.encodeWithCommas(1234567, "R", 12));
		assertEquals("\u22121,234  ", FormattedOutput.encodeWithCommas(-1234, "L", 8));
		// 1,234,567 needs nine characters, so an eight-character field overflows to eight
		// asterisks.
		assertEquals("********", FormattedOutput.encodeWithCommas(1234567, "R", 8));
	}
}
