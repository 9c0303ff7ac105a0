/*
 * Lists travellers with name, mobile and a selection mark, and toggles a traveller's selected flag
 * in place when its row is tapped. The flag lives on the EditableLinker objects in the list passed
 * in, so the change is visible to any code holding that same list.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.common.listener.LinkerActionListener;
import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.EditableLinker;

/**
 * 选择出行人：姓名、手机，点一行选中或取消
 */
public class LinkerAdapter extends BaseAdapter {
	private Activity activity;
	private List<EditableLinker> linkers;
	private LinkerActionListener listener;

	public LinkerAdapter(Activity activity, List<EditableLinker> linkers, Activity owner, LinkerActionListener listener) {
		this.activity = activity;
		this.linkers = linkers;
		this.listener = listener;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_linker, parent, false);
		}
		final EditableLinker linker = linkers.get(position);
		((TextView) convertView.findViewById(R.id.tv_linkerName)).setText(linker.getName());
		((TextView) convertView.findViewById(R.id.tv_linkerMobile)).setText(linker.getMobile());
		((ImageView) convertView.findViewById(R.id.iv_linkerSelector))
				.setImageResource(linker.isSelected() ? R.drawable.partent_product : R.drawable.no_seleted);
		// The listener is replaced on each bind to capture this row's linker, because convertView
		// may have shown a different one before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (linker.isSelected()) {
					linker.cancelSelected();
				} else {
					linker.selected();
				}
				// Without this the mark image keeps its old state until the list is next redrawn.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
