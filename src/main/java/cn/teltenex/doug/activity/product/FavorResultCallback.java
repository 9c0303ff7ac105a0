/*
 * Same behaviour as FavorToggleTask, applied to the favourite state after login.
 */
package cn.teltenex.doug.activity.product;

/**
 * 登录回来后的收藏状态
 */
public class FavorResultCallback extends FavorToggleTask {

	public FavorResultCallback(ProductDetailsActivity owner) {
		super(owner);
	}
}
