package cn.teltenex.doug.activity;

import android.view.View;

/**
 * 没有内容时点图片重新加载第一页
 */
class NoContentClickListener implements View.OnClickListener {
	private MyListActivity owner;

	NoContentClickListener(MyListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onRefresh();
	}
}
