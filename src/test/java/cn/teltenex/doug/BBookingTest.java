package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity.product.UsefulCouponListActivity;
import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.linker.AddLinkerActivity;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.sql.FieldHolds;

@RunWith(RobolectricTestRunner.class)
public class BBookingTest extends AppTest {

	@Before
	public void root() {
		FieldHolds.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", "http://127.0.0.1:18631");
	}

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
		low.listView.performItemClick(null, 1, 0);
		assertEquals("该优惠劵要满100元才可以使用", ShadowToast.getTextOfLatestToast());
		// 订单 200 元：第一张可用的已选中，点一下取消，再点选中，确定带回
		UsefulCouponListActivity a = coupons(200);
		ListView list = a.listView;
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
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddLinkerActivity.class.getName(), add.getComponent().getClassName());

		AddLinkerActivity f = Robolectric.buildActivity(AddLinkerActivity.class, add).setup().get();
		f.findViewById(R.id.btn_regist).performClick();
		assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_linkerName)).setText("豆妈");
		((EditText) f.findViewById(R.id.et__phoNum)).setText("13900001111");
		f.findViewById(R.id.btn_regist).performClick();
		waitUntil(f::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		waitUntil(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 2);
		ListView list = a.listView;
		list.getAdapter().getView(1, null, list).performClick();
		a.findViewById(R.id.tv_save).performClick();
		@SuppressWarnings("unchecked")
		List<Linker> picked = (List<Linker>) shadowOf(a).getResultIntent().getSerializableExtra("key_linkers");
		assertEquals("豆妈", picked.get(0).getName());
		assertTrue(a.isFinishing());
	}
}
