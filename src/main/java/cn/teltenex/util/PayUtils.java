/*
 * Keeps the buyer's contact details and the chosen payment method in the local store, and moves
 * them between storage, form fields and value objects. BuyerInfo holds name, phone and note.
 * PaymentMethod wraps the payment type number, which also decides which selector icon is checked.
 */
package cn.teltenex.util;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.StringUtils;

/**
 * 联系人（购买人）信息：登录、注册时记下手机号，下单时预填
 */
public class PayUtils {

	/** 保存购买人信息；手机号同时作为"mobile"，登录界面下次预填 */
	public static void saveBuyerInfo(DbHelper store, BuyerInfo buyer) {
		store.saveString("buyName", buyer.getName());
		// Replaces any phone number already stored under this key.
		store.saveString("mobile", buyer.getTel());
		store.saveString("buyNote", buyer.getNote());
	}

	public static BuyerInfo loadBuyerInfo(DbHelper store) {
		// Missing keys load as empty strings, so a new user gets an empty form rather than nulls.
		return new BuyerInfo(store.getString("buyName", ""), store.getString("mobile", ""), store.getString("buyNote", ""));
	}

	public static void fillBuyerInfo(EditText name, EditText tel, EditText note, BuyerInfo buyer) {
		name.setText(buyer.getName());
		tel.setText(buyer.getTel());
		note.setText(buyer.getNote());
	}

	public static BuyerInfo readBuyerInfo(EditText name, EditText tel, EditText note) {
		// Values are trimmed, so spaces around them are neither checked nor stored.
		return new BuyerInfo(name.getText().toString().trim(), tel.getText().toString().trim(), note.getText().toString().trim());
	}

	/** 支付方式：1 支付宝，2 银联，3 微信；默认支付宝 */
	public static PaymentMethod loadPaymentMethod(DbHelper store) {
		return new PaymentMethod(store.getInt("paymentId", 1));
	}

	public static void savePaymentMethod(DbHelper store, PaymentMethod method) {
		store.saveInt("paymentId", method.getType());
	}

	/** 选中的支付方式显示选中图标 */
	public static void updatePaymentSelectors(Activity activity, PaymentMethod method, ImageView alipay, ImageView weixin, ImageView union) {
		// Types 1 to 3 each check exactly one icon; any other type leaves all three unchecked. The
		// parameters come in the order alipay, weixin, union, while type 2 is union and 3 is
		// weixin.
		alipay.setImageResource(method.getType() == 1 ? R.drawable.partent_product : R.drawable.no_seleted);
		union.setImageResource(method.getType() == 2 ? R.drawable.partent_product : R.drawable.no_seleted);
		weixin.setImageResource(method.getType() == 3 ? R.drawable.partent_product : R.drawable.no_seleted);
	}

	public static class PaymentMethod {
		private int type;

		public PaymentMethod(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		/**
		 * Returns the same value as getType.
		 */
		public int getId() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	public static class BuyerInfo {
		private String name;
		private String tel;
		private String note;

		public BuyerInfo(String name, String tel, String note) {
			this.name = name;
			this.tel = tel;
			this.note = note;
		}

		/** 姓名、手机号必填 */
		public boolean validate(Activity activity, boolean show) {
			String msg = null;
			// The name is checked first, so only one message shows even when both fields are
			// wrong.
			if (StringUtils.isEmpty(name)) {
				msg = "请填写联系人姓名";
			} else if (!StringUtils.isPhone(tel)) {
				msg = "请填写正确的手机号码";
			}
			if (msg != null && show) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			// true means valid. With show false, invalid input gives no message.
			return msg == null;
		}

		public String getName() {
			return name;
		}

		public String getTel() {
			return tel;
		}

		public String getNote() {
			return note;
		}
	}
}
