/*
 * Lists the products of one product type page by page and lets the user narrow them by sub-type
 * from a popup under the title bar. initData reads the type and sub-type from the launching
 * intent. initViews then builds a SubTypeRequest for that type and starts loading the sub-type
 * list, which onSubClassesLoaded turns into popup rows with an "all" row first. Picking a row
 * rebuilds the ProductSearchRequest loader and reloads from page 1, and onResponse merges each
 * page into products. Tapping a product opens a details screen for result, and an OK result from
 * it is passed straight back to this screen's caller.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.teltenex.common.SelectCallback;
import cn.teltenex.util.PopupHelper;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.activity.SearchProductActivity;
import cn.teltenex.doug.adapter.ProductListAdapter;
import cn.teltenex.doug.adapter.SubTypeAdapter;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.model.SubTypeItem;
import cn.teltenex.doug.model.request.ProductSearchRequest;
import cn.teltenex.doug.bean.request.SubTypeRequest;
import cn.teltenex.doug.bean.response.ProductListResult;
import cn.teltenex.doug.model.result.SubTypeResult;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProductsListActivity extends MyListActivity {

    protected LinearLayout filterLayout;

    protected List<ProductIdentity> products;

    protected ProductListAdapter productAdapter;

    /**
     * This default is used when the intent has no extras. If extras exist without the key,
     * Bundle.getInt yields 0 instead.
     */
    public int productType = 1;
    public int subProductType;

    /**
     * Handed to each SubTypeAdapter built in showSubClassPopup. It is assigned in
     * initProductLoading during initViews, before the title can be tapped.
     */
    public SelectCallback productLoadCallback;
    public SubTypeRequest productListParams;
    protected PopupWindow subClassPopup;

    protected ListView subClassListView;

    protected SubTypeAdapter subClassAdapter;
    /**
     * The popup's adapter is built over this list object, and onSubClassesLoaded adds to it rather
     * than replacing it.
     */
    protected List<SubTypeItem> subClasses = new ArrayList<SubTypeItem>();

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                productType = bundle
                        .getInt("key_app_product_type");
                subProductType = bundle.getInt(
                        "key_app_sub_product_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getUrl() {
        return ApiUrls.getUrl(Util, "/Api/Product/listProd");
    }

    @Override
    public void onResponse(String response) {
        ProductListResult result = new Gson()
                .fromJson(response,
                        ProductListResult.class);
        if (products == null) {
            products = new ArrayList<ProductIdentity>();
        }
        if (result.isValid()) {
            List<ProductIdentity> temp = result.getData();
            // Pull-to-load stays on while pages come back full. With a pageSize of 10, a page of
            // 10 items enables it, and 7 items or null disable it because a short page means the
            // end was reached.
            if (temp != null && temp.size() >= ((ProductSearchRequest) loader).pageSize) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }

            // Page 1 replaces the list, with an empty list when the data is null. Later pages
            // append, and a null later page leaves the list as it was.
            if (pageIndex == 1) {
                if (temp != null) {
                    noContentView.setVisibility(View.GONE);
                    this.products = temp;

                } else {
                    this.products = new ArrayList<ProductIdentity>();
                }
            } else if (temp != null) {
                this.products.addAll(temp);
            }
            // A new adapter is set on page 1, because products may now be a different list object,
            // or when no adapter exists yet. Later pages only notify the existing adapter.
            if (productAdapter != null && pageIndex != 1) {
                productAdapter.notifyDataSetChanged(); // 通知数据改变刷新
            } else {
                productAdapter = new ProductListAdapter(activity,
                        products);
                listView.setAdapter(productAdapter);
            }
        } else {
            // A failed first page clears the list on screen, while a failed later page keeps what
            // is already shown. The server message is toasted in both cases.
            if (pageIndex == 1) {
                products = new ArrayList<ProductIdentity>();
                productAdapter = new ProductListAdapter(activity, products);
                listView.setAdapter(productAdapter);
            }
            Toast.makeText(activity, result.getInfo(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new ProductItemClickListener(this);
    }

    /**
     * List positions run one ahead of products indexes, so position 1 opens products[0].
     * R.id.list_view is the request code that onActivityResult checks.
     */
    public void openProductDetails(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, resolveDetailsClass(products.get(position - 1)));
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                "key_plist_pdetails_pdata", products.get(position - 1));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, R.id.list_view);
    }

    /**
     * App product type 2 opens the hotel details screen. Type 1 and every other value use the
     * general details screen.
     */
    public Class resolveDetailsClass(ProductIdentity p) {
        if (p.getAppProdType() == 1) {
            return ProductDetailsActivity.class;
        } else if (p.getAppProdType() == 2) {
            return HotelProductDetailsActivity.class;
        } else {
            return ProductDetailsActivity.class;
        }
    }

    @Override
    public void prepareParams() {
        setLoader(new ProductSearchRequest());
    }

    @Override
    protected void initViews() {
        initTitleBar();
        imgV_return.setVisibility(View.VISIBLE);
        super.initViews();
        FilterClickListener filterClickListener = new FilterClickListener(this);

        tvActivityTitle.setVisibility(View.VISIBLE);
        tvActivityTitle.setOnClickListener(filterClickListener);

        tvActivityTitle.setOnClickListener(filterClickListener);
        setTitleClickable(true);
        initProductLoading();
    }

    /**
     * The popup is built on the first call and reused after that. It is centred horizontally below
     * the title bar: a 1080-pixel screen and a 600-pixel popup give an x offset of 540 - 300 =
     * 240.
     */
    public void showSubClassPopup() {
        if (subClassPopup == null) {
            LayoutInflater lf = LayoutInflater.from(activity);
            View view = lf.inflate(R.layout.prouducts_subclass_dialog, null);
            subClassListView = (ListView) view.findViewById(R.id.subClasslist_view);

            subClassAdapter = new SubTypeAdapter(activity, subClasses, productLoadCallback);
            subClassListView.setAdapter(subClassAdapter);

            subClassPopup = PopupHelper.createPopup(activity, view, 0, 0);
            subClassPopup.setOnDismissListener(new DismissAlphaListener(this));

            PopupHelper.setWindowAlpha(activity, 1.0f);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - subClassPopup.getWidth() / 2;
        subClassPopup.showAsDropDown(titleBar, xPos, 0);
        // The arrow flips when the popup is shown and DismissAlphaListener flips it back, so the
        // two calls must stay paired.
        toggleTitleArrow();
    }

    /**
     * applyProductType must run first, because it creates productListParams, which
     * getSubClassLoadParams reads.
     */
    protected void initProductLoading() {
        applyProductType();
        RequestParams params = getSubClassLoadParams();
        String url = getSubClassUrl();
        new SubTypeLoadTask(this, activity, url, params).load();

        productLoadCallback = new SubTypeSelectCallback(this);
    }

    /**
     * Each call first adds an "all" row with only a name set, then the server rows. The title
     * becomes the name of a row whose id equals subProductType, and the last match wins if there
     * are several. On an invalid response only the "all" row is added and the title is left as it
     * was.
     */
    public void onSubClassesLoaded(String response) {
        SubTypeItem productAll = new SubTypeItem();
        productAll.setSubTypeName("全部活动");
        subClasses.add(productAll);

        SubTypeResult result = new Gson()
                .fromJson(response,
                        SubTypeResult.class);
        if (result.isValid()) {
            subClasses.addAll(result.getData());
            for (int i = 0; i < subClasses.size(); i++) {
                if (subProductType == subClasses.get(i).getProdSubTypeId()) {
                    setTitleText(
                            subClasses.get(i).getSubTypeName());
                }
            }
        }
    }

    public RequestParams getSubClassLoadParams() {
        return productListParams.getLoadParams();
    }

    public String getSubClassUrl() {
        return ApiUrls.getUrl(Util,
                "/Api/Product/listProdSubType");
    }

    public void applyProductType() {
        initProductParams();
        productListParams.setProductType(productType);
    }

    public void initProductParams() {
        productListParams = new SubTypeRequest();
    }

    /**
     * 选了子类型：标题改为它的名字，从第一页重新加载
     */
    public void onSubTypeSelected(int position) {
        PopupHelper.dismiss(subClassPopup);
        subProductType = subClasses.get(position).getProdSubTypeId();
        setTitleText(subClasses.get(position).getSubTypeName());
        // The loader must be rebuilt before pageIndex is reset and the request is sent, or the
        // request would still carry the previous sub-type.
        createAdapter();
        pageIndex = 1;
        requestData();
    }

    /**
     * Builds the list loader rather than an adapter: a new ProductSearchRequest with the product
     * type from productListParams and the current subProductType.
     */
    @Override
    public void createAdapter() {
        ProductSearchRequest params = new ProductSearchRequest();
        params.setProductType(productListParams.productType);
        params.setSubProductType(subProductType);
        setLoader(params);
    }

    /**
     * The current page is written into the loader before it is turned into request parameters, so
     * one loader serves every page. The loader here is the ProductSearchRequest set by
     * prepareParams or createAdapter.
     */
    @Override
    public RequestParams getListParams() {
        ((ProductSearchRequest) loader).setPage(pageIndex);
        return loader.getLoadParams(Util);
    }

    /**
     * An OK result from the details screen (request code R.id.list_view) is forwarded with its
     * data unchanged to this screen's caller, and this screen then closes. Other results leave it
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == R.id.list_view) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }

    /**
     * The title-bar operation button opens product search and keeps this list open.
     */
    @Override
    protected void doOperation() {
        Intent intent = new Intent();
        intent.setClass(activity, SearchProductActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Whenever the popup closes, however it was dismissed, this restores full window opacity and
     * flips the title arrow back.
     */
    private static class DismissAlphaListener implements PopupWindow.OnDismissListener {

        private BaseActivity activity;

        DismissAlphaListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.toggleTitleArrow();
            PopupHelper.setWindowAlpha(activity, 1.0f);
        }
    }

}
