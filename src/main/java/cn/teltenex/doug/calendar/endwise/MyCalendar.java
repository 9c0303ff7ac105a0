/*
 * One month's calendar view. setTheDay inflates endwise_calendar into this LinearLayout, fills a
 * grid list with " , " blanks for the weekday offset followed by "yyyy-MM,d" days, and shows it
 * through calendarGridViewAdapter. The adapter marks days that equal a travel start date with
 * their price and low seat counts, and highlights the day equal to outDate. The context, start
 * dates, outDate and highlighted cell holder are static, so all instances share them and each
 * three-argument constructor replaces them. Tapping a day moves the highlight across calendars,
 * stores the day in seconds and reports milliseconds to the OnDaySelectListener.
 */
package cn.teltenex.doug.calendar.endwise;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCalendar extends LinearLayout {

    /**
     * Static: holds the context given to the latest constructor, and the adapter inflates its
     * cells with it.
     */
    private static Context context;
    private OnDaySelectListener callBack;
    protected static List<travel_startdateData> startdateData;

    protected static long outDate = 0;

    /**
     * The highlighted cell across all calendars; a tap resets this holder to white and black
     * before highlighting the new cell.
     */
    protected static GrideViewHolder outDateHolder = null;

    public MyCalendar(Context context, List<travel_startdateData> sd, long outDate) {
        super(context);
        Log.d("CalendarWindow", "new MyCalendar");
        this.context = context;
        this.startdateData = sd;
        this.outDate = outDate;
    }

    /**
     * This constructor leaves the static start dates and outDate as they are.
     */
    public MyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Date theInDay;
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static String nowday = simpleDateFormat.format(new Date());

    /**
     * Needs a non-null date; each call inflates the layout again into this view, so it is meant to
     * be called once per instance.
     */
    public void setTheDay(Date theday) {
        this.theInDay = theday;
        this.init();
    }

    private List<String> gvList;

    private void init() {
        gvList = new ArrayList<String>();

        Calendar cal = Calendar.getInstance();
        cal.setTime(theInDay);
        // Moving to day 1 lets DAY_OF_WEEK give the number of leading blanks.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so Sunday is column 0; for example, a month starting on Wednesday
        // (4) gets 3 blanks.
        int tempSum = countNeedHowMuchEmpety(cal);
        int dayNumInMonth = getDayNumInMonth(cal);
        // Calendar.MONTH is zero-based, hence +1; for example, March (2) becomes "Y-03".
        setGvListData(tempSum, dayNumInMonth, cal.get(Calendar.YEAR) + "-" + getMonth(cal.get(Calendar.MONTH) + 1));

        View view = LayoutInflater.from(context).inflate(R.layout.endwise_calendar, this, true);
        TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
        // The year label appears only for months in a later year than the current one.
        if (cal.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
            tv_year.setVisibility(View.VISIBLE);
            tv_year.setText(cal.get(Calendar.YEAR) + "\u5e74");
        }
        TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
        // Date.getMonth is zero-based as well, so +1 shows 1 to 12.
        tv_month.setText((theInDay.getMonth() + 1) + "");
        MyGridView gv = (MyGridView) view.findViewById(R.id.gv_calendar);

        // The adapter copies outDate now; a later tap changes only the static field, which
        // calendars built afterwards will read.
        calendarGridViewAdapter gridViewAdapter = new calendarGridViewAdapter(gvList, startdateData, outDate);

        gv.setAdapter(gridViewAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                Adapter adapter = adapterView.getAdapter();
                // Blank cells split into [" ", " "], so their day " " is skipped and nothing
                // happens on tap.
                String[] date = ((String) adapter.getItem(position)).split(",");
                String day = date[1];
                if (!" ".equals(day)) {
                    // Pads the day so DateUtils.String2Date receives "yyyy-MM-dd"; for example,
                    // "7" becomes "07".
                    if (Integer.parseInt(day) < 10) {
                        day = "0" + date[1];
                    }

                    Date chooseDate = DateUtils.String2Date(date[0] + "-" + day);
                    // Any real day is highlighted and reported, travel day or not; the listener
                    // decides whether it can be chosen.
                    long click_date_long_value = chooseDate.getTime();

                    // 恢复上一次选中日期的颜色
                    if (MyCalendar.outDateHolder != null) {
                        MyCalendar.outDateHolder.tv_calendar_item.setBackgroundColor(Color.WHITE);
                        MyCalendar.outDateHolder.tvDay.setTextColor(Color.BLACK);
                        MyCalendar.outDateHolder.tvPrice.setTextColor(Color.BLACK);
                        MyCalendar.outDateHolder.tvSurplus.setTextColor(Color.BLACK);
                    }
                    MyCalendar.outDateHolder = (MyCalendar.GrideViewHolder) itemView.getTag();
                    MyCalendar.outDateHolder.tv_calendar_item.setBackgroundColor(Color.parseColor("#1abc9c"));
                    MyCalendar.outDateHolder.tvPrice.setTextColor(Color.WHITE);
                    MyCalendar.outDateHolder.tvSurplus.setTextColor(Color.WHITE);
                    MyCalendar.outDateHolder.tvDay.setTextColor(Color.WHITE);

                    // Kept in seconds, the same unit as the start dates and the activity's
                    // outDate.
                    MyCalendar.outDate = click_date_long_value / 1000;

                    if (callBack != null) {
                        callBack.onDaySelectListener(itemView, click_date_long_value);
                    }
                }

            }

        });

    }


    /**
     * Blanks come first, then one entry per day; for example, 3 blanks and 31 days give 34 grid
     * items.
     */
    private void setGvListData(int tempSum, int dayNumInMonth, String YM) {
        gvList.clear();
        for (int i = 0; i < tempSum; i++) {
            gvList.add(" , ");
        }
        for (int i = 1; i <= dayNumInMonth; i++) {
            gvList.add(YM + "," + String.valueOf(i));
        }
    }

    private String getMonth(int month) {
        String mon = "";
        if (month < 10) {
            mon = "0" + month;
        } else {
            mon = "" + month;
        }
        return mon;
    }

    private int getDayNumInMonth(Calendar cal) {
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday.
     */
    private int countNeedHowMuchEmpety(Calendar cal) {
        int firstDayInWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstDayInWeek;
    }

    public void setOnDaySelectListener(OnDaySelectListener o) {
        this.callBack = o;
    }

    /**
     * Static nested class, so it reaches MyCalendar.context and outDateHolder only through the
     * static fields.
     */
    static class calendarGridViewAdapter extends BaseAdapter {
        List<String> gvList;
        List<travel_startdateData> startdateData = null;
        long outDate = 0;

        public calendarGridViewAdapter(List<String> gvList, List<travel_startdateData> startdateData, long outDate) {
            this.gvList = gvList;
            this.startdateData = startdateData;
            this.outDate = outDate;
        }

        @Override
        public int getCount() {

            return gvList.size();
        }

        @Override
        public String getItem(int position) {
            return gvList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Log.d("CalendarWindow", "getView");
            // A reused convertView keeps its holder, and is set back to a new cell's colours and
            // empty price and seats before this position's day is filled in.
            GrideViewHolder holder;
            // New cells get a holder stored in the tag, which both the reuse branch and the click
            // handler read back.
            if (convertView == null) {
                Log.d("CalendarWindow", "convertView!=null");
                convertView = inflate(context, R.layout.endwise_calendar_gridview_item, null);
                holder = new GrideViewHolder();

                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_calendar_day_price);
                holder.tvSurplus = (TextView) convertView.findViewById(R.id.tv_calendar_day_surplus);
                holder.tvDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);
                holder.tv_calendar_item = (LinearLayout) convertView.findViewById(R.id.tv_calendar_item);
                convertView.setTag(holder);
                Log.d("holder", holder.toString());
            } else {

                holder = (GrideViewHolder) convertView.getTag();
                holder.tv_calendar_item.setBackgroundColor(Color.WHITE);
                holder.tvDay.setTextColor(Color.BLACK);
                holder.tvPrice.setTextColor(Color.BLACK);
                holder.tvSurplus.setTextColor(Color.BLACK);
                holder.tvPrice.setText("");
                holder.tvSurplus.setText("");
            }
            // Blank cells show " " and skip the start-date matching.
            String[] date = getItem(position).split(",");
            holder.tvDay.setText(date[1]);
            if (!(date[1].equals(" "))) {
                try {
                    Date item_date = getItemDate(date);
                    long item_date_long_value = item_date.getTime();
                    // Each start date is compared in milliseconds. Long.valueOf sits outside the
                    // inner try, so a non-numeric date ends the loop for this cell through the
                    // outer catch.
                    for (int i = 0; i < startdateData.size(); i++) {
                        //如果指向的这一天是一个旅游日
                        travel_startdateData data = startdateData.get(i);

                        long longValue = Long.valueOf(data.getDate());

                        try {
                            // When this cell's day is also outDate, it gets the highlight and
                            // becomes outDateHolder, so a calendar reopened with a chosen date
                            // shows it and a later tap can reset it.
                            if (item_date_long_value == (longValue * 1000)) {
                                //如果选定的日期是这个日期，那么设好它的颜色。
                                if (item_date_long_value == (outDate * 1000)) {
                                    holder.tv_calendar_item.setBackgroundColor(Color.parseColor("#1abc9c"));
                                    holder.tvPrice.setTextColor(Color.WHITE);
                                    holder.tvSurplus.setTextColor(Color.WHITE);
                                    holder.tvDay.setTextColor(Color.WHITE);
                                    MyCalendar.outDateHolder = holder;
                                } else {
                                    holder.tvDay.setTextColor(Color.BLACK);
                                    holder.tvPrice.setTextColor(Color.BLACK);
                                    holder.tvSurplus.setTextColor(Color.BLACK);
                                }

                                // An empty price leaves the price text blank; otherwise the price
                                // is shown with a prefix.
                                if (!"".equals(data.getPrice())) {
                                    holder.tvPrice.setText("\uffe5" + data.getPrice());
                                }
                                //如果没有剩名额属性或是剩名额大于等于5，此时不显示
                                if (!"".equals(data.getRestnum())) {
                                    // Only low counts are shown; for example, "3" is displayed,
                                    // while "5" or an empty value shows nothing.
                                    if (Integer.valueOf(data.getRestnum()) < 5) {
                                        holder.tvSurplus.setText("\u4f59" + data.getRestnum() + "\u4f4d");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        /**
         * Pads the day the same way as the click handler, so both build the same millisecond value
         * for a given cell.
         */
        protected Date getItemDate(String[] itemData) {
            String day = itemData[1];
            if (Integer.parseInt(itemData[1]) < 10) {
                day = "0" + itemData[1];
            }
            return DateUtils.String2Date(itemData[0] + "-" + day);
        }
    }

    static class GrideViewHolder {
        TextView tvPrice;
        TextView tvSurplus;
        TextView tvDay;
        TextView tv_calendar_day_label;
        LinearLayout tv_calendar_item;
    }

    /**
     * Receives the tapped day in milliseconds from the grid's item click handler.
     */
    public static interface OnDaySelectListener {

        void onDaySelectListener(View v, long date);
    }

    /** 选中出行日期（毫秒） */
    public static interface OnDateSelectedListener {

        void onDateSelected(View v, long date);
    }

    /** 日历窗口的状态：当前选中的出行日期（秒） */
    public static class CalendarState {
        public long outDate;
    }

}
