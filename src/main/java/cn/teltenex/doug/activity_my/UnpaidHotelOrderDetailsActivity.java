package cn.teltenex.doug.activity_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.util.PayUtils;
import cn.teltenex.util.PayUtils.BuyerInfo;
import cn.teltenex.util.PayUtils.PaymentMethod;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.PaySuccessActivity;
import cn.teltenex.doug.model.HotelOrderData;
import cn.teltenex.doug.bean.PayData;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.model.format.PayStatusFormatter;
import cn.teltenex.doug.bean.book.BookingInfo;
import cn.teltenex.doug.model.request.HotelOrder;
import cn.teltenex.doug.model.response.HotelOrderResponse;
import cn.teltenex.doug.bean.response.PayResponse;
import cn.teltenex.http.service.ApiUrls;

import com.alipay.sdk.pay.demo.AlipayUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import net.sourceforge.simcpux.WxPayUtils;

import java.util.Date;

/**
 * 待支付酒店订单详情页面活动类
 */
public class UnpaidHotelOrderDetailsActivity extends UnpaidOrderDetailsActivity {

    /**
     * 酒店订单信息
     */
    private HotelOrderData hotelOrder;

    /**
     * 处理订单详情响应结果
     */
    @Override
    protected void handleOrderDetail(String responseInfo) {
        // Parses the detail JSON into HotelOrderData; fields are bound only when the response is
        // valid and carries data.
        Gson gson = new Gson();
        HotelOrderResponse response = gson.fromJson(responseInfo, HotelOrderResponse.class);
        if (response.isValid()) {
            // refreshLinkerCount does nothing until loadCount is at least 2, so this increment
            // counts as one of the loads it waits on.
            loadCount++;

            hotelOrder = response.getData();
            if (hotelOrder != null) {
                bindOrderFields();
            }
        }
    }

    /**
     * 打开产品详情页面
     */
    @Override
    protected void openProductDetails() {
        Intent intent = new Intent();
        intent.setClass(activity, HotelProductDetailsActivity.class);

        ProductIdentity productIdentity = new ProductIdentity();
        // The product id comes from the inner order data, while the product type comes from the
        // outer order record.
        productIdentity.setId(hotelOrder.getOrderData().getId());
        productIdentity.setAppProdType(hotelOrder.getAppProdType());

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_plist_pdetails_pdata", productIdentity);

        intent.putExtras(bundle);
        // The view id R.id.tv_productTitle doubles as the request code for this launch.
        activity.startActivityForResult(intent, R.id.tv_productTitle);
    }

    /**
     * 刷新联系人数量状况
     */
    @Override
    public void refreshLinkerCount() {
        // Example: personCount 3 with 1 linker selected gives restCount 2, shown in orange as
        // "仍需填写 2 人的资料"; with 3 or more selected, restCount is 0 or below and the actual selected
        // count is shown in the normal text color.
        if (loadCount >= 2) {
            int linkerCount = hotelOrder.getOrderData().getPersonCount();

            int restCount = linkerCount - countSelectedLinkers();

            if (restCount > 0) {
                linkerNumLabel.setText("仍需填写");
                linkerNumView.setText(String.valueOf(restCount));
                linkerNumSuffix.setText("人的资料");

                linkerNumLabel.setTextColor(getResources().getColor(R.color.orange));
                linkerNumView.setTextColor(getResources().getColor(R.color.orange));
                linkerNumSuffix.setTextColor(getResources().getColor(R.color.orange));
            } else {
                linkerNumLabel.setText("已填写了");
                linkerNumView.setText(String.valueOf(countSelectedLinkers()));
                linkerNumSuffix.setText("人的资料");

                linkerNumLabel.setTextColor(getResources().getColor(R.color.textColor));
                linkerNumView.setTextColor(getResources().getColor(R.color.textColor));
                linkerNumSuffix.setTextColor(getResources().getColor(R.color.textColor));
            }
        }
    }

