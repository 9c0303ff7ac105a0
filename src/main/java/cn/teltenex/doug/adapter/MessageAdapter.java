/*
 * Shows messages in recycled rows with title, content and creation date text, exactly as the
 * MessageItem strings hold them.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.MessageItem;

/**
 * 消息列表：标题、内容、时间
 */
public class MessageAdapter extends BaseAdapter {
	private Activity activity;
	private List<MessageItem> messages;

	public MessageAdapter(Activity activity, List<MessageItem> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list is not handled here, so one must be passed for the adapter's whole life.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the parent for layout params but without attaching, because the
			// ListView attaches the row itself.
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_message, parent, false);
		}
		MessageItem item = messages.get(position);
		((TextView) convertView.findViewById(R.id.tv_msgTitle)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_msgContent)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.tv_msgDate)).setText(item.getCreateDate());
		return convertView;
	}
}
