/*
 * Edits a baby's birthday with a date picker bounded between early 1900 and the moment the screen
 * opened. It supplies the base class with request parameters, a validity check and the result
 * extra. Birthdays travel in seconds: the stored value is multiplied by 1000 for display, and the
 * picked time is divided by 1000 for sending and returning.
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

public class ModifyBabyBirthdayActivity extends ModifyBabyBaseActivity {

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
        tvActivityTitle.setText("设置宝贝出生日期");
        initialize();
    }

    private void initialize() {
        dpBirthday = (DatePicker) findViewById(R.id.datePicker);
        Calendar cal = Calendar.getInstance();
        maxTime = cal.getTimeInMillis();
        // Calendar months start at 0, so month 1 is February: the lower bound is 1 February 1900
        // at the current time of day.
        cal.set(1900, 1, 1);
        minTime = cal.getTimeInMillis();
        Date d;
        // Values of 1000 seconds or less, including 0, count as unset and open the picker on
        // today.
        if (mBaby.getBirthday() > 1000L)
            d = new Date(mBaby.getBirthday() * 1000L);
        else
            d = new Date();

        cal.setTime(d);

        dpBirthday.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_modify_birthday;
    }

    @Override
    public void onClick(View v){}

    @Override
    public RequestParams prepareParams() {
        RequestParams params = new RequestParams();
        params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
        params.put("token", getMyToken());
    	params.put("mobileChildId", Integer.toString(mBaby.getMobileChildId()));
        params.put("modifyType", Integer.toString(getModifyType()));
        long selTime = getSelTimeInMillis();
        // For example 1500000000000 ms is sent as "1500000000".
        params.put("birthday", Long.toString(selTime / 1000L));
        return params;
    }

    @Override
    public boolean validate() {
        boolean b = false;
        long selTime = getSelTimeInMillis();
        if (selTime < maxTime && selTime >= minTime) {
            b = true;
        } else
            Toast.makeText(selfActivity, "请选择正确的日期 ！", Toast.LENGTH_SHORT).show();
        return b;
    }

    public long getSelTimeInMillis() {
        int y = dpBirthday.getYear();
        int m = dpBirthday.getMonth();
        int d = dpBirthday.getDayOfMonth();
        // Only year, month and day are replaced, so the result keeps the current clock time;
        // picking today therefore lands just after maxTime and fails validate.
        Calendar cal = Calendar.getInstance();
        cal.set(y, m, d);
        long selTime = cal.getTimeInMillis();
        return selTime;
    }

    @Override
    public Intent getResult(Intent intent, String newValue) {
        intent.putExtra("birthday", getSelTimeInMillis() / 1000L);
        return intent;
    }

    @Override
    public int getModifyType() {
        return MDY_BIRTHDAY;
    }

}
