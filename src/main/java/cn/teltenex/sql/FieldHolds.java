/*
 * Typed wrapper over one SharedPreferences file. Each save uses commit, so the value has been
 * written when the call returns. Each read returns the caller's default when the key is missing.
 */
package cn.teltenex.sql;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置与登录信息（SharedPreferences "doug"）
 */
public class FieldHolds {
	public static final String PREFS_NAME = "doug";
	private SharedPreferences prefs;

	public FieldHolds(Context context, String prefsName) {
		// The application context is used, so keeping this object does not keep an activity alive.
		prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static FieldHolds getInstance(Context context) {
		return new FieldHolds(context, PREFS_NAME);
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public String getString(String key) {
		// A missing key returns an empty string, not null.
		return prefs.getString(key, "");
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	public void saveString(String key, String value) {
		// commit blocks until the write finishes, so each save costs a disk write on the calling
		// thread.
		prefs.edit().putString(key, value).commit();
	}

	public void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}
}
