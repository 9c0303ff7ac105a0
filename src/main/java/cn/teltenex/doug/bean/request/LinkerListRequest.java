/*
 * Contact-list parameters from ListLoader, with an optional order serial number.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.sql.DbHelper;

/**
 * 联系人列表；有订单号时为订单的出行人
 */
public class LinkerListRequest extends ListLoader {
	private String orderSn;

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// Both null and empty orderSn leave the key out, so the plain contact list is asked for
		// instead of an order's travellers.
		if (orderSn != null && !"".equals(orderSn)) {
			params.put("orderSn", orderSn);
		}
		return params;
	}
}
