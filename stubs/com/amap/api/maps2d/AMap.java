// Stand-in for the AMap 2D SDK's AMap: keeps the camera and markers it is given and shows them as text in its MapView.
package com.amap.api.maps2d;

import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface CancelableCallback {
	}

	private TextView text;
	private CameraPosition camera;
	private List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	AMap(TextView text) {
		this.text = text;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
		show();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
		show();
	}

	private void show() {
		StringBuilder sb = new StringBuilder();
		if (camera != null) {
			sb.append("中心 ").append(camera.target).append(" 缩放 ").append(camera.zoom);
		}
		for (MarkerOptions marker : markers) {
			sb.append("\n标记 ").append(marker.getPosition());
		}
		text.setText(sb);
	}
}
