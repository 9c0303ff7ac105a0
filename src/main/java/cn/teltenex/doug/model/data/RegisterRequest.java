/*
 * Registration form holder: setters take code, mobile, password and nickname. getLoadParams copies
 * all four into a new RequestParams under those same keys and adds no login token.
 */
package cn.teltenex.doug.model.data;

import com.loopj.android.http.RequestParams;

/**
 * 注册：手机号、验证码、密码、昵称
 */
public class RegisterRequest {
	private String code;
	private String mobile;
	private String password;
	private String nickname;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("nickname", nickname);
		return params;
	}
}
