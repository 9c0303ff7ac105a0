/*
 * Builds the request that replaces an order's travellers: base parameters, the comma-separated
 * contact ids and the order serial number.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 修改订单的出行人：联系人 id 以逗号分隔
 */
public class ModifyLinkerRequest extends ParamsBuilder {
	private String linkerIds;
	private String orderSn;

	public void setLinkerIds(String linkerIds) {
		this.linkerIds = linkerIds;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// The whole id string goes under the singular key linkerId, e.g. "3,7,9".
		params.put("linkerId", linkerIds);
		params.put("orderSn", orderSn);
		return params;
	}
}
