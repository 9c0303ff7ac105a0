/*
 * Adapter that shows each member of a group chat as one row from list_item_group_user, with only
 * the member's name filled in. The caller's list is held by reference, so the caller can change it
 * and then notify the adapter to refresh.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.accompanied_GroupUsersData;
import cn.teltenex.doug.R;

import java.util.List;

/**
 * 聊天的成员头像一排
 */
public class accompanied_GroupUsersBaseAdapter extends BaseAdapter {

	private List<accompanied_GroupUsersData> groupUsers;
	private LayoutInflater inflater;

	public accompanied_GroupUsersBaseAdapter(Context context, List<accompanied_GroupUsersData> groupUsers) {
		this.inflater = LayoutInflater.from(context);
		this.groupUsers = groupUsers;
	}

	@Override
	public int getCount() {
		return groupUsers.size();
	}

	@Override
	public Object getItem(int i) {
		return groupUsers.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Item ids are just positions, so they change when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A recycled row is reused without inflating it again, and no holder is kept, so the name
		// view is looked up on every call.
		if (view == null)
			view = inflater.inflate(R.layout.list_item_group_user, null);
		((TextView) view.findViewById(R.id.tv_user_name)).setText(groupUsers.get(i).getName());
		return view;
	}
}
