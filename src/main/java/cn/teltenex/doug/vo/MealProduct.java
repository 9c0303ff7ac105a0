/*
 * Serializable model of a meal option with its price, notes, remaining count and images. The
 * images live in one ImageObj array field that both setImages and setUrl write. getImages and
 * getImageUrls read it null-safely, while getUrl returns it raw.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 固定价格model
 * 
 */
public class MealProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mealName;

	private String mealNote;

	private String mealRoomId;

	private int price;

	private String id;

	private long outDate;

	private String note;

	private int restnum;

	private ImageObj[] url;

	public String[] getImageUrls() {
		// Maps each image to its url in order; with no images the result is an empty array.
		String[] res = new String[getImages().length];

		for (int i = 0; i < res.length; i++) {
			res[i] = getImages()[i].getUrl();
		}
		return res;
	}

	public ImageObj[] getImages() {
		// A null field yields a fresh empty array, so getImageUrls can take its length without a
		// check.
		if (url == null) {
			return new ImageObj[0];
		}
		return url;
	}

	public void setImages(ImageObj[] url) {
		this.url = url;
	}

	public String getMealName() {
		return mealName;
	}

	public void setMealName(String mealName) {
		this.mealName = mealName;
	}

	public String getMealNote() {
		return mealNote;
	}

	public void setMealNote(String mealNote) {
		this.mealNote = mealNote;
	}

	public String getMealRoomId() {
		return mealRoomId;
	}

	public void setMealRoomId(String mealRoomId) {
		this.mealRoomId = mealRoomId;
	}

	/**
	 * May return null, unlike getImages.
	 */
	public ImageObj[] getUrl() {
		return url;
	}

	public void setUrl(ImageObj[] url) {
		this.url = url;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getOutDate() {
		return outDate;
	}

	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getRestnum() {
		return restnum;
	}

	public void setRestnum(int restnum) {
		this.restnum = restnum;
	}

}