    /**
     * 填写订单字段
     */
    @Override
    protected void bindOrderFields() {
        // Only an isPay of exactly "0" shows the register button; any other value, including null,
        // hides it, and the string comparison avoids a null dereference.
        if ("0".equals(hotelOrder.getIsPay())) {
            registButton.setVisibility(View.VISIBLE);
        } else {
            registButton.setVisibility(View.GONE);
        }
        bindPriceFields();
    }

    /**
     * 填写标题、支付状态和日期
     */
    @Override
    protected void bindPriceFields() {
        titleView.setText(hotelOrder.getTitle());
        statusView.setText(PayStatusFormatter.format(hotelOrder.getIsPay()));

        // The out date is shown as a date only, e.g. 2024-05-01, with no time part.
        String outDateText = DateUtils.format(hotelOrder.getTheOutDate(), "yyyy-MM-dd");
        outDateView.setText(outDateText);

        bindOrderDetails();
    }

    /**
     * 取得订单详情文本
     */
    private String getDetailsText(HotelOrder order) {
        return  order.getDetailsStr();
    }

    /**
     * 填写订单详情
     */
    @Override
    protected void bindOrderDetails() {
        HotelOrder order = hotelOrder.getOrderData();
        if (order != null) {
            //下单时间
            String createDate = DateUtils.format(hotelOrder.getTheCreateDate(), "yyyy-MM-dd HH:mm");
            tradingTimeView.setText(createDate);

            // The total shows the inner order's BuyPriceB, while both the pay price and the final
            // total show the outer record's buyPrice.
            allPriceView.setText(String.valueOf(hotelOrder.getOrderData().getBuyPriceB()));

            couponPriceView.setText("-￥" +  String.valueOf(order.getcouponPrice()));
            buyPriceView.setText(String.valueOf(hotelOrder.getBuyPrice()));
            orderSnView.setText(order.getOrderSn());
            totalBuyPriceView.setText(String.valueOf(hotelOrder.getBuyPrice()));
            detailsView.setText(Html.fromHtml(getDetailsText(order)));

            //订单号
            orderSnView.setText(hotelOrder.getOrderSn());

            //管理员价格
            if (hotelOrder.getAdminBuyPrice() > 0) {
                // The marker is only ever made visible here; when the admin price is 0 or less it
                // keeps its layout default.
                adminModifiedView.setVisibility(View.VISIBLE);
            }

            // These three refreshes run only when inner order data exists, after the text fields
            // are filled.
            refreshLinkerCount();
            fillPayInfo();
            fillPayType();
        }
    }

    /**
     * 填写支付信息
     */
    @Override
    protected void fillPayInfo() {
        if (hotelOrder != null) {
            HotelOrder order = hotelOrder.getOrderData();
            if (order != null) {
                // Prefills the name, phone and note inputs from what the order already stores.
                BuyerInfo buyerInfo = new BuyerInfo(order.getBuyName(), order.getTel(), order.getNote());
                PayUtils.fillBuyerInfo(payNameEdit, payNumberEdit, payRemarksEdit, buyerInfo);
            }
        }
    }

    /**
     * 填写支付方式
     */
    @Override
    protected void fillPayType() {
        if (hotelOrder != null) {
            HotelOrder order = hotelOrder.getOrderData();
            if (order != null) {
                // Rebuilds the selected method from the order's payment id and syncs the three
                // selectors to it.
                payType = new PaymentMethod(order.getPaymentId());
                PayUtils.updatePaymentSelectors(activity, payType, alipaySelector, weixinpaySelector, unionpaySelector);
            }
        }
    }

    /**
     * 取得下单接口地址
     */
    @Override
    public String getSaveOrderUrl() {
        return ApiUrls.getUrl(Util, "/Api/Order/saveHotelBeforePay");
    }

