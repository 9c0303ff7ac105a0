/*
 * getInstance creates a new wrapper on every call and does not cache one. All wrappers read and
 * write the same preference file.
 */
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
}
