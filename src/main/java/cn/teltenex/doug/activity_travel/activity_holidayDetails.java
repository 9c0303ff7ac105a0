/*
 * Shows one holiday product's detail screen. It reads the product id, type and favourite flag from
 * the launching intent, then sends separate POST requests for the blog page, the header info and
 * images, and the departure dates. Each request goes to a path under the server root stored in
 * FieldHolds as "idname". Each callback with status "0" writes its own fields into the shared data
 * object and then fills its views. The date popup accepts only days that match a fetched departure
 * date, and the reservation button passes the whole data object on. The favourite icon follows
 * both its own click and a broadcast from the list screen.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.calendar.DateEntity;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_details_foot;
import cn.teltenex.doug.component.Component_details_head;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.component.SlideImages;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.serviceData.OrderView;
import cn.teltenex.doug.serviceData.SelectPicPopupWindow;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.vo.VacationDetailsData;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.ShareUtils;
import cn.teltenex.utils.StringUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//自由行site界面
public class activity_holidayDetails extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Holds the body's buttons, WebViews and date label; request callbacks and the date listener
	 * write into its views.
	 */
	HolidayDetailsComponent composite;

	Component_details_head composite_head;
	Component_details_foot composite_foot;
	protected String address;

	Component_title composite_title;

	/**
	 * Static, so every instance shares it; updateBlog and updateDetails both assign it, and their
	 * callbacks cancel whatever dialog the field holds at that moment.
	 */
	public static Dialog loadingDialog;

	/**
	 * Single model for the screen: gainData sets id, type and favour, the request callbacks add
	 * the rest, and the date listener, share button and reservation screen all read it.
	 */
	VacationDetailsData data = new VacationDetailsData();
	private SelectPicPopupWindow menuWindow;

	private ImageView ivLocation;

	/**
	 * Buyer count from the pptImage reply, 0 when the key is absent; with 12 the header reads
	 * "已有12人购买".
	 */
	private int payNum;

	public IWXAPI api;

	SlideImages slideImages;

	/**
	 * Set to true before updateDetails sends its request, so every later call on this instance
	 * returns without doing anything.
	 */
	private boolean flag = false;

	private ImageView ivFavor, ivShare;

	private ServiceBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Android requires window features to be requested before setContentView adds content.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekend_details);
		
		initTitleBar();
		autoHideInputKeyboard();
		
		// Created before the share listener is attached, because that listener passes api to
		// ShareUtils.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		ShareUtils.registerApp(api);

		// 系统代码活动状态赋值
		DataObject.getmActivity().add(this);

		// These run after setContentView because their view lookups need the inflated layout, and
		// gainData follows because each request posts data.getId().
		composite = new HolidayDetailsComponent(this);
		composite_head = new Component_details_head(this);
		composite_foot = new Component_details_foot(this);
		// 获取data-id
		gainData();
		// The product title reaches the header later, through branch(), once pptImage answers.
		tvActivityTitle.setText("");

		ivLocation = (ImageView) findViewById(R.id.iv_location);
		ivLocation.setVisibility(View.GONE);
		ivLocation.setOnClickListener(this);
		
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivShare.setVisibility(View.VISIBLE);
		// Shares the title, subtitle, an article URL built from the id, and a resized first slider
		// image; any exception, such as slideImages still being null before pptImage answers, is
		// only logged.
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ShareUtils.shareWebpage2WeiXin(activity_holidayDetails.this, api, true, data.getTitle(),
							data.getSubtitle(), ShareUtils.getShareArticleUrl(activity_holidayDetails.this, data.getId()),
							CommonUtil.revitionImageSize(slideImages.mImageViews[0][0]));
				} catch (Exception e) {
					Log.d("main", e.getMessage());
				}
			}
		});
		
		ivFavor = (ImageView) findViewById(R.id.iv_favor);
		ivFavor.setVisibility(View.VISIBLE);
		// 0 means already a favourite, as in the rest of the app. Any other value shows it as not one.
		if (data.getIsFavor() == Constant.IS_FAVOR)
			ivFavor.setImageResource(R.drawable.favor_yes);
		else
			ivFavor.setImageResource(R.drawable.favor_no);
		// Wraps the current favour value in travel_holidayData, so when collectProduct changes
		// that object's flag the override copies it back into data.
		ivFavor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					travel_holidayData travelData = new travel_holidayData();
					travelData.setIsFavor(data.getIsFavor());
					Component_title.collectProduct(activity_holidayDetails.this, travelData, data.getId(),
							ivFavor);
				} catch (Exception e) {
					Log.d("main", e.getMessage());
				}
			}
		});

		// 应用头部图片自由滑动
		updateBlog();
		// The three requests run concurrently and may finish in any order; each callback writes
		// different fields of data, so the order does not matter.
		updateImagesSlider();
		updateCalender();
		
		// The receiver is registered last; onDestroy unregisters it only when this has happened.
		regBroadcastReceiver();
	}

	/*
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_reservation: // 立即预约
			// With no product id, the tap does nothing.
			if (data != null && !StringUtils.isEmpty(data.getId())) {
				try {
					intent.setClass(this, activityVacationAppointment.class);
					// The data object travels as a Serializable extra, so the next screen sees
					// every field filled so far.
					bundle.putSerializable("detailsData", data);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					Log.d("main", e.getMessage());
				}
			}
			break;

		case R.id.rlt_date:
			// The popup gets the fetched departure dates and the current start date; Click handles
			// day taps, and itemsOnClick handles the popup's buttons.
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick, null, data.getStartdateData(), Click,
					data.getStartdate());
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		default:
			break;
		}
	}

	/*
	 * 弹出框按钮加载事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any button in the popup only closes it.
			menuWindow.dismiss();
			v.getId();
		}
	};

	AdapterView.OnItemClickListener Click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each day cell carries its DateEntity as the view tag.
			DateEntity itemDate = (DateEntity) view.getTag();
			// The tapped day is stored in DataObject before it is checked, so a rejected day is
			// stored too.
			DataObject.setTime(itemDate.year + "-" + itemDate.month + "-" + itemDate.day);
			String tourism_time = "";
			String time = itemDate.year + "年" + itemDate.month + "月" + itemDate.day + "日";
			// The day is rebuilt in the 年月日 form and turned into a timestamp string. It matches
			// only if that string equals a server outDate exactly.
			String stamp = ToolData.getStringToDate(time) + "";
			// This is a linear search that stops at the first matching departure date.
			for (int i = 0; i < data.getStartdateData().size(); i++) {
				travel_startdateData mstartdateData = data.getStartdateData().get(i);
				if (stamp.equals(mstartdateData.getDate())) {
					tourism_time = time;
					break;
				}
			}
			if (!tourism_time.equals("")) {
				// Only a match updates the start date and label. The label is unpadded, so month
				// 3, day 7 shows as "…-3-7".
				data.setStartdate(new Long(stamp));
				composite.tv_choose_time.setText(itemDate.year + "-" + itemDate.month + "-" + itemDate.day);
				menuWindow.dismiss();
			} else {
				Toast.makeText(activity_holidayDetails.this, "不是旅游日 ！", Toast.LENGTH_LONG).show();
			}
		}
	};

	/*
	 * 获取传递的产品信息
	 */
	public void gainData() {
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 for a missing key, and 0 is the 已收藏 value the comment below gives.
		data.setId(bundle.getString("id")); // Products ID
		data.setAppProdType(bundle.getInt("appProdType")); // Products
															// AppProdType
		data.setIsFavor(bundle.getInt("isFavor")); // 是否已收藏 0：已收藏；1：未收藏
	}

	// 获取远程数据
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 参数：产品编号
	 */
	public void updateDetails() {
		// Runs at most once per instance; see flag.
		if (!flag) {
			flag = true;
			// 创建Loading对话框
			loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
			if (loadingDialog != null)
				loadingDialog.show();

			RequestParams params = new RequestParams();
			// The server picks the product by this id; every request on this screen posts it the
			// same way.
			params.put("id", data.getId());

			String url = FieldHolds.getInstance(this).getString("idname", "") + "/Api/Product/detail";
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) { // 尝试解析JSON字符串
					loadingDialog.cancel();

					try {
						JSONObject demoJson = new JSONObject(content);
						String status = demoJson.getString("status");
						String info = demoJson.getString("info");
						// Status "0" is success; any other status shows the server's info text as
						// a toast.
						if (status.equals("0")) {
							String dataObj = demoJson.getString("data");
							JSONObject demoJson2 = new JSONObject(dataObj);

							// getString throws when a key is missing, so one absent field skips
							// setpDetailsData and shows the data-error toast instead.
							data.setBookNote(demoJson2.getString("bookNote"));
							data.setValidityStartDate(demoJson2.getString("validityStartDate"));
							data.setValidaityEndDate(demoJson2.getString("validityEndDate"));
							data.setBookDays(demoJson2.getString("bookDays"));
							data.setMealInclude(demoJson2.getString("mealInclude"));
							setpDetailsData();
						} else {
							Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(activity_holidayDetails.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String content) { // 显示错误信息
					super.onFailure(throwable, content);
					if (loadingDialog != null) {
						loadingDialog.cancel();
					}
					Toast.makeText(selfActivity, "加载失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/*
	 * 获取可用日期
	 */
	public void updateCalender() {
		// There is no loading dialog here, and a status other than "0" is ignored without a
		// message.
		RequestParams params = new RequestParams();
		params.put("id", data.getId());

		String url = FieldHolds.getInstance(this).getString("idname", "") + "/Api/Product/outDate";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) { // 尝试解析JSON字符串
				try {
					JSONObject dataJson = new JSONObject(content);

					String status = dataJson.getString("status");

					if (status.equals("0")) {
						String dataRet = dataJson.getString("data");
						JSONObject demoJson2 = new JSONObject(dataRet);
						// The fetched list replaces any earlier dates; the date popup and Click
						// both read it.
						data.setStartdateData(getValidityDate(demoJson2.getJSONArray("dates")));
					}
				} catch (JSONException e) {
					e.printStackTrace();

					Toast.makeText(activity_holidayDetails.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) { // 显示错误信息
				super.onFailure(throwable, content);

				Toast.makeText(selfActivity, "登录失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 得到产品有效日期信息
	 */
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		// Each entry keeps only its outDate, with id and price set empty. The first parse error
		// ends the loop silently and returns what was read. With three entries where the second
		// lacks outDate, the list holds one.
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		try {
			for (int i = 0; i < datas.length(); i++) {
				travel_startdateData obj = new travel_startdateData();
				obj.setDate(datas.getJSONObject(i).getString("outDate"));
				obj.setId("");
				obj.setPrice("");
				ret.add(obj);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	// 获取远程数据
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 参数要求：产品编号
	 */
	public void updateBlog() {
		// 创建Loading对话框
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		// This dialog becomes the shared static loadingDialog that the callbacks below cancel.
		if (loadingDialog != null)
			loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("id", data.getId());

		String url = FieldHolds.getInstance(this).getString("idname", "") + "/Api/Product/blog";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) { // 尝试解析JSON字符串
				loadingDialog.cancel();

				try {
					JSONObject dataJson = new JSONObject(content);

					String status = dataJson.getString("status");

					if (status.equals("0")) {
						String dataRet = dataJson.getString("data");
						JSONObject demoJson = new JSONObject(dataRet);

						// The blog HTML is kept on data first, then rendered by setBlogContent.
						data.setBlog(demoJson.getString("content"));
						setBlogContent();
					}
				} catch (JSONException e) {
					Toast.makeText(activity_holidayDetails.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) { // 显示错误信息
				super.onFailure(throwable, content);

				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				Toast.makeText(selfActivity, "登录失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 加载旅游攻略FlootView
	 */
	public void setBlogContent() {
		// Using the server root as base URL lets relative links and images in the blog HTML
		// resolve against it; the MIME type and encoding come from string resources.
		composite.wv_strategy.loadDataWithBaseURL(FieldHolds.getInstance(this).getString("idname", ""),
				data.getBlog(), getString(R.string.html_mime_type), getString(R.string.html_encoding), null);
	}

	/*
	 * 产品详情：费用包含、预订须知
	 */
	private void setpDetailsData() {
		try {
			// These two fragments get an empty base URL, unlike the blog page; any exception here
			// is printed and the WebViews stay unchanged.
			composite.wv_meal_include.loadDataWithBaseURL("", data.getMealInclude(), getString(R.string.html_mime_type),
					getString(R.string.html_encoding), null);
			composite.wv_notice.loadDataWithBaseURL("", data.getBookNote(), getString(R.string.html_mime_type),
					getString(R.string.html_encoding), null);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 获取远程数据
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 参数要求：产品编号
	 */
	public void updateImagesSlider() {
		RequestParams params = new RequestParams();
		params.put("id", data.getId());

		String url = FieldHolds.getInstance(this).getString("idname", "") + "/Api/Product/pptImage";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) { // 尝试解析JSON字符串
				try {
					JSONObject demoJson = new JSONObject(content);
					String status = demoJson.getString("status");
					String info = demoJson.getString("info");
					if (status.equals("0")) {
						String dataObj = demoJson.getString("data");
						JSONObject demoJson2 = new JSONObject(dataObj);
						data.setTitle(demoJson2.getString("title"));
						data.setImages(demoJson2.getString("images"));
						data.setSubtitle(demoJson2.getString("subtitle"));
						data.setDays(demoJson2.getString("days"));
						data.setPrice(demoJson2.getString("price"));
						// payNum is optional in the reply.
						if(demoJson2.has("payNum")){
							payNum=demoJson2.getInt("payNum");// 支付人数
						}else{
							payNum=0;
						}
						// address is kept only when present; otherwise the previous value stays.
						if (demoJson2.has("address"))
							address = demoJson2.getString("address");
						// lat and lon are reset to null when absent, so stale coordinates never
						// survive a reply without them.
						if (demoJson2.has("lat"))
							lat = demoJson2.getString("lat");
						else
							lat = null;

						if (demoJson2.has("lon"))
							lon = demoJson2.getString("lon");
						else
							lon = null;
						if (lat == null || lon == null)
							ivLocation.setVisibility(lat != null && lon != null ? View.VISIBLE : View.GONE);
						// The header text is filled before the slider is built from the images
						// string.
						branch();
						billboards();
					}
				} catch (JSONException e) {
					e.printStackTrace();

					Toast.makeText(activity_holidayDetails.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) { // 显示错误信息
				super.onFailure(throwable, content);

				Toast.makeText(selfActivity, "登录失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 头部图片轮播
	 */
	public void billboards() {
		// Built on the head component's ViewPager; the share button later reads its first image
		// view, mImageViews[0][0].
		slideImages = new SlideImages(this, composite_head.details_viewPager, data.getImages());
	}

	private String lat;

	private String lon;

	/*
	 * 加载产品详情
	 */
	private void branch() {
		// With title T, payNum 5 and price P, the header shows T, "已有5人购买" and P.
		composite_head.branch(data.getTitle(), "已有" + payNum + "人购买", data.getPrice());
		OrderView view = (OrderView) this.findViewById(R.id.refreshview);
	}

	/*
	 * 微信接口重写
	 */
	@Override
	public void onReq(BaseReq baseReq) {
		// WeChat callbacks are only logged.
		Log.d("weixin", "");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("weixin", "");
	}

	/*
	 * 内部类,切换窗口广播接收
	 */
	private class ServiceBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Here isFavor arrives as a String, and "0" means favourite, whereas gainData reads it
			// as an int.
			if (action.equals("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product")) { // 产品收藏界面
				String favor = intent.getExtras().getString("isFavor");
				if ("0".equals(favor))
					ivFavor.setImageResource(R.drawable.favor_yes);
				else
					ivFavor.setImageResource(R.drawable.favor_no);
			}
		}
	}

	/*
	 * 注册广播接收
	 */
	protected void regBroadcastReceiver() {
		// 注册广播接收
		receiver = new ServiceBroadcastReceiver();
		IntentFilter f = new IntentFilter();
		f.addAction("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product"); // 产品收藏界面
		// The receiver listens only for the favourite-change action named above.
		registerReceiver(receiver, f);
	}

	@Override
	protected void onDestroy() {
		// Guarded because onDestroy may run without onCreate having registered the receiver.
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_weekend_detail;
	}

	/**
	 * 界面组件
	 * 
	 */
	public class HolidayDetailsComponent extends Composite {

		public Button btn_reservation;
		public WebView wv_strategy;
		public WebView wv_meal_include;
		public WebView wv_notice;
		public RelativeLayout rla_details_schedule;
		private ImageView rla_details_schedule_flag;
		public RelativeLayout lla_weekend_notice;
		public RelativeLayout rla_policy;
		public RelativeLayout rlt_date;
		public TextView tv_choose_time;
		public TextView tv_blog;
		public TextView tv_blog_floot;
		public TextView tv_details;
		public TextView tv_details_floot;
		public LinearLayout lla_schedule;
		LinearLayout lla_weekend_trip;
		LinearLayout lla_weekend_strategy;
		public LinearLayout rla_meal_include;
		private ImageView rla_meal_inclue_flag;
		public String str_startdate_data;
		public List<travel_startdateData> startdateData;
		public SelectPicPopupWindow menuWindow; // 弹出框

		public HolidayDetailsComponent() {
			super();
		}

		public HolidayDetailsComponent(Activity at) {
			super(at);
		}

		@Override
		protected void initViews() {
			this.getClickListener();

			btn_reservation = (Button) getActivity().findViewById(R.id.btn_reservation);
			// The host activity is cast to View.OnClickListener, so it must implement it; its
			// onClick handles btn_reservation and rlt_date.
			btn_reservation.setOnClickListener((View.OnClickListener) getActivity());

			lla_weekend_trip = (LinearLayout) getActivity().findViewById(R.id.lla_weekend_trip);
			// This screen hides the trip section and shows the strategy section that holds
			// wv_strategy.
			lla_weekend_trip.setVisibility(View.GONE);

			lla_weekend_strategy = (LinearLayout) getActivity().findViewById(R.id.lla_weekend_strategy);
			lla_weekend_strategy.setVisibility(View.VISIBLE);

			wv_strategy = (WebView) getActivity().findViewById(R.id.wv_strategy);
			// Transparent, so the layout background shows through the page.
			wv_strategy.setBackgroundColor(Color.TRANSPARENT);

			// 出发日期
			rlt_date = (RelativeLayout) getActivity().findViewById(R.id.rlt_date);
			// Taps on the date row reach the activity's onClick, which opens the date popup.
			rlt_date.setOnClickListener((View.OnClickListener) getActivity());
			tv_choose_time = (TextView) getActivity().findViewById(R.id.tv_choose_time);
		}

		public View.OnClickListener getClickListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
		}

		@Override
		public void initNumberComponent() {

		}

		@Override
		protected void setViewStatus() {

		}

		/**
		 * Location 0 colours both blog labels, inline and floating, with doug_play and the details
		 * labels with doug_appointment; 1 swaps them; any other value changes nothing.
		 */
		private void changeTextColor(int location) {
			switch (location) {
			case 0:
				tv_blog.setTextColor(getActivity().getResources().getColor(R.color.doug_play));
				tv_details.setTextColor(getActivity().getResources().getColor(R.color.doug_appointment));

				tv_blog_floot.setTextColor(getActivity().getResources().getColor(R.color.doug_play));
				tv_details_floot.setTextColor(getActivity().getResources().getColor(R.color.doug_appointment));
				break;
			case 1:
				tv_details.setTextColor(getActivity().getResources().getColor(R.color.doug_play));
				tv_blog.setTextColor(getActivity().getResources().getColor(R.color.doug_appointment));

				tv_details_floot.setTextColor(getActivity().getResources().getColor(R.color.doug_play));
				tv_blog_floot.setTextColor(getActivity().getResources().getColor(R.color.doug_appointment));
				break;

			}
		}
	}

	/**
	 * Mirrors every setIsFavor into the outer data, so the next favourite click and the
	 * reservation screen see the updated value.
	 */
	private class travel_holidayData extends travel_WeekendData {
		@Override
		public void setIsFavor(int isFavor) {
			super.setIsFavor(isFavor);
			data.setIsFavor(isFavor);
		}
	}

}
