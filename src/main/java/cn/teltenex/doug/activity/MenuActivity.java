/*
 * Hosts four tab pages (home, community, order, mine) in a TabHost driven by a bottom RadioGroup.
 * Checking a radio button calls switchTab, which records the index in the static currentTab and
 * selects the tab by tag; syncTabSelection goes the other way, checking the button that matches
 * currentTab. Other screens change tabs by broadcasting ACTION_MAIN with a TabChangeInfo extra
 * through sendTabChange, which the registered receiver turns into the same switchTab and
 * syncTabSelection pair. Creation also launches a one-time tour and a login check, and a second
 * back press within two seconds exits the process.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import cn.teltenex.util.ActivityNavigator;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.review.ReviewListTask;
import cn.teltenex.doug.model.TabChangeInfo;
import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.doug.base.BaseTabActivity;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.sql.DbHelper;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 主窗口 
 * 
 */
public class MenuActivity extends BaseTabActivity implements CompoundButton.OnCheckedChangeListener {
	
	// 四个子窗口Tab索引
	public static final int TAB_HOME_INDEX = 0;
	public static final int TAB_COMMUNITY_INDEX = 1;
	public static final int TAB_ORDER_INDEX = 2;
	public static final int TAB_MY_INDEX = 3;
	
	// 四个子窗口Tab标签
	public static final String TAB_HOME_TAG = "tab_home";
	public static final String TAB_COMMUNITY_TAG = "tab_community";
	public static final String TAB_ORDER_TAG = "tab_order";
	public static final String TAB_MY_TAG = "tab_my";
	
	
	/**
	 * Static, so the receiver, restarts and other instances share one value; onCreate resets it to
	 * home.
	 */
	public static int currentTab = TAB_HOME_INDEX;
	/**
	 * Static and assigned in setupTabs; switchTab and buildTabSpec use it, so they only work after
	 * setupTabs has run.
	 */
	public static TabHost tabHost;
	
	private Intent homeIntent;
	private Intent communityIntent;
	private Intent orderIntent;
	private Intent myIntent;
	
	private RadioGroup tabGroup; 
	
