package cn.teltenex.doug.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.teltenex.doug.R;

/**
 * Product list for product type "2". It sets the list parameters' type to 2 when it applies the
 * product type, and opens hotel details on tap.
 */
public class HotelProductsListActivity extends ProductsListActivity {
	// 商品列表获取参数
	@Override
	public void initProductParams() {
		super.initProductParams();
		productListParams.productType = "2";
	}

	@Override
	public void applyProductType() {
		super.applyProductType();
		productListParams.setProductType(2);
	}
	
	@Override
	public void openProductDetails(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, HotelProductDetailsActivity.class);
		Bundle bundle = new Bundle();
		// Positions are shifted by one, so position 1 opens products.get(0). The view id
		// R.id.list_view serves as the request code.
		bundle.putSerializable("key_plist_pdetails_pdata", products.get(position - 1));
		intent.putExtras(bundle);		
		activity.startActivityForResult(intent, R.id.list_view);
	}
}
