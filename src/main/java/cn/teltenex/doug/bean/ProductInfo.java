/*
 * Holds a product's display data for the detail and booking screens, including image URLs, current
 * role prices and the single room price; only the favourite flag can change after loading.
 */
package cn.teltenex.doug.bean;

import java.util.List;

/**
 * 产品图片、价格、地址与收藏状态（isFavor 0 为已收藏）
 */
public class ProductInfo {
	private int id;
	private String title;
	private String subtitle;
	private String prodLogo;
	private String price;
	private String address;
	private String days;
	private String lat;
	private String lon;
	private int payNum;
	/**
	 * Starts at 1, which by the class comment means not favourited.
	 */
	private int isFavor = 1;
	private List<String> imageUrls;
	private List<PriceItem> curPrice;
	private int singleRoomPrice;

	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getProdLogo() {
		return prodLogo;
	}
	public String getPrice() {
		return price;
	}
	public String getAddress() {
		return address;
	}
	public String getDays() {
		return days;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getBuyNumHtml() {
		// Returns HTML markup, so the caller must render it, for example with Html.fromHtml; with
		// payNum 12, the number 12 shows in red between the two phrases.
		return "已有<font color='red'>" + payNum + "</font>人购买";
	}
	public int getIsFavor() {
		return isFavor;
	}
	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}
	public List<String> getImageUrls() {
		return imageUrls;
	}
	/** 预订页：所选日期各角色的价格 */
	public List<PriceItem> getCurPrice() {
		return curPrice;
	}
	public int getSingleRoomPrice() {
		return singleRoomPrice;
	}
}
