/*
 * Delete request: the login parameters plus linkerId as a decimal string; the id stays 0 until
 * setLinkerId is called.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 删除联系人：linkerId
 */
public class DeleteLinkerRequest extends ParamsBuilder {
	private int linkerId;

	public void setLinkerId(int linkerId) {
		this.linkerId = linkerId;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("linkerId", String.valueOf(linkerId));
		return params;
	}
}
