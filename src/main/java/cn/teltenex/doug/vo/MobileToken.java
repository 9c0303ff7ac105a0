/*
 * Serializable login token holding the user id, the token string, hxPassword for the chat login,
 * and an expiry time in seconds; all fields are read-only.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 登录令牌（登录、注册、重置密码、showHome 返回）
 * 
 */
public class MobileToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mobileUserId;

	private String token;

	// 环信登录密码
	private String hxPassword;

	// 令牌失效时间（秒）
	private long invalidTime;

	public int getMobileUserId() {
		return mobileUserId;
	}

	public String getToken() {
		return token;
	}

	public String getHxPassword() {
		return hxPassword;
	}

	public long getInvalidTime() {
		return invalidTime;
	}
}
