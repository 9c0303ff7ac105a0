/*
 * Builds an API address by passing store and path straight to HttpUrl.getUrl.
 */
package cn.teltenex.http.service;

import cn.teltenex.sql.FieldHolds;

/**
 * 接口地址：根地址（"idname"）加路径，同 HttpUrl.getUrl
 */
public class ApiUrls {

	public static String getUrl(FieldHolds store, String path) {
		return HttpUrl.getUrl(store, path);
	}
}
