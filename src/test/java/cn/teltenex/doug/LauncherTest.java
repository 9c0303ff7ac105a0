/*
 * Robolectric tests for the launcher's tab menu and its travel product lists. One test checks
 * start-up: three tabs, the tutorial started first, and the regions filled both in SQLite and in
 * DataObject's cache. The list tests reach the tab's embedded activity through getCurrentActivity
 * and count entries with rows, which leaves out the header and footer. The last test calls the
 * weekend adapter directly to check that a recycled row is reset.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.activity.DoudouTourActivity;
import cn.teltenex.doug.activity.activity_Menu2;
import cn.teltenex.doug.activity.activity_menu_travel;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_WeekendBaseAdaper;
import cn.teltenex.sql.MySQLite;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

	/** Rows of the product list, without its refresh header and "more" footer. */
	static int rows(ListView list) {
		// Returns 0 while the adapter is still null, so waitUntil can poll before the list is
		// filled without throwing; for example, 11 adapter entries give 9 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	@Test
	public void startShowsTabsTutorialAndImportsRegions() {
		// Clears the cached regions first, so the final wait proves that this start-up filled them
		// again.
		DataObject.setRegionData(null);
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		assertEquals(3, menu.getTabHost().getTabWidget().getTabCount());
		// The first queued start is the tutorial; getNextStartedActivity consumes it.
		Intent tutorial = shadowOf((Activity) menu).getNextStartedActivity();
		assertEquals(DoudouTourActivity.class.getName(), tutorial.getComponent().getClassName());
		// The region import finishes after setup, so the test polls the table before it looks up
		// id 424.
		waitUntil(() -> new MySQLite(menu).getRegionData("select * from region ", null).size() > 0);
		assertEquals("广州市", new MySQLite(menu).getRegionData("select * from region where id=?", new String[] { "424" }).get(0).getName());
		waitUntil(() -> DataObject.getRegionData() != null && DataObject.getRegionData().size() > 0);
	}

	@Test
	public void weekendTabListsProductsAndLoadsTheNextPage() {
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		activity_menu_travel weekend = (activity_menu_travel) menu.getCurrentActivity();
		ListView list = (ListView) weekend.findViewById(R.id.list_weekends);
		waitUntil(() -> rows(list) == 9);
		// The last adapter position is the "more" footer; clicking the view returned for it
		// requests the next page, which adds two rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list) == 11);
	}

	@Test
	public void freeTravelTabListsHolidayCities() {
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		// Clicking the free-travel button swaps the tab, so getCurrentActivity now returns a
		// second activity_menu_travel, which lists three cities.
		menu.findViewById(R.id.rBtmn_menu_freetravel).performClick();
		activity_menu_travel holiday = (activity_menu_travel) menu.getCurrentActivity();
		ListView list = (ListView) holiday.findViewById(R.id.list_weekends);
		waitUntil(() -> rows(list) == 3);
	}

	@Test
	public void weekendRowReusedFromAHotelRowWithoutDescriptionShowsItsDate() {
		travel_WeekendData hotel = new travel_WeekendData(), trip = new travel_WeekendData();
		hotel.setAppProdType(2);
		trip.setAppProdType(1);
		weekend_WeekendBaseAdaper adapter = new weekend_WeekendBaseAdaper(RuntimeEnvironment.getApplication(), Arrays.asList(hotel, trip));
		// The hotel row built for position 0 is passed as convertView for position 1, so the
		// adapter reuses it. The checks then show that a trip row brings back the visible date
		// text and the placeholder image, whatever the hotel row had set.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_weekend_date).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_date).getVisibility());
		assertEquals(R.drawable.placeholder, shadowOf(((ImageView) row.findViewById(R.id.iv_date)).getDrawable()).getCreatedFromResId());
	}
}
