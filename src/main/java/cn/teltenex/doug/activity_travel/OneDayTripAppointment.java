/*
 * Booking screen for a trip product. It reads an appointment object from the launching intent,
 * loads the bookable departure dates and the price for the chosen date from the server, and builds
 * one counter row per member type. The total is recomputed on room-count taps and on a price
 * broadcast. A reservation tap turns the form into an order whose type follows the product type,
 * posts it, and opens the confirm screen. The shared field data is the working state that every
 * request, date pick and price calculation reads and rewrites, and several protected hooks let
 * subclasses change URLs, parameters and broadcast handling.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.calendar.DateEntity;
import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.ListData.travel_memberData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.calendar.endwise.MyCalendar;
import cn.teltenex.doug.component.Component_pay_info;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.MyLinear;
import cn.teltenex.doug.serviceData.SelectPicPopupWindow;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.vo.BaseAppointmentData;
import cn.teltenex.doug.vo.BaseOrderData;
import cn.teltenex.doug.vo.OnedayOrderData;
import cn.teltenex.doug.vo.VacationOrderData;
import cn.teltenex.doug.vo.WeekendOrderData;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CalendarUtils;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.utils.PopupWin;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives day picks from MyCalendar. Subclasses can retarget it through getCalenderParams,
 * getPriceCalendarSeviceUrl, UpdateComponentByCalender, addAction2Recevier and receiverHandle.
 */
