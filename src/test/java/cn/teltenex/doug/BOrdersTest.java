/*
 * Robolectric tests for the order lists, the order tab, the unpaid hotel order, coupons,
 * favourites and adding several contacts at once. Each test calls login(), which registers a new
 * numbered mobile through OrdersTest.login, so orders created by one test never show up in
 * another. post() adds the session to API calls, and order() creates an unpaid one-day order to
 * list. The helpers rows, orderList, list and noContent look inside the ViewPager pages and the
 * list adapters. rows returns -1 while a list or its adapter is not there yet, so waitUntil
 * conditions keep polling instead of failing.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity.MenuActivity;
import cn.teltenex.doug.activity.MenuOrderActivity;
import cn.teltenex.doug.activity.couponlist.AllCouponListFragment;
import cn.teltenex.doug.activity.myorderlist.AllOrderListFragment;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.activity_my.AllOrderListActivity;
import cn.teltenex.doug.activity_my.CouponListActivity;
import cn.teltenex.doug.activity_my.FavorProductListActivity;
import cn.teltenex.doug.activity_my.MyUsefulCouponListActivity;
import cn.teltenex.doug.activity_my.UnpaidHotelOrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidOrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidOrderListActivity;
import cn.teltenex.doug.linker.EditLinkersListActivity;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.sql.FieldHolds;

/** Version B: orders, coupons, favourites and contacts. */
@RunWith(RobolectricTestRunner.class)
public class BOrdersTest extends AppTest {
	/**
	 * Counts logins in this class; each one builds the mobile "1391000" plus the count padded to
	 * four digits, so the third login uses 13910000003. Past 9999 the number grows a digit.
	 */
	static int users;

	/**
	 * Session of the latest login(); post() and order() fail before the first call.
	 */
	static FieldHolds store;

	static void login() throws Exception {
		store = OrdersTest.login("1391000" + String.format("%04d", ++users));
	}

	/**
	 * Same as BChainTest.post: the token and mobileUserId pairs are appended to kv before the call
	 * goes to OrdersTest.post.
	 */
	static JSONObject post(String path, String... kv) throws Exception {
		String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
		all[kv.length] = "token";
		all[kv.length + 1] = store.getString("token");
		all[kv.length + 2] = "mobileUserId";
		all[kv.length + 3] = "" + store.getInt("mobileUserId", 0);
		return OrdersTest.post(path, all);
	}

	/** An unpaid order of one adult for product 1, two days ahead. */
	static String order() throws Exception {
		// Midnight in the system zone two days ahead, in epoch seconds; the orderSn from data is
		// returned.
		long outDate = java.time.LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		return post("/Api/Order/saveBeforePay", "id", "1", "role1", "1", "outDate", "" + outDate, "buyName", "张三",
				"tel", "13900000000", "paymentId", "1").getJSONObject("data").getString("orderSn");
	}

