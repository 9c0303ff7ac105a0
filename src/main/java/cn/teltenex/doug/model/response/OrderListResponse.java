/*
 * Order list reply extending ApiResult; isValid checks for status 0 and data holds the rows.
 */
package cn.teltenex.doug.model.response;

import java.util.List;

import cn.teltenex.doug.model.OrderItem;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 订单列表的返回
 */
public class OrderListResponse extends ApiResult {
	private static final long serialVersionUID = 1L;
	private List<OrderItem> data;

	public boolean isValid() {
		return getStatus() == 0;
	}

	public List<OrderItem> getData() {
		return data;
	}
}
