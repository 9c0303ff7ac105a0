/*
 * Books a hotel package, where the total is the meal-room price times the room count. The price
 * comes from the price-calendar entry whose date matches the chosen start date, or from the first
 * entry when no date is chosen. This class adds mealRoomId to the parent's calendar and booking
 * parameters and queries the hotel calendar endpoint. Its component shows the room-count row and
 * its label, and leaves the number-row hooks empty.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_hotelData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.component.Component_pay_info;
import cn.teltenex.http.service.HttpUrl;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*周边酒店填写订单*/
public class WeekendHotelAppointment extends OneDayTripAppointment {
	public View[] hotel_mview;

	@Override
	protected void initCompositeView() {
		composite = new WeekendHotelAppointmentComponent(this);
		composite_pay_info = new Component_pay_info(this);
		tvActivityTitle.setText("填写活动信息");
		
	}
	
	@Override
	protected  void branch(){
		// Runs the parent's setup first, then shows the meal name and makes the room price
		// visible.
		super.branch();
		composite.tv_mealName.setText(data.getMealRoomName());
		composite.tv_roomPrice.setVisibility(View.VISIBLE);
	}
	
	
	/**计算产品金额**/
	@Override
	protected void calculatePrice() {
		
		try {
			Double totalPrice = new Double(0);
			// Example: price "350" with 2 rooms gives 700.0. A non-numeric price throws and is
			// caught below, leaving the total and flag unchanged.
			totalPrice = Double.valueOf(data.getMealRoomPrice())* Double.valueOf(data.getRoomNum());
			data.setBuyPrice(String.valueOf(totalPrice));
			composite.setTotalPrice("" + totalPrice);
			
			// With zero rooms, a total of 0.0 is still written before flag is cleared and the
			// toast is shown.
			if(data.getRoomNum()==0){
				flag = false;
				Toast.makeText(WeekendHotelAppointment.this, "至少要选择一分套餐", Toast.LENGTH_LONG).show();
			}else{
				flag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		
		// Keeps entries whose roleId is "1", with restnum blank. Malformed entries are skipped
		// silently.
		for (int i = 0; i < datas.length(); i++)
			try {
				if ("1".equals( datas.getJSONObject(i).getString("roleId"))) {
					travel_startdateData obj = new travel_startdateData();
					obj.setDate(datas.getJSONObject(i).getString("outDate"));
					obj.setId(datas.getJSONObject(i).getString("id"));
					obj.setPrice(datas.getJSONObject(i).getString("price"));
					obj.setRestnum("");
					ret.add(obj);
				}
			} catch (Exception e) {
				
			}
		
		
		return ret;
	}

	
	
	@Override
	protected void setNumberComponentData(JSONObject demoJson2)
			throws JSONException {
		// Finds the first calendar entry whose date string equals selDate and only displays its
		// price. mealRoomPrice is not set here and the total is not recomputed.
		String selData = demoJson2.getString("selDate");
		for (int i = 0; i < data.getStartdateData().size(); i++) {
			try {
				if(data.getStartdateData().get(i).getDate().equals(selData)){
					composite.tv_roomPrice.setText("￥"+data.getStartdateData().get(i).getPrice());
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	protected String getPriceCalendarSeviceUrl() {
		String url = HttpUrl.getUrl(fieldHolds, "/Api/Hotel/priceCalendar");
		return url;
	}

	@Override
	protected void updateNumberCompent() {
		// Compares the decimal form of the start date with each entry's date string. On the first
		// match it sets the displayed and stored price and recalculates; with no match nothing
		// changes.
		for (int i = 0; i < data.getStartdateData().size(); i++)
			if (("" + data.getStartdate()).equals(data.getStartdateData().get(
					i).getDate())) {
				composite.tv_roomPrice.setText("￥"
						+ data.getStartdateData().get(i).getPrice());
				data.setMealRoomPrice(data.getStartdateData().get(i).getPrice());
				calculatePrice();
				break;
			}

	}
	
	@Override
	protected void UpdateComponentByCalender() {
		// A start date of 0 means none is chosen, so the first calendar entry's price is used
		// instead. That path needs at least one calendar entry, since get(0) throws on an empty
		// list.
		if (data.getStartdate() != 0L) {
			for (int i = 0; i < data.getStartdateData().size(); i++)
				if (("" + data.getStartdate()).equals(data.getStartdateData()
						.get(i).getDate())) {
					composite.tv_roomPrice.setText("￥"
							+ data.getStartdateData().get(i).getPrice());
					data.setMealRoomPrice(data.getStartdateData().get(i).getPrice());
					calculatePrice();
					break;
				}
		} else {
			composite.tv_roomPrice.setText("￥"
					+ data.getStartdateData().get(0).getPrice());
			data.setMealRoomPrice(data.getStartdateData().get(0).getPrice());
			calculatePrice();
		}
	}


	@Override
	protected RequestParams getCalenderParams() {
		 // The parent's parameters plus mealRoomId, so the calendar is priced for the chosen
		 // meal-room.
		 RequestParams params =  super.getCalenderParams();
		 params.put("mealRoomId",data.getMealRoomId());
		return params;
	}
	
	
	@Override
	protected RequestParams getBookProductParams() {
		 // The parent's parameters plus mealRoomId.
		 RequestParams params = super.getBookProductParams();
		 params.put("mealRoomId",data.getMealRoomId());
		return params;
	}

	protected class WeekendHotelAppointmentComponent extends
			OneDayAppintmentComponent {
		


		public WeekendHotelAppointmentComponent(Activity at) {
			super(at);
		}

		@Override
		protected void initViews() {
			super.initViews();
		}

		

		/**
		 * super is not called. Only the room-count item and its label are made visible.
		 */
		@Override
		protected void setViewStatus() {
			/** 设置成人/儿童/人数选择/推出时间/显示区域的隐藏与现实 **/
			rla_roomNum_item.setVisibility(View.VISIBLE);
			rla_roomNum_lable.setVisibility(View.VISIBLE);
		}

		private void getNumberData(List<travel_hotelData> hotelData) {
		}

		/**初始化人数选择表部分 **/
		@Override
		public void initNumberComponent() {
		}
		
		protected void updateChooseTime(JSONObject demoJson2)
				throws JSONException {
		}
		
		/**
		 * Nothing to clear, because initNumberComponent builds no rows in this component.
		 */
		@Override
		public void removeAllNumberCompent() {

		}

	}
}