	static int rows(ListView list) {
		// The lists here are wrapped in a HeaderViewListAdapter, so the wrapped adapter's count
		// gives data rows only, without headers or footers. It returns -1 when the list or its
		// adapter is missing and throws ClassCastException if the adapter is not wrapped.
		return list == null || list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** A row opens the unpaid order's details, with its number. */
	static void opensDetails(Activity from, ListView list, String sn) {
		// Position 1 is clicked; the recorded Intent must target the unpaid details screen and
		// carry the given order number.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(UnpaidOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(sn, next.getStringExtra("key_order_list_detailes_ordersn"));
	}

	@Test
	public void orderListsRowOpensDetailsJob() throws Exception {
		login();
		String sn = order();
		// AllOrderListActivity extends UnpaidOrderListActivity, so one loop checks that the same
		// unpaid order shows and opens in both lists.
		for (Class<? extends UnpaidOrderListActivity> c : java.util.Arrays.asList(UnpaidOrderListActivity.class, AllOrderListActivity.class)) {
			UnpaidOrderListActivity a = Robolectric.buildActivity(c).setup().get();
			waitUntil(() -> rows(a.listView) == 1);
			opensDetails(a, a.listView, sn);
		}
	}

	@Test
	public void orderTabListsAllAndUnpaidOrdersJob() throws Exception {
		login();
		String unpaid = order(), paid = order();
		// One of the two orders is marked paid. The all-orders page (0) then shows 2 rows and the
		// unpaid page (1) shows 1.
		OrdersTest.markPaid(paid);
		MenuOrderActivity tab = orderTab();
		waitUntil(() -> rows(orderList(tab, 0)) == 2 && rows(orderList(tab, 1)) == 1);
		assertEquals(View.GONE, noContent(orderList(tab, 0)));
		// Page 1 is brought forward through its tab bar before its row is clicked.
		tab.findViewById(R.id.rl_tab2Bar).performClick();
		opensDetails(tab, orderList(tab, 1), unpaid);

		// 没有订单：没有内容的图
		login();
		MenuOrderActivity empty = orderTab();
		waitUntil(() -> rows(orderList(empty, 0)) == 0);
		assertEquals(View.VISIBLE, noContent(orderList(empty, 0)));
	}

	@Test
	public void orderTabRecreatedListsTheOrdersAgain() throws Exception {
		login();
		order();
		// The controller is kept so that recreate() can rebuild the activity. After recreate,
		// tab.get() returns the new instance, so every lookup goes through it again.
		org.robolectric.android.controller.ActivityController<MenuOrderActivity> tab = Robolectric.buildActivity(MenuOrderActivity.class).setup();
		waitUntil(() -> rows(orderList(tab.get(), 0)) == 1);
		tab.recreate();
		waitUntil(() -> rows(orderList(tab.get(), 0)) == 1 && rows(orderList(tab.get(), 1)) == 1);
		// 下一页的回答没有 data：已有的一行留着
		AllOrderListFragment all = (AllOrderListFragment) tab.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
		all.onLoadMore();
		waitForReplies();
		// A reply with status 0 and no data for the next page must leave the one loaded row in
		// place.
		all.handleResponse("{\"status\":0,\"info\":\"\"}");
		assertEquals(1, rows(orderList(tab.get(), 0)));
	}

	static MenuOrderActivity orderTab() {
		// The order tab is reached through the menu's bottom button, and the activity it hosts is
		// returned.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.rBtmn_menu_order).performClick();
		return (MenuOrderActivity) menu.getCurrentActivity();
	}

	static ListView orderList(android.app.Activity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		// Returns null while the pager has not created the page's child yet; rows() turns that
		// into -1.
		return pager.getChildCount() <= page ? null : (ListView) pager.getChildAt(page).findViewById(R.id.order_list_view);
	}

	static int noContent(ListView list) {
		// The no-content image is looked up in the list's parent, so it must sit beside the list
		// in the page layout.
		return ((View) list.getParent()).findViewById(R.id.iv_noContent).getVisibility();
	}

	static ListView list(android.app.Activity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		// Unlike orderList, this has no guard and throws NullPointerException if the page has not
		// been created.
		return (ListView) pager.getChildAt(page).findViewById(R.id.list_view);
	}

	@Test
	public void unpaidHotelOrderPayTravellersAndCancelJob() throws Exception {
		login();
		post("/Api/Linker/add", "name", "豆妈", "mobile", "13900001111");
		long outDate = java.time.LocalDate.now().plusDays(5).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		String sn = post("/Api/Order/saveHotelBeforePay", "id", "8", "mealRoomId", "81", "roomNum", "1", "outDate", "" + outDate,
				"buyName", "张三", "tel", "13900000000", "paymentId", "1").getJSONObject("data").getString("orderSn");
		UnpaidHotelOrderDetailsActivity a = Robolectric.buildActivity(UnpaidHotelOrderDetailsActivity.class,
				BChainTest.detail(sn)).setup().get();
		// The 仍需填写 label appears once the order has loaded with no traveller chosen yet.
		waitUntil(() -> "仍需填写".equals(BChainTest.text(a, R.id.tv_linkerNumLable)));
		assertEquals("张三", BChainTest.text(a, R.id.et_payInfoName));

		// 换出行人：选上豆妈，界面和订单都记下
		a.findViewById(R.id.rl_fillInfo).performClick();
		// The fill-in row records an Intent for the contact picker; the picker is built from it
		// and its result is fed back by hand.
		Intent pick = shadowOf(a).getNextStartedActivity();
		LinkersListActivity l = Robolectric.buildActivity(LinkersListActivity.class, pick).setup().get();
		waitUntil(() -> rows(l.listView) == 1);
		// Adapter position 1 is the one contact added above; clicking its view selects it before
		// save.
		l.listView.getAdapter().getView(1, null, l.listView).performClick();
		l.findViewById(R.id.tv_save).performClick();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(l).getResultIntent());
		assertEquals("已填写了", BChainTest.text(a, R.id.tv_linkerNumLable));
		// The server is polled until the first order linker is selected. An exception from post
		// counts as not yet, so a failing call keeps the wait going instead of ending the test.
		waitUntil(() -> {
			try {
				return post("/Api/Order/listOrderLinker", "orderSn", sn).getJSONArray("data").getJSONObject(0).getBoolean("selected");
			} catch (Exception e) {
				return false;
			}
		});

		// 支付宝替身答未支付：订单仍未支付
		a.findViewById(R.id.tv_reserve).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// isPay stays 0 after the failed payment.
		assertEquals(0, post("/Api/Order/userOrderDetail", "orderSn", sn).getJSONObject("data").getInt("isPay"));

		// 取消订单：确认后服务端不再有它
		a.findViewById(R.id.btn_regist).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(a::isFinishing);
		// After the confirmed cancel, asking for the order's details gives status 1 instead of the
		// order.
		assertEquals(1, post("/Api/Order/userOrderDetail", "orderSn", sn).getInt("status"));
	}

