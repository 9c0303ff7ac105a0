/*
 * Shows the "豆伴伴" list screen: an XListView filled with eight placeholder entries, where tapping
 * any row opens activity_chatGroup. Pull-to-refresh and load-more wait two seconds and then stop
 * the list's indicators without loading any data. The back key needs two presses within two
 * seconds before the default back handling runs.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.accompanied_HomeData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_Accompanied.activity_chatGroup;
import cn.teltenex.doug.weekend_ListBaseAdapter.accompanied_HomeBaseAdapter;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;

import java.util.ArrayList;
import java.util.List;

public class activity_menu_Accompanied extends Activity implements XListView.IXListViewListener , View.OnClickListener {
	private XListView listView;
	private FieldHolds Util;
	private TextView tv_name;
	private Dialog loadingDialog;
	private List<accompanied_HomeData> homeData = new ArrayList<accompanied_HomeData>();
	public accompanied_HomeBaseAdapter homeBa;
	/**
	 * First visible row, recorded whenever scrolling stops; setData restores it, but setData runs
	 * only once from Initialize, while it is still 0.
	 */
	private int position;
	/**
	 * Page number, reset to 1 on refresh; no code here reads or advances it.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity_accompanied);

		Util = new FieldHolds(activity_menu_Accompanied.this, "doug");
		Initialize();
	}
	
	private void Initialize() {
		tv_name = (TextView) findViewById(R.id.tv_title_name);
		tv_name.setText("豆伴伴");
		listView = (XListView) findViewById(R.id.list_accompanied);
		listView.setOnItemClickListener(mListener);
		// Load-more stays off unless setData finds more than nine items.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(activity_menu_Accompanied.this);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					position = listView.getFirstVisiblePosition();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		setData();
	}

	private void setData() {// 初始化列表数据
		for (int i = 0; i < 8; i++) {
			homeData.add(new accompanied_HomeData("测试"));
		}
		homeBa = new accompanied_HomeBaseAdapter(
				activity_menu_Accompanied.this,
				homeData);
		listView.setAdapter(homeBa);
		listView.setSelection(position);

		// With the eight placeholder rows this test is false, so load-more remains disabled.
		if (homeData.size() > 9) {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}
	}
	
	/**
	 * Ends both the refresh and load-more animations; both delayed runnables call it.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The runnable runs on the UI thread 2000 ms later, so the refresh indicator stays visible
		// for two seconds.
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
	
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
		// Every row opens the same screen; the clicked position is not passed on.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(activity_menu_Accompanied.this,
					  activity_chatGroup.class);
			startActivity(intent);
		}
	};
	
	private long exitTime = 0;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast and is consumed; a
			// second press within 2000 ms, for example 1500 ms later, falls through to the default
			// handling.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
