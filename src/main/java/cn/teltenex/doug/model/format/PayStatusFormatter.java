/*
 * Maps the string pay flag to a label: "0" is unpaid, "1" is paid, and any other value, null
 * included, is completed.
 */
package cn.teltenex.doug.model.format;

/**
 * 订单支付状态：0 未支付，1 已支付，其它为已完成
 */
public class PayStatusFormatter {

	public static String format(String isPay) {
		if ("0".equals(isPay)) {
			return "未支付";
		} else if ("1".equals(isPay)) {
			return "已支付";
		}
		return "已完成";
	}
}
