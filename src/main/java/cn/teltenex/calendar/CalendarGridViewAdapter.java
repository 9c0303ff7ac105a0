/*
 * Renders a month grid of DateEntity cells, highlighting the start date and overlaying price or
 * seat text on days that match a travel_startdateData entry. Each cell's year, month and day are
 * turned into text and passed through ToolData.getStringToDate. The result is then compared as a
 * string with both the start date and each entry's date.
 */
package cn.teltenex.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ToolData;

import java.util.List;

public class CalendarGridViewAdapter extends BaseAdapter{
	private List<travel_startdateData> startdateData;
	private Context mContext = null;

	private List<DateEntity> mDataList = null;

	private Resources mRes;

	private String[] timeData;
    private int temp;
	
	private Long startdateDate;

	/**
	 * Either argument may be null: getView then skips the price loop or the start-date highlight.
	 */
	public CalendarGridViewAdapter(Context c, Resources res,List<travel_startdateData> data,Long date) {
		this.mContext = c;
		this.mRes = res;
		this.startdateData=data;
		this.startdateDate=date;	
		
	}

	/**
	 * 传递日期数据
	 * 
	 * @param dataList
	 */
	public void setDateList(List<DateEntity> dataList) {
		// Stores the list without notifying observers, so the caller refreshes the grid after
		// replacing it.
		this.mDataList = dataList;
	}

	public void setTimeData(String[] timeData) {
		this.timeData = timeData;
	}

	@Override
	public int getCount() {
		return (mDataList == null ? 0 : mDataList.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout gridItemView = null;
		TextView tv_date = null;
		
	
		gridItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.calendar_item_time, null);
		tv_date = (TextView) gridItemView.findViewById(R.id.calendar_item_tv_day);	
		
		
	
		
		if (mDataList != null) {
			tv_date.setText(new StringBuilder().append("").append(mDataList.get(position).day));
			if (TextUtils.equals("周六", mDataList.get(position).weekDay)) {

			}
			if (TextUtils.equals("周日", mDataList.get(position).weekDay)) {

			}

			// 是否非本月的日期
			if (!mDataList.get(position).isSelfMonthDate) {
				tv_date.setTextColor(0xff999999);
			} else {
				tv_date.setTextColor(mRes.getColor(R.color.dark));
			}
			if(!mDataList.get(position).isNowDate){
				// The text is the year, month and day joined by 年, 月 and 日, without zero padding.
				String temp=new StringBuilder().append(mDataList.get(position).year).append("年").append(mDataList.get(position).month).append("月").append(mDataList.get(position).day).append("日").toString();
			
				String date=new StringBuilder().append(ToolData.getStringToDate(temp)).toString();
				// Applies only to cells not flagged isNowDate, and needs the Long's decimal text
				// to equal the converted cell text exactly.
				if(startdateDate!=null&&date.equals(String.valueOf(startdateDate)))
					tv_date.setBackgroundColor(0xff1abc9c);
				
				// Every entry is checked, so if several share the cell's date, the last match sets
				// the text.
				for (int i = 0; (startdateData!=null)&&(i < startdateData.size()); i++) {
					travel_startdateData mstartdateData = startdateData.get(i);
					//日期相等
					if(date.equals(mstartdateData.getDate())){
						tv_date.setTextSize(10.0f);
						if(!"".equals(mstartdateData.getPrice())){
							// A non-numeric price throws NumberFormatException out of getView.
							double price = Double.parseDouble(mstartdateData.getPrice());
							if(!"".equals(mstartdateData.getRestnum())){
								// A seat count of 0 shows the price with 满员, a count above 5 shows
								// only the price, and anything else, such as 3, shows the price
								// plus 余位:3.
								if(Integer.valueOf((mstartdateData.getRestnum())) == 0) {
									tv_date.setText("￥:"+mstartdateData.getPrice()+"\n 满员");
								} else if(Integer.valueOf((mstartdateData.getRestnum())) > 5){
									tv_date.setText("￥:"+mstartdateData.getPrice());
								} else {
									tv_date.setText("￥:"+mstartdateData.getPrice()+"\n余位:"+mstartdateData.getRestnum());
								}
							} else {
								// Without a seat count the price is cast to int, dropping any
								// fraction: 99.5 shows as ￥99.
								tv_date.setText("￥"+(int)price);
							}
						} else {
							tv_date.setText(new StringBuilder().append("").append(
									mDataList.get(position).day).append("\n可选"));
						}
					}
				}
				
				
			}else{
				System.out.print("abcdefg");
			}
			
			// getItem returns null, so the view's tag is where the entity for a cell can be found.
			gridItemView.setTag(mDataList.get(position));
		}

		return gridItemView;
	}

}
