/*
 * Fetches an order's details for OrderDetailsActivity and passes the raw reply to onOrderLoaded;
 * execute starts the POST, and no parsing or status check happens here.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 订单详情，结果交给 onOrderLoaded
 */
public class OrderDetailTask extends AsyncHttpClientTemplete {
	private OrderDetailsActivity owner;

	public OrderDetailTask(OrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onOrderLoaded(content);
	}
}
