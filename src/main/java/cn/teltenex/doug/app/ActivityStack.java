/*
 * Keeps one process-wide list of activities; getActivities returns that shared instance itself, so
 * any change made through it is seen everywhere.
 */
package cn.teltenex.doug.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面列表
 */
public class ActivityStack {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static List<Activity> getActivities() {
		return activities;
	}
}
