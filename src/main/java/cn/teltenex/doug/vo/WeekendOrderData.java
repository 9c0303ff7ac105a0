/*
 * Carries a weekend hotel order, adding a room count and a guest list to BaseOrderData. It renders
 * the order as HTML div lines for display and packs it into RequestParams for submission.
 */
package cn.teltenex.doug.vo;

import android.content.Context;

import cn.teltenex.doug.ListData.travel_hotelData;
import cn.teltenex.utils.DateUtils;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class WeekendOrderData extends BaseOrderData {

	
	/**
	 *  入住人信息
	 */
	List<travel_hotelData> memberData;
	/**
	 * 房间数
	 */
	public int roomNum;
	
	
	
	/**
	 * Accepts every order; no field is checked.
	 */
	@Override
	public boolean validate(Context ctx) {
		return true;
	}

	@Override
	public String createMealDetailsInfoIncludeOrderSn() {
		// Puts the order number line first, then appends the same lines that createMealDetailsInfo
		// builds.
		StringBuffer str=new StringBuffer();
		str.append("<div  style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">订单编号:" +getOrderSn()+"</div>");
		str.append(createMealDetailsInfo());
		return str.toString();
	}

	@Override
	public String createMealDetailsInfo() {
		StringBuffer str=new StringBuffer();
		// getOutDate is scaled by 1000L before formatting; the long literal keeps the product out
		// of int range, e.g. 1,700,000,000 times 1000 overflows int.
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">出发日期: "+ DateUtils.getDateFormattingString(getOutDate()*1000L, "yyyy-MM-dd")+"</div>");
		
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">酒店房型:"+ getMealRoomName()+" </div>");
		
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">房间数量:"+ getRoomNum()+" 个</div>");
		
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">总  价: "+ getBuyPrice()+" 元</div>");
		
		return str.toString();
	}

	public RequestParams toParams() {
		RequestParams params=new RequestParams();
		params.put("token", getToken());
		params.put("id", getId());
		params.put("buyName", getBuyName());
		params.put("tel", getTel());
		// Here outDate goes out unscaled, as the raw value turned into a string.
		params.put("outDate", String.valueOf(getOutDate()));
		params.put("note", getNote());
		params.put("buyPrice", getBuyPrice());
		
		
		params.put("mealRoomId",getMealRoomId());
		params.put("mealRoomName", getMealRoomName());
		params.put("mealRoomPrice", getMealRoomPrice());
		
		 params.put("roomNum",String.valueOf(getRoomNum()));
		
		    
		params.put("mobileUserId", String.valueOf(getMobileUserId()));
		// paymentId and orderSn are sent only when non-null and non-empty; otherwise their keys
		// are left out.
		if(getPaymentId()!=null && !"".equals(getPaymentId()))
		{
			params.put("paymentId", getPaymentId());
		}
		
		if(getOrderSn()!=null && !"".equals(getOrderSn()))
		{
			params.put("orderSn", getOrderSn());
		}
		
		return params;
	}

	@Override
	public int getAppProdType() {
		// Fixed product type code 2 for this order kind.
		return 2;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public List<travel_hotelData> getMemberData() {
		return memberData;
	}

	public void setMemberData(List<travel_hotelData> memberData) {
		this.memberData = memberData;
	}
	

}
