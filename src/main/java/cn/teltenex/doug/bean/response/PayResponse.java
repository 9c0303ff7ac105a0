/*
 * Wraps the result of saving an order before payment. The nested OrderPay holds the serial number,
 * the tn value and payment data.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.PayData;

/**
 * 保存订单（支付前）的结果：订单号，银联的交易流水号 tn，微信的预支付单
 */
public class PayResponse {
	private int status;
	private String info;
	private OrderPay data;

	public boolean isValid() {
		return status == 0;
	}
	public boolean isNotLogin() {
		return status == -1;
	}
	/**
	 * Gives the numeric status as text, e.g. -1 becomes "-1".
	 */
	public String getStatus() {
		return String.valueOf(status);
	}
	public String getInfo() {
		return info;
	}
	public OrderPay getData() {
		return data;
	}

	public static class OrderPay {
		private String orderSn;
		private String tn;
		private PayData data;

		public String getOrderSn() {
			return orderSn;
		}
		public String getTn() {
			return tn;
		}
		public PayData getData() {
			return data;
		}
	}
}
