/*
 * Posts the order to be saved from the booking screen and hands the raw server reply to
 * onOrderSaved without checking it.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 保存订单（支付前），结果交给 onOrderSaved
 */
public class SaveOrderTask extends AsyncHttpClientTemplete {
	private BookProductActivity owner;

	public SaveOrderTask(BookProductActivity owner, Activity activity, String url, RequestParams params, boolean loadLogin) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	/**
	 * Status handling and parsing are left to onOrderSaved.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onOrderSaved(content);
	}
}
