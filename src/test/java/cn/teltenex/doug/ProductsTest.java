/*
 * Robolectric tests that open product screens and check what they load. storeRoot runs before each
 * test, so the stored key is present when each activity is set up. The agreement test needs
 * non-empty contract HTML in the WebView and a nearby screen that builds. The review test needs
 * two rows for product 1, the first starting with a given name.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.teltenex.doug.activity.AgreementActivity;
import cn.teltenex.sql.DbHelper;
import cn.teltenex.doug.activity.product.NearByActivityActivity;
import cn.teltenex.doug.activity.review.ShowListActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends AppTest {

	/** The server's root, as the launcher stores it. */
	@Before
	public void storeRoot() {
		// The value is copied from the string resource into DbHelper under the key idname.
		// TravelTest writes the same key through FieldHolds.
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("idname", RuntimeEnvironment.getApplication().getString(R.string.idname));
	}


	@Test
	public void agreementShowsTheProductsContractAndNearByOpens() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("id", "1");
		AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView web = (WebView) a.findViewById(R.id.wv_contract_info);
		// The test waits until the shadow has recorded a loadDataWithBaseURL call before it reads
		// that call's data.
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.length() > 0);
		// NearByActivityActivity is built with no intent extras, and the only check is that setup
		// returns an activity.
		assertNotNull(Robolectric.buildActivity(NearByActivityActivity.class).setup().get());
	}

	@Test
	public void reviewListOfTheProductLoads() {
		// Unlike the agreement id, which is the string "1", this extra is an int under
		// key_pdetails_show_list_id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowListActivity.class).putExtra("key_pdetails_show_list_id", 1);
		ShowListActivity a = Robolectric.buildActivity(ShowListActivity.class, intent).setup().get();
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("乐乐妈"));
	}
}
