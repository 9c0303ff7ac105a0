/*
 * Phone-and-password login screen. On creation it fills in the last saved phone number and, once
 * laid out, scales the children of short screens up toward an 800 px design height. A tap on the
 * login bar checks the form through LoginForm, saves the phone, and sends the device id, phone and
 * password to the login endpoint with LoginTask. The register and reset-password buttons first
 * save a valid phone number, and onActivityResult handles both returns.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.util.PayUtils;
import cn.teltenex.util.PayUtils.BuyerInfo;
import cn.teltenex.utils.StringUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.model.data.LoginParams;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

public class LoginActivity extends BaseActivity {

	private EditText phoneEdit;
	private EditText pwdEdit;
	protected RelativeLayout loginBar;
	protected Button registButton;
	protected TextView forgetPwdText;
	protected ImageButton clearPhoneButton;
	protected ImageButton clearPwdButton;

	@Override
	protected int getLayoutId() {
		return R.id.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the shared activity list so that other code can find and close it.
		ActivityStack.getActivities().add(activity);

		setContentView(R.layout.activity_login_mobile);
		initViews();
		fillSavedPhone();

		readIntentExtras();

		LinearLayout rootLayout = (LinearLayout) activity.findViewById(R.id.activity_login);
		// 等待绘制完成，然后读取 Height，最后对 rootLayout 的子控件进行统一高调
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				LinearLayout layout = (LinearLayout) activity.findViewById(R.id.activity_login);
				int rootLayoutHeight = layout.getHeight();
				// Scaling applies only below 800 px. Example: root 640 px and child 80 px gives
				// 80*800/640 = 100 px, so every child grows by the same 1.25 ratio.
				if (rootLayoutHeight < 800) {
					for (int i = 0; i < layout.getChildCount(); i++) {
						View childView = layout.getChildAt(i);
						int childHeight = childView.getHeight();
						int desiredChildHeight = (int) (childHeight * 1.0f * 800 / rootLayoutHeight);
						ViewGroup.LayoutParams lp = childView.getLayoutParams();
						lp.height = desiredChildHeight;
						childView.setLayoutParams(lp);
					}
				}
			}
		});
	}

	public void readIntentExtras() {
		Bundle extras = getIntent().getExtras();

	}

	@Override
	public void initViews() {
		initTitleBar();
		setTitleText("登陆");
		imgV_return.setVisibility(View.VISIBLE);
		imgV_peration.setVisibility(View.GONE);

		bindViews();
	}

	public void bindViews() {
		phoneEdit = (EditText) activity.findViewById(R.id.et_phoneNum);
		pwdEdit = (EditText) activity.findViewById(R.id.et_pwd);
		loginBar = (RelativeLayout) activity.findViewById(R.id.rl_btnBar);
		loginBar.setOnClickListener(this);
		registButton = (Button) activity.findViewById(R.id.btn_regist);
		registButton.setVisibility(View.VISIBLE);
		registButton.setOnClickListener(this);
		forgetPwdText = (TextView) activity.findViewById(R.id.tv_forgetPwd);
		forgetPwdText.setOnClickListener(this);

		clearPhoneButton = (ImageButton) activity.findViewById(R.id.ivb_phoneNumClearBtn);
		clearPhoneButton.setOnClickListener(this);
		clearPwdButton = (ImageButton) activity.findViewById(R.id.ivb_pwdClearBtn);
		clearPwdButton.setOnClickListener(this);
	}

	public void fillSavedPhone() {
		// Reads the "mobile" preference; an empty value leaves the field untouched.
		String phone = Util.getString("mobile", "");
		if (phone != null && !"".equals(phone))
			phoneEdit.setText(phone);
	}

	public LoginForm buildForm() {
		LoginForm form = new LoginForm();
		// The device id sent with the login comes from CommonUtil.getMac.
		form.deviceId = CommonUtil.getMac(Util, activity);
		form.phone = phoneEdit.getText().toString();
		form.password = pwdEdit.getText().toString();
		return form;
	}

	public RequestParams buildLoginParams(LoginForm form) {
		LoginParams params = new LoginParams();
		params.setDeviceId(form.deviceId);
		params.setMobile(form.phone);
		params.setPassword(form.password);
		return params.getLoadParams(Util);
	}

	public String getLoginUrl() {
		return ApiUrls.getUrl(Util, "/Api/Account/login");
	}

	public void attemptLogin() {
		String phone = phoneEdit.getText().toString();
		final LoginForm form = buildForm();
		// Nothing is sent unless the form is valid. The phone is saved before the request, so it
		// is kept even if the login then fails.
		if (form.isValid()) {
			form.savePhone();

			String url = getLoginUrl();
			RequestParams params = buildLoginParams(form);
			new LoginTask(this, this, url, params, phone).request();
		}
	}

	private void saveLastPhone() {
		final String phone = phoneEdit.getText().toString();
		// Only a number that passes the phone format check is saved, so the next screen is not
		// seeded with partial input.
		if (phone != null && StringUtils.isPhone(phone)) {
			BuyerInfo buyer = new BuyerInfo("", phone, "");
			PayUtils.saveBuyerInfo(Util, buyer);
		}
	}

	public void goToRegister() {
		saveLastPhone();
		ActivityNavigator.openRegister(activity, false);
	}

	public void goToResetPwd() {
		saveLastPhone();
		Intent intent = new Intent();
		intent.setClass(activity, ResetPwdActivity.class);
		// Request code 9997 is handled in onActivityResult below.
		activity.startActivityForResult(intent, 9997);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 9998:
				// Request code 9998 passes success back to whoever opened login and closes this
				// screen.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			case 9997:
				// After a password reset the field is refilled from the "mobile" preference. An
				// empty saved value clears the field.
				String phone = Util.getString("mobile", "");
				if (phone != null)
					phoneEdit.setText(phone);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_btnBar:
			attemptLogin();
			break;

		case R.id.ivb_phoneNumClearBtn:
			phoneEdit.setText("");
			break;

		case R.id.ivb_pwdClearBtn:
			pwdEdit.setText("");
			break;

		case R.id.tv_forgetPwd:
			goToResetPwd();
			break;

		case R.id.btn_regist:
			goToRegister();
			break;

		default:
			// Any other view, such as the title bar's back button, is handled by the base class.
			super.onClick(view);
			break;
		}

	}

	/**
	 * Holds one snapshot of the inputs taken by buildForm. isValid shows at most one toast and
	 * checks the password before the phone.
	 */
	class LoginForm {
		String deviceId;
		String phone;
		String password;

		public boolean isValid() {
			boolean isValid = false;
			// "".endsWith(s) is true only when s is empty, so this tests for a blank password
			// after trimming.
			if (password == null || "".endsWith(password.trim()))
				Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT).show();
			else if (phone == null || "".endsWith(phone.trim()) || !StringUtils.isPhone(phone))
				Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			else
				isValid = true;
			return isValid;
		}

		public void savePhone() {
			// Stores only the phone; the other two buyer fields are saved as empty strings.
			BuyerInfo buyer = new BuyerInfo("", phone, "");
			PayUtils.saveBuyerInfo(Util, buyer);
		}
	}
}
