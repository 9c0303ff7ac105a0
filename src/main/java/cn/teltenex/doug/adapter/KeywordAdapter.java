/*
 * Shows each keyword as a padded TextView built in code and hands the keyword string to the
 * callback when its row is tapped.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.common.Callback;
import cn.teltenex.doug.bean.SearchKeyword;

/**
 * 关键字列表（联想与历史），点一项把关键字交给回调
 */
public class KeywordAdapter extends BaseAdapter {
	private Activity activity;
	private List<SearchKeyword> keywords;
	private Callback callback;

	public KeywordAdapter(Activity activity, List<SearchKeyword> keywords, Callback callback) {
		this.activity = activity;
		this.keywords = keywords;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public SearchKeyword getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are bare TextViews, so a recycled view of any other type is dropped and a new one
		// is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final SearchKeyword keyword = keywords.get(position);
		// Padding is in raw pixels and is not scaled by screen density.
		view.setPadding(16, 16, 16, 16);
		view.setText(keyword.getKeyword());
		// A fresh listener is set on every bind so that a recycled view reports its current
		// keyword, not the one it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCallback(keyword.getKeyword());
			}
		});
		return view;
	}
}
