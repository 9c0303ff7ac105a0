/*
 * Extends the shared order fields with counts, unit prices and price notes for three roles. It is
 * sent when the order is saved before payment, and orderData from the order detail is read into
 * it. It has setters but no getters for its own fields.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 订单（/Api/Order/saveBeforePay）：购买人、出行日期（秒）、各角色份数与单价、支付方式、优惠劵、出行人；
 * 订单详情的 orderData 也读成它
 */
public class OrderDetail extends BaseOrderParams {
	private int role1, role2, role3;
	private int price1, price2, price3;
	private String role1PriceNote, role2PriceNote, role3PriceNote;

	public void setRole1(int n) {
		role1 = n;
	}
	public void setRole2(int n) {
		role2 = n;
	}
	public void setRole3(int n) {
		role3 = n;
	}
	public void setPrice1(int price) {
		price1 = price;
	}
	public void setPrice2(int price) {
		price2 = price;
	}
	public void setPrice3(int price) {
		price3 = price;
	}
	public void setRole1PriceNote(String note) {
		role1PriceNote = note;
	}
	public void setRole2PriceNote(String note) {
		role2PriceNote = note;
	}
	public void setRole3PriceNote(String note) {
		role3PriceNote = note;
	}

	/** 加上登录信息 */
	@Override
	public RequestParams getLoadParams(DbHelper store) {
		// The parent runs first so the common order keys are in place before the role keys are
		// added. Counts and prices go out separately and no total is worked out here: role1 2 and
		// price1 100 send "role1"="2" and "price1"="100".
		RequestParams params = super.getLoadParams(store);
		params.put("role1", String.valueOf(role1));
		params.put("role2", String.valueOf(role2));
		params.put("role3", String.valueOf(role3));
		params.put("price1", String.valueOf(price1));
		params.put("price2", String.valueOf(price2));
		params.put("price3", String.valueOf(price3));
		params.put("role1PriceNote", role1PriceNote);
		params.put("role2PriceNote", role2PriceNote);
		params.put("role3PriceNote", role3PriceNote);
		return params;
	}
}
