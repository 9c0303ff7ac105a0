/*
 * Abstract base for a booking's order data. It keeps the contact, price, date, payment, order
 * number, user and meal-room fields, checks the contact input, and lets subclasses supply the
 * request parameters, the HTML detail text and the product type. Admin values take precedence:
 * getBuyPrice and getOutDate return the admin price or date whenever one is set, so subclasses
 * that call these getters pick up the override.
 */
package cn.teltenex.doug.vo;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 订单数据的公共基类，用于预约界面信息的公共传递
 */
public abstract class BaseOrderData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The default paymentId "1" matches this value.
	 */
	public static String PAYMENT_TYPE_ALIPAY = "1";

	public static String PAYMENT_TYPE_UINIONPAY = "2";

	// 用户输入的 姓名
	private String buyName;

	// 用户输入手机号 phone_CallEdit
	private String tel;

	// 真实意义的总价，单位：元
	private String buyPrice;

	// 用户的备注
	private String note;

	// paymentId 默认选择支付宝
	private String paymentId = "1";

	// 系统订单编号
	private String orderSn;

	// json格式传递的商品ID
	private String id;

	// APP检索到的传递到服务器的出发日期
	private Long outDate;
	// 商品标题
	private String title;

	// APP用户标识
	private int mobileUserId;

	// APP用户标识
	private String token;

	// 餐券的ID
	private String mealRoomId;

	// 餐券的名字
	private String mealRoomName;

	// 餐券的价格
	private String mealRoomPrice;

	// 商品的 类型
	private int AppProdType;
	
	/**
	 * 0 means unpaid; isPay() treats any other value as paid.
	 */
	private int isPay = 0;
	
	// 在管理员模式下的预约的总价格
	private String adminBuyPrice;
	// 在管理员模式下的预约的出发日期
	private long adminOutDate;

	/**
	 * Passes only when tel is exactly 11 characters and buyName is non-empty; otherwise it shows a
	 * toast asking for both and returns false. OnedayOrderData calls this first and then adds its
	 * own check.
	 */
	public boolean validate(Context ctx) {
		boolean result = false;
		if (getTel() != null && !"".equals(getTel()) && getTel().length() == 11
				&& getBuyName() != null && !"".equals(getBuyName())) {
			result = true;
		} else {
			Toast.makeText(ctx, "请填写联系人和手机号码", Toast.LENGTH_SHORT).show();
		}

		return result;
	}

	/**
	 * 获取用于订单创建的参数
	 */
	abstract public RequestParams toParams();
	

	/**
	 * 获取产品的类型
	 */
	abstract public int getAppProdType();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBuyName() {
		return buyName;
	}

	public void setBuyName(String buyName) {
		this.buyName = buyName;
	}

	/**
	 * An admin date other than 0 replaces outDate. Otherwise the boxed outDate is unboxed, so it
	 * must have been set; a null outDate throws NullPointerException here.
	 */
	public long getOutDate() {
		if(getAdminOutDate()!=0){
			return Long.valueOf(getAdminOutDate());
		}
		return outDate;
	}

	public void setOutDate(Long outDate) {
		this.outDate = outDate;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBuyPrice() {
		//管理员模式下的自定义价格
		if(getAdminBuyPrice()!=null && !"".equals(getAdminBuyPrice())){
			return getAdminBuyPrice();
		}
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public int getMobileUserId() {
		return mobileUserId;
	}

	public void setMobileUserId(int mobileUserId) {
		this.mobileUserId = mobileUserId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	abstract public String createMealDetailsInfo();

	/**
	 * create a html string to display the price details
	 */
	abstract public String createMealDetailsInfoIncludeOrderSn();

	/**
	 * Builds two HTML divs: the order number, and a note telling the user to log in with the tel
	 * number to see the paid order. Both values are inserted as they are, without escaping.
	 */
	public String getPaySuccessOrderInfo() {
		StringBuffer info = new StringBuffer();
		info.append("<div  style=\"padding: 5px;text-align: left;\">订单编号:"
				+ getOrderSn() + "</div>");
		info.append("<div  style=\"padding: 5px;text-align: left;"
				+ "color:#969395\">*" + "该订单已经被保存到我的-我的订单-已支付订单中，请使用"
				+ getTel() + "登陆查看" + "</div>");
		return info.toString();

	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public boolean isPay() {
		if (isPay == 0) {
			return false;
		}
		return true;
	}

	public String getMealRoomId() {
		return mealRoomId;
	}

	public void setMealRoomId(String mealRoomId) {
		this.mealRoomId = mealRoomId;
	}

	public String getMealRoomName() {
		// An unset name comes back as "", not null.
		if (mealRoomName == null) {
			return "";
		}
		return mealRoomName;
	}

	public void setMealRoomName(String mealRoomName) {
		this.mealRoomName = mealRoomName;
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

	public String getMealRoomPrice() {
		return mealRoomPrice;
	}

	public void setMealRoomPrice(String mealRoomPrice) {
		this.mealRoomPrice = mealRoomPrice;
	}

}
