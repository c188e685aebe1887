/*
 * Stand-in for the modified Caldroid calendar (com.roomorama.caldroid) the app uses; the served
 * caldroid 3.0.1 lacks members it calls. Written from the app's calls. Converts between a
 * java.util.Date and a date4j day (the time of day is dropped), in the default time zone.
 */
package com.roomorama.caldroid;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import hirondelle.date4j.DateTime;

public class CalendarHelper {

	public static DateTime convertDateToDateTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return DateTime.forDateOnly(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static Date convertDateTimeToDate(DateTime dateTime) {
		return new GregorianCalendar(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay()).getTime();
	}
}
