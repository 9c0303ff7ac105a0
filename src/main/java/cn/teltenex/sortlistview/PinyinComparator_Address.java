/*
 * Applies the contact list's letter ordering, with "#" last, to region entries.
 */
package cn.teltenex.sortlistview;

import cn.teltenex.doug.ListData.travel_RegionData;

import java.util.Comparator;

/**
 * 根据拼音首字母排列地区，"#" 排在最后
 */
public class PinyinComparator_Address implements Comparator<travel_RegionData> {

	public int compare(travel_RegionData o1, travel_RegionData o2) {
		// Every region needs a non-null sort letter before sorting; otherwise this equals call
		// throws NullPointerException.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
