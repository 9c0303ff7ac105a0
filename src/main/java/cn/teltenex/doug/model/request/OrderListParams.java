/*
 * My-orders request: the login parameters, a 1-based page number, listRows taken from getPageSize
 * (9), and an optional isPay filter.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 我的订单（/Api/Order/listUserOrder）：页码，支付状态 isPay（"0" 未支付，"1" 已支付，空为全部）
 */
public class OrderListParams extends ListLoader {
	private int page = 1;
	private String status = "";

	public void setPage(int page) {
		this.page = page;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("page", String.valueOf(page));
		params.put("listRows", String.valueOf(getPageSize()));
		// A null or empty status leaves out isPay, so the default "" sends no pay filter.
		if (status != null && !"".equals(status)) {
			params.put("isPay", status);
		}
		return params;
	}
}
