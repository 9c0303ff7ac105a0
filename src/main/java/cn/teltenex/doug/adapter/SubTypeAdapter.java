/*
 * Shows product sub-types as centred text cells in two modes, chosen by the constructor. With the
 * home screen's ItemSizing, each cell has a computed height and a tap opens the product list for
 * that type; with a SelectCallback, cells wrap their text and a tap reports the position to the
 * callback instead. Each constructor sets only one of itemSizing and callback, and onItemClick
 * checks the callback first.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.common.SelectCallback;
import cn.teltenex.doug.activity.MenuHomeActivity;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.model.SubTypeItem;

/**
 * 首页子类型按钮（点开该类型的产品列表），与产品列表标题的子类型弹窗（选中交给回调）
 */
public class SubTypeAdapter extends BaseAdapter {
	private Activity activity;
	private List<SubTypeItem> items;
	private MenuHomeActivity.ItemSizing itemSizing;
	private SelectCallback callback;

	public SubTypeAdapter(Activity activity, List<SubTypeItem> items, MenuHomeActivity.ItemSizing itemSizing) {
		this.activity = activity;
		this.items = items;
		this.itemSizing = itemSizing;
	}

	public SubTypeAdapter(Activity activity, List<SubTypeItem> items, SelectCallback callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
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
		// The row id is the sub-type id from the data, not the position.
		return items.get(position).getProdSubTypeId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// Without an ItemSizing the height wraps the text; otherwise the computed size, truncated
		// to whole pixels, gives every cell the same height.
		int size = itemSizing == null ? AbsListView.LayoutParams.WRAP_CONTENT : (int) itemSizing.computeItemSize();
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		view.setGravity(android.view.Gravity.CENTER);
		view.setPadding(16, 16, 16, 16);
		view.setText(items.get(position).getSubTypeName());
		// Final copy of the position for the click listener; the listener is set on each bind, so
		// a recycled view uses its current index.
		final int index = position;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(index);
			}
		});
		return view;
	}

	private void onItemClick(int position) {
		SubTypeItem item = items.get(position);
		// The callback wins when present, so popup clicks never open a screen.
		if (callback != null) {
			callback.onSelected(position);
		} else if (item.getAppProdType() > 0) {
			// 首页的两个固定格（类型 0、-1）不打开列表
			Intent intent = new Intent(activity, ProductsListActivity.class);
			// Passes the type and sub-type id under fixed string keys, which the receiving screen
			// must read with the same keys.
			intent.putExtra("key_app_product_type", item.getAppProdType());
			intent.putExtra("key_app_sub_product_type", item.getProdSubTypeId());
			activity.startActivity(intent);
		}
	}
}
