/*
 * Keyword search screen. On opening it asks the server for keyword suggestions and lists them
 * through SearchAdapter. The text field starts non-editable. Tapping the search icon makes it
 * editable and attaches the text watcher and the Enter handler. Typing more than one character
 * asks for suggestions again. Enter opens ProductsListActivity with the typed text and keywordOnly
 * "0", while tapping a suggestion opens it with that text and "1". Server replies go through
 * translateData to become plain strings for the adapter.
 */
package cn.teltenex.doug.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_travel.ProductsListActivity;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.listView.XListView;
import cn.teltenex.sortlistview.ClearEditText;
import cn.teltenex.sql.FieldHolds;

import com.google.gson.Gson;
import com.google.gson.internal.StringMap;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity {

	/**
	 * 回退键
	 */
	ImageView mBack;
	/**
	 * 搜索键
	 */
	ImageView mImgSearch;
	/**
	 * 搜索内容
	 */
	ClearEditText mSearchEdit;

	/**
	 * Holds the suggestion strings that each request replaces.
	 */
	SearchAdapter mAdapter;
	/**
	 * 关键词列表
	 */
	XListView mXlv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		mSearchEdit = (ClearEditText) findViewById(R.id.search_edit);
		mImgSearch = (ImageView) findViewById(R.id.img_search);
		mXlv = (XListView) findViewById(R.id.xlv);
		mBack = (ImageView) findViewById(R.id.back);

		initView();
	}

	public void initView() {
		// TYPE_NULL stops the keyboard from opening until the search icon is tapped.
		mSearchEdit.setInputType(InputType.TYPE_NULL);
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				finish();
			}
		});
		mImgSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Hiding the icon means it can't be tapped again, so the watcher and key listener
				// below are attached only once.
				mImgSearch.setVisibility(View.GONE);
				mSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				mSearchEdit.requestFocus();
				mSearchEdit.invalidate();
				mSearchEdit.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Needs at least two characters: "ab" triggers a request and "a" does not.
						// Deleting down to one or zero characters sends nothing, so the last
						// results stay on screen.
						if (s.length() > 1) {
							// Every keystroke past that point starts its own request and its own
							// loading dialog.
							updateKeywordList(s.toString());
						}
						Log.d("main", "abcdefg");
					}

					@Override
					public void beforeTextChanged(CharSequence s,
							int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

				mSearchEdit.setOnKeyListener(new View.OnKeyListener() {

					public boolean onKey(View v, int keyCode, KeyEvent event) {

						// 只在回车键抬起时搜索，避免按下和抬起各执行一次
						if (keyCode == KeyEvent.KEYCODE_ENTER
								&& KeyEvent.ACTION_UP == event.getAction()) {
							// Typed free text is tagged "0", which sets it apart from suggestion
							// taps that send "1".
							openProductsListActivity(
									((EditText) v).getText().toString(), "0");
							// Returning true consumes Enter so the field does not handle it as
							// well.
							return true;
						}

						return false;
					}
				});
			}
		});

		mAdapter = new SearchAdapter(this);
		mXlv.setAdapter(mAdapter);
		mXlv.setPullRefreshEnable(false);
		mXlv.setOnItemClickListener(mListener);
		mXlv.setPullLoadEnable(false);

		// Null keyword for the first suggestion list shown on opening.
		updateKeywordList(null);
	}

	/**
	 * 更新关键词列表
	 */
	public void updateKeywordList(String keyword) {
		// A new dialog for each request; both the success and the failure callbacks cancel it.
		final Dialog loadingDialog = LoadDialog.createLoadingDialog(this, "",
				true);
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		// The server base comes from the stored "idname" value with the API path added.
		String address = FieldHolds.getInstance(this).getString("idname", "")
				+ "/Api/Product/listKeyword";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(address, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String result) {
				loadingDialog.cancel();

				try {
					JSONObject dataJson = new JSONObject(result);
					// Status "0" means data is present. Any other status empties the list. A
					// missing status or data key throws JSONException and shows the toast below.
					if (dataJson.getString("status").equals("0")) {
						Gson gson = new Gson();
						// With List.class, Gson turns each JSON object into a StringMap, which
						// translateData depends on.
						List produtsList = gson.fromJson(
								dataJson.getString("data"), List.class);

						mAdapter.updateList(translateData(produtsList));

					} else {
						mAdapter.clear();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SearchActivity.this, "数据异常 ！请稍后再试试",
							Toast.LENGTH_SHORT).show();
				}
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Cancelled here as well, so a failed request does not leave the dialog open.
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				Toast.makeText(SearchActivity.this, "加载失败，请检查网络 ！",
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * Takes the "keyword" value from each element, for example
	 * [{"keyword":"beach"},{"keyword":"hotel"}] becomes ["beach","hotel"]. An element that is not
	 * a JSON object raises ClassCastException, which the JSONException handler does not catch.
	 */
	public List<String> translateData(List produtsList) {
		List<String> ret = new ArrayList<String>();
		StringMap map;
		for (int i = 0; i < produtsList.size(); i++) {
			map = (StringMap) produtsList.get(i);
			ret.add((String) map.get("keyword"));
		}
		return ret;
	}

	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the text the row shows through its Holder tag, not through position, which is
			// set by SearchAdapter.getView.
			SearchAdapter.Holder itemHolder = (SearchAdapter.Holder) view.getTag();
			openProductsListActivity(itemHolder.getSearchText(), "1");
		}
	};

	/**
	 * Sends both values as string extras under "keyword" and "keywordOnly".
	 */
	public void openProductsListActivity(String keyword, String keywordOnly) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		intent.setClass(this, ProductsListActivity.class);
		bundle.putString("keyword", keyword);
		bundle.putString("keywordOnly", keywordOnly);

		intent.putExtras(bundle);
		startActivity(intent);

	}
}
