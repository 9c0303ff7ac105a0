/*
 * Product list query that starts from the stored login parameters. It always sends page and
 * listRows. It adds product type, subtype id, keyword and keywordOnly only when each holds a
 * value.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 产品列表请求（/Api/Product/listProd）
 */
public class ProductSearchRequest extends ListLoader {
	public String productType;
	/**
	 * listRows is sent from this public field, default 10, not from getPageSize().
	 */
	public int pageSize = 10;
	private int subProductType;
	private int page = 1;
	private String keyword;
	private String keywordOnly;

	public void setProductType(String productType) {
		this.productType = productType;
	}
	public void setSubProductType(int subProductType) {
		this.subProductType = subProductType;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setKeywordOnly(String keywordOnly) {
		this.keywordOnly = keywordOnly;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		// ListLoader does not override getLoadParams, so a fresh ParamsBuilder yields the same
		// login parameters that super would.
		RequestParams params = new ParamsBuilder().getLoadParams(store);
		if (productType != null) {
			params.put("appProdType", productType);
		}
		// Subtype 0, the default, means no prodSubTypeId is sent.
		if (subProductType != 0) {
			params.put("prodSubTypeId", String.valueOf(subProductType));
		}
		params.put("page", String.valueOf(page));
		params.put("listRows", String.valueOf(pageSize));
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		if (keywordOnly != null) {
			params.put("keywordOnly", keywordOnly);
		}
		return params;
	}
}
