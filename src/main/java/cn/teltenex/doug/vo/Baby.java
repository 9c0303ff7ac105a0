/*
 * Serializable child record: id, name, gender code, birthday in seconds, avatar update time and
 * avatar address. Name, gender and birthday can be set, while the id, update time and picture are
 * read-only.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 宝贝model
 * 
 */
public class Baby implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mobileChildId;

	private String name;

	// 1 男，其它 女
	private int gender;

	// 生日（秒）
	private long birthday;

	// 头像更新时间
	private long updateDate;

	// 头像地址
	private String pic;

	public int getMobileChildId() {
		return mobileChildId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public String getPic() {
		return pic;
	}
}
