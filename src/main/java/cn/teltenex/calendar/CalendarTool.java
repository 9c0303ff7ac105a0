/*
 * Builds the day list for one month as whole weeks, Sunday first, including the trailing days of
 * the previous month and the leading days of the next. The held year and month start from
 * initNowDate and are replaced by every getDateEntityList call. getNowCalendar reports them as a
 * Point.
 */
package cn.teltenex.calendar;

import android.app.Activity;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历工具：生成某年某月的日历数据（整周，含上月末与下月初的日期）
 */
public class CalendarTool {

	private static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四",
			"周五", "周六" };

	/** 当前显示的年月 */
	private int mYear;
	private int mMonth;

	public CalendarTool(Activity activity) {
		initNowDate(null);
	}

	/**
	 * 以选中日期（秒）所在的月份为当前月，为空时取今天
	 */
	public void initNowDate(Long selectedDate) {
		Calendar cal = Calendar.getInstance();
		// Both null and 0 fall back to the current time; the value is in seconds, hence the
		// multiply by 1000.
		if (selectedDate != null && selectedDate != 0) {
			cal.setTimeInMillis(selectedDate * 1000);
		}
		mYear = cal.get(Calendar.YEAR);
		// Calendar months are 0-based, so they are stored here as 1 to 12.
		mMonth = cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * x 为年，y 为月（1-12）
	 */
	public Point getNowCalendar() {
		return new Point(mYear, mMonth);
	}

	/**
	 * 生成 year 年 month 月（1-12）的日历数据，并把它设为当前月
	 */
	public List<DateEntity> getDateEntityList(int year, int month) {
		mYear = year;
		mMonth = month;
		List<DateEntity> list = new ArrayList<DateEntity>();
		Calendar today = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		// clear drops the time fields, so only the date is set.
		cal.clear();
		cal.set(year, month - 1, 1);
		// 从本月一日所在周的周日开始
		cal.add(Calendar.DATE, 1 - cal.get(Calendar.DAY_OF_WEEK));
		// Each pass adds one full week and stops once the cursor leaves the month. Example: a
		// 31-day month starting on a Wednesday starts three days before the 1st, and after the
		// week that holds the 31st the cursor is in the next month, giving 35 entries.
		do {
			for (int i = 0; i < 7; i++) {
				DateEntity entity = new DateEntity();
				entity.year = cal.get(Calendar.YEAR);
				entity.month = cal.get(Calendar.MONTH) + 1;
				entity.day = cal.get(Calendar.DATE);
				// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes WEEK_DAYS.
				entity.weekDay = WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
				entity.isSelfMonthDate = (entity.year == year && entity.month == month);
				// Year plus day of year identifies a single date, so exactly today's cell is
				// marked.
				entity.isNowDate = (entity.year == today.get(Calendar.YEAR)
						&& cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));
				list.add(entity);
				cal.add(Calendar.DATE, 1);
			}
		} while (cal.get(Calendar.MONTH) == month - 1);
		return list;
	}
}
