/*
 * Renames a baby: it shows the current name, reads the new one from a text field, and checks it in
 * order. It then supplies the request parameters and the result extra for the modify base class.
 * The screen reuses the user-name layout.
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

public class ModifyBabyNameActivity extends ModifyBabyBaseActivity {

    private TextView tvUsername;
    private EditText etNewUsername;

    @Override
    protected int getLayoutId() {
        return R.id.layout_modify_username;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvActivityTitle.setText("修改宝贝姓名");
        initialize();
    }

    private void initialize() {
        tvUsername = findTextView(R.id.tv_username);
        etNewUsername = findEditText(R.id.et_newUsername);
        tvUsername.setText(mBaby.getName());
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_modify_user_name;
    }

    @Override
    public void onClick(View v){
    }

    @Override
    public RequestParams prepareParams() {
        RequestParams params = new RequestParams();
        params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
        // mobileChildId selects which baby the server changes; modifyType is 21.
        params.put("mobileChildId", Integer.toString(mBaby.getMobileChildId()));
        params.put("token", getMyToken());
        params.put("modifyType", Integer.toString(getModifyType()));
        params.put("name", etNewUsername.getText().toString());
        return params;
    }

    @Override
    public boolean validate() {
        // Checks run in order, and the first failure shows its toast and returns false: empty,
        // unchanged from mBaby's name, over 20 characters, then disallowed characters. For
        // example, "Tom" when the name is already "Tom" stops at the second check.
        boolean b = false;
        String name = etNewUsername.getText().toString();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(selfActivity, "请填写宝贝姓名", Toast.LENGTH_SHORT).show();
        } else if (name.equals(mBaby.getName())) {
            Toast.makeText(selfActivity, "宝贝姓名没变化，无需保存", Toast.LENGTH_SHORT).show();
        } else if (name.length() > 20) {
            Toast.makeText(selfActivity, "宝贝姓名长度不能超过20个字符", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidStringCH(name)) {
            Toast.makeText(selfActivity, "宝贝姓名只能包含中文、英文、数字、下划线和.", Toast.LENGTH_SHORT).show();
        } else {
            b = true;
        }

        return b;
    }

    @Override
    public Intent getResult(Intent intent, String newValue) {
        // The result carries the typed text as entered, matching what was sent.
        intent.putExtra("name", etNewUsername.getText().toString());
        return intent;
    }

    @Override
    public int getModifyType() {
        return MDY_NAME;
    }

}
