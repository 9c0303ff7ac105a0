/*
 * Reads and writes the load-images setting as an int under "loadImage" in the given store: 1 means
 * on, and 1 is the default when nothing is saved.
 */
package cn.teltenex.util;

import cn.teltenex.sql.DbHelper;

/**
 * 设置项：是否加载图片
 */
public class PreferenceHelper {

	public static boolean isLoadImageEnabled(DbHelper store) {
		return store.getInt("loadImage", 1) == 1;
	}

	public static void setLoadImageEnabled(DbHelper store, boolean enabled) {
		store.saveInt("loadImage", enabled ? 1 : 0);
	}
}
