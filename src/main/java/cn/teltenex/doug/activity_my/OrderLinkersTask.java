/*
 * Loads the travellers attached to an order. On a valid reply it bumps the activity's loadCount,
 * stores the returned list as selectedLinkers and asks the screen to refresh its hint.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.google.gson.Gson;

import cn.teltenex.doug.bean.response.ListResponse;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 订单的出行人：选中的人数交给 refreshLinkerHint
 */
public class OrderLinkersTask extends AsyncHttpClientTemplete {
	private OrderDetailsActivity owner;

	public OrderLinkersTask(OrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ListResponse response = new Gson().fromJson(content, ListResponse.class);
		if (response.isValid()) {
			owner.loadCount++;
			// The field is reassigned rather than cleared and refilled, unlike the unpaid-order
			// screen's linker list.
			owner.selectedLinkers = response.getData();
			owner.refreshLinkerHint();
		}
	}
}
