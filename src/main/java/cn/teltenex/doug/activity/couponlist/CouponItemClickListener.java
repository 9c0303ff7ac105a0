/*
 * Forwards each list item click, with all its arguments, to the owning AllCouponListFragment's
 * onItemClick.
 */
package cn.teltenex.doug.activity.couponlist;

import android.view.View;
import android.widget.AdapterView;

public class CouponItemClickListener implements AdapterView.OnItemClickListener {
	private AllCouponListFragment owner;

	public CouponItemClickListener(AllCouponListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onItemClick(parent, view, position, id);
	}
}
