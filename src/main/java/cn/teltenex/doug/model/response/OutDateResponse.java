/*
 * Travel-date reply: status 0 is valid, and the nested OutDates wraps the raw list of date price
 * items.
 */
package cn.teltenex.doug.model.response;

import java.util.List;

import cn.teltenex.doug.bean.OutDatePriceItem;
import cn.teltenex.doug.bean.PriceCalendar;

/**
 * /Api/Product/outDate 的结果：酒店的出行日期
 */
public class OutDateResponse {
	private int status;
	private String info;
	private OutDateResponse.OutDates data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public OutDateResponse.OutDates getData() {
		return data;
	}

	public static class OutDates {
		private List<OutDatePriceItem> dates;

		/**
		 * Wraps the dates list in a new PriceCalendar on each call.
		 */
		public PriceCalendar getCalendarData() {
			return new PriceCalendar(dates);
		}
	}
}
