/*
 * Posts the order list request when load is called and passes the raw reply text to the owning
 * fragment's handleResponse.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 订单列表请求，结果交给 BaseOrderListFragment.handleResponse
 */
public class OrderListLoader extends AsyncHttpClientTemplete {
	private BaseOrderListFragment owner;

	public OrderListLoader(BaseOrderListFragment owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.handleResponse(content);
	}
}
