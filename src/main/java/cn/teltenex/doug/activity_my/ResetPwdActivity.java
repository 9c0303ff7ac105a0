/*
 * Resets an account password identified by phone, using an SMS code requested with type "2" and a
 * new password typed twice. The flow mirrors registration: codeSendState gates the code button,
 * and submitReset collects a ResetPwdForm, validates it, rotates the stored phone number and posts
 * the reset request with a device id. onResetResult closes the screen with RESULT_OK on status 0
 * and otherwise shows the server's message.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.StringUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.model.data.ResetPwdRequest;
import cn.teltenex.doug.model.data.SendMobileCodeRequest;
import cn.teltenex.doug.model.response.AccountResponse;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.TimerTask;

/**
 * 重设密码
 */
public class ResetPwdActivity extends BaseActivity {

	/**
	 * 获取验证码
	 */
	TextView gainCodeButton;

	private EditText phoneEdit;

	private EditText codeEdit;

	private EditText newPwdEdit;

	private EditText confirmPwdEdit;

	private RelativeLayout submitBar;

	private String unusedText;

	@Override
	protected int getLayoutId() {
		return R.id.activity_resetpwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getActivities().add(activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_resetpwd);
		initExtras();
		((LinearLayout)activity.findViewById(R.id.activity_resetpwd)).post(new ResetPwdViewInitRunnable(this));
	}

	public void initExtras() {
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		setTitleText("重设密码");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		initViews();
	}

	protected void initViews() {
		phoneEdit = (EditText) activity.findViewById(R.id.et_phoneNum);
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
		codeEdit = (EditText) activity.findViewById(R.id.et_code);
		newPwdEdit = (EditText) activity.findViewById(R.id.et_newPwd);
		confirmPwdEdit = (EditText) activity.findViewById(R.id.et_comfirmPwd);
		gainCodeButton = (TextView) activity.findViewById(R.id.tv_gainCodeBtn);
		gainCodeButton.setOnClickListener(this);
		submitBar = (RelativeLayout) activity.findViewById(R.id.rl_btnBar);
		submitBar.setOnClickListener(this);
	}

	/**
	 * Prefills the phone only when the stored "mobile" value is a valid phone number.
	 */
	protected void fillSavedPhone() {
		String phone = Util.getString("mobile", "");
		if (phone != null && StringUtils.isPhone(phone)) {
			phoneEdit.setText(phone);
		}
	}

	private void onGainCodeClick() {
		// Only codeSendState 0 lets a new code request go out; resetCountdown sets it back.
		if (codeSendState == 0) {
			String phone = phoneEdit.getText().toString();
			if (StringUtils.isPhone(phone)) {
				sendMobileCode(phone);
			} else {
				Toast.makeText(activity, "请核实并填写正确的手机号码",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "豆豆君在努力发验证码安全发到您手上",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void sendMobileCode(String phone) {
		RequestParams params = buildSendCodeParams(phone);
		String url = ApiUrls.getUrl(Util,
				"/Api/Account/sendMobileCode");
		ResetPwdSendCodeTask request = new ResetPwdSendCodeTask(
				this, this, url, params, phone);
		request.execute();
	}

	protected RequestParams buildSendCodeParams(String phone) {
		SendMobileCodeRequest codeRequest = new SendMobileCodeRequest();
		codeRequest.setMobile(phone);
		// This screen sends type "2" to the send-code endpoint, where registration sends "1".
		codeRequest.setType("2");
		RequestParams params = codeRequest.getLoadParams();
		return params;
	}

	int codeSendState = 0;

	/**
	 * 设置验证码发送计时器
	 */
	TimerTask countdownTask = new ResetPwdCountdownTask(this);
	final Handler handler = new ResetPwdCountdownHandler(this);

	/**
	 * 重置验证码状态
	 */
	protected void resetCountdown() {
		// Drops pending countdown posts, then reopens the gate for a new code request.
		handler.removeCallbacks(countdownTask);
		codeSendState = 0;
		super.onDetachedFromWindow();
	}

	public String getResetUrl() {
		String url = ApiUrls.getUrl(Util,
				"/Api/Account/resetPassword");
		return url;
	}

	public void submitReset() {
		ResetPwdForm form = collectForm();
		// Validation guards both the local phone save and the request.
		if (form.validate()) {
			form.saveAccount();

			RequestParams params = buildResetParams(form);

			String url = getResetUrl();
			ResetPasswordTask request = new ResetPasswordTask(
					this, this, url, params);
			request.execute();
		}
	}

	/**
	 * Status 0 returns RESULT_OK and closes the screen; nothing from the response data is stored.
	 * Any other status shows the server's info text.
	 */
	protected void onResetResult(String result) {
		AccountResponse resp = new Gson().fromJson(
				result, AccountResponse.class);
		if (resp.getStatus() == 0) {
			resp.getData();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, resp.getInfo(),
					Toast.LENGTH_SHORT).show();
		}
	}

	protected ResetPwdForm collectForm() {
		ResetPwdForm form = new ResetPwdForm();
		form.phone = phoneEdit.getText().toString();
		form.code = codeEdit.getText().toString();
		form.newPassword = newPwdEdit.getText().toString();
		form.confirmPassword = confirmPwdEdit.getText().toString();
		return form;
	}

	protected RequestParams buildResetParams(ResetPwdForm form) {
		ResetPwdRequest resetRequest = new ResetPwdRequest();
		resetRequest.setCode(form.code);
		resetRequest.setMobile(form.phone);
		resetRequest.setPassword(form.newPassword);
		// The device id from CommonUtil.getMac goes out with the code, phone and new password.
		resetRequest.setDeviceId(CommonUtil.getMac(Util,
				activity));
		RequestParams params = resetRequest.getLoadParams();
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gainCodeBtn:
			// 获取验证码
			onGainCodeClick();
			break;
		case R.id.rl_btnBar:
			// 提交重设密码
			submitReset();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	class ResetPwdForm {
		String phone;

		String code;

		String newPassword;

		String confirmPassword;

		/**
		 * Checks, in order: the code trims to exactly 4 characters, both passwords are non-blank,
		 * they match, and the phone is valid. The match compares the untrimmed strings, so "abc"
		 * and "abc " differ although both pass the non-blank checks.
		 */
		public boolean validate() {
			boolean result = false;
			if (code != null && !"".endsWith(code.trim())
					&& code.trim().length() == 4) {
				if (newPassword != null
						&& !"".endsWith(newPassword.trim())) {
					if (confirmPassword != null
							&& !"".endsWith(confirmPassword.trim())) {
						if (confirmPassword.equals(newPassword)) {
							if (phone != null
									&& !"".endsWith(phone.trim())
									&& StringUtils.isPhone(phone)) {
								result = true;
							} else {
								Toast.makeText(activity,
										"请输入正确的手机号码", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(activity,
									"两次输入的密码不一致", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(activity, "请输入确认密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(activity, "请输入正确的验证码",
						Toast.LENGTH_SHORT).show();
			}
			return result;
		}

		/**
		 * Repeats the phone check from validate, then moves the old "mobile" into
		 * "key_history_mobile" as registration does. Unlike registration, it writes no nickname or
		 * buyer info.
		 */
		public void saveAccount() {
			if (phone != null && !"".endsWith(phone.trim())
					&& StringUtils.isPhone(phone)) {
				String temp = Util.getString("mobile",
						"");
				Util.saveString(
						"key_history_mobile",
						temp);
				Util.saveString("mobile",
						phone);
			}
		}

	}
}
