// Stand-in for the Tencent WeChat SDK's IWXAPIEventHandler; its implementers take BaseReq/BaseResp of either package layout, so each pair has an empty default.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	default void onReq(BaseReq req) {
	}

	default void onResp(BaseResp resp) {
	}

	default void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
	}

	default void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
	}
}
