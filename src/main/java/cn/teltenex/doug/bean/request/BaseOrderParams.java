/*
 * Holds the order fields shared by the order requests and turns them into request parameters on
 * top of the ListLoader base parameters. Subclasses such as OrderDetail call getLoadParams here
 * first and then append their own keys to the same object. couponPrice, detailsStr and personCount
 * can only be read and are never sent.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.sql.DbHelper;

/**
 * 订单的公共字段：详情（orderData）读出的，和再次保存（付款前）时发送的
 */
public class BaseOrderParams extends ListLoader {
	protected int id;
	protected String buyName;
	protected String tel;
	protected long outDate;
	protected String note;
	protected int paymentId;
	protected String orderSn;
	protected int buyPrice;
	protected int couponUserId;
	protected int buyPriceB;
	protected int couponPrice;
	protected String linkerId;
	protected String detailsStr;
	protected int personCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBuyName() {
		return buyName;
	}
	public void setBuyName(String buyName) {
		this.buyName = buyName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getPaymentId() {
		return paymentId;
	}
	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public int getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(int buyPrice) {
		this.buyPrice = buyPrice;
	}
	public void setCouponUserId(int couponUserId) {
		this.couponUserId = couponUserId;
	}
	public int getBuyPriceB() {
		return buyPriceB;
	}
	public void setBuyPriceB(int buyPriceB) {
		this.buyPriceB = buyPriceB;
	}
	public int getcouponPrice() {
		return couponPrice;
	}
	public void setLinkerId(String linkerId) {
		this.linkerId = linkerId;
	}
	public String getDetailsStr() {
		return detailsStr;
	}
	public int getPersonCount() {
		return personCount;
	}

	/** 加上登录信息 */
	@Override
	public RequestParams getLoadParams(DbHelper store) {
		// Starting from the base parameters keeps the login data, and the order keys are then
		// added to that same object.
		RequestParams params = super.getLoadParams(store);
		params.put("id", String.valueOf(id));
		params.put("buyName", buyName);
		params.put("tel", tel);
		// outDate is sent as its raw long in seconds, e.g. 86400 becomes "86400"; setOutDate has
		// no matching getter.
		params.put("outDate", String.valueOf(outDate));
		params.put("note", note);
		params.put("paymentId", String.valueOf(paymentId));
		// While orderSn is null the key is left out entirely, so an order with no serial number
		// yet sends no orderSn.
		if (orderSn != null) {
			params.put("orderSn", orderSn);
		}
		params.put("buyPrice", String.valueOf(buyPrice));
		// A coupon id of 0 (the int default) or below is left out; 0 sends nothing, while 12 sends
		// "12".
		if (couponUserId > 0) {
			params.put("couponUserId", String.valueOf(couponUserId));
		}
		params.put("buyPriceB", String.valueOf(buyPriceB));
		params.put("linkerId", linkerId);
		return params;
	}
}
