/*
 * Posts the registration form and passes the raw reply to RegistActivity.onRegisterResult; execute
 * starts the request, and no parsing or status check happens here.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 注册请求，结果交给 onRegisterResult
 */
class RegisterTask extends AsyncHttpClientTemplete {
	private RegistActivity owner;

	RegisterTask(RegistActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onRegisterResult(content);
	}
}
