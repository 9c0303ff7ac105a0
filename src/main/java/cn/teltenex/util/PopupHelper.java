/*
 * Popup helpers: build a focusable popup that closes on outside taps, dim the activity window,
 * dismiss a popup, and offer a photo source picker. The picker starts the camera or the gallery
 * for a result, so the activity handles the outcome in onActivityResult under request code 30 or
 * 20.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.io.File;

import cn.teltenex.doug.R;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.utils.PopupWin;

/**
 * 弹出窗口，同 utils.PopupWin
 */
public class PopupHelper {

	/** 宽高为 0 时取屏幕大小 */
	public static PopupWindow createPopup(Activity activity, View view, int width, int height) {
		// A width of 0 becomes the full screen width, but a height of 0 becomes half the screen
		// height. On a 1080x1920 screen, 0 and 0 give 1080x960.
		PopupWindow popup = new PopupWindow(view, width == 0 ? ScreenUtil.getScreenWidth(activity) : width,
				height == 0 ? ScreenUtil.getScreenHeight(activity) / 2 : height, true);
		// A background drawable, even a transparent one, is needed for outside taps and back to
		// close the popup on older Android versions.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		return popup;
	}

	public static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// 1 is fully opaque and lower values dim the whole window, so callers must set it back to
		// 1 when the popup closes.
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public static void dismiss(PopupWindow popup) {
		// Does nothing for null or for a popup that is already closed.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}


	/** 拍照（请求码30，照片存到临时文件）或从相册选（请求码20） */
	public static PopupWindow createPhotoPopup(final Activity activity) {
		View layout = LayoutInflater.from(activity).inflate(R.layout.activity_person_pic_dialog, null);
		final PopupWindow popup = PopupWin.getPopupWin(activity, layout, 0, 330);
		layout.findViewById(R.id.tv_byphoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed before the other activity starts, so it is gone when the
				// user comes back.
				PopupWin.closeWin(popup);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full picture to this file instead of returning it in the
				// intent, so the result handler must read the same directory and temporary name.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUtil.getPhotoSaveDir(), PhotoUtil.getPhotoTempName())));
				activity.startActivityForResult(intent, 30);
			}
		});
		layout.findViewById(R.id.tv_fromalbum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWin.closeWin(popup);
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, 20);
			}
		});
		return popup;
	}
}
