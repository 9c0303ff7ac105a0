/*
 * Each run only sends empty message 0 to the activity's handler, so the view work happens on that
 * handler's thread.
 */
package cn.teltenex.doug.activity_my;

import java.util.TimerTask;

/**
 * 验证码倒计时：每秒一次，交给界面的 handler
 */
class RegistCountdownTask extends TimerTask {
	private RegistActivity owner;

	RegistCountdownTask(RegistActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
