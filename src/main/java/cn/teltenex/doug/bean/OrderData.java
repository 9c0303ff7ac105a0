/*
 * Holds an order's details read-only: title, pay flag, dates as strings, user and admin prices,
 * order number, product type, and a nested OrderDetail.
 */
package cn.teltenex.doug.bean;

import cn.teltenex.doug.bean.request.OrderDetail;

/**
 * 订单详情（/Api/Order/userOrderDetail 的 data）：日期为秒
 */
public class OrderData {
	private String title;
	private String isPay;
	private String theCreateDate;
	private String theOutDate;
	private int buyPrice;
	private int adminBuyPrice;
	private String orderSn;
	private int appProdType;
	/**
	 * Despite its name, this holds the nested OrderDetail object, not another OrderData.
	 */
	private OrderDetail orderData;

	public String getTitle() {
		return title;
	}
	public String getIsPay() {
		return isPay;
	}
	public String getTheCreateDate() {
		return theCreateDate;
	}
	public String getTheOutDate() {
		return theOutDate;
	}
	public int getBuyPrice() {
		return buyPrice;
	}
	public int getAdminBuyPrice() {
		return adminBuyPrice;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public int getAppProdType() {
		return appProdType;
	}
	public OrderDetail getOrderData() {
		return orderData;
	}
}
