/*
 * Builds the product guide query from a product id alone, with no login parameters.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 产品攻略请求（/Api/.../blog）
 */
public class ProductBlogRequest {
	private int productId;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(productId));
		return params;
	}
}
