/*
 * Calls initViews before loadData on the detail screen, so the views exist before data fills them.
 */
package cn.teltenex.doug.activity.product;

/**
 * 根视图排好后找视图并加载数据
 */
public class LayoutReadyTask implements Runnable {
	private ProductDetailsActivity owner;

	public LayoutReadyTask(ProductDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.initViews();
		owner.loadData();
	}
}
