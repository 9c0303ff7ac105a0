/*
 * Order data for a one-day trip, priced by separate counts and unit prices for adults, older
 * children and children. validate extends the base contact check, toParams builds the order
 * request, and the two createMealDetails methods render HTML summary divs. All of them read dates
 * and totals through the base getters, so admin overrides apply.
 */
package cn.teltenex.doug.vo;

import android.content.Context;
import android.widget.Toast;

import cn.teltenex.utils.DateUtils;

import com.loopj.android.http.RequestParams;

/**
 * 一日游订单数据，按成人、大童、儿童的数量和价格生成订单参数和明细
 */
public class OnedayOrderData extends BaseOrderData {

	private static final long serialVersionUID = 1L;

	// 成人数量
	private int roleAdult;

	// 儿童数量
	private int roleChild;

	// 大龄儿童数量
	public int roleBigChild;

	// 成人价格
	private int priceAdult;

	// 儿童价格
	private int priceChild;

	// 大龄儿童价格
	public int priceBigChild;

	@Override
	public boolean validate(Context ctx) {
		boolean result = false;
		// The base check runs first and shows its own toast; the head count is checked only when
		// it passes, so at most one toast appears.
		if (super.validate(ctx)) {
			// Fails only when all three counts are below 1; a single child is enough.
			if (getRoleAdult() < 1 && getRoleBigChild() < 1
					&& getRoleChild() < 1) {
				Toast.makeText(ctx, "至少选择一个人", Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	public int getRoleAdult() {
		return roleAdult;
	}

	public void setRoleAdult(int roleAdult) {
		this.roleAdult = roleAdult;
	}

	public int getRoleChild() {
		return roleChild;
	}

	public int getRoleBigChild() {
		return roleBigChild;
	}

	public void setRoleBigChild(int roleBigChild) {
		this.roleBigChild = roleBigChild;
	}

	public int getPriceBigChild() {
		return priceBigChild;
	}

	public void setPriceBigChild(int priceBigChild) {
		this.priceBigChild = priceBigChild;
	}

	public void setRoleChild(int roleChild) {
		this.roleChild = roleChild;
	}

	public int getPriceChild() {
		return priceChild;
	}

	public void setPriceChild(int priceChild) {
		this.priceChild = priceChild;
	}

	public int getPriceAdult() {
		return priceAdult;
	}

	public void setPriceAdult(int priceAdult) {
		this.priceAdult = priceAdult;
	}

	@Override
	public String createMealDetailsInfoIncludeOrderSn() {
		StringBuffer info = new StringBuffer();
		info.append("<div style=\"padding: 5px;text-align: left;"
				+ "color:rgb(117, 117, 117)\">订单编号:" + getOrderSn() + "</div>");
		// The order number div is followed by the same rows that createMealDetailsInfo builds.
		info.append(createMealDetailsInfo());
		return info.toString();
	}

	@Override
	public String createMealDetailsInfo() {
		StringBuffer info = new StringBuffer();
		// outDate is held in seconds and is multiplied by 1000 to get milliseconds before it is
		// formatted as yyyy-MM-dd.
		info.append("<div style=\"padding: 5px;text-align: left;"
				+ "color:rgb(117, 117, 117)\">"+"出发日期: "+ DateUtils.getDateFormattingString(getOutDate() * 1000l, "yyyy-MM-dd") + "</div>");

		// Each head count row appears only when its count is above 0, so an adult-only order shows
		// one row between the date and the total.
		if (getRoleAdult() > 0) {
			info.append("<div style=\"padding: 5px;text-align: left;"
					+ "color:rgb(117, 117, 117)\">"+"成  人: " + getRoleAdult()
					+ " 个</div>");
		}
		if (getRoleBigChild() > 0) {
			info.append("<div style=\"padding: 5px;text-align: left;"
					+ "color:rgb(117, 117, 117)\">"+"大  童: "
					+ getRoleBigChild() + " 个</div>");
		}

		if (getRoleChild() > 0) {
			info.append("<div style=\"padding: 5px;text-align: left;"
					+ "color:rgb(117, 117, 117)\">"+"儿  童: " + getRoleChild()
					+ " 个</div>");
		}

		// The total comes from getBuyPrice, which is the admin price when one is set, not a sum of
		// counts times prices.
		info.append("<div style=\"padding: 5px;text-align: left;"
				+ "color:rgb(117, 117, 117)\">"+"总  价: " + getBuyPrice() + " 元</div>");

		return info.toString();
	}

	@Override
	public RequestParams toParams() {
		RequestParams params = new RequestParams();
		params.put("id", getId());
		params.put("buyName", getBuyName());
		params.put("tel", getTel());
		// role1, role2 and role3 are the adult, child and older-child counts, and price1 to price3
		// follow the same order; child is 2 and older child 3, unlike the display order.
		params.put("role1", String.valueOf(getRoleAdult()));
		params.put("role2", String.valueOf(getRoleChild()));
		params.put("role3", String.valueOf(getRoleBigChild()));
		// Sent in seconds as stored, with the admin date taking over when it is non-zero.
		params.put("outDate", String.valueOf(getOutDate()));
		params.put("mealRoomId", getMealRoomId());
		params.put("mealRoomName", getMealRoomName());
		params.put("note", getNote());
		params.put("price1", String.valueOf(getPriceAdult()));
		params.put("price2", String.valueOf(getPriceChild()));
		params.put("price3", String.valueOf(getPriceBigChild()));
		params.put("buyPrice", getBuyPrice());
		params.put("mobileUserId", String.valueOf(getMobileUserId()));

		// paymentId and orderSn are sent only when non-empty, while token is always put.
		if (getPaymentId() != null && !"".equals(getPaymentId())) {
			params.put("paymentId", getPaymentId());
		}

		if (getOrderSn() != null && !"".equals(getOrderSn())) {
			params.put("orderSn", getOrderSn());
		}
		params.put("token", getToken());
		return params;
	}

	@Override
	public int getAppProdType() {
		// Fixed at 1 for every one-day order.
		return 1;
	}
}
