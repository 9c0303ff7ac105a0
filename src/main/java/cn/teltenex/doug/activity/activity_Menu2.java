/*
 * Hosts three tabs in a TabHost, switched through a RadioGroup: two show activity_menu_travel with
 * different product_show_type extras and one shows activity_menu_person. The static interFace
 * holds the index of the shown tab, and the static mTabHost lets jumpToView switch tabs from
 * receivers and callbacks. Picking the personal tab first checks the stored user id and token with
 * the showHome endpoint, opening activity_Login when they are missing, rejected or expired. Other
 * screens change the tab by broadcasting ACTION_MAIN through changeTabByMessage, which
 * TabMessageBroadcastReceiver accepts only with the per-process token. onCreate also registers a
 * new-message receiver and a contact listener with the EMChat SDK.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.serviceData.SetADDressData;
import cn.teltenex.doug.vo.MobileToken;
import cn.teltenex.doug.vo.result.LoginResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.sql.MySQLite;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.utils.StringUtils;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class activity_Menu2 extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	// 当前选中的tab索引
	public static int interFace = 0;
	private Intent mWeekendIntent;
	private Intent mMyIntent;
	private Intent mFreeTravelIntent;
	private RadioGroup mRadioGroup;
	/**
	 * FieldHolds store obtained in onCreate; showHome reads mobileUserId and token from it under
	 * the keys activity_Login saves.
	 */
	private FieldHolds Util;

	private MySQLite sqlite;

	public static final int IDX_WEEKEND = 0;

	public static final int IDX_FREETRAVEL = 1;

	public static final int IDX_MY = 2;

	public static final String TAB_WEEKEND = "WEEKEND_TAB";
	public static final String TAB_FREETRAVEL = "FREETRAVEL_TAB";
	public static final String TAB_MY = "MY_TAB";

	private static final String TAB_MESSAGE_TOKEN_KEY = "tabToken";
	/**
	 * Random per process, so TabMessageBroadcastReceiver ignores ACTION_MAIN broadcasts that did
	 * not come from changeTabByMessage in this process.
	 */
	private static final String TAB_MESSAGE_TOKEN = UUID.randomUUID().toString();

	/**
	 * Static so jumpToView, called from receivers and HTTP callbacks, can reach it; it stays null
	 * until setupIntent runs.
	 */
	public static TabHost mTabHost;
	private Dialog loadingDialog;

	/**
	 * Registered in onCreate for ACTION_MAIN and unregistered in onDestroy.
	 */
	protected TabMessageBroadcastReceiver tabReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Util must be set before anything reads it; checkShowTutorial runs before super.onCreate,
		// so the tutorial screen is started on every creation of this activity.
		Util = FieldHolds.getInstance(this);

		checkShowTutorial();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		sqlite = new MySQLite(this);
		sqlite.CreateTable();// 添加一个收藏夹数据库
		new SetADDressData(this);

		Util.saveString("idname", getString(R.string.idname));

		mRadioGroup = (RadioGroup) findViewById(R.id.rGup_menu);
		// Each creation starts on the weekend tab; SetTheSelected checks its radio button before
		// any listener is attached, so no tab switch or login check fires here.
		interFace = IDX_WEEKEND;

		SetTheSelected();
		// 周末跳转
		mWeekendIntent = new Intent(this, activity_menu_travel.class);
		mWeekendIntent.putExtra("product_show_type",activity_menu_travel.DATA_TYPE_WEEKEND);

		// 自由行跳转
		mFreeTravelIntent = new Intent(this, activity_menu_travel.class);
		mFreeTravelIntent.putExtra("product_show_type",activity_menu_travel.DATA_TYPE_VACATION_CITY);

		// 个人跳转
		mMyIntent = new Intent(this, activity_menu_person.class);


		((RadioButton) findViewById(R.id.rBtmn_menu_weekend)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.rBtmn_menu_freetravel)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.rBtmn_menu_my)).setOnCheckedChangeListener(this);

		// setupIntent needs the three intents built above and assigns mTabHost, which buildTabSpec
		// and jumpToView rely on.
		setupIntent();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
		tabReceiver = new TabMessageBroadcastReceiver();
		registerReceiver(tabReceiver, intentFilter);
		
		RingLetter_message();
	}
	
	private void checkShowTutorial()
	{
		Intent intent = new Intent(this, DoudouTourActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}



	@Override
	protected void onDestroy() {
		if (tabReceiver != null)
			unregisterReceiver(tabReceiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Brings the radio buttons back in line with interFace after returning from another
		// screen, such as activity_Login opened by showHome without changing interFace.
		SetTheSelected();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored; only the newly checked button acts, and only the personal
		// tab goes through the login check in showHome.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rBtmn_menu_weekend:
				jumpToView(IDX_WEEKEND, activity_Menu2.TAB_WEEKEND);
				break;
			case R.id.rBtmn_menu_freetravel:
				jumpToView(IDX_FREETRAVEL, activity_Menu2.TAB_FREETRAVEL);
				break;
			case R.id.rBtmn_menu_my:
				showHome(IDX_MY, activity_Menu2.TAB_MY);
				break;
			}
		}

	}

	private void jumpToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, activity_Login.class);
		// bFromMenu makes activity_Login broadcast a switch to the personal tab after a successful
		// login.
		intent.putExtra("bFromMenu", true);
		startActivity(intent);
	}

	/**
	 * 跳转到指定的view
	 * 
	 * @param interFace 目标view索引
	 * @param tab 目的tab名称
	 */
	private void jumpToView(int interFace, String tab) {
		// The parameter shadows the static field, hence the class-qualified assignment.
		activity_Menu2.interFace = interFace;
		mTabHost.setCurrentTabByTag(tab);
	}

	/**
	 * 检验并跳转到主页
	 * 
	 * @param interFace 主页的索引 {@link #interFace}
	 * @param tab 主页的tab
	 */
	private void showHome(final int interFace, final String tab) {
		int mobileUserId = Util.getInt("mobileUserId", 0);
		String token = Util.getString("token", "");
		// A zero user id, the default when nothing is stored, or an empty token skips the network
		// check and goes straight to login.
		if (mobileUserId != 0 && !StringUtils.isEmpty(token)) {
			// 已经登录
			// 效验用户登录是否过期
			// 网络请求
			loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			RequestParams params = new RequestParams();
			params.put("mobileUserId", Integer.toString(mobileUserId));
			params.put("token", token);
			String url = HttpUrl.getUrl(Util, "/Api/Account/showHome");
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					loadingDialog.cancel();
					Gson gson = new Gson();
					try {
						LoginResult result = gson.fromJson(response, LoginResult.class);
						if (result.getStatus() == 0) {
							MobileToken t = result.getData();
							// Current time in whole seconds, e.g. 1,700,000,000,500 ms gives
							// 1,700,000,000; the personal tab opens only when
							// DateUtils.isValidDate accepts it together with the token's invalid
							// time.
							long curDateTime = (int) (new Date().getTime() / 1000);

							if (DateUtils.isValidDate(curDateTime, t.getInvalidTime())) {
								jumpToView(interFace, tab);
							} else {
								jumpToLogin();
							}

						} else {
							// Any non-zero status, like a network failure in onFailure, is treated
							// as a logged-out user.
							jumpToLogin();
						}

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						Toast.makeText(activity_Menu2.this, "数据错误，请稍候再试试", Toast.LENGTH_SHORT)
							.show();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String onFailure) {
					loadingDialog.cancel();
					jumpToLogin();
				}
			});
		} else {
			jumpToLogin();
		}

	}

	/**
	 * An interFace outside 0 to 2 leaves the radio selection unchanged.
	 */
	private void SetTheSelected() {
		if (interFace == IDX_WEEKEND)
			mRadioGroup.check(R.id.rBtmn_menu_weekend);// 周末
		else if (interFace == IDX_FREETRAVEL)
			mRadioGroup.check(R.id.rBtmn_menu_freetravel);// 自由行
		else if (interFace == IDX_MY)
			mRadioGroup.check(R.id.rBtmn_menu_my);// 个人信息
	}

	private void setupIntent() {
		mTabHost = this.getTabHost();

		final TabHost localTabHost = mTabHost;
		// 周末
		localTabHost.addTab(buildTabSpec(TAB_WEEKEND, R.string.menu_weekend, R.drawable.ic_launcher,
			mWeekendIntent));

		// 自由行
		localTabHost.addTab(buildTabSpec(TAB_FREETRAVEL, R.string.menu_freetravel,
			R.drawable.ic_launcher, mFreeTravelIntent));

		// 个人
		localTabHost.addTab(buildTabSpec(TAB_MY, R.string.menu_doug, R.drawable.ic_launcher,
			mMyIntent));

	}

	/**
	 * buildTabSpec(初始化tab标签)
	 * 
	 * @param tag Tab标签名称
	 * @param resLabel Tab显示名称
	 * @param resIcon Tab图标
	 * @param content Tab跳转intent
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		// 设置默认首页
		mTabHost.setCurrentTab(interFace);
		// Runs once per added tab; weekend is already checked from onCreate, so repeating the
		// check changes nothing.
		mRadioGroup.check(R.id.rBtmn_menu_weekend);// 默认选择首页
		return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
			.setContent(content);
	}
	
	

	public void RingLetter_message() {
		NewMessageBroadcastReceiver msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 3 sets this receiver's place in the ordered new-message broadcast, which its
		// onReceive then aborts so lower-priority receivers do not get it.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		EMChat.getInstance().setAppInited();

	}

	/**
	 * Broadcasts ACTION_MAIN limited by setPackage to this app, carrying the target index, tag and
	 * TAB_MESSAGE_TOKEN; TabMessageBroadcastReceiver in the running activity_Menu2 then calls
	 * jumpToView.
	 */
	public static void changeTabByMessage(Activity act, int interface1, String tab) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("interFace", interface1);
		intent.putExtra("tab", tab);
		intent.putExtra(TAB_MESSAGE_TOKEN_KEY, TAB_MESSAGE_TOKEN);
		intent.setPackage(act.getPackageName());
		act.sendBroadcast(intent);
	}

	public static void changeToPersonTabByMessage(Activity act) {
		changeTabByMessage(act, IDX_MY, TAB_MY);
	}

	public static void changeToFirstTabByMessage(Activity act) {
		changeTabByMessage(act, IDX_WEEKEND, TAB_WEEKEND);
	}

	/**
	 * Sent for every incoming message, whatever its body type, so listeners of the chat-group
	 * action can refresh.
	 */
	void radio() {
		Intent it = new Intent();
		it.setAction("cn.teltenex.doug.activity_Accompanied.activity_chatGroup");
		sendBroadcast(it);
	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发来消息的人
			String username = intent.getStringExtra("from");
			// The message is looked up by the msgid extra before its body string is split below.
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			EMChatManager.getInstance().getConversation(username);

			String data1 = message.getBody().toString();
			// A text body holds "txt:". The part after it has its first and last
			// characters removed, e.g. txt:"hi" gives "hi" and then hi. Other bodies (image, voice) have none.
			String[] data2 = data1.split("txt:");

			if (data2.length > 1) {
				String data = data2[1];
				data = data.substring(1, data.length() - 1);
				System.out.println("-------data=" + data);
			}
			// 通知广播聊天室，
			radio();

			// In a group chat the name is replaced by the message's recipient, the group, instead
			// of the sender.
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				username = message.getTo();
			}
			if (!username.equals(username)) {

			}
		}
	}

	/**
	 * Receives contact events from EMContactManager; only an invitation shows a toast, and every
	 * other event just prints to standard output.
	 */
	private class MyContactListener implements EMContactListener{

		@Override
		public void onContactAgreed(String username) {
			System.out.println("-------QQQQQQQQQQQQQQQQQQQQQQQQQ-----"+username);
		}

		@Override
		public void onContactRefused(String username) {
			System.out.println("-------AAAAAAAAAAAAAAAAAAAAAAAAA-----"+username);
		}

		@Override
		public void onContactInvited(String username, String reason) {
			Toast.makeText(activity_Menu2.this, username+"====请求加你为好友 ", Toast.LENGTH_LONG).show();
			System.out.println("-------BBBBBBBBBBBBB----BBBBBBBBBBBBBB-----");
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			System.out.println("-------CCCCCCCCCCCCCCCCC-----");
		}

		@Override
		public void onContactAdded(List<String> usernameList) {
			System.out.println("-------DDDDDDDDDDDDDDDDDDDD-----");
		}
	}

	private class TabMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				// A missing interFace extra defaults to 0, the weekend index.
				int interFace = intent.getIntExtra("interFace", 0);
				String tab = intent.getStringExtra("tab");
				// Both the action and the token must match; any exception while handling is
				// printed instead of propagated.
				if (Intent.ACTION_MAIN.equals(action)
						&& TAB_MESSAGE_TOKEN.equals(intent.getStringExtra(TAB_MESSAGE_TOKEN_KEY))) {
					jumpToView(interFace, tab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
