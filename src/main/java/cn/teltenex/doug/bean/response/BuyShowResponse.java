/*
 * Wraps the latest buyer-show result; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.BuyShow;

/**
 * /Api/Product/lastestBuyShow 的结果（没有晒单时 data 为 null）
 */
public class BuyShowResponse {
	private int status;
	private String info;
	private BuyShow data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public BuyShow getData() {
		return data;
	}
}
