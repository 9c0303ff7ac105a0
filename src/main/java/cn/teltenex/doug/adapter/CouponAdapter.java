/*
 * Binds a list of coupons to rows showing title, amount, minimum spend and expiry; every call
 * reads the list it was given at construction.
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
import cn.teltenex.doug.bean.Coupon;

/**
 * 我的优惠劵：名称、金额、使用条件、有效期
 */
public class CouponAdapter extends BaseAdapter {
	private Activity activity;
	private List<Coupon> coupons;

	public CouponAdapter(Activity activity, List<Coupon> coupons) {
		this.activity = activity;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; all four text fields are rewritten below, so no
		// earlier coupon's text survives.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_coupon, parent, false);
		}
		// getEndTime is taken as seconds and multiplied by 1000 for Date, then formatted as
		// yyyy-MM-dd in the default time zone; a givePrice of 20 shows "￥20", and a lessUsedPrice
		// of 100 shows "满100元可用".
		Coupon item = coupons.get(position);
		((TextView) convertView.findViewById(R.id.tv_couponTitle)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_givePrice)).setText("￥" + item.getGivePrice());
		((TextView) convertView.findViewById(R.id.tv_lessUsedPrice)).setText("满" + item.getLessUsedPrice() + "元可用");
		((TextView) convertView.findViewById(R.id.tv_endTime)).setText("有效期至 "
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getEndTime() * 1000)));
		return convertView;
	}
}
