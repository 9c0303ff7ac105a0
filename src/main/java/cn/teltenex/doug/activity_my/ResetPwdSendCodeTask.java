/*
 * Requests a code for password reset. On status 0 it marks the code as sent and starts the
 * countdown by calling countdownTask.run directly. The server's info is toasted for every status.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 发送验证码：发出后开始倒计时，倒计时结束前不能再发
 */
class ResetPwdSendCodeTask extends AsyncHttpClientTemplete {
	private ResetPwdActivity owner;

	ResetPwdSendCodeTask(ResetPwdActivity owner, Activity activity, String url, RequestParams params, String phone) {
		super(activity, url, params);
		this.owner = owner;
	}

	void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		if (result.getStatus() == 0) {
			// Calling run here issues the first tick at once; the countdown handler reposts the
			// task for the later ticks.
			owner.codeSendState = 1;
			owner.countdownTask.run();
		}
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
	}
}
