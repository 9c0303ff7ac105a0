/*
 * Shows a product's buy-show posts as plain text rows. onCreate posts the product id to the
 * listBuyShow endpoint, and the reply goes to showList. showList turns each entry into
 * "nickname：note" and installs a new adapter.
 */
package cn.teltenex.doug.activity.review;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.BuyShow;
import cn.teltenex.http.service.ApiUrls;

/**
 * 产品的晒单列表（/Api/Product/listBuyShow，extra "key_pdetails_show_list_id" 为产品 id）
 */
public class ShowListActivity extends BaseActivity {
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_list);
		initTitleBar();
		setTitleText("晒单");
		listView = (ListView) findViewById(R.id.list_view);

		RequestParams params = new RequestParams();
		// A missing extra yields id 0, which is still sent, as the string "0".
		params.put("id", String.valueOf(getIntent().getIntExtra("key_pdetails_show_list_id", 0)));
		// The anonymous subclass only routes the reply text to showList.
		new AsyncHttpClientTemplete(this, ApiUrls.getUrl(Util, "/Api/Product/listBuyShow"), params) {
			@Override
			public void doSomethingOnSuccess(String content) throws Exception {
				showList(content);
			}
		}.httpPost();
	}

	/**
	 * Every reply replaces the adapter, and a non-zero status leaves rows empty, so the list is
	 * shown empty rather than kept; a missing status or data key makes the JSON calls throw out of
	 * this method.
	 */
	void showList(String content) throws Exception {
		JSONObject json = new JSONObject(content);
		List<String> rows = new ArrayList<String>();
		if (json.getInt("status") == 0) {
			JSONArray shows = json.getJSONArray("data");
			for (int i = 0; i < shows.length(); i++) {
				// getString(i) returns the element's JSON text, which Gson maps to BuyShow; a data
				// array of three objects gives three rows.
				BuyShow show = new Gson().fromJson(shows.getString(i), BuyShow.class);
				rows.add(show.getFakeNickname() + "：" + show.getNote());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
