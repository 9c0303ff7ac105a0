/*
 * Shows and pays for an order handed in through the launching intent as a serialized BaseOrderData
 * under "pay_info". onCreate runs init, which loads that object and then builds the view
 * components; a posted Runnable fills them from the order. The pay button writes the edited form
 * values back into the same shared order object. It posts them to a save endpoint picked by
 * product type, then hands off to Alipay, whose result returns through mHandler, or to UnionPay,
 * whose result returns through onActivityResult. A successful payment on either path opens
 * activity_confirm_and_pay with that updated order.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_order_info;
import cn.teltenex.doug.component.Component_pay_info;
import cn.teltenex.doug.component.Component_payment_selector;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.Composite;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.vo.BaseOrderData;
import cn.teltenex.doug.vo.OnedayOrderData;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;

import com.alipay.sdk.pay.demo.AlipayUtils;
import com.alipay.sdk.pay.demo.PayResult;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

public class activity_one_day_confirm_order extends BaseActivity {
	OnedayOrderComponent composite;
	Component_one_day_title composite_title;
	Component_payment_selector composite_payment;
	Component_order_info composite_order_info;
	Component_pay_info composite_pay_info;
	public static Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Registers this activity in the shared list kept by DataObject, after the screen has been
		// built.
		DataObject.getmActivity().add(this);
	}

	public void init() {
		// Android only accepts requestWindowFeature before setContentView; calling it afterwards
		// throws, so these two lines must keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_order_info);
		// gainData must come before initViews, because the posted Runnable and every click handler
		// read the data field it sets.
		gainData();
		initViews();
		autoHideInputKeyboard();
		addIncludeLayoutIds(new int[] { R.id.layout_include, R.id.main,
				R.id.wv_order_info });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgV_title_return:
			finish();
			break;
		}
	}

	public void gainData() {
		// Requires the launching intent to carry extras; getExtras() returns null otherwise and
		// this line throws before any view is built.
		this.data = (BaseOrderData) this.getIntent().getExtras()
				.getSerializable("pay_info");
	}

	private BaseOrderData data;

	/**
	 * Binds the title, total, save button, call row and footer, and wires their clicks. The
	 * handlers also read the outer composite_pay_info and composite_payment, which initViews
	 * creates after this component; that works only because they are read on click, not during
	 * construction.
	 */
	public class OnedayOrderComponent extends Composite {
		public RelativeLayout rla_call;

		public OnedayOrderComponent(Activity at) {
			super(at);
		}

		public TextView tv_order_title;
		public TextView tv_totalPrice;
		public Button btn_save_order;
		public LinearLayout layout_footer;

		@Override
		protected void initViews() {
			tv_order_title = (TextView) getActivity().findViewById(
					R.id.order_info_title);
			tv_order_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showProductBlog();

				}
			});
			tv_totalPrice = (TextView) getActivity().findViewById(
					R.id.tv_totalPrice);
			btn_save_order = (Button) getActivity().findViewById(
					R.id.btn_save_order);
			btn_save_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					saveOrderAndPay();
				}
			});
			rla_call = (RelativeLayout) getActivity().findViewById(
					R.id.rla_call);
			rla_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.call(activity_one_day_confirm_order.this);
				}
			});
			layout_footer = (LinearLayout) getActivity().findViewById(
					R.id.layout_footer);

		}

		/**
		 * Builds a travel_WeekendData carrying only the order's id and product type and opens a
		 * schedule screen for it. The one-day type goes to TripScheduleActivity, the weekend-hotel
		 * type to WeekendTripScheduleActivity, and any other type to VacationTripScheduleActivity.
		 */
		public void showProductBlog() {
			travel_WeekendData weekendData = new travel_WeekendData();
			weekendData.setId(data.getId());
			weekendData.setAppProdType(data.getAppProdType());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("productData", weekendData);
			Intent intent = new Intent();
			intent.putExtras(mBundle);
			if (Constant.APP_PROD_TYPE_ONEDAY == data.getAppProdType()) {
				intent.setClass(activity_one_day_confirm_order.this,
						TripScheduleActivity.class);
			} else if (Constant.APP_PROD_TYPE_WEEKEND_HOTEL == data.getAppProdType()) {
				intent.setClass(activity_one_day_confirm_order.this,
						WeekendTripScheduleActivity.class);
			} else {
				intent.setClass(activity_one_day_confirm_order.this,
						VacationTripScheduleActivity.class);
			}
			startActivity(intent);
		}

		@Override
		protected void setViewStatus() {

		}

		@Override
		public void initNumberComponent() {
		}

		public void saveOrderAndPayByAlipay() {

		}

		/**
		 * Remembers the buyer's name and phone so initViews can prefill them next time an order
		 * arrives without them.
		 */
		public void saveDataToLocal(BaseOrderData data) {
			Util.saveString("payMobile", data.getTel());
			Util.saveString("payUserName", data.getBuyName());
		}

		/**
		 * Chooses the endpoint by the same three-way product type split as showProductBlog. It
		 * then copies form values, payment choice, stored token and user id onto the shared order
		 * before toParams. Token and user id fall back to "" and 0 when nothing is stored.
		 */
		public void saveOrderAndPay() {
			String baseUrl;
			if (Constant.APP_PROD_TYPE_ONEDAY == data.getAppProdType()) {
				baseUrl = ApiUrls.getUrl(Util, "/Api/Order/saveOnedayBeforePay");
			} else if (Constant.APP_PROD_TYPE_WEEKEND_HOTEL == data.getAppProdType()) {
				baseUrl = ApiUrls.getUrl(Util, "/Api/Order/saveHotelBeforePay");
			} else {
				baseUrl = ApiUrls.getUrl(Util, "/Api/Order/saveFreeTravelBeforePay");
			}

			data.setNote(composite_pay_info.getRemarks());
			data.setBuyName(composite_pay_info.getName());
			data.setTel(composite_pay_info.getTel());
			// Called after setBuyName and setTel, so the stored values are what the user just
			// typed rather than what the order arrived with.
			saveDataToLocal(data);
			data.setPaymentId(composite_payment.getPayment());
			data.setToken(Util.getString("token", ""));
			data.setMobileUserId(Util.getInt("mobileUserId", 0));
			RequestParams params = data.toParams();
			new AsyncHttpClientTemplete(activity_one_day_confirm_order.this,
					baseUrl, params) {
				@Override
				public void doSomethingOnSuccess(String content) throws Exception {
					JSONObject demoJson = new JSONObject(content);
					String status = demoJson.getString("status");
					String info = demoJson.getString("info");
					// Status "0" means saved, and "data" holds a JSON string that is parsed again
					// for orderSn and, for UnionPay, "tn". "-1" sends the user to login, and any
					// other status just toasts the server's info text.
					if (status.equals("0")) {
						JSONObject demoJson2 = new JSONObject(demoJson
								.getString("data"));
						data.setOrderSn(demoJson2.getString("orderSn"));
						// Alipay reports its result asynchronously as a message with what 1 on
						// mHandler.
						if (OnedayOrderData.PAYMENT_TYPE_ALIPAY
								.equals(composite_payment.getPayment())) {
							AlipayUtils.pay(activity_one_day_confirm_order.this,
									mHandler, data.getTitle(), data.getNote(),
									data.getBuyPrice(), data.getOrderSn(),
									FieldHolds.getInstance(OnedayOrderComponent.this.getActivity())
											.getString("idname", ""));
						} else {
							// Any payment id other than the Alipay constant takes the UnionPay
							// path with the server-issued tn.
							pay(demoJson2.getString("tn"));
						}
					} else if ("-1".equals(status)) {
						CommonUtil.turn2Login(activity_one_day_confirm_order.this);
					} else {
						Toast.makeText(activity_one_day_confirm_order.this.selfActivity,
								info, Toast.LENGTH_SHORT).show();
					}
				}

			}.httpPost();
		}
	}

	public void initViews() {
		this.composite = new OnedayOrderComponent(this);
		this.composite_payment = new Component_payment_selector(this);
		this.composite_title = new Component_one_day_title(this);
		this.composite_order_info = new Component_order_info(this);
		this.composite_pay_info = new Component_pay_info(this);
		// Filling is deferred through post, so it runs on a later pass of the main-thread queue,
		// after all five components exist.
		composite.tv_order_title.post(new Runnable() {

			@Override
			public void run() {
				composite.tv_order_title.setText(data.getTitle());
				// Any paymentId other than the Alipay constant, null included, preselects UnionPay
				// and stores that choice in the selector.
				if (OnedayOrderData.PAYMENT_TYPE_ALIPAY.equals(data
						.getPaymentId())) {
					composite_payment.imgV_alipay_selector
							.setImageResource(R.drawable.partent_product);
					composite_payment.imgV_unionpay_selector
							.setImageResource(R.drawable.no_seleted);
					composite_payment
							.setPayment(OnedayOrderData.PAYMENT_TYPE_ALIPAY);
				} else {
					composite_payment.imgV_alipay_selector
							.setImageResource(R.drawable.no_seleted);
					composite_payment.imgV_unionpay_selector
							.setImageResource(R.drawable.partent_product);
					composite_payment
							.setPayment(OnedayOrderData.PAYMENT_TYPE_UINIONPAY);
				}
				composite_order_info.setInfo(data
						.createMealDetailsInfoIncludeOrderSn());
				// "".endsWith(x) is true only when x is empty, so this tests null or empty; in
				// that case the name saved by saveDataToLocal is used instead.
				if (data.getBuyName() == null
						|| "".endsWith(data.getBuyName())) {
					composite_pay_info.et_pay_info_name.setText(Util.getString(
							"payUserName", ""));
				} else {
					composite_pay_info.et_pay_info_name.setText(data
							.getBuyName());
				}
				if (data.getTel() == null || "".endsWith(data.getTel())) {
					composite_pay_info.et_pay_info_number.setText(Util
							.getString("payMobile", ""));
				} else {
					composite_pay_info.et_pay_info_number
							.setText(data.getTel());
				}
				composite_pay_info.et_pay_info_remarks.setText(data.getNote());
				composite.tv_totalPrice.setText("￥" + data.getBuyPrice());
				// An already paid order turns the screen into read-only details: the payment rows,
				// save button and footer are hidden and the heading is replaced.
				if (data.isPay()) {
					composite_payment.rll_alipay.setVisibility(View.GONE);
					composite_payment.rll_unionpay.setVisibility(View.GONE);
					composite_title.tv_name.setText("订单详情");
					composite.btn_save_order.setVisibility(View.GONE);
					composite.layout_footer.setVisibility(View.GONE);
				}
			}
		});
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only status "9000" leads to jumpToSuccessPage; "8000" and every other status just
			// toast, and the user stays on this screen.
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activity_one_day_confirm_order.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					jumpToSuccessPage();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity_one_day_confirm_order.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(activity_one_day_confirm_order.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			// Shows whatever object arrived in msg.obj after a fixed prefix.
			case 2: {
				
				Toast.makeText(activity_one_day_confirm_order.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 银联支付流程
	 */
	public void pay(String tn) {
		Log.d("order", tn);
		// The outcome of this UnionPay payment comes back to onActivityResult as the "pay_result"
		// extra.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn,
				"00");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Intent parameter named data shadows the order field inside this method.
		// jumpToSuccessPage still reads the field, so the order, not this Intent, is forwarded.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串
		 * success、fail、cancel分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// A value other than the three known strings leaves msg as "", so the dialog opens with an
		// empty message. On success, the next screen is started before the dialog is shown here.
		if (str.equalsIgnoreCase("success")) {
			jumpToSuccessPage();
			msg = "支付成功";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Forwards the shared order, which by this point holds the orderSn and form values written in
	 * saveOrderAndPay. This activity is not finished, so it stays on the back stack.
	 */
	public void jumpToSuccessPage() {
		Intent intent = new Intent();
		intent.setClass(this, activity_confirm_and_pay.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pay_info", data);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_confirm_order_info;
	}

	/**
	 * Title bar for this screen: setViewStatus shows the return image and sets the confirm
	 * heading; initViews writes a different heading when the order is already paid.
	 */
	public class Component_one_day_title extends Component_title {

		public Component_one_day_title(Activity at) {
			super(at);
		}

		@Override
		public void setViewStatus() {
			imgV_return.setVisibility(View.VISIBLE);
			tv_name.setText("确认订单");
		}

	}
}
