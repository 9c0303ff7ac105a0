/*
 * Runs a booking screen for one product: it reads the product and its departure-date calendar from
 * the launching intent, loads per-role prices for the chosen date, and lets the user change
 * counts, date, coupon, linkers and payment method before saving an order and handing it to a
 * payment SDK. The running amount lives in totalPrice. refreshPriceSummary recomputes it whenever
 * the price adapter reports a change or a coupon returns, and validateOrder recomputes it again
 * just before saving. Child screens for login, linkers, coupons and pay success report back
 * through onActivityResult, which resumes the step that needed them.
 */
package cn.teltenex.doug.activity.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.PriceSummaryListener;
import cn.teltenex.doug.R;
import cn.teltenex.doug.adapter.PriceAdapter;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.bean.OutDatePriceItem;
import cn.teltenex.doug.bean.PayData;
import cn.teltenex.doug.bean.PriceCalendar;
import cn.teltenex.doug.bean.PriceItem;
import cn.teltenex.doug.bean.ProductInfo;
import cn.teltenex.doug.bean.book.BookParams;
import cn.teltenex.doug.bean.book.BookingInfo;
import cn.teltenex.doug.bean.request.OrderDetail;
import cn.teltenex.doug.bean.request.PriceRequest;
import cn.teltenex.doug.bean.response.PayResponse;
import cn.teltenex.doug.bean.response.PriceResponse;
import cn.teltenex.doug.calendar.endwise.MyCalendar;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.util.CalendarWindowHelper;
import cn.teltenex.utils.CalendarUtils;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.util.PayUtils;
import cn.teltenex.util.PopupHelper;

import com.alipay.sdk.pay.demo.AlipayUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import net.sourceforge.simcpux.WxPayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the PriceSummaryListener handed to each PriceAdapter, and as the MyCalendar date
 * listener for the departure-date popup.
 */
public class BookProductActivity extends BaseActivity implements PriceSummaryListener, MyCalendar.OnDateSelectedListener {
    /**
     * Request codes for the login and linker screens. onActivityResult uses them to reopen the
     * step that required login. The coupon list and pay-success screens instead use
     * R.id.rl_couponTBar and R.id.tv_reserve as their request codes.
     */
    public static final int REQUEST_LOGIN = 788;
    public static final int REQUEST_FILL_INFO = 786;
    public static final int REQUEST_COUPON = 789;
    public static final int REQUEST_LINKERS = 787;

    /**
     * Comes from the "pdetails_bookp_pdata" extra. Its outDate is overwritten when a new date is
     * picked, and price items are matched against it.
     */
    protected BookParams productDetails;

    /**
     * Data from the last valid price response, or null before the first one. Its getCurPrice items
     * are the rows the adapter edits, so their counts are the user's selection.
     */
    protected ProductInfo priceData;

    /**
     * Departure-date calendar from the intent. getAdultOutDatePrice feeds the popup, while
     * getOutDatePrice is searched on selection. It may be null, and the calendar methods check for
     * that.
     */
    protected PriceCalendar outDateData;

    protected RelativeLayout topBar;

    protected TextView titleText;

    protected RelativeLayout outDateBar;
    protected TextView outDateText;

    protected RelativeLayout personNumTopBar;
    protected RelativeLayout hotelPackageTopBar;
    protected LinearLayout personNumBottomBar;
    protected LinearLayout hotelPackageBottomBar;

    protected ListView personNumList;
    protected ListView hotelPackageList;
    protected PriceAdapter priceAdapter;

    protected EditText payInfoNameEdit;
    protected EditText payInfoNumberEdit;
    protected EditText payInfoRemarksEdit;

    protected RelativeLayout alipayBar;
    protected RelativeLayout weixinPayBar;
    protected RelativeLayout unionPayBar;

    protected ImageView alipaySelector;
    protected ImageView weixinPaySelector;
    protected ImageView unionPaySelector;

    /**
     * Restored from saved preferences. onOrderSaved sends type 1 to Alipay, type 3 to WeChat Pay
     * and any other value to UnionPay, and the pay bars in onClick set 1, 3 and 2 to match.
     */
    protected PayUtils.PaymentMethod paymentType;

    protected RelativeLayout couponBar;

    protected TextView couponResultText;

    protected ImageView couponGoIcon;

    protected ImageButton callButton;

    protected TextView buyPriceText;

    protected Button reserveButton;

    protected RelativeLayout contractBar;

    protected TextView singleRoomPriceDesc;

    protected TextView alipayNameText;

    protected TextView weixinPayNameText;

    protected TextView unionPayNameText;

    protected ImageView alipayLogo;

    protected ImageView weixinPayLogo;

    protected ImageView unionPayLogo;

    protected RelativeLayout singleRoomPriceDescBar;

    protected RelativeLayout weixinPayMarks;

    protected RelativeLayout fillInfoBar;

    protected TextView linkerNumLabel;
    protected TextView linkerNumText;
    protected TextView linkerNumSuffix;

    /**
     * refreshPriceSummary leaves this net of the coupon, while validateOrder leaves it gross. The
     * methods that later subtract coupon.getGivePrice rely on whichever of these ran last.
     */
    protected int totalPrice = 0;

    /**
     * Master switch for setPayMethodsVisible. While false, the price-based toggling of WeChat Pay
     * does nothing.
     */
    protected boolean payMethodsShown = true;

