/*
 * Shows one unpaid order, fetched by its order number, and lets the user pick travelers and a
 * payment channel, save the order, and hand payment to the chosen pay helper. onCreate reads the
 * order number from the intent and binds the views, then starts the order detail request and the
 * linker list request. handleOrderDetail fills the screen, and through fillPayType it creates
 * payType, which gates the submit, product-details and channel clicks. submitOrder copies the
 * buyer fields, channel and selected linker ids into the order detail and posts them.
 * handlePayResponse dispatches a pay response on payType to the Alipay, WeChat or UnionPay helper.
 * Results from child screens come back through onActivityResult, keyed by request code.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.product.HotelProductDetailsActivity;
import cn.teltenex.doug.activity.product.PaySuccessActivity;
import cn.teltenex.doug.activity.product.ProductDetailsActivity;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.bean.EditableLinker;
import cn.teltenex.doug.bean.OrderData;
import cn.teltenex.doug.bean.PayData;
import cn.teltenex.doug.model.ProductIdentity;
import cn.teltenex.doug.bean.book.BookingInfo;
import cn.teltenex.doug.model.format.PayStatusFormatter;
import cn.teltenex.doug.bean.request.BaseOrderParams;
import cn.teltenex.doug.bean.request.DeleteOrderRequest;
import cn.teltenex.doug.bean.request.LinkerListRequest;
import cn.teltenex.doug.bean.request.OrderDetail;
import cn.teltenex.doug.bean.request.OrderDetailRequest;
import cn.teltenex.doug.bean.request.OrderPaidRequest;
import cn.teltenex.doug.bean.response.OrderDetailResponse;
import cn.teltenex.doug.bean.response.PayResponse;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.linker.LinkersListActivity;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.util.PayUtils;
import cn.teltenex.util.PayUtils.BuyerInfo;
import cn.teltenex.util.PayUtils.PaymentMethod;

import com.alipay.sdk.pay.demo.AlipayUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import net.sourceforge.simcpux.WxPayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnpaidOrderDetailsActivity extends BaseActivity
{
	/**
	 * Created in initWeixinApi with a null app id and passed to WxPayUtils.pay when payType is 3.
	 */
	protected IWXAPI wxApi;

	/**
	 * Read from the launching intent; handlePayResponse overwrites it with the number the server
	 * returns, so openPaySuccess uses the latest value.
	 */
	protected String orderSn;

	/**
	 * Set only by a valid detail response and null until then, which is why the clicks that read
	 * it are gated on payType.
	 */
	private OrderData orderData;

	protected TextView titleView;

	protected TextView statusView;

	protected TextView orderSnView;

	protected TextView outDateView;

	protected TextView detailsView;

	protected TextView allPriceView;

	protected TextView couponPriceView;

	protected TextView buyPriceView;

	protected Button reserveButton;

	protected EditText payNameEdit;

	protected EditText payNumberEdit;

	protected EditText payRemarksEdit;

	protected RelativeLayout alipayLayout;

	protected RelativeLayout weixinpayLayout;

	protected RelativeLayout unionpayLayout;

	protected ImageView alipaySelector;

	protected ImageView weixinpaySelector;

	protected ImageView unionpaySelector;

	protected TextView tradingTimeView;

	/**
	 * Null until fillPayType runs on a loaded order; onClick sets 1, 2 or 3 from the Alipay,
	 * UnionPay and WeChat rows.
	 */
	protected PaymentMethod payType;

	/**
	 * Request code for LinkersListActivity, distinct from the other codes onActivityResult checks
	 * (10 and two view ids).
	 */
	protected static final int REQUEST_LINKERS = 123;

	/**
	 * Passed to AlipayUtils.pay, so the payment result is delivered back to a handler bound to
	 * this activity.
	 */
	protected final Handler handler = new OrderDetailsHandler(
			UnpaidOrderDetailsActivity.this);

	protected RelativeLayout contentLayout;

	protected Button registButton;

	protected TextView adminModifiedView;

	protected TextView totalBuyPriceView;

	protected RelativeLayout productTitleBar;

	protected TextView linkerNumView;

	protected TextView linkerNumLabel;

	protected TextView linkerNumSuffix;

	protected RelativeLayout fillInfoLayout;

	protected ImageButton callButton;

	/**
	 * Selectable travelers, replaced wholesale by handleLinkersResult and read by
	 * countSelectedLinkers and getSelectedLinkerIds.
	 */
	List<EditableLinker> linkers = new ArrayList<EditableLinker>();
	
	/**
	 * Incremented here on each valid detail response; refreshLinkerCount does nothing until it
	 * reaches 2.
	 */
	int loadCount = 0;

	@Override
	protected int getLayoutId()
	{
		return R.id.activity_unpaid_order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unpaid_order);

		ActivityStack.getActivities().add(activity);

		readOrderSn();

		initWeixinApi();

		initViews();

		loadOrderDetail();
		loadLinkers();

	}

	protected void initWeixinApi()
	{
		wxApi = WXAPIFactory.createWXAPI(activity, null);
	}

	protected void readOrderSn()
	{
		try
		{
			// A missing extras bundle throws here and is caught, which leaves orderSn null.
			orderSn = getIntent().getExtras().getString(
					"key_order_list_detailes_ordersn");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Params for the order detail request; loadLinkers reuses them for the linker list.
	 */
	protected RequestParams buildLoadParams()
	{
		OrderDetailRequest request = new OrderDetailRequest();
		request.setOrderSn(orderSn);
		return request.getLoadParams(Util);
	}

	protected String getOrderDetailUrl()
	{
		return ApiUrls.getUrl(Util, "/Api/Order/userOrderDetail");
	}

	/**
	 * Only a valid response increments loadCount; a valid response without data increments it but
	 * binds nothing. On an invalid response the code opens login when the server reports the user
	 * is not logged in, and otherwise shows the server's info text.
	 */
	protected void handleOrderDetail(String content)
	{
		OrderDetailResponse response = new Gson().fromJson(content,
				OrderDetailResponse.class);
		if (response.isValid())
		{
			loadCount++;
			orderData = response.getData();
			if (orderData != null)
			{
				bindOrderFields();
			}
		}
		else
		{
			if (response.isNotLogin())
			{
				ActivityNavigator.openLogin(activity);
			}
			else
			{
				Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void loadOrderDetail()
	{
		RequestParams params = buildLoadParams();
		String url = getOrderDetailUrl();
		new OrderDetailsTask(this, activity, url, params).load();
	}

	/**
	 * Shows how many travelers are still to be picked. With personCount 3 and 1 selected, rest is
	 * 2 and is drawn in orange; with 3 or more selected, rest is 0 or less, so the selected count
	 * is drawn in the normal text color. Synchronized on the activity because both detail binding
	 * and the linker result call it.
	 */
	public synchronized void refreshLinkerCount()
	{
		if (loadCount >= 2)
		{
			int chooseCount = countSelectedLinkers();
			int restCount = orderData.getOrderData().getPersonCount()
					- chooseCount;
			if (restCount > 0)
			{
				linkerNumLabel.setText("");
				linkerNumView.setText(String.valueOf(restCount));
				linkerNumSuffix.setText("");
				linkerNumLabel.setTextColor(getResources().getColor(R.color.orange));
				linkerNumView.setTextColor(getResources().getColor(R.color.orange));
				linkerNumSuffix.setTextColor(getResources().getColor(R.color.orange));
			}
			else
			{
				linkerNumLabel
						.setText("");
				linkerNumView.setText(String.valueOf(chooseCount));
				linkerNumSuffix.setText("");
				linkerNumLabel.setTextColor(getResources().getColor(R.color.textColor));
				linkerNumView.setTextColor(getResources().getColor(R.color.textColor));
				linkerNumSuffix.setTextColor(getResources().getColor(R.color.textColor));
			}
		}
	}

	@Override
	protected void onLoginBroadcast(Context context, Intent intent)
	{
		super.onLoginBroadcast(context, intent);
		// Refetches after login, which covers the not-logged-in branch of handleOrderDetail.
		loadOrderDetail();
	}

	protected void bindOrderFields()
	{

		// An isPay of "0" shows the cancel button, whose click opens the cancel-order dialog; any
		// other value hides it.
		if ("0".equals(orderData.getIsPay()))
		{
			registButton.setVisibility(View.VISIBLE);
		}
		else
		{
			registButton.setVisibility(View.GONE);
		}
		bindPriceFields();
	}

	protected void bindPriceFields()
	{
		titleView.setText(orderData.getTitle());
		statusView.setText(PayStatusFormatter.format(orderData.getIsPay()));

		String outDate = DateUtils.format(orderData.getTheOutDate(),
				"yyyy-MM-dd");
		outDateView.setText(outDate);
		bindOrderDetails();

	}

	protected void bindOrderDetails()
	{
		// getOrderData is protected and overridable, so the cast requires whatever it returns to
		// be an OrderDetail; a null skips all the binding below.
		OrderDetail details = (OrderDetail) getOrderData();
		if (details != null)
		{
			String tradeTime = DateUtils.format(
					orderData.getTheCreateDate(), "yyyy-MM-dd HH:mm");
			tradingTimeView.setText(tradeTime);
			// allPriceView shows the detail's buyPriceB, while buyPriceView and totalBuyPriceView
			// both show the order's buy price.
			allPriceView.setText(String.valueOf(orderData.getOrderData().getBuyPriceB()));
			couponPriceView.setText(""
					+ String.valueOf(details.getcouponPrice()));
			buyPriceView.setText(String.valueOf(orderData.getBuyPrice()));
			orderSnView.setText((details.getOrderSn()));

			totalBuyPriceView.setText(String.valueOf(orderData.getBuyPrice()));
			detailsView.setText(Html.fromHtml(getDetailsText(details)));

			orderSnView.setText(orderData.getOrderSn());
			
			// The admin-modified note is only made visible here, when adminBuyPrice is above zero.
			if(orderData.getAdminBuyPrice() > 0){
				adminModifiedView.setVisibility(View.VISIBLE);
			}
			
			// fillPayType runs last because it creates payType, which unlocks submit, product
			// details and channel selection in onClick.
			refreshLinkerCount();
			fillPayInfo();
			fillPayType();
		}

	}

	protected BaseOrderParams getOrderData()
	{
		return orderData.getOrderData();
	}

	private String getDetailsText(OrderDetail details)
	{
				
		String detailsStr = details.getDetailsStr();
		return detailsStr;
	}

	/**
	 * Called from onCreate after the order number is read; bindViews must finish before any
	 * response arrives, since the handlers write into these fields.
	 */
	@Override
	protected void initViews()
	{

		initTitleBar();
		setTitleText("");

		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		registButton = (Button) activity.findViewById(R.id.btn_regist);
		registButton.setVisibility(View.VISIBLE);
		registButton.setText("");
		registButton.setOnClickListener(this);

		bindViews();
	}
	

	/**
	 * Looks up each view and registers this activity as the click listener for every row that
	 * onClick dispatches on.
	 */
	public void bindViews()
	{
		titleView = (TextView) activity
				.findViewById(R.id.tv_productTitle);
		statusView = (TextView) activity
				.findViewById(R.id.tv_orderStatus);
		orderSnView = (TextView) activity.findViewById(R.id.tv_orderSn);
		outDateView = (TextView) activity
				.findViewById(R.id.tv_outDate);
		detailsView = (TextView) activity
				.findViewById(R.id.tv_details);
		allPriceView = (TextView) activity
				.findViewById(R.id.tv_allPrice);
		couponPriceView = (TextView) activity
				.findViewById(R.id.tv_couponPrice);
		buyPriceView = (TextView) activity.findViewById(R.id.tv_buyPrice);
		reserveButton = (Button) activity
				.findViewById(R.id.tv_reserve);

		totalBuyPriceView = (TextView) activity.findViewById(R.id.buyPrice);
		reserveButton.setOnClickListener(this);

		payNameEdit = (EditText) activity
				.findViewById(R.id.et_payInfoName);
		payNumberEdit = (EditText) activity
				.findViewById(R.id.et_payInfoNumber);
		payRemarksEdit = (EditText) activity
				.findViewById(R.id.et_payInfoRemarks);

		alipayLayout = (RelativeLayout) activity
				.findViewById(R.id.rll_alipay);
		alipayLayout.setOnClickListener(this);
		weixinpayLayout = (RelativeLayout) activity
				.findViewById(R.id.rll_weixinpay);
		weixinpayLayout.setOnClickListener(this);
		unionpayLayout = (RelativeLayout) activity
				.findViewById(R.id.rll_unionpay);
		unionpayLayout.setOnClickListener(this);

		alipaySelector = (ImageView) activity
				.findViewById(R.id.imgV_alipay_selector);
		weixinpaySelector = (ImageView) activity
				.findViewById(R.id.imgV_weixinpay_selector);
		unionpaySelector = (ImageView) activity
				.findViewById(R.id.imgV_unionpay_selector);

		adminModifiedView = (TextView) activity.findViewById(R.id.tv_modifiedByAdmin);
		tradingTimeView = (TextView) activity
				.findViewById(R.id.tv_traddingTime);
		
		productTitleBar = (RelativeLayout) activity.findViewById(R.id.tv_productTitleBar);
		productTitleBar.setOnClickListener(this);
		linkerNumView = (TextView) activity.findViewById(R.id.tv_linkerNum);
		linkerNumLabel = (TextView) activity.findViewById(R.id.tv_linkerNumLable);
		linkerNumSuffix = (TextView) activity.findViewById(R.id.tv_linkerNumSuffix);
		fillInfoLayout = (RelativeLayout) activity.findViewById(R.id.rl_fillInfo);
		fillInfoLayout.setOnClickListener(this);
		
		callButton = (ImageButton) activity.findViewById(R.id.imb_call);
		callButton.setOnClickListener(this);
	}
	

	/**
	 * Sends the current selection as comma-joined ids together with the order number; the chosen
	 * list returns under REQUEST_LINKERS and handleLinkersResult applies it.
	 */
	protected void openLinkersList()
	{
		Intent intent = new Intent();
		intent.setClass(activity, LinkersListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("key_seletted_linkers",
				getSelectedLinkerIds());
		
		bundle.putString("key_linker_ordersn", orderSn);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, REQUEST_LINKERS);
	}
	

	public int countSelectedLinkers()
	{
		int count = 0;
		if (linkers != null)
		{
			for (int i = 0; i < linkers.size(); i++)
			{
				if (linkers.get(i).isSelected())
				{
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Posts to the order linker list endpoint through LinkersListTask, right after loadOrderDetail
	 * in onCreate.
	 */
	protected void loadLinkers(){
		LinkerListRequest request = new LinkerListRequest();
		request.setOrderSn(orderSn);
		// the linker list is requested with the order detail params
		RequestParams params = buildLoadParams();
		String url = ApiUrls.getUrl(Util, "/Api/Order/listOrderLinker");
		new LinkersListTask(this, activity, url, params).load();
	}
	

	@Override
	public void onClick(View v)
	{
		// Cases that need a loaded order check payType first, because it stays null until
		// fillPayType runs.
		switch (v.getId())
		{

			case R.id.rl_fillInfo:
				openLinkersList();
				break;
			case R.id.imb_call:
				CommonUtil.call(activity);
				break;
			case R.id.tv_reserve:
				if (payType != null) // 订单详情取到后才能提交
					submitOrder();
				break;
			case R.id.tv_productTitleBar:
				if (payType != null)
					openProductDetails();
				break;
			case R.id.rl_call:
				CommonUtil.call(activity);
				break;
			case R.id.rll_alipay:
				if (payType == null)
					break;
				// Channel codes are 1 for Alipay, 3 for WeChat and 2 for UnionPay;
				// handlePayResponse uses the same values and treats anything other than 1 or 3 as
				// UnionPay.
				payType.setType(1);
				PayUtils.updatePaymentSelectors(activity, payType, alipaySelector, weixinpaySelector,
						unionpaySelector);
				break;

			case R.id.rll_weixinpay:
				if (payType == null)
					break;
				payType.setType(3);
				PayUtils.updatePaymentSelectors(activity, payType, alipaySelector, weixinpaySelector,
						unionpaySelector);
				break;

			case R.id.rll_unionpay:
				if (payType == null)
					break;
				payType.setType(2);
				PayUtils.updatePaymentSelectors(activity, payType, alipaySelector, weixinpaySelector,
						unionpaySelector);
				break;

			case R.id.btn_regist:
				// Asks for confirmation before cancelling; both dialog listeners are built with
				// this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("")
						.setMessage("\u662f\u5426\u786e\u5b9a\u8981\u53d6\u6d88\u672c\u8ba2\u5355")
						.setPositiveButton("", new CancelOrderConfirmListener(this))
						.setNegativeButton("", new CancelOrderDismissListener(this))
						.create().show();
				break;

			default:
				super.onClick(v);
				break;
		}
	}


	/**
	 * Posts the order number to the delete endpoint through DeleteOrderTask.
	 */
	protected void deleteOrder()
	{
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.setOrderSn(orderSn);
		RequestParams params = request.getLoadParams(Util);
		String url = ApiUrls.getUrl(Util, "/Api/Order/deleteOrder");
		new DeleteOrderTask(this, activity, url, params).load();

	}

	public String getSaveOrderUrl()
	{

		return ApiUrls.getUrl(Util, "/Api/Order/saveBeforePay");
	}

	/**
	 * Joins the ids of selected linkers with commas. For ids 5 (selected), 7 (not selected) and 9
	 * (selected) the result is "5,9"; with none selected it is an empty string.
	 */
	public String getSelectedLinkerIds()
	{
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < linkers.size(); i++)
		{
			if (!linkers.get(i).isSelected())
			{
				continue;
			}
			if (sb.length() > 0)
			{
				sb.append(",");
			}
			sb.append(linkers.get(i).getLinkerId());
		}
		return sb.toString();
	}
	
	/**
	 * Needs orderData and payType, which onClick ensures by checking payType. The buyer fields are
	 * saved for reuse and copied into the order detail together with the channel, order number,
	 * the order's buy price and the selected linker ids; that detail is then sent as the
	 * save-before-pay request.
	 */
	public void submitOrder()
	{
		
		BuyerInfo buyInfo = PayUtils.readBuyerInfo(payNameEdit,
				payNumberEdit, payRemarksEdit);
		PayUtils.saveBuyerInfo(Util, buyInfo);

		orderData.getOrderData().setBuyName(buyInfo.getName());
		orderData.getOrderData().setTel(buyInfo.getTel());
		orderData.getOrderData().setNote(buyInfo.getNote());
		PayUtils.savePaymentMethod(Util, payType);

		orderData.getOrderData().setPaymentId(payType.getType());
		orderData.getOrderData().setOrderSn(orderSn);
		orderData.getOrderData().setBuyPrice(orderData.getBuyPrice());
		orderData.getOrderData().setLinkerId(getSelectedLinkerIds());

		RequestParams params = orderData.getOrderData().getLoadParams(Util);
		String url = getSaveOrderUrl();
		Toast.makeText(activity, "\u6b63\u5728\u4fdd\u5b58\u8ba2\u5355", Toast.LENGTH_SHORT).show();
		new SaveOrderTask(this, activity, url, params).load();
	}

	/**
	 * tn is the trade number from the pay response; onActivityResult routes request code 10
	 * results to handlePayResult.
	 */
	public void startUnionPay(String tn)
	{
		Log.d("order",tn);
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class,
				null, null, tn, "");

	}
	
	/**
	 * The returned order number replaces orderSn before dispatch. Type 1 builds an Alipay order
	 * from the title, the note, the detail's buy price and the returned number, with the notify
	 * URL read from Util under "idname". Type 3 passes the returned PayData to WxPayUtils, and any
	 * other type starts UnionPay with the returned tn. A status of "-1" opens login.
	 */
	protected void handlePayResponse(String content)
	{
		PayResponse response = new Gson().fromJson(content, PayResponse.class);
		if (response.isValid())
		{			
			orderSn = response.getData().getOrderSn();
			if (1 == payType.getType())
			{
				String subject = orderData.getTitle();
				String body = orderData.getOrderData().getNote();
				String price = String.valueOf(orderData.getOrderData().getBuyPrice());
				String out_trade_no = response.getData().getOrderSn();
				String notify_url = Util.getString("idname",
						"");
				AlipayUtils.pay(activity, handler, subject, body,
						price, out_trade_no, notify_url);
			}
			else if (3 == payType.getType())
			{
				PayData data = response.getData().getData();
				WxPayUtils.pay(wxApi, data);
			}
			else
			{
				startUnionPay(response.getData().getTn());
			}
		}
		else
		{
			if ("-1".equals(response.getStatus()))
			{
				ActivityNavigator.openLogin(activity);
			}
			else
			{
				Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * pay_result is compared case-insensitively and only success opens the success screen. A
	 * dialog with PayResultListener is shown for every non-null intent, and its message stays
	 * empty for unrecognized values.
	 */
	protected void handlePayResult(Intent data)
	{
		if (data != null)
		{
			String msg = "";
			// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success"))
			{
				msg = "";
				openPaySuccess();
			}
			else if (str.equalsIgnoreCase("fail"))
			{
				msg = "";
			}
			else if (str.equalsIgnoreCase("cancel"))
			{
				msg = "";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					UnpaidOrderDetailsActivity.this);
			builder.setTitle("");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("", new PayResultListener(this));
			builder.create().show();
		}

	}

	/**
	 * Retargets a prepared intent to the hotel product screen; openProductDetails in this class
	 * uses ProductDetailsActivity instead.
	 */
	protected void setHotelDetailsIntent(Intent intent)
	{
		intent.setClass(activity, HotelProductDetailsActivity.class);
	}

	/**
	 * Uses R.id.tv_productTitle as the request code; an OK result for that code is passed to this
	 * screen's caller and this screen then finishes.
	 */
	protected void openProductDetails()
	{
		Intent intent = new Intent();
		intent.setClass(activity, ProductDetailsActivity.class);
		ProductIdentity identity = new ProductIdentity();
		identity.setId(orderData.getOrderData().getId());
		identity.setAppProdType(orderData.getAppProdType());
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_plist_pdetails_pdata", identity);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, R.id.tv_productTitle);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled child screen changes nothing here; the two
		// view-id codes forward the result, which lets the launching order list reload.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == R.id.tv_productTitle)
			{
				activity.setResult(RESULT_OK, data);
				activity.finish();
			}
			else if (requestCode == R.id.tv_reserve)
			{
				activity.setResult(RESULT_OK, data);
				activity.finish();
			}
			else if (requestCode == REQUEST_LINKERS)
			{
				handleLinkersResult(data);

			}
			else if (requestCode == 10)
			{
				handlePayResult(data);

			}
		}
	}


	/**
	 * The list is cleared before addAll, so a missing or mistyped extra throws after the clear;
	 * the catch then leaves linkers empty and the count is not refreshed.
	 */
	protected void handleLinkersResult(Intent intent)
	{
		if (intent != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				try
				{
					List<EditableLinker> changed = (List<EditableLinker>) bundle
							.getSerializable("key_linkers");
					linkers.clear();
					linkers.addAll(changed);
					refreshLinkerCount();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				

			}
		}
	}
	
	/**
	 * Prefills the buyer edit fields from the name, phone and note stored on the order.
	 */
	protected void fillPayInfo(){
		if (orderData != null)
		{
			OrderDetail orderDetail = orderData.getOrderData();
			if (orderDetail != null)
			{
				String buyName = orderDetail.getBuyName();
				String tel = orderDetail.getTel();
				String note = orderDetail.getNote();
				BuyerInfo info = new BuyerInfo(buyName, tel, note);

				PayUtils.fillBuyerInfo(payNameEdit,
						payNumberEdit, payRemarksEdit, info);
			}
		}
	}
	
	/**
	 * Builds payType from the order's stored paymentId and marks the matching selector; this is
	 * where payType stops being null.
	 */
	protected void fillPayType(){
		if (orderData != null)
		{
			OrderDetail orderDetail = orderData.getOrderData();
			if (orderDetail != null)
			{
				payType = new PaymentMethod(orderDetail.getPaymentId());
				PayUtils.updatePaymentSelectors(activity, payType,
						alipaySelector, weixinpaySelector, unionpaySelector);
			}
		}
	}
	
	/**
	 * The time is stored in whole seconds, so 1234567 ms becomes 1234. Request code
	 * R.id.tv_reserve makes onActivityResult pass an OK result back and finish. The paid broadcast
	 * is sent right after the success screen is started.
	 */
	public void openPaySuccess()
	{
		Intent intent = new Intent();
		intent.setClass(activity, PaySuccessActivity.class);
		Bundle bundle = new Bundle();
		BookingInfo info = new BookingInfo();
		info.setOrderSn(orderSn);
		info.setTime(new Date().getTime() / 1000);
		info.setPayType(payType.getType());
		info.setTotalPrice(orderData.getBuyPrice());
		info.setProductType(orderData.getAppProdType());
		bundle.putSerializable("key_bookp_succuss_info",
				info);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, R.id.tv_reserve);
		
		sendOrderPaidBroadcast();
		
	}
	
	/**
	 * Sends an empty intent under the order_paid action through sendAction;
	 * sendOrderDeletedBroadcast does the same for order_deleted.
	 */
	public void sendOrderPaidBroadcast(){
		Intent intent  = new Intent();
		sendAction("android.intent.action.order_paid",intent);
	}
	
	public void sendOrderDeletedBroadcast(){
		Intent intent  = new Intent();
		sendAction("android.intent.action.order_deleted",intent);
	}


	/**
	 * Carries the order detail's id rather than the order number, so orderData must already be
	 * loaded.
	 */
	protected RequestParams buildDeleteParams()
	{
		OrderPaidRequest request = new OrderPaidRequest();
		request.setId(this.orderData.getOrderData().getId());
		return request.getLoadParams(Util);
	}

}
