/*
 * Lists the price of each traveller role with a count the user can lower or raise, storing the
 * count on the PriceItem itself. After each change it redraws the rows and tells the listener to
 * refresh the price summary, which reads the same items.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.common.PriceSummaryListener;
import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.PriceItem;

/**
 * 预订页各角色的价格与份数（减、加），份数改变后重新计算总价
 */
public class PriceAdapter extends BaseAdapter {
	private Activity activity;
	private List<PriceItem> items;
	private PriceSummaryListener listener;

	public PriceAdapter(Activity activity, List<PriceItem> items, PriceSummaryListener listener) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_details_cxe, parent, false);
		}
		final PriceItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getRoleName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getPrice());
		((TextView) convertView.findViewById(R.id.tv_number)).setText(String.valueOf(item.getNum()));
		// Listeners are set anew on each bind so that a recycled row's buttons act on the item it
		// now shows.
		convertView.findViewById(R.id.imgV_jian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts stop at 0, so a role can be left out entirely, unlike the meal count,
				// which stops at 1; a tap at 0 changes nothing and skips the refresh.
				if (item.getNum() > 0) {
					item.setNum(item.getNum() - 1);
					changed();
				}
			}
		});
		convertView.findViewById(R.id.imgV_jia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setNum(item.getNum() + 1);
				changed();
			}
		});
		return convertView;
	}

	/**
	 * Redraws the rows with the new count, then has the summary recomputed from the same items.
	 */
	private void changed() {
		notifyDataSetChanged();
		listener.refreshPriceSummary();
	}
}
