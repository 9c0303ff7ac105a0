/*
 * Product details that add the descriptive notes and two departure dates to what
 * BaseProductDetails carries. Plain fields with getters and setters, and no logic of their own.
 */
package cn.teltenex.doug.vo;

import java.util.List;

public class ProductDetailsAllData extends BaseProductDetails{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unset departure dates read as 0.
	 */
	private long outDate1;//离店日期1
	
	public String getPmNote() {
		return pmNote;
	}

	public void setPmNote(String pmNote) {
		this.pmNote = pmNote;
	}

	private long outDate2;//离店日期2
	
	private String pmNote;//产品说明
	
	private String actNote;//动态信息
	private String scheduleNote;//行程安排
	private String priceNote;//价格说明
	private String bookNote;//预订须知
	private String noticeNote;//注意事项
	
	/**
	 * Holds several departure dates as a list next to the two single-date fields.
	 */
	private List<Long> outDatesData;//多离店日期

	public String getActNote() {
		return actNote;
	}

	public void setActNote(String actNote) {
		this.actNote = actNote;
	}

	public String getScheduleNote() {
		return scheduleNote;
	}

	public void setScheduleNote(String scheduleNote) {
		this.scheduleNote = scheduleNote;
	}

	public String getPriceNote() {
		return priceNote;
	}

	public void setPriceNote(String priceNote) {
		this.priceNote = priceNote;
	}

	public String getBookNote() {
		return bookNote;
	}

	public void setBookNote(String bookNote) {
		this.bookNote = bookNote;
	}

	public String getNoticeNote() {
		return noticeNote;
	}

	public void setNoticeNote(String noticeNote) {
		this.noticeNote = noticeNote;
	}

	/**
	 * Returns a primitive long, unlike ProductDetail, whose getter boxes it into Long.
	 */
	public long getOutDate1() {
		return outDate1;
	}

	public void setOutDate1(long outDate1) {
		this.outDate1 = outDate1;
	}

	public long getOutDate2() {
		return outDate2;
	}

	public void setOutDate2(long outDate2) {
		this.outDate2 = outDate2;
	}

	
}
