/*
 * Posts the unpaid order to be saved before payment and hands the raw reply to
 * UnpaidOrderDetailsActivity.handlePayResponse, mirroring HotelOrderSaver for the non-hotel
 * screen.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 保存订单（支付前），结果交给 handlePayResponse
 */
public class SaveOrderTask extends AsyncHttpClientTemplete {
	private UnpaidOrderDetailsActivity owner;

	public SaveOrderTask(UnpaidOrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	/**
	 * No parsing or status check happens here.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.handlePayResponse(content);
	}
}
