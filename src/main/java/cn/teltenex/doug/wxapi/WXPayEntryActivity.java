/*
 * Receives the result of a WeChat payment and reports it to the app's screens. onCreate and
 * onNewIntent both pass the launching intent to the IWXAPI, which calls back onReq or onResp, and
 * only onResp acts. When a pay-type response has errCode 0, it walks the activity stack and calls
 * openPaySuccess on each open order or booking screen. Any other code shows a failure toast. After
 * any pay response the activity finishes itself.
 */
package cn.teltenex.doug.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.activity.product.BookHotelProductActivity;
import cn.teltenex.doug.activity.product.BookProductActivity;
import cn.teltenex.doug.activity_my.UnpaidHotelOrderDetailsActivity;
import cn.teltenex.doug.activity_my.UnpaidOrderDetailsActivity;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// api must exist before either handleIntent call, because onNewIntent reuses this field
		// instead of creating a new one.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest launch, not
		// the first one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Responses of any other type are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				// Notify every open payment screen that the payment succeeded
				Object[] activityarr = ActivityStack.getActivities().toArray();
				for (int i = 0; i < activityarr.length; i++) {
					// Each activity is tried in its own try block, so an exception from one screen
					// does not stop the rest from being notified.
					try {
						Activity baseactivity = (Activity) activityarr[i];
						// Each activity matches at most one branch, and activities of other types
						// are skipped.
						if (baseactivity instanceof UnpaidHotelOrderDetailsActivity) {
							UnpaidHotelOrderDetailsActivity upa = (UnpaidHotelOrderDetailsActivity) baseactivity;
							upa.openPaySuccess();
						} else if (baseactivity instanceof UnpaidOrderDetailsActivity) {
							UnpaidOrderDetailsActivity uda = (UnpaidOrderDetailsActivity) baseactivity;
							uda.openPaySuccess();
						} else if (baseactivity instanceof BookProductActivity) {
							BookProductActivity bpa = (BookProductActivity) baseactivity;
							bpa.openPaySuccess();
						} else if (baseactivity instanceof BookHotelProductActivity) {
							BookHotelProductActivity bha = (BookHotelProductActivity) baseactivity;
							bha.openPaySuccess();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Any non-zero errCode reaches this branch, and no screen is notified.
				Toast.makeText(this, "微信支付失败。", Toast.LENGTH_SHORT).show();
			}

			// Finishing here, after either outcome, closes this activity once the pay response is
			// handled.
			finish();
		}
	}
}
