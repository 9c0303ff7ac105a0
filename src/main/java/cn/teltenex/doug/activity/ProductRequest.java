/*
 * Posts a keyword request and passes the raw reply text to SearchProductActivity.onKeywordsLoaded.
 * Nothing is sent until execute is called.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 关键字（/Api/Product/listKeyword），结果交给 SearchProductActivity.onKeywordsLoaded
 */
public class ProductRequest extends AsyncHttpClientTemplete {
	private SearchProductActivity owner;

	public ProductRequest(SearchProductActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onKeywordsLoaded(content);
	}
}
