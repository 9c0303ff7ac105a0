/*
 * Converts between Date, millisecond longs, second strings and formatted text with
 * SimpleDateFormat, wrapping each failure in RuntimeException. A new formatter is created on every
 * call, so nothing is shared between calls. getAllSepcialDay walks day by day from a start
 * adjusted for a booking lead time and keeps the days whose weekday is in a given set. It returns
 * them as second timestamps, using ToolData.getStringToDate. isSameDate and isValidDate compare
 * second timestamps by whole 86400-second day index.
 */
package cn.teltenex.utils;

import android.util.Log;

import cn.teltenex.doug.serviceData.ToolData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

	/**
	 * Parses and formats with the same "yyyy MM dd HH mm ss" pattern, so the output is the input
	 * normalised; text that does not match becomes a RuntimeException.
	 */
	public static String getDateFormattingString(String dateString) {
		try {
			return getDateFormattingString(String2Date(dateString, "yyyy MM dd HH mm ss"),
                    "yyyy MM dd HH mm ss");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getDateFormattingString(Date date) {
		return getDateFormattingString(date, "yyyy MM dd HH mm ss");
	}

	/**
	 * dateInt is in milliseconds here, unlike format, which takes seconds.
	 */
	public static String getDateFormattingString(long  dateInt) {
		return getDateFormattingString(new Date(dateInt), "yyyy MM dd HH mm ss");
	}

	public static String getDateFormattingString(String dateString, String format) {
		try {
			// The deprecated Date(String) constructor parses by Date.parse rules; format only
			// shapes the output.
			Date date = new Date(dateString);

			SimpleDateFormat time = new SimpleDateFormat(format);
			return time.format(date);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getDateFormattingString(Date date, String format) {
		try {
			SimpleDateFormat time = new SimpleDateFormat(format);
			return time.format(date);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 日期为秒（字符串），空时为空 */
	public static String format(String seconds, String format) {
		if (seconds == null || "".equals(seconds))
			return "";
		// Seconds times 1000 gives milliseconds, for example "86400" becomes 86400000; non-numeric
		// text throws NumberFormatException.
		return getDateFormattingString(Long.parseLong(seconds) * 1000L, format);
	}

	public static String getDateFormattingString(long dateInt, String format) {
		try {
			Date date = new Date(dateInt);

			SimpleDateFormat time = new SimpleDateFormat(format);
			return time.format(date);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Date String2Date(String dateString, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = sdf.parse(dateString);
			return date;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static Date String2Date(String dateString) {
		return String2Date(dateString, "yyyy-MM-dd");
	}
	/**
	 * 获取 startDate 到 endDate 之间落在指定星期几的所有日期
	 * @param startDate  开始时间（秒）
	 * @param endDate    结束时间（秒）
	 * @param specialWorkDays  需要留出来的 工作日 例如: int[] a = {1,6,7} 星期天  星期五 星期六
	 * @param bookDays   有效的预定时间, 类似于 游船一样,  必须提早预定, 设置为让他提前
	 * @return 符合条件的日期时间戳（秒）
	 */
	public static List<String> getAllSepcialDay(long startDate,long endDate,int[] specialWorkDays, int bookDays) {

		List<String> ret  = new ArrayList<String>();
		Calendar cal;
		cal = Calendar.getInstance();
		// endDate * 1000 is computed in long before the BigDecimal wraps it.
		BigDecimal end = new BigDecimal(endDate * 1000);
		BigDecimal start = new BigDecimal(startDate * 1000);

		SimpleDateFormat temp = new SimpleDateFormat("yyyy年MM月dd日");
		Date today = new Date();
		// The earliest allowed start is now plus bookDays days, for example bookDays 3 adds
		// 259200000 ms. A start before that is moved up to it.
		long min_start_date = today.getTime() +  bookDays * 1000L * 3600 * 24;
		if(start.longValue() < min_start_date){
			start = new BigDecimal(min_start_date);
		}

		cal.setTimeInMillis(start.longValue());
		BigDecimal prameter = new BigDecimal(1000 * 3600 * 24);

		// The day count is rounded up, for example 1.2 days gives 2 steps; a start after end gives
		// zero or fewer, so no days are returned.
		BigDecimal days =end.subtract(start).divide(prameter, 0, RoundingMode.UP);

		for (int i = 0; i < days.intValue(); i++) {
			// The calendar advances before each check, so the start day itself is never a
			// candidate.
			cal.add(Calendar.DATE, 1);
			// The value is treated as seconds, since it is multiplied by 1000 to compare with the
			// millisecond end.
			Long data = ToolData.getStringToDate(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日");
			// The rounded-up count can step one day past endDate, which is not in the range.
			if (data * 1000 > end.longValue()) {
				break;
			}
			// The calendar is moved to the time ToolData returned, so later steps count from that
			// day.
			cal.setTimeInMillis(data * 1000);
				for(int j = 0; j < specialWorkDays.length ;j++){
					// Calendar weekdays run from 1 for Sunday to 7 for Saturday; the break keeps a
					// day from being added twice when a weekday repeats in the array.
					if(cal.get(Calendar.DAY_OF_WEEK) == specialWorkDays[j]){
						Log.d("create.calender",String.valueOf(data));
						ret.add(String.valueOf(data));
						break;
					}
				}
		}
		return ret;
	}


	/**
	 * 获取 startDate 到 endDate 之间所有的星期天、星期五、星期六
	 * @param startDate  开始时间（秒）
	 * @param endDate    结束时间（秒）
	 * @param bookDays   有效的预定时间, 类似于 游船一样,  必须提早预定, 设置为让他提前
	 * @return 符合条件的日期时间戳（秒）
	 */
	public static List<String> getAllSepcialDay(long startDate,long endDate, int bookDays) {
		// In Calendar constants these are Sunday, Friday and Saturday.
		int[] specialWorkDays = {1,6,7};
		return getAllSepcialDay(startDate,endDate,specialWorkDays,bookDays);
	}

	public static boolean isSameDate(long timeStamp1,long timeStamp2){
		// A timestamp below 86400 seconds, including a negative one, gives false.
		if ( timeStamp1 < 60 * 60 * 24  ||  timeStamp2 < 60 * 60 * 24 ){
			return false;
		}
		// The day index counts UTC days from the epoch, not local ones. For example, 90000 and
		// 170000 both give day 1, so the result is true.
		long n1 = timeStamp1 / (60 * 60 * 24 ) ;
		long n2 = timeStamp2 / (60 * 60 * 24 ) ;

		if (n1 == n2 ){
			return true;
		}

		return false;
	}

	public static boolean isValidDate(long timeStamp1,long lastTimeStamp){
		if ( timeStamp1 < 60 * 60 * 24  ||  lastTimeStamp < 60 * 60 * 24 ){
			return false;
		}
		long n1 = timeStamp1 / (60 * 60 * 24 ) ;
		long n2 = lastTimeStamp / (60 * 60 * 24 ) ;

		// True when the first timestamp falls on the same day as the last or on an earlier day.
		if (n1 <= n2 ) {
			return true;
		}

		return false;

	}
}
