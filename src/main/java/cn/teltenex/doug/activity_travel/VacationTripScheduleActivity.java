/*
 * Shows the schedule and detail page of a vacation product, adding two collapsible WebView
 * sections, one for the included meal and one for optional-product notes, to the parent's
 * sections. initViewPage binds the views, and setDetailsData later fills every section with HTML
 * from productDetailData. Each section's header and its close button call the same toggle,
 * showWebViewContent. Continuing the booking opens VacationAppointment with the parent's bundle.
 */
package cn.teltenex.doug.activity_travel;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 度假酒店 行程安排
 */
public class VacationTripScheduleActivity extends WeekendTripScheduleActivity {

	protected LinearLayout lla_meal_include_item;
	protected LinearLayout lla_oppional_prod_note_item;

	protected WebView wv_meal_include;
	protected WebView wv_oppional_prod_note;

	protected ImageView imV_meal_include_flag;
	protected ImageView imV_oppional_prod_note_flag;

	protected TextView tv_meal_include;
	protected TextView tv_meal_include_price;
	protected TextView close_wv_meal_include;
	protected TextView close_wv_oppional_prod_note;

	protected RelativeLayout rla_meal_include;
	protected RelativeLayout rla_meal_include_lable;
	protected RelativeLayout rla_oppional_prod_note;
	protected RelativeLayout rla_oppional_prod_note_lable;

	@Override
	protected void initViewPage() {
		// Every view must be bound here before setDetailsData runs; otherwise that method hits
		// null fields, and its catch then leaves all later sections empty.
		initHeadView();// 初始话头部信息
		initProductInfoView();// 基本产品信息
		initButton();// 初始化按钮
		initPmNoteView();// 参考套餐
		initMealIncludeView();// 包含套餐
		initOppionalProdNoteView();// 可选产品说明
		initBookNoteView();// 预订协议
		initNoticeNoteView();// 注意事项
	}

	/*
	 * 包含套餐
	 */
	@Override
	protected void initMealIncludeView() {
		lla_meal_include_item = (LinearLayout) findViewById(R.id.lla_meal_include_item);
		rla_meal_include_lable = (RelativeLayout) findViewById(R.id.rla_meal_include_lable);
		rla_meal_include_lable.setOnClickListener(this);
		imV_meal_include_flag = (ImageView) findViewById(R.id.imV_meal_include_flag);
		wv_meal_include = (WebView) findViewById(R.id.wv_meal_include);
		ActivityUtils.setWebwiewWide(wv_meal_include);

		tv_meal_include = (TextView) findViewById(R.id.tv_meal_include);
		// The section caption is fixed text rather than coming from the product data.
		tv_meal_include.setText("基本套餐");
		tv_meal_include_price = (TextView) findViewById(R.id.tv_meal_include_price);
		close_wv_meal_include = (TextView) findViewById(R.id.close_wv_meal_include);
		close_wv_meal_include.setOnClickListener(this);
		// rla_meal_include is the body that showWebViewContent shows or hides, and
		// imV_meal_include_flag is its expand indicator.
		rla_meal_include = (RelativeLayout) findViewById(R.id.rla_meal_include);
	}

	/*
	 * 可选产品说明
	 */
	protected void initOppionalProdNoteView() {
		lla_oppional_prod_note_item = (LinearLayout) findViewById(R.id.lla_oppional_prod_note_item);
		rla_oppional_prod_note_lable = (RelativeLayout) findViewById(R.id.rla_oppional_prod_note_lable);
		// The header is clickable, so tapping it toggles the section through onClick.
		rla_oppional_prod_note_lable.setOnClickListener(this);
		imV_oppional_prod_note_flag = (ImageView) findViewById(R.id.imV_oppional_prod_note_flag);
		wv_oppional_prod_note = (WebView) findViewById(R.id.wv_oppional_prod_note);
		ActivityUtils.setWebwiewWide(wv_oppional_prod_note);
		close_wv_oppional_prod_note = (TextView) findViewById(R.id.close_wv_oppional_prod_note);
		close_wv_oppional_prod_note.setOnClickListener(this);
		rla_oppional_prod_note = (RelativeLayout) findViewById(R.id.rla_oppional_prod_note);

	}

	/**
	 * The header and the close button of each section call the same toggle, so pressing close acts
	 * like tapping the header again. Any other id is handled by the parent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rla_meal_include_lable:
			showWebViewContent(rla_meal_include, imV_meal_include_flag);
			break;
		case R.id.close_wv_meal_include:
			showWebViewContent(rla_meal_include, imV_meal_include_flag);
			break;
		case R.id.rla_oppional_prod_note_lable:
			showWebViewContent(rla_oppional_prod_note, imV_oppional_prod_note_flag);
			break;
		case R.id.close_wv_oppional_prod_note:
			showWebViewContent(rla_oppional_prod_note, imV_oppional_prod_note_flag);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void setDetailsData() {
		// One try block wraps every step. If any getter or load throws, the remaining sections are
		// left unfilled and only a stack trace is printed.
		try {

			// Formats the price as the yuan sign, the price, then "/份"; for example 199 gives
			// "￥199/份".
			tv_meal_include_price.setText("￥" + productDetailData.getMealPrice()
					+ "/份");

			loadDataToWebView(lla_pm_note_item, wv_pm_note,
					productDetailData.getPmNote());
			loadDataToWebView(lla_meal_include_item, wv_meal_include,
					productDetailData.getMealInclude());
			loadDataToWebView(lla_oppional_prod_note_item, wv_oppional_prod_note,
					productDetailData.getOptionProdNote());
			loadDataToWebView(lla_book_note_item, wv_book_note,
					productDetailData.getBookNote());
			loadDataToWebView(lla_notice_note_item, wv_notice_note,
					productDetailData.getNoticeNote());

		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}



	@Override
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		
		// Keeps only entries whose roleId is "1", with restnum blank. Entries that fail to parse
		// are dropped silently.
		for (int i = 0; i < datas.length(); i++)
			try {
				if ("1".equals( datas.getJSONObject(i).getString("roleId"))) {
					travel_startdateData obj = new travel_startdateData();
					obj.setDate(datas.getJSONObject(i).getString("outDate"));
					obj.setId(datas.getJSONObject(i).getString("id"));
					obj.setPrice(datas.getJSONObject(i).getString("price"));
					obj.setRestnum("");
					ret.add(obj);
				}
			} catch (Exception e) {
				
			}
		
		return ret;
	}

	

	
	/**
	 * Picking a departure date triggers no extra work on this page.
	 */
	@Override
	protected void doSomethingElseOnSelctedOutDate() {

	}

	@Override
	protected void getIntent4Next(Intent intent) {
		// The next step is the vacation booking form, passed the bundle from getBundle4Next.
		intent.setClass(this, VacationAppointment.class);
		intent.putExtras(getBundle4Next());
	}
}