	protected TabChangeReceiver tabChangeReceiver = null;
	private DbHelper dbHelper;
	private long lastBackPressTime=0;
	/**
	 * Static, so the tour opens once per process rather than once per activity instance.
	 */
	private static boolean hasShownTour = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 把当前Activity 窗口主题设置为无标题栏的。
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		 // 显示首次的guide页面
		 showTourOnce();
		 
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_main);
		 
		 // 底部导航
		 tabGroup = (RadioGroup) findViewById(R.id.rGup_menu);
		 
		 //初始化全局变量
		currentTab = TAB_HOME_INDEX;
		 // Runs before the button listeners are attached, so this check does not fire
		 // onCheckedChanged while setupTabs has not yet assigned tabHost.
		 syncTabSelection();

	     
	     // 子窗口的Intent对象
	     homeIntent = new Intent(this, MenuHomeActivity.class);
	     communityIntent = new Intent(this, MenuCommunityActivity.class);
	     orderIntent = new Intent(this, MenuOrderActivity.class);
	     myIntent = new Intent(this, MenuMyActivity.class);
	     
	     // 底部按钮
	     ((RadioButton) findViewById(R.id.rBtmn_menu_home)).setOnCheckedChangeListener(this);
	     ((RadioButton) findViewById(R.id.rBtmn_menu_community)).setOnCheckedChangeListener(this);
	     ((RadioButton) findViewById(R.id.rBtmn_menu_order)).setOnCheckedChangeListener(this);
	     ((RadioButton) findViewById(R.id.rBtmn_menu_my)).setOnCheckedChangeListener(this);
		
		 // 创建4个子窗口的tab 
		 setupTabs();  
		 
		 
		 
		 //注册Receiver 
		 IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		 tabChangeReceiver = new TabChangeReceiver();
		 registerReceiver(tabChangeReceiver, filter);
		 
		 onDataReady();
		 
		 loadLoginStatus();
	}
	
	/**
	 * 载入登录状态
	 */
	private void loadLoginStatus() {
		
		RequestParams params = new ParamsBuilder().getLoadParams(prefsStore);
		String url = ApiUrls.getUrl(prefsStore, "/Api/Account/isLogin");
		new LoginCheckTask(this, activity, url, params).execute();
		
	}


	/**
	 * 显示首次的guide页面
	 */
	private void showTourOnce() {
		if(!hasShownTour) {
			hasShownTour = true; 
			
			 // 进入欢迎页面
			 Intent in = new Intent(this, DoudouTourActivity.class);
			 startActivity(in);        
			 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			
		}
		 
	}

	

	@Override
	protected void onDestroy() {
		if (tabChangeReceiver != null)
			unregisterReceiver(tabChangeReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// The receiver stays registered while stopped, so currentTab may have changed; this
		// re-checks the matching button.
		syncTabSelection();
		
		new ReviewListTask(prefsStore, activity).load(0);
	}
	
	public void onDataReady(){
		
	}
	
	/**
	 * 底部Tab切换按钮
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		
		if(isChecked) {

			switch (button.getId()) {
				case R.id.rBtmn_menu_home:
					switchTab(TAB_HOME_INDEX , TAB_HOME_TAG);
					break;
				case R.id.rBtmn_menu_community:
					switchTab(TAB_COMMUNITY_INDEX , TAB_COMMUNITY_TAG);
					break;
				case R.id.rBtmn_menu_order:
					// 未登录时
					if(!checkLogin())
					{
						ActivityNavigator.openLogin(activity);
					}
					
					switchTab(TAB_ORDER_INDEX , TAB_ORDER_TAG);
					break;
				case R.id.rBtmn_menu_my:
					switchTab(TAB_MY_INDEX , TAB_MY_TAG);
					break;
				
				default:
					break;
			}
		}
		
		
	}
	
	/**
	 * 切换tab
	 * @param i
	 * @param tag
	 */
	private void switchTab(int i, String tag) {
		// currentTab is updated first so syncTabSelection and later restarts see the new tab.
		currentTab = i;
		tabHost.setCurrentTabByTag(tag);
	}
	
	private void syncTabSelection() {
		if (currentTab == TAB_HOME_INDEX) {
		     tabGroup.check(R.id.rBtmn_menu_home);
		} else if (currentTab == TAB_COMMUNITY_INDEX) {
			tabGroup.check(R.id.rBtmn_menu_community);
		} else if (currentTab == TAB_ORDER_INDEX) {
			tabGroup.check(R.id.rBtmn_menu_order);
		} else if(currentTab==TAB_MY_INDEX){
			tabGroup.check(R.id.rBtmn_menu_my);
		}
	}
	
	/**
	 * 创建 Tab 
	 */
	@SuppressWarnings("deprecation")
	private void setupTabs() {
		MenuActivity.tabHost = this.getTabHost();
		TabHost localTabHost = MenuActivity.tabHost;
		
		localTabHost.addTab(buildTabSpec(TAB_HOME_TAG, R.string.menu_home, R.drawable.tab_home_selected, homeIntent));
		localTabHost.addTab(buildTabSpec(TAB_COMMUNITY_TAG, R.string.menu_community, R.drawable.tab_community_selected, communityIntent));
		localTabHost.addTab(buildTabSpec(TAB_ORDER_TAG, R.string.menu_order, R.drawable.tab_order_selected
				, orderIntent));
		localTabHost.addTab(buildTabSpec(TAB_MY_TAG, R.string.menu_my, R.drawable.tab_mine_selected, myIntent));
	}
	
	@SuppressWarnings("deprecation")
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resUp, Intent intent) {
		
		// Runs once per built spec, so with four tabs the current tab and the home button are
		// reset four times during setupTabs.
		MenuActivity.tabHost.setCurrentTab(currentTab);
		tabGroup.check(R.id.rBtmn_menu_home);
		
		return MenuActivity.tabHost.newTabSpec(tag).setIndicator(getString(resLabel), this.getResources().getDrawable(resUp)).setContent(intent);
	}
	
	private class TabChangeReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A null intent, another action, missing extras or missing info are ignored; a cast or
			// other exception is printed and swallowed, leaving the tab unchanged.
			if(intent == null) return; 
			try {
				String action = intent.getAction();
				if(action != null && Intent.ACTION_MAIN.equals(action))
				{
					
					Bundle bundle = intent.getExtras();
					if(bundle != null)
					{
						Serializable info = bundle.getSerializable("key_change_tab_info");
						if(info != null)
						{
							TabChangeInfo tabChangeInfo = (TabChangeInfo)info;
							int index = tabChangeInfo.getTabIndex();
							String tag = tabChangeInfo.getTabName();
							switchTab(index, tag); 
							syncTabSelection();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
	
	/**
	 * 发送 "tab" 切换操作消息
	 * @param activity
	 * @param tab
	 * @param tabName
	 */
	public static void sendTabChange(Activity activity, int tab, String tabName) {
		
		Intent changeIntent = new Intent(Intent.ACTION_MAIN);
		// The key must match the one the receiver reads, and TabChangeInfo must be Serializable
		// since the receiver uses getSerializable.
		changeIntent.putExtra("key_change_tab_info", new TabChangeInfo(tab, tabName));
		activity.sendBroadcast(changeIntent);
	} 
	
	/**
	 * 打开我的菜单
	 * @param activity
	 */
	public static void openMyTab(Activity activity) {
		MenuActivity.sendTabChange(activity, TAB_MY_INDEX, TAB_MY_TAG);
	}
	
	/**
	 * 打开首页菜单
	 * @param activity
	 */
	public static void openHomeTab(Activity activity) {
		MenuActivity.sendTabChange(activity, TAB_HOME_INDEX, TAB_HOME_TAG);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			
			// lastBackPressTime starts at 0, so the first press always shows the toast; a second
			// press within 2000 ms finishes and exits, while a press after 2000 ms shows the toast
			// again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 两次点击间隔大于2秒
				Toast.makeText(getApplicationContext(),
						"再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
}
