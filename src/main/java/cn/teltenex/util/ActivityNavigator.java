/*
 * Static helpers that start screens and check the network for an Activity. Login and registration
 * are started for a result, so the caller's onActivityResult runs with the request code when they
 * return. openPage copies string pairs into the intent extras for the agreement screen.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import cn.teltenex.doug.activity.AgreementActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity_my.RegistActivity;

/**
 * 界面跳转
 */
public class ActivityNavigator {

	/** 打开登录界面 */
	public static void openLogin(Activity activity) {
		activity.startActivity(new Intent(activity, activity_Login.class));
	}

	/** 打开登录界面，登录后回到 onActivityResult(requestCode) */
	public static void loginForResult(Activity activity, boolean show, int requestCode) {
		// The toast only tells the user why the login screen is opening; the request is the same
		// either way.
		if (show) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
		}
		activity.startActivityForResult(new Intent(activity, activity_Login.class), requestCode);
	}

	/**
	 * 打开注册界面，注册成功后回到 onActivityResult(9998)
	 * @param finish 是否关闭当前界面
	 */
	public static void openRegister(Activity activity, boolean finish) {
		activity.startActivityForResult(new Intent(activity, RegistActivity.class), 9998);
		// With finish true, the current screen closes right after registration is started.
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * 检查网络
	 * @param show 无网络时是否提示
	 * @return true 有网络
	 */
	public static boolean checkNetwork(Activity activity, boolean show) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network, so the method returns false instead
		// of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean online = info != null && info.isConnected();
		if (!online && show) {
			Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
		}
		return online;
	}

	/** 打开合同页面，params 为页面参数 */
	public static void openPage(Activity activity, Map<String, String> params, View view) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		// Each entry becomes a String extra under its own key. params must not be null.
		for (Map.Entry<String, String> e : params.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		activity.startActivity(intent);
	}
}
