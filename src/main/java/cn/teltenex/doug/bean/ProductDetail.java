/*
 * Holds a product's note texts, subtitle and default departure time read-only; outDate1 stays in
 * raw seconds with no Date helper, so callers must multiply it by 1000.
 */
package cn.teltenex.doug.bean;

/**
 * 产品详情的说明（HTML）与默认出行日期（秒）
 */
public class ProductDetail {
	private String validityDateNote;
	private String scheduleNote;
	private String priceNote;
	private String noticeNote;
	private String childNote;
	private String subtitle;
	private long outDate1;

	public String getValidityDateNote() {
		return validityDateNote;
	}
	public String getScheduleNote() {
		return scheduleNote;
	}
	public String getPriceNote() {
		return priceNote;
	}
	public String getNoticeNote() {
		return noticeNote;
	}
	public String getChildNote() {
		return childNote;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public long getOutDate1() {
		return outDate1;
	}
}
