/*
 * Serializable meal option with an id, a name and an integer price, plus a selection flag that
 * selected() sets and cancelSelected() clears; getId returns mealRoomId.
 */
package cn.teltenex.doug.model;

import java.io.Serializable;

/**
 * 酒店套餐（房间）：某出行日期的价格
 */
public class Meal implements Serializable {
	private String mealRoomId;
	private String mealName;
	private int price;
	private boolean selected;

	public String getId() {
		return mealRoomId;
	}
	public String getMealName() {
		return mealName;
	}
	public int getPrice() {
		return price;
	}
	public boolean isSelected() {
		return selected;
	}
	public void selected() {
		selected = true;
	}
	public void cancelSelected() {
		selected = false;
	}
}
