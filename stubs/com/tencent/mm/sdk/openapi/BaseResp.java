// Stand-in for the Tencent WeChat SDK's BaseResp under its older package (openapi): the same response as modelbase.BaseResp.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp extends com.tencent.mm.sdk.modelbase.BaseResp {
}
