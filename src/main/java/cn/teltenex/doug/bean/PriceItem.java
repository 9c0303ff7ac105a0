/*
 * Holds one role's price for a date. num is the only mutable field, changed by the count buttons,
 * and getRole returns roleId.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;

/**
 * 某出行日期一个角色（1 成人，2 儿童，其它）的价格，num 为预订的份数
 */
public class PriceItem implements Serializable {
	private int roleId;
	private String roleName;
	private long outDate;
	private int price;
	private int num;

	public int getRole() {
		return roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public long getOutDate() {
		return outDate;
	}
	public int getPrice() {
		return price;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
}
