/*
 * Base for screens that show a paged list loaded from a URL. Subclasses supply the URL, the
 * request parameters, the adapter and any parameter setup, and this class runs the request cycle
 * around them. onCreate sets the layout, calls the hooks in a fixed order and sends the first
 * request. Pull-to-refresh resets the page counter to 1 and load-more advances it, and both then
 * call requestData again. pageIndex and loadedPage are the paging state shared with subclasses.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.listView.XListView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public abstract class MyListActivity extends BaseActivity implements XListView.IXListViewListener {
    public XListView listView;
    public ListLoader loader;
    protected ImageView noContentView;
    protected int pageIndex = 1;

    public void setLoader(ListLoader loader) {
        this.loader = loader;
    }

    /**
     * Builds the parameters and URL from the subclass hooks on every call, so a page change made
     * just before in onRefresh or onLoadMore reaches getListParams.
     */
    public void requestData() {
        RequestParams params = getListParams();
        String url = getUrl();
        ListRequest request = new ListRequest(this, activity, url, params);
        request.execute();
    }

    public void onResponse(String data) {
    }


    protected int loadedPage = 1;
    private List items = new ArrayList<>();

    @Override
    public void onRefresh() {
        stopLoading();
        pageIndex=1;
        requestData();
    }

    /**
     * Ends both the refresh and load-more states of the list. onRefresh and onLoadMore each call
     * this first, before they change the page and request again.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        stopLoading();
        // loadedPage keeps the page from before the step: with pageIndex 3, loadedPage becomes 3
        // and pageIndex becomes 4 for the next requestData.
        loadedPage = pageIndex;
        pageIndex++;
        requestData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews (setupViews) looks up views in the layout set just before it, and
        // prepareParams runs before the first requestData reads getParams.
        super.onCreate(savedInstanceState);
        setContentLayout();
        initData();
        prepareParams();
        initViews();
        createAdapter();
        requestData();
    }

    public abstract void prepareParams();

    protected void setContentLayout() {
        setContentView(R.layout.activity_products_list);
        findViewById(R.id.btn_refreshdatalist).setVisibility(View.GONE);
    }

    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.id.activity_products_list;
    }


    @Override
    protected void setupViews() {
        listView = (XListView) activity.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this.getItemClickListener());
        // Load-more starts disabled, so only pull-to-refresh reaches onRefresh until something
        // enables it again.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener((XListView.IXListViewListener) activity);
        noContentView = (ImageView) activity.findViewById(R.id.iv_noContent);
        noContentView.setOnClickListener(new NoContentClickListener(this));
    }

    /**
     * The default of null sets no item click handling. It is read once, in setupViews, so
     * subclasses override it to react to row taps.
     */
    public AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }


    public abstract String getUrl();

    // 不叫 getParams：那是 ContextWrapper 的方法
    public abstract RequestParams getListParams();

    public abstract void createAdapter();

}
