/*
 * Posts a request for the product guide and passes the raw reply to
 * ProductDetailsActivity.onBlogLoaded. Nothing is sent until execute is called.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 产品攻略（/Api/Product/blog），结果交给 onBlogLoaded
 */
public class BlogLoadTask extends AsyncHttpClientTemplete {
	private ProductDetailsActivity owner;

	public BlogLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onBlogLoaded(content);
	}
}
