/*
 * Calls setupViews and then fillSavedPhone on the registration screen, in that order.
 */
package cn.teltenex.doug.activity_my;

/**
 * 界面显示后初始化控件，填入上次的手机号
 */
class RegistViewInitRunnable implements Runnable {
	private RegistActivity owner;

	RegistViewInitRunnable(RegistActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setupViews();
		owner.fillSavedPhone();
	}
}
