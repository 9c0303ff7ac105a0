/*
 * Clicking the empty-content image calls the owner's onRefresh to load the list again.
 */
package cn.teltenex.doug.activity;

import android.view.View;

/**
 * 点“没有内容”的图重新加载
 */
public class NoContentClickListener implements View.OnClickListener {
	private MyListActivity owner;

	public NoContentClickListener(MyListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onRefresh();
	}
}
