/*
 * Wraps the guide result; status 0 counts as valid.
 */
package cn.teltenex.doug.bean.request;

import cn.teltenex.doug.bean.ProductBlog;

/**
 * /Api/Product/blog 的结果
 */
public class ProductBlogResponse {
	private int status;
	private String info;
	private ProductBlog data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public ProductBlog getData() {
		return data;
	}
}
