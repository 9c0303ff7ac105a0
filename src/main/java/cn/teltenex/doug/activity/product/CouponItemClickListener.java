/*
 * Forwards each coupon list click, with all its arguments, to
 * UsefulCouponListActivity.onCouponItemClick.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点优惠劵：交给 onCouponItemClick
 */
public class CouponItemClickListener implements AdapterView.OnItemClickListener {
	private UsefulCouponListActivity owner;

	public CouponItemClickListener(UsefulCouponListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onCouponItemClick(parent, view, position, id);
	}
}
