/*
 * Wraps the list of calendar entries and can filter it down to the adult prices.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格日历
 */
public class PriceCalendar implements Serializable {
	private List<OutDatePriceItem> outDatePrice;

	public PriceCalendar(List<OutDatePriceItem> outDatePrice) {
		this.outDatePrice = outDatePrice;
	}

	public List<OutDatePriceItem> getOutDatePrice() {
		return outDatePrice;
	}

	/** 成人（角色 1）的价格；没有角色的项（酒店出行日期）也算 */
	public List<OutDatePriceItem> getAdultOutDatePrice() {
		// Returns a new list on every call, empty when the source is null, so the caller may
		// change it freely.
		List<OutDatePriceItem> list = new ArrayList<OutDatePriceItem>();
		if (outDatePrice != null) {
			for (OutDatePriceItem item : outDatePrice) {
				// Roles are compared as strings: an entry with role "2" is dropped, and one with
				// no role is kept.
				if (item.getRoleId() == null || "1".equals(item.getRoleId())) {
					list.add(item);
				}
			}
		}
		return list;
	}
}
