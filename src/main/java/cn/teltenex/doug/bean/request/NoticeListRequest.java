/*
 * Adds page, page size and message type to the ListLoader parameters for the message list.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.sql.DbHelper;

/**
 * 消息列表：type 1 通知，2 交易
 */
public class NoticeListRequest extends ListLoader {
	private int page;
	private String type;

	public void setPage(int page) {
		this.page = page;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("page", String.valueOf(page));
		// The row count comes from ListLoader's getPageSize, so the page size is shared with the
		// base loader rather than stored here.
		params.put("listRows", String.valueOf(getPageSize()));
		params.put("type", type);
		return params;
	}
}
