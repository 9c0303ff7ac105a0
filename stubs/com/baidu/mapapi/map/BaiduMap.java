// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status, markers and info window it is given and shows them in its MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private MapView mapView;
	private TextView text;
	private MapStatus status;
	private List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView, TextView text) {
		this.mapView = mapView;
		this.text = text;
	}

	/** 平面视图没有定位图层 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** 平面视图只有一种地图 */
	public void setMapType(int mapType) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		show();
	}

	public void addOverlay(OverlayOptions options) {
		if (options instanceof MarkerOptions) {
			markers.add((MarkerOptions) options);
		}
		show();
	}

	/** 同一时间只显示一个信息窗 */
	public void showInfoWindow(InfoWindow window) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
		}
		infoWindow = window;
		// Unlike the Baidu SDK, which places the info window at its LatLng raised by yOffset, this
		// stub ignores both and centres the window's view.
		mapView.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private void show() {
		StringBuilder sb = new StringBuilder();
		if (status != null) {
			sb.append("中心 ").append(status.target).append(" 缩放 ").append(status.zoom);
		}
		for (MarkerOptions marker : markers) {
			sb.append("\n标记 ").append(marker.position);
		}
		text.setText(sb);
	}
}
