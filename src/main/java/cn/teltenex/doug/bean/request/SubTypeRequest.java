/*
 * Builds the product subtype query from the inherited productType field alone.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.request.ProductSearchRequest;

/**
 * 产品子类型请求（/Api/Product/listProdSubType），按产品类型
 */
public class SubTypeRequest extends ProductSearchRequest {

	public void setProductType(int productType) {
		// Stores the type as text in the inherited field, e.g. 5 becomes "5" and is sent as
		// appProdType.
		this.productType = String.valueOf(productType);
	}

	public RequestParams getLoadParams() {
		RequestParams params = new RequestParams();
		params.put("appProdType", productType);
		return params;
	}
}
