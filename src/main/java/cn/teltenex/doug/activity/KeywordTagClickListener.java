/*
 * Searches with the clicked view's tag as the keyword, passing "1" as the second search argument.
 */
package cn.teltenex.doug.activity;

import android.view.View;

/**
 * 点推荐关键字（tag 为关键字）搜索
 */
public class KeywordTagClickListener implements View.OnClickListener {
	private SearchProductActivity owner;

	public KeywordTagClickListener(SearchProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// String.valueOf turns a missing tag into the text "null" rather than throwing.
		owner.search(String.valueOf(v.getTag()), "1");
	}
}
