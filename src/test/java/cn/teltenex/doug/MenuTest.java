/*
 * Robolectric test of the four-tab main menu. It checks the home grid of sub-types, which cells
 * open a product list and with which type extras, that the order tab asks for a login and stays
 * selected, and that the home screen's mine button switches the tab. The root saved before each
 * test is where the screens read the server address from.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.teltenex.doug.activity.MenuActivity;
import cn.teltenex.sql.DbHelper;
import cn.teltenex.doug.activity.MenuHomeActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.model.SubTypeItem;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

	/** The server's root, as the launcher stores it. */
	@Before
	public void storeRoot() {
		// The value comes from the app's own string resource and is stored under idname before any
		// screen is built.
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", RuntimeEnvironment.getApplication().getString(R.string.idname));
	}


	@Test
	public void menuShowsTabsHomeGridOfSubTypesOpeningTheirListsOrderTabAsksLoginAndMineOpensMyTab() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(4, menu.getTabHost().getTabWidget().getTabCount());
		MenuHomeActivity home = (MenuHomeActivity) menu.getCurrentActivity();
		GridView grid = (GridView) home.findViewById(R.id.noScrollgridview);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		assertEquals("温泉", ((SubTypeItem) grid.getAdapter().getItem(4)).getSubTypeName());
		// 子类型格打开它的产品列表；两个固定格不打开
		while (shadowOf((android.app.Activity) home).getNextStartedActivity() != null);
		// The loop above drains every queued start, so the null check after this click sees only
		// what the click itself started.
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(null, shadowOf((android.app.Activity) home).getNextStartedActivity());
		grid.getAdapter().getView(4, null, grid).performClick();
		Intent list = shadowOf((android.app.Activity) home).getNextStartedActivity();
		assertEquals(ProductsListActivity.class.getName(), list.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing extra fails these checks.
		assertEquals(2, list.getIntExtra("key_app_product_type", 0));
		assertEquals(3, list.getIntExtra("key_app_sub_product_type", 0));

		menu.findViewById(R.id.rBtmn_menu_order).performClick();
		ShadowActivity shadow = shadowOf((android.app.Activity) menu);
		boolean login = false;
		// Drains every start caused by the order click; login becomes true if any of them is the
		// login screen.
		for (Intent i; (i = shadow.getNextStartedActivity()) != null;)
			login |= activity_Login.class.getName().equals(i.getComponent().getClassName());
		assertTrue(login);
		assertEquals(2, menu.getTabHost().getCurrentTab());
		// 首页的“我的”经切换 tab 的广播打开我的
		home.findViewById(R.id.mineBtn).performClick();
		// The tab switch arrives through a broadcast, so the tab index is polled rather than read
		// at once.
		waitUntil(() -> menu.getTabHost().getCurrentTab() == 3);
	}
}
