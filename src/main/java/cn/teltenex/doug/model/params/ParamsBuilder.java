/*
 * Base for authenticated requests; subclasses call this first and then add their own keys.
 */
package cn.teltenex.doug.model.params;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 带登录信息（mobileUserId、token）的请求参数
 */
public class ParamsBuilder {

	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = new RequestParams();
		// With nothing stored, the request still goes out, carrying mobileUserId "0" and an empty
		// token.
		params.put("mobileUserId", String.valueOf(store.getInt("mobileUserId", 0)));
		params.put("token", store.getString("token", ""));
		return params;
	}
}
