/*
 * Wraps the order list reply: ApiResult fields plus data, a List of Order held through getdata and
 * setdata; isValid is true only when getStatus returns 0.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.Order;

import java.util.List;

/**
 * 已预订订单列表
 *
 */
public class MyOrdersResult extends ApiResult {

    private static final long serialVersionUID = 1L;

    private List<Order> data;

    public List<Order> getdata() {
        return data;
    }

    public void setdata(List<Order> orderList) {
        this.data = orderList;
    }

    public boolean isValid() {
        return (getStatus() == 0);
    }
}
