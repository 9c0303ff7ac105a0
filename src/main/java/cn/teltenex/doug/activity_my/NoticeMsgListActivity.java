/*
 * Shows a paged notice list on top of MyListActivity. prepareParams installs a NoticeListRequest
 * as the loader; getListParams and createAdapter both cast that loader, so prepareParams has to
 * run before them. createAdapter sets the type to "1", and getListParams stamps the current
 * pageIndex before each load. onResponse merges each page into messages and the adapter.
 */
package cn.teltenex.doug.activity_my;

import android.view.View;
import android.widget.Toast;

import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.adapter.MessageAdapter;
import cn.teltenex.doug.bean.MessageItem;
import cn.teltenex.doug.bean.request.NoticeListRequest;
import cn.teltenex.doug.bean.response.MessageListResponse;
import cn.teltenex.http.service.ApiUrls;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgListActivity extends MyListActivity {
	List<MessageItem> messages;
	MessageAdapter adapter;

	@Override
	protected void setupViews() {
		super.setupViews();
		initTitleBar();
		setTitleText("消息");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
	}

	@Override
	public void prepareParams() {
		setLoader(new NoticeListRequest());
	}

	@Override
	public String getUrl() {
		return ApiUrls.getUrl(Util, "/Api/Account/listMsg");
	}

	@Override
	public RequestParams getListParams() {
		((NoticeListRequest)loader).setPage(pageIndex);
		return loader.getLoadParams(Util);
	}

	@Override
	public void createAdapter() {
		((NoticeListRequest)loader).setType("1");
	}

	@Override
	public void onResponse(String responseJson) {
		MessageListResponse response = new Gson().fromJson(responseJson,
				MessageListResponse.class);
		if(messages==null){
			messages=new ArrayList<MessageItem>();
		}
		
		if (response.isValid()) {
			List<MessageItem> temps=response.getData();
			// Loading more is enabled only when a full page came back: with a page size of 10, ten
			// items enable it, while seven items or null disable it.
			if(temps==null||temps.size()<((NoticeListRequest)loader).getPageSize()){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
			// Page 1 replaces the list and later pages append to it. Null data on page 1 gives an
			// empty list, and noContentView is left untouched in that case.
			if(pageIndex==1){
				if(temps!=null){
					messages=temps;
					noContentView.setVisibility(View.GONE);
				}else{
					messages=new ArrayList<MessageItem>();
				}
			}else if(temps!=null){
				messages.addAll(temps);
			}
			
			// Page 1 swaps in a new list object, so it needs a new adapter. Later pages change the
			// same list in place, so a notify is enough.
			if(adapter==null||pageIndex==1){
				adapter=new MessageAdapter(activity, messages);
				listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}else{
			// On failure, page 1 shows an empty list, while later pages keep the items already
			// loaded.
			if(pageIndex==1){
				messages=new ArrayList<MessageItem>();
				adapter=new MessageAdapter(activity, messages);
				listView.setAdapter(adapter);
			}
			
			Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
}
