/*
 * Coupon list filter codes; an unset status of 0 in CouponListParams equals ALL.
 */
package cn.teltenex.doug.model.constant;

/**
 * 优惠劵列表的状态（接口参数 status）
 */
public class CouponStatus {
	public static final int ALL = 0;
	public static final int USABLE = 1;
	public static final int USED = 2;
	public static final int OVERDUE = 3;
}
