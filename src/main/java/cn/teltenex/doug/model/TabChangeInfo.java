/*
 * Immutable serializable pair of a tab index and a tab name, set once in the constructor and read
 * through two getters.
 */
package cn.teltenex.doug.model;

import java.io.Serializable;

/**
 * 主菜单切换 tab 的消息内容
 */
public class TabChangeInfo implements Serializable {
	private int tabIndex;
	private String tabName;

	public TabChangeInfo(int tabIndex, String tabName) {
		this.tabIndex = tabIndex;
		this.tabName = tabName;
	}
	public int getTabIndex() {
		return tabIndex;
	}
	public String getTabName() {
		return tabName;
	}
}
