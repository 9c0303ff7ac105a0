package cn.teltenex.doug.activity.product;

import cn.teltenex.doug.model.request.ProductSearchRequest;

/**
 * Product list that requests product type "1" and sets the helper's type to 1 after loading stops.
 */
public class ActivityListActivity extends ProductsListActivity {
	
	// 商品列表获取参数
	@Override
	public void initProductParams() {
		super.initProductParams();
		((ProductSearchRequest) productListParams).productType = "1";
	}

	@Override
	public void applyProductType() {
		super.applyProductType();
		productListHelper.setProductType(1);
	}
}
