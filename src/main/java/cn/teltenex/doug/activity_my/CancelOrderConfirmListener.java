/*
 * Positive action of the cancel-order dialog: any click calls deleteOrder on the unpaid-order
 * screen, and the dialog is not dismissed here.
 */
package cn.teltenex.doug.activity_my;

import android.content.DialogInterface;

/**
 * 确认取消订单
 */
public class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	private UnpaidOrderDetailsActivity owner;

	public CancelOrderConfirmListener(UnpaidOrderDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteOrder();
	}
}
