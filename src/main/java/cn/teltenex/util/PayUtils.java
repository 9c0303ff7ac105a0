package cn.teltenex.util;

import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.StringUtils;

/**
 * 联系人（购买人）信息：登录、注册时记下手机号，下单时预填
 */
public class PayUtils {

	/** 保存购买人信息；手机号同时作为"mobile"，登录界面下次预填 */
	public static void saveBuyerInfo(DbHelper store, BuyerInfo buyer) {
		store.put("buyName", buyer.getName());
		store.put("mobile", buyer.getTel());
		store.put("buyNote", buyer.getNote());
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

		public static boolean isValidMobile(String mobile) {
			return StringUtils.isPhone(mobile);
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
