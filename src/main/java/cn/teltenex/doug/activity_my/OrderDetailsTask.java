/*
 * Loads an unpaid order's details and forwards the raw reply to handleOrderDetail on
 * UnpaidOrderDetailsActivity; load starts the POST.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 未支付订单详情，结果交给 handleOrderDetail
 */
public class OrderDetailsTask extends AsyncHttpClientTemplete {
	private UnpaidOrderDetailsActivity owner;

	public OrderDetailsTask(UnpaidOrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	/**
	 * Status checks are left to the activity.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.handleOrderDetail(content);
	}
}
