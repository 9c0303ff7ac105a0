/*
 * Button handler for a payment-result dialog: whichever button is pressed, the click only
 * dismisses the dialog and nothing else runs.
 */
package cn.teltenex.doug.activity.product;

import android.content.DialogInterface;

/**
 * 支付结果对话框的按钮：关闭对话框
 */
public class PayResultDialogListener implements DialogInterface.OnClickListener {
	private BookProductActivity owner;

	public PayResultDialogListener(BookProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
