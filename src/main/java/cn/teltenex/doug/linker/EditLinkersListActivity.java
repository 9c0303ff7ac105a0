/*
 * A screen for entering several new contacts at once. It starts with as many blank Linker rows as
 * the intent's "key_edit_linkers_num" asks for, and the add button appends further blank rows.
 * Saving sends the whole list to "/Api/Linker/addMany" in a BatchAddLinkersRequest, but only when
 * every row passes isValid; otherwise a toast appears. The list-loading hooks are left empty or
 * return null, and requestData builds the local list and its adapter instead. A login broadcast
 * also triggers a submission.
 */
package cn.teltenex.doug.linker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.adapter.LinkerListAdapter;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.model.request.BatchAddLinkersRequest;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class EditLinkersListActivity extends MyListActivity{

	
	/**
	 * Stays 0 when the intent has no extras, so requestData then builds an empty list.
	 */
	int linkersCount;
	List<Linker> linkers;
	Button saveButton;
	LinkerListAdapter adapter;
	Button addButton;
	
	@Override
	public void initData() {
		try {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// getInt returns 0 when the key is missing.
				linkersCount = bundle.getInt("key_edit_linkers_num");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	};
	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar();
		// 代码添加TitleBar
		setTitleText("填写资料");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);

		saveButton = (Button) activity.findViewById(R.id.tv_save);
		saveButton.setOnClickListener(this);
		// Hidden even when the list is empty.
		noContentView.setVisibility(View.GONE);
		
		addButton = (Button) activity.findViewById(R.id.btn_regist);
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
	};

	public void submitLinkers(){
		if(this.allLinkersValid()){
			BatchAddLinkersRequest request = new BatchAddLinkersRequest();
			request.setLinkers(linkers);
			RequestParams params = request.getLoadParams(Util);
			String url = ApiUrls.getUrl(Util, "/Api/Linker/addMany");
			new BatchAddLinkersTask(this, activity, url, params).start();
		}else{
			Toast.makeText(activity, "请填入正确的信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onLoginBroadcast(Context context, Intent intent) {
		// Every login broadcast resubmits the current list, going through the same validation as
		// the save button.
		this.submitLinkers();
	}
	
	/**
	 * Stops at the first invalid row. For example, with three rows where the second is invalid, it
	 * returns false after checking two. An empty list returns true.
	 */
	public boolean allLinkersValid(){
		boolean allValid = false;
		for(int i=0;i<linkers.size();i++){
			if(!linkers.get(i).isValid()){
				return allValid;
			}
		}
		allValid = true;
		return allValid;
	}
	
	public void addEmptyLinker(){
		// Needs the list and adapter that requestData creates. notifyDataSetChanged makes the list
		// view show the new row.
		linkers.add(new Linker());
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.tv_save:
			submitLinkers();
			break;
		case R.id.btn_regist:
			addEmptyLinker();
			break;
		default:
			super.onClick(target);
			break;
		}
	
	};
	@Override
	public void prepareParams() {
		
	}
	@Override
	public String getUrl(){
		return null;
	}
	@Override
	public RequestParams getListParams(){
		return null;
	}
	@Override
	public void onResponse(String response){
		
	}
	@Override
	public void createAdapter(){
		
	}
	
	/**
	 * 设置主内容视图
	 * <p>
	 * 可在子类通过@Override 重写该方法设置不同的布局
	 * </p>
	 */
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_edit_linkers_list);
	}

	@Override
	protected int getLayoutId() {
		return R.id.activity_edit_linkers_list;
	}
	@Override
	public void requestData(){
		// Each call replaces the list and the adapter, dropping any rows entered or added before.
		linkers = new ArrayList<Linker>();
		for(int i =0; i<linkersCount; i++){
			linkers.add(new Linker());
		}
		adapter = new LinkerListAdapter(activity, linkers);
		listView.setAdapter(adapter);
	}
}
