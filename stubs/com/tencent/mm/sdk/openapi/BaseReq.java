// Stand-in for the Tencent WeChat SDK's BaseReq under its older package (openapi): the same request as modelbase.BaseReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq extends com.tencent.mm.sdk.modelbase.BaseReq {
}
