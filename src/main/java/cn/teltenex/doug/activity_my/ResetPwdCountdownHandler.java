/*
 * Drives the password-reset resend countdown on the main looper: each message takes one second off
 * and posts owner.countdownTask again after 1000 ms.
 */
package cn.teltenex.doug.activity_my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 验证码倒计时：60秒内按钮显示剩余秒数，到时恢复可发送
 */
class ResetPwdCountdownHandler extends Handler {
	private ResetPwdActivity owner;
	private int seconds = 60;

	ResetPwdCountdownHandler(ResetPwdActivity owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Starting at 60, the first message shows 59; the sixtieth message reaches 0, restores the
		// button and resets the count to 60 for the next send.
		seconds--;
		if (seconds > 0) {
			owner.gainCodeButton.setText(seconds + "秒后重新获取");
			postDelayed(owner.countdownTask, 1000);
		} else {
			seconds = 60;
			owner.gainCodeButton.setText("获取验证码");
			owner.resetCountdown();
		}
	}
}
