/*
 * Requests the unread count of notice messages for the message center and hands the raw reply to
 * updateNoticeMarks; load starts the POST.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 通知消息的未读数
 */
class NoticeCountLoader extends AsyncHttpClientTemplete {
	private MessageCenterActivity owner;

	NoticeCountLoader(MessageCenterActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void load() {
		httpPost();
	}

	/**
	 * Parsing is left to the activity.
	 */
	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		owner.updateNoticeMarks(content);
	}
}