	@Test
	public void couponsTabsShowUsableAndOverdueCoupons() throws Exception {
		login();
		org.robolectric.android.controller.ActivityController<CouponListActivity> c = Robolectric.buildActivity(CouponListActivity.class).setup();
		// The first replies are let through before the activity is recreated, so the assertions
		// below check the recreated screen loading its coupons again.
		waitForReplies();
		c.recreate();
		CouponListActivity a = c.get();
		// Page 0 counts 4 here and 2 once its data is emptied, so it has two rows that are not
		// coupons; position 1 is the first coupon.
		waitUntil(() -> list(a, 0).getAdapter() != null && list(a, 0).getAdapter().getCount() == 4);
		assertEquals("新人优惠劵", ((TextView) list(a, 0).getAdapter().getView(1, null, list(a, 0))
				.findViewById(R.id.tv_couponTitle)).getText().toString());
		a.findViewById(R.id.rl_tab2Bar).performClick();
		waitUntil(() -> list(a, 1).getAdapter() != null && list(a, 1).getAdapter().getCount() == 3);
		assertEquals("周末出游劵", ((TextView) list(a, 1).getAdapter().getView(1, null, list(a, 1))
				.findViewById(R.id.tv_couponTitle)).getText().toString());
		// 刷新后服务端没有劵了：旧的劵不再显示
		((AllCouponListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0"))
				.handleResponse("{\"status\":0,\"info\":\"\",\"data\":[]}");
		assertEquals(2, list(a, 0).getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_noContent).getVisibility());
	}

	@Test
	public void myUsefulCouponsListsUsableCouponsToBrowseJob() throws Exception {
		login();
		MyUsefulCouponListActivity a = Robolectric.buildActivity(MyUsefulCouponListActivity.class).setup().get();
		// The expected row count comes from the server's list for status "1", so the test does not
		// fix the number of coupons a new user gets.
		int usable = post("/Api/Coupon/mobileCouponList", "status", "1").getJSONArray("data").length();
		waitUntil(() -> rows(a.listView) == usable);
		// 只看不选：没有确定按钮，点一行什么也不变
		assertEquals(View.GONE, a.findViewById(R.id.btn_regist).getVisibility());
		a.listView.performItemClick(null, 1, 0);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(false, a.isFinishing());
	}

	@Test
	public void favouritesListOpensProductDetailsJob() throws Exception {
		login();
		// Product 8 is added first and product 1 second; the rows follow that order, which is why
		// position 1 is the hotel and position 2 the product.
		post("/Api/Favor/add", "id", "8");
		post("/Api/Favor/add", "id", "1");
		FavorProductListActivity a = Robolectric.buildActivity(FavorProductListActivity.class).setup().get();
		waitUntil(() -> rows(a.listView) == 2);
		// 酒店的一行打开酒店详情，其余打开产品详情
		a.listView.performItemClick(null, 1, 0);
		assertEquals(HotelProductDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.listView.performItemClick(null, 2, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The product screen gets a ProductIdentity under "key_plist_pdetails_pdata" whose id is
		// the favourite's.
		assertEquals(1, ((ProductIdentity) next.getSerializableExtra("key_plist_pdetails_pdata")).getId());
	}

	/** Types a contact into row i of the fill-in list. */
	static void fill(ListView list, int row, String name, String mobile) {
		// The row is an adapter position, headers included, and the name and mobile are typed into
		// the view the adapter returns for it.
		View v = list.getAdapter().getView(row, null, list);
		((EditText) v.findViewById(R.id.et_linkerName)).setText(name);
		((EditText) v.findViewById(R.id.et__phoNum)).setText(mobile);
	}

	@Test
	public void addSeveralContactsAtOnceJob() throws Exception {
		login();
		EditLinkersListActivity a = Robolectric.buildActivity(EditLinkersListActivity.class,
				new Intent().putExtra("key_edit_linkers_num", 1)).setup().get();
		a.findViewById(R.id.btn_regist).performClick();
		assertEquals(2, rows(a.listView));
		fill(a.listView, 1, "豆爸", "13900002222");
		// 一行没填好：什么也不发
		a.findViewById(R.id.tv_save).performClick();
		assertEquals("请填入正确的信息", ShadowToast.getTextOfLatestToast());
		fill(a.listView, 2, "豆妈", "13900001111");
		a.findViewById(R.id.tv_save).performClick();
		waitUntil(a::isFinishing);
		// Only once both rows are filled does save finish with RESULT_OK, and the server then
		// lists both contacts, the second named 豆妈.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		org.json.JSONArray saved = post("/Api/Linker/listLinker").getJSONArray("data");
		assertEquals("豆妈", saved.getJSONObject(1).getString("name"));
		assertEquals(2, saved.length());
	}
}
