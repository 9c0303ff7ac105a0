/*
 * Wraps the usable coupon list; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import java.util.List;

import cn.teltenex.doug.bean.Coupon;

/**
 * 下单时可用优惠劵列表的结果
 */
public class CouponListResult {
	private int status;
	private String info;
	private List<Coupon> data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public List<Coupon> getUsefulCouponDataList() {
		return data;
	}
}
