/*
 * Edits the user's own gender with two radio buttons, preselected from the profile. The choice is
 * sent as 1 for male and 0 for female under the user profile's gender code.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import cn.teltenex.doug.R;

import com.loopj.android.http.RequestParams;

public class ModifyGenderActivity extends ModifyUserBaseActivity {
	
	private RadioButton rbMale;
	private RadioButton rbFemale;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_gender;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("设置性别");
		initialize();
	}

	private void initialize() {
		rbMale = findRadioButton(R.id.rb_male);
		rbFemale = findRadioButton(R.id.rb_female);
		// Only 1 selects male; 0, unset or other values select female.
		if (user.getGender() == 1)
			rbMale.setChecked(true);
		else
			rbFemale.setChecked(true);
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_gender;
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
		params.put("gender", Integer.toString(rbMale.isChecked() ? 1 : 0));
		return params;
	}

	@Override
	public boolean validate() {
		// initialize always checks one button, so there is nothing to reject.
		return true;
	}

	@Override
	public Intent getResult(Intent intent, String newValue) {
		// Uses the same 1/0 encoding as the request parameter.
		intent.putExtra("gender", rbMale.isChecked() ? 1 : 0);
		return intent;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_GENDER;
	}

}
