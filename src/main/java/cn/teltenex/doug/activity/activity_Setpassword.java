/*
 * Second step of sign-up or password recovery: takes the texted code and a new password for the
 * number passed from activity_Registered, submits them, stores the returned credentials and closes
 * the earlier screens. onCreate joins the shared activity set and starts a 90-second countdown at
 * once, because the previous screen already requested a code. A TimerTask posted to the handler as
 * a Runnable ticks once a second, and the handler updates the resend label and stops the ticks
 * after 90. The resend button works only while the counter k is 0. UploadData picks the register
 * or resetPassword endpoint from the same flag that arrived in the extras.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.MobileToken;
import cn.teltenex.doug.vo.result.LoginResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.http.service.RingLetter_service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TimerTask;

/*******************************************************************************
 * 设置密码界面(找回密码此界面显示修改密码)---注册第2步
 ******************************************************************************/
public class activity_Setpassword extends BaseActivity {
	private EditText det_validation, det_password;
	private TextView btn_verification;
	private Button btn_agreed;
	private Dialog loadingDialog;
	public static HashSet<Activity> mActivity;
	/**
	 * Overwritten from the "key_is_clearupactivity" extra; Bundle.getBoolean yields false when
	 * that key is missing, so the initial true survives only if reading the extra throws.
	 */
	private boolean isClearUpActivity = true;
	private boolean isRegistUser;

	@Override
	protected int getLayoutId() {
		return R.id.layout_setpassword;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
		autoHideInputKeyboard();
		mActivity = DataObject.getmActivity();
		mActivity.add(this);
		Initialize();
		// Starts the countdown immediately, so resending stays blocked until the first 90 seconds
		// run out.
		handler.postDelayed(timerTask, 0);
	}

	String number;

	void Initialize() {
		super.initTitleBar();
		Bundle b = getIntent().getExtras();
		// Phone number from activity_Registered; sent as "mobile" in both requests and used as the
		// login name for RingLetter_service.
		number = b.getString("number");
		isRegistUser = b.getBoolean(activity_Login.IS_REGISTE_KEY);
		tvActivityTitle.setText(isRegistUser ? "注册" : "修改密码");
		imgV_return.setVisibility(View.VISIBLE);
		btn_agreed = (Button) findViewById(R.id.btn_nextStep);
		btn_agreed.setOnClickListener(this);
		det_validation = (EditText) findViewById(R.id.det_validation);
		det_password = (EditText) findViewById(R.id.det_password);
		btn_verification = (TextView) findViewById(R.id.btn_verification);
		btn_verification.setOnClickListener(this);
		try {
			isClearUpActivity = b.getBoolean("key_is_clearupactivity");
		} catch (Exception e) {
		}
	}

