/*
 * Lets the user type a new nickname and submit it. setupViews binds the input and a submit bar
 * whose clicks reach onClick. submitNickName checks the text against the stored "nickname" value.
 * Only if the check passes is the text posted, with modify type 3, to the modify-user-info URL
 * through ModifyNickNameLoader, which also receives the new name.
 */
package cn.teltenex.doug.activity_my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.request.ModifyNickNameRequest;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

public class ModifyNickName extends BaseActivity {
	EditText nickNameInput;
	RelativeLayout submitBar;

	@Override
	protected int getLayoutId() {
		return R.id.activity_modify_nickname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick_name);
		setupViews();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		initTitleBar();
		setTitleText("修改昵称");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);

		nickNameInput = (EditText) activity.findViewById(R.id.et_nickName);

		submitBar = (RelativeLayout) activity.findViewById(R.id.rl_btnBar);
		// The listener is the activity itself, so the tap arrives in onClick below.
		submitBar.setOnClickListener(activity);
	}

	private void submitNickName() {
		String nickName = nickNameInput.getText().toString();
		String oldNickName = Util.getString("nickname", "");
		// Whitespace-only input is rejected, but the untrimmed text is what gets compared and
		// sent, so " Bob" counts as different from a stored "Bob".
		if (nickName == null || "".equals(nickName.trim())) {
			Toast.makeText(activity, "请输入新的昵称", Toast.LENGTH_SHORT).show();
		} else if (nickName.equals(oldNickName)) {
			Toast.makeText(activity, "新的昵称不能跟原来的一样", Toast.LENGTH_SHORT).show();
		} else {
			ModifyNickNameRequest args=new ModifyNickNameRequest();
			args.setNickName(nickName);
			args.setModifyType(3);
			RequestParams params=args.getLoadParams(Util);
			String url=ApiUrls.getUrl(Util, "/Api/Account/modifyUserInfo");
			new ModifyNickNameLoader(this, activity, url, params, nickName).load();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_btnBar:
			submitNickName();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
