/*
 * Edits a baby's gender with two radio buttons and supplies the request parameters, a check that
 * always passes and the result extra. The change is identified by modifyType 22 and the baby's
 * mobileChildId.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import cn.teltenex.doug.R;

import com.loopj.android.http.RequestParams;

public class ModifyBabyGenderActivity extends ModifyBabyBaseActivity {

    private RadioButton rbMale;
    private RadioButton rbFemale;

    @Override
    protected int getLayoutId() {
        return R.id.layout_modify_gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvActivityTitle.setText("设置宝贝性别");
        initialize();
    }

    private void initialize() {
        rbMale = findRadioButton(R.id.rb_male);
        rbFemale = findRadioButton(R.id.rb_female);
        // Only a stored gender of 1 checks male; 0 or any other value checks female.
        if (mBaby.getGender() == 1)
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
    	params.put("mobileChildId", Integer.toString(mBaby.getMobileChildId()));
        params.put("modifyType", Integer.toString(getModifyType()));
        // Gender is encoded as 1 for male and 0 otherwise, the same code used for the result
        // extra.
        params.put("gender", Integer.toString(rbMale.isChecked() ? 1 : 0));
        return params;
    }

    @Override
    public boolean validate() {
        // initialize always checks one of the two buttons, so there is nothing to reject here.
        return true;
    }

    @Override
    public Intent getResult(Intent intent, String newValue) {
        intent.putExtra("gender", rbMale.isChecked() ? 1 : 0);
        return intent;
    }

    @Override
    public int getModifyType() {
        return MDY_GENDER;
    }

}
