/*
 * Home tab: sizes a grid of product sub-type buttons to fit the height left by the logo, mine and
 * sign bars, and fills it from a cached JSON copy or a server request. initViews measures the
 * fixed bars, builds an ItemSizing, shifts logoBar by the computed left margin, then either
 * replays the cache when ActivityNavigator.checkNetwork returns false or starts SubTypeListTask.
 * showHomeButtons parses the JSON, caches it and places two placeholder items before the server
 * list. The page also starts a login check, reloads the review list on create and restart, opens
 * product search from the title operation and exits on a double back press.
 */
package cn.teltenex.doug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.util.ScreenUtil;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.review.NoScrollGridView;
import cn.teltenex.doug.activity.review.ReviewListTask;
import cn.teltenex.doug.model.SubTypeItem;
import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.doug.model.result.SubTypeResult;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.adapter.SubTypeAdapter;
import cn.teltenex.http.service.ApiUrls;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
public class MenuHomeActivity extends BaseActivity {

    RelativeLayout btnBar;
    // 我的
    RelativeLayout mineBar;
    // 注册
    RelativeLayout signBar;

    RelativeLayout logoBar;
    NoScrollGridView gridView;
    SubTypeAdapter subTypeAdapter;

    /**
     * 菜单项的尺寸
     */
    public static class ItemSizing {
        // 容器宽度
        public float screenWidth;
        // 可用高度
        public float availableHeight;
        // 比率。
        public float ratio = 3.5f;

        public float getRatioFactor() {
            // Width-to-height ratio at which the width and height limits in computeItemSize give
            // the same size: (2r+1)/(3r+2), which for the default 3.5 is 8 / 12.5 = 0.64.
            return ((ratio * 2.0f + 1.0f) / (3.0f * ratio + 2.0f));
        }

        public float computeItemSize() {
            float factor = getRatioFactor();
            // A zero height is replaced by 1 to avoid dividing by zero; this changes the field
            // itself, and negative heights pass through.
            if (availableHeight == 0) {
                availableHeight = 1.0f;
            }

            // The smaller of the two limits wins: for width 720 and height 1000, 0.72 > 0.64, so
            // the size is 1000 * 3.5 / 12.5 = 280, below the width-based 720 * 3.5 / 8 = 315.
            return screenWidth / availableHeight > factor ? (availableHeight * ratio / (3.0f * ratio + 2.0f)) : (screenWidth * ratio / (2 * ratio + 1));
        }

        /**
         * 计算左边按钮X坐标
         */
        public float computeLeftMargin(Context screenContext) {

            float buttonWidth = computeItemSize();

            // Half the width minus one item and a gap of size / ratio; with width 720 and size 280
            // this is 360 - 80 - 280 = 0, and the extra 30 below makes it -30.
            float leftMargin = screenWidth / 2.0f - buttonWidth / ratio - buttonWidth;

            return leftMargin - 30;
        }
    }

