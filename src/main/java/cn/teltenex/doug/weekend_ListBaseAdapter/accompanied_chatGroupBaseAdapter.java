/*
 * Adapter for a chat message list. Each row from list_item_chat_group shows the sender's name and
 * the text, aligned left for messages from others and right for the user's own. Rows are recycled,
 * so alignment is applied on every bind and not only when a row is inflated.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.accompanied_chatGroupData;
import cn.teltenex.doug.R;

import java.util.List;

/**
 * 聊天消息列表：对方的消息靠左，自己的靠右
 */
public class accompanied_chatGroupBaseAdapter extends BaseAdapter {

	private List<accompanied_chatGroupData> chatGroupData;
	private LayoutInflater inflater;

	public accompanied_chatGroupBaseAdapter(Context context, List<accompanied_chatGroupData> chatGroupData) {
		this.inflater = LayoutInflater.from(context);
		this.chatGroupData = chatGroupData;
	}

	@Override
	public int getCount() {
		return chatGroupData.size();
	}

	@Override
	public Object getItem(int i) {
		return chatGroupData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null)
			view = inflater.inflate(R.layout.list_item_chat_group, null);
		accompanied_chatGroupData data = chatGroupData.get(i);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_chat_name);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_chat_text);
		tv_name.setText(data.getName());
		tv_text.setText(data.getText());
		// Gravity is set in both cases on every call, because a recycled row keeps the last side
		// it was given. For example, a row first bound to an isFromOther message (LEFT) and then
		// reused for the user's own message is switched to RIGHT here.
		int gravity = data.isFromOther() ? Gravity.LEFT : Gravity.RIGHT;
		tv_name.setGravity(gravity);
		tv_text.setGravity(gravity);
		return view;
	}
}
