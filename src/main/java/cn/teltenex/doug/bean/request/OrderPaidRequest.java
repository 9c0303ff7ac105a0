/*
 * Builds base parameters plus an integer order id, sent as text under "id".
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 按 id 指定订单
 */
public class OrderPaidRequest extends ParamsBuilder {
	private int id;

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("id", String.valueOf(id));
		return params;
	}
}
