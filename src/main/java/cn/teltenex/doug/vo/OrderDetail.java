/*
 * Holds an order's fields plus a string-to-string map of raw order data, and turns them into a
 * typed BaseOrderData subclass. getOrderDetilData picks the builder from appProdType. Each builder
 * first runs setBaseOrderDetailData for the shared fields, then parses type-specific keys out of
 * orderData. Numeric keys go through Integer.valueOf, so they must be present and numeric or a
 * NumberFormatException is thrown. The user id and token come from FieldHolds, looked up with the
 * passed Context.
 */
package cn.teltenex.doug.vo;

import android.content.Context;

import cn.teltenex.sql.FieldHolds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetail implements  Serializable{
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;

	public OrderDetail(){
		
	}
	
	private String orderSn;
	
	private int appProdType;
	
	
	private int isPay;
	
	private String title;
	private String prodLogo;
	
	private int buyPrice;
	private long outDate;
	
	private String buyName;
	
	private String tel;
	
	/**
	 * Raw key/value data for the order. Keys such as role1, price1, roomNum, totalNum and indexed
	 * keys like mealId0 are read by the builders below.
	 */
	private Map<String,String> orderData;
	
	
	/**
	 * Kept as a string, unlike buyPrice. Null or empty means no override.
	 */
	private String adminBuyPrice;
	
	private long adminOutDate;
	
	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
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
		// adminBuyPrice "88" gives 88, while null or "" falls back to buyPrice. A non-numeric
		// string throws NumberFormatException.
		return adminBuyPrice != null && !"".equals(adminBuyPrice) ? Integer.valueOf(adminBuyPrice):buyPrice;
	}

	public void setBuyPrice(int buyPrice) {
		this.buyPrice = buyPrice;
	}

	public long getOutDate() {
		
		// An adminOutDate of 0 means unset, so the base outDate is returned.
		return adminOutDate != 0 ? adminOutDate:outDate;
	}

	public void setOutDate(long outDate) {
		this.outDate = outDate;
	}
	


	public String getBuyName() {
		return buyName;
	}

	public void setBuyName(String buyName) {
		this.buyName = buyName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	
	/**
	 * Its field names mirror keys that the builders read from orderData.
	 */
	private class OrderData  implements  Serializable{
		private static final long serialVersionUID = 1L;
		
		private String role1;
		private String role2;
		private String role3;
		
		private String price1;
		private String price2;
		private String price3;
		
		
		private String id;
		private String buyName;
	    private String tel;
	    private long outDate;
	    private String note;
	    private String buyPrice;
	    private String mobileUserId;
	    private String token;
	    
	    private String mealRoomId;
	    private String mealRoomName;
	    
	    private String roomNum;
	   
	}


	public Map<String, String> getOrderData() {
		return orderData;
	}

	public void setOrderData(Map<String, String> orderData) {
		this.orderData = orderData;
	}
	
	public String getAdminBuyPrice() {
		return adminBuyPrice;
	}

	public void setAdminBuyPrice(String adminBuyPrice) {
		this.adminBuyPrice = adminBuyPrice;
	}

	public long getAdminOutDate() {
		return adminOutDate;
	}

	public void setAdminOutDate(long adminOutDate) {
		this.adminOutDate = adminOutDate;
	}
	public int getAppProdType() {
		return appProdType;
	}

	public void setAppProdType(int appProdType) {
		this.appProdType = appProdType;
	}
	

	public BaseOrderData getOrderDetilData(Context ct){
		 BaseOrderData orderDetailData;
		 // Type 1 builds one-day data and type 3 builds vacation data. Every other value,
		 // including 0, builds weekend hotel data.
		 if(1 == getAppProdType()){
			 orderDetailData = getOneDayOrderDetilData(ct);
		 }else 
		 if(3 == getAppProdType()){
			 orderDetailData = getVacationOrderDetilData(ct);
		 }else{
			 orderDetailData = getWeekenHotelOrderDetilData(ct);
		 }
		
		return orderDetailData;
	}
	
	/**
	 * orderData must be set before this runs. Price and out date go through the getters, so the
	 * admin overrides are applied here.
	 */
	public void setBaseOrderDetailData(BaseOrderData orderDetailData,Context ct){
		FieldHolds fieldHolds = FieldHolds.getInstance(ct);
		
		orderDetailData.setIsPay(getIsPay());
		orderDetailData.setId(orderData.get("id"));
		orderDetailData.setBuyName(orderData.get("buyName"));
		orderDetailData.setTel(orderData.get("tel"));
		orderDetailData.setOutDate(getOutDate());
		orderDetailData.setNote(orderData.get("note"));
		orderDetailData.setBuyPrice(String.valueOf(getBuyPrice()));
		orderDetailData.setPaymentId(orderData.get("paymentId"));
		// Falls back to 0 when FieldHolds has no stored mobileUserId.
		orderDetailData.setMobileUserId(fieldHolds.getInt("mobileUserId"	, 0));
		orderDetailData.setToken(fieldHolds.getString("token"));
		
		orderDetailData.setTitle(getTitle());
		orderDetailData.setOrderSn(getOrderSn());
	}
		/**
		 * role1..3 are head counts and price1..3 are the matching prices. A missing key passes
		 * null to Integer.valueOf and throws.
		 */
		public BaseOrderData getOneDayOrderDetilData(Context ct){
			OnedayOrderData orderDetailData = new OnedayOrderData();
			setBaseOrderDetailData(orderDetailData,ct);
			
			orderDetailData.setRoleAdult(Integer.valueOf(getOrderData().get("role1")));
			orderDetailData.setRoleChild(Integer.valueOf(getOrderData().get("role2")));
			orderDetailData.setRoleBigChild(Integer.valueOf(getOrderData().get("role3")));
			
			orderDetailData.setPriceAdult(Integer.valueOf(getOrderData().get("price1")));
			orderDetailData.setPriceChild(Integer.valueOf(getOrderData().get("price2")));
			orderDetailData.setPriceBigChild(Integer.valueOf(getOrderData().get("price3")));
			
			
			return orderDetailData;
		}
		
		public BaseOrderData getWeekenHotelOrderDetilData(Context ct){
			WeekendOrderData orderDetailData = new WeekendOrderData();
			setBaseOrderDetailData(orderDetailData,ct);
			
			// Overwrites the FieldHolds token and, at the orderSn line, the getOrderSn value with
			// the entries from orderData. The other repeated keys reassign the same map values.
			orderDetailData.setToken(orderData.get("token"));
			orderDetailData.setId(orderData.get("id"));
			orderDetailData.setBuyName(orderData.get("buyName"));
			orderDetailData.setTel(orderData.get("tel"));			
			orderDetailData.setNote(orderData.get("note"));
			orderDetailData.setMealRoomId(orderData.get("mealRoomId"));
			orderDetailData.setMealRoomName(orderData.get("mealRoomName"));
			// roomNum must be a numeric string in orderData for weekend orders.
			orderDetailData.setRoomNum(Integer.valueOf(orderData.get("roomNum")));
			orderDetailData.setPaymentId(orderData.get("paymentId"));
			orderDetailData.setOrderSn(orderData.get("orderSn"));
			orderDetailData.setMealRoomPrice(orderData.get("mealRoomPrice"));
			
			return orderDetailData;
		}
		
		
		public BaseOrderData getVacationOrderDetilData(Context ct){
			VacationOrderData orderDetailData = new VacationOrderData();
			setBaseOrderDetailData(orderDetailData,ct);
			orderDetailData.setRoleAdult(Integer.valueOf(getOrderData().get("role1")));
			orderDetailData.setRoleChild(Integer.valueOf(getOrderData().get("role2")));
			orderDetailData.setRoleBigChild(Integer.valueOf(getOrderData().get("role3")));
			
			orderDetailData.setPriceAdult(Integer.valueOf(getOrderData().get("price1")));
			orderDetailData.setPriceChild(Integer.valueOf(getOrderData().get("price2")));
			orderDetailData.setPriceBigChild(Integer.valueOf(getOrderData().get("price3")));
			
			orderDetailData.setRoomNum(Integer.valueOf(getOrderData().get("roomNum")));
			
			//可选产品
		    List<FixedPrice> fixedPriceData = new ArrayList<FixedPrice>();
		    // totalNum is re-parsed on every pass. With totalNum "2", indexes 0 and 1 are read,
		    // e.g. bookNum0 and bookNum1.
		    for (int i = 0; i < Integer.valueOf(getOrderData().get("totalNum")); i++) {
		    	FixedPrice fixedPrice = new FixedPrice();
		    	
		    	fixedPrice.setNumber(Integer.valueOf(getOrderData().get("bookNum"+ i)));
		    	fixedPrice.setPrice(Integer.valueOf(getOrderData().get("mealPrice"+ i)));
		    	fixedPrice.setMealId(Integer.valueOf(getOrderData().get("mealId"+ i)));
		    	fixedPrice.setMealName(getOrderData().get("mealName"+ i));
		    	// note and id are not indexed, so every item gets the same note and id.
		    	fixedPrice.setNote(getOrderData().get("note"));
		    	
		    	fixedPrice.setId(Integer.valueOf(getOrderData().get("id")));
		    	fixedPrice.setOutDate(getOutDate());
		    	
		    	fixedPriceData.add(fixedPrice);
		    }
			orderDetailData.setFixedPriceData(fixedPriceData);
			
			return orderDetailData;
		}
	
}
