/*
 * Holds one unread count; num can be read but has no setter.
 */
package cn.teltenex.doug.bean;

/**
 * 未读消息数
 */
public class UnreadCount {
	private int num;

	public int getNum() {
		return num;
	}
}
