/*
 * Models one fixed-price meal option and parses a JSON array of them. analyzeMultiHotel turns each
 * array element into a FixedPrice through analyzeSingleFixedPrice and stamps every result with the
 * same id and outDate passed in. number starts at 0 and records how many the user picks.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixedPrice implements Serializable {
	private static final long serialVersionUID = 1L;

	public static int PRICE_TYPE_FIXED = 1;

	public static int PRICE_TYPE_NOT_FIXED = 0;

	private int mealId;

	private String mealName;

	private int price;

	private String note;

	/**
	 * Defaults to 1, the value of PRICE_TYPE_FIXED, until parsed.
	 */
	private int priceFixed = 1;

	// 用于记录用户选择的数量
	private int number = 0;

	private int id;

	private long outDate;

	// 描述详情
	private String detail_note = "";

	public int getMealId() {
		return mealId;
	}

	public void setMealId(int mealId) {
		this.mealId = mealId;
	}

	public String getMealName() {
		return mealName;
	}

	public void setMealName(String mealName) {
		this.mealName = mealName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getPriceFixed() {
		return priceFixed;
	}

	public void setPriceFixed(int priceFixed) {
		this.priceFixed = priceFixed;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getOutDate() {
		return outDate;
	}

	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}

	public String getDetail_note() {
		return detail_note;
	}

	public void setDetail_note(String detail_note) {
		this.detail_note = detail_note;
	}

	/**
	 * 解析 固定价格 模式
	 * 
	 * @param str
	 * @param id
	 * @param outDate
	 * */
	public static List<FixedPrice> analyzeMultiHotel(String str, int id,
			long outDate) {
		// A malformed array or element returns the objects parsed so far, possibly none.
		List<FixedPrice> rd = new ArrayList<FixedPrice>();
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				rd.add(analyzeSingleFixedPrice(arr.getJSONObject(i), id,
						outDate));
			}
			return rd;
		} catch (JSONException e) {
		}
		return rd;
	}

	/**
	 * 解析 成 固定价格 对象
	 * 
	 * @param obj
	 * @param id
	 * @param outDate
	 * */
	public static FixedPrice analyzeSingleFixedPrice(JSONObject obj, int id,
			long outDate) {
		FixedPrice ret = new FixedPrice();
		// Keys are read in order, and the first missing or mistyped one jumps to the catch,
		// leaving the rest at their defaults; the object is still returned. For example, without
		// "mealId" the result keeps note and price but has mealId 0, mealName null and priceFixed
		// 1, and id and outDate stay 0 because they are set after the JSON reads.
		try {
			ret.setNote(obj.getString("note"));
			ret.setPrice(obj.getInt("price"));
			ret.setMealId(obj.getInt("mealId"));
			ret.setMealName(obj.getString("mealName"));
			ret.setPriceFixed(obj.getInt("priceFixed"));
			ret.setId(id);
			ret.setOutDate(outDate);
			// An absent or empty detail_note keeps the default "".
			if (obj.has("detail_note")
					&& !"".equals(obj.getString("detail_note"))) {
				ret.setDetail_note(obj.getString("detail_note"));
			}

		} catch (JSONException e) {
		}
		return ret;
	}
}
