/*
 * Builds the parameters for cancelling an unpaid order: the ParamsBuilder base parameters plus the
 * order serial number given to setOrderSn.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 取消（删除）未支付的订单：订单号
 */
public class DeleteOrderRequest extends ParamsBuilder {
	private String orderSn;

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("orderSn", orderSn);
		return params;
	}
}
