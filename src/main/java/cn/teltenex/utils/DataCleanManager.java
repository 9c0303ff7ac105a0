/*
 * Empties the app's internal and external cache directories, recursing into subdirectories; the
 * cache directories themselves are kept.
 */
package cn.teltenex.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存（内部缓存目录和外部缓存目录，图片缓存也在其中）
 */
public class DataCleanManager {

	/**
	 * 清除应用缓存；登录信息、设置和数据库不动
	 */
	public static void cleanApplicationData(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
		deleteFilesByDirectory(context.getExternalCacheDir());
	}

	// 删除目录下的所有文件和子目录，目录本身保留
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		for (File item : directory.listFiles()) {
			if (item.isDirectory()) {
				// A directory can only be deleted once it is empty, so its contents are removed
				// before the delete below.
				deleteFilesByDirectory(item);
			}
			item.delete();
		}
	}
}
