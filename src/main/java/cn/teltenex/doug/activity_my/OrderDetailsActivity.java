/*
 * Shows one travel order, identified by the serial number in the launching intent, and lets the
 * user open its product page, call for help, close the screen or edit the traveller list. onCreate
 * reads orderSn, binds all views, then starts one request for the order detail and one for its
 * linkers. onOrderLoaded turns the order JSON into orderDetail and renders it through
 * showOrderInfo, bindOrderViews and bindPriceInfo, ending in refreshLinkerHint. The shared fields
 * orderDetail, selectedLinkers and loadCount tie these steps together. onActivityResult takes back
 * the linkers chosen on LinkersListActivity, or passes a confirmed product-page result up to this
 * screen's caller.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.bean.EditableLinker;
import cn.teltenex.doug.bean.OrderData;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.model.format.PayStatusFormatter;
import cn.teltenex.doug.bean.constant.PaymentType;
import cn.teltenex.doug.bean.request.LinkerListRequest;
import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.doug.bean.request.OrderDetail;
import cn.teltenex.doug.bean.request.OrderDetailRequest;
import cn.teltenex.doug.bean.response.OrderDetailResponse;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 我的旅行订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

	/**
	 * Travellers for this order. countSelectedLinkers and joinLinkerIds treat null as an empty
	 * list. onActivityResult refills it in place with clear and addAll, so it has to exist before
	 * a linkers result arrives.
	 */
	List<EditableLinker> selectedLinkers;
	/**
	 * Request code for the linkers list screen, matched in onActivityResult. The product screen
	 * uses R.id.tv_productTitle instead, so the two values must stay distinct.
	 */
	protected static final int REQUEST_CODE_LINKERS = 123;
	/**
	 * Order from the last valid response, null until then. The bind methods dereference it
	 * unchecked and are reached only through showOrderInfo, after onOrderLoaded has tested it for
	 * null.
	 */
	private OrderData orderDetail;

	protected Button registButton;
	protected TextView productTitleText;
	protected TextView orderStatusText;
	protected TextView outDateText;
	protected TextView detailsText;
	protected TextView allPriceText;
	protected TextView couponPriceText;
	protected TextView buyPriceText;
	protected TextView buyNameText;
	protected TextView telText;
	protected TextView noteText;
	protected TextView paymentTypeText;
	protected TextView orderSnText;
	protected TextView tradingTimeText;
	protected RelativeLayout callLayout;
	protected RelativeLayout tradingTimeBar;
	protected RelativeLayout reserveBar;
	protected RelativeLayout orderStatusBar;
	protected RelativeLayout productTitleBar;
	protected TextView linkerNumLabel;

	protected TextView linkerNumText;

	protected TextView linkerNumSuffix;

	@Override
	protected int getLayoutId() {
		return R.id.activity_order_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);

		// orderSn is read first because both requests send it. setupViews binds the views before
		// any request starts, so a response always finds them ready.
		loadOrderSn();
		setupViews();
		requestOrderDetail();
		requestLinkers();
	}

	/**
	 * Stays null when the intent carries no extras or no such key. A missing bundle throws inside
	 * loadOrderSn, which prints and swallows the exception.
	 */
	protected String orderSn;

	protected void loadOrderSn() {
		try {
			orderSn = getIntent().getExtras().getString(
					"key_order_list_detailes_ordersn");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求订单详情
	 */
	protected void requestOrderDetail() {
		RequestParams params = buildOrderParams();
		String url = getOrderUrl();
		OrderDetailTask request = new OrderDetailTask(
				this, activity,
				url, params);
		request.execute();
	}

	protected RequestParams buildOrderParams() {
		OrderDetailRequest operateRequest = new OrderDetailRequest();
		// Only the order serial number goes into the request, so the params depend entirely on
		// loadOrderSn having run.
		operateRequest.setOrderSn(orderSn);

		RequestParams params = operateRequest.getLoadParams(Util);
		return params;
	}

	protected String getOrderUrl() {
		String url = ApiUrls
				.getUrl(Util,
						"/Api/Order/userOrderDetail");
		return url;
	}

	/**
	 * Counts valid order responses handled by onOrderLoaded. refreshLinkerHint does nothing until
	 * this reaches 2.
	 */
	int loadCount = 0;

	/**
	 * Parses the text with Gson. An invalid response leaves orderDetail and the views untouched. A
	 * valid response with no data still increments loadCount but skips rendering.
	 */
	protected void onOrderLoaded(String result) {
		OrderDetailResponse resp = new Gson().fromJson(result,
				OrderDetailResponse.class);
		if (resp.isValid()) {
			loadCount++;
			orderDetail = resp.getData();
			if (orderDetail != null)
				showOrderInfo();
		}
	}

	/**
	 * 请求联系人列表
	 */
	protected void requestLinkers() {
		LinkerListRequest operateRequest = new LinkerListRequest();
		operateRequest.setOrderSn(orderSn);

		RequestParams params = buildOrderParams();
		// Posts the same order-number params built for the detail request, but to the linker list
		// endpoint.
		String url = ApiUrls
				.getUrl(Util,
						"/Api/Order/listOrderLinker");
		OrderLinkersTask request = new OrderLinkersTask(this,
				activity,
				url, params);
		request.execute();
	}

	/**
	 * 获取已选联系人人数
	 */
	public int countSelectedLinkers() {
		// Counts only entries flagged selected; a null list gives 0.
		int count = 0;
		if (selectedLinkers != null) {
			for (int i = 0; i < selectedLinkers.size(); i++) {
				if (selectedLinkers.get(i).isSelected()) {
					count++;
				}
			}
		}
		return count;
	}

	public void refreshLinkerHint() {
		// Example: personCount 5 with 3 selected gives gap 2, shown in orange as still needing
		// details for 2 people. With 3 of 3 selected, or more, gap is 0 or negative and the
		// neutral colour shows the selected count instead.
		if (loadCount >= 2) {
			int gap = orderDetail.getOrderData().getPersonCount()
					- countSelectedLinkers();
			if (gap > 0) {
				linkerNumLabel.setText("仍需填写");
				linkerNumText.setText(String.valueOf(gap));
				linkerNumSuffix.setText("人的资料");
				linkerNumLabel.setTextColor(getResources().getColor(
						R.color.orange));
				linkerNumText.setTextColor(getResources().getColor(
						R.color.orange));
				linkerNumSuffix.setTextColor(getResources().getColor(
						R.color.orange));
			} else {
				linkerNumLabel.setText("已填写了");
				linkerNumText.setText(String.valueOf(countSelectedLinkers()));
				linkerNumSuffix.setText("人的资料");
				linkerNumLabel.setTextColor(getResources().getColor(
						R.color.textColor));
				linkerNumText.setTextColor(getResources().getColor(
						R.color.textColor));
				linkerNumSuffix.setTextColor(getResources().getColor(
						R.color.textColor));
			}
		}
	}

	/**
	 * 显示订单详情
	 */
	protected void showOrderInfo() {
		bindOrderViews();
	}

	protected void bindOrderViews() {
		productTitleText.setText(orderDetail.getTitle());
		orderStatusText.setText(PayStatusFormatter.format(orderDetail
				.getIsPay()));
		// For isPay "1" or "3" the creation time is shown as yyyy-MM-dd HH:mm and the reserve bar
		// is hidden. Other values leave both as laid out.
		if ("1".equals(orderDetail.getIsPay()) || "3".equals(orderDetail.getIsPay())) {
			String theCreateDate = orderDetail.getTheCreateDate();
			theCreateDate = DateUtils.format(theCreateDate,
					"yyyy-MM-dd HH:mm");

			tradingTimeText.setText(theCreateDate);
			reserveBar.setVisibility(View.GONE);
		}
		// The departure date is shown to the day for every pay status.
		String theOutDate = orderDetail.getTheOutDate();
		theOutDate = DateUtils.format(theOutDate,
				"yyyy-MM-dd");
		outDateText.setText(theOutDate);

		// 附加信息区
		bindPriceInfo();
	}

	protected void bindPriceInfo() {
		// The ListLoader from getOrderData is cast to OrderDetail, so any other ListLoader type
		// throws ClassCastException here. A null result skips all price and contact fields and the
		// linker hint.
		OrderDetail data = (OrderDetail) getOrderData();
		if (data != null) {
			// The total comes from the nested order data and the paid price from orderDetail
			// itself. A coupon value c is displayed as "-￥" followed by c.
			allPriceText.setText(String.valueOf(orderDetail.getOrderData()
					.getBuyPriceB()));
			couponPriceText.setText(("-￥" + String.valueOf(data.getcouponPrice())));
			buyPriceText.setText(String.valueOf(orderDetail.getBuyPrice()));
			buyNameText.setText(data.getBuyName());
			telText.setText(data.getTel());
			noteText.setText(data.getNote());
			paymentTypeText.setText(PaymentType.getName(data
					.getPaymentId()));
			orderSnText.setText(data.getOrderSn());
			// The details string is parsed as HTML, so any tags in it become text formatting
			// rather than literal characters.
			detailsText.setText(Html.fromHtml(buildDetailsHtml(data)));
			orderSnText.setText(orderDetail.getOrderSn());
			// Called last so the hint uses the person count of the order just stored.
			refreshLinkerHint();
		}
	}

	/**
	 * 已选联系人ids
	 */
	public String joinLinkerIds() {
		// Joins every linker id, selected or not, with commas: ids 7, 9 and 12 give "7,9,12". An
		// empty or null list gives "".
		String str = "";
		if (selectedLinkers != null) {
			StringBuffer buff = new StringBuffer("");
			for (int i = 0; i < selectedLinkers.size(); i++) {
				buff.append(selectedLinkers.get(i).getLinkerId());
				if (i < selectedLinkers.size() - 1) {
					buff.append(",");
				}
			}
			str = buff.toString();
		}
		return str;
	}

	/**
	 * Overridable hook for the order's nested data; bindPriceInfo casts its result to OrderDetail.
	 */
	protected ListLoader getOrderData() {
		ListLoader data = orderDetail.getOrderData();
		return data;
	}

	private String buildDetailsHtml(OrderDetail data) {
		return data.getDetailsStr();
	}

	@Override
	protected void setupViews() {
		// The title bar is initialised first so the title-bar image views toggled next are
		// available.
		initTitleBar();
		setTitleText("订单详情");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		// Every clickable view registers this activity as its listener, and onClick dispatches on
		// the view id.
		registButton = (Button) activity.findViewById(R.id.btn_regist);
		registButton.setOnClickListener(this);
		bindViews();
	}

	public void bindViews() {
		this.productTitleText = (TextView) activity.findViewById(R.id.tv_productTitle);
		this.orderStatusText = (TextView) activity.findViewById(R.id.tv_orderStatus);
		this.outDateText = (TextView) activity.findViewById(R.id.tv_outDate);
		this.detailsText = (TextView) activity.findViewById(R.id.tv_details);
		this.allPriceText = (TextView) activity.findViewById(R.id.tv_allPrice);
		this.couponPriceText = (TextView) activity.findViewById(R.id.tv_couponPrice);
		this.buyPriceText = (TextView) activity.findViewById(R.id.tv_buyPrice);
		this.buyNameText = (TextView) activity.findViewById(R.id.tv_buyName);
		this.telText = (TextView) activity.findViewById(R.id.tv_tel);
		this.noteText = (TextView) activity.findViewById(R.id.tv_note);
		this.paymentTypeText = (TextView) activity.findViewById(R.id.tv_paymentType);
		this.orderSnText = (TextView) activity.findViewById(R.id.tv_orderSn);
		this.tradingTimeText = (TextView) activity.findViewById(R.id.tv_traddingTime);
		this.callLayout = (RelativeLayout) activity.findViewById(R.id.rl_call);
		this.callLayout.setOnClickListener(this);
		this.tradingTimeBar = (RelativeLayout) activity.findViewById(R.id.rl_traddingTimeBar);
		this.reserveBar = (RelativeLayout) activity.findViewById(R.id.rl_reserveBar);
		this.orderStatusBar = (RelativeLayout) activity.findViewById(R.id.rl_orderStatusBar);
		// This bar's id, R.id.tv_productTitleBar, is the case onClick uses to open product
		// details.
		this.productTitleBar = (RelativeLayout) activity.findViewById(R.id.tv_productTitleBar);
		this.productTitleBar.setOnClickListener(this);
		this.linkerNumText = (TextView) activity.findViewById(R.id.tv_linkerNum);
		this.linkerNumLabel = (TextView) activity.findViewById(R.id.tv_linkerNumLable);
		this.linkerNumSuffix = (TextView) activity.findViewById(R.id.tv_linkerNumSuffix);
		this.fillInfoLayout = (RelativeLayout) activity.findViewById(R.id.rl_fillInfo);
		fillInfoLayout.setOnClickListener(this);
	}

	protected RelativeLayout fillInfoLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_call:
			// 打开联系管家
			CommonUtil.call(activity);
			break;
		case R.id.tv_productTitleBar:
			// 打开产品详情
			openProductDetails();
			break;
		case R.id.btn_regist:
			// 关闭当前页面
			activity.finish();
			break;
		case R.id.rl_fillInfo:
			// 打开填写联系人信息的列表
			openLinkersList();
		default:
			super.onClick(v);
			break;
		}
	}

	protected void openLinkersList() {
		// Sends the comma-joined linker ids and the order serial number. The edited list comes
		// back through onActivityResult under REQUEST_CODE_LINKERS.
		Intent intent_linkers = new Intent();
		intent_linkers.setClass(activity, LinkersListActivity.class);
		Bundle bundle_list = new Bundle();
		bundle_list.putString("key_seletted_linkers",
				joinLinkerIds());
		bundle_list.putString("key_linker_ordersn", orderSn);
		intent_linkers.putExtras(bundle_list);

		activity.startActivityForResult(intent_linkers,
				REQUEST_CODE_LINKERS);
	}

	protected void openProductDetails() {
		Intent intent = new Intent();
		// The target screen is chosen by appProdType. The product id comes from the nested order
		// data and travels as a Serializable ProductIdentity.
		chooseProductActivity(intent);
		ProductIdentity pdata = new ProductIdentity();
		pdata.setId(orderDetail.getOrderData().getId());
		pdata.setAppProdType(orderDetail.getAppProdType());

		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"key_plist_pdetails_pdata", pdata);
		intent.putExtras(bundle);
		// R.id.tv_productTitle doubles as the request code so onActivityResult can recognise this
		// return.
		activity.startActivityForResult(intent, R.id.tv_productTitle);
	}

	protected int getProductType() {
		return orderDetail.getAppProdType();
	}

	protected void chooseProductActivity(Intent intent) {
		// appProdType 1 opens the general product page; any other value opens the hotel page.
		if (1 == getProductType()) {
			intent.setClass(activity, ProductDetailsActivity.class);
		} else {
			intent.setClass(activity, HotelProductDetailsActivity.class);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case R.id.tv_productTitle:
				// A confirmed product-page result is forwarded unchanged to this screen's caller,
				// and this screen closes.
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
				break;
			case REQUEST_CODE_LINKERS:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						try {
							Serializable extra_linkers = bundle
									.getSerializable("key_linkers");
							@SuppressWarnings("unchecked")
							List<EditableLinker> list = (List<EditableLinker>) extra_linkers;
							// A value that is not a List fails at the cast before clear, keeping
							// the old selection. A missing value clears the list and then fails in
							// addAll. Both exceptions are printed and swallowed, and the hint is
							// not refreshed.
							selectedLinkers.clear();
							selectedLinkers.addAll(list);
							refreshLinkerHint();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}
}