    /**
     * 子功能按钮项
     */
    ItemSizing itemSizing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_home);
        super.onCreate(savedInstanceState);

        // 初始化视图
        initViews();

        // 载入登录状态
        loadLoginStatus();
        
        // 载入评论列表
        new ReviewListTask(Util, activity).load(0);
    }

    /**
	 * 载入登录状态
	 */
	private void loadLoginStatus() {
		
		RequestParams params = new ParamsBuilder().getLoadParams(Util);
		String url = ApiUrls.getUrl(Util, "/Api/Account/isLogin");
		new HomeLoginTask(this, activity, url, params).execute();
		
	}

    @Override
    protected int getLayoutId() {
        return R.id.id_menu;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新刷新评论列表
        new ReviewListTask(Util, activity).load(0);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        btnBar = (RelativeLayout) findViewById(R.id.rl_btnBar);

        logoBar = (RelativeLayout) findViewById(R.id.logoBar);
        mineBar = (RelativeLayout) findViewById(R.id.mineBar);
        findViewById(R.id.mineBtn).setOnClickListener(this);
        signBar = (RelativeLayout) findViewById(R.id.signBar);

        // Needs logoBar, mineBar and signBar found first, since measureItemSizing measures all
        // three.
        itemSizing = measureItemSizing();

        // 调整左边距
        RelativeLayout.LayoutParams btnBarParams = (RelativeLayout.LayoutParams) logoBar.getLayoutParams();

        // The margin is cast to int, so fractions are dropped; only the left margin changes.
        btnBarParams.setMargins((int) itemSizing.computeLeftMargin(activity), btnBarParams.topMargin, btnBarParams.rightMargin, btnBarParams.bottomMargin);
        // 应用新尺寸
        logoBar.setLayoutParams(btnBarParams);

        gridView = (NoScrollGridView) activity.findViewById(R.id.noScrollgridview);
        if (!ActivityNavigator.checkNetwork(activity, true)) {
            loadHomeButtons();
        } else {
        	
        	RequestParams params = new RequestParams();
        	String url = ApiUrls.getUrl(Util, "/Api/Product/listProdSubType");
        	new SubTypeListTask(this, activity, url, params).execute();
        	
        }

    }

    public void showHomeButtons(String sHomeBtnItems) {
    	
    	// A null or empty string leaves the grid untouched, so offline with no cached copy the
    	// grid stays empty.
    	if(sHomeBtnItems == null || "".equals(sHomeBtnItems)) {
    		return;
    	}
 
        Gson gson = new Gson();
        
        SubTypeResult subTypeResult = gson.fromJson(sHomeBtnItems, SubTypeResult.class);
        // Invalid results are neither cached nor shown, so the last valid copy stays in storage.
        if (subTypeResult == null || !subTypeResult.isValid())
              return;

        // 保存
        Util.saveString("key_home_btn_ico", sHomeBtnItems);
        
        List<SubTypeItem> dataList = new ArrayList<SubTypeItem>();
        // Two placeholder items, with ids 0 and -1, always occupy the first two positions ahead of
        // the server items.
        SubTypeItem empty = new SubTypeItem();
        empty.setAppImg("");
        empty.setAppProdType(0);
        empty.setProdSubTypeId(0);
        empty.setSubTypeName("");
        dataList.add(empty);
        
        SubTypeItem more = new SubTypeItem();
        more.setAppImg("");
        more.setAppProdType(-1);
        more.setProdSubTypeId(-1);
        more.setSubTypeName("");
        dataList.add(more);
        
        
        com.umeng.socialize.utils.Log.d("dataList:"+(dataList == null) +", result:" + (subTypeResult == null) +", result.data:" + (subTypeResult.getData()==null));
        dataList.addAll(subTypeResult.getData());

        subTypeAdapter = new SubTypeAdapter(activity, dataList, itemSizing);
        gridView.setAdapter(subTypeAdapter);
    }

    public void loadHomeButtons() {
        String btnItems = Util.getString("key_home_btn_ico", "");

        showHomeButtons(btnItems);
    }

    /**
     * 测量菜单项尺寸
     * 
     * @return ItemSizing
     */
    public ItemSizing measureItemSizing() {

        // 摆放位置从上到下

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        logoBar.measure(w, h);
        int logoBarHeight = logoBar.getMeasuredHeight();
        RelativeLayout.LayoutParams btnBarParams = (RelativeLayout.LayoutParams) logoBar.getLayoutParams();
        int logoBarTopMargin = btnBarParams.topMargin;
        int logoBarBottomMargin = btnBarParams.bottomMargin;
        

        mineBar.measure(w, h);
        int mineBarHeight = mineBar.getMeasuredHeight();
        RelativeLayout.LayoutParams mineBarParams = (RelativeLayout.LayoutParams) mineBar.getLayoutParams();
        int mineBarTopMargin = mineBarParams.topMargin;
        int mineBarBottomMargin = mineBarParams.bottomMargin;

        signBar.measure(w, h);
        int signBarHeight = signBar.getMeasuredHeight();
        mineBar.getMeasuredHeight();
        RelativeLayout.LayoutParams signBarParams = (RelativeLayout.LayoutParams) signBar.getLayoutParams();
        int signBarTopMargin = signBarParams.topMargin;
        int signBarBottomMargin = signBarParams.bottomMargin;
 
        int bottomBarHeight = ScreenUtil.getBottomBarHeight(activity);
        int parentContentHeight = ScreenUtil.getScreenHeight(activity);

        ItemSizing is = new ItemSizing();

        // 可用高度 = 父容器高度 - 从上到下的按顺序布局的上下间隔 - 底部
        is.availableHeight = parentContentHeight - logoBarHeight - logoBarTopMargin - logoBarBottomMargin - mineBarHeight - mineBarTopMargin
                - mineBarBottomMargin - signBarHeight - signBarTopMargin - signBarBottomMargin - 
                 bottomBarHeight;

        is.screenWidth = ScreenUtil.getScreenWidth(activity);

        return is;
    }

    public void onSignClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mineBtn:
            onMineClick();
            break;
        default:
            super.onClick(view);
        }
    }

    public void onMineClick() {
        // Broadcasts a tab change that MenuActivity's receiver turns into a switch to the mine
        // tab.
        MenuActivity.openMyTab(activity);
    }

    public void onLoadComplete() {
    }

    public void onResumeData() {

    }

    
    /**
     * 跳到商品搜索界面
     */
    @Override
    protected void doOperation() {
    	Intent intent = new Intent();
		intent.setClass(activity, SearchProductActivity.class);
		activity.startActivity(intent);
    }
    
    
    private long lastBackPressTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            
            // Same two-second double-press rule as MenuActivity; the first press always shows the
            // toast since the time starts at 0.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 两次点击间隔大于2秒
                Toast.makeText(getApplicationContext(),
                        "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Notifies the analytics agent before finish and System.exit end the process.
                MobclickAgent.onKillProcess(getApplicationContext());
                finish();
                System.exit(0);
            }
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    

    
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        
    }  
    
}
