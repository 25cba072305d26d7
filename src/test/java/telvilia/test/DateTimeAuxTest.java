/*
 * Checks conversions between calendar fields and epoch milliseconds, and the text formats built
 * from them. The default time zone is pinned to UTC so the expected millisecond values hold on any
 * machine. The @Before method saves the JVM default zone and the @After method restores it,
 * because TimeZone.setDefault changes the zone for the whole JVM.
 */
package telvilia.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import telvilia.DateTimeAux;

// Dates and times to and from epoch milliseconds.
public class DateTimeAuxTest {
	TimeZone timeZone;

	@Before
	public void useUtc() {
		timeZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	@Test
	public void datesAndTimesToAndFromMilliseconds() {
		// 946684800000 is midnight on 1 January 2000 UTC; months count from 1. The shorter
		// overloads leave the missing fields at zero.
		assertEquals(946684800000L, DateTimeAux.getTime(2000, 1, 1));
		assertEquals(946684800000L + 3600000L * 13 + 60000L * 7 + 9000L, DateTimeAux.getTime(2000, 1, 1, 13, 7, 9));
		assertEquals(946684800000L + 3600000L * 13 + 60000L * 7, DateTimeAux.getTime(2000, 1, 1, 13, 7));
		assertEquals(946684800000L + 3600000L * 23, DateTimeAux.getTime(2000, 1, 1, 23));
		// A leap day, 29 February 2024, must survive the round trip into fields.
		long lTime = DateTimeAux.getTime(2024, 2, 29, 0, 5, 30);
		assertArrayEquals(new int[] {2024, 2, 29, 0, 5, 30}, DateTimeAux.getDateAndTime(lTime));
		assertArrayEquals(new int[] {2024, 2, 29}, DateTimeAux.getDate(lTime));
		assertArrayEquals(new int[] {0, 5, 30}, DateTimeAux.getTime(lTime));
		// Days count from 1 for Sunday to 7 for Saturday, so Thursday is 5.
		assertEquals(5, DateTimeAux.getDayOfWeek(lTime));  // a Thursday
		assertEquals(7, DateTimeAux.getDayOfWeek(DateTimeAux.getTime(2000, 1, 1)));  // a Saturday
		// With no arguments the result must match the current time to within one second.
		long lNow = System.currentTimeMillis();
		assertTrue(Math.abs(DateTimeAux.getTime() - lNow) < 1000);
	}

	@Test
	public void datesAndTimesFormatted() {
		// Each field is zero-padded to two digits, and the optional separator goes between fields.
		assertEquals("20240309", DateTimeAux.formatDate(new int[] {2024, 3, 9}));
		assertEquals("2024-03-09", DateTimeAux.formatDate(new int[] {2024, 3, 9}, "-"));
		assertEquals("070509", DateTimeAux.formatTime(new int[] {7, 5, 9}));
		assertEquals("07:05", DateTimeAux.formatTime(new int[] {7, 5}, ":"));
		assertEquals("Mar 9, 2024", DateTimeAux.formatDateAmerican(DateTimeAux.getTime(2024, 3, 9)));
		// Midnight shows as 12am and noon as 12pm; the hour is not padded.
		assertEquals("12:05am", DateTimeAux.formatTimeAmPm(DateTimeAux.getTime(2024, 3, 9, 0, 5)));
		assertEquals("12:00pm", DateTimeAux.formatTimeAmPm(DateTimeAux.getTime(2024, 3, 9, 12, 0)));
		assertEquals("1:07pm", DateTimeAux.formatTimeAmPm(DateTimeAux.getTime(2024, 3, 9, 13, 7)));
	}
}
