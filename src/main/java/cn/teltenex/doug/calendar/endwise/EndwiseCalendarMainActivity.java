/*
 * Travel-date picker screen. It reads a list of travel start dates (seconds) and the previously
 * chosen date from the launching Intent. getDateList turns these into the months from now to the
 * last start date, and init adds one MyCalendar per month to ll after a 100 ms delay. Each
 * calendar reports a tapped day in milliseconds to onDaySelectListener. When that day is a start
 * date with seats left or no seat info, returnOutDate hands the entry and the date in seconds back
 * and finishes.
 */
package cn.teltenex.doug.calendar.endwise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.HttpUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class EndwiseCalendarMainActivity extends BaseActivity implements MyCalendar.OnDaySelectListener {
    /**
     * Holds only the most recently built month calendar.
     */
    MyCalendar c1;
    SimpleDateFormat simpleDateFormat;
    String nowday;
    SimpleDateFormat sd1;
    SimpleDateFormat sd2;
    LinearLayout ll;
    protected ArrayList<travel_startdateData> startdateData = null;
    protected long outDate = 0;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endwise_calendar_main);
        super.initTitleBar();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday = simpleDateFormat.format(new Date());
        sd1 = new SimpleDateFormat("yyyy");
        sd2 = new SimpleDateFormat("MM");
        ll = (LinearLayout) findViewById(R.id.ll);
        // Must run before init, since getDateList and the MyCalendar constructors read
        // startdateData and outDate.
        gainData();
        init();

    }

    @SuppressWarnings("unchecked")
    private void gainData() {
        // The launching Intent must carry extras; a missing startdateData leaves it null, and
        // getDateList then yields no months.
        Bundle bundle = this.getIntent().getExtras();
        startdateData = (ArrayList<travel_startdateData>) bundle.getSerializable("startdateData");
        // Seconds since the epoch; getLong gives 0 when the key is absent, so no day starts
        // highlighted.
        outDate = bundle.getLong("selectedDate");
    }

    @Override
    protected int getLayoutId() {
        // Kept at 0; this screen does not call autoHideInputKeyboard.
        return 0;
    }

    public void showLoadAnimation() {
    }

    public void hideLoadAnimation() {
    }

    private void init() {
        showLoadAnimation();
        tvActivityTitle.setText("\u9009\u62e9\u51fa\u884c\u65e5\u671f");
        final List<String> listDate = getDateList();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Calendars are added on the UI thread after 100 ms. Each MyCalendar constructor replaces
        // the static start dates and outDate shared by all calendars, with the same values each
        // time here.
        ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 每个月份生成一个日历
                for (int i = 0; i < listDate.size(); i++) {
                    String date_str = listDate.get(i);
                    c1 = new MyCalendar(EndwiseCalendarMainActivity.this, startdateData, outDate);
                    c1.setLayoutParams(params);
                    Date date = null;
                    try {
                        // Strings come from getDateList in yyyy-MM-dd form, so parsing succeeds
                        // for them.
                        date = simpleDateFormat.parse(date_str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c1.setTheDay(date);
                    c1.setOnDaySelectListener(EndwiseCalendarMainActivity.this);
                    ll.addView(c1);
                }

                hideLoadAnimation();
            }
        }, 100);

    }

    @Override
    public void onDaySelectListener(View view, long date) {
        boolean flag = false;
        // Each entry's seconds value is scaled to milliseconds to match the tapped day; for
        // example, "1700000000" matches 1700000000000. A matching entry with restnum "" or at
        // least 1 is returned at once.
        for (int i = 0; i < startdateData.size(); i++) {
            //如果点中的是旅游日，
            if (date == Long.valueOf(startdateData.get(i).getDate()) * 1000) {
                //如果还有剩名额，或者没有剩名额的信息，则可以选择
                if ("".equals(startdateData.get(i).getRestnum()) || Integer.valueOf(startdateData.get(i).getRestnum()) >= 1) {
                    flag = true;
                    outDate = date / 1000;
                    returnOutDate(startdateData.get(i), outDate);
                    break;
                }
                // Reached when the matching entry has restnum below 1, for example "0": flag is
                // set so only the no-seats toast shows, and the loop goes on over later entries.
                flag = true;
                Toast.makeText(this, "\u8be5\u65c5\u6e38\u65e5\u5df2\u7ecf\u6ca1\u6709\u540d\u989d\u4e86\uff01", Toast.LENGTH_LONG).show();
            }
        }
        // No entry matched the tapped day, so a different toast is shown and the screen stays
        // open.
        if (flag == false) {
            Toast.makeText(this, "\u4e0d\u662f\u65c5\u6e38\u65e5 \uff01", Toast.LENGTH_LONG).show();
        }

    }

    private void returnOutDate(travel_startdateData startDateData, long selectDate) {
        Intent intent = getIntent();
        Bundle bunde = new Bundle();
        // The whole entry is returned with the date, so the caller also gets its price and seat
        // fields.
        bunde.putSerializable("outDateData", startDateData);
        bunde.putLong("outDate", selectDate);
        intent.putExtras(bunde);
        // Callers must check for RESULT_SELECT_OUTDATE, not RESULT_OK. The launching Intent is
        // reused, so its original extras go back as well.
        this.setResult(HttpUrl.RESULT_SELECT_OUTDATE, intent);
        this.finish();
    }

    @SuppressLint("SimpleDateFormat")
    public List<String> getDateList() {
        List<String> list = new ArrayList<String>();
        // Null or empty data gives an empty list, so no month calendars are added.
        if (startdateData == null || startdateData.size() <= 0) {
            return list;
        }
        try {

            // Only the last entry sets the end month; earlier entries are not consulted.
            travel_startdateData data = startdateData.get(startdateData.size() - 1);

            // 最后一个旅游日，日期以秒为单位
            Date endDate = new Date(Long.valueOf(data.getDate() + "000"));

            Date nowDate = new Date();

            int nowYear = Integer.valueOf(sd1.format(nowDate));
            int nowMonth = Integer.valueOf(sd2.format(nowDate));
            int endYear = Integer.valueOf(sd1.format(endDate));
            int endMonth = Integer.valueOf(sd2.format(endDate));

            // Same year lists nowMonth through endMonth; an end month earlier than now gives
            // nothing. An end year before now matches neither branch, so the list stays empty.
            if (nowYear == endYear) {
                //就返回从现在到最后一个旅游日的月份的几个月。
                for (int i = nowMonth; i < endMonth + 1; i++) {
                    String kl = nowYear + "-" + getMon(i) + "-01";
                    list.add(kl);
                }
            } else if (nowYear < endYear) {
                // Example: now in November of year Y and the end in February of Y+1 gives Y-11-01,
                // Y-12-01, Y+1-01-01 and Y+1-02-01; any full years in between add all twelve
                // months.
                for (int i = nowYear; i < endYear + 1; i++) {
                    if (i == endYear) {
                        for (int j = 1; j < endMonth + 1; j++) {
                            String kl = i + "-" + getMon(j) + "-01";
                            list.add(kl);
                        }
                    } else if (i == nowYear) {
                        for (int j = nowMonth; j < 13; j++) {
                            String kl = i + "-" + getMon(j) + "-01";
                            list.add(kl);
                        }
                    } else {
                        for (int j = 1; j < 13; j++) {
                            String kl = i + "-" + getMon(j) + "-01";
                            list.add(kl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure logs the error and returns the months added so far.
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Pads to two digits; for example, 3 gives "03" and 11 gives "11".
     */
    public String getMon(int mon) {
        String month = "";
        if (mon < 10) {
            month = "0" + mon;
        } else {
            month = "" + mon;
        }
        return month;
    }
}
