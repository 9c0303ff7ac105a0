/*
 * Serializable holder for what an appointment screen collects and shows for one product: identity,
 * text, images, start date, prices, contact details and the per-type package lists (start dates,
 * hotels, members, fixed prices). Apart from plain getters and setters, only the room counter has
 * logic: getMoreRoomNum and getLessRoomNum change roomNum as a side effect and return the new
 * value as text.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.ListData.travel_hotelData;
import cn.teltenex.doug.ListData.travel_memberData;
import cn.teltenex.doug.ListData.travel_startdateData;

import java.io.Serializable;
import java.util.List;

public class BaseAppointmentData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mId;
	private String mTitle;
	private String mDescription;
	/**
	 * The array is stored and returned as given, with no copy, so changes through either reference
	 * are shared.
	 */
	private String[] mImages;	
	private String mName;// 用户填写的预约人的姓名
	private String mPhoneNumber;// 用户填写的预约人的电话号码
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long mStartdate;
	private String mMinPrice;	
	private String mBuyPrice;
	private boolean mIsCollected = false;
	/**
	 * Kept as text and defaults to "1".
	 */
	private String mDays = "1";
	private String mRemarks;// 预约时，需要向用户索要的标识自身的相关信息
	/**
	 * Defaults to 1, the same value OnedayOrderData reports from its getAppProdType.
	 */
	private int mAppProdType = 1;
	private List<travel_startdateData> startdateData;
	private List<travel_hotelData> hotelData;// 酒店方案的套餐酒店数据
	private List<travel_memberData> memberData;// 一日游的套餐数据
	private int roomNum = 1;// 关于预约的房间数量（由于酒店方案使用）
	private String mealRoomId;// 餐券逻辑
	private  String mealRoomName;// 餐券名称
	/**
	 * Package-private, unlike the other fields, so classes in cn.teltenex.doug.vo can reach it
	 * directly.
	 */
	List<FixedPrice> fixedPriceList; // 固定价格
	private String mealRoomPrice;// 餐券价格
	
	public List<travel_hotelData> getHotelData() {
		return hotelData;
	}

	public void setHotelData(List<travel_hotelData> hotelData) {
		this.hotelData = hotelData;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public boolean isCollected() {
		return mIsCollected;
	}

	public void setIsCollected(boolean isCollected) {
		mIsCollected = isCollected;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String[] getImages() {
		return mImages;
	}

	public void setImages(String[] images) {
		mImages = images;
	}

	public String getDays() {
		return mDays;
	}

	public void setDays(String days) {
		mDays = days;
	}

	public String getMinPrice() {
		return mMinPrice;
	}

	public void setMinPrice(String price) {
		mMinPrice = price;
	}

	public Long getStartdate() {
		return mStartdate;

	}

	public void setStartdate(Long startdate) {
		mStartdate = startdate;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public String getRemarks() {
		return mRemarks;
	}

	public void setRemarks(String remarks) {
		this.mRemarks = remarks;
	}


	public int getAppProdType() {
		return mAppProdType;
	}

	public void setAppProdType(int appProdType) {
		this.mAppProdType = appProdType;
	}

	public String getBuyPrice() {
		return mBuyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.mBuyPrice = buyPrice;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public String getMealRoomId() {
		return mealRoomId;
	}

	public void setMealRoomId(String mealRoomId) {
		this.mealRoomId = mealRoomId;
	}

	public String getMealRoomName() {
		return mealRoomName;
	}

	public void setMealRoomName(String mealRoomName) {
		this.mealRoomName = mealRoomName;
	}

	public List<travel_startdateData> getStartdateData() {
		return startdateData;
	}

	public void setStartdateData(List<travel_startdateData> startdateData) {
		this.startdateData = startdateData;
	}

	public List<travel_memberData> getMemberData() {
		return memberData;
	}

	public void setMemberData(List<travel_memberData> memberData) {
		this.memberData = memberData;
	}

	public List<FixedPrice> getFixedPriceList() {
		return fixedPriceList;
	}

	public void setFixedPriceList(List<FixedPrice> fixedPriceList) {
		this.fixedPriceList = fixedPriceList;
	}
	/**
	 * Pre-increments, so each call adds a room before returning: roomNum 1 gives "2" and leaves
	 * roomNum at 2. Calling it only to read the count changes the count.
	 */
	public String getMoreRoomNum() {
		return  String.valueOf(++roomNum);
	}

	/**
	 * Decrements only while roomNum is at least 1: from 1 it returns "0" and stores 0; from 0 it
	 * returns "0" and leaves roomNum as it is, so this method never takes the count below zero.
	 */
	public String getLessRoomNum() {
		if (roomNum < 1)
			return "0";
		
		return String.valueOf(--roomNum);
	}

	public String getMealRoomPrice() {
		return mealRoomPrice;
	}

	public void setMealRoomPrice(String mealRoomPrice) {
		this.mealRoomPrice = mealRoomPrice;
	}
}
