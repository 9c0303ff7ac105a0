/*
 * Calls showContent and then refreshAll on the booking screen, in that order.
 */
package cn.teltenex.doug.activity.product;

/**
 * 预订页布局好后显示内容并加载价格
 */
public class ContentReadyRunnable implements Runnable {
	private BookProductActivity owner;

	public ContentReadyRunnable(BookProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showContent();
		owner.refreshAll();
	}
}
