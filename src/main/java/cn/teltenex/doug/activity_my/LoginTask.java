/*
 * Sends the login request. On status 0 it stores the returned user id, token and hxPassword
 * through DbHelper, announces the login with a broadcast and finishes the login screen with
 * RESULT_OK. Any other status toasts the server's info and keeps the screen open.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.model.response.AccountResponse;
import cn.teltenex.doug.vo.MobileToken;
import cn.teltenex.sql.DbHelper;

/**
 * 登录请求：成功后保存登录信息，通知登录，关闭登录界面
 */
class LoginTask extends AsyncHttpClientTemplete {
	private LoginActivity owner;

	LoginTask(LoginActivity owner, Activity activity, String url, RequestParams params, String phone) {
		super(activity, url, params);
		this.owner = owner;
	}

	void request() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		AccountResponse resp = new Gson().fromJson(content, AccountResponse.class);
		// The three keys written here are the same ones LogoutLoader resets, so renaming a key
		// means changing both classes.
		if (resp.getStatus() == 0) {
			MobileToken token = resp.getData();
			DbHelper store = DbHelper.getInstance(owner);
			store.saveInt("mobileUserId", token.getMobileUserId());
			store.saveString("token", token.getToken());
			store.saveString("hxPassword", token.getHxPassword());
			owner.sendAction("android.intent.action.login", new Intent());
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		} else {
			Toast.makeText(owner, resp.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
}
