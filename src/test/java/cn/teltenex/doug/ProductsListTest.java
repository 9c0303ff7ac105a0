package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.ListView;

import cn.teltenex.doug.activity.SearchProductActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.product.BookHotelProductActivity;
import cn.teltenex.doug.activity.product.BookProductActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.HotelProductsListActivity;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.search.SearchProductsListActivity;
import cn.teltenex.sql.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class ProductsListTest extends AppTest {

	/** The server's root, as the launcher stores it. */
	@Before
	public void storeRoot() {
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).putString("idname", RuntimeEnvironment.getApplication().getString(R.string.idname));
	}


	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	@Test
	public void productListPagesPicksSubTypeAndOpensHotelDetails() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsListActivity.class)
				.putExtra("key_app_product_type", 1).putExtra("key_app_sub_product_type", 2);
		ProductsListActivity a = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_view);
		android.widget.TextView title = (android.widget.TextView) a.findViewById(R.id.tv_title_name);
		waitUntil(() -> rows(list) > 0 && "农场".equals(title.getText().toString()));

		HotelProductsListActivity h = Robolectric.buildActivity(HotelProductsListActivity.class).setup().get();
		ListView hotels = (ListView) h.findViewById(R.id.list_view);
		waitUntil(() -> rows(hotels) > 0);
		hotels.performItemClick(null, 1, 0);
		assertEquals(HotelProductDetailsActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchShowsTagsKeepsAndClearsHistoryAndListsResults() {
		SearchProductActivity s = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
		android.view.ViewGroup tags = (android.view.ViewGroup) s.findViewById(R.id.flowlayout);
		waitUntil(() -> tags.getChildCount() == 7);
		tags.getChildAt(2).performClick();
		Intent results = shadowOf(s).getNextStartedActivity();
		assertEquals("采摘", results.getStringExtra("key_product_list_keyword"));
		assertEquals("采摘_BDATASEPARATOR_1", DbHelper.getInstance(s).getString("key_history_keyword_list", ""));
		s.findViewById(R.id.tv_clear_history).performClick();
		assertEquals("", DbHelper.getInstance(s).getString("key_history_keyword_list", "x"));

		SearchProductsListActivity r = Robolectric.buildActivity(SearchProductsListActivity.class, results).setup().get();
		ListView list = (ListView) r.findViewById(R.id.list_view);
		waitUntil(() -> rows(list) > 0);
	}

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
		d.findViewById(R.id.imb_favor).performClick();
		assertEquals(activity_Login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.tv_reserve).performClick();
		assertEquals(BookProductActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		ProductDetailsActivity h = Robolectric.buildActivity(HotelProductDetailsActivity.class, details(HotelProductDetailsActivity.class, 8)).setup().get();
		android.widget.TextView hotel = (android.widget.TextView) h.findViewById(R.id.tv_productTitle);
		waitUntil(() -> hotel.getText().toString().contains("温泉酒店两日"));
		waitUntil(() -> { h.findViewById(R.id.tv_reserve).performClick(); return shadowOf(h).peekNextStartedActivity() != null; });
		assertEquals(BookHotelProductActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}
}
