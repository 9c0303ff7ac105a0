/*
 * Shows a bookable trip product and lets the user pick a departure day before moving on to the
 * appointment screen. onCreate reads the product and optional slide-image data from the intent
 * extras and binds the views. It then posts a task that fetches images, product details and the
 * price calendar over HTTP and registers a broadcast receiver. The details and calendar replies
 * each send an update action to that same receiver, which builds the calendar popup once both the
 * start-date list and a selected date exist. The chosen day flows through selectedDate into the
 * appointment data handed to the next activity, and subclasses can change the target, URL, filter
 * actions and selection hook by overriding the protected methods.
 */
package cn.teltenex.doug.activity_travel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.calendar.DateEntity;
import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.calendar.endwise.MyCalendar;
import cn.teltenex.doug.component.Component_details_foot;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.SlideImages;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.ImageLoad;
import cn.teltenex.doug.serviceData.SelectPicPopupWindow;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.vo.BaseAppointmentData;
import cn.teltenex.doug.vo.PptImage;
import cn.teltenex.doug.vo.ProductDetail;
import cn.teltenex.doug.vo.result.FavorProductsResult;
import cn.teltenex.doug.vo.result.PptImageResult;
import cn.teltenex.doug.vo.result.ProductDetailResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.ActivityUtils;
import cn.teltenex.utils.CalendarUtils;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.utils.PopupWin;
import cn.teltenex.utils.ShareUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, the WeChat event handler and the calendar's
 * day-select listener; both WeChat callbacks only log.
 */
