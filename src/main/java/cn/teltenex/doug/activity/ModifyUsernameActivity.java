/*
 * Lets the user change their name. It shows the current name, validates the typed one, and
 * supplies modifyType 2 parameters and a name result extra to the shared save flow.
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

public class ModifyUsernameActivity extends ModifyUserBaseActivity {

	private TextView tvUsername;
	private EditText etNewUsername;

	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_username;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("修改姓名");
		initialize();
	}

	private void initialize() {
		tvUsername = this.findTextView(R.id.tv_username);
		etNewUsername = this.findEditText(R.id.et_newUsername);
		// user comes from ModifyUserBaseActivity.onCreate, which super.onCreate has already run.
		tvUsername.setText(user.getName());
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_user_name;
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
		// Only the name field changes. Because the type is not MDY_PASSWORD, the base class posts
		// to modifyUserInfo.
		params.put("name", etNewUsername.getText().toString());
		return params;
	}

	@Override
	public boolean validate() {
		// Checks stop at the first failure: empty, unchanged, over 20 chars, or rejected by
		// isValidStringCH. For example, a typed name equal to user.getName() shows 名称没变化 and
		// returns false even if it is otherwise valid.
		boolean flag = false;

		String name = etNewUsername.getText().toString();

		// 检查用户输入的值是否正确
		if (StringUtils.isEmpty(name)) {
			Toast.makeText(selfActivity, "请填写名称", Toast.LENGTH_SHORT).show();
		} else if (name.equals(user.getName())) {
			Toast.makeText(selfActivity, "名称没变化，无需保存", Toast.LENGTH_SHORT)
					.show();
		}  else if (name.length()>20) {
			Toast.makeText(selfActivity, "名称长度不能超过20个字符", Toast.LENGTH_SHORT)
					.show();
		}else if (!StringUtils.isValidStringCH(name)) {
			Toast.makeText(selfActivity, "名称只能包含中文、英文、数字、下划线和.", Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public Intent getResult(Intent result, String mdyValue) {
		// Passes the new name back under the name key. mdyValue is ignored.
		result.putExtra("name", etNewUsername.getText().toString());
		return result;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_NAME;
	}
}
