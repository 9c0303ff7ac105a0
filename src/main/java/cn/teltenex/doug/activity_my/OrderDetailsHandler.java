/*
 * Turns an Alipay result message into a toast, and on success opens the pay-success screen through
 * openPaySuccess.
 */
package cn.teltenex.doug.activity_my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;

/**
 * 支付宝支付结果：9000 成功，8000 确认中，其它为失败
 */
public class OrderDetailsHandler extends Handler {
	private UnpaidOrderDetailsActivity owner;

	public OrderDetailsHandler(UnpaidOrderDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 is handled, with obj taken as the raw result string; other messages are
		// ignored.
		if (msg.what == 1) {
			String resultStatus = new PayResult((String) msg.obj).getResultStatus();
			// TextUtils.equals accepts null, so a missing status falls through to the failure
			// toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(owner, "支付成功", Toast.LENGTH_SHORT).show();
				owner.openPaySuccess();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(owner, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
