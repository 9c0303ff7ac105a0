/*
 * Holds a mobile number and a code type, both strings, and builds a new RequestParams with just
 * those two keys.
 */
package cn.teltenex.doug.model.data;

import com.loopj.android.http.RequestParams;

/**
 * 发送手机验证码：type 1 注册，2 重设密码
 */
public class SendMobileCodeRequest {
	private String mobile;
	private String type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("type", type);
		return params;
	}
}
