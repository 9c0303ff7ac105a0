/*
 * Robolectric tests of the travel screens: launcher tabs, city and vacation lists, city choice,
 * search, paged product lists with refresh and a favourite broadcast, detail pages, maps, sharing,
 * sliders and image loading. Before each test, root stores the server root from resources in
 * FieldHolds. post reads that root back to call the server over HTTP, and login uses post to
 * register a user and store its token and id. open checks that an intent targets the expected
 * class before building it, and productPage builds the loaded detail page for product 1 that
 * several tests share. Some tests stop the server and start it again through the AppTest base.
 */
package cn.teltenex.doug;

import static cn.teltenex.doug.LauncherTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.calendar.DateEntity;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.activity.FavorProductsListActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.activity_Menu2;
import cn.teltenex.doug.activity.activity_menu_travel;
import cn.teltenex.doug.activity_travel.BaiduMapActivity;
import cn.teltenex.doug.activity_travel.ProductsListActivity;
import cn.teltenex.doug.activity_travel.VacationProductsListActivity;
import cn.teltenex.doug.activity_travel.activity_Address;
import cn.teltenex.doug.activity_travel.activity_holidayDetails;
import cn.teltenex.doug.activity_travel.activity_weekendDetails;
import cn.teltenex.doug.map.BasicAMapActivity;
import cn.teltenex.doug.search.SearchActivity;
import cn.teltenex.sql.FieldHolds;

@RunWith(RobolectricTestRunner.class)
public class TravelTest extends AppTest {
	/**
	 * Shared by root, login and post. It is reassigned to the application's FieldHolds instance
	 * before every test.
	 */
	FieldHolds store;

	@Before
	public void root() {
		Application app = RuntimeEnvironment.getApplication();
		store = FieldHolds.getInstance(app);
		// post builds its URLs from this value, so login and post work only after this step has
		// run.
		store.saveString("idname", app.getString(R.string.idname));
	}

