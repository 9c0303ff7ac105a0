/*
 * Forwards each list item click, with all its arguments, to the owning AllOrderListFragment's
 * onItemClick.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.view.View;
import android.widget.AdapterView;

public class OrderItemClickListener implements AdapterView.OnItemClickListener {
	private AllOrderListFragment owner;

	public OrderItemClickListener(AllOrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onItemClick(parent, view, position, id);
	}
}
