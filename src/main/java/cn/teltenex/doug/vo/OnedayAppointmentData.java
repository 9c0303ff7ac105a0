/*
 * Keeps a one-day trip's member list in this class's own field, overriding the getter and setter
 * so both read and write that field.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.ListData.travel_memberData;

import java.util.List;

public class OnedayAppointmentData extends WeekendAppointmentData {

	private List<travel_memberData> memberData;

	@Override
	public List<travel_memberData> getMemberData() {
		return memberData;
	}

	@Override
	public void setMemberData(List<travel_memberData> memberData) {
		this.memberData = memberData;
	}

}
