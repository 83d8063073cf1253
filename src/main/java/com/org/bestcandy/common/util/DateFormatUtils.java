/*
 * Formats and parses dates with a new SimpleDateFormat on each call, using Locale.CHINA and the
 * default time zone.
 */
package com.org.bestcandy.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class DateFormatUtils {

	public static String dateToString(long time, String format) {
		return dateToString(new Date(time), format);
	}

	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 解析失败时返回null
	 */
	public static Date stringtToDate(String str, String format) {
		try {
			// Parsing starts at the beginning of str, and any text left after the pattern is
			// ignored.
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
