/*
 * Posts a request for product details and passes the raw reply to
 * ProductDetailsActivity.onDetailLoaded. Nothing is sent until execute is called.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 产品详情（/Api/Product/detail），结果交给 onDetailLoaded
 */
public class DetailLoadTask extends AsyncHttpClientTemplete {
	private ProductDetailsActivity owner;

	public DetailLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onDetailLoaded(content);
	}
}
