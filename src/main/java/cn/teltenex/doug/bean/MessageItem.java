/*
 * Holds read-only message data; createDate stays a string and is shown as received.
 */
package cn.teltenex.doug.bean;

/**
 * 一条消息
 */
public class MessageItem {
	private String title;
	private String content;
	private String createDate;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}
}