    /**
     * 提交订单(下单保存请求)
     */
    @Override
    public void submitOrder() {
        // Buyer input is read from the edit fields, stored, and copied into the inner order data.
        BuyerInfo buyerInfo = PayUtils.readBuyerInfo(payNameEdit, payNumberEdit, payRemarksEdit);
        PayUtils.saveBuyerInfo(Util, buyerInfo);
        hotelOrder.getOrderData().setBuyName(buyerInfo.getName());
        hotelOrder.getOrderData().setTel(buyerInfo.getTel());
        hotelOrder.getOrderData().setNote(buyerInfo.getNote());

        // The chosen payment method is stored and its id is written into the order.
        PayUtils.savePaymentMethod(Util, payType);
        hotelOrder.getOrderData().setPaymentId(payType.getId());

        hotelOrder.getOrderData().setOrderSn(orderSn);
        hotelOrder.getOrderData().setBuyPrice(hotelOrder.getBuyPrice());

        hotelOrder.getOrderData().setLinkerId(getSelectedLinkerIds());

        // Parameters are built from the order data as it stands now, so all the setters above must
        // run first or stale values would be sent.
        RequestParams params = hotelOrder.getOrderData().getLoadParams(Util);
        String url = getSaveOrderUrl();

        Toast.makeText(activity, "正在保存订单", Toast.LENGTH_SHORT).show();
        // The save request goes to the hotel pre-pay endpoint through HotelOrderSaver.
        new HotelOrderSaver(this, activity, url, params).send();
    }

    /**
     * 打开支付完成
     */
    @Override
    public void openPaySuccess() {
        Intent intent = new Intent();
        intent.setClass(activity, PaySuccessActivity.class);

        Bundle bundle = new Bundle();
        BookingInfo bookingInfo = new BookingInfo();
        bookingInfo.setOrderSn(orderSn);
        // Time in whole seconds: the millisecond clock divided by 1000 with integer division, e.g.
        // 5999 ms gives 5.
        bookingInfo.setTime(new Date().getTime() / 1000);
        bookingInfo.setPayType(payType.getId());
        bookingInfo.setTotalPrice(hotelOrder.getBuyPrice());
        bookingInfo.setProductType(hotelOrder.getAppProdType());
        bundle.putSerializable("key_bookp_succuss_info", bookingInfo);

        intent.putExtras(bundle);
        startActivityForResult(intent, R.id.tv_reserve);
        // The paid broadcast is sent right after the success screen is launched.
        sendOrderPaidBroadcast();
    }

    /**
     * 处理支付响应
     */
    @Override
    protected void handlePayResponse(String responseInfo) {
        Gson gson = new Gson();
        PayResponse payResponse = gson.fromJson(responseInfo, PayResponse.class);
        if (payResponse.isValid()) {
            // The server's order number replaces the local one before payment starts, so
            // openPaySuccess later reports this number.
            orderSn = payResponse.getData().getOrderSn();

            // Payment id 1 starts Alipay with the title, note, price, order number and the stored
            // "idname" value, id 3 starts WeChat Pay with the returned PayData, and any other id
            // starts UnionPay with the returned tn.
            if (1 == payType.getId()) {
                AlipayUtils.pay(activity, handler,
                        hotelOrder.getTitle(),
                        hotelOrder.getOrderData().getNote(),
                        String.valueOf(hotelOrder.getOrderData().getBuyPrice()),
                        payResponse.getData().getOrderSn(),
                        Util.getString("idname", "")
                );
            } else if (3 == payType.getId()){
                PayData payData = payResponse.getData().getData();
                WxPayUtils.pay(wxApi, payData);
            } else {
                String tn = payResponse.getData().getTn();
                startUnionPay(tn);
            }
        } else {
            // A status of "-1" sends the user to login; any other failure shows the server's info
            // text as a toast.
            if ("-1".equals(payResponse.getStatus())) {
                ActivityNavigator.openLogin(activity);
            } else {
                Toast.makeText(activity, payResponse.getInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
