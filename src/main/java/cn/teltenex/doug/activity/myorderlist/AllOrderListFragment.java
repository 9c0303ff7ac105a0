/*
 * Lists the user's orders page by page and opens a detail screen for a tapped order. Before each
 * request, getParams stamps the base class's pageNum into the OrderListParams. handleResponse
 * parses the reply with Gson, replaces orders on page 1 or appends to it on later pages, and
 * enables pull-to-load only when a full page arrived. Subclasses change only the status string.
 * onItemClick picks one of four detail activities from the product type and the pay flag.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.teltenex.doug.activity_my.HotelOrderDetailsActivity;
import cn.teltenex.doug.activity_my.OrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidHotelOrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidOrderDetailsActivity;
import cn.teltenex.doug.adapter.OrderAdapter;
import cn.teltenex.doug.model.OrderItem;
import cn.teltenex.doug.model.request.OrderListParams;
import cn.teltenex.doug.model.response.OrderListResponse;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AllOrderListFragment extends  BaseOrderListFragment{
	 OrderAdapter adapter;
	 List<OrderItem> orders;
	
	public AllOrderListFragment(){}
	public AllOrderListFragment(Activity activity){
		 super(activity);
	}
	
	@Override
	public void initRequestParams() {
		OrderListParams orderList=new OrderListParams();		
		orderList.setStatus("");
		this.setParams(orderList);
	}

	@Override
	public String getListUrl() {
		return ApiUrls.getUrl(dbHelper,"/Api/Order/listUserOrder");
	}

	@Override
	public RequestParams getParams() {
        ((OrderListParams) params).setPage(pageNum);
		return params.getLoadParams(dbHelper);
	}

	@Override
	public void initViews() {		
        ((OrderListParams) params).setPage(pageNum);
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new OrderItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent();
		// Positions are offset by one: position 1 reads orders[0].
		OrderItem order=orders.get(position-1);
		if(order!=null){
			// Type 1 goes to plain order details and every other type to hotel details. An isPay
			// of "0" selects the unpaid variant.
			if(order.getAppProdType()==1){
				if("0".equals(order.getIsPay())){
					intent.setClass(activity,UnpaidOrderDetailsActivity.class);
				}else{
					intent.setClass(activity,OrderDetailsActivity.class);
				}
				
			}else{
				if("0".equals(order.getIsPay())){
					intent.setClass(activity,UnpaidHotelOrderDetailsActivity.class);
				}else{					
					intent.setClass(activity,HotelOrderDetailsActivity.class);
				}
			}
			Bundle bundle=new Bundle();
			bundle.putSerializable("key_order_list_detailes_ordersn", order.getOrderSn());
			intent.putExtras(bundle);
			// The host activity starts the screen with request code 12, so the result is delivered
			// to that activity.
			getActivity().startActivityForResult(intent, 12);
			
		}
	}

	@Override
	public void handleResponse(String data) {
		
			OrderListResponse orderListResponse = new Gson().fromJson(data, OrderListResponse.class);
			if (orderListResponse.isValid()) {
				List<OrderItem> ol=orderListResponse.getData();
				// 如果获取的结果数已经达到设置值,则需要开启加载更多
				if (ol != null && ol.size() >= ((OrderListParams)params).getPageSize()) {
					 listView.setPullLoadEnable(true);
				} else {
					 listView.setPullLoadEnable(false);
				}

				// Page 1 replaces the list; a null page-1 result becomes an empty list so later
				// appends and the adapter get a non-null list.
				if (pageNum == 1) {// 第一页
					 orders=ol;
					if (null !=ol) {
						noContentView.setVisibility(View.GONE);
						orders = ol;
					} else {
						 orders = new ArrayList<OrderItem>();
					}
				} else if (ol != null) {
					 // Later pages append. For example, with a page size of 10, a full page of 10
					 // keeps load-more on, while 7 rows turn it off.
					 orders.addAll(ol);
				}
				// A new adapter is needed on page 1 because orders may now be a different list
				// object. Appends only notify the existing adapter.
				if (adapter == null || pageNum == 1) {
					adapter = new OrderAdapter(activity, orders, getActivity());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				// On a failed first page the list is emptied. A failed later page keeps the rows
				// already shown.
				if (pageNum == 1) {// 第一页或加载失败
					orders = new ArrayList<OrderItem>();
					adapter = new OrderAdapter(activity, orders, getActivity());
					listView.setAdapter(adapter);
				}
				Toast.makeText(activity, orderListResponse.getInfo(),Toast.LENGTH_SHORT).show();
			}
		
	}
    
}