	/**
	 * Checking the component first makes a wrong navigation fail with both class names before
	 * anything is built. If no activity was started, the null intent fails with a
	 * NullPointerException at getComponent.
	 */
	static <T extends Activity> T open(Class<T> c, Intent next) {
		assertEquals(c.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(c, next).setup().get();
	}

	/** Registers a new user on the server and stores its session as the login screen does. */
	void login(String mobile) throws Exception {
		// The code request comes first. register then sends the code that server.lastCode reports
		// for the same number.
		post("/Api/Account/sendMobileCode", "mobile=" + mobile);
		// The reply must hold a data object with token and mobileUserId. Otherwise a JSONException
		// fails the test.
		JSONObject data = new JSONObject(post("/Api/Account/register",
				"mobile=" + mobile + "&password=123456&code=" + server.lastCode(mobile))).getJSONObject("data");
		store.saveString("token", data.getString("token"));
		store.saveInt("mobileUserId", data.getInt("mobileUserId"));
	}

	String post(String path, String body) throws Exception {
		// The URL is the stored root plus the path. With no root stored, the empty default leaves
		// only a path, which URL rejects as malformed.
		HttpURLConnection c = (HttpURLConnection) new URL(store.getString("idname", "") + path).openConnection();
		// setDoOutput together with getOutputStream makes HttpURLConnection send the body as a
		// POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		// The \\A delimiter makes Scanner return the whole response as one token. An empty body
		// throws NoSuchElementException.
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * The product goes in as a serializable extra with id 1, type 1 and isFavor 1 but no title.
	 * The page is returned only once the title from the server is shown, so callers can click at
	 * once.
	 */
	activity_weekendDetails productPage() {
		travel_WeekendData product = new travel_WeekendData();
		product.setId("1");
		product.setAppProdType(1);
		product.setIsFavor(1);
		Intent intent = new Intent().putExtra("productData", product);
		activity_weekendDetails page = Robolectric.buildActivity(activity_weekendDetails.class, intent).setup().get();
		waitUntil(() -> "草莓园亲子采摘".equals(((TextView) page.findViewById(R.id.tv_details_title)).getText().toString()));
		return page;
	}

	@Test
	public void holidayCityRowListsThatCitysProducts() {
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		// The free-travel tab switches the launcher's current child to activity_menu_travel, which
		// the cast below relies on.
		menu.findViewById(R.id.rBtmn_menu_freetravel).performClick();
		activity_menu_travel holiday = (activity_menu_travel) menu.getCurrentActivity();
		ListView list = (ListView) holiday.findViewById(R.id.list_weekends);
		// All three city rows must be present before the row at position 1 is clicked.
		waitUntil(() -> rows(list) == 3);
		list.performItemClick(null, 1, 0);
		// The started intent is read from the menu's shadow, not the child's.
		VacationProductsListActivity city = open(VacationProductsListActivity.class, shadowOf((Activity) menu).getNextStartedActivity());
		assertEquals("三亚", ((TextView) city.findViewById(R.id.tv_title_name)).getText().toString());
		ListView products = (ListView) city.findViewById(R.id.list_products);
		waitUntil(() -> rows(products) == 2);
	}

	@Test
	public void vacationListRowOpensThatProduct() {
		activity_menu_travel vacation = Robolectric.buildActivity(activity_menu_travel.class).setup().get();
		ListView list = (ListView) vacation.findViewById(R.id.list_weekends);
		waitUntil(() -> rows(list) > 0);
		list.performItemClick(null, 1, 0);
		Intent details = shadowOf(vacation).getNextStartedActivity();
		// The vacation row at position 1 carries appProdType 3, unlike the type 1 that productPage
		// uses.
		assertEquals(3, ((travel_WeekendData) details.getSerializableExtra("productData")).getAppProdType());
	}

	@Test
	public void chooseCityShowsItOnTheTab() {
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		activity_menu_travel weekend = (activity_menu_travel) menu.getCurrentActivity();
		// The picker intent is kept so that the address screen's result can be routed back to the
		// weekend tab through receiveResult.
		weekend.findViewById(R.id.llt_address).performClick();
		Intent pick = shadowOf((Activity) menu).getNextStartedActivity();
		activity_Address address = open(activity_Address.class, pick);
		address.findViewById(R.id.adress_bj).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
		shadowOf(weekend).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertEquals("北京市", ((TextView) weekend.findViewById(R.id.tv_address_name)).getText().toString());
		// A second picker, built from a copy of the same intent and left with the back button,
		// must still return a cityId.
		activity_Address back = open(activity_Address.class, new Intent(pick));
		back.findViewById(R.id.imgV_title_return).performClick();
		assertEquals("424", shadowOf(back).getResultIntent().getStringExtra("cityId")); // 广州, as when it is chosen
	}

	@Test
	public void searchSuggestsNarrowsAndOpensMatchingProducts() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView suggestions = (ListView) search.findViewById(R.id.xlv);
		// Seven suggestions show before any typing, and typing the keyword narrows them to one.
		waitUntil(() -> rows(suggestions) == 7);
		search.findViewById(R.id.img_search).performClick();
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("亲子");
		waitUntil(() -> rows(suggestions) == 1);
		// Enter opens the list as a free search, which reports keywordOnly "0". Picking a
		// suggestion below reports "1".
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ProductsListActivity typed = open(ProductsListActivity.class, shadowOf(search).getNextStartedActivity());
		assertEquals("0", typed.gainData().keywordOnly);
		// The row view for position 1 is built afresh from the adapter, and the same position is
		// passed to the click.
		suggestions.performItemClick(suggestions.getAdapter().getView(1, null, suggestions), 1, 0);
		ProductsListActivity chosen = open(ProductsListActivity.class, shadowOf(search).getNextStartedActivity());
		assertEquals("1", chosen.gainData().keywordOnly);
		ListView products = (ListView) chosen.findViewById(R.id.list_products);
		waitUntil(() -> rows(products) == 9);
		assertEquals("亲子", ((TextView) chosen.findViewById(R.id.tv_title_name)).getText().toString());
	}

	@Test
	public void productListLoadThatFailsKeepsRefreshWhichLoadsAgain() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The server is stopped before the list opens, so its first load fails and raises the
		// network toast.
		server.stop();
		search.openProductsListActivity("亲子", "1");
		ProductsListActivity list = open(ProductsListActivity.class, shadowOf(search).getNextStartedActivity());
		waitUntil(() -> "加载失败，请检查网络 ！".equals(ShadowToast.getTextOfLatestToast()));
		View refresh = list.findViewById(R.id.btn_refreshdatalist);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		// After the server starts again, one click on refresh must load the nine first-page rows
		// and hide the button.
		startServer();
		refresh.performClick();
		waitUntil(() -> rows((ListView) list.findViewById(R.id.list_products)) == 9);
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void productListFavouriteBroadcastAfterPageTwoShowsEachProductOnce() {
		Intent intent = new Intent().putExtra("keyword", "亲子").putExtra("keywordOnly", "1");
		ProductsListActivity list = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
		ListView products = (ListView) list.findViewById(R.id.list_products);
		waitUntil(() -> rows(products) == 9);
		// onLoadMore fetches page two, which adds one row for ten in all.
		list.onLoadMore();
		waitUntil(() -> rows(products) == 10);
		// The test waits for the count to leave ten, and it must settle on nine. That is the first
		// page shown once, without page two's row and without repeats.
		list.sendBroadcast(new Intent("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product"));
		waitUntil(() -> rows(products) != 10);
		assertEquals(9, rows(products));
	}

	@Test
	public void productPageWhoseLoadsFailStillSharesAndItsLocationDoesNothing() {
		server.stop();
		travel_WeekendData product = new travel_WeekendData();
		product.setId("1");
		product.setAppProdType(1);
		product.setTitle("草莓园亲子采摘");
		activity_weekendDetails page = Robolectric
				.buildActivity(activity_weekendDetails.class, new Intent().putExtra("productData", product)).setup().get();
		waitUntil(() -> "加载失败，请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
		// With the loads failed, the location tap starts no activity, while share still runs and
		// shows its toast.
		page.findViewById(R.id.iv_location).performClick();
		assertTrue(shadowOf(page).getNextStartedActivity() == null);
		page.findViewById(R.id.iv_share).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productPageShowsSliderBlogAndMapOfItsPlace() {
		activity_weekendDetails page = productPage();
		// two pictures: the slider starts at page 2 * 50
		assertEquals(100, ((android.support.v4.view.ViewPager) page.findViewById(R.id.details_viewPager)).getCurrentItem());
		WebView blog = (WebView) page.findViewById(R.id.wv_strategy);
		waitUntil(() -> shadowOf(blog).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(blog).getLastLoadDataWithBaseURL().data.contains("草莓采摘攻略"));
		// Once the page has loaded, the location tap opens the map titled with the place's
		// address. The map view's first child is a TextView that holds the latitude.
		page.findViewById(R.id.iv_location).performClick();
		BasicAMapActivity map = open(BasicAMapActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals("北京市昌平区兴寿镇", ((TextView) map.findViewById(R.id.tv_title_name)).getText().toString());
		TextView marker = (TextView) ((android.view.ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0);
		assertTrue(marker.getText().toString().contains("40.2"));
	}

	@Test
	public void favouriteNeedsLoginThenFlipsAndIsListed() throws Exception {
		activity_weekendDetails page = productPage();
		ImageView favor = (ImageView) page.findViewById(R.id.iv_favor);
		favor.performClick();
		// peekNextStartedActivity leaves the intent queued, so the condition can be checked
		// repeatedly until the login screen is requested.
		waitUntil(() -> {
			Intent next = shadowOf(page).peekNextStartedActivity();
			return next != null && activity_Login.class.getName().equals(next.getComponent().getClassName());
		});
		// The session is stored directly rather than through the login screen. The second tap must
		// then switch the icon to favor_yes.
		login("13900000005");
		favor.performClick();
		waitUntil(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.favor_yes);
		// The favourites list is opened with an empty extras bundle and must show exactly the one
		// product just favourited.
		Intent mine = new Intent(page, FavorProductsListActivity.class).putExtras(new android.os.Bundle());
		ListView list = (ListView) Robolectric.buildActivity(FavorProductsListActivity.class, mine).setup().get()
				.findViewById(R.id.list_products);
		waitUntil(() -> rows(list) == 1);
	}

	@Test
	public void shareSaysWeChatIsNotInstalled() {
		activity_weekendDetails page = productPage();
		page.findViewById(R.id.iv_share).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	/** The dates popup last opened, at the month of the first tour day; its cell, or -1 while the dates are not in. */
	static int tourDay() {
		View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView grid = (GridView) box.findViewById(R.id.calendar_gridview);
		// At most two months are scanned: the shown month, then, after the loop update clicks
		// next, the following one. A match returns the first cell whose day text ends with the
		// marker, with the popup on that month. With no match, next has been clicked twice and -1
		// is returned. The adapter is read again for each month because the click changes its
		// contents.
		for (int k = 0; k < 2; k++, box.findViewById(R.id.calendar_bar_iv_next).performClick())
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.calendar_item_tv_day)).getText().toString().endsWith("可选"))
					return i;
		return -1;
	}

	@Test
	public void holidayPageShowsBlogImagesPicksTourDayFavouritesAndShares() throws Exception {
		Intent intent = new Intent().putExtra("id", "12").putExtra("appProdType", 3).putExtra("isFavor", 1);
		activity_holidayDetails page = Robolectric.buildActivity(activity_holidayDetails.class, intent).setup().get();
		WebView blog = (WebView) page.findViewById(R.id.wv_strategy);
		waitUntil(() -> shadowOf(blog).getLastLoadDataWithBaseURL() != null
				&& "三亚海岛五日".equals(((TextView) page.findViewById(R.id.tv_details_title)).getText().toString()));
		assertTrue(shadowOf(blog).getLastLoadDataWithBaseURL().data.contains("三亚亲子攻略"));
		assertEquals(100, ((android.support.v4.view.ViewPager) page.findViewById(R.id.details_viewPager)).getCurrentItem());
		// The date row is clicked again on every check, because tourDay reads the latest popup and
		// gives -1 until the dates are in.
		waitUntil(() -> page.findViewById(R.id.rlt_date).performClick() && tourDay() >= 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.calendar_gridview);
		int day = tourDay();
		// tourDay returns the first marked cell, so the cell at day - 1 is unmarked and must be
		// refused with a toast. This requires day to be at least 1.
		grid.performItemClick(grid.getAdapter().getView(day - 1, null, grid), day - 1, 0);
		assertEquals("不是旅游日 ！", ShadowToast.getTextOfLatestToast());
		// Clicking the tour day writes year-month-day from the cell's DateEntity tag into the
		// chosen time and closes the popup.
		View cell = grid.getAdapter().getView(day, null, grid);
		grid.performItemClick(cell, day, 0);
		DateEntity date = (DateEntity) cell.getTag();
		assertEquals(date.year + "-" + date.month + "-" + date.day,
				((TextView) page.findViewById(R.id.tv_choose_time)).getText().toString());
		assertTrue(!popup.isShowing());
		ImageView favor = (ImageView) page.findViewById(R.id.iv_favor);
		// Before login the icon is favor_no. After a new number is registered, a tap must turn it
		// to favor_yes.
		assertEquals(R.drawable.favor_no, shadowOf(favor.getDrawable()).getCreatedFromResId());
		login("13900000007");
		favor.performClick();
		waitUntil(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.favor_yes);
		page.findViewById(R.id.iv_share).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baiduMapShowsMarkerAndAddress() {
		Intent intent = new Intent().putExtra("lat", "18.25").putExtra("lon", "109.51").putExtra("address", "海南省三亚市")
				.putExtra("title", "三亚海岛五日");
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
		assertEquals("三亚海岛五日", ((TextView) map.findViewById(R.id.tv_title_name)).getText().toString());
		ViewGroup view = (ViewGroup) map.findViewById(R.id.bmapView);
		// The lat and lon extras are strings, and the marker text must contain them exactly as
		// given.
		assertTrue(((TextView) view.getChildAt(0)).getText().toString().contains("标记 18.25,109.51"));
		assertEquals("海南省三亚市", ((TextView) view.findViewById(R.id.tv_addressname)).getText().toString());
	}

	@Test
	public void productShareSendsTheLinkAsText() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// share is called directly with a plain Activity. The started intent carries the real send
		// intent in EXTRA_INTENT, as a chooser does, and that inner intent must be text/plain.
		cn.teltenex.doug.component.Component_title.share("1", a, store);
		Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", sent.getType());
	}

	@Test
	public void sliderWithoutPicturesShowsThePlaceholderAndStopsWhenItsPageFinishes() {
		cn.teltenex.doug.vo.MealProduct meal = new cn.teltenex.doug.vo.MealProduct();
		meal.setMealName("山景房套餐");
		meal.setMealNote("");
		Activity info = Robolectric.buildActivity(cn.teltenex.doug.activity.DialogMealProductInfo.class, new Intent().putExtra("data", meal)).setup().get();
		ViewPager empty = (ViewPager) info.findViewById(R.id.imV_meal_info_url);
		// A meal with no pictures still gets a pager with one page.
		assertEquals(1, empty.getAdapter().getCount());

		activity_weekendDetails page = productPage();
		ViewPager pager = (ViewPager) page.findViewById(R.id.details_viewPager);
		// Five seconds of main-looper time move the detail slider one page, from 100 to 101.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(101, pager.getCurrentItem());
		page.finish();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// Eleven more seconds after finish leave it at 101, so the slider's timer does not run
		// once the page is finished.
		assertEquals(101, pager.getCurrentItem());
	}

	@Test
	public void optionalProductRowShowsTheStoredCount() {
		cn.teltenex.doug.ListData.travel_productData product = new cn.teltenex.doug.ListData.travel_productData();
		product.setTitle("温泉门票");
		product.setNumber(3);
		// getProduct builds a row view from the product, and the stored number 3 must show as the
		// text "3".
		View row = new cn.teltenex.doug.serviceData.MyLinear(RuntimeEnvironment.getApplication()).getProduct(product);
		assertEquals("3", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
	}

	@Test
	public void productImageFailingAfterItsViewIsCollectedIsIgnored() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		java.lang.ref.WeakReference<ImageView> gone = new java.lang.ref.WeakReference<>(view);
		cn.teltenex.doug.serviceData.ImageLoad.loadImageDynamic("http://127.0.0.1:18631/none.png", view);
		org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 500 && looper.isIdle(); i++) // the failure is posted, and not handled while the looper waits
			Thread.sleep(20);
		assertTrue(!looper.isIdle());
		// Clearing the local reference leaves the WeakReference as the test's only link to the
		// view. gc is then requested up to 100 times, 20 ms apart, until the view is cleared.
		view = null;
		for (int i = 0; i < 100 && gone.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertTrue(gone.get() == null);
		// The posted failure runs only now, after the view is gone, and the test fails if handling
		// it throws.
		looper.idle();
	}
}
