/*
 * Static dialog and image helpers. One builds a loading dialog from loading_dialog with a running
 * frame animation. Another shows an alert at once with a single OK button. A third loads a rounded
 * avatar through Universal Image Loader.
 */
package cn.teltenex.doug.serviceData;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cn.teltenex.doug.R;

/**
 * 加载中对话框与提示对话框
 */
public class LoadDialog {

	/**
	 * 创建加载中对话框（未显示，由调用者 show）
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		// The img_loading drawable must be an AnimationDrawable, or the cast on the next line
		// throws ClassCastException; the animation starts before the dialog is shown.
		ImageView img = (ImageView) v.findViewById(R.id.img_loading);
		((AnimationDrawable) img.getDrawable()).start();
		((TextView) v.findViewById(R.id.tv_loading_msg)).setText(msg);
		// Applies the loading_dialog style; cancelable decides whether the back key can dismiss
		// the dialog.
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(cancelable);
		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * 显示提示信息
	 */
	public static Dialog Dialog(String msg, Context context, boolean cancelable) {
		// Passing a null click listener still lets the button close the dialog, because
		// AlertDialog buttons dismiss it after a click.
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton("确定", null).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 显示圆角头像
	 */
	public static void displayRoundAvatar(String url, ImageView imageView, int roundPixels) {
		// Caches the bitmap both in memory and on disc; roundPixels is the corner radius passed to
		// RoundedBitmapDisplayer.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(roundPixels)).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
