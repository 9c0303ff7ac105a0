/*
 * Wraps the order detail; isValid and isNotLogin both test the single status code.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.OrderData;

/**
 * 订单详情的回应：status 0 成功，-1 未登录
 */
public class OrderDetailResponse {
	private int status;
	private String info;
	private OrderData data;

	public boolean isValid() {
		return status == 0;
	}
	public boolean isNotLogin() {
		return status == -1;
	}
	public String getInfo() {
		return info;
	}
	public OrderData getData() {
		return data;
	}
}
