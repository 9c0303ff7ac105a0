/*
 * Fills in the booking form for a vacation product, with one row per traveller price type and one
 * per optional product, and totals the price as the sum of unit price times count over both lists.
 * setNumberComponentData replaces both lists on data from the day's price-calendar JSON.
 * initNumberComponent then builds the rows, recording optional-product rows in
 * optional_product_mview by list index. When another activity returns a changed FixedPrice,
 * reSetOptionalProductNumber uses that index to update the matching row and count, then recomputes
 * the total. The order state in data and the flag set by calculatePrice are shared with the
 * inherited booking logic.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_memberData;
import cn.teltenex.doug.ListData.travel_startdateData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.component.Component_pay_info;
import cn.teltenex.doug.serviceData.MyLinear;
import cn.teltenex.doug.vo.FixedPrice;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.DateUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*度假旅游 填写预约信息 */
public class VacationAppointment extends WeekendHotelAppointment {
	/**
	 * Index i holds the row built for data.getFixedPriceList() entry i; the array is replaced on
	 * every initNumberComponent call, so an index lookup is valid only until the list is replaced
	 * again.
	 */
	public View[] optional_product_mview;

	@Override
	protected void initCompositeView() {
		composite = new VacationAppointmentComponent(this);
		composite_pay_info = new Component_pay_info(this);
		tvActivityTitle.setText("填写活动信息");
	}

	

	/*分流*/
	@Override
	protected void branch() {

		// super.branch() is not called, so the parent's steps, including making tv_roomPrice
		// visible, are skipped. The payer fields are prefilled from fieldHolds, defaulting to an
		// empty string.
		composite_pay_info.et_pay_info_name.setText(fieldHolds.getString(
				"payUserName", ""));
		composite_pay_info.et_pay_info_number.setText(fieldHolds.getString(
				"payMobile", ""));

		composite.tv_product_title.setText(data.getTitle());
		composite.tv_mealName.setText(data.getMealRoomName());

	}

	@Override
	protected String getPriceCalendarSeviceUrl() {
		String url = HttpUrl.getUrl(fieldHolds, "/Api/FreeTravel/priceCalendar");
		return url;
	}

	@Override
	protected RequestParams getBookProductParams() {
		 RequestParams params = new RequestParams();
		 params.put("id", data.getId());
		 // A start date of 0 means none is chosen yet, and then selDate is left out of the
		 // request.
		 if(data.getStartdate()!=0L)
			 params.put("selDate", String.valueOf(data.getStartdate()));
		return params;
	}
		
	/*选择日期后更新UI信息*/
	@Override
	protected void updateChooseTime(JSONObject demoJson2)
			throws JSONException {
		/**更新推出时间**/
		composite.tv_choose_time.setText(DateUtils.getDateFormattingString(
				new Date((demoJson2.getLong("selDate")*1000)),
				"yyyy-MM-dd"));
		// The date shown above is built from selDate in seconds times 1000, for example 1000
		// becomes 1,000,000 ms. The stored start date keeps the raw seconds value, and that is
		// what getBookProductParams sends back.
		data.setStartdate(new Long(demoJson2.getString("selDate")));
	}

	@Override
	protected  RequestParams getCalenderParams() {
		 // Unlike getBookProductParams, this sends only the product id: no selected date and no mealRoomId.
		 RequestParams params = new RequestParams();
		 params.put("id", data.getId());
		return params;
	}



	/**计算产品金额**/
	protected void calculatePrice() {
		// Example: members priced 100 with counts 2 and 1, plus one optional product at 50 with
		// count 1, give 100*2 + 100*1 + 50*1 = 350.0.
		Double totalPrice = new Double(0);
		flag = false;
		/** 计算人数价格 **/
		List<travel_memberData> memberData = data.getMemberData();
		int i;
		for (i = 0; i < memberData.size(); i++) {
			Double price = new Double(memberData.get(i).getPrice());
			int number = memberData.get(i).getNumber();
			totalPrice = totalPrice + price * number;
			// flag becomes true when any line has a count above zero, and this includes optional
			// products as well as members.
			if (number > 0)
				flag = true;
		}
		/** 计算可选产品价格 **/
		List<FixedPrice> fixedPriceData = data.getFixedPriceList();
		for (i = 0; i < fixedPriceData.size(); i++) {
			Double price = new Double(fixedPriceData.get(i).getPrice());
			int number = fixedPriceData.get(i).getNumber();
			totalPrice = totalPrice + price * number;
			if (number > 0)
				flag = true;
		}

		// When every count is zero, the toast is shown but the total of 0.0 is still written
		// below.
		if (!flag) {
			Toast.makeText(this, "至少要选择一位成人", Toast.LENGTH_LONG).show();

		}
		
		// The stored price is the Double's string form, such as "350.0".
		data.setBuyPrice(String.valueOf(totalPrice));
		composite.setTotalPrice("" + totalPrice);
	}



