/*
 * Imports friends from the phone's address book. An async query reads every phone row and cuts
 * each number to its last 11 characters; the numbers are joined into one comma list and posted
 * with the token to matchMobile. Each registered number the server returns is paired with the
 * local contact name, given a letter from the name's pinyin, sorted and shown in the list. The
 * screen adds itself to the shared activity set from DataObject, and every exit path calls
 * DataObject.finishMActivity before finishing.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.ContactBean;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.sortlistview.CharacterParser;
import cn.teltenex.sortlistview.PinyinComparator;
import cn.teltenex.sortlistview.SortAdapter;
import cn.teltenex.sortlistview.SortModel;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class activity_AddFriends extends BaseActivity {

	private TextView tv_name;
	private ImageView imgV_return;
	private Button completebutton;
	private SortAdapter adapter;

	private ListView sortListView;

	private List<ContactBean> list;
	private AsyncQueryHandler asyncQueryHandler;
	/**
	 * Keys are the cut-down numbers; null until the contact query returns at least one row.
	 */
	private Map<String, ContactBean> contactIdMap = null;

	private Dialog loadingDialog;

	/**
	 * For example, numbers A and B give "A,B".
	 */
	private String mobiles = "";// 上传的实体
	/**汉字转换成拼音的类**/
	private CharacterParser characterParser;
	/**
	 * Appended to on every successful reply and never cleared.
	 */
	private List<SortModel> SourceDateList=new ArrayList<SortModel>();
	
	/**根据拼音来排列ListView里面的数据类**/
	private PinyinComparator pinyinComparator;
	
	/**
	 * Static, and replaced with the set from DataObject in onCreate.
	 */
	public static HashSet<Activity> mActivity = null;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_addfriends;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends);
		mActivity=DataObject.getmActivity();
		mActivity.add(this);
		initViews();
	}

	protected void initViews() {
		
		// The handler must exist before init, which starts the query on it.
		asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
		
		init();
		tv_name = (TextView) findViewById(R.id.tv_title_name);
		tv_name.setText("从通讯录导入好友");
		imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
		imgV_return.setVisibility(View.VISIBLE);
		imgV_return.setOnClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinComparator();
		
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//这里要利用adapter.getItem(position)来获取当前position所对应的对象
				Toast.makeText(getApplication(), ((SortModel)adapter.getItem(position)).getName(), Toast.LENGTH_SHORT).show();
			}
		});

		completebutton = (Button) findViewById(R.id.complete);
		completebutton.setOnClickListener(this);

	}
	
	/**通讯录导入*/
	public void UploadData() {
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The base address is the stored "idname" value, with the path appended directly.
		String urlString = Util.getString("idname", "") + "/Api/Account/matchMobile";
		RequestParams params = new RequestParams();

		// 添加用户参数,自动对数据进行转码
		params.put("token", Util.getString("token", ""));
		params.put("mobiles", mobiles);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(urlString, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				try {
					JSONObject demoJson = new JSONObject(content);
					String status = demoJson.getString("status");
					String info = demoJson.getString("info");

					// The status is compared as the string "0".
					if (status.equals("0")) {// 发送成功
						JSONArray numberlist= demoJson.getJSONArray("data");
						
						for(int i=0;i<numberlist.length();i++){
							SortModel sortModel=new SortModel();
							sortModel.setNickname(numberlist.getJSONObject(i).getString("nickname"));//获取网络返回呢称
							String sNumber=numberlist.getJSONObject(i).getString("mobile");//获取网络返回号码
							sortModel.setMobile(sNumber);
							// A returned number missing from the map gives null here, and the
							// resulting exception lands in the catch below as "数据异常".
							ContactBean mContactBean=contactIdMap.get(sNumber);
							String name=mContactBean.getName();
							sortModel.setName(name);
							
							//汉字转换成拼音
							String pinyin = characterParser.getSelling(name);
							// Example: pinyin starting "zhang" gives "Z"; a digit or symbol gives
							// "#". An empty name makes substring throw, which is caught below.
							String sortString = pinyin.substring(0, 1).toUpperCase();

							// 正则表达式，判断首字母是否是英文字母
							if(sortString.matches("[A-Z]")){
								sortModel.setSortLetters(sortString.toUpperCase());
							}else{
								sortModel.setSortLetters("#");
							}

							SourceDateList.add(sortModel);
						}
						// 根据a-z进行排序源数据
						Collections.sort(SourceDateList, pinyinComparator);
						adapter = new SortAdapter(activity_AddFriends.this, SourceDateList);
						sortListView.setAdapter(adapter);
					} else {
						LoadDialog.Dialog(info, activity_AddFriends.this, false);
					}

				} catch (Exception e) {
					e.printStackTrace();
					LoadDialog.Dialog("数据异常 ！", activity_AddFriends.this, false);
				}
			}

			@Override
			public void onFailure(Throwable error, String msg) {
				super.onFailure(error, msg);
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				LoadDialog.Dialog("登录失败，请检查网络 ！", activity_AddFriends.this, false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Return and complete behave the same: close the tracked activities, then this one.
		switch (v.getId()) {
		case R.id.imgV_title_return:
			DataObject.finishMActivity();
			finish();
			break;
		case R.id.complete:
			DataObject.finishMActivity();
			finish();
			break;
		}
	}

	private void init() {
		// 查询所有联系人的电话数据 姓名 电话 id
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 电话内容提供者的固定格式
		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, };
		// 使用异步查询
		asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}
	
	//返回键设置功能
   	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// Acts only on the first back press, not on key repeats. It returns false for every key,
   		// including back after finishing.
   		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
   			Intent mintent = new Intent();
   			DataObject.finishMActivity();
			finish();
   		}
   		return false;
   	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// With no contacts, UploadData never runs, so no request is made and the list stays
			// empty.
			if (cursor != null && cursor.getCount() > 0) {
				contactIdMap = new HashMap<String, ContactBean>();
				list = new ArrayList<ContactBean>();
				cursor.moveToFirst(); // 游标移动到第一项
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// 得到姓名和号码
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					// 得到联系人ID
					int contactId = cursor.getInt(4);

					// Only spaces are removed; other separators stay and count toward the length.
					number = number.replaceAll(" ", "");
					// 不存在唯一标识
					if (contactIdMap.containsKey(contactId)) {
					} else {
						String num = "";
						// Example: a 14-character number keeps its last 11; a 7-character number
						// leaves num as "".
						if (number.length() == 11) {// 手机类别
							num = number;
						} else if (number.length() > 11) {// 加了拨号码或者地区码
							num = number.substring(
									number.length() - 11, number.length());
						}
						ContactBean contact = new ContactBean();
						contact.setName(name);
						contact.setNumber(num);
						// A repeated number overwrites the earlier contact, so the last name read
						// wins.
						contactIdMap.put(num, contact);
						
						// Example: nums "", A, "", B give "", then "A", then "A", then "A,B".
						if (mobiles.equals("")) {
							mobiles = num;
						} else if (!num.equals("")) {
							mobiles = mobiles + "," + num;
						}
					}

				}
				// Uploads once, after every row has been read.
				UploadData();
				super.onQueryComplete(token, cookie, cursor);
			}
		}
	}
}
