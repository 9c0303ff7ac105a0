/*
 * Shows order details like its parent screen, then hides the trading time and order status bars
 * once binding is done.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;

import cn.teltenex.doug.activity_my.OrderDetailsActivity;

public class RealtimeOrderDetailsActivity extends OrderDetailsActivity {

    @Override
    protected void bindOrderViews() {
        super.bindOrderViews();
        
        tradingTimeBar.setVisibility(View.GONE);
        orderStatusBar.setVisibility(View.GONE);
    }
}
