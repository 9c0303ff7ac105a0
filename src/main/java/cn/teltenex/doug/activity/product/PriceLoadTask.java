package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 价格日历，结果交给 onPriceCalendarLoaded
 */
public class PriceLoadTask extends AsyncHttpClientTemplete {
	private ProductDetailsActivity owner;

	public PriceLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.onPriceCalendarLoaded(content);
	}
}
