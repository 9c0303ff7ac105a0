/*
 * Holds one hotel room-and-meal option with its image URLs and a client-chosen room count, and
 * parses those options from JSON text. analyzeMultiHotel reads a JSON array string and hands each
 * object to analyzeSingleHotel, which requires every key and resets the count to zero.
 */
package cn.teltenex.doug.ListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class travel_hotelData implements Serializable {
	/**
	 * id,outdate,price,note,number
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private Long outDate;
	private int price;
	private String note;
	private String mealName;
	private String mealNote;
	private int mealRoomId;
	private List<String> url;

	private int number; // 客户选择的房间数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getOutDate() {
		return outDate;
	}

	public void setOutDate(Long outDate) {
		this.outDate = outDate;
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

	public int getMealRoomId() {
		return mealRoomId;
	}

	public void setMealRoomId(int mealRoomId) {
		this.mealRoomId = mealRoomId;
	}


	public List<String> getUrl() {
		return url;
	}

	/**
	 * Copies url into a new array in list order; url must be non-null, which holds for objects
	 * built by analyzeSingleHotel.
	 */
	public String[] getUrlArray() {
		// 将数据转换成数组
		String[] imgs = new String[url.size()];
		for (int i = 0; i < url.size(); i++) {
			imgs[i] = url.get(i);
		}
		return imgs;
	}

	public void setUrl(List<String> url) {
		this.url = url;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	/**** 类分析方法 ***/
	public static List<travel_hotelData> analyzeMultiHotel(String data) {
		List<travel_hotelData> hotelData = new ArrayList<travel_hotelData>();

		// A parse error anywhere ends the loop but keeps what was already added: with three
		// objects where the second lacks note, only the first is returned, and unparsable text
		// gives an empty list.
		try {
			JSONArray numberList = new JSONArray(data);
			for (int i = 0; i < numberList.length(); i++) {
				hotelData.add(analyzeSingleHotel(numberList.getJSONObject(i)));
			}
		} catch (JSONException e) {
			return hotelData;
		}

		return hotelData;
	}

	public static travel_hotelData analyzeSingleHotel(JSONObject hotelData)
			throws JSONException {

		travel_hotelData ret = new travel_hotelData();
		ret.setId(hotelData.getString("id"));
		ret.setOutDate(hotelData.getLong("outDate"));
		ret.setPrice(hotelData.getInt("price"));
		ret.setNote(hotelData.getString("note"));
		ret.setMealName(hotelData.getString("mealName"));
		ret.setMealNote(hotelData.getString("mealNote"));
		ret.setMealRoomId(hotelData.getInt("mealRoomId"));
		// The selected count always starts at 0, whatever the JSON holds.
		ret.setNumber(0);
		
		// 图片地址
		List<String> urlList = new ArrayList<String>();
		JSONArray urlArray = hotelData.getJSONArray("url");
		for (int j = 0; j < urlArray.length(); j++) {
			// Each url element is read as a string and parsed as a JSON object whose own url key
			// supplies the address; an element that does not parse as an object aborts the whole
			// hotel.
			JSONObject img = new JSONObject(urlArray.getString(j));
			String url = img.getString("url");
			urlList.add(url);
		}
		ret.setUrl(urlList);

		return ret;
	}

}
