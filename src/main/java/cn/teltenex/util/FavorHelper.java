/*
 * Adds or removes a favorite on the server. With no stored user id it opens login instead.
 * Otherwise it posts the item id to the cancel or add endpoint. On status 0 it passes the new
 * state to the callback.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.Callback;
import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.sql.DbHelper;

import com.google.gson.Gson;

/**
 * 收藏 / 取消收藏（isFavor 0 为已收藏）；未登录先登录（请求码 9996）
 */
public class FavorHelper {

	public static void toggleFavor(final Activity activity, final int isFavor, int id, ImageButton button,
			final Callback callback, DbHelper store, boolean show) {
		// A user id of 0, or no stored id, means the user is not logged in.
		if (store.getInt("mobileUserId", 0) == 0) {
			ActivityNavigator.loginForResult(activity, show, 9996);
			return;
		}
		RequestParams params = new ParamsBuilder().getLoadParams(store);
		params.put("id", String.valueOf(id));
		// isFavor 0 means the item is already a favorite, so 0 calls cancel and any other value
		// calls add.
		String url = ApiUrls.getUrl(store, isFavor == 0 ? "/Api/Favor/cancelFavor" : "/Api/Favor/add");
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				ApiResult result = new Gson().fromJson(content, ApiResult.class);
				Toast.makeText(activity, result.getInfo(), Toast.LENGTH_SHORT).show();
				if (result.getStatus() == 0) {
					// Reports the new state: 0 becomes 1, and any other value becomes 0.
					callback.onCallback(isFavor == 0 ? 1 : 0);
				} else if (result.getStatus() == -1) {
					// Status -1 opens login again without the "please log in" toast, since the
					// server's info toast has already been shown.
					ActivityNavigator.loginForResult(activity, false, 9996);
				}
			}
		});
	}
}
