/*
 * Runs the booking screen for a vacation product. It reads the product details from the intent and
 * posts to the bookProduct endpoint to get per-role member prices and fixed-price items for a
 * date. It builds input rows for them and keeps a running total. Picking another date in the
 * calendar popup clears those rows and repeats the request. The reserve button builds an order
 * from the product, the contact fields and appointmentData, then posts it to
 * saveFreeTravelBeforePay and opens the confirm-order screen. A broadcast receiver and
 * onActivityResult both trigger a new total calculation.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.calendar.DateEntity;
import cn.teltenex.doug.ListData.travel_memberData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_details_head;
import cn.teltenex.doug.component.Component_pay_info;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.component.SlideImages;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.serviceData.MyLinear;
import cn.teltenex.doug.serviceData.SelectPicPopupWindow;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.vo.BaseOrderData;
import cn.teltenex.doug.vo.FixedPrice;
import cn.teltenex.doug.vo.VacationAppointmentData;
import cn.teltenex.doug.vo.VacationDetailsData;
import cn.teltenex.doug.vo.VacationOrderData;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 周末游-订单预约
 *
 */
public class activityVacationAppointment extends BaseActivity {

    /**
     * Both requests store their loading dialog in this one field. Each success or failure handler
     * cancels whatever dialog is stored here when it runs.
     */
    public static Dialog loadingDialog;

    /**
     * Product details from the intent. Its start date is in epoch seconds (it is multiplied by
     * 1000 before becoming a Date). The server response and the date picker both overwrite it. Its
     * id is sent with the load request, the order and the contract link.
     */
    VacationDetailsData detialsData;
    /**
     * Shared booking state: meal room, minimum and buy price (set by gainData), member and
     * fixed-price lists (replaced on each load). calculatePrice writes the buy price and
     * getOrderData reads all of it.
     */
    VacationAppointmentData appointmentData;
    /**
     * Null until the first valid reserve tap. Later taps rebuild it from the screen but carry over
     * the orderSn that saveOrder stored, so a resubmission reuses the server's order number.
     */
    BaseOrderData orderData;


