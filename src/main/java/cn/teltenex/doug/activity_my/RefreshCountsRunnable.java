/*
 * Runs setupViews and then refreshUnreadCounts on the message center, keeping that order on every
 * run.
 */
package cn.teltenex.doug.activity_my;

/**
 * 界面显示后初始化控件并读取未读消息数
 */
class RefreshCountsRunnable implements Runnable {
	private MessageCenterActivity owner;

	RefreshCountsRunnable(MessageCenterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setupViews();
		owner.refreshUnreadCounts();
	}
}
