/*
 * Vacation booking state that backs BaseAppointmentData's accessors with its own fields: the
 * chosen fixed-price items, the traveller list, the room count and the selected meal room. Setters
 * store the given references as they are.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.ListData.travel_memberData;

import java.util.List;

public class VacationAppointmentData  extends  BaseAppointmentData{
	 /**
	  * Package-private, so classes in this package can read it without the getter.
	  */
	 List<FixedPrice> fixedPriceList;

	@Override
	public List<FixedPrice> getFixedPriceList() {
		return fixedPriceList;
	}

	@Override
	public void setFixedPriceList(List<FixedPrice> fixedPriceList) {
		this.fixedPriceList = fixedPriceList;
	}
	 
	 private List<travel_memberData> memberData;

	@Override
	public List<travel_memberData> getMemberData() {
		return memberData;
	}

	@Override
	public void setMemberData(List<travel_memberData> morememberData) {
		// Keeps the caller's list itself, so later changes to that list show here.
		this.memberData = morememberData;
	}
	
	/**
	 * Starts at one room, so a booking that never calls setRoomNum still asks for a room.
	 */
	private int roomNum = 1;
	private String mealRoomId;
	private String mealRoomName;

	@Override
	public int getRoomNum() {
		return roomNum;
	}

	@Override
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	@Override
	public String getMealRoomId() {
		return mealRoomId;
	}

	@Override
	public void setMealRoomId(String mealRoomId) {
		this.mealRoomId = mealRoomId;
	}

	@Override
	public String getMealRoomName() {
		return mealRoomName;
	}

	@Override
	public void setMealRoomName(String mealRoomName) {
		this.mealRoomName = mealRoomName;
	}
}
