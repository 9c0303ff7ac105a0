/*
 * Lets the user change their login password. It collects the current password and the new one
 * twice, and checks them locally. It then sends the current and new values with modifyType 7,
 * which makes ModifyUserBaseActivity.getSaveUrl target setPassword instead of modifyUserInfo.
 * Unlike the other screens, it shows no current value and adds nothing to the result intent.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.utils.StringUtils;

import com.loopj.android.http.RequestParams;

public class ModifyPasswordActivity extends ModifyUserBaseActivity {

	private EditText etPassword;
	private EditText etNewPassword2;
	private EditText etNewPassword;


	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("修改密码");
		initialize();
	}

	private void initialize() {
		etPassword = this.findEditText(R.id.et_password);
		etNewPassword2 = this.findEditText(R.id.et_newPassword2);
		etNewPassword = this.findEditText(R.id.et_newPassword);
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_password;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public RequestParams prepareParams() {
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("modifyType", Integer.toString(getModifyType()));
		params.put("oldPassword", etPassword.getText().toString());
		// The confirmation field is only compared in validate and is not sent.
		params.put("password", etNewPassword.getText().toString());
		return params;
	}

	@Override
	public boolean validate() {
		// Checks stop at the first failure: any field empty, new password over 20 chars, the two
		// new entries differing, or isValidString rejecting it. Only the new password gets the
		// length and character checks; the current one just has to be non-empty.
		boolean flag = false;
		String password = etPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		String newPassword2 = etNewPassword2.getText().toString();
		if (StringUtils.isEmpty(password) || StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(newPassword2)) {
			// 检查用户输入的值是否正确
			Toast.makeText(selfActivity, "请填写密码", Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() > 20) {
			Toast.makeText(selfActivity, "密码长度不能超过20个字符", Toast.LENGTH_SHORT)
					.show();
		} else if (!newPassword.equals(newPassword2)) {
			Toast.makeText(selfActivity, "两次输入的密码不相同，请检查", Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isValidString(newPassword)) {
			Toast.makeText(selfActivity, "密码只能包含、英文、数字、下划线和.", Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public Intent getResult(Intent result, String mdyValue) {
		// Returns the intent unchanged, since no password value is passed back.
		return result;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_PASSWORD;
	}
}
