// Stand-in for the Umeng social SDK's Log: debug text goes to the device log.
package com.umeng.socialize.utils;

public class Log {
	private static final String TAG = "umengsocial";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}
}
