// Stand-in for the Tencent WeChat SDK's PayReq: the request that asks WeChat to pay an order.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
}