	/**
	 * Checks the code first and then the password, so with both fields empty the user is prompted
	 * only for the code.
	 */
	public void ProcessTheData() {
		if (!det_validation.getText().toString().equalsIgnoreCase("")) {
			if (!det_password.getText().toString().equalsIgnoreCase("")) {
				UploadData();
			} else {
				Toast.makeText(
						activity_Setpassword.this
								, "请输入密码！",
						Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(
					activity_Setpassword.this
							, "请输入验证码！",
					Toast.LENGTH_LONG).show();
		}
	}

	public void UploadData() {
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String urlString;
		// Sign-up posts to register and recovery posts to resetPassword; both receive the same
		// mobile, password and code parameters.
		if (isRegistUser)
			urlString = HttpUrl.getUrl(Util, "/Api/Account/register");
		else
			urlString = HttpUrl.getUrl(Util, "/Api/Account/resetPassword");
		Log.d("main", "setpwd/resetpwd:" + urlString);
		RequestParams params = new RequestParams();
		params.put("mobile", number);
		params.put("password", det_password.getText().toString());
		params.put("code", det_validation.getText().toString());

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(urlString, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					LoginResult result = json.fromJson(response, LoginResult.class);
					if (result.getStatus() == 0) {
						// On success the response data holds the token, the hx password and the
						// user id, which are stored in Util under fixed keys for other screens to
						// read.
						MobileToken mt = result.getData();
						Util.saveString("token", mt.getToken());
						Util.saveString("hxPassword", mt.getHxPassword());
						Util.saveInt("mobileUserId", mt.getMobileUserId());

						// Logs into RingLetter_service with the phone number and the hx password
						// just returned, not with the password the user typed.
						RingLetter_service.Login(number, mt.getHxPassword(), activity_Setpassword.this);

						Toast.makeText(activity_Setpassword.this,
								isRegistUser ? getString(R.string.msg_success_register) : "设置密码成功",
								Toast.LENGTH_LONG).show();

						// Either every activity in the shared set is finished through DataObject,
						// or only the activity_Registered and activity_Login instances, which
						// leaves other screens in the stack.
						if (isClearUpActivity)
							DataObject.finishMActivity();
						else {
							Iterator<Activity> keys = activity_Setpassword.mActivity.iterator();
							while (keys.hasNext()) {
								Activity act = keys.next();
								if (act != null) {
									// Each finish is guarded on its own, so an exception from one
									// activity does not stop the loop from closing the rest.
									try {
										if (act instanceof activity_Registered
												|| act instanceof activity_Login)
											act.finish();
									} catch (Exception e) {
										e.printStackTrace();
										Log.e("dataobject", e.getMessage());
									}
								}
							}
						}
						// Both branches close this screen, whatever the mode.
						if (isRegistUser) {
							finish();
						} else
							finish();

					} else
						Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT)
								.show();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(activity_Setpassword.this, "数据错误，请稍候再试试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) {
				super.onFailure(throwable, content);
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				Toast.makeText(activity_Setpassword.this,
						"连接服务器失败！请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Requests a new code for the same number; on a zero status it restarts the countdown, which
	 * locks the button again for 90 seconds.
	 */
	public void Verification() {

		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String urlString = HttpUrl.getUrl(Util, "/Api/Account/sendMobileCode");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", number);
		params.put("opt", isRegistUser ? "1" : "2");

		client.post(urlString, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					LoginResult result = json.fromJson(response, LoginResult.class);
					if (result.getStatus() == 0) {
						handler.postDelayed(timerTask, 0);
						Toast.makeText(selfActivity,
								"验证码已发送到" + number + "，请注意查收", Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT)
								.show();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(activity_Setpassword.this, "数据错误，请稍候再试试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) {
				// A network failure here only dismisses the dialog, with no message to the user,
				// unlike UploadData, which also shows a toast.
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			// k is 0 only before the first tick and after a countdown ends, so taps while a
			// countdown is running do nothing.
			if (k == 0)
				Verification();
			break;
		case R.id.btn_nextStep:
			ProcessTheData();
			break;
		default:
			break;
		}
	}

	/**
	 * Tick counter for the countdown, running from 0 to 90; a value of 0 also means resending is
	 * allowed.
	 */
	int k = 0;
	/**
	 * 验证码倒计时，每秒刷新一次
	 */
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			// Reposting itself first keeps the one-second cadence; the label update is handed to
			// the handler as message 1, which removes this callback when the count ends.
			handler.postDelayed(this, 1000);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	/**
	 * * 新建Handler实例
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msgs) {
			switch (msgs.what) {
			case 1:
				// The label shows 90 - k before the increment: the first tick shows 90, the 90th
				// shows 1, and the 91st tick, with k at 90, resets the button.
				if (k < 90) {
					btn_verification.setText("已发送" + (90 - k) + " (S)");
					btn_verification.setTextColor(getResources().getColor(
							R.color.qublic_hyc));
					k++;
					super.handleMessage(msgs);
				} else {
					k = 0;
					btn_verification.setText("重新获取");
					// Removing the callback breaks the reposting chain; onDestroyTimer2 also sets
					// k back to 0.
					onDestroyTimer2();
					btn_verification.setTextColor(getResources().getColor(
							R.color.qublic_dyc));
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the handler does not update views after the activity is
		// destroyed.
		handler.removeCallbacks(timerTask);
		super.onDestroy();
	}

	protected void onDestroyTimer2() {
		handler.removeCallbacks(timerTask);
		System.out.println("点击按钮的时间 = " + k);
		k = 0;
		super.onDetachedFromWindow();
	}
}
