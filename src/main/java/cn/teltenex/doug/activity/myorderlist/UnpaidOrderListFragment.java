/*
 * Order list identical to AllOrderListFragment except that its request sends the status string
 * "0". Paging, parsing and tap handling are inherited.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.app.Activity;

import cn.teltenex.doug.model.request.OrderListParams;

public class UnpaidOrderListFragment extends  AllOrderListFragment{   
	
	public UnpaidOrderListFragment(){}
	public UnpaidOrderListFragment(Activity activity){
		 super(activity);
	}
	@Override
	public void initRequestParams() {
		OrderListParams orderList=new OrderListParams();		
		orderList.setStatus("0");
		this.setParams(orderList);
	}

}
