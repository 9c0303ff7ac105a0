/*
 * Shows a paged, pull-to-refresh list of travel products that switches between weekend products
 * and vacation destinations, and opens a detail screen when a row is tapped. Tab clicks and list
 * callbacks set prodType and the page counters, then call updateData. updateData posts an async
 * request; on success it replaces or appends to the matching cached list, and setData binds a new
 * adapter to it. The three lists act as per-type caches, so switching tabs reuses loaded rows
 * instead of fetching again. A failed request or a non-zero status steps the page counter back so
 * the next load retries that page.
 */
package cn.teltenex.doug.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_ViewCityData;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_travel.VacationProductsListActivity;
import cn.teltenex.doug.activity_travel.activity_Address;
import cn.teltenex.doug.activity_travel.activity_weekendDetails;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.search.SearchActivity;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.weekend_ListBaseAdapter.view_CityBaseAdaper;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_WeekendBaseAdaper;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe travel 主页界面
 */
public class activity_menu_travel extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Values for prodType; judgeData matches them as the literals 1 and 3, so changing these
     * values breaks that switch.
     */
    public static int DATA_TYPE_WEEKEND = 1;

    public static int DATA_TYPE_VACATION = 2;

    public static int DATA_TYPE_VACATION_CITY = 3;

    // 显示周末或度假产品
    private int prodType = DATA_TYPE_WEEKEND;

    private XListView listView;

    /**
     * Weekend rows; cleared only when a page-1 response arrives, and each later page is appended.
     */
    private List<travel_WeekendData> weekendData = new ArrayList<travel_WeekendData>();

    /**
     * Rows used while prodType is DATA_TYPE_VACATION; paged through the same page counter as
     * weekendData.
     */
    private List<travel_WeekendData> holidayData = new ArrayList<travel_WeekendData>();

    /**
     * Destination rows shown while prodType is DATA_TYPE_VACATION_CITY.
     */
    private List<travel_ViewCityData> holidayCityData = new ArrayList<travel_ViewCityData>();

    private FieldHolds Util;

    private TextView tv_address_name;

    private LinearLayout llt_address;

    private Button btn_zm;

    private Button btn_dj;

    private ImageView imgV_search;

    private Dialog loadingDialog;

    // LIST 一页显示产品个数，相当于cms的pageSize
    private int page = 1;
    /**
     * Page counter for the destination list, kept apart from page so each list keeps its own
     * paging.
     */
    private int page_city = 1;

    /**
     * Sent as lisRows, the number of items requested for each page.
     */
    private int pageSize = 9;
    Button btn_refreshdatalist;

    private String URL = "/Api/Weekend/index?city_id=";

    private String cityId = "424";

    /**
     * First visible row, saved when scrolling stops and restored by setData, so binding a new
     * adapter keeps the scroll place.
     */
    private int position;
    public weekend_WeekendBaseAdaper weekendBa;
    public view_CityBaseAdaper viewCityBa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity_travel);

        initTitleBar();

        Util = new FieldHolds(this, "doug");

        // Without this extra, prodType becomes DATA_TYPE_VACATION, for which Initialize sets an
        // empty title and judgeData does nothing.
        prodType = getIntent().getIntExtra("product_show_type", DATA_TYPE_VACATION);
        Initialize();
    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_activity_travel;
    }

    void Initialize() {

        if (prodType == DATA_TYPE_VACATION_CITY) {
            tvActivityTitle.setText("度假");
        } else if (prodType == DATA_TYPE_WEEKEND) {
            tvActivityTitle.setText("周末");
        } else {
            tvActivityTitle.setText("");
        }

        tv_address_name = (TextView) this.findViewById(R.id.tv_address_name);
        llt_address = (LinearLayout) this.findViewById(R.id.llt_address);
        llt_address.setOnClickListener(this);

        imgV_search = (ImageView) this.findViewById(R.id.imgV_search);
        imgV_search.setOnClickListener(this);

        btn_zm = (Button) this.findViewById(R.id.btn_title_zm);
        btn_zm.setOnClickListener(this);

        btn_dj = (Button) this.findViewById(R.id.btn_title_dj);
        btn_dj.setOnClickListener(this);

        listView = (XListView) this.findViewById(R.id.list_weekends);
        listView.setOnItemClickListener(mListener);
        // Pull-to-load-more is enabled, and this activity receives the onRefresh and onLoadMore
        // callbacks.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    position = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Loads the first page for the starting prodType.
        updateData(prodType);

        btn_refreshdatalist = this.findButton(R.id.btn_refreshdatalist);
        btn_refreshdatalist.setOnClickListener(this);
    }

    /*
     * 判断显示的产品
     */
    private void judgeData(int dataType) {
        // The type is stored first because updateData and setData read prodType rather than their
        // arguments. Only types 1 and 3 are handled: an empty cache triggers a fetch, otherwise
        // the cached list is bound again.
        prodType = dataType;
        switch (prodType) {
            case 1:
                if (weekendData.size() < 1) {
                    updateData(DATA_TYPE_WEEKEND);
                } else {
                    setData(weekendData);
                }
                break;
            case 3:
                if (holidayCityData.size() < 1) {
                    updateData(DATA_TYPE_VACATION_CITY);
                } else {
                    setData(holidayCityData);
                }
                break;

            default:
                break;
        }
    }

    private void setData(List data) {
        // A null or empty list shows the refresh button so the user can retry; any rows hide it.
        if (data == null || data.size() == 0) {
            btn_refreshdatalist.setVisibility(View.VISIBLE);
        } else {
            btn_refreshdatalist.setVisibility(View.GONE);
        }
        // Destinations use their own adapter; weekend and vacation products share
        // weekend_WeekendBaseAdaper.
        if (DATA_TYPE_VACATION_CITY == prodType) {
            viewCityBa = new view_CityBaseAdaper(this, data);
            listView.setAdapter(viewCityBa);// 为ListView绑定适配器
        } else {
            if (DATA_TYPE_WEEKEND == prodType) {
                weekendBa = new weekend_WeekendBaseAdaper(this, data);
            } else {
                weekendBa = new weekend_WeekendBaseAdaper(this, data);
            }
            listView.setAdapter(weekendBa);// 为ListView绑定适配器
        }
        // Restores the position saved by the scroll listener; without it a rebind would jump back
        // to the top.
        listView.setSelection(position);
    }

    public void updateData(int dataType) {
        // Ignores its argument and requests with the current prodType and destination id 0, so
        // callers must set prodType first.
        updateData(prodType, 0);
    }

    /*
     * 更新数据，调用后台数据接口
     * dataType = 1 周末度假 dataType =2 度假 dataType =3 度假目的地界面
     * cityViewId，目的地id
     */
    public void updateData(int dataType, int cityViewId) {

        // The dialog is cancelled in both onSuccess and onFailure.
        loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestParams params = new RequestParams();
        // 请求出来的LIST是从第一条数据开始
        if (DATA_TYPE_VACATION_CITY == prodType) {
            // Sends the page counter that belongs to prodType.
            params.put("page", String.valueOf(page_city));
        } else {
            params.put("page", String.valueOf(page));
        }
        params.put("lisRows", String.valueOf(pageSize));
        int mobileUserId = FieldHolds.getInstance(this).getInt("mobileUserId", 0);
        // mobileUserId is sent only when a stored value other than 0 exists.
        if (mobileUserId != 0) {
            params.put("mobileUserId", String.valueOf(FieldHolds.getInstance(this).getInt("mobileUserId", 0)));
        }

        String url;
        if (DATA_TYPE_VACATION_CITY == prodType) {
            // url请求路径上的数据
            url = HttpUrl.getUrl(Util, "/Api/FreeTravel/listCityView");
        } else {
            url = HttpUrl.getUrl(Util, "/Api/Product/listProd");
            // Vacation product requests filter by cityViewId with appProdType 3; weekend requests
            // ask for appProdType "1,2".
            if (DATA_TYPE_VACATION == prodType) {
                params.put("cityViewId", String.valueOf(cityViewId));
                params.put("appProdType", Integer.toString(3));
            } else {

                params.put("appProdType", "1,2");
            }

        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.cancel();
                try {
                    // 获取json数据
                    JSONObject dataJson = new JSONObject(response);
                    // Status "0" means rows are present; any other status is treated as no more
                    // products.
                    if (dataJson.getString("status").equals("0")) {
                        // 解析数据
                        JSONArray dataList = dataJson.getJSONArray("data");
                        if (DATA_TYPE_VACATION_CITY == prodType) {
                            // Page 1 replaces the cache (first load or refresh); later pages
                            // append, e.g. pages 1 and 2 of 9 rows give up to 18 rows.
                            if (1 == page_city) {
                                holidayCityData.removeAll(holidayCityData);
                            }
                            holidayCityData.addAll(travel_ViewCityData.changeJson2VacationCityData(dataList));
                            setData(holidayCityData);
                        } else {
                            if (1 == page) {
                                if (DATA_TYPE_VACATION == prodType) {
                                    holidayData.removeAll(holidayData);
                                } else {
                                    weekendData.removeAll(weekendData);
                                }
                            }
                            if (DATA_TYPE_VACATION == prodType) {
                                holidayData.addAll(travel_WeekendData.changeJson2WeekendData(dataList));
                                setData(holidayData);
                            } else {
                                weekendData.addAll(travel_WeekendData.changeJson2WeekendData(dataList));
                                setData(weekendData);
                            }
                        }
                    } else {

                        // Undoes the increment from onLoadMore so the next pull asks for this page
                        // again, with a floor of 1: page 3 becomes 2 and page 1 stays 1.
                        if (DATA_TYPE_VACATION_CITY == prodType) {
                            page_city = page_city - 1 <= 0 ? 1 : page_city - 1;
                        } else {
                            page = page - 1 <= 0 ? 1 : page - 1;
                        }
                        Toast.makeText(activity_menu_travel.this, "没有更多产品", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed rolls the counter back in the same way.
                    if (DATA_TYPE_VACATION_CITY == prodType) {
                        page_city = (page_city - 1 > 0) ? page_city - 1 : 1;
                    } else {
                        page = (page - 1 > 0) ? page - 1 : 1;
                    }

                    Toast.makeText(activity_menu_travel.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failure also rolls back the active counter, so a failed load-more does
                // not skip a page.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                if (DATA_TYPE_VACATION_CITY == prodType) {
                    page_city = (page_city - 1 > 0) ? page_city - 1 : 1;
                } else {
                    page = (page - 1 > 0) ? page - 1 : 1;
                }
                Toast.makeText(activity_menu_travel.this, "无法连接，请检查网络 ！", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_refreshdatalist:
                // Reloads with the current page counter; it is not reset to 1.
                updateData(prodType);
                break;
            case R.id.llt_address:
                intent.setClass(this, activity_Address.class);
                // The chosen city comes back through onActivityResult.
                startActivityForResult(intent, 0);// 有返回
                break;
            case R.id.imgV_search:
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_title_zm:
                // Highlights the weekend tab and dims the vacation tab before switching data.
                btn_zm.setBackgroundResource(R.drawable.weekend_title_zm_cancel);
                btn_zm.setTextColor(0xFF00CFC2);
                btn_dj.setBackgroundResource(R.drawable.weekend_title_dj_open);
                btn_dj.setTextColor(0xFFFFFFFF);
                judgeData(DATA_TYPE_WEEKEND);
                break;
            case R.id.btn_title_dj:
                btn_zm.setBackgroundResource(R.drawable.weekend_title_zm_open);
                btn_zm.setTextColor(0xFFFFFFFF);
                btn_dj.setBackgroundResource(R.drawable.weekend_title_dj_cancel);
                btn_dj.setTextColor(0xFF00CFC2);
                // 直接显示度假目的地
                judgeData(DATA_TYPE_VACATION_CITY);
                break;
            default:
                break;
        }
    }

    /** 停止刷新 */
    private void onLoad() {
        // Ends both the refresh and the load-more indicators, whichever one is running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        // The row index into the active cache is position - 1, so list-view position 1 reads
        // element 0.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (DATA_TYPE_VACATION_CITY == prodType) {
                intent.setClass(activity_menu_travel.this, VacationProductsListActivity.class);
                bundle.putString("cityName", holidayCityData.get(position - 1).getTitle());
                // The id is parsed from its string form, so an id that is not numeric throws here.
                bundle.putInt("cityViewId", Integer.valueOf(holidayCityData.get(position - 1).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                intent.setClass(activity_menu_travel.this, activity_weekendDetails.class);
                travel_WeekendData mweekend;
                // Vacation and weekend rows share travel_WeekendData, so the same details screen
                // receives either one as a Serializable.
                mweekend = (DATA_TYPE_VACATION == prodType ? holidayData : weekendData).get(position - 1);
                bundle.putSerializable("productData", mweekend);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    };

    /**
     * 刷新响应事件
     */
    @Override
    public void onRefresh() {
        // After 2000 ms, stops the indicators, resets the active page counter to 1 so the response
        // replaces that cache, then reloads.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                if (DATA_TYPE_VACATION_CITY == prodType) {
                    page_city = 1;
                } else {
                    page = 1;
                }
                updateData(prodType, 0);
                Log.d("travel", "refresh");
            }
        }, 2000);
    }

    /**
     * 加载更多响应事件
     */
    @Override
    public void onLoadMore() {
        // After 2000 ms, advances the active page counter and requests that page; the response
        // appends, and a failure or non-zero status steps the counter back.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                Log.d("travel", "loadmore");
                if (DATA_TYPE_VACATION_CITY == prodType) {
                    page_city++;
                } else {
                    page++;
                }
                updateData(prodType, 0);
            }
        }, 2000);
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // A press more than 2000 ms after the last hint is consumed and shows the hint; a second
        // press within 2000 ms goes to default handling. E.g. presses at t and t+1500 ms: the
        // first shows the hint, the second reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && (System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * Updates the shown city name and stores its id; any exception is logged rather than thrown.
     */
    private void setCity(String cityname, String citid) {
        try {

            tv_address_name.setText(cityname);
            cityId = citid;
        } catch (Exception e) {
            Log.e("e", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK carries extras to read; other results leave the city unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bunde = data.getExtras();
                setCity(bunde.getString("cityName"), bunde.getString("cityId"));
                break;

            default:
                break;
        }

    }

}
