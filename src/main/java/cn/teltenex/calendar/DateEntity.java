/*
 * Serializable record for one calendar cell; the grid adapter reads its fields to set the cell's
 * text, color and tag.
 */
package cn.teltenex.calendar;

import java.io.Serializable;

public class DateEntity implements Serializable {

	private static final long serialVersionUID = -6053739977785155088L;
	public boolean isSelfMonthDate;// 是否本月
	public int year;
	public int month;
	public int day;
	public String weekDay;
	public boolean isChecked = false; // 判断是否被选中
	public boolean isNowDate; // 当前天
}