	/**
	 * Parses the fixedPrice and curPrice strings of the selected day. Each FixedPrice is tagged
	 * with the product id and the current start date; Integer.valueOf throws NumberFormatException
	 * if the id is not numeric.
	 */
	@Override
	protected void setNumberComponentData(JSONObject demoJson2)
			throws JSONException {
		/** 更新可选产品数据 **/
		List<FixedPrice> fixedPriceList = FixedPrice.analyzeMultiHotel(
				demoJson2.getString("fixedPrice"),
				Integer.valueOf(data.getId()), data.getStartdate());
		
		data.setFixedPriceList(fixedPriceList);
		
		/** 更新人数价格数据 **/
		List<travel_memberData> memberData = travel_memberData
				.analyzeMultiHotel(demoJson2.getString("curPrice"));
		
		data.setMemberData(memberData);
	}



	@Override
	public List<travel_startdateData> getValidityDate(JSONArray datas) {
		List<travel_startdateData> ret = new ArrayList<travel_startdateData>();
		
		// Keeps only entries whose roleId is "1", with restnum left blank. An entry that fails to
		// parse is skipped silently by the empty catch.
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


	/**
	 * Unlike the parent, no room price is taken from the calendar here, because prices come from
	 * setNumberComponentData.
	 */
	@Override
	protected void UpdateComponentByCalender() {
		//do nothing
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked and requestCode is ignored, so any RESULT_OK result is read
		// as carrying a serialized "fixedPrice" extra.
		switch (resultCode) {
		case Activity.RESULT_OK:
			 FixedPrice fixedPrice =  (FixedPrice) data.getExtras().getSerializable("fixedPrice");
			 reSetOptionalProductNumber(fixedPrice);
			break;
		}

	}

	
	@Override
	protected void updateNumberCompent() {
		// Delegates to updatData instead of the parent's lookup of a room price by date.
		updatData();
	}
	
	/**
	 * Matches entries by mealId. For each match it updates the row at the same index in
	 * optional_product_mview, copies the count into the order and recalculates, which relies on
	 * the array and the list staying aligned.
	 */
	public void reSetOptionalProductNumber(FixedPrice fixedPrice){
		for (int i = 0; i < data.getFixedPriceList().size(); i++) {
			if(data.getFixedPriceList().get(i).getMealId() == fixedPrice
					.getMealId()){
				 MyLinear.OptionalProductHolder tag = (MyLinear.OptionalProductHolder) optional_product_mview[i]
				            .getTag();
				    tag.tv_number.setText(String.valueOf(fixedPrice.getNumber())); 
				    data.getFixedPriceList().get(i).setNumber(fixedPrice.getNumber());
				    calculatePrice();
			}
		}
	}

	protected class VacationAppointmentComponent extends
			WeekendHotelAppointmentComponent {
		/*可选产品部分组件*/
		public LinearLayout lla_optional_products_item, llt_optional_products;
		
		
		public VacationAppointmentComponent(Activity at) {
			super(at);
		}

		@Override
		protected void initViews() {
			super.initViews();
			// Looked up in addition to the parent's views; they are needed by setViewStatus and by
			// the optional-product rows.
			lla_optional_products_item = (LinearLayout) getActivity().findViewById(R.id.lla_optional_products_item);/*可选产品区域*/
			llt_optional_products = (LinearLayout) getActivity().findViewById(R.id.llt_optional_products);/*可选产品列表*/
		}

		

		/**
		 * super is not called. The room-number item stays shown as in the parent, while its label,
		 * which the parent shows, is hidden; the number and optional-product areas are added.
		 */
		@Override
		protected void setViewStatus() {
			/** 设置成人/儿童/人数选择/推出时间/显示区域的隐藏与现实 **/
			lla_number_item.setVisibility(View.VISIBLE);
			rla_roomNum_item.setVisibility(View.VISIBLE);
			lla_optional_products_item.setVisibility(View.VISIBLE);
			rla_roomNum_lable.setVisibility(View.GONE);
		}

		

		@Override
		public void initNumberComponent() {
			// Member rows are built first, then optional-product rows, each into its own
			// container.
			getNumberWidget(VacationAppointment.this.data.getMemberData());
			getOptionalProductWidget(VacationAppointment.this.data.getFixedPriceList());
		}
		
		
		private void getOptionalProductWidget(List<FixedPrice> fixedPriceDatas) {
			// Sized to the fixed-price list so that row indexes match list indexes.
			optional_product_mview = new View[fixedPriceDatas.size()];
			for (int i = 0; i < fixedPriceDatas.size(); i++) {
				MyLinear linear = new MyLinear(getActivity());
				FixedPrice fixedPrice = fixedPriceDatas.get(i);
				optional_product_mview[i] = linear
						.getOpptionalProductSingleText(fixedPrice);
				
				llt_optional_products.addView(linear);
				

			}
		}

		private void getNumberWidget(List<travel_memberData> memberData) {
			View[] member_mview = new View[memberData.size()];
			for (int i = 0; i < memberData.size(); i++) {
				MyLinear linear = new MyLinear(getActivity());
				travel_memberData MmemberData = memberData.get(i);
				member_mview[i] = linear.getSingleText(MmemberData,
						MyLinear.TYPE_ONE_DAY);
				// Every member row is appended to the inherited llt_number container.
				llt_number.addView(linear);

			}
		}
		
		@Override
		public void removeAllNumberCompent() {
			// Both containers are cleared so that rebuilding the rows does not stack duplicates.
			llt_optional_products.removeAllViews();
			llt_number.removeAllViews();
		}



	}



	

}
