/*
 * Builds the is-favourited query for a product with login parameters, though the class does not
 * extend ParamsBuilder.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 是否已收藏请求（/Api/.../is_Favor）
 */
public class FavorCheckRequest {
	private int productId;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public RequestParams getLoadParams(DbHelper store) {
		// Makes a new ParamsBuilder only to get its base parameters, then adds the product id as
		// "id".
		RequestParams params = new ParamsBuilder().getLoadParams(store);
		params.put("id", String.valueOf(productId));
		return params;
	}
}
