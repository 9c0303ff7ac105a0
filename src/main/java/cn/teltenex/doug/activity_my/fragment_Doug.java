/*
 * Shows fifteen locally built my_DougData rows and sets the layout height of activity_menu_My.vp
 * to fit them. Initialize runs from onStart, so the list, adapter and height are rebuilt on each
 * start, and the scroll position kept in the field is restored. setHeight reads titleHigh and vp
 * as static fields of activity_menu_My. Refresh and load-more only stop the list indicators after
 * two seconds.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.teltenex.doug.ListData.my_DougData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_menu_My;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.weekend_ListBaseAdapter.my_DougBaseAdaper;
import cn.teltenex.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class fragment_Doug extends Fragment implements XListView.IXListViewListener,View.OnClickListener{

	private XListView listView;
	/**
	 * Being static, this list is shared by every instance of the fragment; setData replaces it
	 * with a new list on each call.
	 */
	private static List<my_DougData> dougData = new ArrayList<my_DougData>();
	public my_DougBaseAdaper dougBa;
	private int position;
	private int page = 1;
	private Activity mActivity;
	public static fragment_Doug newInstance() {
		return new fragment_Doug();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept from onAttach because setData and setHeight use it as the Context
		// for the adapter and for the size conversions.
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		 
		View view = inflater.inflate(R.layout.my_doug, container, false);
		return view; 
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		// Initialization runs here rather than in onCreateView, so it repeats on every start and
		// reapplies the saved position.
		super.onStart();
		View view = getView();
		Initialize(view);  
	}

	//初始化数据
	void Initialize(View view) {
		listView = (XListView)view. findViewById(R.id.list_my_doug);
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
		dougData = new ArrayList<my_DougData>();
		for(int x=0;x<15;x++)
			dougData.add(new my_DougData("测试"));
		dougBa = new my_DougBaseAdaper(mActivity, dougData);
		listView.setAdapter(dougBa);
		listView.setSelection(position); 
		// Load-more is turned on only when there are more than nine rows; with the fifteen rows
		// built above it always is.
		if(dougData.size() > 9)
			listView.setPullLoadEnable(true);
		 setHeight(mActivity);
	}
	
	public void setHeight(Context cntext){
		int carHeight = ToolData.WideHigh(cntext, false);
		
		// The available height is the value from ToolData.WideHigh minus titleHigh and 50 dp. The
		// list needs 53 dp per row plus one extra row for the footer, so 15 rows need 53 × 16 =
		// 848 dp, converted to px. The larger of the two heights is used, so the area is never
		// shorter than either.
		int carh = carHeight-activity_menu_My.titleHigh -ToolData.dip2px(cntext, 50);
		int listHeight = ToolData.dip2px(cntext, 53)*(dougData.size()+1);//+1为加一条尾条数据
		if(carh > listHeight)
			carHeight=carh;
		else
			carHeight = listHeight;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, carHeight);
		activity_menu_My.vp.setLayoutParams(params);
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
		switch(v.getId()){ 
			
		}
	}
}
