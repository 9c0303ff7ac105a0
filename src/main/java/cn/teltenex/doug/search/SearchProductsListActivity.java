/*
 * Product list filtered by a search keyword and a keyword-only value taken from the intent.
 * createAdapter builds a ProductSearchRequest, sets each value only when it is not blank, and
 * passes it to setLoader. Empty overrides of initProductLoading and showSubClassPopup turn off
 * both steps for search results. The title shows the keyword, or "全部" when there is none.
 */
package cn.teltenex.doug.search;

import android.os.Bundle;
import android.view.View;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.ProductsListActivity;
import cn.teltenex.doug.model.request.ProductSearchRequest;

/**
 * 搜索商品列表页
 */
public class SearchProductsListActivity extends ProductsListActivity {

	String keyword;
	String keywordOnly;

	@Override
	public void initData() {
		try {
			Bundle bd = activity.getIntent().getExtras();
			if (bd != null) {
				keyword = bd.getString("key_product_list_keyword");
				keywordOnly = bd.getString("key_product_list_keywordonly");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void createAdapter() {
		ProductSearchRequest loader = new ProductSearchRequest();
		// A keyword made only of spaces is left unset, so the request carries no keyword at all.
		if (keyword != null && !"".equals(keyword.trim())) {
			loader.setKeyword(keyword);
		}
		if (keywordOnly != null && !"".equals(keywordOnly.trim())) {
			loader.setKeywordOnly(keywordOnly);
		}
		setLoader(loader);
	}

	@Override
	protected void initProductLoading() {
	}

	@Override
	public void showSubClassPopup() {
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		super.setupViews();
		imgV_peration.setVisibility(View.VISIBLE);
		setTitleText(activity.getString(R.string.product_activity_title));
		tvActivityTitle.setVisibility(View.GONE);

		// Replaces the title set just above: the keyword untrimmed when it is not blank, otherwise
		// "全部".
		if (keyword != null && !"".equals(keyword.trim())) {
			setTitleText(keyword);
		} else {
			setTitleText("全部");
		}
		imgV_return.setVisibility(View.GONE);
	}
}
