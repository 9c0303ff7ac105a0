/*
 * Product detail header: title, subtitle, logo, a string price, a payer count, the address, and
 * latitude and longitude as strings. The slide images are exposed only as plain URLs.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 产品详情头部：标题、幻灯片图片、价格、购买人数、位置
 */
public class PptImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String subtitle;
	private String prodLogo;
	private String price;
	private int payNum;// 支付人数
	private String address;
	private String lat;
	private String lon;
	private ImageObj[] images;

	/**
	 * 幻灯片图片地址，没有图片时为空数组
	 */
	public String[] getImageUrls() {
		// Never returns null: with no images it returns a zero-length array.
		if (images == null) {
			return new String[0];
		}
		// Produces one URL per ImageObj in the same order, so two images give a two-element array.
		String[] res = new String[images.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = images[i].getUrl();
		}
		return res;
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

	public int getPayNum() {
		return payNum;
	}

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}
}
