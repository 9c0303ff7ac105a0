/*
 * Holds one price calendar entry. Price and remaining places come back as empty strings instead of
 * null, so callers can compare or show them without null checks, and getTheOutDate turns the
 * seconds into a Date.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 价格日历的一项：出行日期（秒）、角色、价格、余位（"" 为不限）
 */
public class OutDatePriceItem implements Serializable {
	private long outDate;
	private String roleId;
	private String price;
	private String restnum;

	public long getOutDate() {
		return outDate;
	}
	public Date getTheOutDate() {
		return new Date(outDate * 1000);
	}
	public String getRoleId() {
		return roleId;
	}
	public String getPrice() {
		return price == null ? "" : price;
	}
	public String getRestNum() {
		return restnum == null ? "" : restnum;
	}
}
