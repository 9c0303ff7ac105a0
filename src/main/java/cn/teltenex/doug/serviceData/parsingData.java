/*
 * Turns JSON array text into app objects: a String array of url values, or lists of
 * travel_productData and travel_startdateData built field by field from each array element. The
 * three static methods are independent and share no state.
 */
package cn.teltenex.doug.serviceData;

import cn.teltenex.doug.ListData.travel_productData;
import cn.teltenex.doug.ListData.travel_startdateData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class parsingData {

	public static String[] parsingUrl(String str) {
		// Stays null when the text is not a JSON array or an element lacks "url", so callers get
		// null rather than an empty array.
		String[] result = null;
		try {
			JSONArray arr = new JSONArray(str);
			String[] url = new String[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				url[i] = arr.getJSONObject(i).getString("url");
			}
			result = url;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<travel_productData> parsingProduct(String str) {
		List<travel_productData> rd = new ArrayList<travel_productData>();
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				travel_productData mproductData = new travel_productData();
				mproductData.setId(arr.getJSONObject(i).getString("id"));
				mproductData.setTitle(arr.getJSONObject(i).getString("title"));
				mproductData.setPrice(arr.getJSONObject(i).getString("price"));
				mproductData.setNumber(0);// 初始化点击数量都是0。产品的点击数量。
				rd.add(mproductData);
			}
			// On a JSON error the catch falls through to return the items built before the failing
			// element, possibly none.
			return rd;
		} catch (JSONException e) {
		}
		return rd;
	}

	public static List<travel_startdateData> startdateProduct(String str) {
		List<travel_startdateData> rd = new ArrayList<travel_startdateData>();
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				travel_startdateData mstartdateData = new travel_startdateData();
				mstartdateData.setId(arr.getJSONObject(i).getString("id"));
				mstartdateData.setDate(arr.getJSONObject(i).getString("date"));
				mstartdateData.setPrice(arr.getJSONObject(i).getString("price"));
				rd.add(mstartdateData);
			}
			// Follows the same partial-list rule as parsingProduct on malformed input.
			return rd;
		} catch (JSONException e) {
		}
		return rd;
	}
}
