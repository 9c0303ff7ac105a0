/*
 * Posts a favourite check. When status is 0, it passes data.isFavor to the callback as an Integer;
 * other statuses leave the callback uncalled.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.Callback;

/**
 * 是否已收藏（/Api/Favor/is_Favor），data.isFavor 交给回调
 */
public class FavorCheckTask extends AsyncHttpClientTemplete {
	private Callback callback;

	public FavorCheckTask(ProductDetailsActivity owner, Activity activity, String url, RequestParams params, Callback callback) {
		super(activity, url, params);
		this.callback = callback;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		JSONObject json = new JSONObject(content);
		if (json.getInt("status") == 0) {
			// getInt is autoboxed to Integer, which FavorToggleTask casts back from obj[0].
			callback.onCallback(json.getJSONObject("data").getInt("isFavor"));
		}
	}
}
