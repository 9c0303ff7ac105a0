/*
 * Signs a user in with an 11-character phone number and a password, posting them with a device mac
 * to the login endpoint through AsyncHttpClient. Each instance adds itself to the shared activity
 * set from DataObject when created. On a status-0 reply it stores the user id, token and
 * hxPassword through Util and hands the phone and hxPassword to RingLetter_service.Login. It may
 * then broadcast activity_Menu2 to its personal tab before finishing. isClearUpActivity, read from
 * the launching intent, decides whether logging in or going back also finishes every activity
 * DataObject tracks.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.MobileToken;
import cn.teltenex.doug.vo.result.LoginResult;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_WeekendBaseAdaper;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.http.service.RingLetter_service;
import cn.teltenex.utils.CommonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;

public class activity_Login extends BaseActivity {

	public static String IS_REGISTE_KEY = "isRegistUser"; // 是否是注册用户
	private Button regist_btn;
	private EditText det_name, det_password;
	private Button btn_login;
	/**
	 * Shared set returned by DataObject.getmActivity(); onCreate adds this screen so
	 * DataObject.finishMActivity can close it along with the others.
	 */
	public static HashSet<Activity> mActivity;
	/**
	 * Created by uploadData and cancelled by either HTTP callback or by goBack, so a back press
	 * during a request dismisses it.
	 */
	private Dialog loadingDialog;
	private Button btn_forget_pwd;

	// 是否关闭所有Activity
	private boolean isClearUpActivity = true;
	// 是否为菜单中的登录按钮点击
	private boolean bFromMenu = false;
	// 登录后是否跳转到主页
	private boolean bShowHome = false;

	@Override
	protected int getLayoutId() {
		// 找到主视图ID
		return R.id.layout_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		autoHideInputKeyboard();
		mActivity = DataObject.getmActivity();
		mActivity.size();
		// True only when launched by activity_Menu2.jumpToLogin; it makes a successful login and a
		// back press send tab-change broadcasts to the menu.
		bFromMenu = getIntent().getBooleanExtra("bFromMenu", false);
		mActivity.add(this);
		Initialize();
	}

	void Initialize() {
		super.initTitleBar();
		regist_btn = (Button) findViewById(R.id.regist_btn);
		regist_btn.setOnClickListener(this);
		det_name = (EditText) findViewById(R.id.det_name);
		det_password = (EditText) findViewById(R.id.det_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_forget_pwd = (Button) findViewById(R.id.forget_pwd_btn);
		btn_forget_pwd.setText(Html.fromHtml("<u>" + getString(R.string.forget_pwd_text) + "</u>"));
		btn_forget_pwd.setOnClickListener(this);
		// 是否关闭Activity
		Bundle extras = getIntent().getExtras();
		try {
			// With no extras at all getExtras returns null, the exception is swallowed and the
			// default true stays; with extras lacking the key getBoolean yields false, e.g. when
			// opened from activity_Menu2.jumpToLogin, whose intent carries only bFromMenu.
			isClearUpActivity = extras.getBoolean("key_is_clearupactivity");
		} catch (Exception e) {
		}

		EditText det_name = (EditText) this.findViewById(R.id.det_name);
		try {
			// Prefills the phone field with the number saved under payMobile by the last
			// uploadData call; this local variable refers to the same view as the field.
			det_name.setText(Util.getString("payMobile", ""));
		} catch (Exception e) {
		}
	}

	public void ProcessTheData() {

		// Anything other than exactly 11 characters, including an empty field, is rejected with a
		// toast before the network check.
		if (det_name.getText().toString().equalsIgnoreCase("")||det_name.getText().toString().length()!=11) {
			Toast.makeText(this, getString(R.string.input_phone_number), Toast.LENGTH_LONG)
				.show();
			return;
		}
		if (det_password.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(this, getString(R.string.input_pwd), Toast.LENGTH_LONG).show();
			return;
		}

		// 检测网络是否连接
		if (CommonUtil.isOnline(this, true))
			uploadData();
		else
			Toast.makeText(getApplicationContext(), getString(R.string.networkBrokened),
				Toast.LENGTH_LONG).show();
	}

	public void uploadData() {
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// 网络请求
		String url = HttpUrl.getUrl(Util, "/Api/Account/login");
		String mac = CommonUtil.getMac(Util,this);
		final String mobile = det_name.getText().toString();
		// When CommonUtil.getMac returns an empty string the 11-digit phone number is sent as the
		// mac instead; a non-empty mac is sent unchanged.
		if (mobile != null && !"".equals(mac)) {

		} else {
			mac = mobile;
		}
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("password", det_password.getText().toString());
		params.put("mac", mac);

		// Saved before the request is sent, so the number is prefilled next time even if this
		// login fails.
		Util.saveString("payMobile", mobile);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				loadingDialog.cancel();
				Gson gson = new Gson();
				try {
					LoginResult result = gson.fromJson(response, LoginResult.class);

					// Status 0 marks a successful login; any other status shows the server's info
					// text and leaves the screen open for another attempt.
					if (result.getStatus() == 0) {

						// 保存Token；
						MobileToken token = result.getData();
						// activity_Menu2.showHome reads mobileUserId and token back under these
						// keys; a zero id or empty token sends the user to this screen again.
						Util.saveInt("mobileUserId", token.getMobileUserId());
						Util.saveString("token", token.getToken());
						Util.saveString("hxPassword", token.getHxPassword());
						RingLetter_service.Login(mobile, token.getHxPassword(), activity_Login.this);
						if (bFromMenu) {
							activity_Menu2.changeToPersonTabByMessage(activity_Login.this);
						}

						weekend_WeekendBaseAdaper.collectionRadio(activity_Login.this,
							"cn.teltenex.doug.weekend_ListBaseAdapter_collection_product", "", false);

						// RESULT_OK lets a caller that used startActivityForResult tell a
						// completed login from a back press; finishMActivity runs afterwards only
						// when isClearUpActivity is true.
						setResult(RESULT_OK);
						activity_Login.this.finish();

						if (isClearUpActivity) {
							DataObject.finishMActivity();
						}
					} else {
						Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT).show();
						return;
					}

				} catch (JsonSyntaxException e) {
					// Only malformed JSON is handled here; the user gets a retry toast and the
					// screen stays open.
					e.printStackTrace();
					Toast.makeText(activity_Login.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT)
						.show();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Any failure reported by the HTTP client, connection or error response, ends here
				// with the dialog dismissed and a connection toast.
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}

				Toast.makeText(activity_Login.this, "无法连接服务器，请检查是否连接网络！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	@Override
	protected void goBack() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		// When false only this screen closes; otherwise a menu-launched login first asks
		// activity_Menu2 to show the first tab, then every tracked activity is finished before the
		// base goBack runs.
		if (!isClearUpActivity) {
			finish(); // 只关闭当前activity，返回上个界面
		} else {
			if (bFromMenu) {
				activity_Menu2.changeToFirstTabByMessage(this);
			}
			DataObject.finishMActivity();
			super.goBack();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_login: {
			ProcessTheData();
		}
			break;

		case R.id.regist_btn: {
			Intent intent = new Intent();
			Bundle bunde = new Bundle();
			bunde.putBoolean(IS_REGISTE_KEY, true); // 注册一个新的用户
			intent.putExtras(bunde);
			intent.setClass(this, activity_Registered.class);
			startActivity(intent);
		}
			break;

		case R.id.forget_pwd_btn: {
			Intent intent_forget_pwd = new Intent();
			Bundle bunde_forget_pwd = new Bundle();
			bunde_forget_pwd.putBoolean(IS_REGISTE_KEY, false); // 忘记密码
			// The forgot-password flow passes false under key_is_clearupactivity, the same key
			// Initialize reads.
			bunde_forget_pwd.putBoolean("key_is_clearupactivity", false);
			intent_forget_pwd.putExtras(bunde_forget_pwd);
			intent_forget_pwd.setClass(this, activity_Registered.class);
			startActivity(intent_forget_pwd);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first KEYCODE_BACK event of a press goes to goBack; repeats from holding the
		// key are ignored, and false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}

		return false;
	}

}
