/*
 * Order detail reply: isValid for status 0, isNotLogin for -1, an info text, and a HotelOrderData
 * payload.
 */
package cn.teltenex.doug.model.response;

import cn.teltenex.doug.model.HotelOrderData;

/**
 * 订单详情的回应：status 0 成功，-1 未登录
 */
public class HotelOrderResponse {
	private int status;
	private String info;
	private HotelOrderData data;

	public boolean isValid() {
		return status == 0;
	}
	public boolean isNotLogin() {
		return status == -1;
	}
	public String getInfo() {
		return info;
	}
	public HotelOrderData getData() {
		return data;
	}
}
