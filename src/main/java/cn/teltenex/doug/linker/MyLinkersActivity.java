/*
 * Shows the user's saved linkers page by page. The title-bar button opens an add screen, and
 * tapping a row opens an edit screen for that entry. onResponse replaces the list on page 1 and
 * appends to it on later pages. Pull-to-load is enabled only when a full page came back.
 * onActivityResult tells the two screens apart by request code: an add reloads the list, and an
 * edit updates or removes the matching entry in place.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.bean.EditableLinker;
import cn.teltenex.doug.bean.request.MyLinkerListRequest;
import cn.teltenex.doug.bean.response.ListResponse;
import cn.teltenex.doug.adapter.MyLinkerAdapter;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.listView.XListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人
 */
public class MyLinkersActivity extends MyListActivity implements XListView.IXListViewListener {
	/**
	 * Null until the first response arrives; onItemClick and the edit result both index into it.
	 */
	List<EditableLinker> linkers;
	MyLinkerAdapter adapter;
	Button addButton;
	
	@Override
	public void initData() {

	}

	@Override
	protected void setupViews() {
		super.setupViews();
		initTitleBar();
		setTitleText("常用联系人");
		imgV_return.setVisibility(View.GONE);
		imgV_peration.setVisibility(View.VISIBLE);
		addButton = (Button) activity.findViewById(R.id.btn_regist);
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
	}

	/**
	 * Opens the add screen. The result comes back under the btn_regist request code.
	 */
	public void openAddLinker() {
		Intent intent = new Intent();
		intent.setClass(activity, AddLinkerActivity.class);
		activity.startActivityForResult(intent, R.id.btn_regist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			openAddLinker();
			break;
		default:
			super.onClick(v);
			break;
		}

	}
	
	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new LinkerItemClickListener(this);
	}
	
	/**
	 * The row position is offset by one, so position 1 opens linkers.get(0). The list_view request
	 * code ties the edit screen's result back to onActivityResult.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, EditLinkerActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("key_edit_linker", linkers.get(position-1));
		intent.putExtras(bd);
		activity.startActivityForResult(intent,  R.id.list_view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case R.id.btn_regist:
				requestData();
				break;
			case R.id.list_view:
				if (data != null) {
					Bundle bd = data.getExtras();
					if (bd != null) {
						try {
							// getBoolean gives false when the flag is absent, so a missing flag is
							// treated as an update.
							Boolean isDeleted = bd.getBoolean("key_is_delete_linker");
							Linker linker = (Linker) bd.getSerializable("key_edit_linker");
							if (linker != null) {
								// Matches entries by id. A delete removes the entry and stops at
								// once; an update copies name, mobile and id card and keeps
								// scanning, so every entry with that id is updated.
								for (int i = 0; i < linkers.size(); i++) {
									Linker tpLinker = linkers.get(i);
									if (tpLinker != null && linker.getLinkerId() == tpLinker.getLinkerId()) {
										if (isDeleted) {
											linkers.remove(i);
											break;
										}
										tpLinker.setName(linker.getName());
										tpLinker.setMobile(linker.getMobile());
										tpLinker.setIdCard(linker.getIdCard());
									}
								}
								// Refreshes the rows after the in-place change.
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void prepareParams() {
		loader = new MyLinkerListRequest();
	}

	@Override
	public String getUrl() {
		
		String url  = ApiUrls.getUrl(Util, "/Api/Linker/listLinker");
		
		return url;
	}

	@Override
	public RequestParams getListParams() {
		((MyLinkerListRequest)loader).setPageIndex(pageIndex);
		RequestParams params = loader.getLoadParams(Util);
		return params;
	}

	@Override
	public void createAdapter() {

	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_my_linkers_list);	
	}

	@Override
	protected int getLayoutId() {
		return R.id.activity_my_linkers_list;
	}

	@Override
	public void onResponse(String response) {
		Gson gson = new Gson();
		ListResponse data = gson.fromJson(response, ListResponse.class);
		if(linkers==null){
			linkers = new ArrayList<EditableLinker>();
		}
		if (data.isValid()) {
			List<EditableLinker> tempList = data.getData();
			// A full page suggests more data may exist. With a page size of 10, getting 10 entries
			// enables pull-to-load, while getting 7 or none disables it.
			if(tempList!=null && tempList.size() >= ((MyLinkerListRequest)loader).getPageSize()){  
				listView.setPullLoadEnable(true);
			}else{
				listView.setPullLoadEnable(false);  
			}
			
			// Page 1 swaps in the response list itself, and a null result becomes an empty list.
			if( pageIndex == 1 ){
				if(tempList!=null){
					noContentView.setVisibility(View.GONE);
					linkers = tempList;
				}else{
					linkers = new ArrayList<EditableLinker>();
				}
			}else if(tempList!=null){
				linkers.addAll( tempList );
			}
			
			// Builds a new adapter when none exists yet or on page 1, after the list object was
			// swapped. For later pages the list grew in place, so a notify is enough.
			if( adapter == null || pageIndex == 1){
				adapter = new MyLinkerAdapter(activity, linkers, activity);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}

		} else {
			// A failed first page empties the screen; a failed later page keeps what was already
			// loaded.
			if(pageIndex == 1){
				linkers = new ArrayList<EditableLinker>();
				adapter = new MyLinkerAdapter(activity, linkers, activity);
				listView.setAdapter(adapter);
			}
			Toast.makeText(activity, data.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
}
