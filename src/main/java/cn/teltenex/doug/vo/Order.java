/*
 * Serializable order summary that keeps a base price and date next to optional admin overrides.
 * The price and date getters return the override whenever it is nonzero and the base value
 * otherwise. The isPay flag selects which of the label constants the display getters return.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

public class Order implements Serializable{
	private static final long serialVersionUID = 1L;

	private String orderSn;
	
	private  String title;
	private String prodLogo;
	
	private  int buyPrice;
	private  long outDate;
	
	/**
	 * Zero in either admin field means no override, so an admin cannot force a price or date of
	 * exactly zero.
	 */
	private  int adminBuyPrice;
	private  long adminOutDate;
	
	public  final  static String NOT_PAY_NAEM = "实付款";
	public  final  static String PAY_NAEM = "总额";
	public  final  static String STATE_LABEL_NOT_PAY = "等待付款";
	public  final  static String STATE_LABEL_PAID = "已付款";
	public final  static int STATE_NOT_PAY = 0;
	public final  static int STATE_PAID = 1;
	
	/**
	 * A new order starts as unpaid until setIsPay is called.
	 */
	private int isPay = STATE_NOT_PAY;	
	
	public  String getStateLabel(){
		// Any isPay value other than STATE_NOT_PAY, not only STATE_PAID, yields the paid label.
		return isPay == STATE_NOT_PAY ?STATE_LABEL_NOT_PAY:STATE_LABEL_PAID;
	}
	
	public  String getPayName(){
		return isPay ==  STATE_NOT_PAY? NOT_PAY_NAEM:PAY_NAEM;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String order) {
		this.orderSn = order;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProdLogo() {
		return prodLogo;
	}

	public void setProdLogo(String prodLogo) {
		this.prodLogo = prodLogo;
	}

	public int getBuyPrice() {
		// With adminBuyPrice 0 and buyPrice 120 this returns 120. Setting adminBuyPrice to 99
		// makes it return 99.
		return getAdminBuyPrice() !=0?getAdminBuyPrice():buyPrice;
	}

	public void setBuyPrice( int buyPrice) {
		this.buyPrice =  buyPrice;
	}

	public long getOutDate() {
		return getAdminOutDate() !=0?getAdminOutDate():outDate;
	}

	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}

	public long getAdminOutDate() {
		return adminOutDate;
	}

	public void setAdminOutDate(long adminOutDate) {
		this.adminOutDate = adminOutDate;
	}

	public int getAdminBuyPrice() {
		return adminBuyPrice;
	}

	public void setAdminBuyPrice(int adminBuyPrice) {
		this.adminBuyPrice = adminBuyPrice;
	}
	
	
	
	
}
