/*
 * Clicking the empty-content image calls the fragment's loadData to request orders again.
 */
package cn.teltenex.doug.activity.myorderlist;

import android.view.View;

/**
 * 没有内容时点图片重新加载
 */
public class OrderNoContentListener implements View.OnClickListener {
	private BaseOrderListFragment owner;

	public OrderNoContentListener(BaseOrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadData();
	}
}
