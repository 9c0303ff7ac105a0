/*
 * Reuses the product-flow coupon list as a read-only "my coupons" screen. The confirm button is
 * hidden, buyPrice is set to the largest int, and the marking and item-click hooks are left empty,
 * so tapping a coupon does nothing.
 */
package cn.teltenex.doug.activity_my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.UsefulCouponListActivity;

public class MyUsefulCouponListActivity extends UsefulCouponListActivity {
	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar();

		Button regist = (Button) activity.findViewById(R.id.btn_regist);
		regist.setText("确定");
		regist.setVisibility(View.GONE);
		regist.setOnClickListener(this);

		setTitleText("我的优惠劵");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void initData() {
		buyPrice = Integer.MAX_VALUE;
	}

	@Override
	protected void markSelectedCoupon() {
	}


	@Override
	public void onCouponItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
