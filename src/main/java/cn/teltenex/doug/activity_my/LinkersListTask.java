/*
 * Loads the travellers of an unpaid order. On a valid reply with data, it replaces the activity's
 * linkers list and refreshes the shown count.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.google.gson.Gson;

import cn.teltenex.doug.bean.response.ListResponse;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 未支付订单的出行人
 */
public class LinkersListTask extends AsyncHttpClientTemplete {
	private UnpaidOrderDetailsActivity owner;

	public LinkersListTask(UnpaidOrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ListResponse response = new Gson().fromJson(content, ListResponse.class);
		if (response.isValid() && response.getData() != null) {
			// loadCount is bumped only on this path, so an invalid reply or null data leaves both
			// the counter and the current list untouched.
			owner.loadCount++;
			owner.linkers.clear();
			owner.linkers.addAll(response.getData());
			owner.refreshLinkerCount();
		}
	}
}
