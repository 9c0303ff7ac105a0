/*
 * Coupon list that behaves exactly like AllCouponListFragment, but its request sends status
 * OVERDUE. Loading, parsing and display are all inherited.
 */
package cn.teltenex.doug.activity.couponlist;

import android.app.Activity;

import cn.teltenex.doug.model.constant.CouponStatus;
import cn.teltenex.doug.model.request.CouponListParams;

public class OverdueCouponListFragment extends  AllCouponListFragment{ 

	
	public OverdueCouponListFragment(){}
	public OverdueCouponListFragment(Activity activity){
		 super(activity);
	}
	@Override
	public void initRequestParams() {
		CouponListParams couponParam=new CouponListParams();		
		couponParam.setStatus(CouponStatus.OVERDUE);
		this.setParams(couponParam);
	}

}
