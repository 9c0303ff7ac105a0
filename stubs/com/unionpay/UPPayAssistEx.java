// Stand-in for the UnionPay SDK's UPPayAssistEx: starts the pay screen; its result comes to the caller's onActivityResult, request code 10.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/** 支付结果回到调用者onActivityResult的请求码 */
	private static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
