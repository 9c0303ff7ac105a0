/*
 * Holds a coupon and decides whether it applies to an order by combining three checks: not used,
 * the current time within its start and end seconds, and the order total reaching the minimum. The
 * selected flag is picker state on the client, and identity rests on couponUserId alone.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;

/**
 * 优惠劵：满 lessUsedPrice 元减 givePrice 元，startTime 到 endTime（秒）内可用，isUsed 1 已用
 */
public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	private int couponUserId;
	private String title;
	private int givePrice;
	private int lessUsedPrice;
	private int isUsed;
	private long startTime;
	private long endTime;
	private boolean selected;

	public int getCouponUserId() {
		return couponUserId;
	}

	public String getTitle() {
		return title;
	}

	public int getGivePrice() {
		return givePrice;
	}

	public int getLessUsedPrice() {
		return lessUsedPrice;
	}

	public long getEndTime() {
		return endTime;
	}

	public boolean isStatusValid() {
		return isUsed == 0;
	}

	public boolean isDateValid() {
		// Both bounds are inclusive and are compared in seconds.
		long now = System.currentTimeMillis() / 1000;
		return startTime <= now && now <= endTime;
	}

	public boolean isCondValid(int buyPrice) {
		// Example: a minimum of 100 accepts a total of exactly 100 and rejects 99.
		return buyPrice >= lessUsedPrice;
	}

	public boolean isValid(int buyPrice) {
		return isStatusValid() && isDateValid() && isCondValid(buyPrice);
	}

	public void selected() {
		selected = true;
	}

	public void cancelSelected() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public boolean equals(Object o) {
		// Two coupons with the same couponUserId are equal whatever their selected flag, so list
		// lookups still find a coupon after it is toggled.
		return o instanceof Coupon && ((Coupon) o).couponUserId == couponUserId;
	}

	@Override
	public int hashCode() {
		return couponUserId;
	}
}
