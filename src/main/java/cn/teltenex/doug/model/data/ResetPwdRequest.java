/*
 * Password-reset form holder: four setters fill code, mobile, the new password and deviceId.
 * getLoadParams builds a new RequestParams with exactly those four keys and no login token.
 */
package cn.teltenex.doug.model.data;

import com.loopj.android.http.RequestParams;

/**
 * 重设密码：手机号、验证码、新密码、设备号
 */
public class ResetPwdRequest {
	private String code;
	private String mobile;
	private String password;
	private String deviceId;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("deviceId", deviceId);
		return params;
	}
}
