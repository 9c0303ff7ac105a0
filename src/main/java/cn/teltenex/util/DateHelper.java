/*
 * Formats a date with a pattern, returning an empty string for null and using a new formatter on
 * each call.
 */
package cn.teltenex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateHelper {

	public static String format(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
