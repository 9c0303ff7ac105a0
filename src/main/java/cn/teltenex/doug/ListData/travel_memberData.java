/*
 * Holds one traveller price option by role, with a client-chosen count, and parses a list of them
 * from JSON text. Unlike the hotel parser, analyzeSingleMember catches its own JSON errors and
 * returns whatever it has filled so far, so the outer loop keeps going past incomplete entries.
 */
package cn.teltenex.doug.ListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class travel_memberData implements Serializable {
	/**
	 * id,outdate,price,note,number
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matched against the roleId string read from JSON.
	 */
	public static String MEMBER_TYPE_ADULT = "1";
	public static String MEMBER_TYPE_CHILD = "2";
	public static String MEMBER_TYPE_BIG_CHILD = "3";
	
	private String id;
	private Long outDate;
	private int price;
	private String note;
	private String role;
	private String roleName;
	private String restNum;
	
	private int number; // 客户选择的数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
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

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	
	
	public String getRestNum() {
		return restNum;
	}

	public void setRestNum(String restNum) {
		this.restNum = restNum;
	}

	/**** 类分析方法 ***/
	public static List<travel_memberData> analyzeMultiHotel(String data) {
		List<travel_memberData> memberData = new ArrayList<travel_memberData>();

		// Since analyzeSingleMember catches its own JSON errors, this catch fires only for
		// unparsable text or an element that is not an object, and it keeps the entries before
		// that point.
		try {
			JSONArray numberList = new JSONArray(data);
			for (int i = 0; i < numberList.length(); i++) {
				memberData.add(analyzeSingleMember(numberList.getJSONObject(i)));
			}
		} catch (JSONException e) {
			return memberData;
		}

		return memberData;
	}

	public static travel_memberData analyzeSingleMember(JSONObject data)  {
		travel_memberData ret = new travel_memberData();
		try{
		// Keys are read in order, and the first missing one stops the filling: a missing note
		// leaves note null, price 0, restNum unset and number 0.
		ret.setId(data.getString("id"));
		ret.setRole(data.getString("roleId"));
		ret.setRoleName(data.getString("roleName"));
		ret.setOutDate(data.getLong("outDate"));
		ret.setNote(data.getString("note"));
		ret.setPrice(data.getInt("price"));
		if(data.has("restNum")) {
			ret.setRestNum(data.getString("restNum"));
		}
		
		// Only the adult role starts with a count of 1; all other roles start at 0.
		if(ret.getRole().equals(MEMBER_TYPE_ADULT)) {
			ret.setNumber(1);
		} else {
			ret.setNumber(0);
		}
		}catch(JSONException e) {
			return ret;
		}
		return ret;
	}
}
