/*
 * Wraps the product list as ProductIdentity items; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.response;

import java.util.List;

import cn.teltenex.doug.model.ProductIdentity;

/**
 * /Api/Product/listProd 的结果
 */
public class ProductListResult {
	private int status;
	private String info;
	private List<ProductIdentity> data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public List<ProductIdentity> getData() {
		return data;
	}
}
