/*
 * Collects a phone number and asks the server to text a verification code, serving both sign-up
 * and password recovery according to a boolean extra read under activity_Login.IS_REGISTE_KEY.
 * onCreate adds the activity to the shared set from DataObject and calls Initialize, which uses
 * that flag to set the title, the button text and whether the agreement widgets are visible.
 * Tapping the button runs ProcessTheData, which checks the input length before updateData posts to
 * sendMobileCode. On a zero status it opens activity_Setpassword, passing the number and the same
 * flag.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_travel.ContractActivity;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.result.LoginResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;

/*******************************************************************************
 * 注册逻辑界面(点击忘记密码也进到此界面)
 ******************************************************************************/
public class activity_Registered extends BaseActivity {

	private FieldHolds Util;
	/**
	 * Static reference to the set shared through DataObject; each screen of this flow adds itself
	 * so that a later step can finish them together.
	 */
	public static HashSet<Activity> mActivity;
	private Button btn_agreed;
	private EditText edt_number;
	private TextView tv_agreement;
	private LinearLayout tv_agreement_label;
	private Dialog loadingDialog;
	/**
	 * isRegistUser is true for sign-up and false for password recovery; it decides the title, the
	 * visible widgets and the "opt" value sent to the server.
	 */
	private boolean isClearUpActivity = true, isRegistUser;

	@Override
	protected int getLayoutId() {
		return R.id.layout_register;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		autoHideInputKeyboard();
		Util = new FieldHolds(this, "doug");
		mActivity = DataObject.getmActivity();
		mActivity.add(this);
		Initialize();
	}

	void Initialize() {
		super.initTitleBar();
		Intent intent = getIntent();
		// The starting intent must carry extras, because the flag is read from this bundle without
		// a null check.
		Bundle bunde_forget_pwd = intent.getExtras();
		isRegistUser = bunde_forget_pwd.getBoolean(activity_Login.IS_REGISTE_KEY);
		tvActivityTitle.setText(isRegistUser ? "注册" : "找回密码");
		imgV_return.setVisibility(View.VISIBLE);
		btn_agreed = (Button) findViewById(R.id.btn_agreed);
		btn_agreed.setOnClickListener(this);
		edt_number = (EditText) findViewById(R.id.edt_number);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);
		tv_agreement_label = (LinearLayout) findViewById(R.id.tv_agreement_label);
		// In recovery mode the agreement link and its label are hidden, so the agreement case in
		// onClick can only fire during sign-up.
		if (!isRegistUser) {
			btn_agreed.setText("获取校验码");
			tv_agreement.setVisibility(View.GONE);
			tv_agreement_label.setVisibility(View.GONE);
		}
		// Bundle.getBoolean returns false when the key is absent, so without this extra the field
		// ends up false rather than keeping its initial true.
		try {
			isClearUpActivity = bunde_forget_pwd.getBoolean("key_is_clearupactivity");
		} catch (Exception e) {
		}
	}

	/**
	 * Accepts only input of exactly 11 characters; an empty field or a 10-character entry shows
	 * the toast and sends nothing.
	 */
	public void ProcessTheData() {
		if ((!edt_number.getText().toString().equalsIgnoreCase(""))
				&& (edt_number.getText().toString().length() == 11))
			updateData();
		else {
			Toast.makeText(this, "请输入手机号码,或输入少于 11 位！", Toast.LENGTH_LONG).show();
		}
	}

	public void updateData() {
		// The dialog is shown before the request so the user sees progress; both response
		// callbacks cancel it.
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String urlString = HttpUrl.getUrl(Util, "/Api/Account/sendMobileCode");
		Log.d("main", "reg/alertpwd:" + urlString);
		RequestParams params = new RequestParams();
		params.put("mobile", edt_number.getText().toString());
		// "1" asks for a sign-up code and "2" for a recovery code; activity_Setpassword sends the
		// same mapping when the user asks for the code again.
		params.put("opt", isRegistUser ? "1" : "2");

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(urlString, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					LoginResult result = json.fromJson(response, LoginResult.class);
					// A status of 0 means the code was sent; any other status shows the server's
					// info text and keeps the user on this screen.
					if (result.getStatus() == 0) {
						Toast.makeText(activity_Registered.this, result.getInfo(),
								Toast.LENGTH_LONG).show();
						Intent it = new Intent();
						Bundle bundle = new Bundle();
						it.setClass(activity_Registered.this, activity_Setpassword.class);
						// The next screen reads the number under "number" and reuses it for both
						// resending and submitting, so the number cannot be changed there.
						bundle.putString("number", edt_number.getText().toString());
						bundle.putBoolean(activity_Login.IS_REGISTE_KEY, isRegistUser);
						it.putExtras(bundle);
						startActivity(it);
					} else
						Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT)
								.show();
				} catch (JsonSyntaxException e) {
					// A body that cannot be parsed into LoginResult lands here; the dialog has
					// already been cancelled at the top of onSuccess.
					e.printStackTrace();
					Toast.makeText(activity_Registered.this, "数据错误，请稍候再试试", Toast.LENGTH_SHORT)
							.show();
				}
			}

			public void onFailure(Throwable throwable, String content) {
				loadingDialog.cancel();
				Toast.makeText(activity_Registered.this, "连接服务器失败！请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agreed:
			ProcessTheData();
			break;
		case R.id.tv_agreement:
			showAgreeMent();
			break;
		default:
			break;
		}
	}

	public void showAgreeMent() {
		Intent intent = new Intent();
		intent.setClass(activity_Registered.this, ContractActivity.class);
		startActivity(intent);
	}
}
