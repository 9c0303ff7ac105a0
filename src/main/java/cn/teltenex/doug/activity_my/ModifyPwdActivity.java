/*
 * Handles a change-password form with old, new and confirm inputs and a submit bar. A tap on the
 * bar makes submitPassword copy the three texts into a PasswordForm. Its validate method toasts
 * the first failed check and returns false. Only when every check passes are the old and new
 * passwords sent to the set-password URL through ModifyPwdLoader; the confirmation value is never
 * sent.
 */
package cn.teltenex.doug.activity_my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.request.ModifyPasswordRequest;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.utils.StringUtils;

import com.loopj.android.http.RequestParams;

public class ModifyPwdActivity extends BaseActivity {
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	RelativeLayout submitBar;
	
	@Override
	protected int getLayoutId() {
		return R.id.activity_modify_pwd;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		setupViews();
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		setTitleText("修改密码");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		
		oldPwdInput = (EditText) activity.findViewById(R.id.et_oldPwd);
		newPwdInput = (EditText) activity.findViewById(R.id.et_newPwd);
		confirmPwdInput = (EditText) activity.findViewById(R.id.et_comfirmPwd);
		
		submitBar = (RelativeLayout) activity.findViewById(R.id.rl_btnBar);
		submitBar.setOnClickListener(activity);
	}
	
	@Override
	public void onClick(View v) {
		// The base class sees every click first, including the submit bar, before the switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_btnBar:
			submitPassword();
			break;

		default:
			break;
		}
	}

	public void submitPassword() {
		PasswordForm form=new PasswordForm();
		form.oldPassword=oldPwdInput.getText().toString();
		form.newPassword=newPwdInput.getText().toString();
		form.confirmPassword=confirmPwdInput.getText().toString();
		
		if(form.validate()){
			ModifyPasswordRequest args=new ModifyPasswordRequest();
			args.setNewPassword(form.newPassword);
			args.setOldPassword(form.oldPassword);
			String url=ApiUrls.getUrl(Util, "/Api/Account/setPassword");
    		RequestParams params=args.getLoadParams(Util);
			new ModifyPwdLoader(this, activity, url, params).load();
		}
	}	class PasswordForm {
		String oldPassword;
		String newPassword;
		String confirmPassword;
		/**
		 * Checks run in this order: all three fields non-empty, then a new length of 4 to 20
		 * inclusive, then an exact match with the confirmation, then StringUtils.isValidString.
		 * For example, "abc" stops at the length check, while "abcd" typed twice reaches the
		 * character check. The old password gets only the emptiness check.
		 */
		private boolean validate() {
			boolean result=false;
			if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword)
					|| StringUtils.isEmpty(confirmPassword)) {
				Toast.makeText(activity, "请填写密码", Toast.LENGTH_SHORT).show();

			} else if (newPassword.length() < 4 || newPassword.length() > 20) {
				Toast.makeText(activity, "密码长度只能是4-20个字符", Toast.LENGTH_SHORT).show();
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(activity, "两次输入的密码不相同，请检查",
						Toast.LENGTH_SHORT).show();

			} else if (!StringUtils.isValidString(newPassword)) {
				Toast.makeText(activity, "密码只能包含、英文、数字、下划线和.",
						Toast.LENGTH_SHORT).show();
			}else{
				result=true;
			}
			return result;
		}
	}
}
