/*
 * Posts for recommended keywords and parses the reply with Gson into KeywordResponse. When the
 * response is valid and has data, it hands the list to showKeywordTags.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.bean.response.KeywordResponse;

import com.google.gson.Gson;

/**
 * 推荐关键字（/Api/Product/listKeyword，不带关键字），显示为标签
 */
public class KeywordRequest extends AsyncHttpClientTemplete {
	private SearchProductActivity owner;

	public KeywordRequest(SearchProductActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		KeywordResponse response = new Gson().fromJson(content, KeywordResponse.class);
		// Invalid replies or a null data list leave the tags untouched.
		if (response.isValid() && response.getData() != null) {
			owner.showKeywordTags(response.getData());
		}
	}
}
