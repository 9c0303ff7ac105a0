/*
 * Wraps the price calendar; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.PriceCalendar;

/**
 * 价格日历的结果
 */
public class PriceCalendarResponse {
	private int status;
	private String info;
	private PriceCalendar data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public PriceCalendar getData() {
		return data;
	}
}
