/*
 * Posts the password-reset form and passes the raw reply to ResetPwdActivity.onResetResult;
 * execute starts the request, and no parsing or status check happens here.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 重设密码请求，结果交给 onResetResult
 */
class ResetPasswordTask extends AsyncHttpClientTemplete {
	private ResetPwdActivity owner;

	ResetPasswordTask(ResetPwdActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onResetResult(content);
	}
}
