/*
 * Posts for one page of a list and passes the unparsed reply text to the owning MyListActivity's
 * onResponse.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 列表的一页，结果交给 MyListActivity.onResponse
 */
public class ListRequest extends AsyncHttpClientTemplete {
	private MyListActivity owner;

	public ListRequest(MyListActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onResponse(content);
	}
}
