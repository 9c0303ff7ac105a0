// Stand-in for the Tencent WeChat SDK's WXAPIFactory: gives an IWXAPI for a device without WeChat; nothing leaves the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** 微信支付的结果: 设备上没有微信, 总是 -2 用户取消(未支付) */
	private static int payErrCode = -2;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWXAppAPI();
	}

	/** 设备上没有微信: 注册和请求都不成功, 也没有微信发来的结果可处理 */
	private static class NoWXAppAPI implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		/** 支付结果的Intent(命令类型5): 交给handler一个PayResp, 错误码总是 payErrCode(未支付) */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = payErrCode;
			handler.onResp(resp);
			return true;
		}
	}
}
