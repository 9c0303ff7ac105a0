/*
 * Holds one WeChat API handle made by init and shares a product as a webpage through ShareUtils;
 * init has to run before share, because share uses the static handle that init sets.
 */
package cn.teltenex.util;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.ShareUtils;

/**
 * 分享产品到微信（同 utils.ShareUtils）
 */
public class ShareHelper {
	private static IWXAPI api;

	public static void init(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		ShareUtils.registerApp(api);
	}

	public static void share(Activity activity, int id, int appProdType, String title, String subtitle, String logo, DbHelper store) {
		// Always sends to a chat (toFriend is true), linking the share URL built from the product
		// id, with no thumbnail.
		ShareUtils.shareWebpage2WeiXin(activity, api, true, title, subtitle,
				ShareUtils.getShareArticleUrl(activity, String.valueOf(id)), null);
	}
}
