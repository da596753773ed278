package com.evrenix.evrenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the server's times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

	/** The time, or now when it can't be read. */
	public static Calendar toCalendar(String time) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException | NullPointerException e) {
			// left at now
		}
		return calendar;
	}
}
