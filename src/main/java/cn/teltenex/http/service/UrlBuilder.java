package cn.teltenex.http.service;

import cn.teltenex.sql.FieldHolds;

/**
 * 接口地址，同 ApiUrls.buildUrl
 */
public class UrlBuilder {

	public static String buildUrl(FieldHolds store, String path) {
		return HttpUrl.getUrl(store, path);
	}
}
