/*
 * Shows a single product's detail screen. The ProductItem passed in the launching intent supplies
 * the product id, and loadData sends five requests with it: images and summary, detail notes,
 * blog, latest buyer show, and price calendar. Each on...Loaded handler parses its JSON with Gson
 * and fills or hides only its own section. The handlers store productInfo, priceCalendarData and
 * outDate, and the favorite, share, map, calendar and booking actions read them later. Picking a
 * date sets outDate, and reserve passes that date with the calendar to the booking screen; an OK
 * result from booking closes this screen with the same result.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.Callback;
import cn.teltenex.common.customview.SlideShowView;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.OrderView;
import cn.teltenex.doug.activity.review.ShowListActivity;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.BuyShow;
import cn.teltenex.doug.bean.LocationBean;
import cn.teltenex.doug.bean.OutDatePriceItem;
import cn.teltenex.doug.bean.PriceCalendar;
import cn.teltenex.doug.bean.ProductBlog;
import cn.teltenex.doug.bean.ProductDetail;
import cn.teltenex.doug.bean.ProductInfo;
import cn.teltenex.doug.bean.ProductItem;
import cn.teltenex.doug.bean.book.BookParams;
import cn.teltenex.doug.bean.request.BuyShowRequest;
import cn.teltenex.doug.bean.request.FavorCheckRequest;
import cn.teltenex.doug.bean.request.PriceCalendarRequest;
import cn.teltenex.doug.bean.request.ProductBlogRequest;
import cn.teltenex.doug.bean.request.ProductBlogResponse;
import cn.teltenex.doug.bean.request.ProductDetailRequest;
import cn.teltenex.doug.bean.request.ProductImageRequest;
import cn.teltenex.doug.bean.response.BuyShowResponse;
import cn.teltenex.doug.bean.response.PriceCalendarResponse;
import cn.teltenex.doug.bean.response.ProductDetailResponse;
import cn.teltenex.doug.bean.response.ProductInfoResponse;
import cn.teltenex.doug.calendar.endwise.MyCalendar;
import cn.teltenex.util.CalendarWindowHelper;
import cn.teltenex.utils.CalendarUtils;
import cn.teltenex.util.DateHelper;
import cn.teltenex.util.FavorHelper;
import cn.teltenex.util.PopupHelper;
import cn.teltenex.util.ShareHelper;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

/**
 * Implements MyCalendar.OnDateSelectedListener so onDateSelected can receive day picks from the
 * price calendar.
 */
