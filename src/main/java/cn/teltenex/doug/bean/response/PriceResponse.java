/*
 * Wraps the booking-page price; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.ProductInfo;

/**
 * 预订页价格的结果
 */
public class PriceResponse {
	private int status;
	private String info;
	private ProductInfo data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public ProductInfo getData() {
		return data;
	}
}
