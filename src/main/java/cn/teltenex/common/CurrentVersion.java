/*
 * Reads the installed versionCode and versionName by looking up the package info for the context's
 * own package name.
 */
package cn.teltenex.common;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 本机安装的App版本
 */
public class CurrentVersion {

	/**
	 * 获取当前App的版本号（versionCode）
	 */
	public static int getVerCode(Context context) throws NameNotFoundException {
		// Throws NameNotFoundException if the lookup fails, so callers must handle it.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	/**
	 * 获取当前App的版本名（versionName）
	 */
	public static String getVersionName(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
