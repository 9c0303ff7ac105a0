/*
 * Fills an XListView with ten locally built my_PaymentData rows and opens the weekend-details
 * screen for a tapped row. setData builds the list and adapter, restores the last scroll position
 * recorded by the scroll listener, and turns on load-more once more than nine rows exist. The
 * refresh and load-more callbacks stop the list's indicators after two seconds; refresh also
 * resets page to 1.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.teltenex.doug.ListData.my_PaymentData;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_travel.activity_weekendDetails;
import cn.teltenex.doug.weekend_ListBaseAdapter.my_PaymentBaseAdaper;
import cn.teltenex.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class activity_Payment extends Activity implements XListView.IXListViewListener,View.OnClickListener{

	private XListView listView;
	private List<my_PaymentData> paymentData = new ArrayList<my_PaymentData>();
	public my_PaymentBaseAdaper weekendBa;
	private int position;//记录下标
	private int page = 1;
	/** 列表 Item 的点击事件 */
    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// One is subtracted from the clicked position before indexing paymentData, so clicked
			// position 1 maps to the first entry.
			my_PaymentData info = paymentData.get(position - 1);
			
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			intent.setClass(activity_Payment.this, activity_weekendDetails.class);
			// Only the row's name is carried over, as the title of a new travel_WeekendData passed
			// under "productData" to activity_weekendDetails.
			travel_WeekendData product = new travel_WeekendData();
			product.setTitle(info.getName());
			bundle.putSerializable("productData", product);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	};  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_payment);
		
		Initialize();  
	}
	void Initialize() {
		listView = (XListView) findViewById(R.id.list_order);
		listView.setOnItemClickListener(mListener);
		// Load-more starts off, and setData turns it on only when more than nine rows are loaded;
		// with the ten rows built there it is turned on.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view,int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //滚动停止时记录当前位置
					position = listView.getFirstVisiblePosition();
				}
			}
		});
		setData();
	}

	//setData数据
	private void setData(){
		// Each call replaces the list with a new one and a new adapter, so the click listener
		// always indexes the list currently shown.
		paymentData = new ArrayList<my_PaymentData>();
		for(int x=0;x<10;x++)
			paymentData.add(new my_PaymentData("测试"));
		 weekendBa = new my_PaymentBaseAdaper(this, paymentData);
		 listView.setAdapter(weekendBa);
		 listView.setSelection(position); 
		 if(paymentData.size() > 9)
			 listView.setPullLoadEnable(true);
	}
	
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore(); 
	}

	@Override
	public void onRefresh() {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				page = 1;
			}
		}, 2000);
	}
	
	@Override
	public void onLoadMore() {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		switch(v.getId()){ 
			
		}
	}
}
