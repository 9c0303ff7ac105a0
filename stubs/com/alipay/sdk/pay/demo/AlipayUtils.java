// Stand-in for the Alipay demo helper AlipayUtils: the payment does not go through; the "user cancelled" result (resultStatus) comes back on the caller's Handler.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;

public class AlipayUtils {
	/** 支付结果的消息类型 */
	private static final int SDK_PAY_FLAG = 1;
	/** 交给调用者的结果状态: 6001 用户中途取消 */
	private static String resultStatus = "6001";

	/** 支付不成功: 把用户取消(6001)的结果交给调用者的Handler */
	public static void pay(Activity activity, Handler handler, String subject, String body, String price,
			String outTradeNo, String notifyUrl) {
		String result = "resultStatus={" + resultStatus + "};memo={};result={}";
		handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
	}
}
