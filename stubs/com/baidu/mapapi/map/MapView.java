// Stand-in for the Baidu map SDK's MapView: a plain view that shows as text the centre and markers its map is given, and its info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
	private BaiduMap map;

	/** 子视图: 0 为地图文字, 1 为地图标志的位置 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView text = new TextView(context);
		addView(text);
		addView(new View(context));
		map = new BaiduMap(this, text);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** 平面视图, 没有地图数据要加载或释放 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
