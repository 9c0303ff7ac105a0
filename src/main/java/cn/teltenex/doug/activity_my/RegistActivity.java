/*
 * Registers a new account from a phone number, SMS code, password and nickname. The code button
 * sends a type "1" SMS code request, but only while codeSendState is 0. The submit bar copies the
 * fields into a RegistForm, validates them, saves nickname and phone locally and posts the
 * register request. onRegisterResult parses the reply with Gson. On success it stores the token
 * and user id, sends the regist action, returns RESULT_OK and deletes the temporary photo file.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.util.PayUtils;
import cn.teltenex.util.PayUtils.BuyerInfo;
import cn.teltenex.utils.StringUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.vo.MobileToken;
import cn.teltenex.doug.model.data.RegisterRequest;
import cn.teltenex.doug.model.data.SendMobileCodeRequest;
import cn.teltenex.doug.model.response.AccountResponse;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.io.File;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

	/**
	 * 获取验证码
	 */
	TextView gainCodeButton;

	private EditText phoneEdit;
	
	private EditText codeEdit;
	
	private EditText passwordEdit;
	
	private RelativeLayout submitBar;
	
	private EditText nicknameEdit;
	
	private TextView agreementText;

	@Override
	protected int getLayoutId() {
		return R.id.activity_regist;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getActivities().add(activity);
		// Pan mode shifts the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_regist);
		// initExtras is an empty hook here. The posted RegistViewInitRunnable runs later on the UI
		// thread's queue, after onCreate has returned.
		initExtras();
		((LinearLayout)activity.findViewById(R.id.activity_regist))
		.post(new RegistViewInitRunnable(this));
	}

	public void initExtras() {
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		setTitleText( "注册");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		initViews();
	}

	protected void initViews() {
		phoneEdit = (EditText) activity.findViewById(R.id.et_phoneNum);
		// The phone field takes focus so typing starts there.
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
		codeEdit = (EditText) activity.findViewById(R.id.et_code);
		passwordEdit = (EditText) activity.findViewById(R.id.et_pwd);
		nicknameEdit = (EditText) activity.findViewById(R.id.et_nickName);
		gainCodeButton = (TextView) activity.findViewById(R.id.tv_gainCodeBtn);
		gainCodeButton.setOnClickListener(this);
		submitBar = (RelativeLayout) activity.findViewById(R.id.rl_btnBar);
		submitBar.setOnClickListener(this);
		agreementText = (TextView) activity.findViewById(R.id.tv_agreement);
		agreementText.setOnClickListener(this);
	}

	/**
	 * Prefills the phone only when the stored "mobile" value passes StringUtils.isPhone. The empty
	 * default leaves the field blank.
	 */
	protected void fillSavedPhone() {
		String phone = Util.getString(
				"mobile", "");
		if (phone != null && StringUtils.isPhone(phone)) {
			phoneEdit.setText(phone);
		}
	}

	private void onGainCodeClick() {
		// codeSendState is the resend gate: only 0 lets a new code request go out, and any other
		// value shows a please-wait toast. resetCountdown sets it back to 0.
		if (codeSendState == 0) {
			String phone = phoneEdit.getText().toString();
			if (StringUtils.isPhone(phone)) {
				sendMobileCode(phone);
			} else {
				Toast.makeText(
						activity,
						"请核实并填写正确的手机号码",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					"豆豆君在努力发验证码安全发到您手上",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void sendMobileCode(String phone) {
		RequestParams params = buildSendCodeParams(phone);
		String url = ApiUrls
				.getUrl(Util,
						"/Api/Account/sendMobileCode");
		RegistSendCodeTask request = new RegistSendCodeTask(
				this, this, url,
				params, phone);
		request.execute();
	}

	protected RequestParams buildSendCodeParams(String phone) {
		SendMobileCodeRequest codeRequest = new SendMobileCodeRequest();
		codeRequest.setMobile(phone);
		// This screen sends type "1" to the send-code endpoint, where ResetPwdActivity sends "2".
		codeRequest.setType("1");
		RequestParams params = codeRequest.getLoadParams();
		return params;
	}

	int codeSendState = 0;

	/**
	 * 设置验证码发送计时器
	 */
	TimerTask countdownTask = new RegistCountdownTask(this);
	/**
	 * countdownTask is a TimerTask and therefore a Runnable, which lets resetCountdown remove its
	 * pending posts from this Handler. Both are built with this activity.
	 */
	final Handler handler = new RegistCountdownHandler(this);

	/**
	 * 重置验证码状态
	 */
	protected void resetCountdown() {
		// Reopens the gate and drops any pending countdown post, so the user can request a new
		// code at once.
		codeSendState = 0;
		handler.removeCallbacks(countdownTask);
		super.onDetachedFromWindow();
	}

	public String getRegisterUrl() {
		String url = ApiUrls.getUrl(Util,
				"/Api/Account/register");
		return url;
	}

	public void submitRegister() {
		RegistForm form = collectForm();
		// Nothing is sent unless validate passes. saveAccount writes nickname and phone locally
		// before the request, so those values change even if the server later rejects the
		// registration.
		if (form.validate()) {
			form.saveAccount();

			RequestParams params = buildRegisterParams(form);

			String url = getRegisterUrl();
			RegisterTask request = new RegisterTask(
					this, this, url, params);
			request.execute();
		}
	}

	/**
	 * Status 0 means success. The token and mobileUserId are saved, the regist action is sent,
	 * RESULT_OK is returned and the screen closes. Any other status shows the server's info text.
	 */
	protected void onRegisterResult(String result) {
		AccountResponse resp = new Gson().fromJson(
				result, AccountResponse.class);
		if (resp.getStatus() == 0) {
			MobileToken vipData = resp.getData();
			Util.saveString("token",
					vipData.getToken());
			Util.saveInt("mobileUserId",
					vipData.getMobileUserId());
			Toast.makeText(activity,
					getString(R.string.msg_success_register), Toast.LENGTH_LONG)
					.show();
			activity.sendAction("android.intent.action.regist",
					new Intent());
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			// finish only schedules closing, so this cleanup still runs. A failure while deleting
			// the temporary photo is printed and ignored.
			try {
				// 删除临时文件
				String pathString = PhotoUtil.getPhotoSaveDir()
						+ PhotoUtil.getPhotoTempName();
				File file = new File(pathString);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
		} else {
			Toast.makeText(activity, resp.getInfo(),
					Toast.LENGTH_SHORT).show();
		}
	}

	protected RegistForm collectForm() {
		RegistForm form = new RegistForm();
		form.phone = phoneEdit.getText().toString();
		form.code = codeEdit.getText().toString();
		form.password = passwordEdit.getText().toString();
		form.nickname = nicknameEdit.getText().toString();
		return form;
	}

	protected RequestParams buildRegisterParams(
			RegistForm form) {
		RegisterRequest registRequest = new RegisterRequest();
		registRequest.setCode(form.code);
		registRequest.setMobile(form.phone);
		registRequest.setPassword(form.password);
		registRequest.setNickname(form.nickname);
		RequestParams params = registRequest.getLoadParams();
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
			// 提交注册
			submitRegister();
			break;
		case R.id.tv_agreement:
			// 打开使用协议
			openAgreement();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void openAgreement() {
		Intent intent = new Intent();
		intent.setClass(activity, ContractActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Holds the raw field text. Its methods use the outer activity for toasts and Util for
	 * storage.
	 */
	class RegistForm {
		String phone;

		String code;

		String password;

		String nickname;

		/**
		 * Checks nickname, code, password and phone in that order, stopping at the first failure
		 * with its own toast, so only one message shows. "".endsWith(s) is true only for an empty
		 * s, so each test means non-blank after trim. The code must trim to exactly 4 characters:
		 * " 1234 " passes and "123" fails.
		 */
		public boolean validate() {
			boolean result = false;
			if (nickname != null
					&& !"".endsWith(nickname.trim())) {
				if (code != null && !"".endsWith(code.trim())
						&& code.trim().length() == 4) {
					if (password != null
							&& !"".endsWith(password.trim())) {
						if (phone != null
								&& !"".endsWith(phone
										.trim())
								&& StringUtils.isPhone(phone)) {
							result = true;
						} else {
							Toast.makeText(
									activity,
									"请输入正确的手机号码",
									Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(activity, "请输入新密码",
								Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(activity, "请输入正确的验证码",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "请输入昵称",
						Toast.LENGTH_SHORT).show();
			}
			return result;
		}

		/**
		 * Saves buyer info with an empty third field, then the nickname. It then moves the
		 * previous "mobile" value into "key_history_mobile" before storing the new phone: stored A
		 * and new B leave history A and mobile B.
		 */
		public void saveAccount() {
			BuyerInfo buyerinfo = new BuyerInfo(
					nickname, phone, "");
			PayUtils.saveBuyerInfo(Util, buyerinfo);
			Util.saveString(
					"nickname",
					nickname);
			String temp = Util.getString(
					"mobile", "");
			Util.saveString(
					"key_history_mobile",
					temp);
			Util.saveString("mobile",
					phone);
		}

	}
}
