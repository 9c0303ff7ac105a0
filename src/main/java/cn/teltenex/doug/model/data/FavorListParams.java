/*
 * Favorites list request: the login parameters from the ListLoader chain plus a page number. The
 * page starts at 1 and is sent as a decimal string; no listRows key is added.
 */
package cn.teltenex.doug.model.data;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.sql.DbHelper;

/**
 * 收藏列表：页码
 */
public class FavorListParams extends ListLoader {
	private int page = 1;

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("page", String.valueOf(page));
		return params;
	}
}
