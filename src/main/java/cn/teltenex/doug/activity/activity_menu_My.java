/*
 * Shows the user's profile screen: three swipeable pages under a row of three tabs, a second copy
 * of that tab row, and three order entries. onCreate inflates the layout and gets the FieldHolds
 * instance before running Initialize. Initialize wires the click listeners, builds the pager in
 * initViewPage, and then starts the profile request in updateData, whose response fills the name
 * and avatar. Each tab click restyles both tab rows through setDoug, setShow or setCollection,
 * then moves the pager to page 0, 1 or 2, matching the order in which initViewPage adds the
 * fragments. A back press is consumed unless another one came within two seconds.
 */
package cn.teltenex.doug.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_my.activity_Payment;
import cn.teltenex.doug.activity_my.fragment_Doug;
import cn.teltenex.doug.activity_my.fragment_collection;
import cn.teltenex.doug.activity_my.fragment_show;
import cn.teltenex.doug.serviceData.FragAdapter;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.serviceData.OrderView;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的模块
 */
public class activity_menu_My extends FragmentActivity implements
		View.OnClickListener {

    public static int titleHigh=0;
    /**
     * The first of two sets of the same three tabs; a click on either set goes through the same
     * setter, which restyles both sets so they always show the same selection.
     */
    private Button btn_doug, btn_show, btn_collection;                      // 顶部按钮
    private Button btn_doug_to, btn_show_to, btn_collection_to;             // 顶部按钮
    /**
     * Indicator lines between the tabs; their two colors change with the selected tab, as set in
     * setDoug, setShow and setCollection.
     */
    private View viw_linea, viw_lineb,viw_linea_to,viw_lineb_to;            // 下方的line
    private LinearLayout lla_order_all, lla_order_payment, lla_order_travel; // 订单
    private LinearLayout lla_my_title;
    private TextView tv_name, tv_material;                                  // 用户名称  个人主页
    /**
     * Public static so other classes can reach the pager through the class; each Initialize
     * reassigns it, so it refers to the pager of the most recently initialized instance.
     */
    public static ViewPager vp;                                                   // viewPage控件
    private FragAdapter adapter;                                            // page 适配器
    List<Fragment> fragments = new ArrayList<Fragment>();                   // page 页面
    private FieldHolds Util;
    private ImageView imgV_portrait;                                        // 用户头像
    private Dialog loadingDialog;                                           // 加载中的dialog
    // JSON数据参数
    private String avatar;
    private String nickname;
    private String no_pay;
    private String no_go;
    private String total;
    private String user_id;
    private String username;
    private String show;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 puts the first press
     * far outside the two-second window.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity__my);
        // Must be assigned before Initialize, because updateData reads the token from it and
        // passes it to HttpUrl.getUrl.
        Util = FieldHolds.getInstance(this);
        Initialize();
    }

    /**
     * 初始化
     */
    void Initialize() {

        btn_doug = (Button) findViewById(R.id.btn_my_doug);
        btn_doug.setOnClickListener(this);

        btn_show = (Button) findViewById(R.id.btn_my_show);
        btn_show.setOnClickListener(this);

        btn_collection = (Button) findViewById(R.id.btn_my_collection);
        btn_collection.setOnClickListener(this);

        viw_linea = findViewById(R.id.viw_my_linea);
        viw_lineb = findViewById(R.id.viw_my_lineb);

        btn_doug_to = (Button) findViewById(R.id.btn_my_doug_to);
        btn_doug_to.setOnClickListener(this);

        btn_show_to = (Button) findViewById(R.id.btn_my_show_to);
        btn_show_to.setOnClickListener(this);

        btn_collection_to = (Button) findViewById(R.id.btn_my_collection_to);
        btn_collection_to.setOnClickListener(this);

        viw_linea_to = findViewById(R.id.viw_my_linea_to);
        viw_lineb_to = findViewById(R.id.viw_my_lineb_to);

        lla_my_title=(LinearLayout)findViewById(R.id.lla_my_title);

        lla_order_all = (LinearLayout) findViewById(R.id.lla_order_all);
        lla_order_all.setOnClickListener(this);

        lla_order_payment = (LinearLayout) findViewById(R.id.lla_order_payment);
        lla_order_payment.setOnClickListener(this);

        lla_order_travel = (LinearLayout) findViewById(R.id.lla_order_travel);
        lla_order_travel.setOnClickListener(this);

        imgV_portrait = (ImageView) findViewById(R.id.imgV_my_portrait);
        tv_name = (TextView) findViewById(R.id.tv_my_name);
        tv_material = (TextView) findViewById(R.id.tv_my_material);
        tv_material.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp_main);
        vp.invalidate();
        initViewPage();
        // Runs last, after tv_name and imgV_portrait (the views the response writes to) have been
        // looked up.
        updateData();
    }

    /**
     * 初始化viewPage
     */
    private void initViewPage() {
        // Replaces the list created at the field declaration; the add order fixes page indices 0,
        // 1 and 2, which onClick passes to setCurrentItem.
        fragments = new ArrayList<Fragment>();
         fragments.add(fragment_Doug.newInstance());
        fragments.add(fragment_show.newInstance());
        fragments.add(fragment_collection.newInstance());
        vp.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));
        vp.setCurrentItem(0);

        //滑动监听
        OrderView orderView=(OrderView)findViewById(R.id.orv_sd);
        // OrderView gets the lla_title view, the scroll view and a listener; onPinned makes llt_to
        // visible and onUnpinned sets it to GONE, so it takes no layout space while hidden.
        orderView.bind(findViewById(R.id.lla_title), (ScrollView)findViewById(R.id.scrollview), new OrderView.ScrollPinListener() {
            @Override
            public void onPinned() {
                findViewById(R.id.llt_to).setVisibility(View.VISIBLE);
            }
            @Override
            public void onUnpinned() {
                findViewById(R.id.llt_to).setVisibility(View.GONE);
            }
        });
    }
    /**
     * 异步请求获得我的个人信息
     */
    public void updateData() {
        AsyncHttpClient client;
        // Kept in a field so that both response callbacks can cancel it.
        loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The stored token is concatenated straight into the query string, and the resulting path
        // is passed to HttpUrl.getUrl together with Util.
        String url= HttpUrl.getUrl(Util, "/Api/Account/getProfile?token="+Util.getString("token", ""));
        client = new AsyncHttpClient();
        client.get(url,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            // The dialog is closed before parsing, so it goes away whether parsing
                            // succeeds or throws.
                            loadingDialog.cancel();
                             JSONObject demoJson=new JSONObject(content);
                             String status=demoJson.getString("status");
                             String info=demoJson.getString("info");
                            // Only status "0" is handled as success; any other value shows the
                            // server's info text as a toast and leaves the profile fields as they
                            // were.
                            if(status.equals("0")) {
                                // data arrives as a string and is parsed a second time into its
                                // own object. getString throws JSONException if any of the eight
                                // keys is missing; that lands in the catch below, and fields
                                // assigned before the missing key keep their new values.
                                String data = demoJson.getString("data");
                                JSONObject dataJson=new JSONObject(data);
                                user_id=dataJson.getString("user_id");
                                username=dataJson.getString("username");
                                avatar=dataJson.getString("avatar");
                                nickname=dataJson.getString("nickname");
                                no_pay=dataJson.getString("no_pay");
                                no_go=dataJson.getString("no_go");
                                total=dataJson.getString("total");
                                show=dataJson.getString("show");
                                // Only username and avatar reach the screen here; the other values
                                // stay in the fields.
                                tv_name.setText(username);
                                LoadDialog.displayRoundAvatar(avatar, imgV_portrait,66);
                            }else{
                                Toast.makeText(activity_menu_My.this,info,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity_menu_My.this, "数据错误，请稍候再试试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String content) {
                        // On failure the dialog is closed and no message is shown.
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        switch (v.getId()) {
            // All three order entries open activity_Payment with the same empty intent, so the
            // result is identical whichever one is tapped.
            case R.id.lla_order_all:
                intent.setClass(activity_menu_My.this, activity_Payment.class);
                startActivity(intent);
                break;
            case R.id.lla_order_payment:
                intent.setClass(activity_menu_My.this, activity_Payment.class);
                startActivity(intent);
                break;
            case R.id.lla_order_travel:
                intent.setClass(activity_menu_My.this, activity_Payment.class);
                startActivity(intent);
                break;
            // Each tab case follows the same three steps: restyle both tab sets, call setHeight
            // with this activity on the fragment's newInstance result, then switch the pager. The
            // _to cases below repeat exactly the same steps.
            case R.id.btn_my_doug:
                setDoug();
                fragment_Doug.newInstance().setHeight(this);
                vp.setCurrentItem(0);break;
            case R.id.btn_my_show:
                setShow();
                fragment_show.newInstance().setHeight(this);
                vp.setCurrentItem(1);break;
            case R.id.btn_my_collection:
                setCollection();
                fragment_collection.newInstance().setHeight(this);vp.setCurrentItem(2);break;
            case R.id.btn_my_doug_to:
                setDoug();
                fragment_Doug.newInstance().setHeight(this);
                vp.setCurrentItem(0);break;
            case R.id.btn_my_show_to:
                setShow();
                fragment_show.newInstance().setHeight(this);
                vp.setCurrentItem(1);break;
            case R.id.btn_my_collection_to:
                setCollection();
                fragment_collection.newInstance().setHeight(this);vp.setCurrentItem(2);break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is handled here. Example: a first press at t=10000 ms with
        // exitTime 0 gives 10000 > 2000, so the toast shows, exitTime becomes 10000 and true
        // consumes the key. A second press at 11500 gives 1500, so super applies the default back
        // action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A gap of exactly 2000 ms counts as inside the window, because the test is strictly
            // greater than.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Selects the first tab in both sets: it gets the open drawable with qublic_byc text, and the
     * other two get close drawables with qublic_dyc. linea turns qublic_ayc and lineb turns
     * qublic_dyc.
     */
    void setDoug(){
        // 我的下划线abc
       btn_doug.setBackgroundResource(R.drawable.my_doug_open);
       btn_doug.setTextColor(getResources().getColor(R.color.qublic_byc));
        // 鱼说
       btn_show.setBackgroundResource(R.drawable.my_show_close);
       btn_show.setTextColor(getResources().getColor(R.color.qublic_dyc));
       btn_collection.setBackgroundResource(R.drawable.my_collection_close);
       btn_collection.setTextColor(getResources().getColor(R.color.qublic_dyc));
       viw_linea.setBackgroundResource(R.color.qublic_ayc);
       viw_lineb.setBackgroundResource(R.color.qublic_dyc);
        btn_doug_to.setBackgroundResource(R.drawable.my_doug_open);
        btn_doug_to.setTextColor(getResources().getColor(R.color.qublic_byc));
        btn_show_to.setBackgroundResource(R.drawable.my_show_close);
        btn_show_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        btn_collection_to.setBackgroundResource(R.drawable.my_collection_close);
        btn_collection_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        viw_linea_to.setBackgroundResource(R.color.qublic_ayc);
        viw_lineb_to.setBackgroundResource(R.color.qublic_dyc);
    }

    /**
     * Middle tab selected: both indicator lines get qublic_ayc, unlike the two outer-tab cases,
     * where one line gets qublic_dyc.
     */
    void setShow(){
        // 我的下划线abc
        btn_doug.setBackgroundResource(R.drawable.my_doug_close);
        btn_doug.setTextColor(getResources().getColor(R.color.qublic_dyc));
        // 鱼说
        btn_show.setBackgroundResource(R.drawable.my_show_open);
        btn_show.setTextColor(getResources().getColor(R.color.qublic_byc));
        btn_collection.setBackgroundResource(R.drawable.my_collection_close);
        btn_collection.setTextColor(getResources().getColor(R.color.qublic_dyc));
        viw_linea.setBackgroundResource(R.color.qublic_ayc);
        viw_lineb.setBackgroundResource(R.color.qublic_ayc);
        btn_doug_to.setBackgroundResource(R.drawable.my_doug_close);
        btn_doug_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        btn_show_to.setBackgroundResource(R.drawable.my_show_open);
        btn_show_to.setTextColor(getResources().getColor(R.color.qublic_byc));
        btn_collection_to.setBackgroundResource(R.drawable.my_collection_close);
        btn_collection_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        viw_linea_to.setBackgroundResource(R.color.qublic_ayc);
        viw_lineb_to.setBackgroundResource(R.color.qublic_ayc);
    }

    /**
     * Mirror of setDoug for the third tab: the line colors swap (linea qublic_dyc, lineb
     * qublic_ayc), and the same change is applied to the _to set.
     */
    void setCollection(){
        // 我的下划线abc
        btn_doug.setBackgroundResource(R.drawable.my_doug_close);
        btn_doug.setTextColor(getResources().getColor(R.color.qublic_dyc));
        // 鱼说
        btn_show.setBackgroundResource(R.drawable.my_show_close);
        btn_show.setTextColor(getResources().getColor(R.color.qublic_dyc));
        btn_collection.setBackgroundResource(R.drawable.my_collection_open);
        btn_collection.setTextColor(getResources().getColor(R.color.qublic_byc));
        viw_linea.setBackgroundResource(R.color.qublic_dyc);
        viw_lineb.setBackgroundResource(R.color.qublic_ayc);
        btn_doug_to.setBackgroundResource(R.drawable.my_doug_close);
        btn_doug_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        btn_show_to.setBackgroundResource(R.drawable.my_show_close);
        btn_show_to.setTextColor(getResources().getColor(R.color.qublic_dyc));
        btn_collection_to.setBackgroundResource(R.drawable.my_collection_open);
        btn_collection_to.setTextColor(getResources().getColor(R.color.qublic_byc));
        viw_linea_to.setBackgroundResource(R.color.qublic_dyc);
        viw_lineb_to.setBackgroundResource(R.color.qublic_ayc);
    }
}
