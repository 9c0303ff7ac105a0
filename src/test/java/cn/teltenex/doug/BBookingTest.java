/*
 * Robolectric tests for booking: picking coupons and travellers, the product and hotel booking
 * screens with their role counts and price rules, payment by Alipay, UnionPay and WeChat, and the
 * pay success page. book() opens a product details screen and follows its reserve button to the
 * booking screen it starts, count() presses plus or minus on a role row, and paid() makes one
 * Alipay payment succeed through a static field, then sets it back. Screens started for result are
 * built from the started intent and their results handed back with receiveResult, so each flow
 * runs as the app chains it. Orders saved on the test server are read back with post() to check
 * prices and serials.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity.AgreementActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.product.BookHotelProductActivity;
import cn.teltenex.doug.activity.product.BookProductActivity;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.PaySuccessActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.activity.product.RealtimeHotelOrderDetailsActivity;
import cn.teltenex.doug.activity.product.RealtimeOrderDetailsActivity;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.activity.product.UsefulCouponListActivity;
import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.linker.AddLinkerActivity;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.doug.linker.OrderLinkersListActivity;
import cn.teltenex.doug.wxapi.WXEntryActivity;
import cn.teltenex.doug.wxapi.WXPayEntryActivity;
import cn.teltenex.sql.FieldHolds;
import com.alipay.sdk.pay.demo.AlipayUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

/**
 * Several tests log in through BookingTest.login(), which returns the FieldHolds store whose token
 * and mobileUserId are then sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BBookingTest extends AppTest {

	/**
	 * Runs after AppTest.startServer and points the app's idname entry at the port AppTest's
	 * server listens on.
	 */
	@Before
	public void root() {
		FieldHolds.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", "http://127.0.0.1:18631");
	}

	/**
	 * The extra carries the order price coupons are checked against; count > 2 means at least one
	 * coupon row beyond the two rows an empty answer leaves.
	 */
	static UsefulCouponListActivity coupons(int buyPrice) {
		Intent in = new Intent().putExtra("key_bookproduct_coupon_buyprice", buyPrice);
		UsefulCouponListActivity a = Robolectric.buildActivity(UsefulCouponListActivity.class, in).setup().get();
		waitUntil(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 2);
		return a;
	}

	@Test
	public void pickCouponJob() throws Exception {
		BookingTest.login();
		// 订单 50 元：满 100 元的劵不能用
		UsefulCouponListActivity low = coupons(50);
		// Position 1 is the first coupon row; at 50 its 100 minimum is not met, so the click only
		// raises the toast.
		low.listView.performItemClick(null, 1, 0);
		assertEquals("该优惠劵要满100元才可以使用", ShadowToast.getTextOfLatestToast());
		// 订单 200 元：第一张可用的已选中，点一下取消，再点选中，确定带回
		UsefulCouponListActivity a = coupons(200);
		ListView list = a.listView;
		// At 200 the first usable coupon is selected on load, so the first click clears it and the
		// second selects it again; confirming returns it in the result, worth 20.
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 1, 0);
		a.findViewById(R.id.btn_regist).performClick();
		Coupon c = (Coupon) shadowOf(a).getResultIntent().getSerializableExtra("key_coupon_bookproduct_coupoon");
		assertEquals(20, c.getGivePrice());
	}

	@Test
	public void pickTravellersJob() throws Exception {
		BookingTest.login();
		LinkersListActivity a = Robolectric.buildActivity(LinkersListActivity.class,
				new Intent().putExtra("key_seletted_linkers", "")).setup().get();
		a.findViewById(R.id.btn_regist).performClick();
		// This intent both builds the add screen and later delivers its result back to the list.
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddLinkerActivity.class.getName(), add.getComponent().getClassName());

		AddLinkerActivity f = Robolectric.buildActivity(AddLinkerActivity.class, add).setup().get();
		// The empty form gives the fill-in toast; with name and mobile filled the add screen
		// finishes with RESULT_OK.
		f.findViewById(R.id.btn_regist).performClick();
		assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_linkerName)).setText("豆妈");
		((EditText) f.findViewById(R.id.et__phoNum)).setText("13900001111");
		f.findViewById(R.id.btn_regist).performClick();
		waitUntil(f::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

		// The result makes the list reload; the wait ends once a traveller row appears after the
		// extra rows.
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		waitUntil(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 2);
		ListView list = a.listView;
		// Clicking the view built for position 1 selects the new traveller; save returns the
		// selection under key_linkers and closes the list.
		list.getAdapter().getView(1, null, list).performClick();
		a.findViewById(R.id.tv_save).performClick();
		@SuppressWarnings("unchecked")
		List<Linker> picked = (List<Linker>) shadowOf(a).getResultIntent().getSerializableExtra("key_linkers");
		assertEquals("豆妈", picked.get(0).getName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void pickTravellersAndCouponsAnsweredWithoutDataJob() {
		// 有效的回答，没有 data：出行人（选择的、订单的）和优惠劵都是空列表
		for (String sn : new String[] { "", "1" }) {
			LinkersListActivity a = Robolectric.buildActivity(LinkersListActivity.class,
					new Intent().putExtra("key_seletted_linkers", "").putExtra("key_linker_ordersn", sn)).setup().get();
			// The real reply is let through first so it cannot replace the list after the hand-fed
			// answer; a status 0 answer without data must leave only the two extra rows.
			waitForReplies();
			a.onResponse("{\"status\":0}");
			assertEquals(2, a.listView.getAdapter().getCount());
		}
		UsefulCouponListActivity c = Robolectric.buildActivity(UsefulCouponListActivity.class).setup().get();
		waitForReplies();
		c.onResponse("{\"status\":0}");
		assertEquals(2, c.listView.getAdapter().getCount());
	}

	/** The booking screen as the product details' reserve button opens it. */
	static <T extends BookProductActivity> T book(Class<? extends ProductDetailsActivity> details, int id, Class<T> screen) {
		ProductIdentity p = new ProductIdentity(); // 列表交给详情页的产品
		p.setId(id);
		// The hotel details class gets product type 2 and any other class type 1, the appProdType
		// the hotel order later carries back.
		p.setAppProdType(details == HotelProductDetailsActivity.class ? 2 : 1);
		ProductDetailsActivity d = Robolectric.buildActivity(details, new Intent().putExtra("key_plist_pdetails_pdata", p)).setup().get();
		// A shown title means the product has loaded, so reserve is clicked only after that.
		waitUntil(() -> text(d, R.id.tv_productTitle).length() > 0);
		// Each pass clicks reserve while nothing has started; performClick returns true when a
		// listener ran, so the wait goes on until the handler starts the next screen, while a view
		// with no listener ends it at once.
		waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null || !d.findViewById(R.id.tv_reserve).performClick());
		Intent in = shadowOf(d).getNextStartedActivity();
		assertEquals(screen.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks plus (or minus) on a row of the role counts. */
	static void count(BookProductActivity b, int row, int id) {
		// Rows are fetched with getView from the role list's adapter, and a click on the row's
		// plus or minus view changes the count the booking screen prices.
		ListView roles = (ListView) b.findViewById(R.id.list_personNumView);
		roles.getAdapter().getView(row, null, roles).findViewById(id).performClick();
	}

	@Test
	public void bookProductJob() throws Exception {
		BookProductActivity b = book(ProductDetailsActivity.class, 1, BookProductActivity.class);
		// 120 is the total with the role counts the screen starts with.
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("120"));
		// Not logged in yet, so reserve starts the login screen; after BookingTest.login() the
		// RESULT_OK handed back makes the screen try again, which stops at the missing contact
		// name.
		b.findViewById(R.id.tv_reserve).performClick(); // 没登录：去登录，登录后回来再保存
		Intent login = shadowOf(b).getNextStartedActivity();
		assertEquals(activity_Login.class.getName(), login.getComponent().getClassName());
		FieldHolds store = BookingTest.login();
		shadowOf(b).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.et_payInfoName)).setText("张三");
		b.findViewById(R.id.tv_reserve).performClick();
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.et_payInfoNumber)).setText("13900000000");
		// Minus on row 0 brings the total to 0, and reserve then leaves an empty latest toast.
		count(b, 0, R.id.imgV_jian);
		b.findViewById(R.id.tv_reserve).performClick(); // 总价为0
		assertEquals("", ShadowToast.getTextOfLatestToast());
		// Nine plus presses from zero give 9 × 120 = 1080; above 1000 the WeChat mark shows and
		// WeChat cannot be selected.
		for (int i = 0; i < 9; i++)
			count(b, 0, R.id.imgV_jia);
		assertEquals("1080", text(b, R.id.tv_buyPrice)); // 超过1000元：不能选微信
		assertEquals(View.VISIBLE, b.findViewById(R.id.rll_weixinpay_marks).getVisibility());
		b.findViewById(R.id.rll_weixinpay).performClick();
		assertFalse(b.findViewById(R.id.imgV_weixinpay_selector).isEnabled());
		// Eight minus presses leave one adult at 120, and one press on row 1 adds 60, giving 180,
		// which hides the WeChat mark again.
		for (int i = 0; i < 8; i++)
			count(b, 0, R.id.imgV_jian);
		count(b, 1, R.id.imgV_jia); // 一位成人、一位儿童
		assertEquals("180", text(b, R.id.tv_buyPrice));
		assertEquals(View.GONE, b.findViewById(R.id.rll_weixinpay_marks).getVisibility());

		b.findViewById(R.id.rl_contractTBar).performClick();
		assertEquals(AgreementActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		b.findViewById(R.id.rl_fillInfo).performClick();
		Intent linkers = shadowOf(b).getNextStartedActivity();
		assertEquals(LinkersListActivity.class.getName(), linkers.getComponent().getClassName());
		ArrayList<Linker> one = new ArrayList<Linker>();
		one.add(new Linker());
		// One traveller comes back, so the count shows 1.
		shadowOf(b).receiveResult(linkers, Activity.RESULT_OK, new Intent().putExtra("key_linkers", one));
		assertEquals("1", text(b, R.id.tv_linkerNum)); // 还差一位出行人
		b.findViewById(R.id.rl_couponTBar).performClick();
		Intent pick = shadowOf(b).getNextStartedActivity();
		// The coupon screen gets the current 180 as its price; confirming keeps the preselected
		// coupon, whose 20 brings the price to 160.
		assertEquals(180, pick.getIntExtra("key_bookproduct_coupon_buyprice", 0));
		UsefulCouponListActivity c = Robolectric.buildActivity(UsefulCouponListActivity.class, pick).setup().get();
		waitUntil(() -> c.listView.getAdapter() != null && c.listView.getAdapter().getCount() > 2);
		c.findViewById(R.id.btn_regist).performClick();
		shadowOf(b).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		assertEquals("20", text(b, R.id.tv_couponResult));
		assertEquals("160", text(b, R.id.tv_buyPrice));

		// The Alipay result stays failed here, yet the order is saved: the first order the server
		// lists carries 160.
		b.findViewById(R.id.tv_reserve).performClick(); // 支付宝：没有支付成功
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray orders = BookingTest.post("/Api/Order/listUserOrder", "token", store.getString("token"), "mobileUserId",
				"" + store.getInt("mobileUserId", 0)).getJSONArray("data");
		assertEquals(160, orders.getJSONObject(0).getInt("buyPrice")); // 减去20元的优惠劵
		// With UnionPay chosen, reserve starts PayActivity; feeding its result back shows a dialog
		// and starts no further screen.
		b.findViewById(R.id.rll_unionpay).performClick(); // 银联：支付界面取消，对话框
		b.findViewById(R.id.tv_reserve).performClick();
		waitUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
		Intent pay = shadowOf(b).getNextStartedActivity();
		PayActivity union = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(b).receiveResult(pay, Activity.RESULT_OK, shadowOf(union).getResultIntent());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void bookProductKeepsRoleCountsOnDateReloadJob() throws Exception {
		BookProductActivity b = book(ProductDetailsActivity.class, 1, BookProductActivity.class);
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("120"));
		// outDate is in seconds while onDateSelected takes milliseconds, hence the multiplication
		// by 1000 below.
		long day = post("/Api/Oneday/priceCalendar", "id", "1").getJSONObject("data").getJSONArray("outDatePrice").getJSONObject(0).getLong("outDate");
		ListView roles = (ListView) b.findViewById(R.id.list_personNumView);
		// 一位成人、一位大童，再去掉大童：重选日期后人数不变
		for (int[] step : new int[][] { { R.id.imgV_jia, 210 }, { R.id.imgV_jian, 120 } }) {
			count(b, 2, step[0]);
			// The old adapter is kept so the wait can tell when the reload has installed a new
			// one.
			Object shown = roles.getAdapter();
			b.onDateSelected(null, day * 1000);
			waitUntil(() -> roles.getAdapter() != shown);
			assertEquals("" + step[1], text(b, R.id.tv_buyPrice));
		}
	}

	@Test
	public void bookHotelPackageJob() throws Exception {
		FieldHolds store = BookingTest.login();
		// Hotel product 8 lists two packages; the first, for one room, costs 599 and the person
		// count bar stays hidden.
		BookHotelProductActivity b = book(HotelProductDetailsActivity.class, 8, BookHotelProductActivity.class);
		ListView meals = (ListView) b.findViewById(R.id.list_hotelPackageView);
		waitUntil(() -> meals.getAdapter() != null && meals.getAdapter().getCount() == 2);
		assertEquals("599", text(b, R.id.tv_buyPrice)); // 第一个套餐，一间
		assertEquals(View.GONE, b.findViewById(R.id.rl_personNumBBar).getVisibility());
		// Picking the second package and adding a room gives 1598, that is 2 × 799.
		meals.getAdapter().getView(1, null, meals).performClick(); // 第二个套餐，两间
		meals.getAdapter().getView(1, null, meals).findViewById(R.id.imgV_jia).performClick();
		assertEquals("1598", text(b, R.id.tv_buyPrice));
		((EditText) b.findViewById(R.id.et_payInfoName)).setText("张三");
		((EditText) b.findViewById(R.id.et_payInfoNumber)).setText("13900000000");
		b.findViewById(R.id.tv_reserve).performClick();
		// Payment fails as in bookProductJob, but the saved order keeps 1598 and product type 2.
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray orders = BookingTest.post("/Api/Order/listUserOrder", "token", store.getString("token"), "mobileUserId",
				"" + store.getInt("mobileUserId", 0)).getJSONArray("data");
		assertEquals(1598, orders.getJSONObject(0).getInt("buyPrice"));
		assertEquals(2, orders.getJSONObject(0).getInt("appProdType"));
	}

	/** Fills in the buyer, pays by Alipay (the stand-in set to paid from here) and opens the pay success page. */
	static PaySuccessActivity paid(BookProductActivity b) throws Exception {
		((EditText) b.findViewById(R.id.et_payInfoName)).setText("张三");
		((EditText) b.findViewById(R.id.et_payInfoNumber)).setText("13900000000");
		// resultStatus is a static field of AlipayUtils; "9000" makes this one reserve end with
		// the paid toast.
		Field status = AlipayUtils.class.getDeclaredField("resultStatus");
		status.setAccessible(true);
		status.set(null, "9000"); // 这次支付成功
		try {
			b.findViewById(R.id.tv_reserve).performClick();
			waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The finally puts "6001" back even if the wait throws, the value under which the
			// other tests see the failed-payment toast.
			status.set(null, "6001");
		}
		// The paid flow starts the pay success page; the wait ends once its order serial is filled
		// in.
		Intent paid = shadowOf(b).getNextStartedActivity();
		PaySuccessActivity p = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
		waitUntil(() -> text(p, R.id.tv_orderSn).length() > 0);
		return p;
	}

	static String lastOrderSn(FieldHolds store) throws Exception {
		// Takes the serial of the first order the server lists for the user, which these tests
		// compare with the order just paid.
		return post("/Api/Order/listUserOrder", "token", store.getString("token"), "mobileUserId",
				"" + store.getInt("mobileUserId", 0)).getJSONArray("data").getJSONObject(0).getString("orderSn");
	}

	@Test
	public void paySuccessPageJob() throws Exception {
		BookingTest.login();
		BookProductActivity b = book(ProductDetailsActivity.class, 1, BookProductActivity.class);
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("120"));
		PaySuccessActivity p = paid(b);
		// Alipay is the default payment, and the page shows the paid 120.
		assertEquals("支付宝", text(p, R.id.tv_paymentTpyeName));
		assertEquals("120", text(p, R.id.tv_payPrice));
		// Check order starts the order details screen with the shown serial, sets a result with
		// key_pay_succuess 2 and finishes the page.
		p.findViewById(R.id.tv_checkOrderBtn).performClick();
		Intent order = shadowOf(p).getNextStartedActivity();
		assertEquals(RealtimeOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(text(p, R.id.tv_orderSn), order.getStringExtra("key_order_list_detailes_ordersn"));
		assertEquals(2, shadowOf(p).getResultIntent().getIntExtra("key_pay_succuess", 0));
		assertTrue(p.isFinishing());
	}

	@Test
	public void hotelPaySuccessPageJob() throws Exception {
		FieldHolds store = BookingTest.login();
		BookHotelProductActivity b = book(HotelProductDetailsActivity.class, 8, BookHotelProductActivity.class);
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("599"));
		PaySuccessActivity p = paid(b);
		assertEquals("599", text(p, R.id.tv_payPrice));
		// The serial shown matches the first listed order, and check order opens the hotel order
		// details instead.
		assertEquals(lastOrderSn(store), text(p, R.id.tv_orderSn));
		p.findViewById(R.id.tv_checkOrderBtn).performClick();
		Intent order = shadowOf(p).getNextStartedActivity();
		assertEquals(RealtimeHotelOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(lastOrderSn(store), order.getStringExtra("key_order_list_detailes_ordersn"));
	}

	@Test
	public void orderTravellersJob() throws Exception {
		FieldHolds store = BookingTest.login();
		// A traveller is added straight through the server first so the list has a row to pick.
		post("/Api/Linker/add", "token", store.getString("token"), "mobileUserId", "" + store.getInt("mobileUserId", 0),
				"name", "豆爸", "mobile", "13900002222");
		BookProductActivity b = book(ProductDetailsActivity.class, 1, BookProductActivity.class);
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("120"));
		b.findViewById(R.id.rl_fillInfo).performClick(); // 预订页打开出行人列表的方式
		Intent started = shadowOf(b).getNextStartedActivity();
		OrderLinkersListActivity a = Robolectric.buildActivity(OrderLinkersListActivity.class,
				new Intent(started).setClass(b, OrderLinkersListActivity.class)).setup().get();
		waitUntil(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 2);
		a.listView.getAdapter().getView(1, null, a.listView).performClick();
		a.findViewById(R.id.tv_save).performClick();
		assertTrue(a.isFinishing());
		// The list's result code and intent go back to the booking screen, which then counts one
		// traveller.
		shadowOf(b).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals("1", text(b, R.id.tv_linkerNum));
	}

	@Test
	public void weChatShareResultJob() {
		// Command type 2 with error code 0 is handed in; the screen finishes without starting
		// anything.
		Intent share = new Intent().putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
		WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
		assertTrue(a.isFinishing()); // 友盟的回调界面收下结果就关闭
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void weChatPayResultPaidJob() throws Exception {
		FieldHolds store = BookingTest.login();
		BookProductActivity b = book(ProductDetailsActivity.class, 1, BookProductActivity.class);
		waitUntil(() -> text(b, R.id.tv_buyPrice).equals("120"));
		((EditText) b.findViewById(R.id.et_payInfoName)).setText("张三");
		((EditText) b.findViewById(R.id.et_payInfoNumber)).setText("13900000000");
		// WeChat is chosen and reserve saves the order; with no WeChat answer yet, the test waits
		// for the app's broadcast and checks no screen was started.
		b.findViewById(R.id.rll_weixinpay).performClick();
		b.findViewById(R.id.tv_reserve).performClick(); // 订单保存了，微信不在：没有支付结果
		waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertNull(shadowOf(b).getNextStartedActivity());
		Intent result = new Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
		// payErrCode is a static field of WXAPIFactory; 0 makes the pay entry screen report
		// success, and the finally sets it back to -2.
		Field code = WXAPIFactory.class.getDeclaredField("payErrCode");
		code.setAccessible(true);
		code.set(null, 0); // 这次支付成功
		try {
			WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
			assertTrue(w.isFinishing());
		} finally {
			code.set(null, -2);
		}
		// The success reaches the booking screen, which starts the pay success page showing WeChat
		// and the first listed order's serial.
		Intent paid = shadowOf(b).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
		PaySuccessActivity p = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
		waitUntil(() -> text(p, R.id.tv_orderSn).length() > 0);
		assertEquals(lastOrderSn(store), text(p, R.id.tv_orderSn));
		assertEquals("微信", text(p, R.id.tv_paymentTpyeName));
	}

	@Test
	public void weChatPayResultFailedJob() {
		// Without payErrCode set to 0, the pay entry screen shows the WeChat failure toast and
		// finishes.
		Intent result = new Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
		WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
		assertEquals("微信支付失败。", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