public class TripScheduleActivity extends BaseActivity implements
		IWXAPIEventHandler, MyCalendar.OnDaySelectListener {

	/**
	 * Bookable start dates parsed from the price-calendar reply; null until that reply arrives,
	 * and empty when no entry has roleId "1".
	 */
	protected List<travel_startdateData> startdateData;
	/**
	 * Product taken from the extras under "productData"; its id keys every request, and
	 * initHeadView reads its favor flag, so it must be set before the views are bound.
	 */
	protected travel_WeekendData weekendData;
	/**
	 * Slide data from the extras, or from the pptImage reply when the extras lack it; branch()
	 * takes the shown title, sales count, price and logo from it.
	 */
	protected PptImage pptImageData;
	/**
	 * Detail reply data; supplies the six note bodies and the outDate1/outDate2 defaults.
	 */
	protected ProductDetail productDetailData;

	protected LinearLayout btn_call;
	protected RelativeLayout rlt_date;
	protected TextView tv_choose_time;
	/**
	 * Chosen departure, 0 meaning none; setChooseTimeData and onDaySelectListener store it in
	 * seconds.
	 */
	protected long selectedDate = 0;

	protected TextView tv_title;
	protected TextView tv_content;
	protected TextView tv_price;

	protected ImageView ivFavor;
	protected RelativeLayout rla_pm_note_lable;
	protected LinearLayout lla_pm_note_item;
	protected RelativeLayout rla_act_note_lable;
	protected LinearLayout lla_act_note_item;
	protected RelativeLayout rla_schedule_note_lable;
	protected LinearLayout lla_schedule_note_item;
	protected RelativeLayout rla_price_note_lable;
	protected LinearLayout lla_price_note_item;
	protected RelativeLayout rla_book_note_lable;
	protected LinearLayout lla_book_note_item;
	protected RelativeLayout rla_notice_note_lable;
	protected LinearLayout lla_notice_note_item;
	protected RelativeLayout rla_pm_note;
	protected RelativeLayout rla_act_note;
	protected RelativeLayout rla_schedule_note;
	protected RelativeLayout rla_price_note;
	protected RelativeLayout rla_book_note;
	protected RelativeLayout rla_notice_note;
	protected ImageView imV_pm_note_flag;
	protected ImageView imV_act_note_flag;
	protected ImageView imV_schedule_note_flag;
	protected ImageView imV_book_note_flag;
	protected ImageView imV_price_note_flag;
	protected ImageView imV_notice_note_flag;
	protected WebView wv_pm_note;
	protected WebView wv_act_note;
	protected WebView wv_schedule_note;
	protected WebView wv_book_note;
	protected WebView wv_price_note;
	protected WebView wv_notice_note;
	protected TextView close_wv_pm_note;
	protected TextView close_wv_act_note;
	protected TextView close_wv_schedule_note;
	protected TextView close_wv_book_note;
	protected TextView close_wv_price_note;
	protected TextView close_wv_notice_note;
	protected ImageView iv_prod_logo;

	protected Button btn_next;
	protected ViewPager viewPager;
	/**
	 * Stays null until images are loaded; the share click then falls back to the product logo.
	 */
	SlideImages slideImages;
	FieldHolds fieldHolds;

	public IWXAPI api;
	ImageView iv_share;
	/**
	 * Null until the posted startup task creates and registers it, which is why onDestroy checks
	 * it.
	 */
	protected BroadcastReceiver receiver;
	protected SelectPicPopupWindow menuWindow;
	/**
	 * Calendar popup, built once by getOutDateCalendarWindow and reused afterwards.
	 */
	protected PopupWindow mPopWin;

	protected Component_details_foot component_foot;

	/**
	 * Handles a tap on a calendar cell whose tag is a DateEntity; with no start dates it only
	 * shows the contact-support toast.
	 */
	AdapterView.OnItemClickListener Click = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (startdateData != null && startdateData.size() != 0) {
				DateEntity itemDate = (DateEntity) view.getTag();
				// The picked day is stored in DataObject before any check, so a day that is not a
				// tour day is recorded too.
				DataObject.setTime(itemDate.year + "-" + itemDate.month + "-"
						+ itemDate.day);
				String tourism_time = "";
				// Builds a "Y年M月D日" text for ToolData to parse; the result's string form is
				// compared with each entry's date string, so both sides must use the same unit.
				String time = itemDate.year + "年" + itemDate.month + "月"
						+ itemDate.day + "日";
				long temp_selectedDate = ToolData.getStringToDate(time);
				String stamp = String.valueOf(temp_selectedDate);
				travel_startdateData mstartdateData = null;
				// When nothing matches, mstartdateData is left at the last entry examined, so the
				// checks below test tourism_time before trusting it.
				for (int i = 0; i < startdateData.size(); i++) {
					mstartdateData = startdateData.get(i);
					if (stamp.equals(mstartdateData.getDate())) {
						tourism_time = time;
						break;
					}
				}
				// An empty restnum skips the seat check and counts as available; a numeric value
				// below 1 means the day is sold out.
				if (!tourism_time.equals("") && mstartdateData != null
						&& !"".equals(mstartdateData.getRestnum())
						&& Integer.valueOf(mstartdateData.getRestnum()) < 1) {
					Toast.makeText(TripScheduleActivity.this, "该旅游日已经没有名额了！",
							Toast.LENGTH_LONG).show();
				} else if (!tourism_time.equals("")) {
					selectedDate = temp_selectedDate;
					tv_choose_time.setText(itemDate.year + "-" + itemDate.month
							+ "-" + itemDate.day);
					menuWindow.dismiss();
				} else {
					Toast.makeText(TripScheduleActivity.this, "不是旅游日 ！",
							Toast.LENGTH_LONG).show();
				}
				// The hook runs after every one of the three outcomes, not only after a successful
				// pick.
				doSomethingElseOnSelctedOutDate();
				return;
			}
			Toast.makeText(TripScheduleActivity.this, "该产品没有有效的预定日期，请联系客服。",
					Toast.LENGTH_LONG).show();
		}
	};

	protected View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			v.getId();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.trip_schedule);

		autoHideInputKeyboard();

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		ShareUtils.registerApp(api);

		DataObject.getmActivity().add(this);
		fieldHolds = FieldHolds.getInstance(this);

		// gainData runs before initViewPage because initHeadView reads weekendData's favor flag.
		gainData();
		initViewPage();

		// Posting to the title view defers the requests and the receiver registration until the UI
		// thread runs this task, after onCreate has returned.
		tvActivityTitle.post(new Runnable() {
			public void run() {
				updateImagesSlider();
				updateDetails();
				updateCalender();
				regBroadcastReceiver();
			}
		});
	}

	protected void gainData() {
		// getExtras can return null; getSerializable then throws, the catch swallows it and
		// weekendData stays null.
		Bundle b = getIntent().getExtras();
		try {
			weekendData = (travel_WeekendData) b.getSerializable("productData");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A missing key gives null directly; a wrong type throws on the cast and is reset to
			// null here.
			pptImageData = (PptImage) b.getSerializable("pptImageData");
		} catch (Exception e) {
			// A null pptImageData makes updateImagesSlider() fetch the images from the server instead.
			pptImageData = null;
			e.printStackTrace();
		}
	}

	@Override
	public void doOperation() {
		// Shares with the product logo, while the share icon in onClick prefers the first slide
		// image.
		ShareUtils.shareWebpage2WeiXin(this, api, true, weekendData.getTitle(),
				weekendData.getDescription(),
				ShareUtils.getShareArticleUrl(this, weekendData.getId()),
				CommonUtil.revitionImageSize(iv_prod_logo));
	}

	/**
	 * Every view is bound here, before the posted task starts the requests whose replies write
	 * into them.
	 */
	protected void initViewPage() {
		initHeadView();
		initProductInfoView();
		initButton();
		initPmNoteView();
		initActNoteView();
		initScheduleNoteView();
		initPriceNoteView();
		initBookNoteView();
		initNoticeNoteView();
	}

	protected void initButton() {
		btn_next = (Button) findViewById(R.id.btn_next);
		// The activity itself is the listener; onClick dispatches on the view id.
		btn_next.setOnClickListener(this);

		rlt_date = (RelativeLayout) this.findViewById(R.id.rlt_date);
		rlt_date.setOnClickListener(this);
		tv_choose_time = (TextView) this.findViewById(R.id.tv_choose_time);
		btn_call = (LinearLayout) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(this);

	}

	protected void initProductInfoView() {
		tv_title = (TextView) findViewById(R.id.tv_details_title);
		tv_content = (TextView) findViewById(R.id.tv_details_content);
		tv_price = (TextView) findViewById(R.id.tv_price);
	}

	protected void initHeadView() {
		initTitleBar();
		tvActivityTitle.setText("行程预定");

		viewPager = (ViewPager) this.findViewById(R.id.details_viewPager);

		iv_share = (ImageView) this.findViewById(R.id.iv_share);
		ivFavor = (ImageView) this.findViewById(R.id.iv_favor);
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setOnClickListener(this);
		ivFavor.setVisibility(View.VISIBLE);
		// Only the lit icon is set here; otherwise the layout's default image stays.
		if (weekendData.getIsFavor() == Constant.IS_FAVOR)
			ivFavor.setImageResource(R.drawable.favor_yes);
		ivFavor.setOnClickListener(this);

		iv_prod_logo = (ImageView) findViewById(R.id.iv_prod_logo);
	}

	/**
	 * All six note sections follow the same pattern: the label and the close text both toggle the
	 * rla_ container through showWebViewContent, the flag image shows the arrow state, and
	 * loadDataToWebView hides the lla_ item when its note is empty.
	 */
	protected void initNoticeNoteView() {
		lla_notice_note_item = (LinearLayout) findViewById(R.id.lla_notice_note_item);

		rla_notice_note_lable = (RelativeLayout) findViewById(R.id.rla_notice_note_lable);
		rla_notice_note_lable.setOnClickListener(this);
		imV_notice_note_flag = (ImageView) findViewById(R.id.imV_notice_note_flag);

		wv_notice_note = (WebView) findViewById(R.id.wv_notice_note);
		ActivityUtils.setWebwiewWide(wv_notice_note);
		close_wv_notice_note = (TextView) findViewById(R.id.close_wv_notice_note);
		close_wv_notice_note.setOnClickListener(this);

		rla_notice_note = (RelativeLayout) findViewById(R.id.rla_notice_note);
	}

	protected void initBookNoteView() {
		lla_book_note_item = (LinearLayout) findViewById(R.id.lla_book_note_item);

		rla_book_note_lable = (RelativeLayout) findViewById(R.id.rla_book_note_lable);
		rla_book_note_lable.setOnClickListener(this);
		imV_book_note_flag = (ImageView) findViewById(R.id.imV_book_note_flag);

		wv_book_note = (WebView) findViewById(R.id.wv_book_note);
		ActivityUtils.setWebwiewWide(wv_book_note);
		close_wv_book_note = (TextView) findViewById(R.id.close_wv_book_note);
		close_wv_book_note.setOnClickListener(this);

		rla_book_note = (RelativeLayout) findViewById(R.id.rla_book_note);
	}

	protected void initPriceNoteView() {
		lla_price_note_item = (LinearLayout) findViewById(R.id.lla_price_note_item);

		rla_price_note_lable = (RelativeLayout) findViewById(R.id.rla_price_note_lable);
		rla_price_note_lable.setOnClickListener(this);
		imV_price_note_flag = (ImageView) findViewById(R.id.imV_price_note_flag);

		wv_price_note = (WebView) findViewById(R.id.wv_price_note);
		ActivityUtils.setWebwiewWide(wv_price_note);
		close_wv_price_note = (TextView) findViewById(R.id.close_wv_price_note);
		close_wv_price_note.setOnClickListener(this);

		rla_price_note = (RelativeLayout) findViewById(R.id.rla_price_note);
		// Only the price section starts expanded, and onClick never toggles it in this class.
		rla_price_note.setVisibility(View.VISIBLE);
	}

	protected void initScheduleNoteView() {
		lla_schedule_note_item = (LinearLayout) findViewById(R.id.lla_schedule_note_item);

		rla_schedule_note_lable = (RelativeLayout) findViewById(R.id.rla_schedule_note_lable);
		rla_schedule_note_lable.setOnClickListener(this);
		imV_schedule_note_flag = (ImageView) findViewById(R.id.imV_schedule_note_flag);

		wv_schedule_note = (WebView) findViewById(R.id.wv_schedule_note);
		ActivityUtils.setWebwiewWide(wv_schedule_note);
		close_wv_schedule_note = (TextView) findViewById(R.id.close_wv_schedule_note);
		close_wv_schedule_note.setOnClickListener(this);

		rla_schedule_note = (RelativeLayout) findViewById(R.id.rla_schedule_note);
	}

	protected void initActNoteView() {
		lla_act_note_item = (LinearLayout) findViewById(R.id.lla_act_note_item);

		rla_act_note_lable = (RelativeLayout) findViewById(R.id.rla_act_note_lable);
		rla_act_note_lable.setOnClickListener(this);
		imV_act_note_flag = (ImageView) findViewById(R.id.imV_act_note_flag);

		wv_act_note = (WebView) findViewById(R.id.wv_act_note);
		ActivityUtils.setWebwiewWide(wv_act_note);
		close_wv_act_note = (TextView) findViewById(R.id.close_wv_act_note);
		close_wv_act_note.setOnClickListener(this);

		rla_act_note = (RelativeLayout) findViewById(R.id.rla_act_note);
	}

	protected void initPmNoteView() {
		lla_pm_note_item = (LinearLayout) findViewById(R.id.lla_pm_note_item);

		rla_pm_note_lable = (RelativeLayout) findViewById(R.id.rla_pm_note_lable);
		rla_pm_note_lable.setOnClickListener(this);
		imV_pm_note_flag = (ImageView) findViewById(R.id.imV_pm_note_flag);

		wv_pm_note = (WebView) findViewById(R.id.wv_pm_note);
		ActivityUtils.setWebwiewWide(wv_pm_note);
		close_wv_pm_note = (TextView) findViewById(R.id.close_wv_pm_note);
		close_wv_pm_note.setOnClickListener(this);

		rla_pm_note = (RelativeLayout) findViewById(R.id.rla_pm_note);
	}

	/**
	 * Fills the header from pptImageData, e.g. payNum 12 and price 99 give "已有12人购买" and "￥99起".
	 */
	protected void branch() {
		tv_title.setText(pptImageData.getTitle());
		tv_content.setText("已有" + pptImageData.getPayNum() + "人购买");
		tv_price.setText("￥" + pptImageData.getPrice() + "起");

		iv_prod_logo.setScaleType(ImageView.ScaleType.CENTER);
		// A null or empty logo URL falls back to the bundled share logo.
		if (pptImageData.getProdLogo() == null
				|| "".equals(pptImageData.getProdLogo())) {
			iv_prod_logo.setImageResource(R.drawable.weixin_share_logo2);
		} else {
			ImageLoad.loadImageDynamic(pptImageData.getProdLogo(), iv_prod_logo);
		}
	}

	/**
	 * Posts the product id to /Api/Product/detail and, on status 0, fills the date label and note
	 * sections and then broadcasts the calendar update.
	 */
	public void updateDetails() {
		RequestParams params = new RequestParams();
		params.put("id", weekendData.getId());

		String url = HttpUrl.getUrl(fieldHolds, "/Api/Product/detail");
		new AsyncHttpClientTemplete(TripScheduleActivity.this, url, params) {
			@Override
			public void doSomethingOnSuccess(String content) throws Exception {
				Gson gson = new Gson();
				ProductDetailResult result = gson.fromJson(content,
						ProductDetailResult.class);
				// Assigned before the status is checked, so a non-zero status still replaces
				// earlier details with whatever the reply carried.
				productDetailData = result.getData();
				if (result.getStatus() == 0) {
					// setChooseTimeData runs before the broadcast so the receiver already sees any
					// default selectedDate.
					setChooseTimeData();
					setDetailsData();
					updateCalendarRadio();
				}
			}

		}.httpPost();
	}

	/**
	 * Turns the outDatePrice array into start-date entries holding outDate, id, price and restnum
	 * as strings; e.g. two entries with roleId "1" and "2" give a one-element list, and an empty
	 * array gives an empty list.
	 */
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		for (int i = 0; i < datas.length(); i++) {
			try {

				// Only roleId "1" entries are kept; an entry missing any of the read keys throws,
				// is caught below and is skipped.
				if ("1".equals(datas.getJSONObject(i).getString("roleId"))) {
					travel_startdateData obj = new travel_startdateData();
					obj.setDate(datas.getJSONObject(i).getString("outDate"));
					obj.setId(datas.getJSONObject(i).getString("id"));

					obj.setPrice(datas.getJSONObject(i).getString("price"));
					obj.setRestnum(datas.getJSONObject(i).getString("restnum"));
					ret.add(obj);
				}

			} catch (Exception ex) {
				// 解析出错的条目直接跳过
			}
		}
		return ret;
	}

	/**
	 * Each note's section is hidden when its text is null or empty; an exception stops the
	 * remaining notes from loading.
	 */
	protected void setDetailsData() {
		try {
			loadDataToWebView(lla_pm_note_item, wv_pm_note,
					productDetailData.getPmNote());
			loadDataToWebView(lla_act_note_item, wv_act_note,
					productDetailData.getActNote());
			loadDataToWebView(lla_book_note_item, wv_book_note,
					productDetailData.getBookNote());
			loadDataToWebView(lla_notice_note_item, wv_notice_note,
					productDetailData.getNoticeNote());
			loadDataToWebView(lla_price_note_item, wv_price_note,
					productDetailData.getPriceNote());
			loadDataToWebView(lla_schedule_note_item, wv_schedule_note,
					productDetailData.getScheduleNote());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Converts outDate1 and outDate2 from seconds to milliseconds and shows them as "MM.dd",
	 * joined as "a | b" when both exist.
	 */
	protected void setChooseTimeData() {
		try {
			// If outDate1 is null, the unboxing in the first comparison throws and the catch
			// leaves the label and selectedDate unchanged.
			if (0 != productDetailData.getOutDate1()
					&& null != productDetailData.getOutDate1()) {
				String outDate1 = DateUtils
						.getDateFormattingString(new Date(productDetailData
								.getOutDate1() * 1000), "MM.dd");
				if (0 != productDetailData.getOutDate2()
						&& null != productDetailData.getOutDate2()) {
					String outDate2 = DateUtils
							.getDateFormattingString(new Date(productDetailData
									.getOutDate2() * 1000), "MM.dd");
					tv_choose_time.setText(outDate1 + " | " + outDate2);
				} else {
					tv_choose_time.setText(outDate1);
				}
				// selectedDate is only set when outDate1 is non-zero, and it stays in seconds.
				selectedDate = productDetailData.getOutDate1();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows webViewItem and loads the HTML into webView only when data is non-empty; otherwise the
	 * whole item is hidden.
	 */
	protected void loadDataToWebView(View webViewItem, WebView webView,
			String data) {
		if (data == null || "".equals(data)) {
			webViewItem.setVisibility(View.GONE);
		} else {
			webViewItem.setVisibility(View.VISIBLE);
			CommonUtil.loadData(this, webView, data);
		}
	}

	// 选定出发日期后的额外处理，供子类重写
	protected void doSomethingElseOnSelctedOutDate() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share:
			ShareUtils.shareWebpage2WeiXin(this, api, true,
					weekendData.getTitle(), weekendData.getDescription(),
					ShareUtils.getShareArticleUrl(this, weekendData.getId()),
					CommonUtil.revitionImageSize(slideImages == null ? iv_prod_logo : slideImages.mImageViews[0][0]));
			break;
		case R.id.iv_favor:
			Component_title.collectProduct(this, weekendData,
					weekendData.getId(), ivFavor);
			break;
		case R.id.btn_call:
			CommonUtil.call(this);
			break;
		case R.id.btn_next:
			go2Next();
			break;
		case R.id.rlt_date:
			// Without any bookable date the calendar is never opened.
			if (startdateData == null || startdateData.size() == 0)
				Toast.makeText(this, "该产品没有有效的预定日期，请联系客服。",
						Toast.LENGTH_LONG).show();
			else
				showCalendar();
			break;
		case R.id.rla_pm_note_lable:
			showWebViewContent(rla_pm_note, imV_pm_note_flag);
			break;
		case R.id.close_wv_pm_note:
			showWebViewContent(rla_pm_note, imV_pm_note_flag);
			break;
		case R.id.rla_act_note_lable:
			showWebViewContent(rla_act_note, imV_act_note_flag);
			break;
		case R.id.close_wv_act_note:
			showWebViewContent(rla_act_note, imV_act_note_flag);
			break;
		case R.id.rla_schedule_note_lable:
			showWebViewContent(rla_schedule_note, imV_schedule_note_flag);
			break;
		case R.id.close_wv_schedule_note:
			showWebViewContent(rla_schedule_note, imV_schedule_note_flag);
			break;
		case R.id.rla_price_note_lable:
			// this is always a TripScheduleActivity here or in a subclass, so the test is false
			// and price clicks leave the section as initPriceNoteView left it.
			if (!(this instanceof TripScheduleActivity)) {
				showWebViewContent(rla_price_note, imV_price_note_flag);
			}
			break;
		case R.id.close_wv_price_note:
			if (!(this instanceof TripScheduleActivity)) {
				showWebViewContent(rla_price_note, imV_price_note_flag);
			}
			break;
		case R.id.rla_book_note_lable:
			showWebViewContent(rla_book_note, imV_book_note_flag);
			break;
		case R.id.close_wv_book_note:
			showWebViewContent(rla_book_note, imV_book_note_flag);
			break;
		case R.id.rla_notice_note_lable:
			showWebViewContent(rla_notice_note, imV_notice_note_flag);
			break;
		case R.id.close_wv_notice_note:
			showWebViewContent(rla_notice_note, imV_notice_note_flag);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the popup on first use, then shows it anchored to the date label.
	 */
	protected void showCalendar() {
		getOutDateCalendarWindow();
		Log.d("CalendarWindow", "showCalendarWindow");
		CalendarUtils.showCalendarWindow(mPopWin, tv_choose_time);
	}

	/**
	 * Moves on only when at least one bookable start date exists.
	 */
	protected void go2Next() {
		if (startdateData == null || startdateData.size() == 0) {
			Toast.makeText(selfActivity, "该产品没有有效的预定日期，请联系客服，谢谢",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			getIntent4Next(intent);
			startActivity(intent);
		}
	}

	/**
	 * Subclasses can override this to choose another target activity or other extras.
	 */
	protected void getIntent4Next(Intent intent) {
		intent.setClass(this, OneDayTripAppointment.class);
		intent.putExtras(getBundle4Next());
	}

	protected Bundle getBundle4Next() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("appointmentData", getAppoointmentData());
		return bundle;
	}

	/**
	 * The start date uses the user's pick first, then outDate1, then 0. All of these are in
	 * seconds. Until the images reply has come, the title and price are the product's own.
	 */
	protected BaseAppointmentData getAppoointmentData() {
		BaseAppointmentData data = new BaseAppointmentData();
		if (selectedDate == 0) {
			if (productDetailData == null || productDetailData.getOutDate1() == null
					|| productDetailData.getOutDate1() == 0) {
				data.setStartdate(0L);
			} else {
				data.setStartdate((long) productDetailData.getOutDate1());

			}
		} else {
			data.setStartdate(selectedDate);
		}

		data.setId(weekendData.getId());
		data.setDays(String.valueOf(weekendData.getDays()));
		data.setAppProdType(weekendData.getAppProdType());
		data.setTitle(pptImageData == null ? weekendData.getTitle() : pptImageData.getTitle());
		data.setMinPrice(pptImageData == null ? weekendData.getPrice() : String.valueOf(pptImageData.getPrice()));
		data.setStartdateData(startdateData);
		return data;
	}

	/**
	 * Toggles the section: a visible section is hidden and gets arrow2, a hidden one is shown and
	 * gets arrow3.
	 */
	public void showWebViewContent(View view, ImageView imV_flag) {
		boolean flag = view.getVisibility() == View.VISIBLE;
		view.setVisibility(flag ? View.GONE : View.VISIBLE);
		imV_flag.setImageResource(flag ? R.drawable.details_arrow2
				: R.drawable.details_arrow3);
	}

	/**
	 * Posts the product id to the calendar URL; status "0" replaces startdateData and broadcasts
	 * the update, status "1" shows the server's info text, and any other status is ignored.
	 */
	public void updateCalender() {
		RequestParams params = new RequestParams();
		params.put("id", weekendData.getId());

		String url = getUpadteCalenderUrl();
		new AsyncHttpClientTemplete(TripScheduleActivity.this, url, params) {
			@Override
			public void doSomethingOnSuccess(String content) throws Exception {
				JSONObject dataJson = new JSONObject(content);

				String status = dataJson.getString("status");
				if (status.equals("0")) {
					// The data field is read as a string and parsed again, which works whether the
					// server sends an object or a JSON-encoded string.
					JSONObject demoJson2 = new JSONObject(
							dataJson.getString("data"));
					startdateData = getValidityDate(demoJson2
							.getJSONArray("outDatePrice"));

					updateCalendarRadio();

				} else if (status.equals("1")) {
					Toast.makeText(selfActivity, dataJson.getString("info"),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.httpPost();

	}

	/**
	 * Sends an action that this activity's own receiver listens for; both the details and the
	 * calendar replies call it, so whichever reply arrives last lets receiverHandle find both
	 * values set.
	 */
	public void updateCalendarRadio() {
		Intent intent = new Intent();
		intent.setAction("cn.teltenex.doug.gb_upate_calendar");
		sendBroadcast(intent);
	}

	/**
	 * Built from the stored "idname" prefix rather than HttpUrl.getUrl; subclasses override it to
	 * point at another calendar endpoint.
	 */
	protected String getUpadteCalenderUrl() {
		String url = Util.getString("idname", "")
				+ "/Api/Oneday/priceCalendar";
		return url;
	}

	/**
	 * Uses the pptImageData from the extras directly when present; otherwise it fetches it and
	 * builds the slider only on status 0.
	 */
	public void updateImagesSlider() {
		if (null == pptImageData) {
			RequestParams params = new RequestParams();
			params.put("id", weekendData.getId());

			String url = HttpUrl.getUrl(Util, "/Api/Product/pptImage");
			new AsyncHttpClientTemplete(TripScheduleActivity.this, url, params) {
				@Override
				public void doSomethingOnSuccess(String content) throws Exception {
					Gson gson = new Gson();
					PptImageResult result = gson.fromJson(content,
							PptImageResult.class);

					// As with the details reply, the field is replaced before the status is
					// checked.
					pptImageData = result.getData();
					if (result.getStatus() == 0) {
						branch();
						slideImages = new SlideImages(TripScheduleActivity.this,
								viewPager, pptImageData.getImageUrls());
					}
				}
			}.httpPost();
		} else {
			branch();
			slideImages = new SlideImages(TripScheduleActivity.this,
					viewPager, pptImageData.getImageUrls());
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Log.d("weixin", "");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("weixin", "");
	}

	@Override
	protected void onDestroy() {
		// receiver is still null if the activity is destroyed before the posted startup task ran.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	protected void regBroadcastReceiver() {
		// The receiver must be created first because registBrodcastReceiver registers the field.
		getBrodcastReceiver();
		registBrodcastReceiver();
	}

	protected void registBrodcastReceiver() {
		IntentFilter filter = new IntentFilter();
		addActionToFilter(filter);
		registerReceiver(receiver, filter);
	}

	/**
	 * Subclasses can add actions; the second one is the action updateCalendarRadio sends.
	 */
	protected void addActionToFilter(IntentFilter filter) {
		filter.addAction("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product");
		filter.addAction("cn.teltenex.doug.gb_upate_calendar");
	}

	protected void getBrodcastReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// On the favorites action it fetches the user's favorites list and checks whether
				// this product is in it.
				if (intent
						.getAction()
						.equals("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product")) {
					// 在这边设置图片点亮
					RequestParams params = new RequestParams();
					params.put("id", weekendData.getId());
					// mobileUserId defaults to 0 when none is stored.
					params.put("mobileUserId",
							Integer.toString(fieldHolds.getInt(
									"mobileUserId", 0)));
					params.put("token",
							fieldHolds.getString("token"));
					String url = HttpUrl.getUrl(fieldHolds,
							"/Api/Favor/favorList");

					new AsyncHttpClientTemplete(TripScheduleActivity.this,
							url, params) {
						@Override
						public void doSomethingOnSuccess(String content)
								throws Exception {
							Gson gson = new Gson();
							FavorProductsResult result = gson.fromJson(content,
									FavorProductsResult.class);
							// Only lights the icon on a match; no match, an empty list or a failed
							// status leaves it unchanged.
							if (result.getStatus() == 0
									&& result.getData().length > 0) {
								for (int i = 0; i < result.getData().length; i++) {
									if (weekendData.getId().equals(
											result.getData()[i].getId())) {
										ivFavor.setImageResource(R.drawable.favor_yes);
										return;
									}
								}
							}
						}

					}.httpPost();

				} else {
					// Every other action in the filter goes to receiverHandle, which subclasses
					// can override.
					receiverHandle(context, intent);
				}
			}
		};
	}

	protected void receiverHandle(Context context, Intent intent) {
		// Builds the popup only once the calendar list is non-empty and a departure has been
		// chosen.
		if (intent.getAction().equals("cn.teltenex.doug.gb_upate_calendar")
				&& startdateData != null && startdateData.size() > 0
				&& selectedDate != 0) {
			Log.d("CalendarWindow", "GB_UPATE_CALENDAR   getCalendarWindow");
			getOutDateCalendarWindow();
		}
	}

	protected void getOutDateCalendarWindow() {
		// The window is built once, so later changes to startdateData or selectedDate do not
		// rebuild it; backgroundAlpha 1f keeps the page at full opacity.
		if (mPopWin == null) {
			mPopWin = CalendarUtils.getCalendarWindow(this, startdateData,
					selectedDate);
			PopupWin.backgroundAlpha(this, 1f);
		}
	}

	@Override
	protected int getLayoutId() {
		// Hands BaseActivity the id of layout_weekend_detail.
		return R.id.layout_weekend_detail;
	}

	@Override
	public void onDaySelectListener(View view, long date) {
		boolean flag = false;
		for (int i = 0; i < startdateData.size(); i++) {
			if (date == Long.valueOf(startdateData.get(i).getDate()) * 1000) {
				// An empty restnum counts as available, the same rule as the grid click listener.
				if ("".equals(startdateData.get(i).getRestnum())
						|| (Integer.valueOf(startdateData.get(i).getRestnum()) >= 1)) {
					flag = true;
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					tv_choose_time.setText(simpleDateFormat.format(new Date(
							Long.valueOf(date))));
					// Stored back in seconds, the same unit setChooseTimeData uses.
					selectedDate = date / 1000;
					PopupWin.closeWin(mPopWin);
					doSomethingElseOnSelctedOutDate();
					break;
				} else {
					Toast.makeText(this, "该旅游日已经没有名额了！", Toast.LENGTH_LONG)
							.show();
					// Returning here skips the "not a tour day" toast, so a full day shows only
					// its own message.
					return;
				}
			}
		}
		// Shown when no entry matched; a full day has returned above with its own toast.
		if (!flag) {
			Toast.makeText(this, "不是旅游日 ！", Toast.LENGTH_LONG).show();
		}

	}

}
