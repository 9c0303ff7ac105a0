package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.teltenex.doug.activity_my.CouponListActivity;

/** Version B: orders, coupons, favourites and contacts. */
@RunWith(RobolectricTestRunner.class)
public class BOrdersTest extends AppTest {
	static int users;

	static void login() throws Exception {
		OrdersTest.login("1391000" + String.format("%04d", ++users));
	}

	static ListView list(android.app.Activity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		return (ListView) pager.getChildAt(page).findViewById(R.id.list_view);
	}

	@Test
	public void couponsTabsShowUsableAndOverdueCoupons() throws Exception {
		login();
		CouponListActivity a = Robolectric.buildActivity(CouponListActivity.class).setup().get();
		waitUntil(() -> list(a, 0).getAdapter() != null && list(a, 0).getAdapter().getCount() == 4);
		assertEquals("新人优惠劵", ((TextView) list(a, 0).getAdapter().getView(1, null, list(a, 0))
				.findViewById(R.id.tv_couponTitle)).getText().toString());
		a.findViewById(R.id.rl_tab2Bar).performClick();
		waitUntil(() -> list(a, 1).getAdapter() != null && list(a, 1).getAdapter().getCount() == 3);
		assertEquals("周末出游劵", ((TextView) list(a, 1).getAdapter().getView(1, null, list(a, 1))
				.findViewById(R.id.tv_couponTitle)).getText().toString());
	}
}
