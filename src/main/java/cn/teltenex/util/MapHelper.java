/*
 * Opens the map screen for one location, passing latitude, longitude, address and title as extras
 * under "lat", "lon", "address" and "title".
 */
package cn.teltenex.util;

import android.app.Activity;
import android.content.Intent;

import cn.teltenex.doug.bean.LocationBean;
import cn.teltenex.doug.map.BasicAMapActivity;

/**
 * 在地图上显示产品地址
 */
public class MapHelper {

	public static void openMap(Activity activity, LocationBean bean) {
		Intent intent = new Intent(activity, BasicAMapActivity.class);
		intent.putExtra("lat", bean.getLat());
		intent.putExtra("lon", bean.getLon());
		intent.putExtra("address", bean.getAddress());
		intent.putExtra("title", bean.getTitle());
		activity.startActivity(intent);
	}
}
