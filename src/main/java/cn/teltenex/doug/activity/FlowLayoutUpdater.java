/*
 * Runnable that asks the owner's flow layout to lay out again after keyword tags are added.
 */
package cn.teltenex.doug.activity;

/**
 * 推荐关键字加完后重新排版
 */
public class FlowLayoutUpdater implements Runnable {
	private SearchProductActivity owner;

	public FlowLayoutUpdater(SearchProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.flowLayout.requestLayout();
	}
}
