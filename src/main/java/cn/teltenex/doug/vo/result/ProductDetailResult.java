/*
 * Product detail reply: ApiResult's status and info, plus a ProductDetail under data.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.ProductDetail;

import java.io.Serializable;

/**
 * 产品详细信息结果类
 *
 */
public class ProductDetailResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private ProductDetail data;

    /**
     * @return the data
     */
    public ProductDetail getData() {
        return data;
    }
}
