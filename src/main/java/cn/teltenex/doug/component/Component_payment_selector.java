/*
 * Lets the user choose between two payment methods. initViews finds both rows and their indicator
 * images, stores all four in the shared composite map, and wires each row to swap the two
 * indicator drawables and record its type. The choice lives in payment, which every constructor
 * presets to the Alipay constant, so getPayment returns that default until a row is tapped.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.teltenex.doug.R;
import cn.teltenex.doug.vo.OnedayOrderData;

public class Component_payment_selector extends Composite {
	public RelativeLayout rll_alipay;

	public RelativeLayout rll_unionpay;

	public ImageView imgV_alipay_selector;

	public ImageView imgV_unionpay_selector;

	/**
	 * Holds one of the OnedayOrderData payment-type constants, though setPayment accepts any
	 * string.
	 */
	private String payment;

	public Component_payment_selector() {
		payment = OnedayOrderData.PAYMENT_TYPE_ALIPAY;
	}

	public Component_payment_selector(Activity activity) {
		super(activity);
		payment = OnedayOrderData.PAYMENT_TYPE_ALIPAY;
	}

	public Component_payment_selector(Activity activity, Composite composite) {
		// super has already run initViews here, so the default is set after the listeners exist
		// but before any click can reach them.
		super(activity, composite);
		payment = OnedayOrderData.PAYMENT_TYPE_ALIPAY;
	}

	@Override
	protected void setViewStatus() {}

	@Override
	protected void initViews() {
		rll_alipay = (RelativeLayout) getActivity().findViewById(R.id.rll_alipay);
		this.getCompositesMap().put(R.id.rll_alipay, rll_alipay);
		rll_unionpay = (RelativeLayout) getActivity().findViewById(R.id.rll_unionpay);
		this.getCompositesMap().put(R.id.rll_unionpay, rll_unionpay);
		imgV_alipay_selector = (ImageView) getActivity().findViewById(R.id.imgV_alipay_selector);
		this.getCompositesMap().put(R.id.imgV_alipay_selector, imgV_alipay_selector);
		imgV_unionpay_selector = (ImageView) getActivity().findViewById(R.id.imgV_unionpay_selector);
		this.getCompositesMap().put(R.id.imgV_unionpay_selector, imgV_unionpay_selector);
		rll_alipay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The tapped row gets partent_product and the other gets no_seleted, so after any
				// tap only one indicator shows as chosen.
				imgV_alipay_selector.setImageResource(R.drawable.partent_product);
				imgV_unionpay_selector.setImageResource(R.drawable.no_seleted);
				setPayment(OnedayOrderData.PAYMENT_TYPE_ALIPAY);
			}
		});
		rll_unionpay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				imgV_unionpay_selector.setImageResource(R.drawable.partent_product);
				imgV_alipay_selector.setImageResource(R.drawable.no_seleted);
				setPayment(OnedayOrderData.PAYMENT_TYPE_UINIONPAY);
			}

		});
	}

	@Override
	public void initNumberComponent() {
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}
}
