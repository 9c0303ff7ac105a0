/*
 * Builds the image, price and favourite-state query: base login parameters from a new
 * ParamsBuilder plus the product id as "id".
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 产品图片、价格与收藏状态请求（/Api/.../pptImage）
 */
public class ProductImageRequest {
	private int productId;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = new ParamsBuilder().getLoadParams(store);
		params.put("id", String.valueOf(productId));
		return params;
	}
}
