/*
 * Builds a popup calendar for picking a departure date. Each price item becomes a date entry, and
 * one MyCalendar view is added for each month that CalendarUtils.getDateList returns. A tapped day
 * is passed to the hosting activity through MyCalendar.OnDateSelectedListener.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.bean.OutDatePriceItem;
import cn.teltenex.doug.calendar.endwise.MyCalendar;
import cn.teltenex.utils.CalendarUtils;
import cn.teltenex.utils.PopupWin;

/**
 * 出行日期日历弹窗（同 utils.CalendarUtils），选中的日期交给 activity（MyCalendar.OnDateSelectedListener）
 */
public class CalendarWindowHelper {

	public static PopupWindow create(final Activity activity, List<OutDatePriceItem> prices, MyCalendar.CalendarState state) {
		List<travel_startdateData> dates = new ArrayList<travel_startdateData>();
		for (OutDatePriceItem item : prices) {
			travel_startdateData d = new travel_startdateData();
			// Each entry carries the date as text, the price and the remaining count.
			d.setDate(String.valueOf(item.getOutDate()));
			d.setPrice(item.getPrice());
			d.setRestnum(item.getRestNum());
			dates.add(d);
		}
		View view = LayoutInflater.from(activity).inflate(R.layout.activity_endwise_calendar_main, null);
		final PopupWindow popup = PopupWin.getPopupWin(activity, view, 0, 0);
		((TextView) view.findViewById(R.id.tv_title_name)).setText("选择出发日期");
		view.findViewById(R.id.imgV_title_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		for (String month : CalendarUtils.getDateList(dates)) {
			// Every month view gets the full date list and the currently chosen out date;
			// setTheDay picks which month the view shows.
			MyCalendar calendar = new MyCalendar(activity, dates, state.outDate);
			calendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			try {
				// A month string that fails to parse falls back to today's date, so the popup is
				// still built.
				calendar.setTheDay(CalendarUtils.simpleDateFormat.parse(month));
			} catch (Exception e) {
				calendar.setTheDay(new Date());
			}
			// The activity is cast when a day is tapped, not when the popup is built. An activity
			// that does not implement OnDateSelectedListener throws ClassCastException at that
			// point.
			calendar.setOnDaySelectListener(new MyCalendar.OnDaySelectListener() {
				@Override
				public void onDaySelectListener(View v, long date) {
					((MyCalendar.OnDateSelectedListener) activity).onDateSelected(v, date);
				}
			});
			ll.addView(calendar);
		}
		return popup;
	}
}
