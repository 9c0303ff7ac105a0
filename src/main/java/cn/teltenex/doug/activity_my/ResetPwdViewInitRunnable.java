/*
 * Calls setupViews and then fillSavedPhone on the password-reset screen, in that order.
 */
package cn.teltenex.doug.activity_my;

/**
 * 界面显示后初始化控件，填入上次的手机号
 */
class ResetPwdViewInitRunnable implements Runnable {
	private ResetPwdActivity owner;

	ResetPwdViewInitRunnable(ResetPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setupViews();
		owner.fillSavedPhone();
	}
}
