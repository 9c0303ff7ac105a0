// Stand-in for the Umeng analytics SDK's MobclickAgent: usage statistics are neither kept nor sent; nothing leaves the app.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** 用户退出账号; 不统计 */
	public static void onProfileSignOff() {
	}

	/** 进程即将结束; 没有要保存的统计 */
	public static void onKillProcess(Context context) {
	}
}
