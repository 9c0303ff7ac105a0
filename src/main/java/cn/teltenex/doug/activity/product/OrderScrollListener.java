/*
 * Shows the back-to-top button with a fade-in when the date bar pins, and fades it out and hides
 * it when the bar unpins. Both use the owner's shared animations.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;

import cn.teltenex.doug.serviceData.OrderView;

/**
 * 日期栏吸顶时显示“回到顶部”，离开时淡出
 */
public class OrderScrollListener implements OrderView.ScrollPinListener {
	private ProductDetailsActivity owner;

	public OrderScrollListener(ProductDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPinned() {
		// The button is made visible before animating so the fade-in can be seen.
		owner.backToTopButton.setVisibility(View.VISIBLE);
		owner.backToTopButton.startAnimation(owner.fadeIn);
	}

	@Override
	public void onUnpinned() {
		owner.backToTopButton.startAnimation(owner.fadeOut);
		owner.backToTopButton.setVisibility(View.GONE);
	}
}
