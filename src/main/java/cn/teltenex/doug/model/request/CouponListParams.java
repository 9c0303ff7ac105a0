/*
 * Coupon list request built on the login parameters. It always sends status as a decimal string,
 * with a default of 0, and sends an order number only once one has been set.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 优惠劵列表（/Api/Coupon/mobileCouponList）：状态，下单时带订单号
 */
public class CouponListParams extends ListLoader {
	private int status;
	private String orderSn;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("status", String.valueOf(status));
		if (orderSn != null) {
			params.put("orderSn", orderSn);
		}
		return params;
	}
}
