/*
 * Submits a password change. Unless isNotLogin takes over, it toasts the server's info and closes
 * the screen on status 0, without setting a result or saving anything locally.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 修改密码：成功后关闭界面
 */
class ModifyPwdLoader extends AsyncHttpClientTemplete {
	private ModifyPwdActivity owner;

	ModifyPwdLoader(ModifyPwdActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		// An early return here also skips the toast.
		if (owner.isNotLogin(result)) {
			return;
		}
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		if (result.getStatus() == 0) {
			owner.finish();
		}
	}
}
