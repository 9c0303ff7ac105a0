/*
 * Registers the app with WeChat and sends a webpage message (link, title, description and optional
 * thumbnail) to a chat or to Moments. It also builds a product's share link from the settings
 * stored in FieldHolds. registerApp runs on an IWXAPI before shareWebpage2WeiXin uses that same
 * handle.
 */
package cn.teltenex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享工具
 */
public class ShareUtils {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 将该app注册到微信
	 */
	public static void registerApp(IWXAPI api) {
		api.registerApp(APP_ID);
	}

	/**
	 * 分享网页到微信：toFriend 为 true 时发给微信好友，否则发到朋友圈
	 */
	public static void shareWebpage2WeiXin(Activity activity, IWXAPI api, boolean toFriend,
			String title, String description, String url, Bitmap thumb) {
		// Without the WeChat app there is nowhere to send, so a toast explains this and no request
		// is made.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time suffix gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * 产品文章的分享地址
	 */
	public static String getShareArticleUrl(Context context, String productId) {
		return HttpUrl.getShareUrl(context, FieldHolds.getInstance(context), productId);
	}
}
