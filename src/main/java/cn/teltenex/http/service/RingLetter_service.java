/*
 * Logs the user in to the chat server through the easemob EMChatManager. On success it only logs.
 * On failure it logs the code and message, then posts a toast to the activity's UI thread, since
 * the error callback does not arrive on that thread.
 */
package cn.teltenex.http.service;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信（聊天服务器）
 */
public class RingLetter_service {
	private static final String TAG = "RingLetter_service";

	/**
	 * 登录环信：账号为手机号，密码为服务器返回的 hxPassword
	 */
	public static void Login(final String userName, String password, final Activity activity) {
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			@Override
			public void onSuccess() {// 子线程中执行
				Log.d(TAG, "登录聊天服务器成功 " + userName);
			}

			@Override
			public void onError(int code, final String message) {
				Log.e(TAG, "登录聊天服务器失败 " + code + " " + message);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "登录聊天服务器失败 ！", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
