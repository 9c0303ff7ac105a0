/*
 * Shows a server-loaded list of linkers that the user can select, edit one at a time, add to, and
 * send back to the calling screen. initData reads the pre-selected ids and an order number from
 * the intent. A non-empty orderSn switches getUrl to the order-linker endpoint and makes saving
 * post the selection to that order. onResponse refills the shared linkers list and builds a new
 * adapter, handing it listener, a LinkerCallback built on this activity. Saving collects the
 * selected entries and returns them as the activity result.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.common.listener.LinkerActionListener;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.bean.EditableLinker;
import cn.teltenex.doug.bean.request.LinkerListRequest;
import cn.teltenex.doug.bean.request.ModifyLinkerRequest;
import cn.teltenex.doug.bean.response.ListResponse;
import cn.teltenex.doug.adapter.LinkerAdapter;
import cn.teltenex.http.service.ApiUrls;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写资料
 */
public class LinkersListActivity extends MyListActivity {
	LinkerAdapter adapter;
	Button saveButton;
	Button addButton;
	/**
	 * Cleared and refilled in place by onResponse rather than replaced; setEditState and
	 * returnSelectedLinkers both read it.
	 */
	List<EditableLinker> linkers = new ArrayList<EditableLinker>();

	/**
	 * Comma-separated ids from the intent; outside order mode, entries whose id matches one are
	 * listed first and marked selected.
	 */
	protected String selectedLinkerIds = "";
	/**
	 * When non-empty, switches the screen to order mode: the order-linker list endpoint is used,
	 * the list keeps the server's order, and saving posts the selection to this order.
	 */
	protected String orderSn = "";

	LinkerActionListener listener = new LinkerCallback(this);

