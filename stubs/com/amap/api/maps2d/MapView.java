// Stand-in for the AMap 2D SDK's MapView: a plain view holding a TextView that shows its map's camera and markers.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
	private AMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView text = new TextView(context);
		addView(text);
		map = new AMap(text);
	}

	public AMap getMap() {
		return map;
	}

	/** 平面视图, 没有地图数据要加载、保存或释放 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
