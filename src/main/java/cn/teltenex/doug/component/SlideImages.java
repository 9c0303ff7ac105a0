/*
 * Runs an auto-advancing image carousel on a ViewPager. billboards builds two arrays of ImageViews
 * over the image ids, or one placeholder when there are none, and hands ids and views to
 * MyAdapter. It then starts the pager at a large page index and posts to mHandler, which moves one
 * page every five seconds. The four-argument constructor also stretches a container LinearLayout
 * and makes any touch on it finish the activity.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ImageLoad;
import cn.teltenex.doug.serviceData.MyAdapter;

public class SlideImages{

	private static final int MSG_CHANGE_PHOTO = 1; // 图片播放Handler的标识位 - 播放图片

	private static final int PHOTO_CHANGE_TIME = 5000; // 图片播放的时间(自动)ms

	/**
	 * 滑动图片
	 */
	private ViewPager viewPager;

	/**
	 * 滑动图片集合
	 */
	public ImageView[][] mImageViews;

	private Context context;

	private LinearLayout layout;

	/**
	 * 图片Id
	 */
	public String[] imgIdArray;


	private SlideImages() {}

	/**
	 * context must be an Activity, since the handler and the container's touch listener cast it.
	 */
	public SlideImages(Context context, ViewPager viewPager, String[] imgIdArray) {
		this.setContext(context);
		this.setViewPager(viewPager);
		this.setImgIdArray(imgIdArray);
		billboards();
	}

	public SlideImages(Context context, ViewPager viewPager, String[] imgIdArray, int layout) {
		this.setContext(context);
		this.setViewPager(viewPager);
		this.setImgIdArray(imgIdArray);
		this.layout = (LinearLayout) ((Activity) context).findViewById(layout);
		this.layout.setFocusable(true);// 拦截点击
		ViewGroup.LayoutParams params = this.layout.getLayoutParams();
		// Matching the parent's height and centering vertically places the pager in the middle of
		// a full-height area.
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		this.layout.setGravity(Gravity.CENTER_VERTICAL);
		this.layout.setLayoutParams(params);
		billboards();
	}

	/**
	 * Builds the image views, sets up the adapter and starts the automatic slide.
	 */
	public void billboards() {
		if (imgIdArray == null || imgIdArray.length == 0) {

			ImageView imageView = new ImageView(getContext());

			imageView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.tool_image));

			mImageViews = new ImageView[1][1];

			mImageViews[0][0] = imageView;
			// The placeholder counts as one id, so the pager below shows it as its only page.
			imgIdArray = new String[1];

			Log.e("SlideImages", "imgIdArray is null");
		} else {

			// A single id is doubled, so {x} becomes {x, x}. The adapter then sees two entries,
			// and the length checks below enable swiping and auto-play.
			if (imgIdArray.length == 1) {
				imgIdArray = new String[] {imgIdArray[0],imgIdArray[0]};
			}

			// Each id gets one view in each of the two arrays, and both load the same id, so 3 ids
			// yield 6 ImageViews.
			mImageViews = new ImageView[2][];
			mImageViews[0] = new ImageView[imgIdArray.length];
			mImageViews[1] = new ImageView[imgIdArray.length];
			for (int i = 0; i < mImageViews.length; i++) {
				for (int j = 0; j < mImageViews[i].length; j++) {
					ImageView imageView = new ImageView(getContext());
					imageView.setTag(4);
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					ImageLoad.loadImageDynamic(imgIdArray[j], imageView);
					mImageViews[i][j] = imageView;
					Log.i("TwoActivity_WY", i + "," + j + "\t");
				}
			}
		}

		// 窗口中的ViewPager在setAdapter时即建好第0、1页，跳到远处的页时旧页仍占着同一个ImageView；
		// 所以先从父视图取下，跳好后再放回
		ViewGroup parent = (ViewGroup) viewPager.getParent();
		int index = parent.indexOfChild(viewPager);
		parent.removeViewAt(index);
		// Set the adapter
		viewPager.setAdapter(new MyAdapter(imgIdArray, mImageViews));

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so paging is blocked only for the one-page
				// placeholder; longer arrays pass the event on to the pager.
				if (imgIdArray.length == 0 || imgIdArray.length == 1) {
					return true;
				}
				return false;
			}
		});
		if (layout != null) {
			layout.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					((Activity) context).finish();
					return true;
				}
			});
		}
		// The start page is length × 50, a multiple of the length far from page 0; 3 ids give page
		// 150.
		viewPager.setCurrentItem(imgIdArray.length * 50);
		parent.addView(viewPager, index);
		// Only real images auto-play, because the placeholder array has length 1 and nothing is
		// posted for it.
		if (imgIdArray.length > 1) {
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		}
	}

	/**
	 * Initialized before the constructor body runs, so billboards can post to it. Each message
	 * advances one page and schedules the next until the activity is finishing, and only
	 * billboards sends the first one.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_PHOTO:
				// Once the activity is finishing the pager stays and nothing more is scheduled.
				if (((Activity) context).isFinishing()) {
					break;
				}
				// The step starts from whatever page is current, so a manual swipe shifts where
				// the next automatic step lands.
				int index = viewPager.getCurrentItem();
				viewPager.setCurrentItem(++index);
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	// getter and setter

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public ImageView[][] getmImageViews() {
		return mImageViews;
	}

	public void setmImageViews(ImageView[][] mImageViews) {
		this.mImageViews = mImageViews;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String[] getImgIdArray() {
		return this.imgIdArray;
	}

	public void setImgIdArray(String[] imgIdArray) {
		this.imgIdArray = imgIdArray;
	}

}
