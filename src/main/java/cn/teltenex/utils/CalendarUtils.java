/*
 * Builds a full-screen popup calendar with one MyCalendar view for each month, from the current
 * month to the month of the last start date. getCalendarWindow inflates the layout, wraps it with
 * PopupWin, then initCalendarWindow sets the title and back button and init adds the month views.
 * showCalendarWindow then shows the popup. The month list comes from getDateList, which formats
 * each month as "yyyy-MM-01" text through getMon. init parses that text back with the shared
 * static formatter. The calling Activity must also implement MyCalendar.OnDaySelectListener.
 */
package cn.teltenex.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.calendar.endwise.MyCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarUtils {
    /**
     * Shared static formatter, used by init to parse the "yyyy-MM-01" strings from getDateList.
     * SimpleDateFormat keeps internal state, so this instance should be used from one thread.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Computed once when the class loads, so it keeps the load day's value for the life of the
     * process.
     */
    public static String nowday = simpleDateFormat.format(new Date());
    /**
     * sd1 and sd2 give the year and the two-digit month as text, which getDateList turns into
     * ints.
     */
    public static SimpleDateFormat sd1 = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat sd2 = new SimpleDateFormat("MM");

    /**
     * show calendar
     * @param mPopWin  calendar popup window
     * @param v        base view
     */
    static public void showCalendarWindow( PopupWindow mPopWin, View v ){

        // Centred on the screen, then moved 50 px down.
        mPopWin.showAtLocation(v, Gravity.CENTER, 0, 50);
    }

    /**
     * create and init calendar Windows
     */
    static public PopupWindow getCalendarWindow( Activity act, List<travel_startdateData> startdateData, long outDate){

        // create view
        Log.d("CalendarWindow", "createCalendarWindow");
        LayoutInflater factory=LayoutInflater.from(act);
        final View viewContractDlg =factory.inflate(R.layout.activity_endwise_calendar_main, null);
        // Width and height 0 give a full-screen popup, and the activity is dimmed from this point.
        PopupWindow mPopWin = PopupWin.getPopupWin(act,viewContractDlg, 0, 0);
        initCalendarWindow(mPopWin, viewContractDlg, act ,startdateData, outDate);
        return mPopWin;

    }

    static public PopupWindow initCalendarWindow(final PopupWindow mPopWin, View viewDlg, Activity act, List<travel_startdateData> startdateData, long outDate ){

        // set title
        ((TextView) viewDlg.findViewById(R.id.tv_title_name)).setText("选择出发日期");

        // 返回按钮
        final ImageView imgV_title_return = (ImageView) viewDlg.findViewById(R.id.imgV_title_return);
        // Back only dismisses; PopupWin's dismiss listener restores the activity's alpha.
        imgV_title_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWin.dismiss();
            }
        });

        LinearLayout ll = (LinearLayout) viewDlg.findViewById(R.id.ll);
        init(act, ll, startdateData,outDate);  //  create calendar views
        return mPopWin;

    }

    private static void init(Activity act, LinearLayout ll, List<travel_startdateData> startdateData, long outDate) {
        // one calendar view per month
        List<String> listDate =getDateList(startdateData);
        MyCalendar c1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each month view gets the same startdateData and outDate; only the month passed to
        // setTheDay differs.
        for(int i=0; i < listDate.size() ; i++) {
            String date_str = listDate.get(i);
            c1 = new MyCalendar(act
                    ,startdateData,outDate);
            c1.setLayoutParams(params);
            Date date = null;
            try {
                date = simpleDateFormat.parse(date_str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c1.setTheDay(date);
            // The cast throws ClassCastException unless act implements
            // MyCalendar.OnDaySelectListener.
            c1.setOnDaySelectListener((MyCalendar.OnDaySelectListener)act);
            ll.addView(c1);
        }
    }

    public static List<String> getDateList(List<travel_startdateData> startdateData) {
        List<String> list = new ArrayList<String>();
        // A null or empty list returns an empty list, and the popup then shows no months.
        if (startdateData != null && startdateData.size() > 0) {
            try {
                // The last entry is taken as the latest date, so the list is expected in ascending
                // date order.
                travel_startdateData endDate = startdateData.get(startdateData.size() - 1 );
                // getDate holds seconds; appending "000" turns them into milliseconds as text, for
                // example 86400 becomes 86400000.
                Date end = new Date(Long.valueOf(String.valueOf(endDate.getDate()) + "000"));
                Date now = new Date();
                int nowYear = Integer.valueOf(sd1.format(now));
                int nowMonth = Integer.valueOf(sd2.format(now));
                int endYear = Integer.valueOf(sd1.format(end));
                int endMonth = Integer.valueOf(sd2.format(end));
                // Same year: the current month through the end month, both included. For example,
                // month 3 to month 5 gives 03, 04 and 05.
                if (nowYear == endYear) {
                    for (int i = nowMonth; i < endMonth + 1; i++) {
                        list.add(nowYear + "-"+ getMon(i) + "-01");
                    }
                    return list;
                }
                // For example, now year 1, month 11, and end year 2, month 2, give 11, 12, then
                // 01, 02. An end year earlier than now matches neither branch, so the list is
                // empty.
                if (nowYear < endYear) {
                    for (int j = nowYear; j < endYear+1; j++) {
                        // The end year is checked first, so when it equals the current year this
                        // branch would start at January; the earlier same-year return keeps that
                        // from happening.
                        if (j == endYear) {
                            for (int i = 1; i < endMonth+1; i++) {
                                list.add( j + "-" + getMon(i) +"-01" );
                            }
                        } else if (j == nowYear) {
                            for (int i = nowMonth; i < 13; i++) {
                                list.add(j + "-" + getMon(i) + "-01");
                            }
                        } else {
                            for (int i = 1; i < 13; i++) {
                                list.add(j + "-" + getMon(i) + "-01");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception returns the months collected so far; parse errors happen before
                // any add, so that list is empty.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Pads to two digits: 3 becomes "03", 11 stays "11".
     */
    public static String getMon(int mon){
        String month = "";
        if (mon  < 10) {
            month = "0" + mon;
        } else {
            month = "" + mon;
        }
        return month;
    }

}
