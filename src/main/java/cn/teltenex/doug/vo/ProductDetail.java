/*
 * Serializable holder for a product's descriptive text, validity range, booking lead time, two
 * departure dates and its list of meal products. Dates shown as strings, notes and prices are all
 * kept as raw strings, with no parsing or validation here.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

public class ProductDetail implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String id;
	private int appProdType;
	private String validityStartDate;//产品有效开始日期
	private String validaityEndDate;//产品有效结束日期
	/**
	 * Held as a string, so callers must parse it before doing any day arithmetic.
	 */
	private String bookDays;//提前预订天数
	private String actNote;//动态信息
	private String scheduleNote;//行程安排
	private String priceNote;//价格说明
	private String bookNote;//预订须知
	private String noticeNote;//注意事项
	/**
	 * Both departure dates default to 0 when never set.
	 */
	private long outDate1;//离店日期1
	private long outDate2;//离店日期2
	private String pmNote;//产品说明
	private String mealInclude;//套餐价格包含内容
	private String hotelPolicy;
	/**
	 * The meal price is text, unlike the integer prices on order objects.
	 */
	private String mealPrice;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAppProdType() {
		return appProdType;
	}

	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}

	public String getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(String validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public String getValidaityEndDate() {
		return validaityEndDate;
	}

	public void setValidaityEndDate(String validaityEndDate) {
		this.validaityEndDate = validaityEndDate;
	}

	public String getBookDays() {
		return bookDays;
	}

	public void setBookDays(String bookDays) {
		this.bookDays = bookDays;
	}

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
	 * Returns a boxed Long built from the primitive field, so the result is never null. When unset
	 * it is 0.
	 */
	public Long getOutDate1() {
		return outDate1;
	}

	public void setOutDate1(long outDate1) {
		this.outDate1 = outDate1;
	}

	/**
	 * Same boxing as getOutDate1: 0 rather than null when unset.
	 */
	public Long getOutDate2() {
		return outDate2;
	}

	public void setOutDate2(long outDate2) {
		this.outDate2 = outDate2;
	}

	public String getPmNote() {
		return pmNote;
	}

	public void setPmNote(String pmNote) {
		this.pmNote = pmNote;
	}

	public String getMealInclude() {
		return mealInclude;
	}

	public void setMealInclude(String mealInclude) {
		this.mealInclude = mealInclude;
	}

	public String getHotelPolicy() {
		return hotelPolicy;
	}

	public void setHotelPolicy(String hotelPolicy) {
		this.hotelPolicy = hotelPolicy;
	}

	/**
	 * The array reference is stored and returned as given, so outside edits to it show through.
	 */
	private MealProduct[] meals;

	/**
	 * Text describing optional products, separate from the meals array.
	 */
	private String optionProdNote;

	public MealProduct[] getMeals() {
		return meals;
	}

	public void setMeals(MealProduct[] meals) {
		this.meals = meals;
	}

	public String getOptionProdNote() {
		return optionProdNote;
	}

	public void setOptionProdNote(String optionProdNote) {
		this.optionProdNote = optionProdNote;
	}
	public String getMealPrice() {
		return mealPrice;
	}

	public void setMealPrice(String mealPrice) {
		this.mealPrice = mealPrice;
	}

	
	
}
