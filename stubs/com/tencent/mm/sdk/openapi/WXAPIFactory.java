// Stand-in for the Tencent WeChat SDK's WXAPIFactory: gives an IWXAPI for a device without WeChat; nothing leaves the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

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

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
