// Stand-in for the Tencent WeChat SDK's BaseResp: WeChat's answer to a request, with its error code and command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
