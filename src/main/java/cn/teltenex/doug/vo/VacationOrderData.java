/*
 * Vacation order that extends the one-day order with a room count and a list of optional
 * fixed-price items. It renders an HTML summary and adds these to the request params built by the
 * superclass. It reports product type 3, the value OrderDetail uses to build this class.
 * fixedPriceData must be set before createMealDetailsInfo or toParams is called.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.utils.DateUtils;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class VacationOrderData extends OnedayOrderData {
	
	private static final long serialVersionUID = 1L;

	public VacationOrderData(){
	}
	
	List<FixedPrice> fixedPriceData ;
	
	public List<FixedPrice> getFixedPriceData() {
		return fixedPriceData;
	}

	public void setFixedPriceData(List<FixedPrice> fixedPriceData) {
		this.fixedPriceData = fixedPriceData;
	}

	/**
	 * Only delegates, so the text with the order number is the one the superclass builds.
	 */
	@Override
	public String createMealDetailsInfoIncludeOrderSn() {
		return super.createMealDetailsInfoIncludeOrderSn();
	}

	@Override
	public String createMealDetailsInfo() {
		StringBuffer str=new StringBuffer();
		// outDate is multiplied by 1000 before it is formatted as yyyy-MM-dd.
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">出发日期: "+ DateUtils.getDateFormattingString(getOutDate()*1000, "yyyy-MM-dd")+"</div>");
		// Role lines with a count of zero are left out of the summary.
		if(getRoleAdult()>0)
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">成  人: "+getRoleAdult()+" 个</div>");
		if(getRoleBigChild()>0)
			str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">大  童: "+getRoleBigChild()+" 个</div>");
		if(getRoleChild()>0)
			str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">儿  童: "+getRoleChild()+" 个</div>");
		
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">房间数量: "+getRoomNum()+" 个</div>");
		
		// Dereferences fixedPriceData, so a null list throws here.
		if(fixedPriceData.size()>0)
			str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">可选产品: "+fixedPriceData.size()+" 个</div>");
			
		// Each item is shown as its name and booked count in sets.
		for (int i = 0; i < fixedPriceData.size(); i++) {
			str.append("<div style=\"padding: 15px;text-align: left;color:rgb(117, 117, 117)\">"+fixedPriceData.get(i).getMealName()+":"+fixedPriceData.get(i).getNumber()+" 套</div>");		
		}
		str.append("<div style=\"padding: 5px;text-align: left;color:rgb(117, 117, 117)\">总  价: "+getBuyPrice()+" 元</div>");
		return str.toString();
	}
	@Override
	public RequestParams toParams() {
		RequestParams params = super.toParams();
		params.put("roomNum", String.valueOf(getRoomNum()));
		// Two items produce mealId0, mealPrice0, mealName0, bookNum0 and the same keys with suffix
		// 1, plus totalNum "2". These are the keys OrderDetail reads back.
		for (int i = 0; i < fixedPriceData.size(); i++) {
			params.put("mealId" + i, String.valueOf(fixedPriceData.get(i).getMealId()));
			params.put("mealPrice" + i, String.valueOf(fixedPriceData.get(i).getPrice()));
			params.put("mealName" + i, String.valueOf(fixedPriceData.get(i).getMealName()));
			params.put("bookNum" + i, String.valueOf(fixedPriceData.get(i).getNumber()));
		}
		params.put("totalNum", String.valueOf(fixedPriceData.size()));
		return params;
	}
	@Override
	public int getAppProdType() {
		// Fixed at 3 whatever the superclass stores.
		return 3;
	}
	
	/**
	 * Starts at 0 here, unlike the appointment and details classes, which default to 1.
	 */
	public int roomNum;

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

}
