/*
 * Builds the keyword list query, optionally filtered by keyword.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 关键字请求（/Api/Product/listKeyword）
 */
public class ProductParams {
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		// A null keyword leaves the key out, while an empty string is still sent.
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		return params;
	}
}
