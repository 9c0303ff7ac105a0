/*
 * Callback that stores obj[0] as the product's isFavor and then refreshes the favourite icon.
 */
package cn.teltenex.doug.activity.product;

import cn.teltenex.common.Callback;

/**
 * 收藏状态改了：记下新的 isFavor 并换图标
 */
public class FavorToggleTask implements Callback {
	private ProductDetailsActivity owner;

	public FavorToggleTask(ProductDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Object... obj) {
		// A first argument that is not an Integer throws ClassCastException here.
		owner.productInfo.setIsFavor((Integer) obj[0]);
		owner.updateFavorIcon();
	}
}
