/*
 * Converts between strings and dates with a SimpleDateFormat created anew on every call.
 */
package com.iflytek.iframework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 按格式把字符串转为日期，无法转换时返回null
	 */
	public static Date toDate(String str, String pattern) {
		try {
			// A fresh formatter per call means no instance is shared across threads; a null str or
			// pattern still throws NullPointerException.
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 按格式把日期转为字符串，日期为null时返回null
	 */
	public static String parseDate(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}
}
