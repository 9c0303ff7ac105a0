/*
 * Text watcher that calls the owner's searchProducts after each edit, skipping text that is empty
 * or only whitespace.
 */
package cn.teltenex.doug.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时按关键字查联想
 */
public class SearchTextWatcher implements TextWatcher {
	private SearchProductActivity owner;

	public SearchTextWatcher(SearchProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, typing spaces alone sends no request.
		if (s.toString().trim().length() > 0) {
			owner.searchProducts();
		}
	}
}
