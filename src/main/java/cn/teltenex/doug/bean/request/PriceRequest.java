/*
 * Builds the booking-page price query from a product id and an outing date in seconds.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 预订页价格请求（/Api/Product/bookProduct）：产品与出行日期（秒）
 */
public class PriceRequest {
	private int id;
	private long outDate;

	public void setId(int id) {
		this.id = id;
	}

	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		// The date goes under "selDate", not "outDate", e.g. 86400 becomes "86400".
		params.put("selDate", String.valueOf(outDate));
		return params;
	}
}
