/*
 * Vacation product data on top of BaseProductDetails: booking notes, meal contents, a list of
 * available start dates with the chosen one, and a room selection. Accessors only.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.ListData.travel_startdateData;

import java.util.List;

/**
 * 度假 产品 数据
 */
public class VacationDetailsData extends BaseProductDetails {

	private static final long serialVersionUID = 1L;
	
	private String bookNote;//预订须知
	private String mealInclude;//套餐价格包含内容
	private String blog;
	
	/**
	 * Candidate start dates. The chosen one is kept separately in startdate.
	 */
	private List<travel_startdateData> startdateData;
	
	/**
	 * The chosen start date, 0 until set.
	 */
	private long startdate;
	
	/**
	 * Defaults to one room when the user picks none.
	 */
	private int roomNum = 1;
	private String mealRoomId;
	private String mealRoomName;
	
	public String getBookNote() {
		return bookNote;
	}

	public void setBookNote(String bookNote) {
		this.bookNote = bookNote;
	}

	public String getMealInclude() {
		return mealInclude;
	}

	public void setMealInclude(String meal_include) {
		this.mealInclude = meal_include;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public List<travel_startdateData> getStartdateData() {
		return startdateData;
	}

	public void setStartdateData(List<travel_startdateData> startdateData) {
		this.startdateData = startdateData;
	}

	public long getStartdate() {
		return startdate;
	}

	public void setStartdate(long startdate) {
		this.startdate = startdate;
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

}
