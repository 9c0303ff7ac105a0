/*
 * Sends a POST to the given URL with the given parameters through the template's httpPost and does
 * nothing with a successful reply.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 修改订单的出行人，结果不用
 */
public class ModifyLinkerTask extends AsyncHttpClientTemplete {

	public ModifyLinkerTask(LinkersListActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
	}
}
