/*
 * Posts a request for the latest buyer shows and passes the raw reply to
 * ProductDetailsActivity.onBuyShowLoaded. Nothing is sent until execute is called.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 最新晒单（/Api/Product/lastestBuyShow），结果交给 onBuyShowLoaded
 */
public class LastestBuyLoadTask extends AsyncHttpClientTemplete {
	private ProductDetailsActivity owner;

	public LastestBuyLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onBuyShowLoaded(content);
	}
}
