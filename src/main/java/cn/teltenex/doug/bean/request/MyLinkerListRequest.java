/*
 * Adds a page number to the ListLoader parameters for the user's saved contacts.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.sql.DbHelper;

/**
 * 常用联系人：页码
 */
public class MyLinkerListRequest extends ListLoader {
	/**
	 * Starts at 1, so a request made without setPageIndex asks for the first page.
	 */
	private int pageIndex = 1;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("page", String.valueOf(pageIndex));
		return params;
	}
}
