package com.evrenix.evrenix.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats orders are sent in: dateFormat to the minute, formatter to the second.
 */
public class DateUtil {
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
