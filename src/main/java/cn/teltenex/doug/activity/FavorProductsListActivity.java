/*
 * Reuses the generic product list to show the signed-in user's favourites. The URL is the stored
 * "idname" prefix plus the favour-list path, and each request carries paging values along with the
 * stored token and user id.
 */
package cn.teltenex.doug.activity;

import cn.teltenex.doug.activity_travel.ProductsListActivity;
import cn.teltenex.sql.FieldHolds;

import com.loopj.android.http.RequestParams;

public class FavorProductsListActivity extends ProductsListActivity {

	@Override
	public void updateProductsList() {
		gainData();
		this.setTitleText("我的收藏");
		loadProductsList();
	}

	@Override
	public SearchData getLoadParam() {
		return new FavorProductSearch();
	}
	
	@Override
	public String getLoadUrl() {
		return FieldHolds.getInstance(this).getString("idname", "")+"/Api/Favor/favorList";
	}
	
	public class FavorProductSearch extends SearchData{
		@Override
		public RequestParams getLoadParams() {
			FieldHolds fh = FieldHolds.getInstance(FavorProductsListActivity.this);
			RequestParams params = new RequestParams();
			params.put("page", page+"");
			params.put("listRows", listRows+"");
			params.put("token", fh.getString("token"));
			// A missing stored user id is sent as "0".
			params.put("mobileUserId", String.valueOf(fh.getInt("mobileUserId", 0)));
			return params;
		}
	}
	
}
