/*
 * Shows a paged, pull-to-refresh list of products searched by keyword, and opens a detail screen
 * when a row is tapped. onCreate builds the search state through getLoadParam and creates the
 * title and list components. updateProductsList then copies the keyword extras into searchData and
 * calls loadProductsList. Every load shares searchData: refresh and broadcasts reset the page to
 * 1, load-more increments it, and each failed load steps it back by one with a floor of 1.
 * loadProductsList replaces the data on page 1, appends on later pages, and then rebuilds the
 * adapter.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_WeekendBaseAdaper;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;

import com.google.gson.Gson;
import com.google.gson.internal.StringMap;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsListActivity extends BaseActivity implements XListView.IXListViewListener {
    protected ComponentProductListtitle composite_title;
    protected ProductsListComponent composite_products_list;
    protected SearchData searchData;
    private ServiceBroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.id.activity_products_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);
        // searchData must exist before Initialize and updateProductsList run, since the page
        // counter and request parameters live in it. A subclass can supply a different SearchData
        // by overriding getLoadParam.
        searchData=getLoadParam();
        Initialize();
        updateProductsList();
        regBroadcastReceiver();
    }

    public SearchData getLoadParam(){
        return new SearchData();
    }

    Button btn_refreshdatalist;

    void Initialize() {
        composite_title = new ComponentProductListtitle(this);
        composite_products_list = new ProductsListComponent(this);
        // Starts with an empty list, so the item listener and later appends have a list to work on
        // before the first response arrives.
        composite_products_list.productsdata = new ArrayList<travel_WeekendData>();
        btn_refreshdatalist=findButton(R.id.btn_refreshdatalist);
        // The activity handles the click. onClick reloads with the current page, and the button is
        // hidden after a successful load.
        btn_refreshdatalist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_refreshdatalist:
                updateProductsList();
                break;
        }
    }
    public void setTitleText(String title){
        composite_title.tv_name.setText(title);
    }

    public void updateProductsList() {
        // Re-reads the keyword extras from the intent on each call, so the title and the request
        // use the launch intent's keyword.
        SearchData resultsearchData=gainData();
        setTitleText(resultsearchData.keyword);
        loadProductsList();
    }

    public SearchData gainData() {
        Bundle bundle = getIntent().getExtras();
        // A missing keyword extra leaves the field null. setTitleText then shows an empty title,
        // and getLoadParams leaves the keyword out of the request.
        searchData.keyword=bundle.getString("keyword");
        searchData.keywordOnly=bundle.getString("keywordOnly");
        return searchData;
    }

    /**
     * Each raw item is a Gson StringMap whose fields are copied into a travel_WeekendData. isFavor
     * and the two validity dates are optional, but appProdType must convert to an integer. Any
     * item that throws during conversion, for example an appProdType of "x" raising
     * NumberFormatException, is logged and skipped, so the result can be shorter than the input.
     */
    public List<travel_WeekendData> translateData(List produtsList) {
        List<travel_WeekendData> ret=new ArrayList<travel_WeekendData>();
        for (Object productItem : produtsList) {
            StringMap<String> productMap=(StringMap<String>)productItem;
            try {
                travel_WeekendData data = new travel_WeekendData();
                data.setId(productMap.get("id"));
                data.setTitle(productMap.get("title"));
                data.setImage(productMap.get("prodLogo"));
                data.setDescription(productMap.get("subtitle"));
                data.setDays(productMap.get("days"));
                if(productMap.containsKey("isFavor"))
                    data.setIsFavor(Integer.valueOf(productMap.get("isFavor")));
                data.setAppProdType(Integer.valueOf(productMap.get("appProdType")));
                data.setPrice(productMap.get("price"));
                if(productMap.containsKey("validityStartDate"))
                    data.setValidityStartDate(Long.parseLong(productMap.get("validityStartDate")));
                if(productMap.containsKey("validityEndDate"))
                    data.setValidityEndDate(Long.parseLong(productMap.get("validityEndDate")));
                ret.add(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Stops both the refresh and load-more animations. The callers run it before the new request
     * starts, not after it finishes.
     */
    private void onLoad() {
        composite_products_list.listView.stopRefresh();
        composite_products_list.listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay, resets to page 1 and reloads. loadProductsList then replaces the
        // data instead of appending to it.
        composite_products_list.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchData.page=1;
                onLoad();
                loadProductsList();
            }
        }, 2000);
    }

    public String getLoadUrl(){
        // The base address is read from the idname value held by FieldHolds, and the product list
        // path is appended to it.
        return FieldHolds.getInstance(this).getString("idname", "") + "/Api/Product/listProd";
    }

    @Override
    public void onLoadMore() {
        composite_products_list.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before loading, so the request asks for the next page. A
                // failed load steps it back again.
                searchData.page++;
                onLoad();
                loadProductsList();
            }
        }, 2000);
    }


    public class ComponentProductListtitle extends Component_title {


        public ComponentProductListtitle(Activity at) {
            super(at);
        }

        @Override
        public void setViewStatus() {
            imgV_return.setVisibility(View.VISIBLE);
            // Clears the title until setTitleText fills it with the keyword.
            tv_name.setText("");
        }
    }

    public class SearchData {
        public String keyword = "";
        public String keywordOnly = "";
        public int page = 1;
        /**
         * listRows is the page size. It also sets the scroll position after a load, at (page - 1)
         * times rows.
         */
        public int listRows = 9;
        public String appProdType = "1,2,3,4";
        public int cityViewId = 0;
        public String cityName = "";

        public RequestParams getLoadParams(){
            RequestParams params = new RequestParams();
            params.put("page", String.valueOf(page));
            params.put("listRows", String.valueOf(listRows));
            // The user id is sent only when a non-zero one is stored, so requests without a stored
            // user leave it out.
            int mobileUserId = FieldHolds.getInstance(ProductsListActivity.this).getInt("mobileUserId", 0);
            if (mobileUserId != 0)
                params.put("mobileUserId", String.valueOf(FieldHolds.getInstance(ProductsListActivity.this).getInt("mobileUserId", 0)));
            // A null or empty appProdType falls back to 1,2,3,4. keyword, keywordOnly and
            // cityViewId are sent only when they are set.
            params.put("appProdType", (appProdType == null || "".equals(appProdType)) ? "1,2,3,4" : appProdType);
            if (keyword != null && !"".equals(keyword))
                params.put("keyword", keyword);
            if (keywordOnly != null && !"".equals(keywordOnly))
                params.put("keywordOnly", keywordOnly);
            if(cityViewId != 0)
                params.put("cityViewId", String.valueOf(cityViewId));
            return params;
        }
    }

    public class ProductsListComponent extends Composite {
        public XListView listView;
        public List<travel_WeekendData> productsdata;

        public ProductsListComponent(Activity at) {
            super(at);
        }

        @Override
        protected void initViews() {
            listView = (XListView) getActivity().findViewById(R.id.list_products);
            listView.setOnItemClickListener(getListItemListener());
            listView.setPullLoadEnable(true);
            // The cast needs the hosting activity to implement IXListViewListener, which
            // ProductsListActivity does, so its onRefresh and onLoadMore drive the list.
            listView.setXListViewListener((XListView.IXListViewListener) getActivity());

        }

        @Override
        public void initNumberComponent() {
        }

        @Override
        protected void setViewStatus() {

        }


        public AdapterView.OnItemClickListener getListItemListener() {
            return new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // 列表首行为下拉刷新头部，数据下标需减一
                    travel_WeekendData mweekend = productsdata.get(position - 1);
                    intent.setClass(ProductsListActivity.this, activity_weekendDetails.class);
                    bundle.putSerializable("productData", mweekend);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            };
        }

    }
    public void loadProductsList() {

        // The loading dialog is shown before the request and cancelled in both callbacks.
        final Dialog loadingDialog = LoadDialog.createLoadingDialog(this, "", true);

        if(loadingDialog != null) loadingDialog.show();
        RequestParams params=searchData.getLoadParams();
        String url = getLoadUrl();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.cancel();
                try {
                    JSONObject dataJson = new JSONObject(data);
                    String status = dataJson.getString("status");
                    if (status.equals("0")) {
                        Gson gson = new Gson();
                        // Gson reads the data field as an untyped List whose items are maps, which
                        // translateData converts into row objects.
                        List productsDataList = gson.fromJson(dataJson.getString("data"), List.class);
                        // Page 1 replaces the current data and later pages append to it, so a
                        // refresh or broadcast drops the rows already shown.
                        if (1 == searchData.page) {
                            composite_products_list.productsdata= translateData(productsDataList);
                        }else{
                            composite_products_list.productsdata.addAll(translateData(productsDataList));
                        }
                        composite_products_list.listView.setAdapter(new weekend_WeekendBaseAdaper(ProductsListActivity.this, composite_products_list.productsdata));
                        // Scrolls to the first row of the newly loaded page. With 9 rows per page,
                        // page 3 selects position 18.
                        composite_products_list.listView.setSelection((searchData.page - 1) * searchData.listRows);
                        btn_refreshdatalist.setVisibility(View.GONE);
                    } else {
                        // 加载失败时回退页码，最小为1
                        searchData.page=searchData.page-1 <=0?1:searchData.page-1;
                        Toast.makeText(ProductsListActivity.this, "没有符合条件的产品", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException ex) {
                    searchData.page=searchData.page-1 <=0?1:searchData.page-1;
                    Toast.makeText(ProductsListActivity.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (loadingDialog != null) loadingDialog.cancel();
                // A network failure rolls the page back like the other failure paths. For example,
                // page 3 becomes 2.
                searchData.page=searchData.page-1 <=0?1:searchData.page-1;
                Toast.makeText(selfActivity, "加载失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Unregistered in onDestroy. A broadcast with this action reloads the list from page 1, so the
     * pages already shown are not appended a second time.
     */
    protected void regBroadcastReceiver(){
        receiver = new ServiceBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product");
        registerReceiver(receiver, filter);
    }

    private class ServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product")){
                searchData.page=1;
                loadProductsList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }
}
