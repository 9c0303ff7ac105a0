/*
 * Shows the user's orders with title, departure date, amount and paid state. Departure dates
 * arrive as seconds since the epoch and are formatted per row as year-month-day in the device's
 * time zone.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.model.OrderItem;

/**
 * 我的订单：产品、出发日期、金额、支付状态
 */
public class OrderAdapter extends BaseAdapter {
	private Activity activity;
	private List<OrderItem> orders;

	public OrderAdapter(Activity activity, List<OrderItem> orders, Activity owner) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_my_order, parent, false);
		}
		// outDate is in seconds and is multiplied by 1000 for Date's milliseconds. Pay state "0"
		// shows unpaid; any other value, null included, shows paid.
		OrderItem item = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_orderTitle)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_orderOutDate)).setText("出发日期 "
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getOutDate() * 1000)));
		((TextView) convertView.findViewById(R.id.tv_orderPrice)).setText("￥" + item.getBuyPrice());
		((TextView) convertView.findViewById(R.id.tv_orderPayStatus)).setText("0".equals(item.getIsPay()) ? "未支付" : "已支付");
		return convertView;
	}
}
