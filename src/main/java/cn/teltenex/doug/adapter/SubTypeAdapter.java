package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.doug.activity.MenuHomeActivity;
import cn.teltenex.doug.model.SubTypeItem;

/**
 * 首页子类型按钮
 */
public class SubTypeAdapter extends BaseAdapter {
	private Activity activity;
	private List<SubTypeItem> items;
	private MenuHomeActivity.ItemSizing itemSizing;

	public SubTypeAdapter(Activity activity, List<SubTypeItem> items, MenuHomeActivity.ItemSizing itemSizing) {
		this.activity = activity;
		this.items = items;
		this.itemSizing = itemSizing;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SubTypeItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getProdSubTypeId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		int size = (int) itemSizing.computeItemSize() / 2;
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		view.setGravity(android.view.Gravity.CENTER);
		view.setText(items.get(position).getSubTypeName());
		return view;
	}
}
