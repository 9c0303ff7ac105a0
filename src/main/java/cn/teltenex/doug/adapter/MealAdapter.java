/*
 * Lists a hotel's meal packages and lets the user pick exactly one and change the room count on
 * it. Selection is stored on the Meal objects and the count on the shared HotelProduct; every
 * click changes that state and then calls changed(), which redraws the rows and asks the listener
 * to recompute the total, so the price always follows the latest choice.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.teltenex.common.CountChangeListener;
import cn.teltenex.doug.R;
import cn.teltenex.doug.model.HotelProduct;
import cn.teltenex.doug.model.Meal;

/**
 * 酒店套餐：点一行选中该套餐（只选一个），选中的一行可减、加房间数，改变后重新计算总价
 */
public class MealAdapter extends BaseAdapter {
	private Activity activity;
	private List<Meal> meals;
	private HotelProduct product;
	private CountChangeListener listener;

	public MealAdapter(Activity activity, List<Meal> meals, HotelProduct product, CountChangeListener listener) {
		this.activity = activity;
		this.meals = meals;
		this.product = product;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return meals.size();
	}

	@Override
	public Object getItem(int position) {
		return meals.get(position);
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
		final Meal meal = meals.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(meal.getMealName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + meal.getPrice());
		((TextView) convertView.findViewById(R.id.tv_number)).setText(meal.isSelected() ? String.valueOf(product.getBuyNum()) : "");
		// INVISIBLE rather than GONE keeps the buttons' space in the layout for unselected rows.
		int shown = meal.isSelected() ? View.VISIBLE : View.INVISIBLE;
		convertView.findViewById(R.id.imgV_jian).setVisibility(shown);
		convertView.findViewById(R.id.imgV_jia).setVisibility(shown);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every meal first so that at most one is selected after the click.
				for (Meal m : meals) {
					m.cancelSelected();
				}
				meal.selected();
				changed();
			}
		});
		convertView.findViewById(R.id.imgV_jian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count never goes below 1: at 1 a minus tap does nothing and no refresh
				// happens.
				if (product.getBuyNum() > 1) {
					product.setBuyNum(product.getBuyNum() - 1);
					changed();
				}
			}
		});
		convertView.findViewById(R.id.imgV_jia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count belongs to the product, not to the meal, so switching meals keeps the
				// same number.
				product.setBuyNum(product.getBuyNum() + 1);
				changed();
			}
		});
		return convertView;
	}

	/**
	 * Redraws the rows, then has the price recomputed from the already updated state.
	 */
	private void changed() {
		notifyDataSetChanged();
		listener.refreshPrice();
	}
}
