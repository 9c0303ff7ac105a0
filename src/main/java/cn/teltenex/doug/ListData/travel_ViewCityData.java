/*
 * Holds the id, title and url of one city view and builds a list of them from a JSON array.
 */
package cn.teltenex.doug.ListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class travel_ViewCityData {

	private String mId;
	private String mTitle,mUrl;

//cityViewId, title, url
	
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}
	
	
	
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
	

	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	/**
	 * All three keys are required; a missing key or a non-object element throws JSONException out
	 * of the call, and no partial list is returned.
	 */
	public static List<travel_ViewCityData> changeJson2VacationCityData(JSONArray data) throws JSONException {

		List<travel_ViewCityData> ret = new ArrayList<travel_ViewCityData>();

		for (int i = 0; i < data.length(); i++) {
			travel_ViewCityData mCityData = new travel_ViewCityData();
			mCityData.setId(data.getJSONObject(i).getString("cityViewId"));
			mCityData.setTitle(data.getJSONObject(i).getString("title"));
			mCityData.setUrl(data.getJSONObject(i).getString("url"));
			ret.add(mCityData);
		}

		return ret;

	}
}
