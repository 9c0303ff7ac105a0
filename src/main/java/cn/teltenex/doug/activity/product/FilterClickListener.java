/*
 * Click handler that opens the sub-type popup on the products list.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;

/**
 * 点标题弹出子类型
 */
public class FilterClickListener implements View.OnClickListener {
	private ProductsListActivity owner;

	public FilterClickListener(ProductsListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSubClassPopup();
	}
}
