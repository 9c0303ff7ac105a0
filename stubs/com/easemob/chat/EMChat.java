// Stand-in for the Easemob chat SDK's EMChat: holds the app's Context and whether the app is ready for new-message broadcasts.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static EMChat instance = new EMChat();
	Context context;
	boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	/** 应用启动时调用, 广播经此Context发出 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 应用的接收者已注册, 此后才发新消息广播 */
	public void setAppInited() {
		appInited = true;
	}
}
