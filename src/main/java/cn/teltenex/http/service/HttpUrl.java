/*
 * Holds the server paths the client calls and a set of dotted identifier strings. The three static
 * methods turn a relative path into a full URL by putting a base in front of it. getUrl and
 * getBlogUrl read that base from FieldHolds under different keys, and getShareUrl reads it from a
 * string resource. Most constants, including the Api paths, only become usable after one of these
 * prefixes is added.
 */
package cn.teltenex.http.service;

import android.content.Context;

import cn.teltenex.doug.R;
import cn.teltenex.sql.FieldHolds;

/**
 * Only static constants and static helpers, so the class is used without creating an instance.
 */
public class HttpUrl {
	/**
	 * Result code with which the out-date calendar (EndwiseCalendarMainActivity) returns the
	 * chosen date.
	 */
	public static final int RESULT_SELECT_OUTDATE = 10001;
	// 登陆
	public static final String LOGIN = "/Api/Account/login";
	// 注册
	public static final String REGISTERED = "/Api/Account/register";
	// 发送手机验证码
	public static final String VERIFICATION = "/Api/Account/sendMobileCode";
	// 重置密碼
	public static final String RESETPASSWORD = "/Api/Account/resetPassword";
	// 获得产品列表
	public static final String URL_LIST_PRODUCT = "/Api/Product/listProd";
	// 添加孩子
	public static final String URL_ADD_CHILD = "/Api/Account/addChild";
	// 删除孩子
	public static final String URL_DELETE_CHILD = "/Api/Account/deleteChild";
	// 修改孩子
	public static final String URL_MODIFY_CHILD = "/Api/Account/modifyChild";
	// 设置密码
	public static final String URL_MODIFY_PASSWORD = "/Api/Account/setPassword";
	// 登出
	public static final String URL_LOGOUT = "/Api/Account/logout";
	// 关键词搜索
	public static final String URL_LIST_KEYWORD = "/Api/Product/listKeyword";
	// 收藏产品
	public static final String URL_FAVOR_PRODUCT = "/Api/Favor/add";
	// 取消收藏产品
	public static final String URL_CANCEL_FAVOR_PRODUCT = "/Api/Favor/cancelFavor";
	// 个人信息
	public static final String MY_INFORMATION = "/Api/Account/getProfile?token=";

	// 首页产品选择(周末)
	public static final String HOME_PAGE = "/Api/Weekend/index?city_id=";
	// 产品(周末)详情
	public static final String HOME_PAGE_DEAILS = "/Api/Weekend/detail?id=";

	// 首頁產品選擇(假期)
	public static final String HOME_HOLIDAY = "/Api/Vacation/index?city_id=";

	// 首頁產品(假期)詳情
	public static final String HOME_HOLIDAY_DEAILS = "/Api/Vacation/detail?id=";

	// 通讯录
	public static final String ADDRESS_BOOK = "/Api/Account/matchMobile";

	// 显示首页
	public static final String URL_SHOWHOME = "/Api/Account/showHome";

	// 获取服务器上的app版本
	public static final String URL_SERVER_APP_VERSION = "/Api/AppVersion/getAppVersion";

	/**
	 * Relative path to a static stylesheet, not an Api endpoint; like the other paths it needs a
	 * base in front of it.
	 */
	public static final String BLOG_CSS = "/Public/Css/app.css";

	/**
	 * Relative path to a static script, not an Api endpoint; it pairs with the stylesheet path
	 * above.
	 */
	public static final String BLOG_JS = "/Public/Js/app.js";

	// apk下载
	public static final String URL_DOWNLOAD_APP = "/CMS/download.php";

	/**
	 * Dotted identifier rather than a server path, so it must not be passed through getUrl.
	 */
	public static final String GB_UPDATE_APP = "cn.teltenex.doug.gb_update_app";

	/**
	 * Dotted identifier rather than a server path; the other GB_ constants share this form.
	 */
	public static final String GB_UPATE_CALENDAR = "cn.teltenex.doug.gb_upate_calendar";

	/**
	 * Dotted identifier rather than a server path, like the other GB_ constants.
	 */
	public static final String GB_UPDATE_HEAD = "cn.teltenex.doug.gb_update_head";

	/*** 获取产品详细信息 **/
	public static final String URL_PRODUCT_DETAILE = "/Api/Product/detail";

	/** 获取产品幻灯片 产品详情-头部导航栏 **/
	public static final String URL_PRODUCT_PPTIMAGE = "/Api/Product/pptImage";

	/** 获取产品协议 **/
	public static final String URL_PRODUCT_AGREEMENT = "/Api/Product/agreement";

	/** 获取产品博客 **/
	public static final String URL_PRODUCT_BLOG = "/Api/Product/blog";

	/** 获取产品日期价格 **/
	public static final String URL_PRICE_CALENDER = "/Api/Oneday/priceCalendar";

	/**
	 * Api path with no query string, unlike the constants ending in "=" that expect a value to be
	 * appended.
	 */
	public static final String URL_PRODUCT_OUT_DATE = "/Api/Product/outDate";

	/** 预订产品 **/
	public static final String URL_BOOK_PRODUCT = "/Api/Product/bookProduct";

	/** （周末）出游项目下订单 **/
	public static final String WEECKEND_PRODUCT_BOOK = "/Api/Oneday/bookProduct";

