/*
 * Lets the user type a phone number and sends a contact request for it through the Easemob contact
 * manager. A tap on the add button runs ProcessTheData, which checks the input and passes it to
 * UploadData; the title's back image closes the screen. The outcome is reported only by a toast.
 */
package cn.teltenex.doug.activity_Accompanied;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;

import com.easemob.chat.EMContactManager;

public class activity_Add_Accept extends Activity implements View.OnClickListener {
	private TextView tv_name;
	private ImageView imgV_return;
	private Button btn_add;
	private EditText det_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accompanied_add_accept);
		Initialize();
	}

	private void Initialize() {
		tv_name = (TextView) findViewById(R.id.tv_title_name);
		tv_name.setText("添加好友");
		imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
		imgV_return.setVisibility(View.VISIBLE);
		imgV_return.setOnClickListener(this);
		det_name = (EditText) findViewById(R.id.det_name);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
	}

	/**
	 * 点击添加后的判断方法
	 */
	public void ProcessTheData() {
		// Only the length is checked. An empty string also fails the length test, "1380013800" (10
		// characters) is rejected, and any 11-character text passes, digits or not.
		if (det_name.getText().toString().equalsIgnoreCase("")
				|| det_name.getText().toString().length() != 11) {// 如果手机号码不规范
			Toast.makeText(this, "请输入手机号码,或输入少于 11 位！", Toast.LENGTH_LONG)
					.show();
		} else {
			// 上传数据
			UploadData(det_name.getText().toString());
		}
	}

	/**
	 * 上传数据
	 * 
	 * @param addFriendString
	 *            对方好友的手机号
	 */
	private void UploadData(final String addFriendString) {
		System.out.println("----------" + addFriendString);
		// This runs from onClick on the UI thread, so runOnUiThread below runs its toast at once.
		// Any exception from addContact ends up in the catch and shows the failure toast.
		try {
			// Fixed reason text sent with every request, whatever the user typed.
			String  s = "test";
			/**
			 * 添加好友,
			 * userName:即环信账号
			 * reason : 交友申请里面的附加信息,理由
			 * */
		    EMContactManager.getInstance().addContact(addFriendString, s);
		    // Reached only if addContact returned without throwing.
		    runOnUiThread(new Runnable() {
	               public void run() {
	                   Toast.makeText(activity_Add_Accept.this, "成功了", Toast.LENGTH_LONG).show();
	               }
	           });
		} catch (Exception e) {
			runOnUiThread(new Runnable() {
	               public void run() {
	                   Toast.makeText(activity_Add_Accept.this, "失败了", Toast.LENGTH_LONG).show();
	               }
	           });
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// Clicks on views other than these two ids are ignored.
		switch (v.getId()) {
		case R.id.btn_add:
			ProcessTheData();
			break;
		case R.id.imgV_title_return:
			finish();
			break;
		}
	}
}
