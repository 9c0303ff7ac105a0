/*
 * Relays the index chosen in a selection UI to the list activity's onSubTypeSelected, passing the
 * position through unchanged.
 */
package cn.teltenex.doug.activity.product;

import cn.teltenex.common.SelectCallback;

/**
 * 选了子类型：按它重新加载列表
 */
public class SubTypeSelectCallback implements SelectCallback {
	private ProductsListActivity owner;

	public SubTypeSelectCallback(ProductsListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(int position) {
		owner.onSubTypeSelected(position);
	}
}
