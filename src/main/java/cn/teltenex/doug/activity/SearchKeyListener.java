/*
 * Key listener that runs a search with the field's current text when Enter is released.
 */
package cn.teltenex.doug.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 回车即搜索
 */
public class SearchKeyListener implements View.OnKeyListener {
	private SearchProductActivity owner;

	public SearchKeyListener(SearchProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on key-up runs one search per press instead of two.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			owner.search(owner.searchText.getText().toString(), "");
			return true;
		}
		return false;
	}
}
