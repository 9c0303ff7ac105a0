/*
 * Order tab built on the coupon list screen. It keeps that screen's layout, tabs and indicator,
 * renames the three tabs and supplies three order list fragments in place of coupon lists. The
 * base onCreate runs first, so the tab views exist before their text is replaced.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.myorderlist.AllOrderListFragment;
import cn.teltenex.doug.activity.myorderlist.BaseOrderListFragment;
import cn.teltenex.doug.activity.myorderlist.UnpaidOrderListFragment;
import cn.teltenex.doug.activity.myorderlist.Wait2ReviewFragment;
import cn.teltenex.doug.activity_my.CouponListActivity;

/**
 * 主菜单“订单”tab：全部、待付款、待评价三个订单列表，用优惠劵列表的同一布局、tab 和游标
 */
public class MenuOrderActivity extends CouponListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("订单");
		// A main tab has no back button.
		backButton.setVisibility(View.GONE);
		findTextView(R.id.tab_1).setText("全部");
		findTextView(R.id.tab_2).setText("待付款");
		findTextView(R.id.tab_3).setText("待评价");
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Fragment order follows the tab labels set above: all orders, unpaid, awaiting review.
		for (BaseOrderListFragment f : new BaseOrderListFragment[] { new AllOrderListFragment(activity),
				new UnpaidOrderListFragment(activity), new Wait2ReviewFragment(activity) }) {
			// 列表的视图建好（显示）时加载
			f.needLoad = true;
			fragments.add(f);
		}
		return fragments;
	}
}