public class ProductDetailsActivity extends BaseActivity implements
		MyCalendar.OnDateSelectedListener {

	// 产品列表数据
	protected ProductItem productData;

	protected RelativeLayout headerBar;
	protected RelativeLayout toolTitleBar;

	// 产品详情的图片
	protected ProductInfo productInfo;
	/**
	 * Set only when the detail response is valid; it supplies the validity note, the four note
	 * sections and the default outDate.
	 */
	protected ProductDetail detailData;

	protected RelativeLayout imageSliderBar;
	/**
	 * Auto-play is started in onResume and stopped in onPause and onDestroy, each behind a null
	 * check because this field is only assigned in findViews.
	 */
	protected SlideShowView slideShowView;

	// 产品详情主题和子主题
	protected TextView titleText, subtitleText;

	/**
	 * Receives the same price string as buyPriceText in the bottom bar.
	 */
	protected TextView priceText;

	// 产品 - 具体地址
	protected RelativeLayout addressBar;
	protected TextView addressText;

	/**
	 * Is both the click target that opens the calendar popup and the anchor the popup is shown
	 * against; findViews also binds it to orderView.
	 */
	protected RelativeLayout outDateBar;
	/**
	 * outDateDescText shows the detail's validity note until a bookable date is picked, then it is
	 * cleared and outDateText shows the chosen date in orange.
	 */
	protected TextView outDateDescText, outDateText;

	// 产品评论
	protected RelativeLayout reviewTopBar;
	protected TextView reviewLabelText;
	protected RatingBar reviewRatingBar;

	protected RelativeLayout reviewBottomBar;
	protected TextView reviewUserNameText, reviewIsBestText;

	protected HorizontalScrollView reviewScrollView;
	protected TextView reviewTimeText, reviewContentText;

	/**
	 * Sized in showBuyShowImages to hold every buyer-show image in a single row.
	 */
	protected GridView reviewImageGrid;
	protected TextView checkAllReviewText;
	/**
	 * Holds the detail's price note, shown or hidden together with includeTopBar and
	 * includeBottomBar.
	 */
	protected WebView costIncludeWebView;

	/**
	 * 费用说明
	 */
	protected RelativeLayout includeTopBar, includeBottomBar;
	/**
	 * Holds the blog content; strategyBar's height is what the two strategy toggles change.
	 */
	protected WebView strategyWebView;

	/**
	 * 攻略
	 */
	protected LinearLayout strategyBar;
	protected TextView checkAllStrategyText;
	/**
	 * 行程安排
	 */
	protected RelativeLayout arrangementTopBar;
	protected WebView arrangementWebView;
	protected RelativeLayout arrangementBottomBar;
	/**
	 * 注意事项
	 */
	protected RelativeLayout noteTopBar;
	protected WebView noteWebView;
	protected RelativeLayout noteBottomBar;
	/**
	 * 旅游经验
	 */
	protected WebView experienceWebView;
	protected RelativeLayout experienceTopBar;
	protected RelativeLayout experienceBottomBar;
	/**
	 * 底部按钮
	 */
	protected ImageButton callButton;
	protected TextView buyPriceText, buyNumText;
	protected Button reserveButton;

	protected RelativeLayout checkAllReviewBar;

	/**
	 * Latest buyer review; a valid response with null data hides all three review bars.
	 */
	protected BuyShow buyShowData;

	protected ScrollView contentScrollView;
	protected ProductBlog blogData;
	protected OrderView orderView;

	protected RelativeLayout strategyTopBar;

	// 出游日历
	protected PriceCalendar priceCalendarData;
	/**
	 * Stays null until the first call to showBuyShowImages, and its non-null value stops the grid
	 * from being set up twice.
	 */
	protected cn.teltenex.doug.adapter.ReviewImageAdapter reviewImageAdapter;
	protected RelativeLayout strategyButtonBar;
	/**
	 * Built during field initialisation with this activity, and handed to orderView.bind in
	 * findViews together with outDateBar and the content scroll view.
	 */
	OrderView.ScrollPinListener scrollPinListener = new OrderScrollListener(this);
	protected ImageButton backToTopButton;
	protected ImageView strategyArrow;
	protected ImageView fullImage;
	Animation fadeIn;
	/**
	 * Both animations are loaded in findViews; scrollToTop plays fadeOut on the back-to-top
	 * button.
	 */
	Animation fadeOut;
	/**
	 * Built once, lazily, by createCalendarWindow; after that it is reused even when calendar data
	 * changes.
	 */
	protected PopupWindow calendarWindow;

	/**
	 * Departure date in seconds: first taken from the detail's outDate1, then replaced by the date
	 * picked in the calendar, and passed to BookParams. It stays 0 if neither has happened.
	 */
	protected long outDate;
	protected int count;
	/**
	 * Used only by toggleStrategyBar. strategyExpanded is used only by toggleStrategy. Each toggle
	 * flips its own flag, but both set strategyBar's height.
	 */
	protected boolean strategyCollapsed = false;
	boolean strategyExpanded = false;
	/**
	 * Shared with the calendar popup through CalendarWindowHelper.create. Its outDate is seeded
	 * with the first priced date and updated on each successful pick.
	 */
	protected MyCalendar.CalendarState calendarState = new MyCalendar.CalendarState();

	
	@Override
	protected int getLayoutId() {
		// onCreate sets the content view itself with R.layout.activity_product_details.
		return R.id.activity_product_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_details);

		// Must run before any request is built, because every get...Params method reads
		// productData.getId().
		loadIntentData();

		// The posted LayoutReadyTask is queued on the UI thread, so it runs after onCreate returns
		// and the root view is attached, not inline here.
		RelativeLayout view = (RelativeLayout) activity
				.findViewById(R.id.activity_product_details);
		view.post(new LayoutReadyTask(this));

		ShareHelper.init(activity);
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar();
		imgV_return.setVisibility(View.VISIBLE);
		setTitleText("产品详情");
		shareButton.setImageDrawable(activity
				.getResources().getDrawable(R.drawable.share));
		favorButton.setVisibility(View.VISIBLE);

		// Runs after the base title bar is configured; every later handler writes into the views
		// it looks up.
		findViews();
	}

	// 从上级页面获得得数据
	protected void loadIntentData() {
		// Any failure is swallowed, such as missing extras giving a null bundle. productData then
		// stays null, and every later request builder dereferences it.
		try {
			Bundle bundle = activity.getIntent().getExtras();
			productData = (ProductItem) bundle
					.getSerializable("key_plist_pdetails_pdata");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 初始化,数据加载
	protected void loadData() {
		// The five loads are independent. No handler reads another request's data when it fills
		// its section.
		loadImages();
		loadDetail();
		loadBlog();
		loadLatestBuyShow();
		loadPriceCalendar();
	}

	// 产品详情

	protected RequestParams getDetailParams() {
		ProductDetailRequest request = new ProductDetailRequest();
		request.setProductId(productData.getId());
		RequestParams params = request.getLoadParams();
		return params;
	}

	protected String getDetailUrl() {
		// The full URL comes from ApiUrls.getUrl combined with Util and the endpoint path; the
		// other request URLs are built the same way.
		String url = cn.teltenex.http.service.ApiUrls
				.getUrl(Util, "/Api/Product/detail");
		return url;
	}

	protected void onDetailLoaded(String json) {
		// An invalid response is ignored, so the note sections keep their current visibility and
		// outDate stays unchanged.
		ProductDetailResponse response = new Gson().fromJson(json,
				ProductDetailResponse.class);
		if (response.isValid()) {
			detailData = response.getData();
			outDateDescText.setText(detailData.getValidityDateNote());
			showDetailNotes();
			// This becomes the default departure date that reserve sends if the user never picks
			// one in the calendar.
			outDate = detailData.getOutDate1();
		}
	}

	/**
	 * Maps the four notes to four sections: schedule to arrangement, price to cost-include, notice
	 * to notes, and child to the experience section, which findViews hid at first.
	 */
	public void showDetailNotes() {
		String scheduleNote = detailData.getScheduleNote();
		showNote(arrangementTopBar, arrangementBottomBar, arrangementWebView, scheduleNote);
		String priceNote = detailData.getPriceNote();
		showNote(includeTopBar, includeBottomBar, costIncludeWebView, priceNote);
		String noticeNote = detailData.getNoticeNote();
		showNote(noteTopBar, noteBottomBar, noteWebView, noticeNote);
		String childNote = detailData.getChildNote();
		showNote(experienceTopBar, experienceBottomBar, experienceWebView, childNote);

	}

	// 有内容时显示两个栏并在 WebView 中加载,否则隐藏
	protected void showNote(View topBar, View bottomBar, WebView webView,
			String note) {
		// Only null or the empty string hides the bars. Unlike the address check, this one does
		// not trim, so a note of whitespace alone is still shown.
		if (note != null && !"".equals(note)) {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			cn.teltenex.util.AppHelper.loadWebContent(activity, Util,
					webView, note, true);
		} else {
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
	}

	public void loadDetail() {
		RequestParams params = getDetailParams();
		String url = getDetailUrl();
		DetailLoadTask task = new DetailLoadTask(
				this, activity, url, params);
		task.execute();
	}

	// 产品相关图片
	protected RequestParams getImageParams() {
		ProductImageRequest request = new ProductImageRequest();
		request.setProductId(productData.getId());
		// Unlike the detail, blog, buyer-show and calendar requests, this builder takes Util.
		RequestParams params = request.getLoadParams(Util);
		return params;
	}

	protected String getImageUrl() {
		String url = cn.teltenex.http.service.ApiUrls
				.getUrl(Util, "/Api/Product/pptImage");

		return url;
	}

	/**
	 * Fills title, prices, address, buyer count and slides from the pptImage response. It also
	 * copies title, subtitle and logo into productData, so putBookExtras sends the server's title
	 * instead of the list item's.
	 */
	protected void onImagesLoaded(String json) {
		ProductInfoResponse response = new Gson()
				.fromJson(json, ProductInfoResponse.class);
		if (response.isValid()) {
			productInfo = response.getData();
			if (productInfo != null) {
				// The favor icon is set from the server flag before anything else, and
				// onFavorClick only acts once productInfo exists.
				updateFavorIcon();
				showTitle();
				String price = productInfo.getPrice();
				priceText.setText(price);
				buyPriceText.setText(price);
				addressText.setText(productInfo.getAddress());
				String buyNumHtml = productInfo.getBuyNumHtml();
				// buyNumHtml is rendered as HTML markup, not plain text.
				buyNumText.setText(Html
						.fromHtml(buyNumHtml));

				String address = productInfo.getAddress();
				// The check trims the address, so one made only of spaces also hides the bar.
				// Nothing here shows the bar again.
				if (address == null || "".equals(address.trim())) {
					addressBar.setVisibility(View.GONE);
				}
				
				productData.setTitle(productInfo.getTitle());
				productData.setSubtitle(productInfo.getSubtitle());
				productData.setProdLogo(productInfo.getProdLogo());
				
				// These flags come from the list item, not from the response. If isFull is true,
				// the layout's own drawable is shown and isOver is never checked. The over
				// drawable is used only when isFull is false and isOver is true.
				if (productData.isFull() == true) {
					fullImage.setVisibility(View.VISIBLE);
				} else {
					fullImage.setVisibility(View.GONE);
					if (productData.isOver() == true) {
						fullImage.setImageDrawable(activity
								.getResources()
								.getDrawable(R.drawable.over));
						fullImage.setVisibility(View.VISIBLE);
					} else {
						fullImage.setVisibility(View.GONE);
					}
				}

				showSlides();
			}
		}

	}

	// 广告条
	private void showSlides() {
		// Called once per valid image response; the slide view loads the URLs and onResume manages
		// auto-play.
		slideShowView.setImageUrls(productInfo.getImageUrls());
		slideShowView.startLoading();
	}

	public void updateFavorIcon() {
		// An isFavor value of 0 selects the favor drawable, and any other value selects nofavor.
		if (productInfo.getIsFavor() == 0) {
			favorButton.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.favor));
		} else {
			favorButton.setImageDrawable(activity
					.getResources()
					.getDrawable(R.drawable.nofavor));
		}
	}

	public void showTitle() {
		// 产品的名称+天数
		String title = "<font  color='red'> " + productInfo.getDays()
				+ " </font>" + productInfo.getTitle();
		titleText.setText(Html.fromHtml(title));
	}

	protected void loadImages() {
		RequestParams params = getImageParams();
		String url = getImageUrl();
		PptLoadTask task = new PptLoadTask(this,
				activity, url, params);
		task.execute();
	}

	// 攻略博客
	protected RequestParams getBlogParams() {
		ProductBlogRequest request = new ProductBlogRequest();
		request.setProductId(productData.getId());
		RequestParams params = request.getLoadParams();
		return params;
	}

	protected String getBlogUrl() {
		String url = cn.teltenex.http.service.ApiUrls
				.getUrl(Util, "/Api/Product/blog");
		return url;
	}

	/**
	 * A valid response with null data changes nothing. A blank or whitespace-only content, or an
	 * invalid response, hides the strategy header, body and button bar together.
	 */
	protected void onBlogLoaded(String json) {
		ProductBlogResponse response = new Gson().fromJson(
				json, ProductBlogResponse.class);
		if (response.isValid()) {
			blogData = response.getData();
			if (blogData == null) {
			} else {
				String content = blogData.getContent();
				if (content == null || "".equals(content.trim())) {
					strategyTopBar.setVisibility(View.GONE);
					strategyBar.setVisibility(View.GONE);
					strategyButtonBar.setVisibility(View.GONE);
					
				} else {
					cn.teltenex.util.AppHelper.loadWebContent(activity,
							Util, strategyWebView, blogData.getContent(), true);
				}
			}
		} else {
			strategyTopBar.setVisibility(View.GONE);
			strategyBar.setVisibility(View.GONE);
			strategyButtonBar.setVisibility(View.GONE);
		}
	}

	protected void loadBlog() {
		RequestParams params = getBlogParams();
		String url = getBlogUrl();
		BlogLoadTask task = new BlogLoadTask(
				this, activity, url, params);
		task.execute();
	}

	// 最新点评
	protected void loadLatestBuyShow() {
		RequestParams params = getBuyShowParams();
		String url = getBuyShowUrl();
		LastestBuyLoadTask task = new LastestBuyLoadTask(
				this, activity, url, params);
		task.execute();
	}

	protected RequestParams getBuyShowParams() {
		BuyShowRequest request = new BuyShowRequest();
		request.setProductId(productData.getId());
		RequestParams params = request.getLoadParams();
		return params;
	}

	protected String getBuyShowUrl() {
		String url = cn.teltenex.http.service.ApiUrls
				.getUrl(Util, "/Api/Product/lastestBuyShow");
		return url;
	}

	/**
	 * A valid response with data fills the review header, stars, name, time, text and images.
	 * Every other case hides the three review bars.
	 */
	protected void onBuyShowLoaded(String json) {
		BuyShowResponse response = new Gson()
				.fromJson(json, BuyShowResponse.class);
		if (response.isValid()) {
			buyShowData = response.getData();
			if (buyShowData != null) {
				reviewLabelText.setText("晒单(" + buyShowData.getBuyShowNum()
						+ ")");
				// Math.abs turns a negative level into positive stars; for example, -4 shows as 4.
				reviewRatingBar.setRating(Math.abs(buyShowData.getGoodLevel()));
				reviewUserNameText.setText(buyShowData.getFakeNickname());
				reviewTimeText.setText(DateHelper
						.format(buyShowData.getCreateTimeDate(),
								"yyyy-MM-dd HH:mm:ss"));
				reviewContentText.setText(buyShowData.getNote());
				showBuyShowImages();
			} else {
				reviewTopBar.setVisibility(View.GONE);
				checkAllReviewBar.setVisibility(View.GONE);
				reviewBottomBar.setVisibility(View.GONE);
			}
		} else {
			reviewTopBar.setVisibility(View.GONE);
			checkAllReviewBar.setVisibility(View.GONE);
			reviewBottomBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Lays every image out in one row: the grid width is count × 84 dp and each column is 80 dp.
	 * For example, 3 images at density 2.0 give a width of 504 px and columns of 160 px. getImgs()
	 * must not be null.
	 */
	protected void showBuyShowImages() {
		if (reviewImageAdapter == null) {
			int size = buyShowData.getImgs().size();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			float density = metrics.density;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (size * 84 * density),
					LinearLayout.LayoutParams.MATCH_PARENT);
			reviewImageGrid.setLayoutParams(params);
			reviewImageGrid.setColumnWidth((int) (80 * density));
			// This spacing is 5 raw pixels and is not scaled by density.
			reviewImageGrid.setHorizontalSpacing(5);
			reviewImageGrid.setStretchMode(GridView.NO_STRETCH);
			// One column per image keeps every image in a single row.
			reviewImageGrid.setNumColumns(size);

			reviewImageAdapter = new cn.teltenex.doug.adapter.ReviewImageAdapter(
					activity, buyShowData.getImgs(), activity);
			reviewImageGrid.setAdapter(reviewImageAdapter);
		}
	}

	// 价格日历

	protected void loadPriceCalendar() {
		RequestParams params = getPriceCalendarParams();
		String url = getPriceCalendarUrl();
		PriceLoadTask task = new PriceLoadTask(
				this, activity, url, params);
		task.execute();
	}

	protected RequestParams getPriceCalendarParams() {
		PriceCalendarRequest request = new PriceCalendarRequest();
		request.setProductId(productData.getId());
		RequestParams params = request.getLoadParams();
		return params;
	}

	protected String getPriceCalendarUrl() {
		String url = cn.teltenex.http.service.ApiUrls
				.getUrl(Util, "/Api/Oneday/priceCalendar");
		return url;
	}

	/**
	 * A valid response seeds calendarState.outDate with the first priced date, if there is one. It
	 * then builds the popup even when that list is empty and calls the onPriceCalendarReady hook.
	 * An invalid response leaves priceCalendarData unchanged.
	 */
	protected void onPriceCalendarLoaded(String json) {
		PriceCalendarResponse response = new Gson()
				.fromJson(json, PriceCalendarResponse.class);
		if (response.isValid()) {
			priceCalendarData = response.getData();
			if (priceCalendarData != null && priceCalendarData.getOutDatePrice() != null
					&& !priceCalendarData.getOutDatePrice().isEmpty()
					&& priceCalendarData.getOutDatePrice().get(0) != null) {
				calendarState.outDate = priceCalendarData.getOutDatePrice()
						.get(0).getOutDate();
			}

			// 创建日历弹出框
			createCalendarWindow();
			onPriceCalendarReady();
		}
	}

	/**
	 * Empty hook for subclasses. It runs only after a valid calendar response, once the popup
	 * exists.
	 */
	protected void onPriceCalendarReady() {

	}

	/**
	 * priceCalendarData must be non-null here. The popup is built from the adult price list, while
	 * the gating checks elsewhere test getOutDatePrice.
	 */
	protected void createCalendarWindow() {
		if (calendarWindow == null) {
			calendarWindow = CalendarWindowHelper.create(activity,
					priceCalendarData.getAdultOutDatePrice(), calendarState);
			PopupHelper.setWindowAlpha(activity, 1.0f);
		}
	}

	// 打开价格日历
	protected void showCalendarWindow() {

		// Opens the popup only when there is at least one priced date. Otherwise a long toast
		// tells the user there is no valid booking date and to contact customer service.
		if (priceCalendarData != null && priceCalendarData.getOutDatePrice() != null
				&& priceCalendarData.getOutDatePrice().size() != 0) {
			createCalendarWindow();
			Log.d("CalendarWindow", "showCalendarWindow");
			CalendarUtils.showCalendarWindow(calendarWindow,
					outDateBar);
		} else {
			Toast.makeText(
					activity,
					"该产品没有有效的预定日期，如需预定请联系客服。",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onFavorClick() {
		// The callback is built before the guard, but it is used only once productInfo exists.
		FavorToggleTask callback = new FavorToggleTask(
				this);
		// Sends the current favorite flag and the product id from the image response, so nothing
		// happens until productInfo has loaded.
		if (productInfo == null)
			return;
		FavorHelper.toggleFavor(activity, productInfo.getIsFavor(),
				productInfo.getId(), favorButton, callback, Util, true);
	}

	@Override
	protected void onShareClick() {
		// Mixes the list item's id and type with the server's title, subtitle and logo, so nothing
		// happens until productInfo has loaded.
		if (productInfo == null)
			return;
		ShareHelper.share(activity,
				productData.getId(),
				productData.getAppProdType(),
				productInfo.getTitle(),
				productInfo.getSubtitle(), productInfo.getProdLogo(),
				Util);
	}

	/**
	 * Looks up every view by id and registers this activity as the click listener on the bars and
	 * buttons that onClick handles.
	 */
	protected void findViews() {
		imageSliderBar = (RelativeLayout) activity
				.findViewById(R.id.lla_productDetailsImgSlider);
		slideShowView = (SlideShowView) activity
				.findViewById(R.id.slideshowView);
		titleText = (TextView) activity
				.findViewById(R.id.tv_productTitle);
		subtitleText = (TextView) activity
				.findViewById(R.id.tv_subTitle);
		priceText = (TextView) activity.findViewById(R.id.price);
		addressBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsAddressBar);
		addressBar.setOnClickListener(this);
		addressText = (TextView) activity
				.findViewById(R.id.tv_productDetailsAddress);
		outDateBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productOutdateBar);
		outDateBar.setOnClickListener(this);
		outDateDescText = (TextView) activity
				.findViewById(R.id.tv_outdateDesc);
		outDateText = (TextView) activity
				.findViewById(R.id.tv_outdate);
		reviewTopBar = (RelativeLayout) activity
				.findViewById(R.id.rl_reviewTopBar);
		reviewTopBar.setOnClickListener(this);
		reviewLabelText = (TextView) activity
				.findViewById(R.id.tv_reviewLabel);
		reviewRatingBar = (RatingBar) activity
				.findViewById(R.id.rb_reviewRatingBar);
		reviewBottomBar = (RelativeLayout) activity
				.findViewById(R.id.rl_reviewBottomBar);
		reviewUserNameText = (TextView) activity
				.findViewById(R.id.tv_reviewUserName);
		reviewTimeText = (TextView) activity
				.findViewById(R.id.tv_reviewTime);
		reviewContentText = (TextView) activity
				.findViewById(R.id.tv_reviewextContent);
		reviewImageGrid = (GridView) activity
				.findViewById(R.id.gv_review_small_img);
		checkAllReviewText = (TextView) activity
				.findViewById(R.id.tv_checkAllReview);
		checkAllReviewText.setOnClickListener(this);
		costIncludeWebView = (WebView) activity
				.findViewById(R.id.wv_costInclude);
		includeTopBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailIncludeTbar);
		includeBottomBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailIncludeBbar);
		strategyBar = (LinearLayout) activity
				.findViewById(R.id.rl_productDetailsStrategyBBar);
		strategyWebView = (WebView) activity
				.findViewById(R.id.wv_strategy);
		toolTitleBar = (RelativeLayout) activity
				.findViewById(R.id.ll_toolTitleTbar);
		contentScrollView = (ScrollView) activity
				.findViewById(R.id.sl_contentBar);

		orderView = (OrderView) activity
				.findViewById(R.id.ov_scrollBar);
		
		// Binding happens here because outDateBar and contentScrollView were only just found;
		// scrollPinListener already exists from field initialisation.
		orderView.bind(outDateBar, contentScrollView, scrollPinListener);
		checkAllStrategyText = (TextView) activity
				.findViewById(R.id.tv_checkAllStrategy);
		checkAllStrategyText.setOnClickListener(this);

		arrangementTopBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsArrangementTBar);
		arrangementWebView = (WebView) activity
				.findViewById(R.id.wv_arrangement);
		arrangementBottomBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsArrangementBBar);

		noteTopBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsNoteTBar);
		noteWebView = (WebView) activity
				.findViewById(R.id.wv_note);
		noteBottomBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsNoteBBar);

		experienceWebView = (WebView) activity
				.findViewById(R.id.wv_experience);
		experienceTopBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsExperienceTBar);
		experienceBottomBar = (RelativeLayout) activity
				.findViewById(R.id.rl_productDetailsExperienceBBar);

		callButton = (ImageButton) activity.findViewById(R.id.imb_call);
		callButton.setOnClickListener(this);
		
		buyPriceText = (TextView) activity.findViewById(R.id.buyPrice);
		buyNumText = (TextView) activity.findViewById(R.id.tv_buyNum);
		reserveButton = (Button) activity.findViewById(R.id.tv_reserve);
		reserveButton.setOnClickListener(this);
		reviewScrollView = (HorizontalScrollView) activity
				.findViewById(R.id.hl_reviewBBar);
		checkAllReviewBar = (RelativeLayout) activity
				.findViewById(R.id.rl_checkAllReviewBar);
		strategyArrow = (ImageView) activity
				.findViewById(R.id.im_checkStrategySuffix);

		backToTopButton = (ImageButton) activity
				.findViewById(R.id.im_back2topBar);
		backToTopButton.setOnClickListener(this);
		fadeIn = AnimationUtils.loadAnimation(this,
				R.anim.abc_fade_in);
		fadeOut = AnimationUtils.loadAnimation(this,
				R.anim.abc_fade_out);
		
		strategyTopBar = (RelativeLayout) activity.findViewById(R.id.rl_strategyTopBar);
		strategyTopBar.setOnClickListener(this);
		fullImage = (ImageView) activity.findViewById(R.id.imv_full);
		strategyButtonBar = (RelativeLayout) activity.findViewById(R.id.rl_strategyBtnBar);
		// The experience section starts hidden; showDetailNotes shows it again only when the child
		// note is non-empty.
		hideExperience();
	}

	public void hideExperience() {
		experienceTopBar.setVisibility(View.GONE);
		experienceBottomBar.setVisibility(View.GONE);
	}

	public void scrollToTop() {

		// Jumps straight to the top without smooth scrolling, then fades the back-to-top button.
		contentScrollView.scrollTo(0, 0);

		backToTopButton.startAnimation(fadeOut);

	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed fall to BaseActivity. A click on the review header is consumed
		// and does nothing.
		switch (v.getId()) {
		case R.id.rl_productOutdateBar:
			showCalendarWindow();
			break;
		case R.id.imb_call:
			cn.teltenex.utils.CommonUtil.call(activity);
			break;
		case R.id.tv_reserve:
			 reserve();
			break;
		case R.id.rl_productDetailsAddressBar:
			openMap();
			break;
			
		case R.id.rl_reviewTopBar:
			break;
		case R.id.tv_checkAllReview:
			openShowList();
			break;
			
		case R.id.rl_strategyTopBar:
		    toggleStrategyBar();
			break;
			
		case R.id.tv_checkAllStrategy:
			toggleStrategy();
			break;
			
		case R.id.im_back2topBar:
			scrollToTop();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * Switches on strategyExpanded. Collapsing sets arrow2 and expanding sets arrow3, while the
	 * helper methods update the button label.
	 */
	private void toggleStrategy() {

		if (strategyExpanded) {
			collapseStrategy();

			strategyArrow.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.details_arrow2));
		} else {
			expandStrategy();
			strategyArrow.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.details_arrow3));
		}

	}

	protected void openShowList() {
			Intent intent = new Intent();
			intent.setClass(activity, ShowListActivity.class);
			Bundle bundle = new Bundle();
			// ShowListActivity receives only the product id, under key_pdetails_show_list_id.
			bundle.putInt("key_pdetails_show_list_id",
					productData.getId());
			intent.putExtras(bundle);
			activity.startActivity(intent);

	}

	// 地图定位获取坐标点
	protected void openMap() {
		// Returns silently unless productInfo has loaded and both latitude and longitude are
		// non-null and non-empty.
		if (productInfo == null || productInfo.getLat() == null
				|| productInfo.getLon() == null
				|| "".equals(productInfo.getLat())
				|| "".equals(productInfo.getLon()))
			return;
		LocationBean bean = new LocationBean();
		bean.setAddress(productInfo.getAddress());
		bean.setLat(productInfo.getLat());
		bean.setLon(productInfo.getLon());
		bean.setTitle(productInfo.getTitle());
		cn.teltenex.util.MapHelper.openMap(activity, bean);
	}

	/**
	 * Alternates the strategy body between hidden (height 0) and full height (WRAP_CONTENT), and
	 * swaps the arrow each time.
	 */
	public void toggleStrategyBar() {
		LinearLayout.LayoutParams layoutParams;
		if (strategyCollapsed) {
			strategyCollapsed = false;
			layoutParams = (LinearLayout.LayoutParams) strategyBar
					.getLayoutParams();// 取控件当前的布局参数
			layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			strategyArrow.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.details_arrow2));

		} else {
			strategyCollapsed = true;
			layoutParams = (LinearLayout.LayoutParams) strategyBar
					.getLayoutParams();
			layoutParams.height = 0;
			strategyArrow.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.details_arrow3));

		}
		// The params object was changed in place; setting it again makes the view lay itself out
		// with the new height.
		strategyBar.setLayoutParams(layoutParams);
	}

	public void expandStrategy() {
		LinearLayout.LayoutParams layoutParams;
		layoutParams = (LinearLayout.LayoutParams) strategyBar
				.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		strategyBar.setLayoutParams(layoutParams);
		strategyExpanded = true;
		checkAllStrategyText.setText("收    起");
	}

	public void collapseStrategy() {
		LinearLayout.LayoutParams layoutParams;
		layoutParams = (LinearLayout.LayoutParams) strategyBar
				.getLayoutParams();
		// Collapsing here does not hide the body. It caps the body at a fixed 1000 pixels, so part
		// of the guide stays visible until it is expanded again.
		layoutParams.height = 1000;
		strategyBar.setLayoutParams(layoutParams);
		strategyExpanded = false;
		checkAllStrategyText.setText("显示完整攻略");

	}

	// 设置出发日期
	@Override
	public void onDateSelected(View v, long date) {
		// The date arrives in milliseconds while item outDates are in seconds, so a date of
		// 86400000 matches an item whose outDate is 86400. An empty restNum counts as available,
		// and a non-numeric one throws NumberFormatException. priceCalendarData must be non-null.
		for (int i = 0; i < priceCalendarData.getOutDatePrice().size(); i++) {
			OutDatePriceItem item = priceCalendarData
					.getOutDatePrice().get(i);
			if (date == Long.valueOf(item.getOutDate()) * 1000) {
				if ("".equals(item.getRestNum())
						|| Integer.valueOf(item.getRestNum()) >= 1) {
					// 可以预定
					outDateDescText.setText("");
					outDateText.setText(DateHelper.format(
							item.getTheOutDate(), "yyyy-MM-dd"));
					outDateText.setTextColor(activity
							.getResources().getColor(
									R.color.orange));
					// The first bookable match updates outDate and calendarState, closes the popup
					// and returns. A match with no places left shows a toast and the loop goes on.
					outDate = item.getOutDate();
					calendarState.outDate = outDate;
					PopupHelper.dismiss(calendarWindow);
					return;
				} else {
					// 不可预定
					Toast.makeText(activity,
							"该旅游日已经没有名额了！", Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	protected void setBookTarget(Intent intent) {
		// Hook that chooses the booking screen; subclasses can send the same extras elsewhere.
		intent.setClass(activity,
				BookProductActivity.class);
	}
	
	protected void putBookExtras(Bundle bundle) {
		// Sends the current outDate, which may be the default from the detail response or 0,
		// together with the whole calendar object.
		BookParams bookParams = new BookParams(
				productData.getId(), outDate, productData.getDays(),
				productData.getTitle());
		bookParams.setAppProdType(productData.getAppProdType());
		bundle.putSerializable("pdetails_bookp_pdata",
				bookParams);
		bundle.putSerializable(
				"pdetails_bookp_outdate_data", priceCalendarData);
	}

	protected void startBooking(Intent intent) {
		// The request code R.id.tv_reserve is what onActivityResult matches to pass the booking
		// result back.
		activity.startActivityForResult(intent,
				R.id.tv_reserve);
	}
	
	protected void reserve() {
		
		// Booking needs at least one priced out date.
		if (priceCalendarData == null || priceCalendarData.getOutDatePrice() == null
				|| priceCalendarData.getOutDatePrice().size() == 0) {
			Toast.makeText(activity,
					"该产品没有有效的预定日期，如需预定请联系客服。",
					Toast.LENGTH_LONG).show();
		}else {
			Intent intent = new Intent();
			setBookTarget(intent);
			Bundle bundle = new Bundle();
			putBookExtras(bundle);
			intent.putExtras(bundle);
			startBooking(intent);
		}
	}

	// 收藏
	protected void checkFavor(Callback callback) {
		// Asks /Api/Favor/is_Favor whether the product is favored and hands the result to the
		// supplied callback.
		FavorCheckRequest request = new FavorCheckRequest();
		request.setProductId(productData.getId());
		RequestParams params = request.getLoadParams(Util);
		FavorCheckTask task = new FavorCheckTask(
				this, activity,
				cn.teltenex.http.service.ApiUrls.getUrl(
						Util, "/Api/Favor/is_Favor"),
				params, callback);
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. Request code 9996 triggers a favor re-check. A
		// successful booking passes its result data up and closes this screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 9996:
				checkFavor(new FavorResultCallback(
						this));
				break;
			case R.id.tv_reserve:{
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		// The null check matters because slideShowView is only set once findViews has run.
		if (slideShowView != null)
			slideShowView.startAutoPlay();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the slide timer before the activity pauses so it does not advance slides while off
		// screen.
		if (slideShowView != null)
			slideShowView.stopAutoPlay();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops auto-play again, in case onPause did not leave it stopped, before the activity is
		// destroyed.
		if (slideShowView != null)
			slideShowView.stopAutoPlay();
		super.onDestroy();
	}

}
