/*
 * Wraps a departure-date reply: ApiResult fields plus one OutDate in data, set and read through
 * setData and getData with no conversion.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.OutDate;

import java.io.Serializable;

/**
 * 出发日期服务结果类
 *
 */
public class OutDateResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private OutDate data;

    /**
     * @return the outDate
     */
    public OutDate getData() {
        return data;
    }

    /**
     * @param outDate the outDate to set
     */
    public void setData(OutDate outDate) {
        this.data = outDate;
    }
}
