/*
 * Edits the user's own birthday with a date picker, like the baby version but without a child id
 * and with the user profile's birthday code. Dates are exchanged in seconds since the epoch, while
 * the picker and bounds work in milliseconds.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import cn.teltenex.doug.R;

import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Date;

public class ModifyBirthdayActivity extends ModifyUserBaseActivity {

	private DatePicker dpBirthday;
	private long maxTime;
	private long minTime;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_modify_birthday;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActivityTitle.setText("设置出生日期");
		initialize();
	}

	private void initialize() {
		dpBirthday = (DatePicker) findViewById(R.id.datePicker);
		Calendar cal = Calendar.getInstance();
		maxTime = cal.getTimeInMillis();
		// Month index 1 is February, so the earliest accepted date is 1 February 1900 at the
		// current time of day.
		cal.set(1900, 1, 1);
		minTime = cal.getTimeInMillis();
		Date d;
		// A stored value of 1000 or less is treated as no birthday and the picker starts on today;
		// otherwise seconds become milliseconds.
		if(user.getBirthday() > 1000L)
			d = new Date(user.getBirthday() * 1000L);
		else
			d = new Date();
		
		cal.setTime(d);
		
		dpBirthday.init(cal.get(Calendar.YEAR), 
				  cal.get(Calendar.MONTH), 
				  cal.get(Calendar.DAY_OF_MONTH), 
				  null);
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_modify_birthday;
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
		long selTime = getSelTimeInMillis();
		params.put("birthday", Long.toString(selTime / 1000L));
		return params;
	}

	@Override
	public boolean validate() {
		boolean b = false;
		long selTime = getSelTimeInMillis();
		// maxTime was taken when the screen opened and the selection keeps the current clock time,
		// so only dates before today pass.
		if (selTime < maxTime && selTime >= minTime) {
			b = true;
		}else
			Toast.makeText(selfActivity, "请选择正确的日期 ！", Toast.LENGTH_SHORT).show();
		return b;
	}

	public long getSelTimeInMillis() {
		int y = dpBirthday.getYear();
		int m = dpBirthday.getMonth();
		int d = dpBirthday.getDayOfMonth();
		Calendar cal = Calendar.getInstance();
		cal.set(y, m, d);
		long selTime = cal.getTimeInMillis();
		return selTime;
	}

	@Override
	public Intent getResult(Intent intent, String newValue) {
		// Returned in seconds, like the request: 1500000000000 ms becomes 1500000000.
		intent.putExtra("birthday", getSelTimeInMillis() / 1000L);
		return intent;
	}

	@Override
	public int getModifyType() {
		return ModifyUserBaseActivity.MDY_BIRTHDAY;
	}

}
