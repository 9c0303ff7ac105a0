/*
 * Hotel version of the order detail screen. It parses a hotel order response into orderDetail,
 * then fills the title, status, dates, prices, contact fields and the traveller hint from it. The
 * register button is shown only for unpaid orders. The traveller hint is written only after
 * loadCount reaches 2, and it compares the order's person count with the travellers selected.
 */
package cn.teltenex.doug.activity_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import cn.teltenex.utils.DateUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.model.HotelOrderData;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.model.request.HotelOrder;
import cn.teltenex.doug.model.format.PayStatusFormatter;
import cn.teltenex.doug.bean.constant.PaymentType;
import cn.teltenex.doug.model.response.HotelOrderResponse;
import cn.teltenex.doug.linker.LinkersListActivity;

import com.google.gson.Gson;

public class HotelOrderDetailsActivity extends OrderDetailsActivity {

	/**
	 * Set by onOrderLoaded. The view-binding methods dereference it, so they must run only after a
	 * valid response.
	 */
	private HotelOrderData orderDetail;

	@Override
	protected void onOrderLoaded(String data) {
		HotelOrderResponse response = new Gson().fromJson(data, HotelOrderResponse.class);
		if (response.isValid()) {
			// Counted only for a valid response. refreshLinkerHint waits for this counter to reach
			// 2.
			loadCount++;
			orderDetail = response.getData();
			if (orderDetail != null)
				showOrderInfo();
		}
	}

	@Override
	protected void showOrderInfo() {
		// Pay flag "0" shows the register button; any other value hides it.
		if ("0".equals(orderDetail.getIsPay())) {
			registButton.setVisibility(View.VISIBLE);
		} else {
			registButton.setVisibility(View.GONE);
		}
		bindOrderViews();
	}

	@Override
	protected void bindOrderViews() {
		productTitleText.setText(orderDetail.getTitle());
		orderStatusText.setText(PayStatusFormatter.format(orderDetail.getIsPay()));
		// Only flags "1" and "3" fill the trading time and hide the reserve bar. For other flags
		// both views stay as the layout or earlier code left them.
		if ("1".equals(orderDetail.getIsPay()) || "3".equals(orderDetail.getIsPay())) {
			String tradingTime = DateUtils.format(orderDetail.getTheCreateDate(),
					"yyyy-MM-dd HH:mm");
			tradingTimeText.setText(tradingTime);
			reserveBar.setVisibility(View.GONE);
		}
		String outDate = DateUtils.format(orderDetail.getTheOutDate(),
				"yyyy-MM-dd");
		outDateText.setText(outDate);
		bindPriceInfo();
	}

	private String getDetailsHtml(HotelOrder order) {
		return order.getDetailsStr();
	}

	@Override
	protected void openProductDetails() {
		Intent intent = new Intent();
		chooseProductActivity(intent);

		ProductIdentity data = new ProductIdentity();
		data.setId(orderDetail.getOrderData().getId());
		data.setAppProdType(orderDetail.getAppProdType());

		Bundle bundle = new Bundle();
		bundle.putSerializable("key_plist_pdetails_pdata", data);
		intent.putExtras(bundle);
		// The title view's id is reused as the request code for the product detail screen.
		activity.startActivityForResult(intent, R.id.tv_productTitle);
	}

	@Override
	protected int getProductType() {
		return orderDetail.getAppProdType();
	}

	@Override
	public void refreshLinkerHint() {
		if (loadCount >= 2) {
			// Example: person count 3 with 1 traveller selected gives a gap of 2, shown in orange
			// as still needing 2. A gap of 0 or less shows the selected count in the normal text
			// color.
			int gap = orderDetail.getOrderData().getPersonCount() - countSelectedLinkers();
			if (gap > 0) {
				linkerNumLabel.setText("仍需填写");
				linkerNumText.setText(String.valueOf(gap));
				linkerNumSuffix.setText("人的资料");

				linkerNumLabel.setTextColor(getResources().getColor(R.color.orange));
				linkerNumText.setTextColor(getResources().getColor(R.color.orange));
				linkerNumSuffix.setTextColor(getResources().getColor(R.color.orange));
			} else {
				linkerNumLabel.setText("已填写了");
				linkerNumText.setText(String.valueOf(countSelectedLinkers()));
				linkerNumSuffix.setText("人的资料");

				linkerNumLabel.setTextColor(getResources().getColor(R.color.textColor));
				linkerNumText.setTextColor(getResources().getColor(R.color.textColor));
				linkerNumSuffix.setTextColor(getResources().getColor(R.color.textColor));
			}
		}
	}

	@Override
	protected void openLinkersList() {
		Intent intent = new Intent();
		intent.setClass(activity, LinkersListActivity.class);
		Bundle bundle = new Bundle();
		// Passes the currently selected linker ids and the order number. The result comes back
		// under request code REQUEST_CODE_LINKERS.
		bundle.putString("key_seletted_linkers", joinLinkerIds());
		bundle.putString("key_linker_ordersn", orderSn);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, REQUEST_CODE_LINKERS);
	}

	@Override
	protected void bindPriceInfo() {
		HotelOrder order = orderDetail.getOrderData();
		// With no nested order data, none of the price or contact fields are set and the traveller
		// hint is not refreshed.
		if (order != null) {
			allPriceText.setText(String.valueOf(orderDetail.getOrderData()
					.getBuyPriceB()));

			// The coupon amount is shown as a deduction with a "-￥" prefix.
			couponPriceText.setText("-￥"
					+ String.valueOf(order.getcouponPrice()));

			buyPriceText.setText(String.valueOf(orderDetail.getBuyPrice()));
			buyNameText.setText(order.getBuyName());
			telText.setText(order.getTel());
			noteText.setText(order.getNote());
			paymentTypeText.setText(PaymentType.getName(order.getPaymentId()));
			orderSnText.setText(orderDetail.getOrderSn());
			detailsText.setText(Html.fromHtml(getDetailsHtml(order)));
			refreshLinkerHint();
		}
	}
}
