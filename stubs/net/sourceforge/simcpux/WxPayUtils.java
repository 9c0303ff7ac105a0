// Stand-in for the WeChat-pay demo helper WxPayUtils: hands the order to WeChat, which is not on the device, so the order stays unpaid.
package net.sourceforge.simcpux;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WxPayUtils {

	/** 调起微信支付; 没有微信时请求发不出, 不会有支付结果回来, 订单仍未支付 */
	public static void pay(IWXAPI api, Object payData) {
		api.sendReq(new PayReq());
	}
}
