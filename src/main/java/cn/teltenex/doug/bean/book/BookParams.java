/*
 * Carries product id, outing date in seconds, day label, title and product type from the detail
 * page to the booking page.
 */
package cn.teltenex.doug.bean.book;

import java.io.Serializable;
import java.util.Date;

/**
 * 详情页交给预订页的产品与出行日期（秒）
 */
public class BookParams implements Serializable {
	private int id;
	private long outDate;
	private String days;
	private String title;
	private int appProdType;
	private String cover;

	public BookParams(int id, long outDate, String days, String title) {
		this.id = id;
		this.outDate = outDate;
		this.days = days;
		this.title = title;
	}

	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}
	public int getAppProdType() {
		return appProdType;
	}
	public int getId() {
		return id;
	}
	public long getOutDate() {
		return outDate;
	}
	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}
	/**
	 * Seconds are turned into milliseconds for Date, e.g. outDate 86400 gives a Date 86,400,000 ms
	 * after the epoch.
	 */
	public Date getTheOutDate() {
		return new Date(outDate * 1000);
	}
	public String getTitle() {
		return title;
	}
	/** 标题前的天数 */
	public String getTitleTag() {
		return days;
	}
	public String getCover() {
		return cover;
	}
}
