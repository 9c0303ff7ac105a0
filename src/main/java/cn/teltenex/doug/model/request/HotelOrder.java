package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 保存酒店订单（/Api/Order/saveHotelBeforePay）：购买人、出行日期（秒）、套餐与房间数、支付方式、优惠劵、出行人
 */
public class HotelOrder {
	private RequestParams params = new RequestParams();

	public void setId(int id) {
		params.put("id", String.valueOf(id));
	}
	public void setBuyName(String buyName) {
		params.put("buyName", buyName);
	}
	public void setTel(String tel) {
		params.put("tel", tel);
	}
	public void setOutDate(long outDate) {
		params.put("outDate", String.valueOf(outDate));
	}
	public void setNote(String note) {
		params.put("note", note);
	}
	public void setPaymentId(int paymentId) {
		params.put("paymentId", String.valueOf(paymentId));
	}
	public void setOrderSn(String orderSn) {
		if (orderSn != null) {
			params.put("orderSn", orderSn);
		}
	}
	public void setBuyPrice(int buyPrice) {
		params.put("buyPrice", String.valueOf(buyPrice));
	}
	public void setCouponUserId(int couponUserId) {
		params.put("couponUserId", String.valueOf(couponUserId));
	}
	public void setBuyPriceB(int buyPriceB) {
		params.put("buyPriceB", String.valueOf(buyPriceB));
	}
	public void setRoomNum(int roomNum) {
		params.put("roomNum", String.valueOf(roomNum));
	}
	public void setMealName(String mealName) {
		params.put("mealRoomName", mealName);
	}
	public void setMealRoomPrice(int mealRoomPrice) {
		params.put("mealRoomPrice", String.valueOf(mealRoomPrice));
	}
	public void setMealRoomId(String mealRoomId) {
		params.put("mealRoomId", mealRoomId);
	}
	public void setLinkerId(String linkerId) {
		params.put("linkerId", linkerId);
	}

	/** 加上登录信息 */
	public RequestParams getLoadParams(DbHelper store) {
		params.put("mobileUserId", String.valueOf(store.getInt("mobileUserId", 0)));
		params.put("token", store.getString("token", ""));
		return params;
	}
}
