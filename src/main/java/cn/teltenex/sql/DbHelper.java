package cn.teltenex.sql;

import android.content.Context;

/**
 * 本地保存的设置与登录信息：与FieldHolds同一个SharedPreferences "doug"
 */
public class DbHelper extends FieldHolds {

	public DbHelper(Context context) {
		super(context, PREFS_NAME);
	}

	public static DbHelper getInstance(Context context) {
		return new DbHelper(context);
	}

	public String getString(String key, String... def) {
		return getString(key, def.length > 0 ? def[0] : "");
	}

	public String getValue(String key, String... def) {
		return getString(key, def);
	}

	public String get(String key, String... def) {
		return getString(key, def);
	}

	public String getPreference(String key, String def) {
		return getString(key, def);
	}

	public String getPref(String key, String def) {
		return getString(key, def);
	}

	public void putString(String key, String value) {
		saveString(key, value);
	}

	public void put(String key, String value) {
		saveString(key, value);
	}

	public void put(String key, int value) {
		saveInt(key, value);
	}
}
