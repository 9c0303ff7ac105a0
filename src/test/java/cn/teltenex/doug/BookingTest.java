/*
 * Robolectric tests for the booking flow: schedule screens with their price calendar, the one-day
 * and holiday booking forms, the confirm-and-pay screen with Alipay and UnionPay, the success
 * page, and a few small screens and a date helper. login() and post() are static so the other test
 * classes can register users through them. login() asks for a mobile code, reads it back from the
 * test server, registers, and saves the token and id the way the login screen does. Helpers build
 * screens from the extras their callers put, open the calendar popup, tap a day by its cell item,
 * and consume the next started Intent.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.activity.activity_Menu2;
import cn.teltenex.doug.activity_my.MyOrderListActivity;
import cn.teltenex.doug.activity_travel.activity_confirm_and_pay;
import cn.teltenex.doug.activity_travel.activity_Reservation;
import cn.teltenex.doug.activity_travel.dialog_Help;
import cn.teltenex.doug.calendar.endwise.EndwiseCalendarMainActivity;
import cn.teltenex.doug.activity_travel.OneDayTripAppointment;
import cn.teltenex.doug.activity_travel.TripScheduleActivity;
import cn.teltenex.doug.activity_travel.VacationAppointment;
import cn.teltenex.doug.activity_travel.VacationTripScheduleActivity;
import cn.teltenex.doug.activity_travel.WeekendHotelAppointment;
import cn.teltenex.doug.activity_travel.WeekendTripScheduleActivity;
import cn.teltenex.doug.activity_travel.activityVacationAppointment;
import cn.teltenex.doug.activity_travel.activity_one_day_confirm_order;
import cn.teltenex.doug.vo.OnedayOrderData;
import cn.teltenex.doug.vo.VacationDetailsData;
import cn.teltenex.sql.FieldHolds;
import com.alipay.sdk.pay.demo.AlipayUtils;
import com.unionpay.uppay.PayActivity;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTest {
	/**
	 * Counts registrations in this class; the mobile is "1370000" plus the count padded to four
	 * digits, so the first login uses 13700000001.
	 */
	static int users;

	/** Registers a new user and stores the session as the login screen does. */
	static FieldHolds login() throws Exception {
		String mobile = "1370000" + String.format("%04d", ++users);
		post("/Api/Account/sendMobileCode", "mobile", mobile);
		JSONObject s = post("/Api/Account/register", "mobile", mobile, "password", "123456", "code", server.lastCode(mobile))
				.getJSONObject("data");
		FieldHolds store = FieldHolds.getInstance(RuntimeEnvironment.getApplication());
		store.saveString("token", s.getString("token"));
		store.saveInt("mobileUserId", s.getInt("mobileUserId"));
		return store;
	}

	@Before
	public void root() {
		// Before each test the server address is saved under "idname" so that every screen built
		// in the test talks to the local server.
		FieldHolds.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", "http://127.0.0.1:18631");
	}

	/** Opens a schedule screen with the product extras activity_weekendDetails puts. */
	static <T extends Activity> T schedule(Class<T> c, String id, int type) {
		travel_WeekendData p = new travel_WeekendData();
		p.setId(id);
		p.setAppProdType(type);
		p.setDays("1");
		Bundle b = new Bundle();
		b.putSerializable("productData", p);
		return Robolectric.buildActivity(c, new Intent().putExtras(b)).setup().get();
	}

	/** Opens the price calendar through the date row, once the dates have come. */
	static ViewGroup calendar(Activity a) {
		// A non-empty title shows the product has loaded.
		waitUntil(() -> text(a, R.id.tv_details_title).length() > 0);
		// The date row is clicked again and again until the popup shows, because a click before
		// the dates arrive does not open it.
		waitUntil(() -> {
			a.findViewById(R.id.rlt_date).performClick();
			PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return w != null && w.isShowing();
		});
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll);
	}

	/** Taps a day, today plus the given days, in the price calendar. */
	static void pick(ViewGroup months, int plusDays) {
		// Cell items read "<year>-<two-digit month>,<day>"; for the 5th of March that is
		// "<year>-03,5", with the day not padded.
		LocalDate d = LocalDate.now().plusDays(plusDays);
		String cell = String.format("%d-%02d,%d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
		// Months are searched in order and the first matching cell is clicked through its own
		// view. A day not shown in any month fails with "no cell".
		for (int m = 0; m < months.getChildCount(); m++) {
			GridView gv = (GridView) months.getChildAt(m).findViewById(R.id.gv_calendar);
			for (int i = 0; i < gv.getAdapter().getCount(); i++)
				if (cell.equals(gv.getAdapter().getItem(i))) {
					gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
					return;
				}
		}
		throw new AssertionError("no cell " + cell);
	}

	static Intent next(Activity a) {
		// Waits until some activity has been started, then takes and removes its Intent, so a
		// second call gets the next one.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the confirm screen for a new one-day order to pay by Alipay, as the booking form does. */
	static activity_one_day_confirm_order confirmScreen() throws Exception {
		// Logs in, then hands the confirm screen an order like the booking form's: product 1, one
		// adult at 120, paid by Alipay and not yet saved.
		login();
		OnedayOrderData order = new OnedayOrderData();
		order.setId("1");
		order.setTitle("草莓园亲子采摘");
		order.setOutDate(LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
		order.setRoleAdult(1);
		order.setPriceAdult(120);
		order.setBuyPrice("120.0");
		order.setBuyName("张三");
		order.setTel("13900000000");
		order.setPaymentId(OnedayOrderData.PAYMENT_TYPE_ALIPAY);
		Bundle b = new Bundle();
		b.putSerializable("pay_info", order);
		return Robolectric
				.buildActivity(activity_one_day_confirm_order.class, new Intent().putExtras(b)).setup().get();
	}

	@Test
	public void scheduleAndDatePickWithThePriceCalendar() {
		TripScheduleActivity trip = schedule(TripScheduleActivity.class, "1", 1);
		ViewGroup months = calendar(trip);
		// Which days are bookable comes from the server's data for product 1: four days ahead is
		// refused with the 不是旅游日 toast and three days ahead is picked.
		pick(months, 4);
		assertEquals("不是旅游日 ！", ShadowToast.getTextOfLatestToast());
		pick(months, 3);
		assertEquals(LocalDate.now().plusDays(3).toString(), text(trip, R.id.tv_choose_time));
		trip.findViewById(R.id.btn_next).performClick();
		assertEquals(OneDayTripAppointment.class.getName(), next(trip).getComponent().getClassName());

		// Product 8 with type 2 is the hotel schedule; its meal offers have a booking button only
		// after they load.
		WeekendTripScheduleActivity hotel = schedule(WeekendTripScheduleActivity.class, "8", 2);
		pick(calendar(hotel), 12);
		waitUntil(() -> text(hotel, R.id.tv_choose_time).equals(LocalDate.now().plusDays(12).toString()));
		View meals = hotel.findViewById(R.id.rla_meals);
		waitUntil(() -> meals.findViewById(R.id.btn_schedule) != null);
		meals.findViewById(R.id.btn_schedule).performClick();
		Intent book = next(hotel);
		assertEquals(WeekendHotelAppointment.class.getName(), book.getComponent().getClassName());
		WeekendHotelAppointment rooms = Robolectric.buildActivity(WeekendHotelAppointment.class, book).setup().get();
		// One room shows 699.0; tapping plus on the room count doubles it to 1398.0.
		waitUntil(() -> text(rooms, R.id.tv_totalPrice).equals("应付款:￥699.0"));
		rooms.findViewById(R.id.imgV_room_jia).performClick();
		waitUntil(() -> text(rooms, R.id.tv_totalPrice).equals("应付款:￥1398.0"));

		VacationTripScheduleActivity holiday = schedule(VacationTripScheduleActivity.class, "12", 3);
		waitUntil(() -> text(holiday, R.id.tv_details_title).length() > 0);
		waitUntil(() -> {
			// The holiday schedule ignores next until its dates have come, so the click repeats
			// until an Intent is recorded.
			holiday.findViewById(R.id.btn_next).performClick(); // refused until the dates have come
			return shadowOf(holiday).peekNextStartedActivity() != null;
		});
		assertEquals(VacationAppointment.class.getName(), next(holiday).getComponent().getClassName());
	}

	@Test
	public void bookingFormTotalFollowsCountsRefusesAndSavesTheOrder() throws Exception {
		FieldHolds store = login();
		TripScheduleActivity trip = schedule(TripScheduleActivity.class, "1", 1);
		pick(calendar(trip), 2);
		trip.findViewById(R.id.btn_next).performClick();
		OneDayTripAppointment form = Robolectric.buildActivity(OneDayTripAppointment.class, next(trip)).setup().get();
		// One adult at 120 is the starting total; one more child raises it to 180, so a child
		// costs 60.
		waitUntil(() -> text(form, R.id.tv_totalPrice).contains("120"));
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.llt_number);
		rows.getChildAt(1).findViewById(R.id.imgV_jia).performClick(); // one child more
		waitUntil(() -> text(form, R.id.tv_totalPrice).contains("180"));

		// The checks run in this order: contract first, then name and a full mobile (a seven-digit
		// number is refused), then at least one person. Each step fixes only the field the last
		// toast named.
		form.findViewById(R.id.btn_reservation).performClick();
		assertEquals("您没有同意本产品的合同条款，建议您联系我们的客服。", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.cb_contract).performClick();
		((EditText) form.findViewById(R.id.et_pay_info_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_pay_info_number)).setText("1390000");
		form.findViewById(R.id.btn_reservation).performClick();
		assertEquals("请填写联系人和手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_pay_info_number)).setText("13900000000");
		// Both counts are brought to zero to reach the at-least-one-person check, then back to one
		// adult and one child for a total of 180.
		rows.getChildAt(0).findViewById(R.id.imgV_jian).performClick();
		rows.getChildAt(1).findViewById(R.id.imgV_jian).performClick();
		form.findViewById(R.id.btn_reservation).performClick();
		assertEquals("至少选择一个人", ShadowToast.getTextOfLatestToast());
		rows.getChildAt(0).findViewById(R.id.imgV_jia).performClick();
		rows.getChildAt(1).findViewById(R.id.imgV_jia).performClick();

		form.findViewById(R.id.btn_reservation).performClick();
		Intent confirm = next(form);
		assertEquals(activity_one_day_confirm_order.class.getName(), confirm.getComponent().getClassName());
		// Reaching the confirm screen means the order was saved; its number comes from the
		// pay_info extra and the server must hold buyPrice 180.
		String sn = ((OnedayOrderData) confirm.getSerializableExtra("pay_info")).getOrderSn();
		JSONObject held = post("/Api/Order/userOrderDetail", "orderSn", sn, "token", store.getString("token"), "mobileUserId",
				"" + store.getInt("mobileUserId", 0)).getJSONObject("data");
		assertEquals(180, held.getInt("buyPrice"));
	}

	/** Opens the holiday booking form as the holiday page does, for product 12 at the given detail price. */
	static activityVacationAppointment holidayForm(String price) {
		// Stands in for the holiday page: product 12, with the price as a string so decimals can
		// be tried.
		VacationDetailsData details = new VacationDetailsData();
		details.setId("12");
		details.setTitle("三亚海岛五日");
		details.setPrice(price);
		Bundle b = new Bundle();
		b.putSerializable("detailsData", details);
		return Robolectric.buildActivity(activityVacationAppointment.class, new Intent().putExtras(b)).setup().get();
	}

	@Test
	public void holidayBookingTotalFollowsTheCountsAndTheOrderKeepsThem() throws Exception {
		FieldHolds store = login();
		activityVacationAppointment form = holidayForm("3999.5"); // a detail price with decimals
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.llt_number);
		waitUntil(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).findViewById(R.id.imgV_jia).performClick(); // a second adult
		// Two adults at 3999.5 give 7998.0.
		waitUntil(() -> text(form, R.id.tv_totalPrice).equals("应付款:￥7998.0"));
		rows.getChildAt(1).findViewById(R.id.imgV_jia).performClick(); // a child (the big child row follows it)
		// The child adds 1999.0, so 9997.0; the server must hold the same total as the integer
		// 9997.
		waitUntil(() -> text(form, R.id.tv_totalPrice).equals("应付款:￥9997.0"));
		form.findViewById(R.id.cb_contract).performClick();
		((EditText) form.findViewById(R.id.et_pay_info_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_pay_info_number)).setText("13900000000");
		form.findViewById(R.id.btn_reservation).performClick();
		String sn = ((OnedayOrderData) next(form).getSerializableExtra("pay_info")).getOrderSn();
		JSONObject held = post("/Api/Order/userOrderDetail", "orderSn", sn, "token", store.getString("token"), "mobileUserId",
				"" + store.getInt("mobileUserId", 0)).getJSONObject("data");
		assertEquals(9997, held.getInt("buyPrice"));
	}

	@Test
	public void loadsThatFailCloseTheHolidayFormsDialogAndLeaveTheScheduleSharing() {
		// With the server stopped every load fails: the holiday form closes its static loading
		// dialog and shows its toast. The schedule shows a similar toast without the space before
		// the mark.
		server.stop();
		activityVacationAppointment form = holidayForm("3999");
		waitUntil(() -> !activityVacationAppointment.loadingDialog.isShowing());
		assertEquals("加载失败，请检查网络 ！", ShadowToast.getTextOfLatestToast());
		TripScheduleActivity trip = schedule(TripScheduleActivity.class, "1", 1);
		waitUntil(() -> "加载失败，请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
		// With no pictures loaded, share still goes on to the WeChat check and shows its
		// not-installed toast.
		trip.findViewById(R.id.iv_share).performClick(); // no pictures came
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmAndPayThroughAlipayAndUnionPayIsNotPaid() throws Exception {
		activity_one_day_confirm_order a = confirmScreen();
		// A new order shows its total with one decimal, "￥120.0".
		waitUntil(() -> text(a, R.id.tv_totalPrice).equals("￥120.0"));
		a.findViewById(R.id.btn_save_order).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		// Choosing the UnionPay row makes the same button start PayActivity. The result of that
		// screen is handed back by hand, and the dialog must report the 用户取消支付 message without
		// opening any success page.
		a.findViewById(R.id.rll_unionpay).performClick();
		a.findViewById(R.id.btn_save_order).performClick();
		Intent pay = next(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf((Activity) a).receiveResult(pay, Activity.RESULT_OK, shadowOf(unionPay).getResultIntent());
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("用户取消支付", shadowOf(result).getMessage().toString());
		assertTrue(shadowOf(a).peekNextStartedActivity() == null);
	}

	@Test
	public void confirmScreenFromMyOrdersPaysThatUnpaidOrder() throws Exception {
		FieldHolds store = login();
		String token = store.getString("token"), id = "" + store.getInt("mobileUserId", 0);
		long outDate = LocalDate.now().plusDays(2).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		// The unpaid order is created with paymentId 2, so the test can see the confirm screen
		// change it to Alipay (1).
		String sn = post("/Api/Order/saveOnedayBeforePay", "id", "1", "role1", "1", "outDate", "" + outDate, "buyName", "张三",
				"tel", "13900000000", "paymentId", "2", "token", token, "mobileUserId", id).getJSONObject("data").getString("orderSn");
		MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.list_orders);
		waitUntil(() -> list.getAdapter() != null);
		orders.findViewById(R.id.btn_unpaid).performClick();
		// One unpaid order gives 3 adapter rows, and row 1 is the order.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		list.getAdapter().getView(1, null, list).performClick();
		activity_one_day_confirm_order a = Robolectric.buildActivity(activity_one_day_confirm_order.class, next(orders)).setup().get();
		// An order loaded from the list shows "￥120" with no decimal, unlike a new order.
		waitUntil(() -> text(a, R.id.tv_totalPrice).equals("￥120"));
		a.findViewById(R.id.rll_alipay).performClick();
		a.findViewById(R.id.btn_save_order).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject held = post("/Api/Order/userOrderDetail", "orderSn", sn, "token", token, "mobileUserId", id).getJSONObject("data");
		assertEquals("1", held.getJSONObject("orderData").getString("paymentId"));
		// The user still has exactly one order, so paying an existing order does not save a second
		// one.
		assertEquals(1, post("/Api/Order/listUserOrder", "token", token, "mobileUserId", id).getJSONArray("data").length());
	}

	@Test
	public void paidOrderShowsTheSuccessPageWhoseButtonsOpenMyOrdersAndTheWeekendTab() throws Exception {
		// The menu is built and set to another tab first, so that the success page's product
		// button can be seen to switch it to the weekend tab.
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		menu.findViewById(R.id.rBtmn_menu_freetravel).performClick();
		activity_one_day_confirm_order a = confirmScreen();
		Field status = AlipayUtils.class.getDeclaredField("resultStatus");
		status.setAccessible(true);
		// "9000" makes the pay tap succeed; "6001" is put back in finally because the field is
		// static and other tests expect a failed payment.
		status.set(null, "9000"); // the payment goes through
		try {
			a.findViewById(R.id.btn_save_order).performClick();
			waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			status.set(null, "6001");
		}
		Intent success = next(a);
		assertEquals(activity_confirm_and_pay.class.getName(), success.getComponent().getClassName());
		activity_confirm_and_pay page = Robolectric.buildActivity(activity_confirm_and_pay.class, success).setup().get();
		// The order summary is loaded into the WebView as data, and it must contain the buyer's
		// mobile.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_order_info)).getLastLoadDataWithBaseURL().data.contains("13900000000"));
		page.findViewById(R.id.btn_showOrderList).performClick();
		assertEquals(MyOrderListActivity.class.getName(), next(page).getComponent().getClassName());
		// A fresh success page is built, since the first one was already used for the order-list
		// button.
		page = Robolectric.buildActivity(activity_confirm_and_pay.class, success).setup().get();
		page.findViewById(R.id.btn_showProductList).performClick();
		assertEquals(activity_Menu2.TAB_WEEKEND, menu.getTabHost().getCurrentTabTag());
		assertTrue(page.isFinishing());
	}

	@Test
	public void helpReservationAndEndwiseCalendarOpenAndDoTheirJob() {
		// The help screen loads its "data" extra unchanged into the WebView, and the title button
		// finishes it.
		dialog_Help help = Robolectric.buildActivity(dialog_Help.class, new Intent().putExtra("data", "<p>客服帮助</p>")).setup().get();
		assertEquals("<p>客服帮助</p>", shadowOf((WebView) help.findViewById(R.id.wv_dialog)).getLastLoadDataWithBaseURL().data);
		help.findViewById(R.id.imgV_title_operation).performClick();
		assertTrue(help.isFinishing());

		activity_Reservation reservation = Robolectric.buildActivity(activity_Reservation.class).setup().get();
		assertEquals("预订", text(reservation, R.id.tv_title_name));

		ArrayList<travel_startdateData> dates = new ArrayList<travel_startdateData>();
		travel_startdateData day = new travel_startdateData();
		day.setDate("" + LocalDate.now().plusDays(3).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
		day.setRestnum("5");
		dates.add(day);
		EndwiseCalendarMainActivity c = Robolectric.buildActivity(EndwiseCalendarMainActivity.class,
				new Intent().putExtra("startdateData", dates)).setup().get();
		ViewGroup months = (ViewGroup) c.findViewById(R.id.ll);
		waitUntil(() -> months.getChildCount() > 0);
		pick(months, 2);
		assertEquals("不是旅游日 ！", ShadowToast.getTextOfLatestToast());
		pick(months, 3);
		// Picking the listed day finishes with result code 10001 and returns that day's epoch
		// seconds as "outDate"; two days ahead is refused with the same toast as the price
		// calendar.
		assertEquals(10001, shadowOf(c).getResultCode());
		assertEquals(Long.parseLong(day.getDate()), shadowOf(c).getResultIntent().getLongExtra("outDate", 0));
	}

	@Test
	public void endwiseCalendarCellReusedForAnotherDayShowsOnlyThatDay() {
		LocalDate d = LocalDate.now().plusDays(3);
		ArrayList<travel_startdateData> dates = new ArrayList<travel_startdateData>();
		travel_startdateData day = new travel_startdateData();
		day.setDate("" + d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
		day.setPrice("99");
		day.setRestnum("2");
		dates.add(day);
		// The listed day is also passed as "selectedDate", so its cell is drawn with the date's
		// data.
		EndwiseCalendarMainActivity c = Robolectric.buildActivity(EndwiseCalendarMainActivity.class,
				new Intent().putExtra("startdateData", dates).putExtra("selectedDate", Long.parseLong(day.getDate()))).setup().get();
		ViewGroup months = (ViewGroup) c.findViewById(R.id.ll);
		waitUntil(() -> months.getChildCount() > 0);
		String item = String.format("%d-%02d,%d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
		for (int m = 0; m < months.getChildCount(); m++) {
			GridView gv = (GridView) months.getChildAt(m).findViewById(R.id.gv_calendar);
			for (int i = 0; i < gv.getAdapter().getCount(); i++)
				if (item.equals(gv.getAdapter().getItem(i))) {
					View cell = gv.getAdapter().getView(i, null, gv);
					assertEquals("余2位", ((TextView) cell.findViewById(R.id.tv_calendar_day_surplus)).getText().toString());
					// The cell after the listed day is taken, or the one before it when the listed
					// day is last.
					int other = i + 1 < gv.getAdapter().getCount() ? i + 1 : i - 1;
					// The listed day's view is reused for the other day. It must show only that
					// day's number in black, with no price or places left from the earlier bind.
					cell = gv.getAdapter().getView(other, cell, gv);
					TextView number = (TextView) cell.findViewById(R.id.tv_calendar_day);
					assertEquals(((String) gv.getAdapter().getItem(other)).split(",")[1], number.getText().toString());
					assertEquals(android.graphics.Color.BLACK, number.getCurrentTextColor());
					assertEquals("", ((TextView) cell.findViewById(R.id.tv_calendar_day_price)).getText().toString());
					assertEquals("", ((TextView) cell.findViewById(R.id.tv_calendar_day_surplus)).getText().toString());
					return;
				}
		}
		throw new AssertionError("no cell " + item);
	}

	@Test
	public void specialDaysOfARangeStayWithinIt() {
		LocalDate d = LocalDate.now().plusDays(10);
		ZoneId zone = ZoneId.systemDefault();
		// The range starts at 10:00 on d and ends at 12:00 on d+2.
		long start = d.atTime(10, 0).atZone(zone).toEpochSecond(), end = d.plusDays(2).atTime(12, 0).atZone(zone).toEpochSecond();
		// With every value 1 to 7 in the array and 0 last, only midnight of d+1 and of d+2 come
		// back. Midnight of d lies before the 10:00 start and is left out, and midnight of d+2
		// lies before the noon end and stays in.
		assertEquals(java.util.Arrays.asList("" + d.plusDays(1).atStartOfDay(zone).toEpochSecond(), "" + d.plusDays(2).atStartOfDay(zone).toEpochSecond()),
				cn.teltenex.utils.DateUtils.getAllSepcialDay(start, end, new int[] { 1, 2, 3, 4, 5, 6, 7 }, 0));
	}
}
