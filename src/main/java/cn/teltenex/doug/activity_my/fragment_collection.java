/*
 * Collection tab page of the My screen. It inflates its layout, and setHeight sizes the ViewPager
 * held statically in activity_menu_My rather than this fragment's own view.
 */
package cn.teltenex.doug.activity_my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_menu_My;
import cn.teltenex.doug.serviceData.ToolData;

/** 我的 -- 收藏 页 */
public class fragment_collection extends Fragment {

	public static fragment_collection newInstance() {
		return new fragment_collection();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_collection, container, false);
	}

	/** 页面高度：屏幕高度减去标题与 50dp */
	public void setHeight(Context cntext) {
		// With WideHigh returning 1920, titleHigh 120 and dip2px giving 150 for 50dp, the pager
		// becomes 1650 px tall.
		int carHeight = ToolData.WideHigh(cntext, false) - activity_menu_My.titleHigh - ToolData.dip2px(cntext, 50);
		// activity_menu_My.vp must already be set when this runs, since the static field is read
		// directly.
		activity_menu_My.vp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, carHeight));
	}
}
