/*
 * Regex checks for user input; every pattern is anchored, so the whole string must match. Each is*
 * check returns false for null, while isEmpty returns true.
 */
package cn.teltenex.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtils {
	/**
	 * Eleven digits starting with 1, such as 13900000001, with no spaces, dashes or country code.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * An optional minus sign, digits and an optional fraction: "-3.5" passes, while ".5" and "3."
	 * fail.
	 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
	// 英文、数字、下划线和.
	private static final Pattern VALID = Pattern.compile("^[A-Za-z0-9_.]+$");
	// 中文、英文、数字、下划线和.
	private static final Pattern VALID_CH = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_.]+$");

	public static boolean isEmpty(String s) {
		// A string of only whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isNumber(String s) {
		return s != null && NUMBER.matcher(s).matches();
	}

	public static boolean isValidString(String s) {
		return s != null && VALID.matcher(s).matches();
	}

	public static boolean isValidStringCH(String s) {
		return s != null && VALID_CH.matcher(s).matches();
	}
}
