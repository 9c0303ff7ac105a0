/*
 * Runs the same login check as LoginCheckTask with the home screen as owner, and adds no behaviour
 * of its own.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

/**
 * 首页的登录状态检查，同 LoginCheckTask
 */
public class HomeLoginTask extends LoginCheckTask {

	public HomeLoginTask(MenuHomeActivity owner, Activity activity, String url, RequestParams params) {
		super(owner, activity, url, params);
	}
}