public class OneDayTripAppointment extends BaseActivity implements
		MyCalendar.OnDaySelectListener {
	protected OneDayAppintmentComponent composite;
	protected Component_pay_info composite_pay_info;
	/**
	 * Working appointment state taken from the intent. Its start date is kept in seconds, and its
	 * member list, date list and buy price are overwritten by server replies and by date
	 * selection.
	 */
	protected BaseAppointmentData data;
	/**
	 * Dismissed after a valid pick in itemClick and by itemsOnClick.
	 */
	protected SelectPicPopupWindow menuWindow;
	protected Component_title composite_title;
	private ServiceBroadcastReceiver receiver;
	protected FieldHolds fieldHolds;
	/**
	 * One entry per member row, replaced each time getNumberData rebuilds the rows.
	 */
	protected View[] member_mview;
	/**
	 * Created once, lazily. Later calendar fetches reuse the existing window instead of rebuilding
	 * it with the new date list.
	 */
	protected PopupWindow mPopWin;
	public static Dialog loadingDialog;
	/**
	 * Kept across reservation taps so that the order number returned by an earlier save is carried
	 * into the rebuilt order.
	 */
	protected BaseOrderData orderData;
	/**
	 * Set only by calculatePrice: true when the last calculation found a member count above zero.
	 * checkOrderData refuses the order while it is false, so a tap before any price calculation is
	 * rejected.
	 */
	protected boolean flag=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Registers this activity in the shared list returned by DataObject.getmActivity().
		DataObject.getmActivity().add(this);

	}

	public void init() {
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekend_appointment);
		initTitleBar();
		autoHideInputKeyboard();
		int[] oids = { R.id.main };
		fieldHolds = FieldHolds.getInstance(this);
		addIncludeLayoutIds(oids);
		// Starts the asynchronous price-calendar request as soon as data is read from the intent,
		// before the views are wired.
		gainData();
		initCompositeView();
		// Posting defers these steps to a later pass of the UI thread, after init has returned and
		// the composites exist. The booking quote and receiver registration therefore begin only
		// then.
		tvActivityTitle.post(new Runnable() {
			@Override
			public void run() {
				branch();
				updatData();
				regBroadcastReceiver();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_weekend_appointment;
	}

	protected void initCompositeView() {
		composite = new OneDayAppintmentComponent(this);
		composite_pay_info = new Component_pay_info(this);
		tvActivityTitle.setText("填写活动信息");
	}

	/**
	 * Needs data's start-date list to be set first; the window is built only if none exists yet.
	 */
	protected void getOutDateCalendarWindow() {
		if (mPopWin == null) {
			mPopWin = CalendarUtils.getCalendarWindow(this,
					data.getStartdateData(), data.getStartdate());
			PopupWin.backgroundAlpha(this, 1f);
		}
	}

	/**
	 * The intent must carry a BaseAppointmentData under "appointmentData"; without extras,
	 * getExtras() returns null and this throws.
	 */
	public void gainData() {
		data = (BaseAppointmentData) getIntent().getExtras().getSerializable(
				"appointmentData");
		updateCalender();
	}

	public void updateCalender() {
		RequestParams params = getCalenderParams();
		String url = getPriceCalendarSeviceUrl();
		new AsyncHttpClientTemplete(this, url, params) {
			@Override
			public void doSomethingOnSuccess(String response) throws Exception {
				JSONObject dataJson = new JSONObject(response);
				if (dataJson.getString("status").equals("0")) {
					JSONObject  demoJson2 = new JSONObject(dataJson.getString("data"));
					// Replaces the date list with only the usable entries, as filtered by
					// getValidityDate.
					data.setStartdateData(getValidityDate(demoJson2.getJSONArray("outDatePrice")));
					getOutDateCalendarWindow();
					UpdateComponentByCalender();
				}
			}
		}.httpPost();
	}

	protected void UpdateComponentByCalender() {

	}

	/**
	 * Subclasses override this and getPriceCalendarSeviceUrl to point the calendar request at
	 * another product; getBookProductParams builds on the same parameters.
	 */
	protected RequestParams getCalenderParams() {
		// Sends only the product id.
		RequestParams params = new RequestParams();
		params.put("id", data.getId());
		return params;
	}

	protected String getPriceCalendarSeviceUrl() {
		String url = HttpUrl.getUrl(fieldHolds, "/Api/Oneday/priceCalendar");
		return url;
	}

	/**
	 * Asks for the booking quote for the current date. On success it shows the date, replaces the
	 * member list, appends the member rows and recomputes the price. Rows are appended, not
	 * replaced, so callers that re-run it clear them first.
	 */
	public void updatData() {
		String url = HttpUrl.getUrl(fieldHolds, "/Api/Product/bookProduct");
		RequestParams params = getBookProductParams();
		new AsyncHttpClientTemplete(this, url, params) {
			@Override
			public void doSomethingOnSuccess(String response) throws Exception {
				JSONObject demoJson = new JSONObject(response);
				String status = demoJson.getString("status");
				String info = demoJson.getString("info");
				if (status.equals("0")) {
					JSONObject demoJson2 = new JSONObject(demoJson
							.getString("data"));
					updateChooseTime(demoJson2);
					setNumberComponentData(demoJson2);
					composite.initNumberComponent();
					calculatePrice();
				} else {
					// Any non-zero status shows the server's info text.
					Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}.httpPost();
	}

	protected RequestParams getBookProductParams() {
		RequestParams params = getCalenderParams();
		// A start date of 0 means none is chosen yet, so selDate is left out and the reply's
		// selDate becomes the date. For example, a stored 1700000000 is sent as "1700000000".
		if (data.getStartdate() != 0)
			params.put("selDate", String.valueOf(data.getStartdate()));
		return params;
	}

	/**
	 * selDate comes in seconds: it is multiplied by 1000 for the displayed Date, but stored as
	 * seconds.
	 */
	protected void updateChooseTime(JSONObject demoJson2) throws JSONException {
		composite.tv_choose_time.setText(DateUtils.getDateFormattingString(
				new Date(demoJson2.getLong("selDate") * 1000), "yyyy-MM-dd"));
		data.setStartdate(new Long(demoJson2.getString("selDate")));
	}

	protected void setNumberComponentData(JSONObject demoJson2)
			throws JSONException {
		// curPrice is a string parsed into the member rows, and it replaces the previous list.
		List<travel_memberData> memberData = travel_memberData
				.analyzeMultiHotel(demoJson2.getString("curPrice"));
		data.setMemberData(memberData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgV_title_return:
			finish();
			break;
		case R.id.btn_reservation:
			// An unchecked contract box blocks the order before any order object is built.
			if (composite.cb_contract.isChecked() == false) {
				Toast.makeText(selfActivity,
						"您没有同意本产品的合同条款，建议您联系我们的客服。", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The order is rebuilt from the current form on each tap, but an order number from a
			// previous successful save is copied onto the new object.
			if (orderData != null) {
				String orderSn = orderData.getOrderSn();
				orderData = getOrderData();
				orderData.setOrderSn(orderSn);
			} else
				orderData = getOrderData();
			// Only a validated order saves the buyer's name and phone and is posted.
			if (checkOrderData(orderData)) {
				saveDataToLocal(orderData);
				saveOrder();
			}
			break;
		case R.id.rlt_date:
			// The list is null or empty before the calendar reply arrives, or when no entry had
			// roleId "1".
			if (data.getStartdateData() == null
					|| data.getStartdateData().size() == 0) {
				Toast.makeText(this, "该产品没有有效的预定日期，请联系客服。",
						Toast.LENGTH_LONG).show();
				return;
			}
			showCalendar();
			break;
		case R.id.imgV_room_jian:
			// The room count text comes from data's own decrement, and the total is recomputed
			// right after.
			composite.tv_room_number.setText(data.getLessRoomNum());
			calculatePrice();
			break;
		case R.id.imgV_room_jia:
			composite.tv_room_number.setText(data.getMoreRoomNum());
			calculatePrice();
			break;
		}
	}

	/**
	 * Creates the window if the calendar reply has not done so, then shows it anchored to the date
	 * label.
	 */
	protected void showCalendar() {
		getOutDateCalendarWindow();
		Log.d("CalendarWindow", "showCalendarWindow");
		CalendarUtils.showCalendarWindow(mPopWin, composite.tv_choose_time);
	}

	/**
	 * Checks the member count first, using flag from the last calculatePrice, then the order's own
	 * validation.
	 */
	public boolean checkOrderData(BaseOrderData orderData) {
		if (flag==false) {
			Toast.makeText(this, "至少要选择一位成人或者一份套餐", Toast.LENGTH_LONG).show();
			return false;
		}
		return orderData.validate(this);
	}

	/**
	 * The base address comes from the "idname" setting. The oneday type maps to
	 * saveOnedayBeforePay, the weekend-hotel type to saveHotelBeforePay, and any other type to
	 * saveFreeTravelBeforePay.
	 */
	public void saveOrder() {
		int type = orderData.getAppProdType();
		String url = FieldHolds.getInstance(this).getString("idname", "")
				+ (Constant.APP_PROD_TYPE_ONEDAY == type ? "/Api/Order/saveOnedayBeforePay"
						: Constant.APP_PROD_TYPE_WEEKEND_HOTEL == type ? "/Api/Order/saveHotelBeforePay"
						: "/Api/Order/saveFreeTravelBeforePay");
		RequestParams params = orderData.toParams();
		new AsyncHttpClientTemplete(this, url, params) {
			@Override
			public void doSomethingOnSuccess(String response) throws Exception {
				JSONObject demoJson = new JSONObject(response);
				String status = demoJson.getString("status");
				String info = demoJson.getString("info");
				// Success stores the returned order number on the shared orderData and hands that
				// object to the confirm screen under "pay_info". Status "-1" sends the user to
				// login; other statuses show the server's info.
				if (status.equals("0")) {
					JSONObject demoJson2 = new JSONObject(demoJson
							.getString("data"));
					orderData.setOrderSn(demoJson2.getString("orderSn"));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(OneDayTripAppointment.this,
							activity_one_day_confirm_order.class);
					bundle.putSerializable("pay_info", orderData);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("-1".equals(status)) {
					CommonUtil.turn2Login(OneDayTripAppointment.this);
				}else {
					Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT)
							.show();
				}
			}

		}.httpPost();
	}

	/**
	 * Fills the fields common to every order type from data, the pay-info inputs and stored
	 * settings; mobileUserId falls back to 0 when not stored.
	 */
	public void setBaseOrderData(BaseOrderData obj) {
		obj.setTitle(data.getTitle());
		obj.setId(data.getId());
		obj.setOutDate(data.getStartdate());
		obj.setBuyName(composite_pay_info.et_pay_info_name.getText()
				.toString());
		obj.setTel(composite_pay_info.et_pay_info_number.getText().toString());
		obj.setNote(composite_pay_info.et_pay_info_remarks.getText()
				.toString());
		obj.setBuyPrice(data.getBuyPrice());
		obj.setMobileUserId(fieldHolds.getInt("mobileUserId", 0));
		obj.setToken(FieldHolds.getInstance(this).getString("token"));
	}

	/**
	 * Hotel orders carry meal and room fields instead of member counts.
	 */
	public WeekendOrderData getWeekendOrderData() {
		WeekendOrderData obj = new WeekendOrderData();
		setBaseOrderData(obj);
		obj.setMealRoomId(data.getMealRoomId());
		obj.setMealRoomName(data.getMealRoomName());
		obj.setMealRoomPrice(data.getMealRoomPrice());
		obj.setRoomNum(data.getRoomNum());
		return obj;
	}

	/**
	 * setMemberData2Order accepts this object, so VacationOrderData is an OnedayOrderData and gets
	 * the member counts plus a fixed-price list and a room count.
	 */
	public VacationOrderData getVactionOrderData() {
		VacationOrderData obj = new VacationOrderData();
		setBaseOrderData(obj);
		setMemberData2Order(obj);
		obj.setFixedPriceData(data.getFixedPriceList());
		obj.setRoomNum(data.getRoomNum());
		return obj;
	}

	public BaseOrderData getOrderData() {
		// The local variable hides the field, so the product type is read through this.data.
		BaseOrderData data;
		if (Constant.APP_PROD_TYPE_WEEKEND_HOTEL == this.data.getAppProdType()) {
			data = getWeekendOrderData();
		} else if (Constant.APP_PROD_TYPE_VACATIOIN == this.data.getAppProdType()) {
			data = getVactionOrderData();
		} else {
			OnedayOrderData d = new OnedayOrderData();
			data = d;
			setBaseOrderData(data);
			setMemberData2Order(d);
		}
		return data;
	}

	/**
	 * Maps each member row by role: adult and child go to their own fields, and any other role
	 * goes to the big-child fields. A later row with the same role overwrites the earlier one, and
	 * a null list leaves the order untouched.
	 */
	protected void setMemberData2Order(OnedayOrderData obj) {
		List<travel_memberData> memberDatas = data.getMemberData();
		if (memberDatas != null) {
			for (int i = 0; i < memberDatas.size(); i++) {
				if (travel_memberData.MEMBER_TYPE_ADULT.equals(memberDatas
						.get(i).getRole())) {
					obj.setRoleAdult(Integer.valueOf(memberDatas.get(i)
							.getNumber()));
					obj.setPriceAdult(memberDatas.get(i).getPrice());
				} else if (travel_memberData.MEMBER_TYPE_CHILD.equals(memberDatas
						.get(i).getRole())) {
					obj.setRoleChild(Integer.valueOf(memberDatas.get(i)
							.getNumber()));
					obj.setPriceChild(memberDatas.get(i).getPrice());
				} else {
					obj.setRoleBigChild(Integer.valueOf(memberDatas.get(i)
							.getNumber()));
					obj.setPriceBigChild(memberDatas.get(i).getPrice());
				}
			}
		}
	}

	/**
	 * Refetches the quote for the newly set start date; callers clear the old rows first.
	 */
	protected void updateNumberCompent() {
		updatData();
	}

	/**
	 * Keeps only entries whose roleId is "1", in server order. Entries whose fields cannot be read
	 * are skipped. For example, roleIds "1", "2", "1" yield two dates.
	 */
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		for (int i = 0; i < datas.length(); i++) {
			try {
				if ("1".equals(datas.getJSONObject(i).getString("roleId"))) {
					travel_startdateData obj = new travel_startdateData();
					// outDate is compared in seconds against the calendar's millisecond day value
					// in onDaySelectListener.
					obj.setDate(datas.getJSONObject(i).getString("outDate"));// 出团日期的时间戳
					obj.setId(datas.getJSONObject(i).getString("id"));// 获取出团日期的id
					obj.setPrice(datas.getJSONObject(i).getString("price"));// 获取该日期的价格
					obj.setRestnum(datas.getJSONObject(i).getString("restnum"));// 获取剩余的名额
					ret.add(obj);
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Prefills the buyer fields from saved settings, empty when nothing is stored, and shows the
	 * product title.
	 */
	protected void branch() {
		composite_pay_info.et_pay_info_name.setText(fieldHolds.getString(
				"payUserName", ""));
		composite_pay_info.et_pay_info_number.setText(fieldHolds.getString(
				"payMobile", ""));
		composite.tv_product_title.setText(data.getTitle());
	}

	/**
	 * Registered only when the posted runnable runs; onDestroy's null check covers an activity
	 * destroyed before that.
	 */
	protected void regBroadcastReceiver() {
		receiver = new ServiceBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		addAction2Recevier(filter);
		registerReceiver(receiver, filter);
	}

	/**
	 * Subclasses may add actions. Any action other than the price action is routed to
	 * receiverHandle.
	 */
	protected void addAction2Recevier(IntentFilter filter) {
		filter.addAction("cn.teltenex.doug.gb_calculate_price");
	}

	/**
	 * Looks up the booking views in the activity's layout. The reservation, date and room minus
	 * and plus views route their clicks to the activity's onClick; the call and contract views
	 * have their own listeners.
	 */
	protected class OneDayAppintmentComponent extends Composite {
		public TextView imgV_contract;
		public Button btn_reservation;
		public LinearLayout lla_number_item, llt_number;
		public TextView tv_product_title, tv_details_title, tv_content,
				tv_days, tv_price, tv_choose_time;
		public ViewPager details_viewPager;
		public RelativeLayout rlt_date;
		public TextView tv_totalPrice;
		public RelativeLayout rla_call;
		public TextView tv_mealName;
		public ImageView imgV_room_jian, imgV_room_jia;
		public RelativeLayout rla_roomNum_item, rla_roomNum_lable;
		public TextView tv_room_number, tv_roomPrice;
		public CheckBox cb_contract;

		@Override
		protected void initViews() {
			tv_product_title = (TextView) getActivity().findViewById(
					R.id.tv_product_title);
			tv_details_title = (TextView) getActivity().findViewById(
					R.id.tv_details_title);
			tv_content = (TextView) getActivity().findViewById(
					R.id.tv_details_content);
			tv_days = (TextView) getActivity().findViewById(
					R.id.tv_details_days);
			tv_price = (TextView) getActivity().findViewById(
					R.id.tv_details_price);
			btn_reservation = (Button) getActivity().findViewById(
					R.id.btn_reservation);
			// The cast relies on the activity being a View.OnClickListener, which the onClick
			// override here serves.
			btn_reservation.setOnClickListener((View.OnClickListener) getActivity());
			lla_number_item = (LinearLayout) getActivity().findViewById(
					R.id.lla_number_item);
			llt_number = (LinearLayout) getActivity().findViewById(
					R.id.llt_number);
			tv_choose_time = (TextView) getActivity().findViewById(
					R.id.tv_choose_time);
			details_viewPager = (ViewPager) getActivity().findViewById(
					R.id.details_viewPager);
			rlt_date = (RelativeLayout) getActivity().findViewById(
					R.id.rlt_date);
			rlt_date.setOnClickListener((View.OnClickListener) getActivity());
			tv_totalPrice = (TextView) getActivity().findViewById(
					R.id.tv_totalPrice);
			rla_call = (RelativeLayout) getActivity().findViewById(
					R.id.rla_call);
			rla_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtil.call(OneDayTripAppointment.this);
				}
			});
			imgV_contract = (TextView) getActivity().findViewById(R.id.imgV_contract);
			// Html.fromHtml renders the contract label underlined, like a link.
			imgV_contract.setText(Html.fromHtml("<u>合同条款</u>"));
			imgV_contract.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Map<String, String> map=new HashMap<String, String>();
					// The contract page is keyed by the product id.
					map.put("id", data.getId());
					CommonUtil.openContract(getActivity(), map);
				}
			});
			cb_contract = (CheckBox) getActivity().findViewById(R.id.cb_contract);
			imgV_room_jian = (ImageView) getActivity().findViewById(
					R.id.imgV_room_jian);
			imgV_room_jian.setOnClickListener((View.OnClickListener) getActivity());
			tv_room_number = (TextView) getActivity().findViewById(
					R.id.tv_room_number);
			imgV_room_jia = (ImageView) getActivity().findViewById(
					R.id.imgV_room_jia);
			imgV_room_jia.setOnClickListener((View.OnClickListener) getActivity());
			rla_roomNum_item = (RelativeLayout) getActivity().findViewById(
					R.id.rla_roomNum_item);
			tv_mealName = (TextView) getActivity().findViewById(
					R.id.tv_mealName);
			rla_roomNum_lable = (RelativeLayout) getActivity().findViewById(
					R.id.rla_roomNum_lable);
			tv_roomPrice = (TextView) getActivity().findViewById(
					R.id.tv_roomPrice);
		}

		@Override
		public void initNumberComponent() {
			getNumberData(data.getMemberData());
		}

		@Override
		protected void setViewStatus() {
			rla_roomNum_item.setVisibility(View.GONE);
			lla_number_item.setVisibility(View.VISIBLE);
			rla_roomNum_lable.setVisibility(View.GONE);
		}

		/**
		 * Appends one MyLinear row per member without clearing old ones, and replaces member_mview
		 * with an array of the same size. An empty list shows the container with no rows.
		 */
		private void getNumberData(List<travel_memberData> memberData) {
			llt_number.setVisibility(View.VISIBLE);
			member_mview = new View[memberData.size()];
			for (int i = 0; i < memberData.size(); i++) {
				MyLinear linear = new MyLinear(getActivity());
				travel_memberData MmemberData = memberData.get(i);
				member_mview[i] = linear.getSingleText(MmemberData,
						MyLinear.TYPE_ONE_DAY);
				llt_number.addView(linear);
			}
		}

		public void setTotalPrice(String totalPrice) {
			tv_totalPrice.setText("应付款:￥" + totalPrice);
		}

		@Override
		public void removeAllNumberCompent() {
			llt_number.removeAllViews();
		}

		public OneDayAppintmentComponent(Activity at) {
			super(at);
		}

		private OneDayAppintmentComponent() {
			super();
		}

	}

	/**
	 * The price action recomputes the total; every other action goes to receiverHandle.
	 */
	private class ServiceBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"cn.teltenex.doug.gb_calculate_price")) {
				calculatePrice();
			} else
				receiverHandle(context, intent);
		}
	}

	protected void receiverHandle(Context context, Intent intent) {

	}

	/**
	 * Sums price times count over the member rows. For example, adult 120 × 2 plus child 60 × 1
	 * gives 300.0, stored as "300.0". flag becomes true if any count is above zero; an empty list
	 * gives 0.0, a false flag and the warning toast.
	 */
	protected void calculatePrice() {
		Double price;
		Double totalPrice = new Double(0);
		int number;
		List<travel_memberData> memberData = data.getMemberData();
		flag=false;
		for (int i = 0; i < memberData.size(); i++) {
			price = new Double(memberData.get(i).getPrice());
			number = memberData.get(i).getNumber();
			totalPrice = totalPrice + (price * number);
			if (number>0) {
				flag=true;
			}
		}
		if (flag==false) {
			Toast.makeText(this, "至少要选择一位成人", Toast.LENGTH_LONG).show();
		}
		data.setBuyPrice(String.valueOf(totalPrice));
		composite.setTotalPrice(data.getBuyPrice());
	}

	@Override
	protected void onDestroy() {
		// Null when the activity ends before the posted runnable registered it.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Saves phone and name under the same key names that branch reads for prefilling.
	 */
	public void saveDataToLocal(BaseOrderData orderData) {
		Util.saveString("payMobile", orderData.getTel());
		Util.saveString("payUserName", orderData.getBuyName());
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped cell carries its DateEntity as the view tag.
			DateEntity item = (DateEntity) view.getTag();
			// Recorded before the date is checked, so it is set even for a day that is not a tour
			// day.
			DataObject.setTime(item.year + "-" + item.month + "-" + item.day);
			String tourism_time = "";
			travel_startdateData mstartdateData = null;
			String time = item.year + "年" + item.month + "月" + item.day + "日";
			// The chosen day becomes a timestamp string and is matched against each entry's date
			// string; the first match stops the loop.
			String stamp = String.valueOf(ToolData.getStringToDate(time));
			for (int i = 0; i < data.getStartdateData().size(); i++) {
				mstartdateData = data.getStartdateData().get(i);
				if (stamp.equals(mstartdateData.getDate())) {
					tourism_time = time;
					break;
				}
			}
			// A day that matched no entry, or an empty restnum, skips the seat check and goes
			// straight to the date check below.
			if (!tourism_time.equals("") && mstartdateData != null && !"".equals(mstartdateData.getRestnum())) {
				// Fewer than one remaining seat blocks the pick. A non-numeric restnum makes
				// Integer.valueOf throw.
				if (Integer.valueOf(mstartdateData.getRestnum()) < 1) {
					Toast.makeText(OneDayTripAppointment.this, "该旅游日已经没有名额了！",
							Toast.LENGTH_LONG).show();
				} else {
					if (!tourism_time.equals("")) {
						composite.tv_choose_time.setText(item.year + "-" + item.month
								+ "-" + item.day);
						// The matched stamp becomes the start date, then the rows are cleared
						// before the quote is refetched.
						data.setStartdate(Long.valueOf(stamp));
						composite.removeAllNumberCompent();
						updateNumberCompent();
						menuWindow.dismiss();
					} else {
						Toast.makeText(OneDayTripAppointment.this, "不是旅游日 ！",
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (!tourism_time.equals("")) {
					composite.tv_choose_time.setText(item.year + "-" + item.month
							+ "-" + item.day);
					data.setStartdate(new Long(stamp));
					composite.removeAllNumberCompent();
					updateNumberCompent();
					menuWindow.dismiss();
				} else {
					Toast.makeText(OneDayTripAppointment.this, "不是旅游日 ！",
							Toast.LENGTH_LONG).show();
				}
			}

		}

	};

	/**
	 * Closes menuWindow on any click.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			v.getId();
		}
	};

	@Override
	public void onDaySelectListener(View view, long date) {
		// This local hides the field flag, so a date pick never changes the member-count check.
		boolean flag = false;
		for (int i = 0; i < data.getStartdateData().size(); i++) {
			if (date == Long.valueOf(data.getStartdateData().get(i).getDate())*1000) {
				// An empty restnum counts as having seats; a matching date with fewer than one
				// seat shows its own toast and returns.
				if ("".equals(data.getStartdateData().get(i).getRestnum()) || Integer.valueOf(data.getStartdateData().get(i).getRestnum()) >= 1) {
					flag = true;
					// Formats with the device's default time zone and locale.
					SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
					composite.tv_choose_time.setText(spf.format(new Date(Long
							.valueOf(date))));
					// Store seconds again, the same unit the server sends as selDate and that
					// getBookProductParams sends back.
					data.setStartdate(date / 1000);
					composite.removeAllNumberCompent();
					updateNumberCompent();
					// A successful pick closes the calendar window, and the loop stops at the
					// first usable match.
					PopupWin.closeWin(mPopWin);
					break;
				}else{
					Toast.makeText(OneDayTripAppointment.this, "该旅游日已经没有名额了！",
							Toast.LENGTH_LONG).show();	
					return;
				}
			}
		}
		// Reached when no start date matched.
		if (!flag)
			Toast.makeText(this, "不是旅游日 ！", Toast.LENGTH_LONG).show();
	}
}
