/*
 * Payment-result dialog button for the unpaid-order screen; a click only dismisses the dialog.
 */
package cn.teltenex.doug.activity_my;

import android.content.DialogInterface;

/**
 * 支付结果对话框的按钮：关闭对话框
 */
public class PayResultListener implements DialogInterface.OnClickListener {
	private UnpaidOrderDetailsActivity owner;

	public PayResultListener(UnpaidOrderDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
