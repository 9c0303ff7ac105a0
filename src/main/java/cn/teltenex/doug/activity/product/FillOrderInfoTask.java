/*
 * Runnable that fills in the order details on the pay success screen when it runs.
 */
package cn.teltenex.doug.activity.product;

/**
 * 界面排好后填入订单信息
 */
public class FillOrderInfoTask implements Runnable {
	private PaySuccessActivity owner;

	public FillOrderInfoTask(PaySuccessActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fillOrderInfo();
	}
}
