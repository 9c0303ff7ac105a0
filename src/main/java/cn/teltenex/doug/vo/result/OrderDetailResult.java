/*
 * Wraps one order's detail reply as an OrderDetail in data; isValid is true only when getStatus
 * returns 0, the same rule as MyOrdersResult.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.OrderDetail;

/**
 * 已预订订单Detail
 *
 */
public class OrderDetailResult extends ApiResult {

    private static final long serialVersionUID = 1L;

    OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail detail) {
        this.data = detail;
    }

    public boolean isValid() {
        return (getStatus() == 0);
    }
}
