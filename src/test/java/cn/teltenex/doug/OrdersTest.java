/*
 * Robolectric tests for the user's order screens, run against the server that post calls. login
 * registers a user with a phone code and writes the token, user id and server root where the
 * screens read them; each test first makes a fresh user, so its order lists start empty. paidOrder
 * adds a one-day order and flags it paid through markPaid, which edits the server object's order
 * map by reflection. The tests then check list counts per tab, the screen each row opens, and what
 * a cancel does on the server.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.teltenex.doug.activity.activity_menu_My;
import cn.teltenex.doug.activity_my.MyOrderListActivity;
import cn.teltenex.doug.activity_my.activity_Payment;
import cn.teltenex.doug.activity_travel.activity_weekendDetails;
import cn.teltenex.doug.activity_travel.activity_one_day_confirm_order;
import cn.teltenex.sql.FieldHolds;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {
	/**
	 * Incremented before each use, so the generated numbers are 13900000001, then 13900000002, and
	 * so on.
	 */
	static int users;

	/** Registers a new user and stores the session as the login screen does; gives the store. */
	static FieldHolds login(String mobile) throws Exception {
		// The code must be requested first, because register sends server.lastCode(mobile), the
		// code the server last issued for this number.
		post("/Api/Account/sendMobileCode", "mobile", mobile);
		JSONObject s = post("/Api/Account/register", "mobile", mobile, "password", "123456", "code", server.lastCode(mobile))
				.getJSONObject("data");
		FieldHolds store = FieldHolds.getInstance(RuntimeEnvironment.getApplication());
		// Points the screens at the local server on port 18631.
		store.saveString("idname", "http://127.0.0.1:18631");
		store.saveString("token", s.getString("token"));
		store.saveInt("mobileUserId", s.getInt("mobileUserId"));
		return store;
	}

	@Test
	public void myOrdersListsOpensAndDeletesAnUnpaidOrder() throws Exception {
		FieldHolds store = login("1390000" + String.format("%04d", ++users));
		String token = store.getString("token"), id = "" + store.getInt("mobileUserId", 0);
		// Midnight two days ahead in the system zone, as epoch seconds, so the order's outing date
		// lies in the future.
		long outDate = java.time.LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		// Creates one unpaid one-day order for this user, using the session just stored.
		post("/Api/Order/saveOnedayBeforePay", "id", "1", "role1", "1", "outDate", "" + outDate, "buyName", "张三",
				"tel", "13900000000", "paymentId", "1", "token", token, "mobileUserId", id);

		MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_orders);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount()); // paid tab: header and footer only
		a.findViewById(R.id.btn_unpaid).performClick();
		// The unpaid tab reloads with the header, one order and the footer.
		waitUntil(() -> list.getAdapter().getCount() == 3);

		list.getAdapter().getView(1, null, list).performClick();
		// peek leaves the intent in the queue, so waiting does not consume what the next line
		// reads.
		waitUntil(() -> shadowOf((Activity) a).peekNextStartedActivity() != null);
		Intent next = shadowOf((Activity) a).getNextStartedActivity();
		assertEquals(activity_one_day_confirm_order.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getSerializableExtra("pay_info") != null);

		// The row's cancel button asks for confirmation, and the positive button deletes the
		// order. Afterwards the list is back to header and footer, and the server lists no orders.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_btn_cancel_order).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals(0, post("/Api/Order/listUserOrder", "token", token, "mobileUserId", id).getJSONArray("data").length());
	}

	@Test
	public void olderMyScreenShowsProfileAndPagesAndPaymentOpensAProduct() throws Exception {
		login("1390000" + String.format("%04d", ++users));
		activity_menu_My my = Robolectric.buildActivity(activity_menu_My.class).setup().get();
		TextView name = (TextView) my.findViewById(R.id.tv_my_name);
		// The profile name fills in only after the server answers, so the test polls until it
		// shows the number.
		waitUntil(() -> name.getText().toString().startsWith("1390000"));
		ListView doug = (ListView) my.findViewById(R.id.list_my_doug);
		assertEquals(17, doug.getAdapter().getCount()); // 15 rows, header and footer
		my.findViewById(R.id.btn_my_collection).performClick();
		// vp is static on activity_menu_My, so it is read through the class.
		assertEquals(2, activity_menu_My.vp.getCurrentItem());

		my.findViewById(R.id.lla_order_payment).performClick();
		Intent payment = shadowOf((Activity) my).getNextStartedActivity();
		assertEquals(activity_Payment.class.getName(), payment.getComponent().getClassName());
		activity_Payment a = Robolectric.buildActivity(activity_Payment.class, payment).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_order);
		assertEquals(12, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent product = shadowOf((Activity) a).getNextStartedActivity();
		// Only checks that the product screen sets up from the payment row's intent without
		// throwing.
		Robolectric.buildActivity(activity_weekendDetails.class, product).setup();
	}

	/** A new user with one one-day order that the server stand-in has marked paid. */
	static void paidOrder() throws Exception {
		FieldHolds store = login("1390000" + String.format("%04d", ++users));
		long outDate = java.time.LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		// The orderSn from the save reply is the key that markPaid looks up.
		String sn = post("/Api/Order/saveOnedayBeforePay", "id", "1", "role1", "1", "outDate", "" + outDate, "buyName", "张三",
				"tel", "13900000000", "paymentId", "1", "token", store.getString("token"), "mobileUserId", "" + store.getInt("mobileUserId", 0))
				.getJSONObject("data").getString("orderSn");
		markPaid(sn);
	}

	/** 服务端替身里的付款只能由测试记下 */
	static void markPaid(String sn) throws Exception {
		// Reads the server's private orders map, keyed by order sn. This throws
		// NoSuchFieldException if the field is renamed, and NullPointerException at getClass if sn
		// is not in the map.
		java.lang.reflect.Field orders = server.getClass().getDeclaredField("orders");
		orders.setAccessible(true);
		Object order = ((java.util.Map<?, ?>) orders.get(server)).get(sn);
		java.lang.reflect.Field isPay = order.getClass().getDeclaredField("isPay");
		isPay.setAccessible(true);
		// Sets isPay to 1 on the stored order object, so later list calls report the order as
		// paid.
		isPay.setInt(order, 1);
	}

	@Test
	public void myOrdersTabSwitchedWhileThePaidListLoadsKeepsEachListItsOwn() throws Exception {
		paidOrder();
		// Only create() runs, so the paid list's request is still under way when the tab is
		// switched.
		MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).create().get();
		ListView list = (ListView) a.findViewById(R.id.list_orders);
		a.findViewById(R.id.btn_unpaid).performClick(); // the paid list's answer is still on its way
		// Lets every pending reply arrive, the late paid one included, before the unpaid list is
		// checked.
		waitForReplies();
		assertEquals(2, list.getAdapter().getCount()); // no unpaid order: header and footer only
		a.findViewById(R.id.btn_paid).performClick();
		// Switching back to paid reloads the list with the one paid order.
		waitUntil(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void myOrdersPaidOrderRowOpensItsDetailsWithoutPayment() throws Exception {
		paidOrder();
		MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_orders);
		// The paid tab is shown first, so the paid order appears without switching tabs.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		list.getAdapter().getView(1, null, list).performClick();
		waitUntil(() -> shadowOf((Activity) a).peekNextStartedActivity() != null);
		Intent next = shadowOf((Activity) a).getNextStartedActivity();
		assertEquals(activity_one_day_confirm_order.class.getName(), next.getComponent().getClassName());

		Activity details = Robolectric.buildActivity(activity_one_day_confirm_order.class, next).setup().get();
		// Runs the tasks posted to the main looper, so the details screen has filled its views
		// before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("订单详情", ((TextView) details.findViewById(R.id.tv_title_name)).getText().toString());
		assertEquals("￥120", ((TextView) details.findViewById(R.id.tv_totalPrice)).getText().toString());
		// For a paid order, the save button and both payment choices must be hidden.
		for (int id : new int[] { R.id.btn_save_order, R.id.rll_alipay, R.id.rll_unionpay })
			assertEquals(android.view.View.GONE, details.findViewById(id).getVisibility());
	}
}
