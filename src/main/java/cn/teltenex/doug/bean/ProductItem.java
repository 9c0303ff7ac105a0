/*
 * Holds a product summary for list rows that is Serializable, so it can be handed to the detail
 * screen. id, type, title, subtitle and logo have setters, so a caller can build one by hand,
 * while price, days and the full and over flags are read-only.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;

/**
 * 产品（列表的一行，详情页的入口数据）
 */
public class ProductItem implements Serializable {
	private int id;
	private int appProdType;
	private String title;
	private String subtitle;
	private String prodLogo;
	private String price;
	private String days;
	private boolean full;
	private boolean over;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAppProdType() {
		return appProdType;
	}
	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getProdLogo() {
		return prodLogo;
	}
	public void setProdLogo(String prodLogo) {
		this.prodLogo = prodLogo;
	}
	public String getPrice() {
		return price;
	}
	public String getDays() {
		return days;
	}
	/** 名额已满 */
	public boolean isFull() {
		return full;
	}
	/** 已过期 */
	public boolean isOver() {
		return over;
	}
}
