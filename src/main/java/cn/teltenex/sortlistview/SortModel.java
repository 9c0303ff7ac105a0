/*
 * Plain contact bean. sortLetters is the key that PinyinComparator sorts on and that SortAdapter
 * uses to decide where section headers go.
 */
package cn.teltenex.sortlistview;

/**
 * 通讯录好友：本地姓名、网络呢称、号码及拼音首字母
 */
public class SortModel {

	private String name;
	private String nickname;
	private String mobile;
	private String sortLetters;  // 显示数据拼音的首字母

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
