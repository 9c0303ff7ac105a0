/*
 * Order detail payload exposed through getters only. It holds a title, a pay flag, and creation
 * and travel dates as strings. It also holds sale and admin prices as ints, an order number and a
 * product type, plus the booked hotel fields nested as a HotelOrder. The isPay string uses the
 * codes that PayStatusFormatter maps.
 */
package cn.teltenex.doug.model;

import cn.teltenex.doug.model.request.HotelOrder;

/**
 * 订单详情（/Api/Order/userOrderDetail 的 data）：日期为秒
 */
public class HotelOrderData {
	private String title;
	private String isPay;
	private String theCreateDate;
	private String theOutDate;
	private int buyPrice;
	private int adminBuyPrice;
	private String orderSn;
	private int appProdType;
	private HotelOrder orderData;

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
	public HotelOrder getOrderData() {
		return orderData;
	}
}
