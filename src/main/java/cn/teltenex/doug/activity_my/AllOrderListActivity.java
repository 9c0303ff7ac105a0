/*
 * Lists orders of every status by clearing the status filter on the loader inherited from the
 * unpaid-order list. A tapped row opens one of four detail screens, chosen by product type and pay
 * flag, and passes the order number.
 */
package cn.teltenex.doug.activity_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.teltenex.doug.model.OrderItem;
import cn.teltenex.doug.model.request.OrderListParams;

public class AllOrderListActivity extends UnpaidOrderListActivity {

	@Override
	public void createAdapter() {
		((OrderListParams) loader).setStatus("");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("全部订单");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The list index is the click position minus one, so position 0 would look up index -1.
		OrderItem order = orders.get(position - 1);
		if (order != null) {
			// Product type 1 goes to the general order screens and every other type to the hotel
			// screens. Within each pair, pay flag "0" picks the unpaid variant.
			if (order.getAppProdType() == 1) {
				if ("0".equals(order.getIsPay()))
					intent.setClass(activity, UnpaidOrderDetailsActivity.class);
				else
					intent.setClass(activity, OrderDetailsActivity.class);
			} else {
				if ("0".equals(order.getIsPay()))
					intent.setClass(activity, UnpaidHotelOrderDetailsActivity.class);
				else
					intent.setClass(activity, HotelOrderDetailsActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_order_list_detailes_ordersn", order.getOrderSn());
			intent.putExtras(bundle);
			// The result comes back under request code 12.
			activity.startActivityForResult(intent, 12);
		}
	}
}