    /**
     * When false, onTotalPriceChanged leaves the payment options alone whatever the total.
     */
    protected boolean autoSwitchPayMethod = true; // 是否根据商品的最终总价格来修改可选支付方式

    /**
     * Created lazily, once, by showCalendarDialog, and dismissed after a valid date is picked.
     */
    protected PopupWindow calendarWindow;

    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_product);

        // Registers this screen in the shared ActivityStack list.
        ActivityStack.getActivities().add(activity);

        // Must run before anything that reads productDetails, since it also seeds calendar.outDate
        // from the intent.
        readIntentExtras();

        initWxApi();

        // The ContentReadyRunnable is posted to the root view, so it runs on the UI thread after
        // this onCreate returns.
        RelativeLayout pdetailsView = (RelativeLayout) activity.findViewById(R.id.activity_book_product);
        pdetailsView.post(new ContentReadyRunnable(this));
    }

    protected void initWxApi() {
        // Creates the WeChat API object that WxPayUtils.pay later uses to launch payment. It is
        // created with a null app id.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
    }

    /**
     * The title and date come straight from intent data, while prices arrive asynchronously. Buyer
     * and payment info restore the values saved by the last successful saveOrder. The views must
     * already be bound by bindViews.
     */
    protected void refreshAll() {
        refreshTitle();
        refreshOutDate();
        requestPrice();
        loadBuyerInfo();
        loadPaymentInfo();
    }

    public void refreshTitle() {
        // The string is passed through Html.fromHtml, so the closing font tag between tag and
        // title is read as markup rather than shown.
        String theTitle = "" + productDetails.getTitleTag() + " </font>"
                + productDetails.getTitle();
        titleText.setText(Html.fromHtml(theTitle));
    }

    protected void refreshOutDate() {
        // Shows the chosen date as yyyy-MM-dd and also builds the calendar popup early, so the
        // first tap only has to show it.
        String outDate = DateUtils.getDateFormattingString(productDetails.getTheOutDate(), "yyyy-MM-dd");
        outDateText.setText(outDate);

        showCalendarDialog();
    }

    /**
     * A price lookup is keyed only by product id and the currently chosen outDate.
     */
    protected RequestParams buildPriceParams() {
        PriceRequest priceRequest = new PriceRequest();
        priceRequest.setId(productDetails.getId());
        priceRequest.setOutDate(productDetails.getOutDate());

        return priceRequest.getLoadParams();
    }

    /**
     * Supplies the endpoint that requestPrice posts the price parameters to.
     */
    protected String getBookUrl() {
        return ApiUrls.getUrl(Util, "/Api/Product/bookProduct");
    }

    /**
     * Snapshot of per-role counts, used to carry the user's selection across a price reload. The
     * third slot takes any role other than 1 or 2.
     */
    class RoleCount {
        int role1Num = 0;
        int role2Num = 0;
        int role3Num = 0;

        public int getRole1Num() {
            return role1Num;
        }

        public void setRole1Num(int role1Num) {
            this.role1Num = role1Num;
        }

        public int getRole2Num() {
            return role2Num;
        }

        public void setRole2Num(int role2Num) {
            this.role2Num = role2Num;
        }

        public int getRole3Num() {
            return role3Num;
        }

        public void setRole3Num(int role3Num) {
            this.role3Num = role3Num;
        }

    }

    /**
     * Holds the last snapshot. It starts with all counts at zero, so the first price load falls
     * back to one unit of the first item.
     */
    RoleCount roleCount = new RoleCount();

    /**
     * Copies each positive count into its role slot, and a later item of the same role overwrites
     * an earlier one. For example, items (role 1, num 2), (role 2, num 0), (role 4, num 1) give
     * role1Num 2, role2Num 0, role3Num 1. With no priceData, the previous snapshot is returned
     * unchanged.
     */
    private RoleCount collectRoleCounts() {
        if (priceData != null) {
            roleCount = new RoleCount();
            for (PriceItem priceItem : priceData.getCurPrice()) {
                if (priceItem.getRole() == 1 && priceItem.getNum() > 0) {
                    roleCount.setRole1Num(priceItem.getNum());
                } else if (priceItem.getRole() == 2 && priceItem.getNum() > 0) {
                    roleCount.setRole2Num(priceItem.getNum());
                } else {
                    if (priceItem.getNum() > 0) {
                        roleCount.setRole3Num(priceItem.getNum());
                    }
                }
            }
        }

        return roleCount;
    }

    protected void onPriceDataLoaded(String responseBody) {
        Gson gson = new Gson();
        PriceResponse productPriceResponse = gson.fromJson(responseBody, PriceResponse.class);
        if (productPriceResponse.isValid()) {
            // Taken before priceData is replaced, so the counts chosen under the previous date are
            // the ones reapplied to the new price list.
            collectRoleCounts();

            priceData = productPriceResponse.getData();
            // A null or empty result installs an empty adapter, so rows from the previous date do
            // not stay on screen.
            if (priceData == null || priceData.getCurPrice().size() <= 0) {
                priceAdapter = new PriceAdapter(activity, new ArrayList<PriceItem>(), (PriceSummaryListener) activity);
                personNumList.setAdapter(priceAdapter);
            } else {
                applyRoleCounts(roleCount);

                // The adapter gets this activity as its listener, so every count change it reports
                // goes to refreshPriceSummary.
                priceAdapter = new PriceAdapter(activity, priceData.getCurPrice(), (PriceSummaryListener) activity);
                personNumList.setAdapter(priceAdapter);

                refreshPriceList();
            }
        } else {
            Toast.makeText(activity, productPriceResponse.getInfo(), Toast.LENGTH_SHORT).show();
        }

        // The loading state is cleared on success and on a server-reported failure alike.
        dismissLoading();
    }

    /**
     * Puts each positive saved count onto items of the matching role. If nothing matched, the
     * first item gets a count of 1, so a fresh load starts with one unit. For example, on the
     * first load every saved count is zero, hasRole stays false, and item 0 becomes 1.
     */
    private void applyRoleCounts(RoleCount roleCount) {
        if (roleCount != null) {
            boolean hasRole = false;
            for (PriceItem priceItem : priceData.getCurPrice()) {
                if (priceItem.getRole() == 1 && roleCount.getRole1Num() > 0) {
                    priceItem.setNum(roleCount.getRole1Num());
                    hasRole = true;
                } else if (priceItem.getRole() == 2 && roleCount.getRole2Num() > 0) {
                    priceItem.setNum(roleCount.getRole2Num());
                    hasRole = true;
                } else if (priceItem.getRole() != 1 && priceItem.getRole() != 2 && roleCount.getRole3Num() > 0) {
                    priceItem.setNum(roleCount.getRole3Num());
                    hasRole = true;
                }
            }

            if (!hasRole && priceData.getCurPrice().size() > 0) {
                priceData.getCurPrice().get(0).setNum(1);
            }
        } else {
            if (priceData.getCurPrice().size() > 0) {
                priceData.getCurPrice().get(0).setNum(1);
            }
        }
    }

    /**
     * The height is fixed before the totals, so the list shows every row when the summary is
     * redrawn.
     */
    protected void refreshPriceList() {
        updatePriceListHeight();
        refreshPriceSummary();
    }

    protected void requestPrice() {
        RequestParams priceParams = buildPriceParams();
        String priceUrl = getBookUrl();

        // Each call starts a new PriceLoadTask for the current id and outDate. onPriceDataLoaded
        // is the method here that parses a price response body.
        new PriceLoadTask(this, activity, priceUrl, priceParams).execute();
    }

    /**
     * Buyer details restored at start-up. onOrderSaved reads its note for the Alipay order.
     */
    protected PayUtils.BuyerInfo buyerInfo;

    protected void loadBuyerInfo() {
        // Prefills the name, phone and remarks fields from the last saved buyer info.
        buyerInfo = PayUtils.loadBuyerInfo(Util);
        PayUtils.fillBuyerInfo(payInfoNameEdit, payInfoNumberEdit, payInfoRemarksEdit, buyerInfo);
    }

    protected void loadPaymentInfo() {
        paymentType = PayUtils.loadPaymentMethod(Util);
        PayUtils.updatePaymentSelectors(activity, paymentType, alipaySelector, weixinPaySelector, unionPaySelector);
    }

    /**
     * Sum of all selected counts for the chosen date, set by refreshPriceSummary and compared with
     * linkers.size().
     */
    protected int totalPersonNum = 0;

    /**
     * Linkers chosen on the linker screen. The list is replaced wholesale when that screen
     * returns.
     */
    protected List<Linker> linkers = new ArrayList<Linker>();

    protected void readIntentExtras() {
        Bundle bundle = activity.getIntent().getExtras();
        // productDetails is dereferenced on the next line, so the launching intent must carry this
        // extra.
        productDetails = (BookParams) bundle.getSerializable("pdetails_bookp_pdata");

        calendar.outDate = productDetails.getOutDate();

        // Unlike the product extra, this one may be missing. The calendar methods then skip the
        // popup or show a toast.
        outDateData = (PriceCalendar) bundle.getSerializable("pdetails_bookp_outdate_data");
    }

    /**
     * Shared with the popup built by CalendarWindowHelper. onDateSelected keeps its outDate in
     * step with productDetails.
     */
    protected MyCalendar.CalendarState calendar = new MyCalendar.CalendarState();

    /**
     * Builds the popup only once, and only when both the calendar data and the product are
     * present. The window alpha is reset to fully opaque after creation.
     */
    protected void showCalendarDialog() {
        if (calendarWindow == null && outDateData != null && productDetails != null) {
            calendarWindow = CalendarWindowHelper.create(activity, outDateData.getAdultOutDatePrice(), calendar);
            PopupHelper.setWindowAlpha(activity, 1.0f);
        }
    }

    @Override
    protected void showContent() {
        super.showContent();

        // The screen starts in its loading state with the content hidden, before the views are
        // bound.
        initLoading();
        loadingLayout.setVisibility(View.VISIBLE);
        showMessage("");
        contentLayout.setVisibility(View.GONE);

        bindViews();
    }

    /**
     * Every refresh method writes into views found here, so this has to run before refreshAll. The
     * clickable bars all route to onClick.
     */
    protected void bindViews() {

        titleText = (TextView) activity.findViewById(R.id.tv_productTitle);

        outDateBar = (RelativeLayout) activity.findViewById(R.id.rl_productOutdateBar);
        outDateBar.setOnClickListener(this);

        outDateText = (TextView) activity.findViewById(R.id.tv_outdate);

        personNumTopBar = (RelativeLayout) activity.findViewById(R.id.rl_personNumTBar);
        personNumBottomBar = (LinearLayout) activity.findViewById(R.id.rl_personNumBBar);

        hotelPackageTopBar = (RelativeLayout) activity.findViewById(R.id.rl_hotelPackageTBar);
        hotelPackageBottomBar = (LinearLayout) activity.findViewById(R.id.rl_hotelPackageBBar);

        personNumList = (ListView) activity.findViewById(R.id.list_personNumView);
        hotelPackageList = (ListView) activity.findViewById(R.id.list_hotelPackageView);

        payInfoNameEdit = (EditText) activity.findViewById(R.id.et_payInfoName);
        payInfoNumberEdit = (EditText) activity.findViewById(R.id.et_payInfoNumber);
        payInfoRemarksEdit = (EditText) activity.findViewById(R.id.et_payInfoRemarks);

        alipayBar = (RelativeLayout) activity.findViewById(R.id.rll_alipay);
        alipayBar.setOnClickListener(this);

        weixinPayBar = (RelativeLayout) activity.findViewById(R.id.rll_weixinpay);
        weixinPayBar.setOnClickListener(this);

        unionPayBar = (RelativeLayout) activity.findViewById(R.id.rll_unionpay);
        unionPayBar.setOnClickListener(this);

        alipaySelector = (ImageView) activity.findViewById(R.id.imgV_alipay_selector);
        weixinPaySelector = (ImageView) activity.findViewById(R.id.imgV_weixinpay_selector);
        unionPaySelector = (ImageView) activity.findViewById(R.id.imgV_unionpay_selector);

        couponBar = (RelativeLayout) activity.findViewById(R.id.rl_couponTBar);
        couponBar.setOnClickListener(this);
        couponResultText = (TextView) activity.findViewById(R.id.tv_couponResult);
        couponGoIcon = (ImageView) activity.findViewById(R.id.iv_couponteGo);

        callButton = (ImageButton) activity.findViewById(R.id.imb_call);
        callButton.setOnClickListener(this);

        buyPriceText = (TextView) activity.findViewById(R.id.tv_buyPrice);

        reserveButton = (Button) activity.findViewById(R.id.tv_reserve);
        reserveButton.setOnClickListener(this);

        contractBar = (RelativeLayout) activity.findViewById(R.id.rl_contractTBar);
        contractBar.setOnClickListener(this);

        singleRoomPriceDesc = (TextView) activity.findViewById(R.id.tv_singleRoomPriceDesc);

        alipayNameText = (TextView) activity.findViewById(R.id.tv_alipayName);
        weixinPayNameText = (TextView) activity.findViewById(R.id.tv_weixinpayName);
        unionPayNameText = (TextView) activity.findViewById(R.id.tv_unionpayName);

        alipayLogo = (ImageView) activity.findViewById(R.id.imgV_alipay_logo);
        weixinPayLogo = (ImageView) activity.findViewById(R.id.imgV_weixin_pay_logo);
        unionPayLogo = (ImageView) activity.findViewById(R.id.imgV_unionpay_logo);

        singleRoomPriceDescBar = (RelativeLayout) activity.findViewById(R.id.rl_singleRoomPriceDescBar);

        weixinPayMarks = (RelativeLayout) activity.findViewById(R.id.rll_weixinpay_marks);

        fillInfoBar = (RelativeLayout) activity.findViewById(R.id.rl_fillInfo);
        fillInfoBar.setOnClickListener(this);

        linkerNumText = (TextView) activity.findViewById(R.id.tv_linkerNum);
        linkerNumLabel = (TextView) activity.findViewById(R.id.tv_linkerNumLable);
        linkerNumSuffix = (TextView) activity.findViewById(R.id.tv_linkerNumSuffix);

        // The hotel-package section is always hidden on this screen.
        hideHotelPackageBars();
    }

    public void hideHotelPackageBars() {
        hotelPackageTopBar.setVisibility(View.GONE);
        hotelPackageBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onDateSelected(View rootView, long day) {
        for (int i = 0; i < outDateData.getOutDatePrice().size(); i++) {
            OutDatePriceItem outDatePriceItem = outDateData.getOutDatePrice().get(i);

            long selectedDay = Long.valueOf(outDatePriceItem.getOutDate()) * 1000;

            if (day == selectedDay) {
                // An empty restNum counts as unlimited, and otherwise at least one place must
                // remain. A match with no places shows a toast and the scan goes on.
                if ("".equals(outDatePriceItem.getRestNum()) || Integer.valueOf(outDatePriceItem.getRestNum()) >= 1) {
                    outDateText.setText(DateUtils.getDateFormattingString(outDatePriceItem.getTheOutDate(), "yyyy-MM-dd"));
                    outDateText.setTextColor(activity.getResources().getColor(R.color.orange));

                    // Updating productDetails and the calendar state first means requestPrice
                    // sends the new date.
                    productDetails.setOutDate(outDatePriceItem.getOutDate());
                    calendar.outDate = outDatePriceItem.getOutDate();

                    requestPrice();

                    PopupHelper.dismiss(calendarWindow);

                    return;
                } else {
                    Toast.makeText(activity, "该旅游日已经没有名额了！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows the popup anchored under the date bar, but only when at least one bookable date
     * exists. Otherwise a toast asks the user to contact support.
     */
    protected void showOutDateCalendar() {
        if (outDateData != null && outDateData.getOutDatePrice() != null && outDateData.getOutDatePrice().size() != 0) {
            showCalendarDialog();

            Log.d("CalendarWindow", "showCalendarWindow");

            CalendarUtils.showCalendarWindow(calendarWindow, outDateBar);

        } else {
            Toast.makeText(activity, "该产品没有有效的预定日期，请联系客服。", Toast.LENGTH_LONG).show();
        }
    }

    public void saveOrder() {
        saveOrder(true);
    }

    /**
     * Without a login, the login screen opens with REQUEST_LOGIN, and onActivityResult then
     * refills empty fields and calls saveOrder again. The loadLogin flag is passed to
     * SaveOrderTask.
     */
    public void saveOrder(boolean loadLogin) {
        boolean isLoggedIn = checkLogin(false);

        if (!isLoggedIn) {
            ActivityNavigator.loginForResult(activity, true, REQUEST_LOGIN);
        } else {
            PayUtils.BuyerInfo enteredBuyerInfo = PayUtils.readBuyerInfo(payInfoNameEdit, payInfoNumberEdit, payInfoRemarksEdit);

            // validateOrder also recomputes totalPrice to the gross amount, which buildOrderParams
            // then uses. That is why it must run before building the parameters.
            boolean isValidated = validateOrder(enteredBuyerInfo);
            if (isValidated) {
                // The buyer info and payment choice are saved before the request, so they are
                // prefilled next time even if the save fails.
                PayUtils.saveBuyerInfo(Util, enteredBuyerInfo);
                PayUtils.savePaymentMethod(Util, paymentType);

                RequestParams orderParams = buildOrderParams(enteredBuyerInfo, priceData, paymentType);
                String orderUrl = getSaveOrderUrl();

                Toast.makeText(activity, "正在保存订单", Toast.LENGTH_SHORT).show();

                new SaveOrderTask(this, activity, orderUrl, orderParams, loadLogin).execute();
            }
        }
    }

    public void startPaySuccessFlow() {
        // Sends the "order_paid" action through sendAction. It runs once the order is saved,
        // before the payment SDK starts, and again from openPaySuccess.
        Intent intent = new Intent();
        sendAction("android.intent.action.order_paid", intent);
    }

    /**
     * Passed to AlipayUtils.pay along with this activity.
     */
    private final Handler handler = new PayHandler(this);

    protected void onOrderSaved(String responseBody) {
        Gson gson = new Gson();
        PayResponse saveOrderResp = gson.fromJson(responseBody, PayResponse.class);

        if (saveOrderResp.isValid()) {
            // Keeps the order serial, which later order parameters, the linker and coupon screens,
            // and the pay-success info reuse.
            orderSn = saveOrderResp.getData().getOrderSn();
            startPaySuccessFlow();

            if (paymentType.getType() == 1) {
                // The Alipay amount is the total less the coupon, sent as a string. For example, a
                // total of 500 with a 50 coupon sends "450".
                int payPrice = totalPrice;
                if (coupon != null) {
                    payPrice = totalPrice - coupon.getGivePrice();
                }

                AlipayUtils.pay(activity, handler, productDetails.getTitleTag() + productDetails.getTitle(), buyerInfo.getNote(), String.valueOf(payPrice), saveOrderResp.getData().getOrderSn(),
                        Util.getString("idname", ""));
            } else if (paymentType.getType() == 3) {
                // WeChat Pay uses the prepared payment data nested in the save response, while
                // UnionPay below needs only its trade number.
                PayData weixinPayData = saveOrderResp.getData().getData();

                WxPayUtils.pay(wxApi, weixinPayData);
            } else {
                startUnionPay(saveOrderResp.getData().getTn());
            }
        } else if (saveOrderResp.isNotLogin()) {
            // A not-logged-in reply goes back through login, after which onActivityResult retries
            // saveOrder.
            ActivityNavigator.loginForResult(activity, true, REQUEST_LOGIN);
        } else {
            Toast.makeText(activity, saveOrderResp.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the trade number and launches the UnionPay plugin for it. onPayResult, reached through
     * request code 10, reads a pay_result extra.
     */
    public void startUnionPay(String tn) {
        String serverMode = "";

        Log.d("order", tn);

        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, serverMode);
    }

    /**
     * Null until an order is saved. After that it is sent with every later order and passed to the
     * linker and coupon screens.
     */
    protected String orderSn;

    public String getSaveOrderUrl() {
        return ApiUrls.getUrl(Util, "/Api/Order/saveBeforePay");
    }

    /**
     * buyPrice is the total less any coupon, while buyPriceB is the total itself. Role 1 fills
     * slot 1, role 3 fills slot 3, and any other role fills slot 2 whatever the list size. A later
     * item of the same role overwrites an earlier one.
     */
    public RequestParams buildOrderParams(PayUtils.BuyerInfo buyerInfo, ProductInfo priceData, PayUtils.PaymentMethod paymentType) {
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setId(productDetails.getId());
        orderDetail.setBuyName(buyerInfo.getName());
        orderDetail.setTel(buyerInfo.getTel());
        orderDetail.setOutDate(productDetails.getOutDate());
        orderDetail.setNote(buyerInfo.getNote());
        orderDetail.setPaymentId(paymentType.getType());
        orderDetail.setOrderSn(orderSn);

        if (coupon != null) {
            orderDetail.setBuyPrice(totalPrice - coupon.getGivePrice());
            orderDetail.setCouponUserId(coupon.getCouponUserId());
        } else {
            orderDetail.setBuyPrice(totalPrice);
        }
        orderDetail.setBuyPriceB(totalPrice);

        for (PriceItem priceItem : priceData.getCurPrice()) {
            if (priceItem.getRole() == 1) {
                orderDetail.setRole1(priceItem.getNum());
                orderDetail.setPrice1(priceItem.getPrice());
                orderDetail.setRole1PriceNote(priceItem.getRoleName());
            } else if (priceItem.getRole() == 3) {
                orderDetail.setRole3(priceItem.getNum());
                orderDetail.setPrice3(priceItem.getPrice());
                orderDetail.setRole3PriceNote(priceItem.getRoleName());
            } else {
                if (priceData.getCurPrice().size() <= 2) {
                    orderDetail.setRole2(priceItem.getNum());
                    orderDetail.setPrice2(priceItem.getPrice());
                    orderDetail.setRole2PriceNote(priceItem.getRoleName());
                } else {
                    orderDetail.setRole2(priceItem.getNum());
                    orderDetail.setPrice2(priceItem.getPrice());
                    orderDetail.setRole2PriceNote(priceItem.getRoleName());
                }

            }

        }

        // Sends the selected linker ids as one comma-separated string.
        orderDetail.setLinkerId(joinLinkerIds());

        return orderDetail.getLoadParams(Util);
    }

    /**
     * Joins the linker ids with commas and no trailing comma. For example, ids 3 and 7 give "3,7",
     * and an empty list gives "".
     */
    public String joinLinkerIds() {
        StringBuffer ids = new StringBuffer("");
        for (int i = 0; i < linkers.size(); i++) {
            ids.append(linkers.get(i).getLinkerId());
            if (i < linkers.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * Only items for the chosen date count. An odd count for role 1 adds the single-room price
     * once. For example, 3 × 200 for role 1, 1 × 100 for role 2 and a single-room price of 80 give
     * 780, and a 50 coupon leaves 730, which passes to buyerInfo.validate. A non-positive amount
     * or a missing priceData fails with a toast.
     */
    public boolean validateOrder(PayUtils.BuyerInfo buyerInfo) {
        totalPrice = 0;
        boolean priceError = false;
        if (priceData != null) {
            for (PriceItem priceItem : priceData.getCurPrice()) {
                if (priceItem.getOutDate() == productDetails.getOutDate()) {
                    totalPrice += priceItem.getNum() * priceItem.getPrice();

                    if (priceItem.getRole() == 1 && (priceItem.getNum() % 2) == 1) {
                        priceError = true;
                    }
                }
            }

            if (priceError && priceData.getSingleRoomPrice() > 0) {
                totalPrice += priceData.getSingleRoomPrice();
            }

            int buyPrice = totalPrice;
            if (coupon != null) {
                buyPrice = totalPrice - coupon.getGivePrice();
            }

            if (buyPrice <= 0) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();

                return false;
            } else {
                return buyerInfo.validate(activity, true);
            }

        } else {
            Toast.makeText(activity, "请选择有效的出行日期", Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    /**
     * Passes the current linker ids and orderSn so the list can show the existing selection. It
     * returns through REQUEST_LINKERS.
     */
    public void openLinkersList() {
        Intent intent = new Intent();

        intent.setClass(activity, LinkersListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("key_seletted_linkers", joinLinkerIds());
        bundle.putString("key_linker_ordersn", orderSn);

        intent.putExtras(bundle);

        activity.startActivityForResult(intent, REQUEST_LINKERS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_productOutdateBar:
            showOutDateCalendar();
            break;
        case R.id.rl_fillInfo:
            // Linkers and coupons need a login. A login started from here returns with
            // REQUEST_FILL_INFO or REQUEST_COUPON, and that reopens the same screen.
            boolean isLoggedIn = checkLogin(false);

            if (isLoggedIn) {
                openLinkersList();
            } else {
                ActivityNavigator.loginForResult(activity, true, REQUEST_FILL_INFO);
            }

            break;
        case R.id.rl_couponTBar:
            boolean isCouponLoggedIn = checkLogin(false);

            if (isCouponLoggedIn) {
                openCouponList();
            } else {
                ActivityNavigator.loginForResult(activity, true, REQUEST_COUPON);
            }

            break;
        case R.id.rl_contractTBar:
            // The contract page is opened with this product's id as its only parameter.
            Map<String, String> params = new HashMap<String, String>();
            params.put("", String.valueOf(productDetails.getId()));
            ActivityNavigator.openPage(activity, params, contractBar);
            break;
        case R.id.imb_call:
            CommonUtil.call(activity);
            break;
        case R.id.tv_reserve:
            saveOrder();
            break;
        case R.id.rll_alipay:
            // Each pay bar sets its type code and redraws all three selectors, so exactly the
            // chosen one shows as selected.
            paymentType.setType(1);
            PayUtils.updatePaymentSelectors(activity, paymentType, alipaySelector, weixinPaySelector, unionPaySelector);
            break;
        case R.id.rll_weixinpay:
            // WeChat Pay can be chosen only while its selector is enabled, and
            // setPayMethodsVisible disables it above the price threshold.
            if (weixinPaySelector.isEnabled() && weixinPaySelector.isEnabled()) {
                paymentType.setType(3);
                PayUtils.updatePaymentSelectors(activity, paymentType, alipaySelector, weixinPaySelector, unionPaySelector);
            }

            break;
        case R.id.rll_unionpay:
            paymentType.setType(2);
            PayUtils.updatePaymentSelectors(activity, paymentType, alipaySelector, weixinPaySelector, unionPaySelector);
            break;
        default:
            super.onClick(v);
        }
    }

    /**
     * The coupon chosen on the coupon screen, or null. Its getGivePrice is subtracted from the
     * total wherever a payable amount is built.
     */
    Coupon coupon;

    public void openCouponList() {
        // The coupon list opens only when there is something to pay. Otherwise a toast is shown.
        if (totalPrice > 0) {
            Intent intent = new Intent();

            intent.setClass(activity, UsefulCouponListActivity.class);

            Bundle bundle = new Bundle();

            int buyPrice = totalPrice;
            if (coupon != null) {
                // totalPrice is already net of the current coupon after refreshPriceSummary, so
                // adding it back gives the gross. For example, a gross of 500 with a 50 coupon
                // leaves totalPrice at 450, and the screen receives 500.
                buyPrice = totalPrice + coupon.getGivePrice();
            }

            bundle.putInt("key_bookproduct_coupon_buyprice", buyPrice);
            bundle.putSerializable("key_coupon_bookproduct_coupoon", coupon);
            bundle.putSerializable("key_coupon_bookproduct_ordersn", orderSn);

            intent.putExtras(bundle);

            // Uses the coupon bar's view id as the request code, and onActivityResult matches it
            // to call onCouponResult.
            activity.startActivityForResult(intent, R.id.rl_couponTBar);
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the note telling the user that an odd count of this role needs the single-room
     * supplement, showing that amount. Null parts are treated as empty.
     */
    private String buildPriceNote(String roleName, String priceStr) {
        if (roleName == null) {
            roleName = "";
        }
        if (priceStr == null) {
            priceStr = "";
        }
        return roleName + "份数为单数时,需要补单房差" + priceStr + "";
    }

    @Override
    public void refreshPriceSummary(Object... params) {
        totalPrice = 0;

        String roleName = null;

        if (priceData != null) {
            boolean priceError = false;
            int personNum = 0;
            for (PriceItem priceItem : priceData.getCurPrice()) {
                if (priceItem.getOutDate() == productDetails.getOutDate()) {
                    totalPrice += priceItem.getNum() * priceItem.getPrice();

                    if (priceItem.getRole() == 1 && (priceItem.getNum() % 2) == 1) {
                        roleName = priceItem.getRoleName();
                        priceError = true;
                    }
                    personNum += priceItem.getNum();
                }
            }

            // The linker prompt depends on the person count, so it is refreshed here with each
            // count change.
            totalPersonNum = personNum;
            refreshLinkerCount();

            if (priceError && priceData.getSingleRoomPrice() > 0) {
                totalPrice += priceData.getSingleRoomPrice();

                String noteStr = buildPriceNote(roleName, String.valueOf(priceData.getSingleRoomPrice()));
                singleRoomPriceDesc.setText(noteStr);

                singleRoomPriceDescBar.setVisibility(View.VISIBLE);
            } else {
                singleRoomPriceDesc.setText("");

                singleRoomPriceDescBar.setVisibility(View.GONE);
            }
        }

        int buyPrice = totalPrice;
        if (coupon != null) {
            buyPrice -= coupon.getGivePrice();
            // A coupon that would bring the amount to zero or below is dropped. For example, a
            // total of 40 with a 50 coupon gives -10, so the coupon is cleared and 40 is shown.
            if (buyPrice <= 0) {
                coupon = null;

                couponResultText.setText("");

                buyPrice = totalPrice;
            }
        }

        buyPriceText.setText(String.valueOf(buyPrice));

        // From here on totalPrice is the net amount, and that net value decides the payment
        // options.
        totalPrice = buyPrice;

        onTotalPriceChanged(totalPrice);
    }

    /**
     * Shows how many people still need a linker, in orange. Once linkers cover everyone it shows
     * the linker count in the normal colour instead. For example, 3 people with 1 linker shows 2
     * in orange.
     */
    public void refreshLinkerCount() {
        int linkNum = totalPersonNum - linkers.size();
        if (linkNum > 0) {
            linkerNumLabel.setText("");
            linkerNumText.setText(String.valueOf(linkNum));
            linkerNumSuffix.setText("");

            linkerNumLabel.setTextColor(getResources().getColor(R.color.orange));
            linkerNumText.setTextColor(getResources().getColor(R.color.orange));
            linkerNumSuffix.setTextColor(getResources().getColor(R.color.orange));
        } else {
            linkerNumLabel.setText("");
            linkerNumText.setText(String.valueOf(linkers.size()));
            linkerNumSuffix.setText("");

            linkerNumLabel.setTextColor(getResources().getColor(R.color.textColor));
            linkerNumText.setTextColor(getResources().getColor(R.color.textColor));
            linkerNumSuffix.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /**
     * Only WeChat Pay is affected: its overlay marks and selector enabled state. If it is disabled
     * while selected, the choice falls back to type 1, Alipay, and the selectors are redrawn.
     */
    public void setPayMethodsVisible(boolean visible) {
        if (payMethodsShown) {
            if (visible) {
                weixinPayMarks.setVisibility(View.GONE);
                weixinPaySelector.setEnabled(true);
            } else {
                weixinPayMarks.setVisibility(View.VISIBLE);
                weixinPaySelector.setEnabled(false);

                if (paymentType.getType() == 3) {
                    paymentType.setType(1);
                    PayUtils.updatePaymentSelectors(activity, paymentType, alipaySelector, weixinPaySelector, unionPaySelector);
                }
            }

        }
    }

    /**
     * Totals up to 1000 allow WeChat Pay, and anything above disables it. For example, 1200
     * disables it and switches a WeChat choice to Alipay.
     */
    protected void onTotalPriceChanged(int totalPrice) {
        if (autoSwitchPayMethod) {
            if (totalPrice <= 1000) {
                setPayMethodsVisible(true);
            } else {
                setPayMethodsVisible(false);
            }
        }
    }

    /**
     * A returned coupon replaces the current one, and a missing one clears it. Either way the
     * totals are recomputed so the coupon limit check in refreshPriceSummary runs again.
     */
    private void onCouponResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Serializable couponExtra = bundle.getSerializable("key_coupon_bookproduct_coupoon");
            if (couponExtra != null) {
                coupon = (Coupon) couponExtra;
                couponResultText.setText("" + String.valueOf(coupon.getGivePrice()));
            } else {
                coupon = null;
                couponResultText.setText("");
            }
            refreshPriceSummary();

            dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and cancelled child screens leave this screen as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == R.id.rl_couponTBar) {
                onCouponResult(data);
            } else if (requestCode == R.id.tv_reserve) {
                // The pay-success screen was started with this request code, so its OK result is
                // passed on to this screen's caller before closing.
                activity.setResult(RESULT_OK, data);
                activity.finish();
            } else if (requestCode == 10) {
                onPayResult(data);
            } else if (requestCode == REQUEST_COUPON) {
                openCouponList();
            } else if (requestCode == REQUEST_FILL_INFO) {
                openLinkersList();
            } else if (requestCode == REQUEST_LOGIN) {
                // After login, only empty phone and name fields are filled from the saved buyer
                // info, so typed values are kept. The order save is then retried.
                try {
                    PayUtils.BuyerInfo savedBuyerInfo = PayUtils.loadBuyerInfo(Util);

                    String tel = payInfoNumberEdit.getText().toString();
                    if (tel == null || "".equals(tel.trim())) {
                        payInfoNumberEdit.setText(savedBuyerInfo.getTel());
                    }

                    String name = payInfoNameEdit.getText().toString();
                    if (name == null || "".equals(name.trim())) {
                        payInfoNameEdit.setText(savedBuyerInfo.getName());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                saveOrder();
            } else if (requestCode == REQUEST_LINKERS) {
                // The list is cleared first, so it matches exactly what the linker screen
                // returned.
                linkers.clear();

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        try {
                            @SuppressWarnings("unchecked")
                            List<Linker> selectedLinkers = (List<Linker>) bundle.getSerializable("key_linkers");

                            linkers.addAll(selectedLinkers);

                            refreshLinkerCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the pay_result extra. "success" opens the pay-success screen, and a result dialog is
     * shown in every case, with PayResultDialogListener handling its button.
     */
    protected void onPayResult(Intent data) {
        if (data != null) {
            String msg = "";

            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                openPaySuccess();
                msg = "";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("", new PayResultDialogListener(this));
            builder.create().show();
        }
    }

    /**
     * Sends the booking summary to PaySuccessActivity: order serial, current time in seconds,
     * payment type, product type, amount less any coupon, and cover. Its OK result ends this
     * screen through the R.id.tv_reserve branch.
     */
    public void openPaySuccess() {
        Intent intent = new Intent();
        intent.setClass(activity, PaySuccessActivity.class);

        Bundle bundle = new Bundle();

        BookingInfo payData = new BookingInfo();
        payData.setOrderSn(orderSn);
        payData.setTime(new Date().getTime() / 1000);
        payData.setPayType(paymentType.getType());
        payData.setProductType(productDetails.getAppProdType());

        if (coupon == null) {
            payData.setTotalPrice(totalPrice);
        } else {
            payData.setTotalPrice(totalPrice - coupon.getGivePrice());
        }
        payData.setCover(productDetails.getCover());

        bundle.putSerializable("key_bookp_succuss_info", payData);

        intent.putExtras(bundle);

        startActivityForResult(intent, R.id.tv_reserve);

        startPaySuccessFlow();
    }

    /**
     * Sizes the price ListView to fit all its rows, so the rows show without the list scrolling on
     * its own. Each row is measured unconstrained, and the gaps between rows add one divider each.
     * For example, 3 rows of 100 px with 2 px dividers give 304.
     */
    public void updatePriceListHeight() {
        int totalHeight = 0;
        if (priceAdapter != null) {

            for (int i = 0; i < priceAdapter.getCount(); i++) {
                View listItem = priceAdapter.getView(i, null, personNumList);
                listItem.measure(0, 0); // 使listItem生成一个大小尺寸
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = personNumList.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            params.height = totalHeight + (personNumList.getDividerHeight() * (priceAdapter.getCount() - 1));
            // params.height最后得到整个ListView完整显示需要的高度
            personNumList.setLayoutParams(params);
        }

    }

    /**
     * Gives BaseActivity the id of this screen's root view, the same id onCreate looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.id.activity_book_product;
    }
}
