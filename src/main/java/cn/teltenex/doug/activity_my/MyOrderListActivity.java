/*
 * Shows the user's travel orders in two tabs, paid and unpaid. Each tab keeps its own cached list,
 * page number and scroll position, and both share one XListView. updateOrdersList posts the
 * current tab's page to the order-list endpoint, parses the reply with Gson and passes the orders
 * to setData, which replaces the cache on page 1 and appends on later pages before rebuilding the
 * adapter. Pull-to-refresh resets the tab's page to 1 and load-more raises it; failed, invalid or
 * discarded replies step it back so the same page is requested again. dataType decides which tab's
 * state most methods read and write, so it must be set before a request or redraw.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.Order;
import cn.teltenex.doug.vo.result.MyOrdersResult;
import cn.teltenex.doug.weekend_ListBaseAdapter.OrderBaseAdaper;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 我 、旅游行程 ，订单 列表  */
public class MyOrderListActivity extends BaseActivity implements XListView.IXListViewListener ,View.OnClickListener{

	@Override
	protected int getLayoutId() {
		return 0;
	}
	protected Component_title composite_title;
	protected OrderListComponent composite_order_list;
	protected SearchOrderParamsData searchData;
	
	/**
	 * These tab values are sent to the server as the isPay parameter by getListParams, and they
	 * also select the branch in every per-tab check in this class.
	 */
	public final static String DATA_TYPE_PAID = "1";
	public final static String DATA_TYPE_UNPAID = "0";
	/**
	 * Set from the list's first visible row when scrolling stops and restored with setSelection
	 * each time setData rebuilds that tab's adapter, so switching tabs returns the user to where
	 * they left off.
	 */
	private int paid_position;	//已付款列表的位置
	private int unpaid_position;//未付款列表的位置
	/**
	 * Starts on the paid tab, so the first request made from onCreate fetches paid orders.
	 */
	protected String dataType = DATA_TYPE_PAID ; //记录新点击的数据类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_list); 
		DataObject.getmActivity().add(this);
		// Initialize must run first, because it creates the order list component and the empty
		// caches that setData and the scroll listener read. The following updateOrdersList then
		// creates searchData through getListParams.
		Initialize(); 
		updateOrdersList();
	}
	
	void Initialize() {
		composite_title = new Component_title(this); 
		composite_order_list = new OrderListComponent(this);
		// Both caches start empty rather than null, so the size checks in setData and onClick have
		// something to read before any reply arrives.
		composite_order_list.paidOrdersdata = new ArrayList<Order>();
		composite_order_list.unpaidOrdersdata = new ArrayList<Order>();
		// 标题
		composite_title.imgV_return.setVisibility(View.VISIBLE);
		composite_title.tv_name.setText("");
		composite_title.imgV_set.setVisibility(View.GONE);
		composite_title.rla_title.setBackgroundResource(R.color.qublic_dyc);
		
		composite_title.imgV_peration.setImageResource(R.drawable.refresh);
		composite_title.imgV_peration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.call(MyOrderListActivity.this);
			}
		});
		//已付订金
		composite_title.btn_paid.setVisibility(View.VISIBLE);
		composite_title.btn_paid.setOnClickListener(this);
		//未付订金
		composite_title.btn_unpaid.setVisibility(View.VISIBLE);
		composite_title.btn_unpaid.setOnClickListener(this);
		
		// 重新加载
		btn_refreshdatalist = findButton(R.id.btn_refreshdatalist);
		btn_refreshdatalist.setOnClickListener(this);
	}


	
	/**
	 * A null dataparam means there are no new orders and the cached list is redisplayed; an empty
	 * list means the server returned nothing. Example: on the paid tab, if the server returns []
	 * and the paid cache is empty, the reload button appears. If page 2 returns [] while 9 orders
	 * are cached, the button stays hidden and the 9 orders remain.
	 */
	public void setData(List<Order> dataparam){   
		if (DATA_TYPE_PAID.equals(dataType)) { //不为空 且大小为 0 且 paidOrderdata为0
			if(dataparam!= null && dataparam.size() == 0  && composite_order_list.paidOrdersdata.size() == 0)
				btn_refreshdatalist.setVisibility(View.VISIBLE);
			else 
				btn_refreshdatalist.setVisibility(View.GONE);
		} else {
			if(dataparam!= null && dataparam.size() == 0  && composite_order_list.unpaidOrdersdata.size() == 0)
				btn_refreshdatalist.setVisibility(View.VISIBLE);
			else btn_refreshdatalist.setVisibility(View.GONE);
		}
		
		// A new adapter is built on every call, so the list always shows the cache selected by
		// dataType, and that tab's saved position is reapplied.
		if(dataparam == null) {	//没有新数据时显示已缓存的列表
    		if (DATA_TYPE_PAID.equals(dataType)) {
	    		OrderBaseAdaper wailingData = new OrderBaseAdaper(this, composite_order_list.paidOrdersdata,composite_order_list.listView);
		    	composite_order_list.listView.setAdapter(wailingData);
		    	composite_order_list.listView.setSelection(paid_position);
			}else{
				OrderBaseAdaper wailingData = new OrderBaseAdaper(this, composite_order_list.unpaidOrdersdata,composite_order_list.listView);
		    	composite_order_list.listView.setAdapter(wailingData);
		    	composite_order_list.listView.setSelection(unpaid_position);
			}
    	}else{
			// Page 1 (first load or pull-to-refresh) makes the server's list itself the cache;
			// later pages append to it. For example, 9 cached orders plus a page-2 reply of 9
			// gives 18 rows.
			if (DATA_TYPE_PAID.equals(dataType)){
				if (1 == searchData.paidDataPage)
					composite_order_list.paidOrdersdata = dataparam;
				else
					composite_order_list.paidOrdersdata.addAll(dataparam);
				OrderBaseAdaper wailingData = new OrderBaseAdaper(this, composite_order_list.paidOrdersdata,composite_order_list.listView);
		    	composite_order_list.listView.setAdapter(wailingData);
		    	composite_order_list.listView.setSelection(paid_position);
			} else {
				if (1 == searchData.unpaidDataPage)
					composite_order_list.unpaidOrdersdata = dataparam;
				else
					composite_order_list.unpaidOrdersdata.addAll(dataparam);
				OrderBaseAdaper wailingData = new OrderBaseAdaper(this, composite_order_list.unpaidOrdersdata,composite_order_list.listView);
		    	composite_order_list.listView.setAdapter(wailingData);
		    	composite_order_list.listView.setSelection(unpaid_position);
			}
		}
	}
	
	/**
	 * Creates searchData on first use, which is why updateOrdersList must run before anything
	 * reads the page counters. The params carry the current tab's page, plus isPay set to
	 * dataType.
	 */
	public RequestParams getListParams() { 
		if(searchData == null)
			searchData = new SearchOrderParamsData();
		RequestParams loadParamsStr = searchData.getLoadParams(this);  
		loadParamsStr.put("isPay", dataType);
		return  loadParamsStr;
	}
	public String getLoadUrl() { 
		String url = getString(R.string.idname)+"/Api/Order/listUserOrder";   
		return url;
	}
	Button btn_refreshdatalist;
	/**
	 * The callbacks act on the tab the request was sent for; an answer that comes after the user
	 * switched tabs is dropped and that tab's page rolled back, as on a failure.
	 */
	public void updateOrdersList() { //异步请求，支持下拉数据更新 
			// The dialog is shown before the post and cancelled in both callbacks, so it stays up
			// only while the request is in flight.
			final Dialog loadingDialog = LoadDialog.createLoadingDialog( this , "", true);
			if(loadingDialog != null)
			loadingDialog.show(); 
			final RequestParams loadParamsStr = getListParams(); 
			final String url = getLoadUrl();   
			// Captured at send time so the callbacks can compare it with dataType when the reply
			// arrives.
			final String type = dataType;
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, loadParamsStr,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String str) {
					loadingDialog.cancel();
					if (!type.equals(dataType)) { //已切换到另一个列表：不显示，页码退回
						rollBackPage(type);
						return;
					}
					try {
						Gson gson = new Gson();
						MyOrdersResult result = gson.fromJson(str, MyOrdersResult.class);
						// A valid reply leaves the page counter where it is, so the next load-more
						// asks for the following page.
						if (result.isValid()) { 
							setData(result.getdata());
						}else{
							// An invalid reply steps the page back by one, never below 1. If that
							// leaves page 1 and the cache is empty, an empty list is passed so the
							// reload button shows; otherwise null redisplays the cached orders.
							// Example: page 3 becomes page 2 and the cached list is shown again.
							if (DATA_TYPE_PAID.equals(dataType)){
								searchData.paidDataPage = (searchData.paidDataPage - 1  <=0 ? 1: searchData.paidDataPage - 1);
								//下拉时没有数据更新&& 没有缓存
								if(composite_order_list.paidOrdersdata.size() == 0 && searchData.paidDataPage == 1)
									setData(new ArrayList<Order>());
								else setData(null);
							}else{
								searchData.unpaidDataPage = (searchData.unpaidDataPage - 1  <=0 ? 1: searchData.unpaidDataPage - 1);
								//下拉时没有数据更新&& 没有缓存
								if(composite_order_list.unpaidOrdersdata.size() == 0 && searchData.unpaidDataPage == 1)
									setData(new ArrayList<Order>());
								else setData(null);
							}
							// Shows the message carried in the server's result.
							Toast.makeText(selfActivity,result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Any exception while parsing or displaying rolls back the page counter
						// without redrawing the list.
						rollBackPage(type);
						Toast.makeText(MyOrderListActivity.this,"数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					if(loadingDialog != null)
					loadingDialog.cancel();
					rollBackPage(type);
					Toast.makeText(selfActivity,"加载失败，请检查网络 ！", Toast.LENGTH_SHORT).show();  
				}
			});
	}

	/** 页码退回一页（不小于 1），下次加载更多时再要同一页 */
	private void rollBackPage(String type) {
		// Uses the tab the request was sent for, not the current dataType, so a reply for a tab
		// the user has left rewinds that tab's counter.
		if (DATA_TYPE_PAID.equals(type))
			searchData.paidDataPage = (searchData.paidDataPage - 1 > 0? searchData.paidDataPage - 1:1);
		else
			searchData.unpaidDataPage = (searchData.unpaidDataPage - 1 > 0? searchData.unpaidDataPage - 1:1);
	}
	/**
	 * Holds the paging state for both tabs. getLoadParams reads the outer dataType to choose which
	 * page number to send, so it must be called after dataType is set.
	 */
	public class SearchOrderParamsData{ 
	    public int paidDataPage=1;	//数据页
	    public int unpaidDataPage=1;
	    /**
	     * Sent as listRows, so each request asks for 9 orders.
	     */
	    public int listRows = 9; //每一页数
	    
	    public RequestParams getLoadParams(Context ct){
			RequestParams loadParams = new RequestParams(); 
			if (DATA_TYPE_PAID.equals(dataType))
				loadParams.put("page", paidDataPage+"");
			else 
				loadParams.put("page", unpaidDataPage+"");
			loadParams.put("listRows", listRows+"");
			
			// mobileUserId is read with a default of 0 and is left out of the params when it is 0
			// or absent; the token is always added.
			int mobileUserId = FieldHolds.getInstance(MyOrderListActivity.this).getInt("mobileUserId", 0);
			if(mobileUserId!=0)
				loadParams.put("mobileUserId",mobileUserId+"");
			
			loadParams.put("token", FieldHolds.getInstance(ct).getString(  "token"));   
			return loadParams;
		}
	}
	/**
	 * Wraps the shared list view and the two tab caches. setData replaces a cache with a new list
	 * on page-1 replies, so other code should not hold a long-lived reference to either cache.
	 */
	public class OrderListComponent extends Composite {
		public List<Order> paidOrdersdata; 
		public List<Order> unpaidOrdersdata;
    	public XListView listView;
        public OrderListComponent(Activity at) {
            super(at);
        }
		@Override
		protected void initViews() { 
			listView = (XListView) getActivity().findViewById(R.id.list_orders);
			listView.setPullLoadEnable(true);
			// Casts the hosting activity to the listener, so that activity must implement
			// IXListViewListener, as MyOrderListActivity does.
			listView.setXListViewListener((XListView.IXListViewListener) getActivity());
			listView.setOnScrollListener(new AbsListView.OnScrollListener() { 
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Records the position only in the idle state, and stores it in the counter
					// for whichever tab is showing.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止时记录当前位置
						if (DATA_TYPE_PAID.equals(dataType))
							paid_position = listView.getFirstVisiblePosition();
						else 
							unpaid_position = listView.getFirstVisiblePosition();
					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,int arg3) {
				}
			});
		}  
		
    	@Override
    	public void initNumberComponent() {
    	}

		@Override
		protected void setViewStatus() {
		}
        
    }
	
	@Override
	public void onLoadMore() {
		// After a 2-second delay, the indicators stop and the page is raised before the request,
		// so getListParams sends the next page.
		composite_order_list.listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				if (DATA_TYPE_PAID.equals(dataType)){
					searchData.paidDataPage++;
				}else{
					searchData.unpaidDataPage++;
				}
				updateOrdersList();
			}
		}, 2000);
	}

	private void onLoad() {
		composite_order_list.listView.stopRefresh();
		composite_order_list.listView.stopLoadMore(); 
	}
	
	/**
	 * After the same 2-second delay as onLoadMore, stops the indicators and resets only the
	 * current tab's page to 1, so setData replaces that tab's cache instead of appending to it.
	 */
	@Override
	public void onRefresh() {
		composite_order_list.listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				if (DATA_TYPE_PAID.equals(dataType))
					searchData.paidDataPage = 1;
				else 
					searchData.unpaidDataPage = 1;
				updateOrdersList();
			}
		}, 2000);
	} 
	
	/**
	 * The tab buttons swap both buttons' backgrounds and text colors to mark the selected tab and
	 * switch dataType. A request is made only when that tab's cache is empty; otherwise the cache
	 * is redisplayed at its saved position.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_refreshdatalist:
				updateOrdersList(); 
				break; 
			case R.id.btn_paid:
				composite_title.btn_paid.setBackgroundResource(R.drawable.weekend_title_zm_cancel);
				composite_title.btn_paid.setTextColor(getResources().getColor(R.color.qublic_dyc));
				
				composite_title.btn_unpaid.setBackgroundResource(R.drawable.weekend_title_dj_open);
				composite_title.btn_unpaid.setTextColor(getResources().getColor(R.color.qublic_byc));
				
				dataType = DATA_TYPE_PAID;
				if(composite_order_list.paidOrdersdata == null || composite_order_list.paidOrdersdata.size()  == 0)
					updateOrdersList(); 
				else
					setData(null);
				break; 
			case R.id.btn_unpaid:
				composite_title.btn_paid.setBackgroundResource(R.drawable.weekend_title_zm_open);
				composite_title.btn_paid.setTextColor(getResources().getColor(R.color.qublic_byc));
				
				composite_title.btn_unpaid.setBackgroundResource(R.drawable.weekend_title_dj_cancel);
				composite_title.btn_unpaid.setTextColor(getResources().getColor(R.color.qublic_dyc));
				
				dataType = DATA_TYPE_UNPAID; 
				if(composite_order_list.unpaidOrdersdata == null || composite_order_list.unpaidOrdersdata.size()== 0)
					updateOrdersList();
				else
					setData(null);
				break;  

			default:
				break;
		}
	}
}
