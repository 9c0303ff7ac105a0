/*
 * Robolectric tests for product lists, search and product details, run against the server whose
 * root is stored before each test. Lists are built from intents carrying a product type and
 * sub-type, and rows counts their entries without header and footer. Details screens are built
 * from details, which wraps only a product id. The tests check the loaded content, what each
 * button starts, the calendar date passed on to booking, and the favor state kept on the server.
 * Most checks poll with waitUntil, because screens fill from server replies after setup.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import cn.teltenex.doug.activity.SearchProductActivity;
import cn.teltenex.doug.bean.SearchKeyword;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.product.BookHotelProductActivity;
import cn.teltenex.doug.activity.product.BookProductActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.HotelProductsListActivity;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.activity.review.ShowListActivity;
import cn.teltenex.doug.bean.book.BookParams;
import cn.teltenex.doug.map.BasicAMapActivity;
import android.widget.GridView;
import cn.teltenex.doug.search.SearchProductsListActivity;
import cn.teltenex.sql.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class ProductsListTest extends AppTest {

	/** The server's root, as the launcher stores it. */
	@Before
	public void storeRoot() {
		// Each screen reads the server address from idname, so it is written before any screen is
		// built.
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", RuntimeEnvironment.getApplication().getString(R.string.idname));
	}


	static int rows(ListView list) {
		// Returns 0 until the adapter is set, so it can be polled early; after that, the count
		// minus header and footer.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** The product list of type 1, sub-type 2 (农场). */
	static ProductsListActivity farmList() {
		// Type 1 and sub-type 2 go in as the extras the list screen reads, and the title then
		// shows the sub-type's name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsListActivity.class)
				.putExtra("key_app_product_type", 1).putExtra("key_app_sub_product_type", 2);
		return Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
	}

	@Test
	public void productListFiltersBySubTypePicksAnotherAndOpensHotelDetails() {
		ProductsListActivity a = farmList();
		ListView list = (ListView) a.findViewById(R.id.list_view);
		android.widget.TextView title = (android.widget.TextView) a.findViewById(R.id.tv_title_name);
		// Waits on both the rows and the title, so neither is checked before it has loaded.
		waitUntil(() -> rows(list) > 0 && "农场".equals(title.getText().toString()));
		assertEquals(1, rows(list));
		// B 的列表以无内容图重试，不显示刷新
		assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_refreshdatalist).getVisibility());
		title.performClick();
		// The sub-type picker opens as a popup, and its list is found through the last popup the
		// application showed.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.subClasslist_view);
		assertEquals(3, types.getAdapter().getCount());
		// Picking entry 1 reloads the list for that sub-type with two rows and renames the title.
		types.getAdapter().getView(1, null, types).performClick();
		waitUntil(() -> rows(list) == 2 && "采摘".equals(title.getText().toString()));

		HotelProductsListActivity h = Robolectric.buildActivity(HotelProductsListActivity.class).setup().get();
		ListView hotels = (ListView) h.findViewById(R.id.list_view);
		waitUntil(() -> rows(hotels) > 0);
		// Position 1 is the first row after the header.
		hotels.performItemClick(null, 1, 0);
		assertEquals(HotelProductDetailsActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void productListLaterPageAnsweredWithoutData() {
		ProductsListActivity a = farmList();
		ListView list = (ListView) a.findViewById(R.id.list_view);
		waitUntil(() -> rows(list) > 0);
		// The real answer to the next-page request is awaited first so it cannot arrive after the
		// injected one. That injected answer has status 0 and no data, and must leave the one row
		// in place.
		a.onLoadMore();
		waitForReplies();
		a.onResponse("{\"status\":0}"); // 下一页的回答没有 data
		assertEquals(1, rows(list));
	}

	@Test
	public void searchShowsTagsKeepsAndClearsHistoryAndListsResults() {
		SearchProductActivity s = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
		android.view.ViewGroup tags = (android.view.ViewGroup) s.findViewById(R.id.flowlayout);
		// Seven tag views appear once the hot words load; the third one, child 2, is clicked.
		waitUntil(() -> tags.getChildCount() == 7);
		tags.getChildAt(2).performClick();
		Intent results = shadowOf(s).getNextStartedActivity();
		assertEquals("采摘", results.getStringExtra("key_product_list_keyword"));
		// Clicking a tag saves it to the history in DbHelper before the results screen opens.
		assertEquals("采摘_BDATASEPARATOR_1", DbHelper.getInstance(s).getString("key_history_keyword_list", ""));
		s.findViewById(R.id.tv_clear_history).performClick();
		// The default "x" means the key must still exist and hold an empty string; a removed key
		// would fail this check.
		assertEquals("", DbHelper.getInstance(s).getString("key_history_keyword_list", "x"));

		// 联想词跟着输入换
		ListView words = (ListView) s.findViewById(R.id.xl_listkeywordresult);
		// Each typed word must come back as the first suggestion, showing that the list follows
		// the text instead of keeping its first answer.
		for (String k : new String[] { "农场", "采摘" }) {
			((android.widget.EditText) s.findViewById(R.id.et_searchText)).setText(k);
			waitUntil(() -> words.getAdapter() != null && k.equals(((SearchKeyword) words.getAdapter().getItem(0)).getKeyword()));
		}

		// The results screen is built from the intent the tag started, which carries its keyword.
		SearchProductsListActivity r = Robolectric.buildActivity(SearchProductsListActivity.class, results).setup().get();
		ListView list = (ListView) r.findViewById(R.id.list_view);
		waitUntil(() -> rows(list) > 0);
	}

	/**
	 * Wraps only the id in a ProductIdentity, under the key the details screens read.
	 */
	static Intent details(Class<?> screen, int id) {
		ProductIdentity p = new ProductIdentity();
		p.setId(id);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_plist_pdetails_pdata", p);
	}

	@Test
	public void productDetailsShowProductFavorAsksLoginAndReserveOpensBooking() {
		ProductDetailsActivity d = Robolectric.buildActivity(ProductDetailsActivity.class, details(ProductDetailsActivity.class, 1)).setup().get();
		android.widget.TextView title = (android.widget.TextView) d.findViewById(R.id.tv_productTitle);
		waitUntil(() -> title.getText().toString().contains("草莓园亲子采摘"));
		// Without a login, the favor button opens the login screen.
		d.findViewById(R.id.imb_favor).performClick();
		assertEquals(activity_Login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.tv_reserve).performClick();
		assertEquals(BookProductActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// HotelProductDetailsActivity is built with the same helper and held as a
		// ProductDetailsActivity.
		ProductDetailsActivity h = Robolectric.buildActivity(HotelProductDetailsActivity.class, details(HotelProductDetailsActivity.class, 8)).setup().get();
		android.widget.TextView hotel = (android.widget.TextView) h.findViewById(R.id.tv_productTitle);
		waitUntil(() -> hotel.getText().toString().contains("温泉酒店两日"));
		// The outing-date bar is clicked again on each poll until a popup shows, so a click made
		// before the screen is ready does not fail the test.
		waitUntil(() -> { h.findViewById(R.id.rl_productOutdateBar).performClick(); return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null; });
		// Reserve is retried the same way; peek leaves the intent in the queue for the next line.
		waitUntil(() -> { h.findViewById(R.id.tv_reserve).performClick(); return shadowOf(h).peekNextStartedActivity() != null; });
		assertEquals(BookHotelProductActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
		assertTrue(h.findViewById(R.id.tv_reserve).isShown()); // 没有费用包含，预订栏照样在
	}

	@Test
	public void productDetailsFavorAndShareWaitForTheProduct() {
		// Product 999's favor and share buttons are clicked before its details have loaded, and
		// neither click may start a screen.
		ProductDetailsActivity d = Robolectric.buildActivity(ProductDetailsActivity.class, details(ProductDetailsActivity.class, 999)).setup().get();
		d.findViewById(R.id.imb_favor).performClick();
		d.findViewById(R.id.imb_share).performClick();
		assertEquals(null, shadowOf(d).getNextStartedActivity());
		waitForReplies(); // the screen's own answers come in before the test ends
	}

	@Test
	public void productDetailsShowSlidesNotesBlogBuyersOpenMapCallShareReviewsAndBookPickedDate() throws Exception {
		ProductDetailsActivity d = Robolectric.buildActivity(ProductDetailsActivity.class, details(ProductDetailsActivity.class, 1)).setup().get();
		android.widget.TextView buyer = (android.widget.TextView) d.findViewById(R.id.tv_reviewUserName);
		android.webkit.WebView schedule = (android.webkit.WebView) d.findViewById(R.id.wv_arrangement), blog = (android.webkit.WebView) d.findViewById(R.id.wv_strategy);
		android.webkit.WebView cost = (android.webkit.WebView) d.findViewById(R.id.wv_costInclude), note = (android.webkit.WebView) d.findViewById(R.id.wv_note),
				child = (android.webkit.WebView) d.findViewById(R.id.wv_experience);
		// Waits for two slides, the first buyer's name, and loaded schedule and guide web views
		// before any content is checked.
		waitUntil(() -> ((android.view.ViewGroup) d.findViewById(R.id.slideshowView)).getChildCount() == 2 && "乐乐妈".equals(buyer.getText().toString())
				&& shadowOf(schedule).getLastLoadDataWithBaseURL() != null && shadowOf(blog).getLastLoadDataWithBaseURL() != null);
		assertTrue(cost.isShown() && shadowOf(cost).getLastLoadDataWithBaseURL().data.contains("采摘门票"));
		assertTrue(note.isShown() && shadowOf(note).getLastLoadDataWithBaseURL().data.contains("防滑鞋"));
		assertTrue(child.isShown() && shadowOf(child).getLastLoadDataWithBaseURL().data.contains("3岁以上"));
		assertTrue(shadowOf(blog).getLastLoadDataWithBaseURL().data.contains("草莓采摘攻略"));
		// The label shows the review count, which is two here.
		assertEquals("晒单(2)", ((android.widget.TextView) d.findViewById(R.id.tv_reviewLabel)).getText().toString());
		d.findViewById(R.id.rl_productDetailsAddressBar).performClick();
		assertEquals(BasicAMapActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.imb_call).performClick();
		// The call button starts a dial intent, not a component.
		assertEquals(Intent.ACTION_DIAL, shadowOf(d).getNextStartedActivity().getAction());
		d.findViewById(R.id.imb_share).performClick();
		// Without the sharing app installed, share only shows this toast.
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.tv_checkAllReview).performClick();
		Intent reviews = shadowOf(d).getNextStartedActivity();
		assertEquals(ShowListActivity.class.getName(), reviews.getComponent().getClassName());
		assertEquals(1, reviews.getIntExtra("key_pdetails_show_list_id", 0));

		// 日历：点出行日期栏，选第一个可订的日子，预订页拿到这一天
		waitUntil(() -> { d.findViewById(R.id.rl_productOutdateBar).performClick(); return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null; });
		android.view.View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Reads the first bookable day's outDate, in epoch seconds, from the price calendar reply.
		long day = BookingTest.post("/Api/Oneday/priceCalendar", "id", "1").getJSONObject("data").getJSONArray("outDatePrice").getJSONObject(0).getLong("outDate");
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(day * 1000);
		int first = c.get(java.util.Calendar.DAY_OF_MONTH);
		c.set(java.util.Calendar.DAY_OF_MONTH, 1);
		// Gives the cell index in a grid whose rows start on Sunday: DAY_OF_WEEK − 1 blank cells
		// come before the 1st, plus the day's offset from the 1st. For example, a month starting
		// on Wednesday (DAY_OF_WEEK 4) with the first bookable day on the 10th gives 3 + 9 = 12.
		int pos = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + first - 1;
		GridView grid = (GridView) calendar.findViewById(R.id.gv_calendar);
		// performItemClick needs the cell's view, so it is built from the adapter at that
		// position.
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 0);
		// The shown date is formatted in the default zone, the same zone the Calendar used.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(day * 1000)),
				((android.widget.TextView) d.findViewById(R.id.tv_outdate)).getText().toString());
		d.findViewById(R.id.tv_reserve).performClick();
		BookParams book = (BookParams) shadowOf(d).getNextStartedActivity().getSerializableExtra("pdetails_bookp_pdata");
		// The booking params must carry the same epoch seconds as the calendar reply.
		assertEquals(day, book.getOutDate());
	}

	@Test
	public void productDetailsFavorLoggedInFlipsAndServerHoldsIt() throws Exception {
		// Logs in through BookingTest, so favor goes to the server instead of opening the login
		// screen.
		cn.teltenex.sql.FieldHolds store = BookingTest.login();
		ProductDetailsActivity d = Robolectric.buildActivity(ProductDetailsActivity.class, details(ProductDetailsActivity.class, 2)).setup().get();
		android.widget.ImageButton favor = (android.widget.ImageButton) d.findViewById(R.id.imb_favor);
		waitUntil(() -> ((android.widget.TextView) d.findViewById(R.id.tv_productTitle)).getText().length() > 0);
		// Session arguments for product 2, passed with each is_Favor query.
		String[] session = { "id", "2", "token", store.getString("token", ""), "mobileUserId", "" + store.getInt("mobileUserId", 0) };
		// Each pass clicks once. After the first click the icon is favor and the server answers 0;
		// after the second it is nofavor and the server answers 1.
		for (int isFavor : new int[] { 0, 1 }) {
			favor.performClick();
			// Polls the drawable's resource id, because the icon changes only when the server
			// replies.
			waitUntil(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == (isFavor == 0 ? R.drawable.favor : R.drawable.nofavor));
			assertEquals(isFavor, BookingTest.post("/Api/Favor/is_Favor", session).getJSONObject("data").getInt("isFavor"));
		}
	}
}
