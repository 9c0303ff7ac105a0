/*
 * Backs a list view with strings that are handed to an image loader. Each row inflates item_show
 * once and keeps its ImageView and TextView in a Holder stored as the view's tag, so recycled rows
 * skip the lookups. Each row gets its image from its string and a fixed title. updateList replaces
 * the contents, addList appends and clear empties, and each one refreshes the view. A static
 * counter, shared by every instance, adds up row heights as rows are bound and is read or reset
 * through the static accessors.
 */
package cn.teltenex.doug.doudoushow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mlist;
	/**
	 * Static, so every instance adds to one total, and only setLeftHeight brings it back down.
	 */
	private static int leftHeight = 0;

	public ShowAdapter(Context ctx) {
		mContext = ctx;
		mlist = new ArrayList<String>();
	}

	public void updateList(List<String> data) {
		mlist.clear();
		if (data != null) {
			mlist.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addList(List<String> data) {
		if (data != null) {
			mlist.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mlist.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public String getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View myView, ViewGroup parent) {
		Holder holder;
		if (myView == null) {
			myView = LayoutInflater.from(mContext).inflate(R.layout.item_show,
					null);
			holder = new Holder(myView);
			myView.setTag(holder);
		} else {
			holder = (Holder) myView.getTag();
		}
		ImageLoad.loadImageDynamic(getItem(position), holder.pic);
		holder.title.setText("豆豆出行");

		// A freshly inflated row that has not been laid out yet reports height 0. Each later
		// rebind of a recycled row adds its height again.
		leftHeight += myView.getHeight();

		return myView;
	}

	class Holder {
		private ImageView pic;
		private TextView title;
		
		public void Holder(){}
		
		public Holder(View root) {
			pic = (ImageView) root.findViewById(R.id.show_pic);
			title = (TextView)root.findViewById(R.id.show_title);
		}
	}

	public static int getLeftHeight() {
		return leftHeight;
	}

	public static void setLeftHeight(int leftHeight) {
		ShowAdapter.leftHeight = leftHeight;
	}
}
