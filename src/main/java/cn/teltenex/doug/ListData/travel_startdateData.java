/*
 * Serializable departure-date record kept as strings. date is a seconds timestamp in text, price
 * is the price for that date, and restnum is the number of places left.
 */
package cn.teltenex.doug.ListData;

import java.io.Serializable;

/**
 * 出团日期：date 为出团日期的时间戳（秒，文本），price 为该日期的价格，restnum 为剩余名额（"" 表示不限）
 */
public class travel_startdateData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String date;
	private String price;
	/**
	 * An empty string means no limit, so check for it before parsing this as a number.
	 */
	private String restnum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRestnum() {
		return restnum;
	}

	public void setRestnum(String restnum) {
		this.restnum = restnum;
	}
}
