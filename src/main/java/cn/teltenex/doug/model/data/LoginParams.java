/*
 * Collects login fields and builds a fresh RequestParams holding deviceId, mobile and password.
 * Unlike the ParamsBuilder subclasses, the result carries no mobileUserId or token.
 */
package cn.teltenex.doug.model.data;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 登录：手机号、密码、设备号
 */
public class LoginParams {
	private String deviceId;
	private String mobile;
	private String password;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = new RequestParams();
		params.put("deviceId", deviceId);
		params.put("mobile", mobile);
		params.put("password", password);
		return params;
	}
}
