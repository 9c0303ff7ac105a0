/*
 * Order list identical to AllOrderListFragment except that its request sends status "1". Paging,
 * parsing and tap handling are inherited.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.app.Activity;

import cn.teltenex.doug.model.request.OrderListParams;

public class Wait2ReviewFragment extends  AllOrderListFragment{   
	
	public Wait2ReviewFragment(){}
	public Wait2ReviewFragment(Activity activity){
		 super(activity);
	}
	@Override
	public void initRequestParams() {
		OrderListParams orderList=new OrderListParams();		
		orderList.setStatus("1");
		this.setParams(orderList);
	}
	
}
