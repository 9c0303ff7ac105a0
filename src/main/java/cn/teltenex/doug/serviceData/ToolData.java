/*
 * Static helpers that turn a Chinese-style date string into seconds and read screen metrics.
 */
package cn.teltenex.doug.serviceData;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类：日期转换、屏幕尺寸
 */
public class ToolData {

	/**
	 * "2015年3月7日" 转为当天零点的时间戳（秒）；无法解析时为 0
	 */
	public static long getStringToDate(String time) {
		// A single M and d accept a one- or two-digit month and day; parsing uses the device's
		// default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		try {
			Date date = sdf.parse(time);
			// Divides milliseconds by 1000 to get seconds, so 86,400,000 ms becomes 86,400.
			return date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 屏幕宽度（wide 为 true）或高度，单位 px
	 */
	public static int WideHigh(Context context, boolean wide) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return wide ? dm.widthPixels : dm.heightPixels;
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating in order to round: 10dp at density 2.75 gives 27.5 + 0.5 =
		// 28px.
		return (int) (dpValue * scale + 0.5f);
	}
}
