/*
 * Builds the price calendar query from a product id alone, with no login parameters.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 价格日历请求（/Api/.../priceCalendar）
 */
public class PriceCalendarRequest {
	private int productId;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(productId));
		return params;
	}
}
