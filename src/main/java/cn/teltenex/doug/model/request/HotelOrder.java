/*
 * Hotel order parameters layered on BaseOrderParams. Four setters fill the room count, meal name,
 * meal price and meal id. getLoadParams appends these to whatever the base class produces.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.bean.request.BaseOrderParams;
import cn.teltenex.sql.DbHelper;

/**
 * 酒店订单（/Api/Order/saveHotelBeforePay）：购买人、出行日期（秒）、套餐与房间数、支付方式、优惠劵、出行人；
 * 酒店订单详情的 orderData 也读成它
 */
public class HotelOrder extends BaseOrderParams {
	private int roomNum;
	private String mealRoomName;
	private int mealRoomPrice;
	private String mealRoomId;

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	/**
	 * Stored in mealRoomName, which is also the key it is sent under.
	 */
	public void setMealName(String mealName) {
		this.mealRoomName = mealName;
	}
	public void setMealRoomPrice(int mealRoomPrice) {
		this.mealRoomPrice = mealRoomPrice;
	}
	public void setMealRoomId(String mealRoomId) {
		this.mealRoomId = mealRoomId;
	}

	/** 加上登录信息 */
	@Override
	public RequestParams getLoadParams(DbHelper store) {
		// Count and price go out as decimal strings, so roomNum 2 becomes "2"; the name and id are
		// sent as stored.
		RequestParams params = super.getLoadParams(store);
		params.put("roomNum", String.valueOf(roomNum));
		params.put("mealRoomName", mealRoomName);
		params.put("mealRoomPrice", String.valueOf(mealRoomPrice));
		params.put("mealRoomId", mealRoomId);
		return params;
	}
}
