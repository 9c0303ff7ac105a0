/*
 * Shows the details of a completed payment and tells the calling screen what the user chose to do
 * next. onCreate binds the views, reads the booking from the launching intent, and then posts a
 * task on the root layout. The two buttons, the back key and the title-bar return all finish with
 * RESULT_OK. The int extra "key_pay_succuess" is 2 when the user opens the order and 1 when they
 * go back to browsing, while the title-bar operation finishes with no extra at all.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltenex.utils.DateUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.constant.PaymentType;
import cn.teltenex.doug.bean.book.BookingInfo;
import cn.teltenex.doug.base.BaseActivity;

import java.io.Serializable;
import java.util.Date;

public class PaySuccessActivity extends BaseActivity {

    // UI
    TextView orderSnView, orderTradingTimeView, paymentTypeNameView,
            payPriceView;

    Button checkOrderButton;

    TextView browseProductsView;

    // Data
    BookingInfo paySuccessInfo;

    @Override
    protected int getLayoutId() {
        return R.id.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initViews();
        parseExtras();

        LinearLayout rootView = (LinearLayout) activity
                .findViewById(R.id.activity_pay_success);
        // post queues the task on the UI thread, so it runs after onCreate has returned and the
        // layout is attached, not inline here.
        rootView.post(new FillOrderInfoTask(this));
    }

    /**
     * paySuccessInfo stays null when the intent has no extras or nothing is stored under the key.
     * A value of another type makes the cast throw, and that exception is printed and swallowed,
     * so the field also stays null.
     */
    public void parseExtras() {
        try {
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                Serializable ser = bundle
                        .getSerializable("key_bookp_succuss_info");
                if (ser != null) {
                    paySuccessInfo = (BookingInfo) ser;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        initTitleBar();
        setTitleText("交易详情");
        imgV_return.setVisibility(View.VISIBLE);
        imgV_peration.setVisibility(View.GONE);

        orderSnView = findTextView(R.id.tv_orderSn);
        orderTradingTimeView = findTextView(R.id.tv_orderTradingTime);
        paymentTypeNameView = findTextView(R.id.tv_paymentTpyeName);
        payPriceView = findTextView(R.id.tv_payPrice);

        checkOrderButton = (Button) activity.findViewById(R.id.tv_checkOrderBtn);
        checkOrderButton.setOnClickListener(this);

        browseProductsView = findTextView(R.id.tv_browseProductsBtn);
        browseProductsView.setOnClickListener(this);
    }

    /**
     * Multiplying by 1000L keeps the product in long range, so 1,500 seconds gives 1,500,000 ms.
     * The time is shown to the minute, and PaymentType turns the numeric payment type into its
     * display name.
     */
    public void fillOrderInfo() {
        orderSnView.setText(paySuccessInfo.getOrderSn());
        // trading time is given in seconds
        Date orderDate = new Date(paySuccessInfo.getTradingTime() * 1000L);
        String timeMin = DateUtils.getDateFormattingString(orderDate, "yyyy-MM-dd HH:mm");
        orderTradingTimeView.setText(timeMin);
        paymentTypeNameView.setText(PaymentType.getName(paySuccessInfo
                .getPaymentType()));
        payPriceView.setText(String.valueOf(paySuccessInfo.getPayPrice()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkOrderBtn:
                openOrderDetailsAndFinish();
                break;
            case R.id.tv_browseProductsBtn:
                finishBrowsingProducts();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Product type 1 opens the general order details screen and any other value opens the hotel
     * one. Only the order number is passed, as a string extra.
     */
    public void openOrderDetails() {
        Intent intent = new Intent();

        if (1 == paySuccessInfo.getProductType()) {
            intent.setClass(activity, RealtimeOrderDetailsActivity.class);
        } else {
            intent.setClass(activity, RealtimeHotelOrderDetailsActivity.class);
        }
        Bundle bundle = new Bundle();
        intent.putExtra("key_order_list_detailes_ordersn",
                paySuccessInfo.getOrderSn());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The details screen is started first, then this one finishes with result value 2, so the
     * caller can tell that the user went on to view the order.
     */
    public void openOrderDetailsAndFinish() {
        openOrderDetails();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("key_pay_succuess", 2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Result value 1 marks a return to browsing. The back key and the title-bar return both route
     * here, so all three report the same choice.
     */
    public void finishBrowsingProducts() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("key_pay_succuess", 1);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void doOperation() {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returning true keeps the superclass's back handling from running, so the result set by
        // finishBrowsingProducts is the one the caller receives.
        if (keyCode == KeyEvent.KEYCODE_BACK && msg.getAction() == KeyEvent.ACTION_DOWN) {
            finishBrowsingProducts();
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void goBack() {
        finishBrowsingProducts();
    }
}
