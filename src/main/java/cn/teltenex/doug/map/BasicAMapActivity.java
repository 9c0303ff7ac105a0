/*
 * Shows one location on an AMap 2D map. onCreate starts the MapView, gainData reads the lon, lat,
 * address and title strings from the intent extras, and init places a marker at those coordinates
 * and moves the camera there at zoom level 18. gainData must run before init, because init parses
 * lat and lng. The lifecycle overrides pass each Activity event on to the MapView, as the map SDK
 * requires.
 */
package cn.teltenex.doug.map;

import android.os.Bundle;
import android.view.View;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class BasicAMapActivity extends BaseActivity implements View.OnClickListener {

	private AMap aMap;
	private MapView mapView;
	/**
	 * Kept as the raw strings from the extras and parsed to numbers only in init.
	 */
	private String lng, lat,address,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekend_gaode_map);

		super.initTitleBar();
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Must come before init, which turns lat and lng into the marker position.
		gainData();
		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		try {
			// Guards against adding a second marker if init runs again once the map is obtained.
			if (aMap == null) {
				aMap = mapView.getMap();
				// 定义 Marker坐标点
				MarkerOptions opt=new MarkerOptions();
				// Double.valueOf throws on a null or non-numeric string. The catch below then
				// leaves the map without a marker and skips setting the title.
				LatLng ll=new LatLng(Double.valueOf(lat),Double.valueOf(lng));
				opt.position(ll);
				aMap.addMarker(opt);
				CameraUpdate u = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(
								ll, 18, 0f, 30f));
				changeCamera(u, null);
			}
			// Shows the address extra, not the title extra, in the title bar text.
			tvActivityTitle.setText(address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变地图状态
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		// The callback is ignored, and moveCamera jumps straight to the new position without
		// animating.
		aMap.moveCamera(update);
	}
	
	private void gainData(){
		try {
			// getExtras returns null when the intent has no extras. The resulting exception is
			// caught here, so all four fields stay null and init's parsing fails in turn.
			Bundle bundle=getIntent().getExtras();
			lng=bundle.getString("lon");
			lat=bundle.getString("lat");
			address=bundle.getString("address");
			title=bundle.getString("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_amap;
	}

	@Override
	public void onClick(View view) {
		// Only a default branch, so clicks routed here do nothing.
		switch (view.getId()) {
		default:
			break;
		}
	}

}
