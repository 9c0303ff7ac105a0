/*
 * Coupon list reply whose isValid is true only for status 0; data holds the coupons.
 */
package cn.teltenex.doug.model.response;

import java.util.List;

import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 优惠劵列表的返回
 */
public class CouponListResponse extends ApiResult {
	private static final long serialVersionUID = 1L;
	private List<Coupon> data;

	public boolean isValid() {
		return getStatus() == 0;
	}

	public List<Coupon> getData() {
		return data;
	}
}
