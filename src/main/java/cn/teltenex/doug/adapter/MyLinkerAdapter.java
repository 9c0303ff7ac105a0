/*
 * Shows saved contacts read-only, each row giving name and mobile, and reuses a row whenever the
 * ListView offers one.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.EditableLinker;

/**
 * 常用联系人：姓名、手机
 */
public class MyLinkerAdapter extends BaseAdapter {
	private Activity activity;
	private List<EditableLinker> linkers;

	public MyLinkerAdapter(Activity activity, List<EditableLinker> linkers, Activity owner) {
		this.activity = activity;
		this.linkers = linkers;
	}

	@Override
	public int getCount() {
		// A null list is not handled here, so one must be passed.
		return linkers.size();
	}

	@Override
	public Object getItem(int position) {
		return linkers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled row just has both texts overwritten, which is
		// enough because every field is set on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_my_linker, parent, false);
		}
		EditableLinker linker = linkers.get(position);
		((TextView) convertView.findViewById(R.id.tv_linkerName)).setText(linker.getName());
		((TextView) convertView.findViewById(R.id.tv_linkerMobile)).setText(linker.getMobile());
		return convertView;
	}
}
