/*
 * Holds six string fields of a prepay order; because it is Serializable, it can be put in an
 * Intent or Bundle.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;

/**
 * 微信支付的预支付单（交给 WxPayUtils.pay）
 */
public class PayData implements Serializable {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;
}
