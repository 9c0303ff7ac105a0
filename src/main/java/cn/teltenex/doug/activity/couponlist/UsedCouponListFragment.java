/*
 * Coupon list that behaves exactly like AllCouponListFragment, but its request sends status USED.
 * Loading, parsing and display are all inherited.
 */
package cn.teltenex.doug.activity.couponlist;

import android.app.Activity;

import cn.teltenex.doug.model.constant.CouponStatus;
import cn.teltenex.doug.model.request.CouponListParams;

public class UsedCouponListFragment extends  AllCouponListFragment {  

	
	public UsedCouponListFragment(){}
	public UsedCouponListFragment(Activity activity){
		 super(activity);
	}
	@Override
	public void initRequestParams() {
		CouponListParams couponParam=new CouponListParams();		
		couponParam.setStatus(CouponStatus.USED);
		this.setParams(couponParam);
	}
	
}
