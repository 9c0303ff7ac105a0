/*
 * Shows the detail page for a travel product. It reads the product from the intent extra
 * "productData" and binds the views. Once the scroll view has been laid out, it sends two POST
 * requests: one for article HTML, which goes into a WebView, and one for images and coordinates,
 * which fill the title, address, logo and image slider. It then registers a receiver. pptImageData
 * stays null until the image reply is parsed, and the share, map and reservation handlers all read
 * it. On a collection broadcast, the receiver fetches the user's favourite list again and marks
 * the favour icon if this product is in it; onDestroy unregisters it.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.component.Component_title;
import cn.teltenex.doug.component.SlideImages;
import cn.teltenex.doug.map.BasicAMapActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.serviceData.ImageLoad;
import cn.teltenex.doug.vo.PptImage;
import cn.teltenex.doug.vo.result.BlogResult;
import cn.teltenex.doug.vo.result.FavorProductsResult;
import cn.teltenex.doug.vo.result.PptImageResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.ActivityUtils;
import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.ShareUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 旅游攻略详细界面
 */
public class activity_weekendDetails extends BaseActivity implements IWXAPIEventHandler{

	private TextView  tv_title,tv_content;
 	private Button btn_reservation;	
	private ImageView iv_prod_logo;
	private LinearLayout btn_call;
	private RelativeLayout  rla_detils_item;
	private ScrollView scrollview;
	private ViewPager viewPager;
	private ImageView ivLocation,ivFavor,iv_share,btn_scrollToTop;
	public static Dialog loadingDialog;
	private travel_WeekendData weekendData;
	private PptImage pptImageData;//相关活动详情信息
	private WebView wv_strategy; 
	private BroadcastReceiver receiver;
	/**
	 * Stored settings, read for the user id, the token, the server address and the blog HTML
	 * building.
	 */
	private FieldHolds fieldHolds;
	public IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android only accepts window features before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekend_details);
		autoHideInputKeyboard();
		//发送分享数据到微信
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	ShareUtils.registerApp(api);
        
        DataObject.getmActivity().add(this);
		fieldHolds=FieldHolds.getInstance(this);
		// gainData must run before initViewPage, which reads weekendData to choose visibilities
		// and the favour icon.
		gainData();
		initViewPage(weekendData);
		// Posting to the scroll view queues the requests and the receiver registration on the UI
		// thread, so they run after onCreate returns and the views exist.
		scrollview.post(new Runnable() {

			@Override
			public void run() {
				updateBlog(weekendData);//文章
				updateImagesSlider(weekendData);//获取图片及地图经纬度
				regBroadcastReceiver();//注册广播
			}
		});
	}
    
	/**
	 * 接受上一个界面的数据
	 */
	private void gainData() {
		Bundle bundle = getIntent().getExtras();
		// The key must match what the launching screen puts; every later step assumes weekendData
		// is set.
		weekendData=(travel_WeekendData) bundle.getSerializable("productData");
	}
	/**
	 * 初始化创建控件
	 */
	@SuppressWarnings("deprecation")     
	private void initViewPage(travel_WeekendData weekenData) {
		initTitleBar();

		tvActivityTitle.setText("旅游攻略");
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		viewPager=(ViewPager) findViewById(R.id.details_viewPager);
		ivLocation=(ImageView)findViewById(R.id.iv_location);//位置
		// Weekend-hotel products never show the location button; other types show it, and it is
		// hidden again later if the coordinates come back blank.
		ivLocation.setVisibility(weekenData.getAppProdType()==Constant.APP_PROD_TYPE_WEEKEND_HOTEL?View.GONE:View.VISIBLE);
	
		ivLocation.setOnClickListener(this);
		
		ivFavor=(ImageView)findViewById(R.id.iv_favor);//收藏
		ivFavor.setVisibility(View.VISIBLE);//可点击收藏
		// Only the already-favoured case changes the icon; otherwise the layout's default image
		// stays.
		if(weekenData.getIsFavor()==Constant.IS_FAVOR){
			ivFavor.setImageResource(R.drawable.favor_yes);//已经收藏过
		}
		ivFavor.setOnClickListener(this);

		iv_share=(ImageView)findViewById(R.id.iv_share);//分享
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setOnClickListener(this);
		
		btn_scrollToTop=(ImageView)findViewById(R.id.btn_scrollToTop);//点击回到顶部
		btn_scrollToTop.setOnClickListener(this);
		
		btn_reservation=findButton(R.id.btn_reservation);//预订
		btn_reservation.setOnClickListener(this);
		
	 	tv_title=(TextView)findViewById(R.id.tv_details_title);//详情title
	 	tv_content=(TextView)findViewById(R.id.tv_details_content);//详情content
	 	wv_strategy=(WebView)findViewById(R.id.wv_strategy);
	 	ActivityUtils.setWebwiewWide(wv_strategy);

		btn_call=(LinearLayout)findViewById(R.id.btn_call);//tel call
		btn_call.setOnClickListener(this);
	 	iv_prod_logo=(ImageView)findViewById(R.id.iv_prod_logo);//logo

	}
	

	/**
	 * update View
	 */
	private void branch(){
	 	tv_title.setText(pptImageData.getTitle());
	 	tv_content.setText(pptImageData.getAddress());
	 	// Fills the header from the pptImage reply. The logo set here is also what the share
	 	// button later scales into its thumbnail.
	 	iv_prod_logo.setScaleType(ImageView.ScaleType.CENTER);
		// A null or empty logo URL falls back to the bundled share logo, so the logo view always
		// shows an image.
		if(pptImageData.getProdLogo()!=null&&!"".equals(pptImageData.getProdLogo())){
			ImageLoad.loadImageDynamic(pptImageData.getProdLogo(), iv_prod_logo);
		}else{
			iv_prod_logo.setImageResource(R.drawable.weixin_share_logo2);
		}
   }

	/**
     * 获取图片集及地图经纬度
     * @param weekendData
     */
	public void updateImagesSlider(final travel_WeekendData weekendData) {
		RequestParams params = new RequestParams();
		params.put("id", weekendData.getId());
		String url = HttpUrl.getUrl(Util, "/Api/Product/pptImage");
		new AsyncHttpClientTemplete(this, url, params) {

			@Override
			public void doSomethingOnSuccess(String result) throws Exception {
				Gson gson = new Gson();
				PptImageResult imageResult = gson.fromJson(result,PptImageResult.class);
				// This is assigned before the status check, so a reply with a non-zero status
				// still replaces pptImageData with whatever data it carries.
				pptImageData=imageResult.getData();
				if (imageResult.getStatus() == 0) {
						// If either coordinate is null or empty, the location button is hidden, so
						// showMap is reached only with both values present or still unloaded.
						if(imageResult.getData().getLon()==null||"".equals(imageResult.getData().getLon())||
					    imageResult.getData().getLat()==null||"".equals(imageResult.getData().getLat())){
							ivLocation.setVisibility(View.GONE);//位置，不显示
					    }
					// branch and billboards both read pptImageData, so they run only after it is
					// set from a successful reply.
					branch();//update view
					billboards();	//显示cycle 
				}
				
			}
		}.httpPost();
	}
	/**
	 * 幻灯片
	 */
	
	SlideImages slideImages ;
	public void billboards(){
		// Each call builds a new slider over the same ViewPager from the reply's image URL list.
		slideImages = new SlideImages(this, viewPager,pptImageData.getImageUrls());
	}

	/**
	 * 显示文章内容
	 * @param weekendData
	 */
	public void updateBlog(travel_WeekendData weekendData) {

		RequestParams params = new RequestParams();
		params.put("id", weekendData.getId());
		// The base address is the stored "idname" value (empty if unset), with the blog path
		// appended.
		String url = Util.getString("idname", "") + "/Api/Product/blog";
		new AsyncHttpClientTemplete(this, url, params) {

			@Override
			public void doSomethingOnSuccess(String result) throws Exception {
				
				Gson gson = new Gson();
				BlogResult blogResult = gson.fromJson(result,
						BlogResult.class);
				if (blogResult.getStatus() == 0) {
					CommonUtil.loadData(activity_weekendDetails.this, wv_strategy, blogResult
							.getData().getBlogHtml(fieldHolds));
				}
				// The base class's loading dialog is cancelled after every parsed reply, including
				// one with a non-zero status.
				getLoadingDialog().cancel();
			}

		}.httpPost();
	}
	/**
	 * 跳转到地图
	 */
    private void showMap() {
		// Only null coordinates, or no pptImage reply yet, are rejected here. Empty strings are kept
		// off this path because the location button is hidden for them.
		if (pptImageData!=null&&pptImageData.getLat()!=null&&pptImageData.getLon()!=null) {
			Intent intent = new Intent();
			intent.setClass(selfActivity, BasicAMapActivity.class);
			// Latitude, longitude, address and title go to the map screen as extras under these
			// keys.
			intent.putExtra("lat",pptImageData.getLat());
			intent.putExtra("lon",pptImageData.getLon());
			intent.putExtra("address",pptImageData.getAddress());
			intent.putExtra("title",pptImageData.getTitle());
			
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {

		// A fresh intent and bundle are made on each click, but only the reservation case uses
		// them.
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		case R.id.iv_share://微信分享
				// Reads pptImageData, or the product's own title and description until the pptImage
				// reply has come. The thumbnail comes from whatever iv_prod_logo currently shows.
				ShareUtils.shareWebpage2WeiXin(activity_weekendDetails.this, api, true, pptImageData==null?weekendData.getTitle():pptImageData.getTitle(),pptImageData==null?weekendData.getDescription():pptImageData.getSubtitle(),ShareUtils.getShareArticleUrl(this,weekendData.getId()),CommonUtil.revitionImageSize(iv_prod_logo));
			break;
		case R.id.iv_favor://收藏
			// The product, its id and the icon are handed over so the favour state and image are
			// updated there.
			Component_title.collectProduct(this, weekendData, weekendData.getId(), ivFavor);
			break;
		case R.id.btn_call: //打电话
			CommonUtil.call(this);
			break;
		case R.id.btn_reservation:// 预定按钮
			// The booking screen is chosen by product type: a weekend hotel opens
			// WeekendTripScheduleActivity, a one-day trip opens TripScheduleActivity, and any
			// other type opens VacationTripScheduleActivity.
			if(weekendData.getAppProdType()==Constant.APP_PROD_TYPE_WEEKEND_HOTEL){
				//周末自由行
				intent.setClass(activity_weekendDetails.this, WeekendTripScheduleActivity.class);
				               
			}else if(weekendData.getAppProdType()==Constant.APP_PROD_TYPE_ONEDAY){
				//当地游
				intent.setClass(activity_weekendDetails.this, TripScheduleActivity.class);
			}else{
				//度假
				intent.setClass(activity_weekendDetails.this, VacationTripScheduleActivity.class);
			}
			bundle.putSerializable("productData", weekendData);
			// pptImageData may still be null here if the image reply has not arrived, and it is
			// passed on as is.
			bundle.putSerializable("pptImageData", pptImageData);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.iv_location:// 位置
			showMap();//显示地图
			break;
		case R.id.btn_scrollToTop://回到顶部
			scrollview.smoothScrollTo(0, 0);
			break;		default:
			break;
		}
	}
	@Override
	public void onReq(BaseReq baseReq) {
		// Both WeChat callbacks only write an empty debug log line; no request or response is
		// acted on.
		Log.d("weixin", "");
		
	}
	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("weixin", "");
		
	}
	 /**注册广播方法*/
    protected void regBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                //收藏
                if (action.equals("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product")) {
			            RequestParams params = new RequestParams();
			            params.put("id", weekendData.getId());
			            // Without a stored user id, "0" is sent.
			            params.put("mobileUserId", Integer.toString(fieldHolds.getInt("mobileUserId", 0)));
	    		        params.put("token", fieldHolds.getString("token"));
	    		  	 	final String url = HttpUrl.getUrl(fieldHolds, "/Api/Favor/favorList");
	    		  	 	new AsyncHttpClientTemplete(activity_weekendDetails.this, url,params) {
	   		  	 	     /**
	    		  	 	       * 根据网络返回的数据 做JSON 解析工作
	   		  	 	       */
	   	   		  	 	@Override
	   				    public void doSomethingOnSuccess(String json) throws Exception {
	   	   		  	 		FavorProductsResult favorProductsResult = new Gson().fromJson(json, FavorProductsResult.class);
	   	   		  	 		// A failed status or an empty list leaves the icon unchanged.
	   	   		  	 		if(favorProductsResult.getStatus()!=0||favorProductsResult.getData().length<=0){
	   	   		  	 			return;
	   	   		  	 		}
	   	   		  	 		// This is a linear scan by id; the first match sets the favoured image
	   	   		  	 		// and stops. A miss never resets the icon to not-favoured.
	   	   		  	 		for(int i=0;i<favorProductsResult.getData().length;i++){
	   	   		  	 			if(weekendData.getId().equals(favorProductsResult.getData()[i].getId())){
	   	   		  	 				ivFavor.setImageResource(R.drawable.favor_yes);
	   	   		  	 				break;
	    		  	 			}
	    		  	 		}
							return;
	   				      }
	    		  	 	}.httpPost();
			       }
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction("cn.teltenex.doug.weekend_ListBaseAdapter_collection_product");

        // The receiver is registered from the posted runnable, so it stays null if the activity is
        // destroyed before that runnable runs.
        registerReceiver(receiver, myIntentFilter);
    }
	@Override
	protected void onDestroy() {
		//注销广播
		if(receiver!=null)
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		// Gives the base class the id of this screen's root layout.
		return R.id.layout_weekend_detail;
	}

}
