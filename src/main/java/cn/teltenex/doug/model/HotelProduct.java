/*
 * Hotel booking data: the list of meals offered and a settable count of rooms to buy.
 */
package cn.teltenex.doug.model;

import java.util.List;

/**
 * 酒店预订页：所选日期的套餐与预订的房间数
 */
public class HotelProduct {
	private List<Meal> meals;
	private int buyNum;

	public List<Meal> getMeals() {
		return meals;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
}
