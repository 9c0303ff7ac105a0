/*
 * Image carousel. startLoading builds one full-size ImageView per URL, loads each one through
 * ImageLoader, shows only the first and starts auto play. The next runnable hides the current
 * child, shows the following one with wraparound, and reposts itself every 3000 ms while playing
 * is true.
 */
package cn.teltenex.common.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播图：每张图一个 ImageView，自动播放时每 3 秒换下一张
 */
public class SlideShowView extends FrameLayout {
	private List<String> imageUrls;
	/**
	 * Index of the visible child; reset to 0 whenever the views are rebuilt.
	 */
	private int current;
	private boolean playing;
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			// With zero or one image nothing rotates and the runnable does not repost, so playback
			// stays idle until startAutoPlay is called again.
			if (playing && getChildCount() > 1) {
				getChildAt(current).setVisibility(GONE);
				// Wraps around; for example, with 3 images index 2 goes back to 0.
				current = (current + 1) % getChildCount();
				getChildAt(current).setVisibility(VISIBLE);
				handler.postDelayed(this, 3000);
			}
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrls(List<String> imageUrls) {
		// Only stored here; images appear after startLoading.
		this.imageUrls = imageUrls;
	}

	public void startLoading() {
		removeAllViews();
		current = 0;
		// Without URLs the view stays empty and auto play is not started.
		if (imageUrls == null) {
			return;
		}
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setVisibility(i == 0 ? VISIBLE : GONE);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().displayImage(imageUrls.get(i), view);
		}
		startAutoPlay();
	}

	public void startAutoPlay() {
		// Removing any pending run first keeps a single runnable queued, so repeated calls do not
		// speed up the rotation.
		stopAutoPlay();
		playing = true;
		handler.postDelayed(next, 3000);
	}

	public void stopAutoPlay() {
		playing = false;
		handler.removeCallbacks(next);
	}

}
