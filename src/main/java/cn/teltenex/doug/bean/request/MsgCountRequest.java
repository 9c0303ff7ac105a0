/*
 * Adds a type string to the base parameters for the unread-count query; the string is sent as
 * stored, e.g. "1" or "2".
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 未读消息数：type 1 通知，2 交易
 */
public class MsgCountRequest extends ParamsBuilder {
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("type", type);
		return params;
	}
}
