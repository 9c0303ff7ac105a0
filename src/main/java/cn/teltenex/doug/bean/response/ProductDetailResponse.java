/*
 * Wraps the product detail; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.ProductDetail;

/**
 * /Api/Product/detail 的结果
 */
public class ProductDetailResponse {
	private int status;
	private String info;
	private ProductDetail data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public ProductDetail getData() {
		return data;
	}
}
