/*
 * Shows a weekend hotel trip's schedule page by extending the general trip schedule screen with
 * three extra sections: meal inclusions, hotel policy (both HTML shown in web views) and a list of
 * bookable meal items. Choosing an out date posts it to the hotel price API and, on a status of 0,
 * rebuilds the meal list from the reply. A broadcast carrying the chosen meal stores its id, name
 * and price in fields, which getAppoointmentData copies into the booking data before go2Next runs.
 * getIntent4Next points the next step at WeekendHotelAppointment.
 */
package cn.teltenex.doug.activity_travel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.MyLinear;
import cn.teltenex.doug.vo.BaseAppointmentData;
import cn.teltenex.doug.vo.MealProduct;
import cn.teltenex.doug.vo.result.HotelOutDatePriceResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.ActivityUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WeekendTripScheduleActivity extends TripScheduleActivity {
    /**
     * Views for the meal-inclusion, hotel-policy and meal-list sections, each with a clickable
     * label, a flag icon and a content container; they are null until the matching init method has
     * run.
     */
    protected TextView close_wv_hotel_policy;
    protected TextView close_wv_meal_include;
    protected ImageView imV_hotel_policy_flag;
    protected ImageView imV_meal_include_flag;
    protected ImageView imV_meals_flag;
    protected LinearLayout lla_hotel_policy_item;
    protected LinearLayout lla_meal_include_item;
    protected LinearLayout lla_meals_item;
    protected LinearLayout rla_footer;
    protected RelativeLayout rla_hotel_policy;
    protected RelativeLayout rla_hotel_policy_lable;
    protected RelativeLayout rla_meal_include;
    protected RelativeLayout rla_meal_include_lable;
    protected RelativeLayout rla_meals;
    protected RelativeLayout rla_meals_lable;

    /**
     * Render the HTML text for the meal-inclusion and hotel-policy sections.
     */
    protected WebView wv_hotel_policy;
    protected WebView wv_meal_include;
    
    // 餐饮的ID，名字 和价格
    protected String  mealRoomId="";
    protected String  mealName="";
    protected String  mealRoomPrice = "";
    

    /**
     * Hides the footer and builds every section; initMealsView must run before initMealItemsView
     * can use lla_meals_item.
     */
    @Override
    protected void initViewPage() {

        rla_footer = (LinearLayout) findViewById(R.id.rla_footer);
        rla_footer.setVisibility(View.GONE);

        initHeadView();
        initProductInfoView();

        initButton();
        initPmNoteView();
        initMealIncludeView();
        initMealsView();
        initHotelPolicyView();
        initBookNoteView();
        initNoticeNoteView();
        
        imgV_peration.setVisibility(View.VISIBLE);

    }

    protected void initMealIncludeView() {
        lla_meal_include_item = (LinearLayout) findViewById(R.id.lla_meal_include_item);
        rla_meal_include_lable = (RelativeLayout) findViewById(R.id.rla_meal_include_lable);
        rla_meal_include_lable.setOnClickListener(this);
        imV_meal_include_flag = (ImageView) findViewById(R.id.imV_meal_include_flag);
        wv_meal_include = (WebView) findViewById(R.id.wv_meal_include);
        ActivityUtils.setWebwiewWide(wv_meal_include);
        close_wv_meal_include = (TextView) findViewById(R.id.close_wv_meal_include);
        close_wv_meal_include.setOnClickListener(this);
        rla_meal_include = (RelativeLayout) findViewById(R.id.rla_meal_include);
        rla_meal_include.setVisibility(View.VISIBLE);
    }

    /**
     * No click handler is set on rla_meals, and the item container is made visible at once, so the
     * meal list is always open.
     */
    protected void initMealsView() {

        lla_meals_item = (LinearLayout) findViewById(R.id.lla_meals_item);
        lla_meals_item.setVisibility(View.VISIBLE);
        rla_meals_lable = (RelativeLayout) findViewById(R.id.rla_meals_lable);
        rla_meals_lable.setOnClickListener(this);
        imV_meals_flag = (ImageView) findViewById(R.id.imV_meals_flag);
        rla_meals = (RelativeLayout) findViewById(R.id.rla_meals);
    }

    protected void initHotelPolicyView() {
        lla_hotel_policy_item = (LinearLayout) findViewById(R.id.lla_hotel_policy_item);
        rla_hotel_policy_lable = (RelativeLayout) findViewById(R.id.rla_hotel_policy_lable);
        rla_hotel_policy_lable.setOnClickListener(this);
        imV_hotel_policy_flag = (ImageView) findViewById(R.id.imV_hotel_policy_flag);
        wv_hotel_policy = (WebView) findViewById(R.id.wv_hotel_policy);
        ActivityUtils.setWebwiewWide(wv_hotel_policy);
        close_wv_hotel_policy = (TextView) findViewById(R.id.close_wv_hotel_policy);
        close_wv_hotel_policy.setOnClickListener(this);
        rla_hotel_policy = (RelativeLayout) findViewById(R.id.rla_hotel_policy);
    }

    /**
     * Runs after an out date is chosen and fetches the prices for that date; the request goes out
     * with the product id and selectedDate as text.
     */
    @Override
    protected void doSomethingElseOnSelctedOutDate() {
        RequestParams params = new RequestParams();
        params.put("id", weekendData.getId());
        params.put("outDate", String.valueOf(selectedDate));
        String url = HttpUrl.getUrl(fieldHolds, "/Api/Hotel/outDatePrice");
        new AsyncHttpClientTemplete(this, url, params) {
            @Override
            public void doSomethingOnSuccess(String response) throws Exception {

                HotelOutDatePriceResult result = new Gson().fromJson(
                        response, HotelOutDatePriceResult.class);

                
                // The meals are replaced and their item views rebuilt only when status is 0.
                if(result.getStatus()==0){
                    productDetailData.setMeals(result.getData().getOutDatePrice());
                    initMealItemsView();
                }
            }
        }.httpPost();
    }
    
    /**
     * Turns a JSON array of dated entries into date items, dropping an entry only when its outDate
     * matches the entry just before it. Out dates A, A, B, A give three items: A, B, A. Each item
     * takes the id of the first entry in its run, an empty price and a remaining count of "10". An
     * entry that throws while being read is logged and skipped.
     */
    public List<travel_startdateData> getValidityDate( JSONArray datas){
        List<travel_startdateData> ret=new ArrayList<travel_startdateData>();
        
        String lastOutDate=null;
        for(int i=0;i<datas.length();i++){
            try {
                // The first entry is always kept, since there is nothing yet to compare it with.
                if(lastOutDate==null){
                    lastOutDate= datas.getJSONObject(i).getString("outDate");
                    travel_startdateData obj=new travel_startdateData();
                    obj.setDate(datas.getJSONObject(i).getString("outDate"));
                    obj.setId(datas.getJSONObject(i).getString("id"));
                    obj.setPrice("");
                    obj.setRestnum("10");
                    ret.add(obj);
                    lastOutDate= datas.getJSONObject(i).getString("outDate");
                }else{
                    if(!lastOutDate.equals(datas.getJSONObject(i).getString("outDate"))){
                        travel_startdateData obj=new travel_startdateData();
                        obj.setDate(datas.getJSONObject(i).getString("outDate"));
                        obj.setId(datas.getJSONObject(i).getString("id"));
                        obj.setPrice("");
                        obj.setRestnum("10");
                        ret.add(obj);
                        lastOutDate= datas.getJSONObject(i).getString("outDate");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Loads each HTML section into its web view and then builds the meal list. A single try covers
     * all the steps, so an exception in one skips every step after it, the meal list included.
     */
    @Override
    protected void setDetailsData() {

        try {

            loadDataToWebView(lla_pm_note_item, wv_pm_note,
                    productDetailData.getPmNote());

            loadDataToWebView(lla_meal_include_item, wv_meal_include,
                    productDetailData.getMealInclude());

            loadDataToWebView(lla_book_note_item, wv_book_note,
                    productDetailData.getBookNote());

            loadDataToWebView(lla_hotel_policy_item, wv_hotel_policy,
                    productDetailData.getHotelPolicy());

            loadDataToWebView(lla_notice_note_item, wv_notice_note,
                    productDetailData.getNoticeNote());



            initMealItemsView();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

  

    /**
     * Rebuilds the meal list from productDetailData's meals array, adding one row view for each
     * meal in array order.
     */
    protected void initMealItemsView() {
        // Clears the old rows first so that a rebuild after a new out date does not add rows on
        // top of the previous ones.
        lla_meals_item.removeAllViews();

        View member_mview[] = new View[productDetailData.getMeals().length];

        for (int i = 0; i < productDetailData.getMeals().length; i++) {

            MyLinear linear = new MyLinear(this);

            MealProduct memberData = productDetailData.getMeals()[i];

            member_mview[i] = linear.getHotelMealItem(memberData);

            lla_meals_item.addView(linear);

        }

    }

    /**
     * The label and the close text of a section make the same call with the same panel and flag
     * icon. Any other view goes to the superclass handler.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rla_meal_include_lable:

            showWebViewContent(rla_meal_include, imV_meal_include_flag);

            break;
        case R.id.close_wv_meal_include:
            showWebViewContent(rla_meal_include, imV_meal_include_flag);

            break;

        case R.id.rla_hotel_policy_lable:
            showWebViewContent(rla_hotel_policy, imV_hotel_policy_flag);

            break;
        case R.id.close_wv_hotel_policy:
            showWebViewContent(rla_hotel_policy, imV_hotel_policy_flag);

            break;

        default:

            super.onClick(v);
            break;
        }

    }

    /**
     * Sends the next step to WeekendHotelAppointment and passes along the bundle built by
     * getBundle4Next.
     */
    protected void getIntent4Next(Intent intent) {

        intent.setClass(WeekendTripScheduleActivity.this,
                WeekendHotelAppointment.class);
        intent.putExtras(getBundle4Next());
    }

    
    /**
     * Adds the meal chosen through the broadcast to the base booking data; if no broadcast has
     * arrived yet, all three values are still the empty strings they started with.
     */
    protected BaseAppointmentData getAppoointmentData(){
        BaseAppointmentData data = super.getAppoointmentData();
        
        data.setMealRoomId(mealRoomId);
        data.setMealRoomName(mealName);
        data.setMealRoomPrice(mealRoomPrice);
        
        return data;
    };

    /**
     * Registers the weekend hotel schedule action in addition to the actions the superclass
     * registers, so receiverHandle is called for it.
     */
    protected void addActionToFilter(IntentFilter filter) {

        super.addActionToFilter(filter);
        filter.addAction("cn.teltenex.doug.gb_weekend_hotel_schedule");

    }

    /**
     * Other actions are ignored here. For this action the three meal extras are stored before
     * go2Next, so that getAppoointmentData can read them; a missing extra is stored as null
     * because Bundle.getString returns null for an absent key.
     */
    protected void receiverHandle(Context context, Intent intent) {

        if (intent.getAction().equals("cn.teltenex.doug.gb_weekend_hotel_schedule")) {

            mealRoomId = intent.getExtras().getString("mealRoomId");
            mealName = intent.getExtras().getString("mealName");
            mealRoomPrice = intent.getExtras().getString("mealRoomPrice");
            go2Next();
        }
    }


}
