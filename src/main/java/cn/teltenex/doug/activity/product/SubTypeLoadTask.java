/*
 * Requests the product sub-types for the list screen and passes the raw reply to
 * onSubClassesLoaded; no request goes out until load is called.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 产品子类型（/Api/Product/listProdSubType），结果交给 onSubClassesLoaded
 */
public class SubTypeLoadTask extends AsyncHttpClientTemplete {
	private ProductsListActivity owner;

	public SubTypeLoadTask(ProductsListActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	/**
	 * The reply string is forwarded unparsed.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onSubClassesLoaded(content);
	}
}
