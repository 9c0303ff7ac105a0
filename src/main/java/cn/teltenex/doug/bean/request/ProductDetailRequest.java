/*
 * Builds the product detail query from a product id alone, with no login parameters.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 产品详情请求（/Api/.../detail）
 */
public class ProductDetailRequest {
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
