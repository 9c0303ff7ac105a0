/*
 * Groups shared codes and key names: integer codes for gender, role, favor state, server status
 * and product type, plus the string keys used for stored login and app data. Two helpers convert
 * gender between its code and its display text.
 */
package cn.teltenex.common;

/**
 * 常量定义
 */
public class Constant {
	/**
	 * 用户性别
	 */
	public final static int FEMALE = 0;
	public final static int MALE = 1;
	/**
	 * 用户角色
	 */
	public final static int ROLE_ADULT = 1;
	public final static int ROLE_LITTLE_CHILD = 2;
	/**
	 * sharedPreference
	 */
	// token
	public final static String KEY_TOKEN = "token";
	public final static String KEY_ROOT = "key_root";
	// app-version
	public final static String KEY_APP_VERSION = "app_version";
	// phone mac
	public final static String KEY_PHONE_MAC = "key_phone_mac";
	// is clear activity
	public final static String KEY_IS_CLEARUPACTIVITY = "key_is_clearupactivity";
	// 登录用户信息
	public final static String KEY_IDNAME = "idname";
	public final static String KEY_NICKNAME = "nickname";
	public final static String KEY_MOBILE = "mobile";
	public final static String KEY_MOBILEUSERID = "mobileUserId";
	public final static String KEY_USERNAME = "username";
	public final static String KEY_PAY_MOBILE = "payMobile";
	public final static String KEY_PAY_USER_NAME = "payUserName";
	public static final String KEY_CHILDID = "mobileChildId";
	// hxpassword
	public static final String KEY_HXPASSWORD = "hxPassword";
	// 产品展示类型
	public static final String KEY_PROD_TYPE = "product_show_type";
	// 个人中心更新时间
	public static final String KEY_PERSON_UPDATE_DATE = "person_pic";
	// old_version_code
	public final static String KEY_OLD_VERSION_CODE = "key_old_version_code";
	/**
	 * 编码与 MIME 类型
	 */
	public final static String ENCODING = "utf-8";
	public final static String MIME_TYPE = "text/html";

	/**
	 * 服务器返回状态码
	 */
	public final static int HTTP_RESULT_STATUS_OK = 0;
	public final static int HTTP_RESULT_STATUS_NO_LOGIN = 1;

	/**
	 * 是否收藏
	 */
	public final static int IS_FAVOR = 0;// 收藏
	/**
	 * Here 0 means favored and 1 not favored, so the value cannot be read as a boolean flag.
	 */
	public final static int IS_NOT_FAVOR = 1;// 未收藏

	/**
	 * 各产品类型
	 */
	public static final int PRODUCT_TYPE_ONE_DAY = 1;
	public static final int PRODUCT_TYPE_WEEKEND_HOTEL = 2;
	public static final int PRODUCT_TYPE_VACATION = 3;
	/**
	 * 微信分享ID
	 */
	public static final String APP_ID_4_WEIXIN = "YOUR_WEIXIN_APP_ID";
	public static final int THUMB_SIZE = 150;	//微信图片的长宽
	/**
	 * 产品层次
	 */
	public static final int APP_PROD_TYPE_ONEDAY = 1;
	/**
	 * These carry the same values 1 to 3 as the PRODUCT_TYPE_ constants above.
	 */
	public static final int APP_PROD_TYPE_WEEKEND_HOTEL = 2;
	public static final int APP_PROD_TYPE_VACATIOIN = 3;
	/**
	 * 登录注册相关设置
	 */
	public static final int NOT_LOGIN=-1;
	
	/**
	 * Only MALE maps to 男; FEMALE and any other code, such as 5, fall through to 女.
	 */
	public static String getGenderName(int gender) {
		String genderName = gender == MALE ? "男" : "女";
		return genderName;
	}

	/**
	 * An exact match on 男 gives MALE; any other text, including null, gives FEMALE, because equals
	 * is called on the literal.
	 */
	public static int getGender(String genderName) {
		int gender = "男".equals(genderName) ? MALE : FEMALE;
		return gender;
	}
	/**
	 * Builds a per-child key; for example, childId 7 gives child_pic_7.
	 */
	public static String getChildPicKey(int childId){
		return "child_pic_"+childId;
	}
	//服务器在重复登录时的返回码
	public static final int RETURN_CODE_RELOGIN=9999;
	
	
	
}
