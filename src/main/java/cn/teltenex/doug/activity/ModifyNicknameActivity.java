/*
 * Lets the user change their nickname. It shows the current nickname, validates the typed one, and
 * supplies modifyType 3 parameters and a nickname result extra to the shared save flow.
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

public class ModifyNicknameActivity extends ModifyUserBaseActivity{

	private TextView tvNickname;
	private EditText etNewNickname;
	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_nickname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("修改昵称");
		initialize();
		
	}
	
	private void initialize() {
		tvNickname=this.findTextView(R.id.tv_nickname);
		etNewNickname=this.findEditText(R.id.et_newNickname);
		// user is set in ModifyUserBaseActivity.onCreate, which runs through super.onCreate before
		// initialize.
		tvNickname.setText(user.getNickname());
	}
	
	@Override
	public int getActivityId() {
		return R.layout.activity_modify_nickname;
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
		// Only the nickname changes here. Because the type is not MDY_PASSWORD, the base class
		// posts these parameters to modifyUserInfo.
		params.put("nickname", etNewNickname.getText().toString());
		return params;
	}

	@Override
	public boolean validate() {
		// Checks stop at the first failure: empty, same as current, longer than 20 chars, or
		// rejected by isValidStringCH. Length counts Java chars, so a 20-character Chinese
		// nickname passes the length check.
		boolean flag = false;

		String nickname = etNewNickname.getText().toString();

		// 检查用户输入的值是否正确
		if (StringUtils.isEmpty(nickname)) {
			Toast.makeText(selfActivity, "请填写昵称", Toast.LENGTH_SHORT).show();
		}else if (nickname.equals(user.getNickname())) {
			Toast.makeText(selfActivity, "昵称没变化，无需保存", Toast.LENGTH_SHORT)
					.show();
		}else if (nickname.length()>20) {
			Toast.makeText(selfActivity, "昵称长度不能超过20个字符", Toast.LENGTH_SHORT)
					.show();
		}else if (!StringUtils.isValidStringCH(nickname)) {
			Toast.makeText(selfActivity, "昵称只能包含中文、英文、数字、下划线和.", Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public Intent getResult(Intent result, String mdyValue) {
		// Hands the new nickname back under the nickname key. mdyValue is ignored.
		result.putExtra("nickname", etNewNickname.getText().toString());
		return result;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_NICKNAME;
	}
}
