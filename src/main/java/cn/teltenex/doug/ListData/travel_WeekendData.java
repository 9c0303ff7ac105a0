/*
 * Holds one weekend product listing and builds a list of them from a JSON array, tolerating
 * missing keys and bad elements. Parsing copies each present key into the matching field, mapping
 * prodLogo to image and subtitle to description. getValidityDate later turns the two stored
 * validity numbers into a single display range.
 */
package cn.teltenex.doug.ListData;

import cn.teltenex.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class travel_WeekendData implements Serializable {

	// id, prodlogo, title, subtitle, price
	private static final long serialVersionUID = 1L;

	private String id, title, image, description, days, price;

	private int appProdType;

	/**
	 * Starts at 1, which Constant defines as IS_NOT_FAVOR, so a listing without an isFavor key
	 * counts as not favored.
	 */
	private int isFavor = 1;

	private long validityStartDate, validityEndDate;

	/**
	 * 产品有效期
	 * 
	 * @return
	 */
	public String getValidityDate() {

		String start = "", end = "";
		// A value of 1000 or less, including the unset 0, leaves that side empty; otherwise the
		// value is scaled by 1000 before formatting. The start includes the year and the end does
		// not, and with neither set the result is just -.
		if (validityStartDate > 1000) {
			start = DateUtils.getDateFormattingString(validityStartDate * 1000, "yyyy.MM.dd");
		}
		if (validityEndDate > 1000) {
			end = DateUtils.getDateFormattingString(validityEndDate * 1000, "MM.dd");
		}
		return start + "-" + end;
	}


	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(long validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public long getValidityEndDate() {
		return validityEndDate;
	}

	public void setValidityEndDate(long validityEndDate) {
		this.validityEndDate = validityEndDate;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public String getDays() {
		return days;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public int getAppProdType() {
		return appProdType;
	}

	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public static List<travel_WeekendData> changeJson2WeekendData(JSONArray data) {

		List<travel_WeekendData> ret = new ArrayList<travel_WeekendData>();

		// Each element is parsed in its own try, so an element that fails, for example a
		// non-object entry or a non-numeric isFavor, is skipped, and the result can be shorter
		// than the input.
		for (int i = 0; i < data.length(); i++) {
			try {
				travel_WeekendData mweekendData = new travel_WeekendData();
				JSONObject json = data.getJSONObject(i);
				// An absent key leaves its field at the default: null for strings, 0 for the type
				// and dates, 1 for isFavor; days is never filled by this parser.
				if (json.has("id"))
					mweekendData.setId(data.getJSONObject(i).getString("id"));
				if (json.has("title"))
					mweekendData.setTitle(data.getJSONObject(i).getString("title"));
				if (json.has("prodLogo"))
					mweekendData.setImage(data.getJSONObject(i).getString("prodLogo"));
				if (json.has("subtitle"))
					mweekendData.setDescription(data.getJSONObject(i).getString("subtitle"));
				if (json.has("appProdType"))
					mweekendData.setAppProdType(data.getJSONObject(i).getInt("appProdType"));
				if (json.has("isFavor"))
					mweekendData.setIsFavor(data.getJSONObject(i).getInt("isFavor"));
				if (json.has("price")) 
					mweekendData.setPrice(data.getJSONObject(i).getString("price"));
				if (json.has("validityStartDate")) 
					mweekendData.setValidityStartDate(data.getJSONObject(i).getLong("validityStartDate"));
				if (json.has("validityEndDate")) 
					mweekendData.setValidityEndDate(data.getJSONObject(i).getLong("validityEndDate"));
				ret.add(mweekendData);
			} catch (Exception e) {
				// 单条解析失败时跳过该条
				e.printStackTrace();
			}
		}

		return ret;

	}

}
