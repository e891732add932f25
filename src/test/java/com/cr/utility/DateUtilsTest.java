/*
 * Checks DateUtils: compairDate's year, month, day and hour gaps between two dates in either
 * order, validate's rejection of days past a month's end, and IsLeapYear's rule. Dates are built
 * at whole hours in the default time zone.
 */
package com.cr.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilsTest {

	private static Date date(int year, int month, int day, int hour) {
		// Takes a 1-based month and converts it to GregorianCalendar's 0-based month.
		return new GregorianCalendar(year, month - 1, day, hour, 0).getTime();
	}

	@Test
	public void compairDateGivesHourMonthAndDayGaps() {
		DateUtils diff = new DateUtils().compairDate(date(2024, 11, 5, 13), date(2025, 2, 20, 10));
		// 13:00 against 10:00 counts as 3 hours, and 5 November to 20 February as 3 months and 15
		// days.
		assertEquals(3, diff.getHours());
		assertEquals(3, diff.getMonth());
		assertEquals(15, diff.getDay());
		assertEquals(0, diff.getYear());

		diff = new DateUtils().compairDate(date(2024, 3, 20, 8), date(2024, 7, 5, 8));
		assertEquals(4, diff.getMonth());
		assertEquals(15, diff.getDay());
	}

	@Test
	public void compairDateCountsYearsOf365Days() {
		DateUtils diff = new DateUtils().compairDate(date(2020, 1, 5, 0), date(2022, 3, 10, 0));
		assertEquals(2, diff.getYear());
		assertEquals(2, diff.getMonth());
		assertEquals(5, diff.getDay());

		// Arguments in reverse order still give a positive gap of 3 years.
		diff = new DateUtils().compairDate(date(2024, 5, 5, 0), date(2021, 5, 5, 0));
		assertEquals(3, diff.getYear());
	}

	/**
	 * The timeout fails the test if compairDate does not return within 10 seconds for dates in
	 * 1900.
	 */
	@Test(timeout = 10000)
	public void compairDateEndsForADateIn1900() {
		DateUtils diff = new DateUtils().compairDate(date(1900, 3, 1, 0), date(1900, 5, 4, 0));
		assertEquals(2, diff.getMonth());
		assertEquals(3, diff.getDay());
	}

	@Test
	public void validateRejectsDaysPastTheMonthsEnd() {
		for (int month : new int[] {4, 6, 9, 11}) {
			assertRejected(month, 31, 2024);
		}
		assertRejected(2, 29, 2023);
		assertRejected(2, 30, 2024);
		// validate takes month, day, year; 29 February in a leap year and 31 October must pass
		// without throwing.
		new DateUtils().validate(2, 29, 2024);
		new DateUtils().validate(10, 31, 2024);
	}

	@Test
	public void leapYearsFollowTheGregorianRuleAfter1582() {
		DateUtils dateUtils = new DateUtils();
		assertFalse(dateUtils.IsLeapYear(1900));
		assertTrue(dateUtils.IsLeapYear(2000));
		// 1500 counts as a leap year because it is divisible by 4, while 1900 does not.
		assertTrue(dateUtils.IsLeapYear(1500));
		assertFalse(dateUtils.IsLeapYear(2023));
	}

	/**
	 * Passes only when validate throws IllegalArgumentException.
	 */
	private static void assertRejected(int month, int day, int year) {
		try {
			new DateUtils().validate(month, day, year);
		} catch (IllegalArgumentException expected) {
			return;
		}
		throw new AssertionError("validate(" + month + ", " + day + ", " + year + ") passed");
	}
}
