/*
 * Selectable product with id, title and price kept as text, and the customer's chosen quantity
 * kept in number.
 */
package cn.teltenex.doug.ListData;

/**
 * 可选产品：number 为客户选择的数量
 */
public class travel_productData {
	private String id;
	private String title;
	private String price;
	/**
	 * Stays 0 until setNumber is called.
	 */
	private int number;

	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
