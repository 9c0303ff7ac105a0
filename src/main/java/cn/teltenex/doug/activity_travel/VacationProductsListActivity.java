/*
 * Lists vacation products for a city: reads the city name and view id from the launching intent,
 * fixes appProdType to "3", titles the page with the city, then loads the list.
 */
package cn.teltenex.doug.activity_travel;

import android.os.Bundle;

public class VacationProductsListActivity extends ProductsListActivity {
	@Override
	public void updateProductsList() {
		SearchData data = gainData();
		setTitleText(data.cityName);
		loadProductsList();
	}

	@Override
	public SearchData gainData() {
		Bundle bundle = this.getIntent().getExtras();
		// 接收data值
		searchData.cityName = bundle.getString("cityName");
		// Requires the intent to carry extras; without them getExtras() returns null and this line
		// throws.
		searchData.cityViewId = bundle.getInt("cityViewId");
		searchData.appProdType = "3";
		return searchData;
	}
}
