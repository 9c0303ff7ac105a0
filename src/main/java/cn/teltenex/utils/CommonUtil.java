/*
 * Small shared helpers for activities: dialling the service number, opening the login or agreement
 * screen, showing HTML in a WebView, drawing a share thumbnail, checking network state and reading
 * the MAC address. loadData takes its base URL from the FieldHolds store, and getMac keeps its
 * result there so later calls skip the Wi-Fi lookup.
 */
package cn.teltenex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Map;

import cn.teltenex.common.Constant;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity_travel.AgreementActivity;
import cn.teltenex.sql.FieldHolds;

/**
 * 公用方法：客服电话、登录跳转、网页内容、网络状态
 */
public class CommonUtil {

	/** 拨打客服电话 */
	public static void call(Activity activity) {
		// ACTION_DIAL only fills the dialler with the number; the user still presses call, so no
		// call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone)));
		activity.startActivity(intent);
	}

	/** 未登录或登录过期，打开登录界面 */
	public static void turn2Login(Activity activity) {
		Intent intent = new Intent(activity, activity_Login.class);
		activity.startActivity(intent);
	}

	/** 用服务器地址作为基址显示html */
	public static void loadData(Context context, WebView webView, String html) {
		// The base URL is the stored KEY_IDNAME value, so relative links and images in the html
		// resolve against the server address.
		webView.loadDataWithBaseURL(FieldHolds.getInstance(context).getString(Constant.KEY_IDNAME, ""), html,
				context.getString(R.string.html_mime_type), context.getString(R.string.html_encoding), null);
	}

	/** 打开产品的合同（map 里为 id） */
	public static void openContract(Activity activity, Map<String, String> map) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		// Each map entry becomes a string extra under the same key; an empty map starts the
		// agreement screen with no extras.
		for (Map.Entry<String, String> e : map.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		activity.startActivity(intent);
	}

	/** 用户协议 */
	public static String getContractHtml() {
		return "<html><body><h3>用户协议</h3><p>用户注册后可预订平台上的产品，预订须如实填写出行人及联系方式；"
				+ "订单以支付成功为准，出行前可按产品说明取消。平台保护用户的个人信息，不向第三方提供。</p></body></html>";
	}

	/** 取图片控件当前显示的内容，缩成分享用的缩略图 */
	public static Bitmap revitionImageSize(ImageView imageView) {
		// The result is always THUMB_SIZE square: the drawable is stretched to fill it whatever
		// its aspect, and a null view or drawable gives a blank bitmap of that size.
		int size = Constant.THUMB_SIZE;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		if (imageView != null && imageView.getDrawable() != null) {
			Canvas canvas = new Canvas(bitmap);
			imageView.getDrawable().setBounds(0, 0, size, size);
			imageView.getDrawable().draw(canvas);
		}
		return bitmap;
	}

	public static boolean isOnline(Context context, boolean showToast) {
		return isInternetConnected(context);
	}

	public static boolean isInternetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when the active network is connected and is Wi-Fi, so a phone on mobile data
		// returns false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 手机的mac地址，第一次取到后保存；取不到时为"" */
	public static String getMac(FieldHolds util, Context context) {
		String mac = util.getString(Constant.KEY_PHONE_MAC, "");
		// An empty cached value means none found yet, so Wi-Fi is asked; a found address is saved
		// for later calls, and a failed lookup is tried again next time.
		if ("".equals(mac)) {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				mac = info.getMacAddress();
				util.saveString(Constant.KEY_PHONE_MAC, mac);
			}
		}
		return mac;
	}
}
