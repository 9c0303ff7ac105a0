/*
 * Builds the password change request from the base parameters plus the old and new passwords.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 修改密码：原密码、新密码
 */
public class ModifyPasswordRequest extends ParamsBuilder {
	private String newPassword;
	private String oldPassword;

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// Both passwords go out exactly as set, with no checks or transformation here.
		params.put("newPassword", newPassword);
		params.put("oldPassword", oldPassword);
		return params;
	}
}
