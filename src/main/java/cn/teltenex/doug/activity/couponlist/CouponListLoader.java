/*
 * Posts the coupon list request when load is called and passes the raw reply text to the owning
 * fragment's handleResponse.
 */
package cn.teltenex.doug.activity.couponlist;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 优惠劵列表请求，结果交给 BaseCouponListFragment.handleResponse
 */
public class CouponListLoader extends AsyncHttpClientTemplete {
	private BaseCouponListFragment owner;

	public CouponListLoader(BaseCouponListFragment owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.handleResponse(content);
	}
}
