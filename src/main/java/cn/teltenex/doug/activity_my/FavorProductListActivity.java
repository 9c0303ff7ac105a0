/*
 * Reuses the product list screen to show the user's favourites. It swaps in the favourites loader
 * and endpoint, rebuilds the title bar and list wiring, and parses the favourites response itself.
 * Page 1 replaces the list, later pages append to it, and pull-to-load is turned on only while
 * full pages keep arriving.
 */
package cn.teltenex.doug.activity_my;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.adapter.ProductListAdapter;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.model.data.FavorListParams;
import cn.teltenex.doug.model.response.FavorListResponse;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.listView.XListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FavorProductListActivity extends ProductsListActivity {

	@Override
	public void createAdapter() {
		// Only installs the favourites loader; the adapter is created later in onResponse.
		setLoader(new FavorListParams());
	}

	@Override
	public String getUrl() {
		return ApiUrls.getUrl(Util, "/Api/Favor/favorList");
	}

	@Override
	protected void initViews() {
		initTitleBar();
		// Does not call the parent initViews; the list view, the no-content image and the title
		// bar are all wired here.
		listView = (XListView) activity.findViewById(R.id.list_view);
		listView.setOnItemClickListener(getItemClickListener());
		// Pull-to-load starts off and is turned on only by a full page in onResponse.
		listView.setPullLoadEnable(false);
		// The activity itself must implement the XListView listener, or this cast throws.
		listView.setXListViewListener((XListView.IXListViewListener) activity);
		noContentView = (ImageView) activity.findViewById(R.id.iv_noContent);
		noContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onRefresh();
			}
		});
		imgV_return.setVisibility(View.VISIBLE);
		setTitleText(activity.getString(R.string.product_activity_title));
		imgV_peration.setVisibility(View.GONE);
		// Overrides the product title set two lines above, so this text is the one shown.
		setTitleText("我的收藏");
		imgV_peration.setVisibility(View.GONE);
	}

	@Override
	public RequestParams getListParams() {
		((FavorListParams) loader).setPage(pageIndex);
		// The page number is written into the shared loader just before the params are built, so
		// each request carries the current pageIndex.
		return loader.getLoadParams(Util);
	}

	/**
	 * JSON 解析
	 */
	@Override
	public void onResponse(String data) {
		FavorListResponse result = new Gson().fromJson(data, FavorListResponse.class);
		if (products == null)
			products = new ArrayList<ProductIdentity>();
		if (result.isValid()) {
			List<ProductIdentity> list = result.getData();
			// The flag passed to listView.setPullLoadEnable is true only when this page came back full, meaning at
			// least the loader's page size.
			if (list != null && list.size() >= ((FavorListParams) loader).getPageSize()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			// Page 1 replaces the whole list. A null page-1 list gives an empty list, and the
			// no-content image is not hidden.
			if (pageIndex == 1) {
				if (list != null) {
					products = list;
					noContentView.setVisibility(View.GONE);
				} else {
					products = new ArrayList<ProductIdentity>();
				}
			} else if (list != null) {
				products.addAll(list);
			}
			// A new adapter is built for page 1, because products may now be a different list
			// object. Later pages only notify the existing adapter of the appended rows.
			if (productAdapter == null || pageIndex == 1) {
				productAdapter = new ProductListAdapter(activity, products);
				listView.setAdapter(productAdapter);
			} else {
				productAdapter.notifyDataSetChanged();
			}
		} else {
			// A failed later page keeps the rows already shown; only a failed first page empties
			// the list. The server's info text is shown in both cases.
			if (pageIndex == 1) {
				products = new ArrayList<ProductIdentity>();
				productAdapter = new ProductListAdapter(activity, products);
				listView.setAdapter(productAdapter);
			}
			Toast.makeText(activity, result.getInfo(), Toast.LENGTH_SHORT).show();
		}

	}
}
