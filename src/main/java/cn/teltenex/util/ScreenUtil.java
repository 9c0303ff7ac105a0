/*
 * Gives the screen width and height in pixels from the context's display metrics, and the bottom
 * tab bar's height converted from 48dp.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 底部导航栏的高度（主菜单的 tab 栏，48dp） */
	public static int getBottomBarHeight(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Multiplies dp by density and truncates, so at density 2.75 this gives 48 * 2.75 = 132
		// px.
		return (int) (48 * dm.density);
	}
}
