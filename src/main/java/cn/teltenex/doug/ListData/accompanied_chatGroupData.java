/*
 * Chat message holding the sender name, the text and whether it came from the other side, all
 * fixed at construction with no setters.
 */
package cn.teltenex.doug.ListData;

/**
 * 聊天的一条消息：发送人、内容、是否对方发来
 */
public class accompanied_chatGroupData {
	private String name;
	private String text;
	private boolean fromOther;

	public accompanied_chatGroupData(String name, String text, boolean fromOther) {
		this.name = name;
		this.text = text;
		this.fromOther = fromOther;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public boolean isFromOther() {
		return fromOther;
	}
}
