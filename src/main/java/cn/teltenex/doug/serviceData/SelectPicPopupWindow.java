/*
 * Shows a bottom-sheet month calendar built from a CalendarTool seeded with the selected date and
 * filled by an adapter that also gets the allowed start dates. Taps on day cells go straight to
 * the caller's item listener. The previous and next arrows ask the tool for the adjacent month's
 * entries, swap them into the adapter and re-read the tool's month for the header. Tapping above
 * the calendar area or pressing the save button dismisses the popup.
 */
package cn.teltenex.doug.serviceData;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.teltenex.calendar.CalendarGridView;
import cn.teltenex.calendar.CalendarGridViewAdapter;
import cn.teltenex.calendar.CalendarTool;
import cn.teltenex.calendar.DateEntity;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;

import java.util.List;

public class SelectPicPopupWindow extends PopupWindow {
	
	private TextView btn_name;
	private Button btn_take_photo, btn_album, btn_cancel;
	private View mMenuView;
	private LinearLayout layout_pop;
	private Activity context;
	private int type = 0;
	
	/** 跳转上一个月 */
	private ImageView mPrevioursIv;
	/** 显示当前日期 */
	private TextView mCalendarTv;
	/** 跳转下一个月 */
	private ImageView mNextIv;
	/** 日历网格 */
	private CalendarGridView mGridView;
	/**
	 * It holds the month on display; the header always re-reads getNowCalendar() after a month is
	 * loaded, so the label shows whatever month the tool now reports.
	 */
	private CalendarTool mCalendarTool;
	/** 时间Point **/
	private Point mNowCalendarPoint;
 /** 日历对象数据 */
	private List<DateEntity> mDateEntityList;
	private CalendarGridViewAdapter mAdapter;
	private List<travel_startdateData> startdateData;
	/**
	 * The same selected date seeds the tool's starting month and is given to the adapter along
	 * with the start dates.
	 */
	private Long selectedDate;
	

	/**
	 * 构造函数
	 */
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String[] value, 
			List<travel_startdateData> startdateData, AdapterView.OnItemClickListener ClickListener, Long selectedDate) {
		super(context);
		this.context = context;
		this.startdateData = startdateData;
		this.selectedDate = selectedDate;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.calendar_box, null);
		
		mPrevioursIv = (ImageView) mMenuView
				.findViewById(R.id.calendar_bar_iv_previours);
		mNextIv = (ImageView) mMenuView.findViewById(R.id.calendar_bar_iv_next);
		mCalendarTv = (TextView) mMenuView
				.findViewById(R.id.calendar_bar_tv_date);
		mGridView = (CalendarGridView) mMenuView
				.findViewById(R.id.calendar_gridview);
		//设置item的点击listenter
		mGridView.setOnItemClickListener(ClickListener);
		// Both arrows share one listener class, which tells them apart by view id.
		mPrevioursIv.setOnClickListener(new ImageViewClickListener());
		mNextIv.setOnClickListener(new ImageViewClickListener());
		// 根据日历具体工具类生成数据源
		mCalendarTool = new CalendarTool(context);
		mCalendarTool.initNowDate(selectedDate);
		// 获取当前应显示的日历的年月
		mNowCalendarPoint = mCalendarTool.getNowCalendar();
		// 更新日历数据
		mCalendarTv.setText(mNowCalendarPoint.x + "年"
				+ mNowCalendarPoint.y + "月");
		// 获取当前应显示的日历
		mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x,
				mNowCalendarPoint.y);
		// The adapter gets the start-date list and selected date, then the entries for the
		// starting month, before it is attached to the grid.
		mAdapter = new CalendarGridViewAdapter(context, 
				context.getResources(), startdateData, selectedDate);
		mAdapter.setDateList(mDateEntityList);
		mGridView.setAdapter(mAdapter);

		// This button, kept in btn_cancel, only dismisses the popup; the chosen date reaches the
		// caller through the grid's item listener.
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_save);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The touch y is relative to mMenuView, so a release above the top of llt_calendar, in
			// the dimmed area, dismisses the popup; returning true consumes every touch on the
			// root view.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.llt_calendar).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	class ImageViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.calendar_bar_iv_previours:
				mNowCalendarPoint = mCalendarTool.getNowCalendar();
				// Months change only while the displayed year is from 1990 to 2037; outside that
				// range the arrow tap is ignored.
				if (mNowCalendarPoint.x >= 1990
						&& mNowCalendarPoint.x < 2038) {
					// The list the adapter holds is cleared first, then replaced by the newly
					// loaded month's list.
					mDateEntityList.clear();
					// January wraps to December of the year before, e.g. year 2020, month 1 loads
					// year 2019, month 12.
					if (mNowCalendarPoint.y - 1 <= 0) {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x - 1, 12);
					} else {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x, mNowCalendarPoint.y - 1);
					}

					mAdapter.setDateList(mDateEntityList);
					mAdapter.notifyDataSetChanged();
					// The point is re-read after loading because the tool's displayed month has
					// moved.
					mNowCalendarPoint = mCalendarTool.getNowCalendar();
					mCalendarTv.setText(mNowCalendarPoint.x + "年"
							+ mNowCalendarPoint.y + "月");
				}

				break;
			case R.id.calendar_bar_iv_next:
				mNowCalendarPoint = mCalendarTool.getNowCalendar();
				if (mNowCalendarPoint.x >= 1990
						&& mNowCalendarPoint.x < 2038) {
					mDateEntityList.clear();

					// December wraps to January of the next year, e.g. year 2020, month 12 loads
					// year 2021, month 1.
					if (mNowCalendarPoint.y + 1 > 12) {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x + 1, 1);
					} else {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x, mNowCalendarPoint.y + 1);
					}

					mAdapter.setDateList(mDateEntityList);
					mAdapter.notifyDataSetChanged();
					mNowCalendarPoint = mCalendarTool.getNowCalendar();
					mCalendarTv.setText(mNowCalendarPoint.x + "年"
							+ mNowCalendarPoint.y + "月");
				}

				break;
			}
		}

	}
}
