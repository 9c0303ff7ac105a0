/*
 * One order row with getters only. It holds the order number, title, prodLogo, an integer
 * buyPrice, outDate as a long, isPay as a string code and appProdType. It implements Serializable
 * with a fixed serialVersionUID of 1.
 */
package cn.teltenex.doug.model;

import java.io.Serializable;

/**
 * 订单列表的一行（/Api/Order/listUserOrder）；isPay "0" 未支付
 */
public class OrderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderSn;
	private String title;
	private String prodLogo;
	private int buyPrice;
	private long outDate;
	private String isPay;
	private int appProdType;

	public String getOrderSn() {
		return orderSn;
	}

	public String getTitle() {
		return title;
	}

	public String getProdLogo() {
		return prodLogo;
	}

	public int getBuyPrice() {
		return buyPrice;
	}

	public long getOutDate() {
		return outDate;
	}

	public String getIsPay() {
		return isPay;
	}

	public int getAppProdType() {
		return appProdType;
	}
}
