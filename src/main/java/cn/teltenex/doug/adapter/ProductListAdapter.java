/*
 * Shows each product as a single padded TextView with its title and price, and uses the product id
 * as the row id.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.doug.model.ProductIdentity;

/**
 * 产品列表：标题与价格
 */
public class ProductListAdapter extends BaseAdapter {
	private Activity activity;
	private List<ProductIdentity> products;

	public ProductListAdapter(Activity activity, List<ProductIdentity> products) {
		this.activity = activity;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ProductIdentity getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are product ids, so the id passed to an item click handler identifies the
		// product directly rather than its position.
		return products.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		ProductIdentity p = products.get(position);
		view.setPadding(16, 16, 16, 16);
		// Example: title "Tour" with price 199 reads "Tour  ￥199", with two spaces between them.
		view.setText(p.getTitle() + "  ￥" + p.getPrice());
		return view;
	}
}
