/*
 * Extends WeekendAppointmentData with a list of travel_hotelData entries, stored and returned as
 * given through its setter and getter.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.ListData.travel_hotelData;

import java.util.List;

public class WeekendHotelAppointmentData extends WeekendAppointmentData {

	private List<travel_hotelData> hotelData;
	public List<travel_hotelData> getHotelData() {
		return hotelData;
	}

	public void setHotelData(List<travel_hotelData> hotelData) {
		this.hotelData = hotelData;
	}
	
	
	
}
