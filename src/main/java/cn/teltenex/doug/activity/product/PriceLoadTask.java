/*
 * Fetches price data for one of two screens, and the constructor used decides which activity
 * receives the raw reply: the details page's price calendar or the booking page's price data.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 价格日历，结果交给 onPriceCalendarLoaded；预订页的价格交给 onPriceDataLoaded
 */
public class PriceLoadTask extends AsyncHttpClientTemplete {
	/**
	 * Exactly one of owner and bookOwner is set, depending on which constructor built the task.
	 */
	private ProductDetailsActivity owner;
	private BookProductActivity bookOwner;

	public PriceLoadTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	/** 预订页的价格，结果交给 onPriceDataLoaded */
	public PriceLoadTask(BookProductActivity bookOwner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.bookOwner = bookOwner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		// bookOwner is checked first; a task built with the details constructor leaves it null and
		// falls through to onPriceCalendarLoaded.
		if (bookOwner != null) {
			bookOwner.onPriceDataLoaded(content);
		} else {
			owner.onPriceCalendarLoaded(content);
		}
	}
}
