/*
 * Posts a request for product slide images and passes the raw response text, unparsed, to the
 * product details activity's onImagesLoaded.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 产品图片（/Api/Product/pptImage），结果交给 onImagesLoaded
 */
public class PptLoadTask extends AsyncHttpClientTemplete {
	private ProductDetailsActivity owner;

	public PptLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	/**
	 * No status check or parsing happens here; all of that is left to onImagesLoaded.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onImagesLoaded(content);
	}
}
