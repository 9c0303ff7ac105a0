/*
 * Lets the user replace their mobile number. A verification code is first requested for the new
 * number from the sendMobileCode endpoint. The code is then submitted with the number through the
 * save flow of ModifyUserBaseActivity. A successful request starts a 90-second countdown on the
 * send button, driven by timerTask re-posting itself on handler each second. The countdown field
 * also acts as a lock, since a click only sends while it is 0.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.vo.result.LoginResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.TimerTask;

public class ModifyMobileActivity extends ModifyUserBaseActivity {
	private Button btnSend;
	private EditText etMobile;
	private TextView tvMobile;
	private EditText etCode;
	/** 点击时间 **/
	int countdown = 0;

	/**
	 * Runs as a Runnable on handler, not with a Timer. It schedules its next run one second ahead
	 * before signalling a tick, so it repeats until its callbacks are removed.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			// 定时那么久给线程发送一条信息
			handler.postDelayed(timerTask, 1000);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	/**
	 * countdown counts the ticks already shown. At 0 the button reads 已发送90 (S), and at 89 it
	 * reads 已发送1 (S). The tick that finds 90 restores the button and stops the task.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (countdown < 90) {
					btnSend.setText("已发送"+(90-countdown)+" (S)");
					btnSend.setTextColor(getResources().getColor(
							R.color.qublic_hyc));
					countdown++;
					super.handleMessage(msg);
				} else {
					countdown = 0;
					btnSend.setText("重新获取");
					 //停止计时器
					onDestroyTimer2();
					btnSend.setTextColor(getResources().getColor(
							R.color.qublic_dyc));
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_mobile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("修改手机号码");
		initialize();
	}
	
	private void initialize() {
		tvMobile=this.findTextView(R.id.tv_mobile);
		etMobile=this.findEditText(R.id.et_mobile);
		etCode=this.findEditText(R.id.et_code);
		btnSend=this.findButton(R.id.btn_send);
		tvMobile.setText(user.getMobile());
		btnSend.setOnClickListener(this);
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_mobile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
		// Blocks a second request while a countdown runs, because countdown stays non-zero from
		// the first tick until it is reset.
		if(countdown==0){
			sendMsgCode();
		}
			break;
		}
	}
	
	private void sendMsgCode() {
		// The number must pass the phone format check and differ from the stored mobile before any
		// request is made. Either failure only shows a toast.
		final String mobile = etMobile.getText().toString();
		// 检查用户输入的值是否正确
		if (!StringUtils.isPhone(mobile)) {
			Toast.makeText(selfActivity, "手机号码不对", Toast.LENGTH_SHORT).show();
		}else if (mobile.equals(user.getMobile())) {
			Toast.makeText(selfActivity, "手机号码没变化，无需发送",Toast.LENGTH_SHORT).show();
		} else {
			// 显示数据加载状态的弹出窗口
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String urlString=HttpUrl.getUrl(Util,"/Api/Account/sendMobileCode");
			
			RequestParams params = new RequestParams();
			params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
			params.put("token", getMyToken());
			params.put("mobile", mobile);
			params.put("opt", "3");

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(urlString, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					//关闭弹出窗口
					loadingDialog.cancel();
					Gson json = new Gson();
					LoginResult result = null;
					try {
						result = json.fromJson(response, LoginResult.class);
						// Status 0 means the code was sent. Any other status shows the server's
						// info text and leaves countdown at 0, so the user can retry.
						if(result.getStatus() == 0){//成功
							Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_LONG).show();
							// A delay of 0 runs the first tick at once, so the button shows the
							// full 90 seconds immediately.
							handler.postDelayed(timerTask,0);//开始倒计时
						}else{
							Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						Toast.makeText(selfActivity, "数据错误，请稍候再试试", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable throwable, String content) {
					super.onFailure(throwable, content);
					//关闭弹出窗口
					loadingDialog.cancel();
				}
			});
		}
	}

	@Override
	public RequestParams prepareParams() {
		// Sends the typed number and code with modifyType 6, which the base class posts to
		// modifyUserInfo.
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("modifyType", Integer.toString(getModifyType()));
		params.put("mobile", etMobile.getText().toString());
		params.put("code", etCode.getText().toString());
		return params;
	}

	@Override
	public boolean validate() {
		// Checks stop at the first failure: empty number, empty code, unchanged number, then bad
		// format. For example, an unchanged number with a code filled in shows the 无需保存 toast and
		// returns false.
		boolean flag=false;

		String mobile = etMobile.getText().toString();
		 String code=etCode.getText().toString();

		// 检查用户输入的值是否正确
		if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(selfActivity, "请填写手机号码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(code)) {
			 Toast.makeText(selfActivity, "请填写收到的校验码", Toast.LENGTH_SHORT).show();
		}else if (mobile.equals(user.getMobile())) {
			Toast.makeText(selfActivity, "手机号码没变化，无需保存",Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isPhone(mobile)) {
			Toast.makeText(selfActivity, "手机号码不对", Toast.LENGTH_SHORT).show();
		} else {
			flag=true;
		}
		return flag;
	}

	@Override
	public Intent getResult(Intent result, String mdyValue) {
		// Returns the new number under the mobile key. mdyValue is not used.
		result.putExtra("mobile", etMobile.getText().toString());
		return result;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_MOBILE;
	}
	//停止发送
	protected void onDestroyTimer2() {
		// Removing the pending task ends the one-second chain, and zeroing countdown lets the next
		// click send again.
		handler.removeCallbacks(timerTask);
		System.out.println("点击按钮的时间 = " + countdown);
		this.countdown = 0;
		super.onDetachedFromWindow();
	}
}
