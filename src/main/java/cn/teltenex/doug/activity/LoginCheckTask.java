/*
 * Posts a login-status check and parses the reply as ApiResult. When status is -1, it stores an
 * empty token through DbHelper; other statuses change nothing.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.sql.DbHelper;

import com.google.gson.Gson;

/**
 * 检查登录状态（/Api/Account/isLogin）：服务器说未登录时清掉本地 token
 */
public class LoginCheckTask extends AsyncHttpClientTemplete {

	public LoginCheckTask(Object owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		// A null result, which Gson returns for an empty body, skips the reset.
		if (result != null && result.getStatus() == -1) {
			DbHelper.getInstance(getContext()).saveString("token", "");
		}
	}
}