    /**
     * The header shows product info. The pay-info component supplies the name, phone and remarks
     * fields that getOrderData reads.
     */
    Component_details_head composite_head;
    VacationDetailsComponent composite;
    Component_pay_info composite_pay_info;
    Component_title composite_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init calls setContentView, so it must run after super.onCreate.
        init();
        // Adds this activity to the list kept by DataObject.
        DataObject.getmActivity().add(this);
    }

    public void init() {
        // Android requires window features to be requested before setContentView, so this line
        // must stay above the next one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weekend_appointment);
        initTitleBar();
        autoHideInputKeyboard();
        int[] oids = {R.id.main};
        addIncludeLayoutIds(oids);
        // Created before gainData, which writes the price and meal room into it; swapping the two
        // would dereference null.
        appointmentData = new VacationAppointmentData();
        //获取 列表传递过来的
        gainData();
        // Built after setContentView, because its initViews looks up its views through the
        // activity's layout.
        composite = new VacationDetailsComponent(this);
        tvActivityTitle.setText("预定产品");
        composite_head = new Component_details_head(this);
        composite_pay_info = new Component_pay_info(this);
        // Starts the load request. It needs detialsData from gainData and composite, because the
        // response handler writes composite.tv_choose_time and builds its rows.
        updatData();
        // 注册广播
        regBroadcastReceiver();
    }

    /**
     * 获取上一个页面传递过来的参数
     */
    public void gainData() {
        // The starting intent must carry a Serializable "detailsData" extra; without extras,
        // getExtras() returns null and this line throws.
        detialsData = (VacationDetailsData) getIntent().getExtras().getSerializable("detailsData");
        // Buy price and minimum price both start at the product's price string; calculatePrice
        // later uses the minimum as a floor for the buy price.
        appointmentData.setBuyPrice(detialsData.getPrice());
        appointmentData.setMinPrice(detialsData.getPrice());
        appointmentData.setMealRoomId(detialsData.getMealRoomId());
        appointmentData.setMealRoomName(detialsData.getMealRoomName());
    }

    /**
     * 提交数据，获取人数与固定套餐信息
     */
    public void updatData() {
        loadingDialog = LoadDialog.createLoadingDialog(this, "", false);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The server base comes from the stored "idname" string; if nothing is stored, the URL is
        // only the path.
        String frontHalf = FieldHolds.getInstance(this).getString("idname", "");
        String urlString = frontHalf + "/Api/FreeTravel/bookProduct";

        RequestParams params = new RequestParams();
        params.put("id", detialsData.getId());
        // A start date of 0 means no date is chosen yet, so selDate is left out and the date comes
        // back in the response's selDate.
        if (detialsData.getStartdate() != 0l)
            params.put("selDate", String.valueOf(detialsData.getStartdate()));

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlString, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                // The dialog is cancelled before parsing, so it closes on both the success and the
                // error branch.
                loadingDialog.cancel();
                try {
                    //JSON数据解析 先实例化一个JSONObject，内部传入一个json数据格式的字符串 先解析第一层
                    JSONObject demoJson = new JSONObject(content);
                    String status = demoJson.getString("status");
                    String info = demoJson.getString("info");
                    // Status "0" means success; any other status only shows the server's info
                    // text.
                    if (status.equals("0")) {

                        JSONObject demoJson2 = new JSONObject(demoJson.getString("data"));
                        //解析第二层的数据
                        detialsData.setStartdate(demoJson2.getLong("selDate"));
                        composite.tv_choose_time.setText(DateUtils.getDateFormattingString(new Date(demoJson2.getLong("selDate") * 1000), "yyyy-MM-dd"));

                        //解析固定的日程/每日刻意选择的个性化服务
                        List<FixedPrice> fixedPriceList = FixedPrice.analyzeMultiHotel(demoJson2.getString("fixedPrice"), Integer.valueOf(detialsData.getId()), detialsData.getStartdate());
                        appointmentData.setFixedPriceList(fixedPriceList);

                        //第二层的多组数据解析
                        List<travel_memberData> memberData = travel_memberData
                                .analyzeMultiHotel(demoJson2.getString("curPrice"));

                        // Replaces the previous member list. The rows for the old list must
                        // already be removed (the date picker does this) because
                        // initNumberComponent only appends.
                        appointmentData.setMemberData(memberData);

                        List<travel_memberData> datas = new ArrayList<travel_memberData>();//存放大人的数组
                        for (int i = 0; i < memberData.size(); i++) {
                            if (travel_memberData.MEMBER_TYPE_ADULT.equals(memberData.get(i).getRole())) {
                                datas.add(memberData.get(i));
                            }
                        }

                        //填充数据到控件中
                        composite.initNumberComponent();
                        // Runs after the rows are built, so the total reflects the lists just
                        // parsed.
                        calculatePrice();
                    } else {
                        Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Missing keys, bad JSON, a bad id or a bad date number all end here; the
                    // dialog is already closed.
                    e.printStackTrace();
                    System.out.println("------异常------" + e);
                    Toast.makeText(selfActivity, "数据错误，请稍候再试试",
                            Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Called on network or HTTP errors; the dialog is closed and nothing in
                // appointmentData changes.
                super.onFailure(error, content);
                loadingDialog.cancel();
                Toast.makeText(selfActivity, "加载失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**转换有效日期
     * @param datas
     * @return
     */
    public List<travel_startdateData> getValidityDate(List<travel_memberData> datas){
        // Each member's outDate and id become one start-date entry with an empty price, in the
        // same order. An empty list gives an empty result, and a null list throws inside the try
        // and returns the empty list.
        List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
        try{
            for(int i=0;i<datas.size();i++){
                travel_startdateData obj = new travel_startdateData();
                obj.setDate(String.valueOf(datas.get(i).getOutDate()));
                obj.setId(String.valueOf(datas.get(i).getId()));
                obj.setPrice("");
                ret.add(obj);
            }
            return ret;
        }catch (Exception e){

        }
        return ret;
    }

    //广告栏目
    @SuppressWarnings("unused")
    public void billboards() {
        // Hands the header's view pager and the product image list to SlideImages.
        SlideImages images = new SlideImages(this, composite_head.details_viewPager, detialsData.getImages());
    }

    /**
     * 给每一个view进行赋值
     */
    protected void branch() {
        // Fills the header and the total from detialsData alone, before any member prices are
        // known, so the total starts at the base price.
        composite_head.tv_details_title.setText(detialsData.getTitle());
        composite_head.tv_content.setText(detialsData.getSubtitle());
        composite_head.tv_days.setText(detialsData.getDays() + "日");
        composite_head.tv_price.setText("￥" + detialsData.getPrice() + "起");
        composite.setTotalPrice(detialsData.getPrice() + "");
        // A start date of 0 leaves the date label as the layout sets it.
        if (detialsData.getStartdate() != 0l)
            composite.tv_choose_time.setText(DateUtils.getDateFormattingString(new Date(detialsData.getStartdate() * 1000), "yyyy-MM-dd"));
        // "payUserName" and "payMobile" are the keys saveDataToLocal writes, so the contact fields
        // start with the values from the last submitted order.
        if (!"".equals(Util.getString("payUserName"))) {
            composite_pay_info.et_pay_info_name.setText(Util.getString("payUserName"));
        }
        if (!"".equals(Util.getString("payUserName"))) {
            composite_pay_info.et_pay_info_number.setText(Util.getString("payMobile"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_weekend_appointment;
    }

    // -----------------------------------上面是初始化 下面是功能性-----------------------------
    private SelectPicPopupWindow menuWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the calendar popup with the product's available start dates and the current
            // start date; itemClick handles a tapped day.
            case R.id.rlt_date:
                //日历滑动
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick, null, detialsData.getStartdateData(), itemClick, detialsData.getStartdate());
                //显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.btn_reservation:
                // 1:先判断数据
                if (!composite.cb_contract.isChecked()) {
                    Toast.makeText(selfActivity, "您没有同意本产品的合同条款，建议您联系我们的客服。", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The order is rebuilt from the current screen each time, keeping only the
                // previous orderSn.
                if (orderData != null) {
                    String orderSn = orderData.getOrderSn();
                    orderData = getOrderData();
                    orderData.setOrderSn(orderSn);
                } else {
                    orderData = getOrderData();
                }

                // Contact data is saved locally only after the check passes, so empty fields never
                // overwrite the stored name and phone.
                if (checkOrderData(orderData)) {
                    saveDataToLocal(orderData);//把提交的数据保存在本地
                    saveOrder();
                } else {
                    Toast.makeText(selfActivity, "请填写姓名和手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 滑动窗口
     */

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Every tap on a popup item just closes the popup.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * 日期点击事件
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Each calendar cell carries its DateEntity as the view tag; DataObject gets the day
            // as year-month-day, without zero padding.
            DateEntity itemDate = (DateEntity) view.getTag();
            DataObject.setTime(itemDate.year + "-" + itemDate.month + "-" + itemDate.day);
            String time = "";
            String year = itemDate.year + "";
            String month = itemDate.month + "";
            String day = itemDate.day + "";
            String timer = year + "年" + month + "月" + day + "日";
            // The chosen day is turned into a Chinese date string, converted by
            // ToolData.getStringToDate, and the result is compared as text. It only matches if
            // that text is written the same way as the dates in getStartdateData.
            String timest = ToolData.getStringToDate(timer) + "";

            //查询是否有值
            for (int i = 0; i < detialsData.getStartdateData().size(); i++) {
                travel_startdateData mstartdateData = detialsData.getStartdateData().get(i);
                if (timest.equals(mstartdateData.getDate())) {
                    time = timer;
                    break;
                }
            }
            // On a match, the new date is applied, the rows are cleared, the data is reloaded and
            // the popup closes. Otherwise a toast is shown and the popup stays open.
            if (!time.equals("")) {
                //二级页面重新赋值
                detialsData.setStartdate(new Long(timest));
                //二级页面移除在重新布置
                composite.removeAllNumberCompent();
                //数据重新加载
                updatData();
                menuWindow.dismiss();
            } else {
                Toast.makeText(activityVacationAppointment.this, "不是旅游日 ！", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Returns true only when both phone and name are non-null and non-empty; whitespace-only input
     * passes.
     */
    public boolean checkOrderData(BaseOrderData orderData) {
        if (orderData.getTel() != null && !"".equals(orderData.getTel())
                && orderData.getBuyName() != null && !"".equals(orderData.getBuyName())) {
            return true;
        }
        return false;
    }

    /**
     * 保存订单(预定订单)
     */
    public void saveOrder() {
        // Reuses the shared dialog field; the handlers below cancel whatever dialog is stored
        // there.
        loadingDialog = LoadDialog.createLoadingDialog(this, "", false);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String frontHalf = FieldHolds.getInstance(this).getString("idname", "");
        String urlString = frontHalf + "/Api/Order/saveFreeTravelBeforePay";

        // Parameters come from the orderData that onClick built just before this call.
        RequestParams params = orderData.toParams();

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlString, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                loadingDialog.cancel();
                try {
                    //JSON数据解析 先实例化一个JSONObject，内部传入一个json数据格式的字符串 先解析第一层
                    JSONObject demoJson = new JSONObject(content);
                    String status = demoJson.getString("status");
                    String info = demoJson.getString("info");
                    if (status.equals("0")) {

                        JSONObject demoJson2 = new JSONObject(demoJson.getString("data"));
                        //解析第二层的数据
                        orderData.setOrderSn(demoJson2.getString("orderSn"));

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The confirm screen receives the whole order under "pay_info".
                        intent.setClass(activityVacationAppointment.this, activity_one_day_confirm_order.class);
                        bundle.putSerializable("pay_info", orderData);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if ("-1".equals(status)) {
                        // Status "-1" sends the user to login instead of showing the info text.
                        CommonUtil.turn2Login(activityVacationAppointment.this);
                    } else {
                        Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("------异常------" + e);
                    Toast.makeText(activityVacationAppointment.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                loadingDialog.cancel();
                Toast.makeText(selfActivity, "加载失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取订单信息，准备下单
     *
     * @return
     */
    public BaseOrderData getOrderData() {

        // A VacationOrderData is built but returned as BaseOrderData, which saveOrder turns into
        // request params.
        VacationOrderData obj = new VacationOrderData();
        obj.setTitle(detialsData.getTitle());
        obj.setId(detialsData.getId());
        // Uses the start date as last set by the load response or the date picker.
        obj.setOutDate(detialsData.getStartdate());

        obj.setBuyName(composite_pay_info.et_pay_info_name.getText().toString());
        obj.setTel(composite_pay_info.et_pay_info_number.getText().toString());
        obj.setNote(composite_pay_info.et_pay_info_remarks.getText().toString());
        // The buy price is the value calculatePrice chose, raised to the minimum price when
        // needed.
        obj.setBuyPrice(appointmentData.getBuyPrice());
        // Falls back to 0 when no mobileUserId is stored.
        obj.setMobileUserId(FieldHolds.getInstance(this).getInt("mobileUserId", 0));
        obj.setToken(FieldHolds.getInstance(this).getString("token"));
        obj.setMealRoomId(appointmentData.getMealRoomId());
        obj.setMealRoomName(appointmentData.getMealRoomName());
        obj.setRoomNum(appointmentData.getRoomNum());
        List<travel_memberData> memberDatas = appointmentData.getMemberData();
        // Each role overwrites the previous value, so with duplicate roles the last one wins. Any
        // role other than adult or child is written to the big-child fields.
        for (int i = 0; i < memberDatas.size(); i++) {
            if (travel_memberData.MEMBER_TYPE_ADULT.equals(memberDatas.get(i).getRole())) {
                obj.setRoleAdult(memberDatas.get(i).getNumber());

                obj.setPriceAdult(memberDatas.get(i).getPrice());
            } else if (travel_memberData.MEMBER_TYPE_CHILD.equals(memberDatas.get(i).getRole())) {
                obj.setRoleChild(memberDatas.get(i).getNumber());

                obj.setPriceChild(memberDatas.get(i).getPrice());
            } else {
                obj.setRoleBigChild(memberDatas.get(i).getNumber());
                obj.setPriceBigChild(memberDatas.get(i).getPrice());
            }
        }

        // Fixed items go in with the numbers set through reSetOptionalProductNumber.
        obj.setFixedPriceData(appointmentData.getFixedPriceList());

        return obj;
    }

    // 获取子控件
    public class VacationDetailsComponent extends Composite {

        public LinearLayout lla_number_item;
        public LinearLayout llt_number;
        public TextView tv_totalPrice;
        public LinearLayout lla_other_products_item;
        public LinearLayout llt_optional_products;
        public TextView tv_choose_time;
        public RelativeLayout rlt_date;
        public Button btn_reservation;//立即预定
        public RelativeLayout rla_call;
        public TextView imgV_contract;
        public CheckBox cb_contract;

        /**
         * Indexed the same way as appointmentData's fixed-price list; reSetOptionalProductNumber
         * uses this index to find the view for an entry.
         */
        public View[] optional_product_mview;

        public VacationDetailsComponent() {
        }

        public VacationDetailsComponent(Activity at) {
            super(at);
        }

        @Override
        protected void initViews() {
            lla_number_item = (LinearLayout) getActivity().findViewById(R.id.lla_number_item);
            llt_number = (LinearLayout) getActivity().findViewById(R.id.llt_number);
            tv_totalPrice = (TextView) getActivity().findViewById(R.id.tv_totalPrice);
            lla_other_products_item = (LinearLayout) getActivity().findViewById(R.id.lla_other_products_item);
            llt_optional_products = (LinearLayout) getActivity().findViewById(R.id.llt_optional_products);
            tv_choose_time = (TextView) getActivity().findViewById(R.id.tv_choose_time);
            rlt_date = (RelativeLayout) getActivity().findViewById(R.id.rlt_date);
            // Both this row and the reserve button are sent to the activity's onClick, so the
            // activity must implement View.OnClickListener for the cast to work.
            rlt_date.setOnClickListener((View.OnClickListener) getActivity());
            btn_reservation = (Button) getActivity().findViewById(R.id.btn_reservation);
            btn_reservation.setOnClickListener((View.OnClickListener) getActivity());
            imgV_contract = (TextView) getActivity().findViewById(R.id.imgV_contract);
            imgV_contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The contract is opened with the product id as its only parameter.
                    map.put("id", detialsData.getId());
                    CommonUtil.openContract(getActivity(), map);
                }
            });
            cb_contract = (CheckBox) getActivity().findViewById(R.id.cb_contract);

            rla_call = (RelativeLayout) getActivity().findViewById(R.id.rla_call);
            rla_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The call row hands the activity to CommonUtil.call.
                    CommonUtil.call(activityVacationAppointment.this);

                }
            });

        }

        @Override
        public void initNumberComponent() {
            // Member rows first, then fixed items. Both append to their containers, so
            // removeAllNumberCompent must run before a rebuild.
            getNumberWidget(appointmentData.getMemberData());
            getOptionalProductWidget(appointmentData.getFixedPriceList());//固定套餐

        }

        @Override
        protected void setViewStatus() {
            // Makes all four dynamic sections visible.
            lla_number_item.setVisibility(View.VISIBLE);
            llt_number.setVisibility(View.VISIBLE);
            llt_optional_products.setVisibility(View.VISIBLE);
            lla_other_products_item.setVisibility(View.VISIBLE);
        }

        /**
         * 某日可选商品的子控件 动态布局
         *
         * @param fixedPriceDatas
         */
        private void getOptionalProductWidget(List<FixedPrice> fixedPriceDatas) {

            // Recreated on every build, so the view indices always follow the newest fixed-price
            // list.
            optional_product_mview = new View[fixedPriceDatas.size()];
            for (int i = 0; i < fixedPriceDatas.size(); i++) {
                MyLinear linear = new MyLinear(getActivity());
                FixedPrice fixedPrice = fixedPriceDatas.get(i);
                // reSetOptionalProductNumber later reads this view's tag as an
                // OptionalProductHolder to update its count text.
                optional_product_mview[i] = linear.getOptionalProductsItem(fixedPrice);
                llt_optional_products.addView(linear);
            }

        }

        /**
         * 人数的子控件 动态布局
         */
        private void getNumberWidget(List<travel_memberData> memberData) {
            // 动态创建View
            // 人员的个数
            View[] member_mview = new View[memberData.size()];
            // One row per member entry, built in TYPE_ONE_DAY mode; the row views are kept only in
            // this local array.
            for (int i = 0; i < memberData.size(); i++) {
                MyLinear linear = new MyLinear(getActivity());
                travel_memberData MmemberData = memberData.get(i);
                member_mview[i] = linear.getSingleText(MmemberData, MyLinear.TYPE_ONE_DAY);
                llt_number.addView(linear);
            }
        }

        @Override
        public void removeAllNumberCompent() {
            // Clears both dynamic containers so the next load does not add duplicate rows.
            llt_optional_products.removeAllViews();
            llt_number.removeAllViews();
        }

        public void setTotalPrice(String totalPrice) {
            // Shows the amount after a fixed "payable" label.
            this.tv_totalPrice.setText("应付款:￥" + totalPrice);
        }
    }

    // 更改人数后 重新计算 总价
    private void calculatePrice() {
        // The total is the sum of price × number over members and fixed items. For example, adults
        // 2 × 100 plus a child 1 × 60 plus no fixed items gives 260.0. Price strings go through
        // new Double, so a non-numeric price throws.
        Double totalPrice = new Double(0);
        List<travel_memberData> memberData = appointmentData.getMemberData();
        for (int i = 0; i < memberData.size(); i++) {
            Double price = new Double(memberData.get(i).getPrice());
            int number = memberData.get(i).getNumber();
            // A number of 0 adds nothing, so unselected roles do not affect the total.
            totalPrice += price * number;
        }

        List<FixedPrice> fixedPriceData = appointmentData.getFixedPriceList();
        for (int i = 0; i < fixedPriceData.size(); i++) {
            Double price = new Double(fixedPriceData.get(i).getPrice());
            int number = fixedPriceData.get(i).getNumber();
            totalPrice += price * number;
        }

        // The amount sent with the order never drops below the minimum price, but the label below
        // shows the raw sum. For example, adult 100 × 2 plus one fixed item at 50 gives 250.0;
        // with a minimum price of "300", the buy price becomes "300" while the label shows 250.0.
        // The minimum price string is parsed as a Double here, so a price with decimals is read too.
        if (Double.valueOf((appointmentData.getMinPrice())) > totalPrice) {
            appointmentData.setBuyPrice(appointmentData.getMinPrice());
        } else {
            appointmentData.setBuyPrice(String.valueOf(totalPrice));
        }
        // The label uses Double's text form, so a total of 260 shows as "260.0".
        composite.setTotalPrice(totalPrice + "");
    }

    /**
     * 获取人数改变的广播接收器
     * 获取从产品中返回的数据
     */
    private ServiceBroadcastReceiver receiver;

    /**
     * Only RESULT_OK is handled and requestCode is ignored; the result intent must carry a
     * Serializable "fixedPrice" extra.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bunde = data.getExtras();
                Log.d("a", "b");
                FixedPrice fixedPrice = (FixedPrice) bunde.getSerializable("fixedPrice");
                reSetOptionalProductNumber(fixedPrice);
                break;
            default:
                break;
        }
    }

    /**
     * 可选商品的数量，根据接收的FixedPrice，改变窗口，重新计算.
     *
     * @param fixedPrice
     */
    public void reSetOptionalProductNumber(FixedPrice fixedPrice) {

        for (int i = 0; i < appointmentData.getFixedPriceList().size(); i++) {
            // Every entry with the same mealId is updated, and the total is recalculated after
            // each match. The index i addresses both the list and optional_product_mview, which
            // share the same order.
            if (appointmentData.getFixedPriceList().get(i).getMealId() == fixedPrice.getMealId()) {
                MyLinear.OptionalProductHolder tag = (MyLinear.OptionalProductHolder) composite.optional_product_mview[i].getTag();
                // The visible count and the model number are both set, so the label and the total
                // agree.
                tag.tv_number.setText(String.valueOf(fixedPrice.getNumber()));
                appointmentData.getFixedPriceList().get(i).setNumber(fixedPrice.getNumber());
                calculatePrice();
            }

        }
    }

    // 保存本地数据
    public void saveDataToLocal(BaseOrderData orderData) {
        // Writes the keys that branch reads to prefill the contact fields.
        Util.saveString("payMobile", orderData.getTel());
        Util.saveString("payUserName", orderData.getBuyName());
    }

    private class ServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the price-recalculation action is handled. The total is computed from whatever
            // numbers appointmentData's lists hold when the broadcast arrives.
            if (intent.getAction().equals("cn.teltenex.doug.gb_calculate_price")) {
                calculatePrice();
            }

        }

    }

    protected void onDestroy() {
        // receiver stays null if init never reached regBroadcastReceiver, so unregistering is
        // skipped then.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    protected void regBroadcastReceiver() {
        receiver = new ServiceBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.teltenex.doug.gb_calculate_price");
        // Registered once per init; the matching unregister is in onDestroy.
        registerReceiver(receiver, filter);

    }


}
