/*
 * Order data passed on after payment; its setters do not follow the field names.
 */
package cn.teltenex.doug.bean.book;

import java.io.Serializable;

/**
 * 支付后交给交易详情页的订单信息（时间为秒）
 */
public class BookingInfo implements Serializable {
	private String orderSn;
	private long tradingTime;
	private int paymentType;
	private int payPrice;
	private String cover;
	private int productType;

	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public long getTradingTime() {
		return tradingTime;
	}
	/**
	 * setTime fills tradingTime, setPayType fills paymentType and setTotalPrice fills payPrice;
	 * cover has a setter but no getter.
	 */
	public void setTime(long time) {
		this.tradingTime = time;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPayType(int payType) {
		this.paymentType = payType;
	}
	public int getPayPrice() {
		return payPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.payPrice = totalPrice;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public int getProductType() {
		return productType;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
}