	/** 预订产品(假期) **/
	public static final String URL_BOOK_VACATION_PRODUCT = "/Api/FreeTravel/bookProduct";

	/**
	 * Relative Api path; it is turned into a full URL by getUrl like the other Api constants.
	 */
	public static final String URL_ISLOGIN = "/Api/Product/isLogin";

	// 修改用户信息
	public static final String URL_MODIFY_USER_INFO = "/Api/Account/modifyUserInfo";

	// 获取个人信息/queryUserInfo
	public static final String URL_QUERY_USER_INFO = "/Api/Account/queryUserInfo";

	// 获取孩子的信息/queryChildInfo
	public static final String URL_QUERY_CHILD_INFO = "/Api/Account/queryChildInfo";

	// modifyChildPic 修改孩子的头像
	public static final String URL_MODIFY_CHILD_PIC = "/Api/Account/modifyChildPic";

	// 上传孩子的头像
	public static final String URL_UPLOAD_CHILD_PIC = "/Api/Account/modifyChildPic";

	// modifyPic 修改个人头像
	public static final String URL_UPLOAD_PERSON_PIC = "/Api/Account/modifyPic";

	// 同伴聊天
	public static final String GB_CHAT = "cn.teltenex.doug.activity_Accompanied.activity_chatGroup";

	// 个人付款
	public static final String GB_ORDER_PAY = "cn.teltenex.doug.order_ListBaseAdapter_pay";

	// 收藏产品
	public static final String GB_COLLECTION_PRODUCT = "cn.teltenex.doug.weekend_ListBaseAdapter_collection_product";

	/** 获取周末订单列表 **/
	public static final String URL_LIST_USER_ORDER = "/Api/Order/listUserOrder";

	/** 获取周末订单详情 **/
	public static final String URL_USER_ORDER_DETAIL = "/Api/Order/userOrderDetail";

	/** 计算真实价格 **/
	public static final String URL_HOTEL_PRICE_CALENDER = "/Api/Hotel/priceCalendar";

	/** 计算假期过期价格 **/
	public static final String URL_HOTEL_OUTDATE_PRICE = "/Api/Hotel/outDatePrice";

	/** 下单以2晚开始 **/
	public static final String URL_SAVE_ORDER = "/Api/Order/saveBeforePay";

	/** 下单以1天开始 **/
	public static final String URL_SAVE_ONE_DAY_ORDER = "/Api/Order/saveOnedayBeforePay";

	/** 下单以周末酒店开始 **/
	public static final String URL_SAVE_WEEKEND_HOTEL_ORDER = "/Api/Order/saveHotelBeforePay";

	/** 假期价格 **/
	public static final String GB_HOLIDAY_PRICE = "cn.teltenex.doug.activity_travel.activity_holidayDetails";

	/** 周末价格 **/
	public static final String GB_WEEKEND_PRICE = "cn.teltenex.doug.activity_travel.activity_weekendDetails";

	/** 我的收藏 **/
	public static final String URL_FAVOR_PRODUCT_LIST = "/Api/Favor/favorList";

	/** 订单去做空房处理 **/
	public static final String GB_WEEKEND_HOTEL_SCHEDULE = "cn.teltenex.doug.gb_weekend_hotel_schedule";

	/** 删除订单 **/
	public static final String URL_DELETE_ORDER = "/Api/Order/deleteOrder";

	/** 获取某个假日产品酒店在某时间段的价格 **/
	public static final String URL_FREETRAVEL_PRICE_CALENDER = "/Api/FreeTravel/priceCalendar";

	/** 获取某个假日产品的餐食信息 **/
	public static final String URL_VACATION_MEAL_INFO = "/Api/FreeTravel/mealInfo";

	/** 下单某个假日产品酒店 **/
	public static final String URL_SAVE_VACATION_ORDER = "/Api/Order/saveFreeTravelBeforePay";

	/** 酒店的地理位置列表 **/
	public static final String URL_LIST_VOCATION_CITY = "/Api/FreeTravel/listCityView";
	
	/** 假期跳转过期价格 **/
	public static final String GB_CALC_VACATION_PRICE = "cn.teltenex.doug.activity_travel.activity_weekendDetails";
	
	//计算假日价格
	public static final String GB_CALCULATE_PRICE = "cn.teltenex.doug.gb_calculate_price";

	/**
	 * Concatenates the value stored under "idname" with the path, for example "<base>" + LOGIN
	 * gives "<base>/Api/Account/login"; if nothing is stored the default "" leaves the path
	 * unchanged and relative.
	 */
	public static String getUrl(FieldHolds util, String url) {
		return util.getString("idname", "") + url;
	}

	/**
	 * Works the same way as getUrl but reads the prefix stored under "key_root", so this URL can
	 * point to a different host than the Api calls.
	 */
	public static String getBlogUrl(FieldHolds util, String url) {
		return util.getString("key_root", "") + url;
	}

	/**
	 * The util argument is never read: the base comes from the root string resource, and url is
	 * appended as the id query value, so "42" gives root +
	 * "/CMS/product_content_mobile.php?id=42".
	 */
	public static String getShareUrl(Context context, FieldHolds util,
			String url) {
		String shareUrl = context.getString(R.string.root)+"/CMS/product_content_mobile.php?id="+url;
		return shareUrl;
	}
}
