/*
 * Clicking the empty-content image calls the fragment's loadData to request the coupon list again.
 */
package cn.teltenex.doug.activity.couponlist;

import android.view.View;

/**
 * 没有内容时点图片重新加载
 */
public class CouponNoContentListener implements View.OnClickListener {
	private BaseCouponListFragment owner;

	public CouponNoContentListener(BaseCouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadData();
	}
}
