// Stand-in for the Easemob chat SDK's EMChatManager: login, conversations and messages kept in memory; nothing leaves the app.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	private Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
	String currentUser = "";

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 任何账号和密码都登录成功 */
	public void login(String userName, String password, EMCallBack callback) {
		currentUser = userName;
		// The callback runs at once on the caller's thread, whereas the real SDK logs in
		// asynchronously and calls back from its own thread.
		callback.onSuccess();
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** 消息加入会话, 发出新消息广播, 再报告成功 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		messages.put(message.getMsgId(), message);
		getConversation(message.getTo()).addMessage(message);
		EMChat chat = EMChat.getInstance();
		Context context = chat.context;
		if (context != null && chat.appInited) {
			Intent intent = new Intent(getNewMessageBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", message.getMsgId());
			intent.putExtra("from", message.getFrom());
			context.sendOrderedBroadcast(intent, null);
		}
		// Success is reported here synchronously too, unlike the real SDK's asynchronous send.
		callback.onSuccess();
	}
}
