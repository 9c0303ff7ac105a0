package cn.teltenex.doug.activity.product;

/**
 * Product list that requests product type "1" and sets the list parameters' type to 1 when it
 * applies the product type.
 */
public class ActivityListActivity extends ProductsListActivity {
	
	// 商品列表获取参数
	@Override
	public void initProductParams() {
		super.initProductParams();
		productListParams.productType = "1";
	}

	@Override
	public void applyProductType() {
		super.applyProductType();
		productListParams.setProductType(1);
	}
}
