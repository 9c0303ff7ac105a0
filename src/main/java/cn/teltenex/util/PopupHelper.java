package cn.teltenex.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口，同 utils.PopupWin
 */
public class PopupHelper {

	/** 宽高为 0 时取屏幕大小 */
	public static PopupWindow createPopup(Activity activity, View view, int width, int height) {
		PopupWindow popup = new PopupWindow(view, width == 0 ? ScreenUtil.getScreenWidth(activity) : width,
				height == 0 ? ScreenUtil.getScreenHeight(activity) / 2 : height, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		return popup;
	}

	public static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public static void setBackgroundAlpha(Activity activity, float alpha) {
		setWindowAlpha(activity, alpha);
	}

	public static void dismiss(PopupWindow popup) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
