/*
 * Product subtype entry with plain getters and setters for a numeric subtype id, a display name,
 * appProdType and the appImg string. Until they are set, the int fields read 0 and the string
 * fields read null; nothing here checks the values.
 */
package cn.teltenex.doug.model;

/**
 * 产品子类型（首页按钮）
 */
public class SubTypeItem {
	private int prodSubTypeId;
	private String subTypeName;
	private int appProdType;
	private String appImg;

	public int getProdSubTypeId() {
		return prodSubTypeId;
	}
	public void setProdSubTypeId(int prodSubTypeId) {
		this.prodSubTypeId = prodSubTypeId;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public int getAppProdType() {
		return appProdType;
	}
	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}
	public String getAppImg() {
		return appImg;
	}
	public void setAppImg(String appImg) {
		this.appImg = appImg;
	}
}
