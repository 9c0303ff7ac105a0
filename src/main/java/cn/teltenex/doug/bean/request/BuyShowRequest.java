/*
 * Builds the latest-buyer-show query from a product id alone, with no login parameters.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

/**
 * 最新晒单请求（/Api/.../lastestBuyShow）
 */
public class BuyShowRequest {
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
