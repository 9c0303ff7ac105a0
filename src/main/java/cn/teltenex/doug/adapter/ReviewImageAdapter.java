/*
 * Shows review photo URLs as square thumbnails, loading each through the shared ImageLoader, which
 * has to be initialised at application start.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 晒单的小图
 */
public class ReviewImageAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> imgs;

	public ReviewImageAdapter(Activity activity, List<String> imgs, Activity owner) {
		this.activity = activity;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public String getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		// 80 dp converted to pixels; at density 2.0 this gives 160 pixels per side.
		int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
		// Params are set on each bind, so new and recycled views get the same square size.
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		ImageLoader.getInstance().displayImage(imgs.get(position), view);
		return view;
	}
}
