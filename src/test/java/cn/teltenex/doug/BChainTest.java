/*
 * Robolectric tests that drive the order-detail, unpaid-order payment and contact screens against
 * a local HTTP server. Before each test a fresh user is registered through BookingTest.login.
 * post() then adds that user's token and mobileUserId to every API call, so setup and server-side
 * checks act on the same account the screens use. Each test creates its data through the API and
 * builds the activity with an Intent carrying the order number. It then waits for the asynchronous
 * load, clicks views, and asserts on both the UI and the server's answers.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.pay.demo.AlipayUtils;

import cn.teltenex.doug.activity.product.PaySuccessActivity;
import cn.teltenex.doug.activity.product.RealtimeOrderDetailsActivity;
import cn.teltenex.doug.activity_my.HotelOrderDetailsActivity;
import cn.teltenex.doug.activity_my.OrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidOrderDetailsActivity;
import cn.teltenex.doug.linker.AddLinkerActivity;
import cn.teltenex.doug.linker.EditLinkerActivity;
import cn.teltenex.doug.linker.MyLinkersActivity;
import cn.teltenex.sql.FieldHolds;

@RunWith(RobolectricTestRunner.class)
public class BChainTest extends AppTest {
	static FieldHolds store;

	@Before
	public void login() throws Exception {
		// The server address is saved under "idname" before a user is registered, and the screens
		// built later read from the same FieldHolds store.
		FieldHolds.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", "http://127.0.0.1:18631");
		store = BookingTest.login();
	}

	/**
	 * Copies kv into an array four longer and fills the tail with the session pair names and
	 * values; for example post("/x", "a", "1") sends a, 1, token, <token>, mobileUserId, <id>. The
	 * id falls back to 0 when the store has none.
	 */
	static JSONObject post(String path, String... kv) throws Exception {
		String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
		all[kv.length] = "token";
		all[kv.length + 1] = store.getString("token");
		all[kv.length + 2] = "mobileUserId";
		all[kv.length + 3] = "" + store.getInt("mobileUserId", 0);
		return BookingTest.post(path, all);
	}

	/** An unpaid order of one adult for product 1, two days ahead. */
	String order() throws Exception {
		// Midnight in the system zone, two days after today, as epoch seconds.
		long outDate = java.time.LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		// Fails with a JSONException if the answer has no data object or no orderSn.
		return post("/Api/Order/saveBeforePay", "id", "1", "role1", "1", "outDate", "" + outDate, "buyName", "张三",
				"tel", "13900000000", "paymentId", "1").getJSONObject("data").getString("orderSn");
	}

	/**
	 * The extra key under which every detail screen in these tests reads the order number.
	 */
	static Intent detail(String sn) {
		return new Intent().putExtra("key_order_list_detailes_ordersn", sn);
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the view with that id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void orderDetailsJob() throws Exception {
		String sn = order();
		OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, detail(sn)).setup().get();
		// The order number appearing is the sign that the details have loaded; only then are the
		// other fields checked.
		waitUntil(() -> text(a, R.id.tv_orderSn).equals(sn));
		assertEquals("张三", text(a, R.id.tv_buyName));
		assertEquals("未支付", text(a, R.id.tv_orderStatus));
	}

	@Test
	public void unpaidHotelOrderDetailsCloseJob() throws Exception {
		// The hotel order is for product 8, meal room 81 and one room, five days ahead.
		long outDate = java.time.LocalDate.now().plusDays(5).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		String sn = post("/Api/Order/saveHotelBeforePay", "id", "8", "mealRoomId", "81", "roomNum", "1", "outDate", "" + outDate,
				"buyName", "张三", "tel", "13900000000", "paymentId", "1").getJSONObject("data").getString("orderSn");
		HotelOrderDetailsActivity a = Robolectric.buildActivity(HotelOrderDetailsActivity.class, detail(sn)).setup().get();
		// The button stays hidden until the order has loaded, so visibility is the load signal.
		waitUntil(() -> a.findViewById(R.id.btn_regist).getVisibility() == View.VISIBLE);
		assertEquals("关闭", text(a, R.id.btn_regist));
		a.findViewById(R.id.btn_regist).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void unpaidOrderPayJob() throws Exception {
		post("/Api/Linker/add", "name", "豆爸", "mobile", "13900002222");
		post("/Api/Linker/add", "name", "豆妈", "mobile", "13900001111");
		String sn = order();
		// The first contact from listLinker is attached to the order. Afterwards only entry 0 of
		// listOrderLinker is expected to be selected and entry 1 is not.
		post("/Api/Order/modifyManyOrderLinker", "orderSn", sn, "linkerId",
				"" + post("/Api/Linker/listLinker").getJSONArray("data").getJSONObject(0).getInt("linkerId"));
		UnpaidOrderDetailsActivity a = Robolectric.buildActivity(UnpaidOrderDetailsActivity.class, detail(sn)).setup().get();
		// The prefilled buyer name marks the end of the order load; a tap earlier could act on an
		// order that has not loaded yet.
		waitUntil(() -> "张三".equals(((EditText) a.findViewById(R.id.et_payInfoName)).getText().toString()));
		// 支付宝替身答未支付；订单只记下选中的出行人豆爸
		a.findViewById(R.id.tv_reserve).performClick();
		// With resultStatus left as it is, the pay tap ends with the failure toast and the order
		// stays unpaid.
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		org.json.JSONArray linkers = post("/Api/Order/listOrderLinker", "orderSn", sn).getJSONArray("data");
		assertTrue(linkers.getJSONObject(0).getBoolean("selected"));
		assertFalse(linkers.getJSONObject(1).getBoolean("selected"));
		// 替身改成已支付（只从测试里）：交易详情页打开
		Field status = AlipayUtils.class.getDeclaredField("resultStatus");
		status.setAccessible(true);
		status.set(null, "9000");
		try {
			a.findViewById(R.id.tv_reserve).performClick();
			waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The field is put back to "6001" even when the wait fails, because it is static and
			// later tests that expect a failed payment would otherwise see success.
			status.set(null, "6001");
		}
		// Robolectric records started activities without running them, so the success screen is
		// built here from the recorded Intent.
		Intent paid = shadowOf(a).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
		PaySuccessActivity p = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
		waitUntil(() -> text(p, R.id.tv_orderSn).equals(sn));
		p.findViewById(R.id.tv_checkOrderBtn).performClick();
		assertEquals(RealtimeOrderDetailsActivity.class.getName(),
				shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unpaidOrderDetailsNotLoadedIgnoresPayTaps() throws Exception {
		// The server knows no order with this number, so the screen only shows the 没有这个订单 toast.
		UnpaidOrderDetailsActivity a = Robolectric.buildActivity(UnpaidOrderDetailsActivity.class, detail("200001010000")).setup().get();
		waitUntil(() -> "没有这个订单".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.rll_weixinpay).performClick();
		a.findViewById(R.id.tv_reserve).performClick();
		// Neither the WeChat row nor the pay button may raise a different toast on an order that
		// never loaded.
		assertEquals("没有这个订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactsJob() throws Exception {
		post("/Api/Linker/add", "name", "豆爸", "mobile", "13900002222");
		MyLinkersActivity a = Robolectric.buildActivity(MyLinkersActivity.class).setup().get();
		// With one contact on the server the adapter counts 3, and after that contact is deleted
		// it counts 2. So two of its rows are not contacts.
		waitUntil(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 3);
		a.findViewById(R.id.btn_regist).performClick();
		assertEquals(AddLinkerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// 修改
		a.listView.performItemClick(null, 1, 0);
		Intent edit = shadowOf(a).getNextStartedActivity();
		EditLinkerActivity e = Robolectric.buildActivity(EditLinkerActivity.class, edit).setup().get();
		((EditText) e.findViewById(R.id.et_linkerName)).setText("豆妈");
		e.findViewById(R.id.btn_regist).performClick();
		waitUntil(e::isFinishing);
		// The edit screen's result is handed back by hand, because Robolectric does not deliver
		// results between activities it has not linked. Only after this does the list row show the
		// new name.
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
		assertEquals("豆妈", text(a.listView.getAdapter().getView(1, null, a.listView), R.id.tv_linkerName));
		assertEquals("豆妈", post("/Api/Linker/listLinker").getJSONArray("data").getJSONObject(0).getString("name"));

		// 删除：确认后列表和服务端都没有它
		a.listView.performItemClick(null, 1, 0);
		edit = shadowOf(a).getNextStartedActivity();
		EditLinkerActivity d = Robolectric.buildActivity(EditLinkerActivity.class, edit).setup().get();
		d.findViewById(R.id.rl_deleteLinker).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(d::isFinishing);
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		assertEquals(2, a.listView.getAdapter().getCount());
		assertEquals(0, post("/Api/Linker/listLinker").getJSONArray("data").length());
	}

	@Test
	public void contactsLaterPageWithoutDataAndEditWithoutContactJob() {
		MyLinkersActivity a = Robolectric.buildActivity(MyLinkersActivity.class).setup().get();
		waitUntil(() -> a.listView.getAdapter() != null);
		// A second page is requested and its own reply is let through before a reply without data
		// is fed in by hand. The list must keep its two rows rather than clearing or failing.
		a.onLoadMore();
		waitForReplies();
		a.onResponse("{\"status\":0}"); // 下一页的回答没有 data
		assertEquals(2, a.listView.getAdapter().getCount());
		// 没带联系人打开编辑页：保存什么也不做
		EditLinkerActivity e = Robolectric.buildActivity(EditLinkerActivity.class).setup().get();
		e.findViewById(R.id.btn_regist).performClick();
		assertTrue(!e.isFinishing());
	}

	/**
	 * Same lookup as text(Activity, int), but on a row view taken from an adapter.
	 */
	static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
