/*
 * Shows hotel order details like its parent screen but hides the trading time and order status
 * bars after binding.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;

import cn.teltenex.doug.activity_my.HotelOrderDetailsActivity;

/**
 * Hotel order details.
 */
public class RealtimeHotelOrderDetailsActivity extends HotelOrderDetailsActivity {

    @Override
    protected void bindOrderViews() {
        super.bindOrderViews();
        tradingTimeBar.setVisibility(View.GONE);
        orderStatusBar.setVisibility(View.GONE);
    }
}
