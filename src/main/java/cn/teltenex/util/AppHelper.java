/*
 * Shows HTML in a WebView by calling CommonUtil.loadData. Only activity, webView and html are
 * passed on.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.webkit.WebView;

import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.CommonUtil;

/**
 * 网页内容（同 utils.CommonUtil）
 */
public class AppHelper {

	public static void loadWebContent(Activity activity, DbHelper store, WebView webView, String html, boolean show) {
		CommonUtil.loadData(activity, webView, html);
	}
}
