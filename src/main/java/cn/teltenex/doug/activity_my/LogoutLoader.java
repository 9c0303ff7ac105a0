/*
 * Posts a logout, then overwrites the login values saved by LoginTask, sends the same login action
 * so listeners refresh, and finishes the account screen with RESULT_OK.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.sql.DbHelper;

/**
 * 退出登录：不论服务器怎样回答，都清除本地登录信息，关闭界面
 */
class LogoutLoader extends AsyncHttpClientTemplete {
	private MyAccountAcivity owner;

	LogoutLoader(MyAccountAcivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		// mobileUserId goes to 0, and token and hxPassword to empty strings, under the keys
		// LoginTask writes.
		DbHelper store = DbHelper.getInstance(owner);
		store.saveInt("mobileUserId", 0);
		store.saveString("token", "");
		store.saveString("hxPassword", "");
		owner.sendAction("android.intent.action.login", new Intent());
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
