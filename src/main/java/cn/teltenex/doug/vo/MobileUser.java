/*
 * Serializable registered-user profile. Mobile, name, nickname, email, gender code and birthday in
 * seconds have getters and setters. The children list, avatar update time and avatar address can
 * only be read.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 注册用户model
 * 
 */
public class MobileUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;

	private String name;

	private String nickname;

	private String email;

	// 1 男，其它 女
	private int gender;

	// 生日（秒）
	private long birthday;

	// 宝贝列表
	private List<Baby> children;

	// 头像更新时间
	private long updateDate;

	// 头像地址
	private String pic;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	/**
	 * Returns the held list itself, not a copy, so changes made through it alter this user.
	 */
	public List<Baby> getChildren() {
		return children;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public String getPic() {
		return pic;
	}
}
