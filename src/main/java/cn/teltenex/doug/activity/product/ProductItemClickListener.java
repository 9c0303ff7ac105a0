/*
 * Forwards a tap on a product list row to the list activity's openProductDetails, passing all four
 * click arguments through unchanged.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点产品打开详情
 */
public class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private ProductsListActivity owner;

	public ProductItemClickListener(ProductsListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.openProductDetails(parent, view, position, id);
	}
}