	/**
	 * With edit false, only re-shows the save button, and only if no entry is still in edit mode;
	 * it clears no flags itself. With edit true, every entry whose id matches goes into edit mode
	 * and every other entry leaves it, and saving stays hidden until editing ends.
	 */
	public void setEditState(EditableLinker linker, boolean edit) {
		if (!edit) {
			boolean doEdit = true;
			for (EditableLinker temp : linkers) {
				if (temp.isEdit()) {
					doEdit = false;
					break;
				}
			}
			if (doEdit) {
				saveButton.setVisibility(View.VISIBLE);
			}
			return;
		}
		for (EditableLinker temp : linkers) {
			if (linker.getLinkerId() == temp.getLinkerId()) {
				temp.edit();
			} else {
				temp.setEdit(false);
			}
		}
		saveButton.setVisibility(View.GONE);
		// adapter stays null until the first valid response arrives.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initData() {
		try {
			// If the intent has no extras, getString throws, the catch below absorbs it, and both
			// fields keep their "" defaults.
			Bundle bd = activity.getIntent().getExtras();
			selectedLinkerIds = bd.getString("key_seletted_linkers");
			orderSn = bd.getString("key_linker_ordersn");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		initTitleBar();
		setTitleText("填写资料");
		imgV_return.setVisibility(View.GONE);
		imgV_peration.setVisibility(View.VISIBLE);
		saveButton = (Button) activity.findViewById(R.id.tv_save);
		saveButton.setOnClickListener(this);
		addButton = (Button) activity.findViewById(R.id.btn_regist);
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		
		// Loading more is turned off because getListParams sends no page index, so the whole list
		// arrives in one response.
		listView.setPullLoadEnable(false);
		
	}

	/**
	 * Collects the selected entries in list order. In order mode it starts the order update first,
	 * then finishes either way with the entries under "key_linkers".
	 */
	public void returnSelectedLinkers() {
		List<EditableLinker> selectedLinkers = new ArrayList<EditableLinker>();
		for (int i = 0; i < linkers.size(); i++) {
			if (linkers.get(i).isSelected()) {
				selectedLinkers.add(linkers.get(i));
			}
		}
		if (orderSn != null && !"".equals(orderSn)) {
			modifyOrderLinkers(selectedLinkers);
		}
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		// The cast holds because selectedLinkers was created as an ArrayList.
		bd.putSerializable("key_linkers", (ArrayList<EditableLinker>) selectedLinkers);
		intent.putExtras(bd);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	/**
	 * Puts a comma only between ids, so ids 3, 7, 9 give "3,7,9" and an empty list gives "".
	 */
	public String joinLinkerIds(List<EditableLinker> selectedLinkers ){
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < selectedLinkers.size(); i++) {
			sb.append(selectedLinkers.get(i).getLinkerId());
			if(i < selectedLinkers.size()-1){
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public void modifyOrderLinkers(List<EditableLinker> selectedLinkers) {
		ModifyLinkerRequest request = new ModifyLinkerRequest();
		request.setLinkerIds(joinLinkerIds(selectedLinkers));
		request.setOrderSn(orderSn);
		RequestParams params = request.getLoadParams(Util);

		String url = ApiUrls.getUrl(Util, "/Api/Order/modifyManyOrderLinker");
		
		new ModifyLinkerTask(this, activity, url, params).execute();
	}
	
	public void openAddLinker(){
		Intent intent = new Intent();
		intent.setClass(activity, AddLinkerActivity.class);
		// The btn_regist id doubles as the request code, which onActivityResult matches to
		// recognise the add screen's result.
		activity.startActivityForResult(intent, R.id.btn_regist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			returnSelectedLinkers();
			break;
		case R.id.btn_regist:
			openAddLinker();
			break;
		default:
			super.onClick(v);
			break; 
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case R.id.btn_regist:
				// A successful add reloads the whole list from the server.
				requestData();
				break;
			}
		}
	}

	@Override
	public void prepareParams() {
		loader = new LinkerListRequest();
	}

	@Override
	public String getUrl() {
		String url;
		if(orderSn!=null && !"".equals(orderSn.toString())){
			url = ApiUrls.getUrl(Util, "/Api/Order/listOrderLinker");	
		}else{
			url = ApiUrls.getUrl(Util, "/Api/Linker/listLinker");
		}

		return url;
	}

	@Override
	public RequestParams getListParams() {
		((LinkerListRequest) loader).setOrderSn(orderSn);
		RequestParams params = loader.getLoadParams(Util);
		return params;
	}

	@Override
	public void createAdapter() {

	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_edit_linkers_list);	
	}

	@Override
	protected int getLayoutId() {
		return R.id.activity_edit_linkers_list;
	}
	
	/**
	 * Splits on commas, so "3,7" gives ["3", "7"].
	 */
	public String[] getSelectedIds(){
		return selectedLinkerIds.split(",");
	}

	@Override
	public void onResponse(String response) {
		Gson gson = new Gson();
		ListResponse data = gson.fromJson(response, ListResponse.class);
		if (data.isValid()) {
			// Outside order mode, entries are split into pre-selected ones and the rest.
			if (orderSn == null || "".equals(orderSn)) {
				List<EditableLinker> tempList = data.getData();
				List<EditableLinker> unselectedList = new ArrayList<EditableLinker>();
				List<EditableLinker> selectedList = new ArrayList<EditableLinker>();
				if (tempList != null) {
					noContentView.setVisibility(View.GONE);
				} else {
					tempList = new ArrayList<EditableLinker>();
				}
				String[] linkerIds = getSelectedIds();
				Boolean notSelected = true;
				// For each entry, scans the id array for its id as text. With ids "7" and entries
				// 3, 7, 9, selectedList gets 7 and unselectedList gets 3 and 9. The final order is
				// then 7 (selected), 3, 9.
				for (EditableLinker temp : tempList) {
					notSelected = true;
					for (int i = 0; i < linkerIds.length; i++) {
						String id = linkerIds[i];
						if (id != null && id.equals(String.valueOf(temp.getLinkerId()))) {
							notSelected = false;
							break;
						}
					}
					if (notSelected) {
						unselectedList.add(temp);
					} else {
						selectedList.add(temp);
					}
				}
				linkers.clear();
				for (int i = 0; i < selectedList.size(); i++) {
					// Each pre-selected entry is wrapped in a new EditableLinker, and that new
					// object is the one marked selected.
					EditableLinker tpdata = new EditableLinker(selectedList.get(i));
					tpdata.selected();
					linkers.add(tpdata);
				}
				linkers.addAll(unselectedList);

			} else {
				// In order mode the response is used as given, with its own order and selection
				// state.
				linkers.clear();
				if (data.getData() != null) {
					linkers.addAll(data.getData());
				}
			}

			// This only hides the empty view; nothing here shows it again if a later response is
			// empty.
			if (linkers.size() > 0) {
				noContentView.setVisibility(View.GONE);
			}
			adapter = new LinkerAdapter(activity, linkers, activity, listener);
			listView.setAdapter(adapter);
		} else {
			// On an invalid response the current list and adapter stay as they were and only the
			// server's message is shown.
			Toast.makeText(activity, data.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
}
