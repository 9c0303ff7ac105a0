/*
 * Binds coupons to recycled rows showing the discount amount, the minimum spend, a selection mark,
 * and a faded look for coupons that fail isValid against the order total given at construction.
 * Selection state lives in each Coupon and the adapter only reads it, so code that toggles it must
 * call notifyDataSetChanged to refresh the marks.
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

import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.Coupon;

/**
 * 下单可用的优惠劵：金额、使用条件，选中的一张打勾，这个订单不能用的变灰
 */
public class CouponListAdapter extends BaseAdapter {
	private Activity activity;
	private List<Coupon> coupons;
	/**
	 * Order total passed to Coupon.isValid for every row; there is no setter, so a different total
	 * needs a new adapter.
	 */
	private int buyPrice;

	public CouponListAdapter(Activity activity, List<Coupon> coupons, int buyPrice) {
		this.activity = activity;
		this.coupons = coupons;
		this.buyPrice = buyPrice;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a row.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_useful_coupon, parent, false);
		}
		Coupon coupon = coupons.get(position);
		((TextView) convertView.findViewById(R.id.tv_givePrice)).setText("￥" + coupon.getGivePrice());
		((TextView) convertView.findViewById(R.id.tv_lessUsedPrice)).setText("满" + coupon.getLessUsedPrice() + "元可用");
		((ImageView) convertView.findViewById(R.id.iv_couponSelector))
				.setImageResource(coupon.isSelected() ? R.drawable.partent_product : R.drawable.no_seleted);
		// Example: a total of 80 against a coupon with a minimum of 100 fails isCondValid, so the
		// row is drawn at half opacity; valid rows are set back to 1 so a recycled row does not
		// stay faded.
		convertView.setAlpha(coupon.isValid(buyPrice) ? 1f : 0.5f);
		return convertView;
	}
}
