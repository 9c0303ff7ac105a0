package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 保存订单（/Api/Order/saveBeforePay）：购买人、出行日期（秒）、各角色份数与单价、支付方式、优惠劵、出行人
 */
public class OrderDetail {
	private RequestParams params = new RequestParams();

	public void setId(int id) {
		params.put("id", String.valueOf(id));
	}
	public void setBuyName(String buyName) {
		params.put("buyName", buyName);
	}
	public void setTel(String tel) {
		params.put("tel", tel);
	}
	public void setOutDate(long outDate) {
		params.put("outDate", String.valueOf(outDate));
	}
	public void setNote(String note) {
		params.put("note", note);
	}
	public void setPaymentId(int paymentId) {
		params.put("paymentId", String.valueOf(paymentId));
	}
	public void setOrderSn(String orderSn) {
		if (orderSn != null) {
			params.put("orderSn", orderSn);
		}
	}
	public void setBuyPrice(int buyPrice) {
		params.put("buyPrice", String.valueOf(buyPrice));
	}
	public void setCouponUserId(int couponUserId) {
		params.put("couponUserId", String.valueOf(couponUserId));
	}
	public void setBuyPriceB(int buyPriceB) {
		params.put("buyPriceB", String.valueOf(buyPriceB));
	}
	public void setRole1(int n) {
		params.put("role1", String.valueOf(n));
	}
	public void setRole2(int n) {
		params.put("role2", String.valueOf(n));
	}
	public void setRole3(int n) {
		params.put("role3", String.valueOf(n));
	}
	public void setPrice1(int price) {
		params.put("price1", String.valueOf(price));
	}
	public void setPrice2(int price) {
		params.put("price2", String.valueOf(price));
	}
	public void setPrice3(int price) {
		params.put("price3", String.valueOf(price));
	}
	public void setRole1PriceNote(String note) {
		params.put("role1PriceNote", note);
	}
	public void setRole2PriceNote(String note) {
		params.put("role2PriceNote", note);
	}
	public void setRole3PriceNote(String note) {
		params.put("role3PriceNote", note);
	}
	public void setLinkerId(String linkerId) {
		params.put("linkerId", linkerId);
	}

	/** 加上登录信息 */
	public RequestParams getLoadParams(DbHelper store) {
		params.put("mobileUserId", String.valueOf(store.getInt("mobileUserId", 0)));
		params.put("token", store.getString("token", ""));
		return params;
	}
}
