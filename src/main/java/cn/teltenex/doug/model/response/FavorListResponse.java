/*
 * Favorites reply parsed on its own rather than through ApiResult: status 0 is valid, info is the
 * message and data holds the product rows.
 */
package cn.teltenex.doug.model.response;

import java.util.List;

import cn.teltenex.doug.model.ProductIdentity;

/**
 * 收藏列表（/Api/Favor/favorList）
 */
public class FavorListResponse {
	private int status;
	private String info;
	private List<ProductIdentity> data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public List<ProductIdentity> getData() {
		return data;
	}
}
