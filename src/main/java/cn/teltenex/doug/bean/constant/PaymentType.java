/*
 * Maps payment codes 1, 2 and 3 to fixed display names; any other code gives an empty string.
 */
package cn.teltenex.doug.bean.constant;

/**
 * 支付方式（1 支付宝，2 银联，3 微信）的名称
 */
public class PaymentType {

	public static String getName(int type) {
		switch (type) {
		case 1:
			return "支付宝";
		case 2:
			return "银联";
		case 3:
			return "微信";
		default:
			return "";
		}
	}
}
