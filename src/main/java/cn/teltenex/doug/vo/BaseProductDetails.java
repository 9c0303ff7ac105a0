/*
 * Shared product detail fields, mostly strings with getters and setters. The images arrive as one
 * JSON text, and getImages parses it into URLs through parsingData.parsingUrl. appProdType, the
 * validity dates and bookDays have setters but no getters in this class.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.doug.serviceData.parsingData;

import java.io.Serializable;

/**
 * 产品详情公共数据
 */
public class BaseProductDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id, days and price are kept as strings, not numbers.
	 */
	private String id;
	private String title;
	private String subtitle;
	private String days;
	private String price;
	private String images;// 图片 JSON：[{url}]
	private int isFavor;// 是否已收藏 0：未收藏；1：已收藏
	private int appProdType;
	private String validityStartDate;// 产品有效开始日期
	private String validaityEndDate;// 产品有效结束日期
	private String bookDays;// 提前预订天数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 图片地址；JSON 有误时为 null
	 */
	public String[] getImages() {
		// Nothing is cached, so every call parses the stored text again.
		return parsingData.parsingUrl(images);
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}

	public void setValidityStartDate(String validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public void setValidaityEndDate(String validaityEndDate) {
		this.validaityEndDate = validaityEndDate;
	}

	public void setBookDays(String bookDays) {
		this.bookDays = bookDays;
	}
}
