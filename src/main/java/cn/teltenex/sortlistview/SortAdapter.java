/*
 * Adapter for the contact list. Each row shows the local name and the nickname, and the first row
 * of each letter group also shows that letter as a header. Rows are recycled with a Holder kept in
 * the view's tag. The list must already be sorted, for example with PinyinComparator, so each
 * header appears once per group.
 */
package cn.teltenex.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.R;

import java.util.List;

/**
 * 通讯录好友列表的适配器，每组的第一行显示拼音首字母
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private LayoutInflater inflater;

	public SortAdapter(Context context, List<SortModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A local variable, so each call works with the views of the row being bound.
		Holder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_sort, null);
			holder = new Holder();
			holder.tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		SortModel model = list.get(position);
		// 字母与上一行不同时显示分组字母
		String letter = model.getSortLetters();
		// The letter is compared only with the previous row's. Unsorted input such as A, B, A
		// would show a header on all three rows.
		if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
			holder.tv_catalog.setVisibility(View.VISIBLE);
			holder.tv_catalog.setText(letter);
		} else {
			// Hidden explicitly because a recycled row may have been showing a header.
			holder.tv_catalog.setVisibility(View.GONE);
		}
		holder.tv_name.setText(model.getName());
		holder.tv_nickname.setText(model.getNickname());
		return view;
	}

	public class Holder {
		private TextView tv_catalog;
		private TextView tv_name;
		private TextView tv_nickname;
	}
}
