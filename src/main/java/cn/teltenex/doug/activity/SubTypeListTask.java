/*
 * Posts for product sub-types and hands the raw reply text to showHomeButtons on the home screen.
 * Nothing is sent until execute is called.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 首页子类型按钮（/Api/Product/listProdSubType），结果交给 showHomeButtons
 */
public class SubTypeListTask extends AsyncHttpClientTemplete {
	private MenuHomeActivity owner;

	public SubTypeListTask(MenuHomeActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.showHomeButtons(content);
	}
}
