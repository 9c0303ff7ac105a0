// Stand-in for the Easemob chat SDK's EMMessage: one chat message with its id, sender, receiver and body.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private String msgId = UUID.randomUUID().toString();
	private ChatType chatType = ChatType.Chat;
	private String from;
	private String to;
	private TextMessageBody body;

	/** 由当前登录的用户发出 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().currentUser;
		return message;
	}

	String getMsgId() {
		return msgId;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}
}
