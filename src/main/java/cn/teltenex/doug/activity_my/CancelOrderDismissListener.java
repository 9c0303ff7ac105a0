/*
 * Negative action of the cancel-order dialog: it closes the dialog and does nothing to the order
 * or to the activity it holds.
 */
package cn.teltenex.doug.activity_my;

import android.content.DialogInterface;

/**
 * 不取消订单：关闭对话框
 */
public class CancelOrderDismissListener implements DialogInterface.OnClickListener {
	private UnpaidOrderDetailsActivity owner;

	public CancelOrderDismissListener(UnpaidOrderDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
