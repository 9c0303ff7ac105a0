/*
 * Changes the user's email: it shows the current address, reads a new one, and validates it. It
 * then supplies the request parameters and the result extra for the modify base class.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.utils.StringUtils;

import com.loopj.android.http.RequestParams;

public class ModifyEmailActivity extends ModifyUserBaseActivity {
	
	private TextView tvEmail;
	private EditText etNewEmail;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_email;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("修改Email");
		initialize();
	}

	private void initialize() {
		tvEmail = findTextView(R.id.tv_email);
		etNewEmail = findEditText(R.id.et_newEmail);
		// The current address is shown for comparison; validate rejects an entry equal to it.
		tvEmail.setText(user.getEmail());
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_email;
	}

	@Override
	public void onClick(View v){
	}

	@Override
	public RequestParams prepareParams() {
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("modifyType", Integer.toString(getModifyType()));
		// The address is sent exactly as typed, without trimming.
		params.put("email", etNewEmail.getText().toString());
		return params;
	}

	@Override
	public boolean validate() {
		// Checks stop at the first failure, each with its own toast: empty, same as the current
		// address, longer than 50 characters, then not an email by StringUtils.isEmail. Only input
		// passing all four returns true.
		boolean b = false;
		String email = etNewEmail.getText().toString();
		if(StringUtils.isEmpty(email)){
			Toast.makeText(selfActivity, "请填写Email", Toast.LENGTH_SHORT).show();
		}else if(email.equals(user.getEmail())){
			Toast.makeText(selfActivity, "Email没变化，无需保存", Toast.LENGTH_SHORT).show();
		}else if(email.length() > 50){
			Toast.makeText(selfActivity, "Email长度不能超过50个字符", Toast.LENGTH_SHORT).show();
		}else if(!StringUtils.isEmail(email)){
			Toast.makeText(selfActivity, "请输入正确的Email", Toast.LENGTH_SHORT).show();
		}else{
			b = true;
		}
		return b;
	}

	@Override
	public Intent getResult(Intent intent, String newValue) {
		// The result extra holds the same typed text that was sent.
		intent.putExtra("email", etNewEmail.getText().toString());
		return intent;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_EMAIL;
	}

}
